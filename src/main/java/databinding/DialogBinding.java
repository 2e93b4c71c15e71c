/*
 * Abstract binding for the subscription upgrade dialog, whose one variable is the dialog fragment;
 * bind hands the view to the wallet module's WalletSubscribeUpgradeDialogBinding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

import subscription.SubUpgradeDialogFragment;
import walletbinding.WalletSubscribeUpgradeDialogBinding;

/** Binding of the upgrade confirmation (layout dialog_sub_upgrade): its fragment. */
public abstract class DialogBinding extends SimpleDataBinding {
    /**
     * Holds the fragment stored by the subclass's setFragment; getFragment returns it, or null
     * before any call.
     */
    @Nullable protected SubUpgradeDialogFragment mFragment;

    protected DialogBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View view) {
        // Builds the concrete wallet binding with no binding component.
        return new WalletSubscribeUpgradeDialogBinding(null, view);
    }

    public abstract void setFragment(@Nullable SubUpgradeDialogFragment fragment);

    @Nullable
    public SubUpgradeDialogFragment getFragment() {
        return mFragment;
    }
}
