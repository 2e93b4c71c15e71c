/*
 * Binds the user_fragment views to a UserViewModel and its event handler: the title follows the
 * model's userName LiveData, and avatar clicks go to the handler. Setters and LiveData changes set
 * bits in dirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the instance lock and redoes only the parts they mark.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelneren.moss.business.user.impl.R;
import com.pelneren.moss.common.ui.tabs.TabLayout;

import viewmodel.UserViewModel;

/**
 * Concrete binding of user_fragment: the title shows viewModel.userName (observed while a
 * lifecycle owner is set) and an avatar click goes to eventHandler.onAvatarClick.
 */
public class UserFragmentBindingImpl extends UserFragmentBinding {
  /**
   * Maps layout view ids to slots in the 12-entry array that mapBindings fills; slots 1 to 11 hold
   * the views handed to the superclass.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.avatar_image, 2);
    sViewsWithIds.put(R.id.header_layout, 3);
    sViewsWithIds.put(R.id.tab_container, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.background_image, 6);
    sViewsWithIds.put(R.id.view_pager, 7);
    sViewsWithIds.put(R.id.tab_layout, 8);
    sViewsWithIds.put(R.id.cover_image, 9);
    sViewsWithIds.put(R.id.content_container, 10);
    sViewsWithIds.put(R.id.overlay_container, 11);
  }

  /** Bits: 1 = userName changed, 2 = viewModel set, 4 = eventHandler set. */
  private long dirtyFlags = 7;

  public UserFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private UserFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields; only the userName LiveData uses one, in slot
    // 0.
    super(bindingComponent, root, 1,
        (AppBarLayout) bindings[1], (ShapeableImageView) bindings[2], (ConstraintLayout) bindings[3],
        (LinearLayout) bindings[4], (TextView) bindings[5], (ImageView) bindings[6],
        (ViewPager2) bindings[7], (TabLayout) bindings[8], (ImageView) bindings[9],
        (FrameLayout) bindings[10], (FrameLayout) bindings[11]);
    // Drops the `layout/…_0` tag that the mapper matched, before setRootTag marks the root.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable UserViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 2;
    }
    notifyPropertyChanged(0);
    requestRebind();
  }

  @Override
  public void setEventHandler(@Nullable UserViewModel.UserEventHandler eventHandler) {
    this.eventHandler = eventHandler;
    synchronized (this) {
      dirtyFlags |= 4;
    }
    notifyPropertyChanged(0);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable can be set by id, since every id returns false, so callers must use the typed
    // setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the userName LiveData registered in executeBindings, is observed; returning
    // true lets the base class schedule a rebind.
    if (localFieldId != 0) {
      return false;
    }
    synchronized (this) {
      dirtyFlags |= 1;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 7;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      // Flags are read and cleared under the lock, so a change that arrives during binding sets
      // fresh bits for another pass and is not lost.
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    final UserViewModel model = viewModel;
    final UserViewModel.UserEventHandler handler = eventHandler;
    // Mask 3 covers a new model or a new userName value. For example, setViewModel gives 2 and a
    // later emission gives 1, and each rebinds the title. A null model unregisters slot 0 and
    // clears the text.
    if ((flags & 3) != 0) {
      LiveData<String> name = model == null ? null : model.getUserName();
      updateLiveDataRegistration(0, name);
      titleText.setText(name == null ? null : name.getValue());
    }
    if ((flags & 4) != 0) {
      avatarImage.setOnClickListener(handler == null ? null : handler::onAvatarClick);
    }
  }
}
