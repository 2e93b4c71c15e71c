/*
 * Abstract binding for one privilege row that stores the adapter's view holder and privilege item;
 * bind hands the view to the wallet module's WalletSubscribeItemBinding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

import subscription.PrivilegeAdapter;
import walletbinding.WalletSubscribeItemBinding;

/** Binding of a privilege row (layout WalletConstants.Layouts.PRIVILEGE_ITEM): its holder and item. */
public abstract class PrivilegeItemBinding extends SimpleDataBinding {
    /**
     * Both are filled only by the subclass's setters; each getter returns the last stored value,
     * or null before any set.
     */
    @Nullable protected PrivilegeAdapter.PrivilegeViewHolder mHolder;
    @Nullable protected PrivilegeAdapter.PrivilegeItem mItem;

    protected PrivilegeItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static PrivilegeItemBinding bind(@NonNull View view) {
        // Always builds the wallet binding with no binding component, whatever view is given.
        return new WalletSubscribeItemBinding(null, view);
    }

    public abstract void setHolder(@Nullable PrivilegeAdapter.PrivilegeViewHolder holder);

    public abstract void setItem(@Nullable PrivilegeAdapter.PrivilegeItem item);

    @Nullable
    public PrivilegeAdapter.PrivilegeViewHolder getHolder() {
        return mHolder;
    }

    @Nullable
    public PrivilegeAdapter.PrivilegeItem getItem() {
        return mItem;
    }
}
