/*
 * Abstract binding for the upgrade-member dialog. The subclass passes in the title, description,
 * upgrade button and close view, and the dialog variable is stored for getDialog. bind always
 * creates UpgradeMemberBindingImpl. inflate, unlike the other inflate helpers here, passes
 * attachToRoot straight to the inflater.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.business.creator.impl.R;
import com.pelneren.moss.business.creator.impl.create.ui.panel.setting.dialog.UpgradeMemberDialog;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

/** Binding of R.layout.upgrade_member_dialog; variable {@code dialog}. */
public abstract class UpgradeMemberBinding extends SimpleDataBinding {
    @NonNull public final TextView titleText;
    @NonNull public final TextView descText;
    @NonNull public final TextView upgradeButton;
    /**
     * Typed as a plain View, so the close control can be any kind of view.
     */
    @NonNull public final View closeButton;

    /**
     * Null until the subclass's setDialog stores a dialog; getDialog reads it back.
     */
    @Nullable protected UpgradeMemberDialog mDialog;

    protected UpgradeMemberBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
            TextView titleText, TextView descText, TextView upgradeButton, View closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.descText = descText;
        this.upgradeButton = upgradeButton;
        this.closeButton = closeButton;
    }

    public abstract void setDialog(@Nullable UpgradeMemberDialog dialog);

    @Nullable
    public UpgradeMemberDialog getDialog() {
        return mDialog;
    }

    @NonNull
    public static UpgradeMemberBinding bind(@NonNull View view) {
        return new UpgradeMemberBindingImpl(null, view);
    }

    @NonNull
    public static UpgradeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, LayoutInflater returns the root rather than
        // the dialog layout, so bind then receives the parent view.
        return bind(inflater.inflate(R.layout.upgrade_member_dialog, root, attachToRoot));
    }
}
