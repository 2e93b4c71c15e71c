package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The layout binds no variables, so there is nothing to apply. */
public class VideoCreateFragmentBindingImpl extends VideoCreateFragmentBinding {

    public VideoCreateFragmentBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
