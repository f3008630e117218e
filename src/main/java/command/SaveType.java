/*
 * Distinguishes saving in place, saving under a new name and a temporary save.
 */
package command;

public enum SaveType
{
    SAVE, SAVE_AS, SAVE_TEMP;

}
