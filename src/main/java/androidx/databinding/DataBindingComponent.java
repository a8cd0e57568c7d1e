package androidx.databinding;

/**
 * The binding component the data-binding compiler writes for an app, with a getter for each
 * binding adapter class that has instance methods; the app's layouts use none, so it has no
 * members (the compiler does not run in this build).
 */
public interface DataBindingComponent {
}
