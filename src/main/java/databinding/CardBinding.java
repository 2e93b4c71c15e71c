/*
 * Abstract data binding that keeps a plan card's view holder and item variables; bind builds the
 * wallet module's WalletSubscriptionCardItemBinding over the given view.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

import subscription.SubscriptionCardBinder;
import walletbinding.WalletSubscriptionCardItemBinding;

/** Binding of a plan card (layout item_subscription_card): its holder and its item. */
public abstract class CardBinding extends SimpleDataBinding {
    /**
     * Written by the subclass's setters; the getters return whatever was stored last, or null
     * before any set.
     */
    @Nullable protected SubscriptionCardBinder.ViewHolder mViewHolder;
    @Nullable protected SubscriptionCardBinder.Item mItem;

    protected CardBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static CardBinding bind(@NonNull View view) {
        // The view is passed straight to the wallet binding, and no binding component is supplied.
        return new WalletSubscriptionCardItemBinding(null, view);
    }

    public abstract void setViewHolder(@Nullable SubscriptionCardBinder.ViewHolder viewHolder);

    public abstract void setItem(@Nullable SubscriptionCardBinder.Item item);

    @Nullable
    public SubscriptionCardBinder.ViewHolder getViewHolder() {
        return mViewHolder;
    }

    @Nullable
    public SubscriptionCardBinder.Item getItem() {
        return mItem;
    }
}
