package userbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.user.impl.R;

/** Binding of user_login_dialog_layout (a title and a sign-in button; no variables). */
public class UserLoginDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginDialogTitle;

  @NonNull
  public final Button loginDialogButton;

  public UserLoginDialogLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.loginDialogTitle = root.findViewById(R.id.login_dialog_title);
    this.loginDialogButton = root.findViewById(R.id.login_dialog_button);
    setRootTag(root);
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
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
