/*
 * Binds layout wallet_subscribe_desc_header_item. It only passes its component and root on to
 * WalletLayoutBinding, with no fields of its own.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_subscribe_desc_header_item (no variables). */
public class WalletSubscribeDescHeaderItemBinding extends WalletLayoutBinding {
    public WalletSubscribeDescHeaderItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
