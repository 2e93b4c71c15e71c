/*
 * Holds one offer row's name, offer price and former price text views, each looked up by id once
 * in the constructor. bind wraps an inflated row with no binding component.
 */
package walletbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.pelneren.moss.business.wallet.impl.R;

/** Binding of layout wallet_special_offer_sub_item: one offer's name, offer price and former price. */
public class WalletSpecialOfferSubItemBinding extends WalletLayoutBinding {
    @NonNull public final TextView nameTv;
    @NonNull public final TextView priceTv;
    @NonNull public final TextView originalPriceTv;

    public WalletSpecialOfferSubItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        // These fields are final, so the lookups happen once per binding. Callers write the texts
        // straight into the fields without searching the tree again.
        nameTv = root.findViewById(R.id.offer_name_tv);
        priceTv = root.findViewById(R.id.offer_price_tv);
        originalPriceTv = root.findViewById(R.id.offer_original_price_tv);
    }

    @NonNull
    public static WalletSpecialOfferSubItemBinding bind(@NonNull View view) {
        return new WalletSpecialOfferSubItemBinding(null, view);
    }
}
