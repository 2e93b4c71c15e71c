/*
 * Entry points for the create page's root layout binding: inflate expands the layout and passes
 * the view to bind, which builds the implementation with no binding component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.business.creator.impl.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

/** Binding of R.layout.video_create_fragment, the native layer of the create page. */
public abstract class VideoCreateFragmentBinding extends SimpleDataBinding {

    /**
     * localFieldCount is the number of local fields the subclass observes, and the implementation
     * observes none, so it passes 0.
     */
    protected VideoCreateFragmentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static VideoCreateFragmentBinding bind(@NonNull View view) {
        return new VideoCreateFragmentBindingImpl(null, view);
    }

    @NonNull
    public static VideoCreateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return bind(inflater.inflate(R.layout.video_create_fragment, root, attachToRoot));
    }
}
