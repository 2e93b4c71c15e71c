/*
 * Shows one subscription card from a SubscriptionCardBinder.Item. setItem requests a rebind, and
 * bindViews then removes the previous item's observations and sets the bonus and validity texts
 * once. It also observes the remaining texts, their blank flags and the selected and enabled
 * state. Each blank flag or empty text hides its view through gone, and taps on the whole card go
 * to the view holder set by setViewHolder.
 */
package walletbinding;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelneren.moss.business.wallet.impl.R;

import databinding.CardBinding;
import subscription.SubscriptionCardBinder;

/**
 * Binding of layout wallet_subscription_card_item (item_subscription_card): shows the card item's
 * texts, hides blank ones, shows the discount badge by its rule, follows the selected and enabled
 * state, and hands a tap on the card to the view holder.
 */
public class WalletSubscriptionCardItemBinding extends CardBinding {
    @NonNull public final TextView titleTv;
    @NonNull public final TextView productNameTv;
    @NonNull public final TextView priceTv;
    @NonNull public final TextView subtitleTv;
    @NonNull public final TextView originalPriceTv;
    @NonNull public final TextView discountTv;
    @NonNull public final TextView statusTv;
    @NonNull public final TextView bonusTv;
    @NonNull public final TextView bonusDescTv;
    @NonNull public final TextView validityTv;
    @NonNull public final TextView remarkTv;

    /**
     * Records this card's observers so a rebind for another item can remove them first.
     */
    private final LiveWatch watch = new LiveWatch();

    public WalletSubscriptionCardItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        titleTv = root.findViewById(R.id.card_title_tv);
        productNameTv = root.findViewById(R.id.card_product_name_tv);
        priceTv = root.findViewById(R.id.card_price_tv);
        subtitleTv = root.findViewById(R.id.card_subtitle_tv);
        originalPriceTv = root.findViewById(R.id.card_original_price_tv);
        discountTv = root.findViewById(R.id.card_discount_tv);
        statusTv = root.findViewById(R.id.card_status_tv);
        bonusTv = root.findViewById(R.id.card_bonus_tv);
        bonusDescTv = root.findViewById(R.id.card_bonus_desc_tv);
        validityTv = root.findViewById(R.id.card_validity_tv);
        remarkTv = root.findViewById(R.id.card_remark_tv);
        // The strike-through is added once here. OR-ing it in keeps the view's other paint flags.
        originalPriceTv.setPaintFlags(originalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The holder is read at tap time; a tap before setViewHolder does nothing.
        root.setOnClickListener(v -> {
            if (mViewHolder != null) {
                mViewHolder.dispatchClick();
            }
        });
    }

    @Override
    public void setViewHolder(@Nullable SubscriptionCardBinder.ViewHolder viewHolder) {
        // The holder is only stored and no rebind is requested, since bindViews reads the item
        // alone.
        mViewHolder = viewHolder;
    }

    @Override
    public void setItem(@Nullable SubscriptionCardBinder.Item item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        // Dropping the previous observers first keeps a recycled card from also following the old
        // item's LiveData.
        watch.clear();
        SubscriptionCardBinder.Item item = mItem;
        if (item == null) {
            return;
        }
        View root = getRoot();
        // These three texts are plain values set once per bind. A change to them shows only after
        // setItem or another rebind.
        bonusTv.setText(item.getBonusCreditsText());
        bonusDescTv.setText(item.getBonusCreditsDesc());
        validityTv.setText(item.getValidityText());
        watch.watch(this, item.getTitle(), titleTv::setText);
        watch.watch(this, item.isTitleBlank(), blank -> gone(titleTv, blank));
        watch.watch(this, item.getProductName(), productNameTv::setText);
        watch.watch(this, item.getPrice(), priceTv::setText);
        watch.watch(this, item.getSubtitle(), subtitleTv::setText);
        watch.watch(this, item.getOriginalPrice(), originalPriceTv::setText);
        watch.watch(this, item.isOriginalPriceBlank(), blank -> gone(originalPriceTv, blank));
        watch.watch(this, item.getDiscountLabel(), discountTv::setText);
        // The discount badge shows only when the flag is Boolean.TRUE. A null or false flag hides
        // it, so an undelivered value keeps it hidden.
        watch.watch(this, item.getDiscountVisible(), visible -> gone(discountTv, !Boolean.TRUE.equals(visible)));
        watch.watch(this, item.getStatusLabel(), statusTv::setText);
        watch.watch(this, item.isStatusLabelBlank(), blank -> gone(statusTv, blank));
        watch.watch(this, item.getRemark(), remark -> {
            remarkTv.setText(remark);
            // A null or empty remark hides the remark view; any other text shows it.
            gone(remarkTv, TextUtils.isEmpty(remark));
        });
        watch.watch(this, item.getSelected(), selected -> root.setSelected(Boolean.TRUE.equals(selected)));
        watch.watch(this, item.getEnabled(), enabled -> {
            root.setEnabled(Boolean.TRUE.equals(enabled));
            // A null or false flag disables the card and fades it to half opacity, while true
            // restores full opacity.
            root.setAlpha(Boolean.TRUE.equals(enabled) ? 1f : 0.5f);
        });
    }

    /**
     * Only Boolean.TRUE hides the view, so a null blank flag leaves it visible.
     */
    private static void gone(View view, @Nullable Boolean gone) {
        view.setVisibility(Boolean.TRUE.equals(gone) ? View.GONE : View.VISIBLE);
    }
}
