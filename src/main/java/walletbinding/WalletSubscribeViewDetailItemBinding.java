/*
 * Binds layout wallet_subscribe_view_detail_item. It adds no fields or setters, only the
 * constructor forwarding to WalletLayoutBinding.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_subscribe_view_detail_item (no variables). */
public class WalletSubscribeViewDetailItemBinding extends WalletLayoutBinding {
    public WalletSubscribeViewDetailItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
