/*
 * Stand-in for the data binding runtime's ViewDataBinding (see DataBinderMapper): the base of
 * generated bindings; the app binds no layout through it.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}
