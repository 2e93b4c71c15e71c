/*
 * Binds layout wallet_subscribe_custom_tab_view. It adds no fields or setters, leaving everything
 * to WalletLayoutBinding.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_subscribe_custom_tab_view (no variables). */
public class WalletSubscribeCustomTabViewBinding extends WalletLayoutBinding {
    public WalletSubscribeCustomTabViewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
