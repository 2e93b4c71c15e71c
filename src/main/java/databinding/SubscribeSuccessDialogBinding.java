/*
 * Abstract binding for the subscribe success dialog that keeps the close icon and upgrade text its
 * subclass passes in; bind builds WalletSubscribeSuccessDialogBinding over the view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

import walletbinding.WalletSubscribeSuccessDialogBinding;

/** Binding of the subscribe success dialog: its close and upgrade views. */
public abstract class SubscribeSuccessDialogBinding extends SimpleDataBinding {
    @NonNull public final ImageView closeIv;
    @NonNull public final TextView upgradeTv;

    /**
     * The subclass supplies both views, so it decides how they are found in the root.
     */
    protected SubscribeSuccessDialogBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
            ImageView closeIv, TextView upgradeTv) {
        super(bindingComponent, root, localFieldCount);
        this.closeIv = closeIv;
        this.upgradeTv = upgradeTv;
    }

    @NonNull
    public static SubscribeSuccessDialogBinding bind(@NonNull View view) {
        // No binding component is supplied to the wallet binding.
        return new WalletSubscribeSuccessDialogBinding(null, view);
    }
}
