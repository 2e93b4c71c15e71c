package walletbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

/** Base of the wallet bindings whose layouts bind no variables. */
public abstract class WalletLayoutBinding extends SimpleDataBinding {
    protected WalletLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
    }
}
