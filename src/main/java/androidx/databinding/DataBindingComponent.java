package androidx.databinding;

/**
 * The data-binding processor normally generates this interface into the app (the runtime only
 * references it): one getter per class with instance binding adapters; the app has none.
 */
public interface DataBindingComponent {
}
