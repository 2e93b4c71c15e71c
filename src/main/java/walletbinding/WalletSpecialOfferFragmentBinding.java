/*
 * Holds the special offer page's title text, close image and offer list. The constructor looks
 * each one up by id once, and bind wraps an already inflated view without a binding component.
 */
package walletbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.business.wallet.impl.R;

/** Binding of layout wallet_special_offer_fragment: title, close button and the offer list. */
public class WalletSpecialOfferFragmentBinding extends WalletLayoutBinding {
    @NonNull public final TextView titleTv;
    @NonNull public final ImageView closeIv;
    @NonNull public final RecyclerView offerList;

    public WalletSpecialOfferFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Callers read these final fields directly, so the view tree is searched only here.
        titleTv = root.findViewById(R.id.offer_title_tv);
        closeIv = root.findViewById(R.id.offer_close_iv);
        offerList = root.findViewById(R.id.offer_list);
    }

    @NonNull
    public static WalletSpecialOfferFragmentBinding bind(@NonNull View view) {
        // A null component is accepted, because WalletLayoutBinding's constructor marks it
        // nullable.
        return new WalletSpecialOfferFragmentBinding(null, view);
    }
}
