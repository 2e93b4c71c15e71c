/*
 * Shows one privilege row from a PrivilegeAdapter.PrivilegeItem. setItem marks the binding for a
 * rebind, and bindViews writes the product name and price suffix once while observing the badge
 * text and the selected state. Observations of the previous item are removed before the new ones
 * start.
 */
package walletbinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelneren.moss.business.wallet.impl.R;

import databinding.PrivilegeItemBinding;
import subscription.PrivilegeAdapter;

/**
 * Binding of layout wallet_subscribe_item (the privilege row): product name, price suffix, the
 * badge (hidden when empty) and the selected state.
 */
public class WalletSubscribeItemBinding extends PrivilegeItemBinding {
    @NonNull public final TextView nameTv;
    @NonNull public final TextView suffixTv;
    @NonNull public final TextView badgeTv;

    private final LiveWatch watch = new LiveWatch();

    public WalletSubscribeItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        nameTv = root.findViewById(R.id.privilege_name_tv);
        suffixTv = root.findViewById(R.id.privilege_suffix_tv);
        badgeTv = root.findViewById(R.id.privilege_badge_tv);
    }

    /**
     * The holder is only stored and no rebind is requested, since bindViews reads the item alone.
     */
    @Override
    public void setHolder(@Nullable PrivilegeAdapter.PrivilegeViewHolder holder) {
        mHolder = holder;
    }

    @Override
    public void setItem(@Nullable PrivilegeAdapter.PrivilegeItem item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        watch.clear();
        // A null item leaves the row's views as they were last bound, with nothing observed.
        PrivilegeAdapter.PrivilegeItem item = mItem;
        if (item == null) {
            return;
        }
        nameTv.setText(item.getProductName());
        suffixTv.setText(item.getPriceSuffix());
        watch.watch(this, item.getBadgeText(), badge -> {
            badgeTv.setText(badge);
            // Null or empty badge text hides the badge; any other text shows it.
            badgeTv.setVisibility(TextUtils.isEmpty(badge) ? View.GONE : View.VISIBLE);
        });
        // The selected state goes on the row's root view, and null counts as not selected.
        watch.watch(this, item.getSelected(), selected -> getRoot().setSelected(Boolean.TRUE.equals(selected)));
    }
}
