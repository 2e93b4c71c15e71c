package com.pelneren.moss.common.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings: tags the root (a rebind after a re-attach looks the binding
 * up there) and keeps one dirty flag, which invalidateAll sets and executeBindings clears before
 * calling bindViews.
 */
public abstract class SimpleDataBinding extends ViewDataBinding {
    protected boolean dirty = true;

    protected SimpleDataBinding(@Nullable Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        setRootTag(root);
    }

    /** Applies the variables to the views; the default binds nothing. */
    protected void bindViews() {
    }

    @Override
    protected void executeBindings() {
        if (dirty) {
            dirty = false;
            bindViews();
        }
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
