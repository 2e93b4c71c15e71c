/*
 * Binds layout wallet_subscribe_detail_desc_item. Its constructor only forwards to
 * WalletLayoutBinding, and it declares no views or variables.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_subscribe_detail_desc_item (no variables). */
public class WalletSubscribeDetailDescItemBinding extends WalletLayoutBinding {
    public WalletSubscribeDetailDescItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
