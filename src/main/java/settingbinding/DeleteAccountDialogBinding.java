/*
 * Gives typed access to the four views of the delete-account dialog layout and holds the page that
 * handles its buttons. inflate always inflates unattached and adds the view to the parent itself
 * when asked. Both inflate and bind end in a new DeleteAccountDialogBindingImpl, which finds the
 * views by id and wires the two buttons to the page.
 */
package settingbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.business.setting.impl.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

import setting.dialog.DeleteAccountDialog;

/**
 * Binding of R.layout.dialog_delete_account. Its variable `page` receives the two button clicks.
 */
public abstract class DeleteAccountDialogBinding extends SimpleDataBinding {
  @NonNull
  public final TextView deleteAccountTitle;

  @NonNull
  public final TextView deleteAccountContent;

  @NonNull
  public final Button deleteAccountCancel;

  @NonNull
  public final Button deleteAccountConfirm;

  /**
   * Written only through setPage in the subclass. While it is null, both buttons have no click
   * listener.
   */
  @Nullable
  protected DeleteAccountDialog mPage;

  protected DeleteAccountDialogBinding(Object bindingComponent, View root, int localFieldCount,
      TextView deleteAccountTitle, TextView deleteAccountContent, Button deleteAccountCancel,
      Button deleteAccountConfirm) {
    super(bindingComponent, root, localFieldCount);
    this.deleteAccountTitle = deleteAccountTitle;
    this.deleteAccountContent = deleteAccountContent;
    this.deleteAccountCancel = deleteAccountCancel;
    this.deleteAccountConfirm = deleteAccountConfirm;
  }

  public abstract void setPage(@Nullable DeleteAccountDialog page);

  @Nullable
  public DeleteAccountDialog getPage() {
    return mPage;
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attachToRoot false makes the returned view the layout's own root rather than
    // the parent. Passing attachToRoot true needs a non-null root for addView.
    View view = inflater.inflate(R.layout.dialog_delete_account, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountDialogBinding bind(@NonNull View view) {
    // The binding component is null here.
    return new DeleteAccountDialogBindingImpl(null, view);
  }
}
