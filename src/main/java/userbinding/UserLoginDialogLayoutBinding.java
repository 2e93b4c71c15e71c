/*
 * Gives typed access to the sign-in dialog's title and button, which are found by id once, when
 * the binding is built from the inflated root.
 */
package userbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelneren.moss.business.user.impl.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

/** Binding of user_login_dialog_layout (a title and a sign-in button; no variables). */
public class UserLoginDialogLayoutBinding extends SimpleDataBinding {
  @NonNull
  public final TextView loginDialogTitle;

  @NonNull
  public final Button loginDialogButton;

  public UserLoginDialogLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root must come from this layout, since findViewById yields null for an id the root
    // lacks.
    this.loginDialogTitle = root.findViewById(R.id.login_dialog_title);
    this.loginDialogButton = root.findViewById(R.id.login_dialog_button);
  }
}
