/*
 * Binds layout wallet_subscribe_detail_fragment. It adds nothing to WalletLayoutBinding: no view
 * fields, no variables and no setters.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_subscribe_detail_fragment (no variables). */
public class WalletSubscribeDetailFragmentBinding extends WalletLayoutBinding {
    public WalletSubscribeDetailFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
