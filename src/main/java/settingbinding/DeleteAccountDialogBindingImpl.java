/*
 * Looks up the dialog's views by id once at construction, and wires the two buttons to the current
 * page each time bindViews runs.
 */
package settingbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.business.setting.impl.R;

import setting.dialog.DeleteAccountDialog;

/** Applies what the layout's expressions do: cancel calls page.onCancelClicked(), confirm page.onConfirmClicked(). */
public class DeleteAccountDialogBindingImpl extends DeleteAccountDialogBinding {
  public DeleteAccountDialogBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    // Zero local fields means no observable fields are tracked. findViewById gives null for a
    // missing id, so the non-null fields depend on the layout having all four ids.
    super(bindingComponent, root, 0,
        (TextView) root.findViewById(R.id.delete_account_title),
        (TextView) root.findViewById(R.id.delete_account_content),
        (Button) root.findViewById(R.id.delete_account_cancel),
        (Button) root.findViewById(R.id.delete_account_confirm));
    invalidateAll();
  }

  @Override
  public void setPage(@Nullable DeleteAccountDialog page) {
    mPage = page;
    invalidateAll();
  }

  @Override
  protected void bindViews() {
    // The page is read once into a local. Listeners already set keep calling the page they
    // captured until bindViews runs again.
    final DeleteAccountDialog page = mPage;
    // A null page clears both listeners, so a click then does nothing.
    deleteAccountCancel.setOnClickListener(page == null ? null : v -> page.onCancelClicked());
    deleteAccountConfirm.setOnClickListener(page == null ? null : v -> page.onConfirmClicked());
  }
}
