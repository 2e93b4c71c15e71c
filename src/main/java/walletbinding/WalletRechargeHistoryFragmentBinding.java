/*
 * Binds layout wallet_recharge_history_fragment. It adds nothing to WalletLayoutBinding: no view
 * fields, no variables and no setters.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_recharge_history_fragment (no variables). */
public class WalletRechargeHistoryFragmentBinding extends WalletLayoutBinding {
    public WalletRechargeHistoryFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
