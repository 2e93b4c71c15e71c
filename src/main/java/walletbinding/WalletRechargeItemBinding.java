/*
 * Binds layout wallet_recharge_item. Its constructor only forwards to WalletLayoutBinding, and it
 * keeps no views or variables.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_recharge_item (no variables). */
public class WalletRechargeItemBinding extends WalletLayoutBinding {
    public WalletRechargeItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
