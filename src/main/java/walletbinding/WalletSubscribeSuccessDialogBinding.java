package walletbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pelneren.moss.business.wallet.impl.R;

import databinding.SubscribeSuccessDialogBinding;

/** Binding of layout wallet_subscribe_success_dialog; its clicks are set by the dialog. */
public class WalletSubscribeSuccessDialogBinding extends SubscribeSuccessDialogBinding {
    public WalletSubscribeSuccessDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.success_close_iv), root.findViewById(R.id.success_upgrade_tv));
    }
}
