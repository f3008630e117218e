/* Stand-in for the data binding runtime's DataBindingComponent (see DataBinderMapper). */
package androidx.databinding;

public interface DataBindingComponent {
}
