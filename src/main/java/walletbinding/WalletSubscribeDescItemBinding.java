/*
 * Binds layout wallet_subscribe_desc_item. It keeps no view references and no variables beyond
 * those in WalletLayoutBinding.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_subscribe_desc_item (no variables). */
public class WalletSubscribeDescItemBinding extends WalletLayoutBinding {
    public WalletSubscribeDescItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
