/*
 * Settable value that refuses null, throwing ValidationException from both the constructor and
 * set.
 */
package app.validation;

public class NonNullValue<T> extends SettableValue<T> {
    public NonNullValue(T t) {
        super(t);
        if(t == null) throw new ValidationException("trying to init with null value");
    }

    @Override
    public void set(T to) {
        if( to == null ) throw new ValidationException("can't change value to null");
        super.set(to);
    }
}
