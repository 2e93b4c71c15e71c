/*
 * Binds layout wallet_history_item. It adds no fields or setters, so all its behaviour comes from
 * WalletLayoutBinding.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_history_item (no variables). */
public class WalletHistoryItemBinding extends WalletLayoutBinding {
    public WalletHistoryItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
