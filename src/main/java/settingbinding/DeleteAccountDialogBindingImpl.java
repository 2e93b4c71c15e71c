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
  private boolean dirty = true;

  public DeleteAccountDialogBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (TextView) root.findViewById(R.id.delete_account_title),
        (TextView) root.findViewById(R.id.delete_account_content),
        (Button) root.findViewById(R.id.delete_account_cancel),
        (Button) root.findViewById(R.id.delete_account_confirm));
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setPage(@Nullable DeleteAccountDialog page) {
    mPage = page;
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      if (!dirty) {
        return;
      }
      dirty = false;
    }
    final DeleteAccountDialog page = mPage;
    deleteAccountCancel.setOnClickListener(page == null ? null : v -> page.onCancelClicked());
    deleteAccountConfirm.setOnClickListener(page == null ? null : v -> page.onConfirmClicked());
  }
}
