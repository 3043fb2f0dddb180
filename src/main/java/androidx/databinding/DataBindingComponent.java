package androidx.databinding;

/**
 * The app's binding component. The data binding compiler writes this interface into each app with
 * a getter for every binding adapter that is an instance method; the app's adapters are all static,
 * so it declares none.
 */
public interface DataBindingComponent {
}
