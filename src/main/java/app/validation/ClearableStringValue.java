/*
 * String value that passes validation only when non-null and non-empty; clear resets it to null,
 * resets the changed flag, and notifies listeners with the old string.
 */
package app.validation;

public class ClearableStringValue extends ValidatedValue2<String> {

    @Override
    protected boolean validate(String s) {
        return s != null && !s.isEmpty();
    }

    public void clear() {
        if (this.value == null) return;
        String old = this.value;
        this.value = null;
        this.changed = false;
        this.notifyListeners(old);
    }
}
