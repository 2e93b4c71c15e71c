/*
 * Binds layout wallet_recharge_dialog. It keeps no view references and no variables beyond those
 * in WalletLayoutBinding.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_recharge_dialog (no variables). */
public class WalletRechargeDialogBinding extends WalletLayoutBinding {
    public WalletRechargeDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
