/*
 * Holds the list of plan cards for one subscribe tab, found by id once in the constructor. bind
 * wraps an inflated view without a binding component.
 */
package walletbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.business.wallet.impl.R;

/** Binding of layout wallet_suscribe_page_fragment: the plan cards of one subscribe tab. */
public class WalletSuscribePageFragmentBinding extends WalletLayoutBinding {
    @NonNull public final RecyclerView planList;

    public WalletSuscribePageFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        planList = root.findViewById(R.id.plan_list);
    }

    @NonNull
    public static WalletSuscribePageFragmentBinding bind(@NonNull View view) {
        // The null component is allowed, since WalletLayoutBinding takes a nullable one.
        return new WalletSuscribePageFragmentBinding(null, view);
    }
}
