/*
 * Binds layout wallet_subscribe_view_all_feature_item. It holds no views or variables; everything
 * comes from WalletLayoutBinding.
 */
package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout wallet_subscribe_view_all_feature_item (no variables). */
public class WalletSubscribeViewAllFeatureItemBinding extends WalletLayoutBinding {
    public WalletSubscribeViewAllFeatureItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
