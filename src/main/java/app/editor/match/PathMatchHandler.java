/*
 * Compares a string with a stored host, ignoring case, and on a match notifies the listener before
 * returning true. Subclasses supply the host and listener through the constructor. Nothing else is
 * notified when the comparison fails.
 */
package app.editor.match;

public abstract class PathMatchHandler implements Matcher2 {
  protected final String host;
  protected final Listener listener;

  protected PathMatchHandler(EditMode mode, int code, String host, int extraCode, Listener listener) {
    this.host = host;
    this.listener = listener;
  }

  @Override
  public boolean matches(String value) {
    if (value.equalsIgnoreCase(this.host)) {
      this.listener.onMatch();
      return true;
    } else {
      return false;
    }
  }

  public interface Listener {
    void onMatch();
  }

  public static enum EditMode {
    VIEW_ONLY,
    EDIT_ONLY,
    ANY
  }
}
