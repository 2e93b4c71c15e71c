/*
 * Binds layout wallet_credit_card_item. It holds no views or variables of its own, only what
 * WalletLayoutBinding sets up.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_credit_card_item (no variables). */
public class WalletCreditCardItemBinding extends WalletLayoutBinding {
    public WalletCreditCardItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
