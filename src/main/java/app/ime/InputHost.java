/*
 * Lets a host expose its InputImeProc and InputOnKeyHandler to callers.
 */
package app.ime;

public interface InputHost {

    InputImeProc getIMEProc();

    InputOnKeyHandler getInputOnKeyProc();

}
