/*
 * Binds the upgrade-member dialog layout to its dialog object. The constructor looks up the title,
 * description, confirm and close views and hands them to the base binding. Setting the dialog,
 * directly or through setVariable, invalidates the binding, so bindViews runs again and rewires
 * both click listeners.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.business.creator.impl.R;
import com.pelneren.moss.business.creator.impl.create.ui.panel.setting.dialog.UpgradeMemberDialog;

/** Upgrade calls {@code dialog.onUpgradeClick()}, close calls {@code dialog.dismissDialog()}. */
public class UpgradeMemberBindingImpl extends UpgradeMemberBinding {
    public UpgradeMemberBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.upgrade_member_title),
                (TextView) root.findViewById(R.id.upgrade_member_desc),
                (TextView) root.findViewById(R.id.upgrade_member_confirm),
                root.findViewById(R.id.upgrade_member_close));
        invalidateAll();
    }

    @Override
    public void setDialog(@Nullable UpgradeMemberDialog dialog) {
        mDialog = dialog;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any UpgradeMemberDialog is accepted whatever variableId is, and every other value
        // returns false to report it was not taken.
        if (variable instanceof UpgradeMemberDialog) {
            setDialog((UpgradeMemberDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void bindViews() {
        // The dialog is read into one local, so both listeners capture the same dialog, and a null
        // dialog clears both listeners.
        final UpgradeMemberDialog dialog = mDialog;
        upgradeButton.setOnClickListener(dialog == null ? null : v -> dialog.onUpgradeClick());
        closeButton.setOnClickListener(dialog == null ? null : v -> dialog.dismissDialog());
    }
}
