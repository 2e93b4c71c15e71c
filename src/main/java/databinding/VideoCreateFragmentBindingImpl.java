package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The layout binds no variables, so there is nothing to apply. */
public class VideoCreateFragmentBindingImpl extends VideoCreateFragmentBinding {

    public VideoCreateFragmentBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
}
