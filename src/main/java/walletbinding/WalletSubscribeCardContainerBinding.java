/*
 * Binds layout wallet_subscribe_card_container. It holds no views or variables of its own; it only
 * forwards to WalletLayoutBinding.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_subscribe_card_container (no variables). */
public class WalletSubscribeCardContainerBinding extends WalletLayoutBinding {
    public WalletSubscribeCardContainerBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
