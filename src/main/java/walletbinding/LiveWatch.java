package walletbinding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The live data a hand-written binding shows: observed with the binding's lifecycle owner when it
 * has one, else until {@link #clear()} (called when the bound variable changes).
 */
final class LiveWatch {
    private final List<Runnable> removals = new ArrayList<>();

    <T> void watch(ViewDataBinding binding, @Nullable LiveData<T> data, Observer<T> observer) {
        if (data == null) {
            return;
        }
        LifecycleOwner owner = binding.getLifecycleOwner();
        if (owner != null) {
            data.observe(owner, observer);
        } else {
            data.observeForever(observer);
        }
        removals.add(() -> data.removeObserver(observer));
    }

    void clear() {
        for (Runnable removal : removals) {
            removal.run();
        }
        removals.clear();
    }
}
