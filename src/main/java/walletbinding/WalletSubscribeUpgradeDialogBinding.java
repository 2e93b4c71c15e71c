/*
 * Shows the upgrade dialog's texts, read from the SubUpgradeDialogFragment whenever the binding
 * rebinds, and sends confirm and close taps to that fragment. Nothing here is observed.
 * setFragment requests a rebind, and bindViews copies the fragment's current date, plan, bonus,
 * discount, validity and three price parts into the views. Later changes in the fragment therefore
 * appear only after another rebind.
 */
package walletbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelneren.moss.business.wallet.impl.R;

import java.util.List;

import databinding.DialogBinding;
import subscription.SubUpgradeDialogFragment;

/**
 * Binding of layout wallet_subscribe_upgrade_dialog (dialog_sub_upgrade): the fragment's date,
 * plan, bonus, discount, validity and price texts; confirm and close call the fragment.
 */
public class WalletSubscribeUpgradeDialogBinding extends DialogBinding {
    @NonNull public final TextView dateTv;
    @NonNull public final TextView planTv;
    @NonNull public final TextView bonusTv;
    @NonNull public final TextView discountTv;
    @NonNull public final TextView validityTv;
    @NonNull public final TextView priceSymbolTv;
    @NonNull public final TextView priceWholeTv;
    @NonNull public final TextView priceFractionTv;
    @NonNull public final TextView confirmTv;
    @NonNull public final View closeIv;

    public WalletSubscribeUpgradeDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        dateTv = root.findViewById(R.id.upgrade_date_tv);
        planTv = root.findViewById(R.id.upgrade_plan_tv);
        bonusTv = root.findViewById(R.id.upgrade_bonus_tv);
        discountTv = root.findViewById(R.id.upgrade_discount_tv);
        validityTv = root.findViewById(R.id.upgrade_validity_tv);
        priceSymbolTv = root.findViewById(R.id.upgrade_price_symbol_tv);
        priceWholeTv = root.findViewById(R.id.upgrade_price_whole_tv);
        priceFractionTv = root.findViewById(R.id.upgrade_price_fraction_tv);
        confirmTv = root.findViewById(R.id.upgrade_confirm_tv);
        closeIv = root.findViewById(R.id.upgrade_close_iv);
        // The fragment is read at tap time, and a tap before setFragment does nothing.
        confirmTv.setOnClickListener(v -> {
            if (mFragment != null) {
                mFragment.confirm();
            }
        });
        closeIv.setOnClickListener(v -> {
            if (mFragment != null) {
                mFragment.dismissDialog();
            }
        });
    }

    @Override
    public void setFragment(@Nullable SubUpgradeDialogFragment fragment) {
        // Storing the fragment and invalidating makes bindViews copy its texts on the next rebind.
        mFragment = fragment;
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        SubUpgradeDialogFragment fragment = mFragment;
        // With no fragment, the views keep their layout or last bound texts.
        if (fragment == null) {
            return;
        }
        dateTv.setText(fragment.getDateText());
        planTv.setText(fragment.getPlanTitle());
        bonusTv.setText(fragment.getBonusText());
        discountTv.setText(fragment.getDiscountText());
        validityTv.setText(fragment.getValidityText());
        // The price arrives as three parts by position: index 0 goes to the symbol, 1 to the whole
        // part and 2 to the fraction. The list therefore needs at least three entries; with only
        // two, get(2) throws IndexOutOfBoundsException.
        List<String> price = fragment.getPriceParts();
        priceSymbolTv.setText(price.get(0));
        priceWholeTv.setText(price.get(1));
        priceFractionTv.setText(price.get(2));
    }
}
