/*
 * Binds layout wallet_recharge_fragment. It only passes its component and root on to
 * WalletLayoutBinding, with no fields of its own.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_recharge_fragment (no variables). */
public class WalletRechargeFragmentBinding extends WalletLayoutBinding {
    public WalletRechargeFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
