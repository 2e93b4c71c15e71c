/*
 * Binds the user_fragment layout through Android data binding. It keeps final references to the
 * app bar, header, avatar, title, images, tab strip, ViewPager2 and containers, plus two bindable
 * variables: a UserViewModel and its event handler. Every static inflate and bind overload
 * resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.user_fragment,
 * using the default binding component unless one is passed in. Callers inflate or bind first and
 * then supply the variables through the abstract setters.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelneren.moss.business.user.impl.R;
import com.pelneren.moss.common.ui.tabs.TabLayout;

import viewmodel.UserViewModel;

import androidx.annotation.Nullable;

public abstract class UserFragmentBinding extends ViewDataBinding {
  /**
   * Holds the view model last stored by the concrete subclass's setViewModel. It is null until a
   * model is set, and getViewModel returns it.
   */
  @Bindable
  public UserViewModel viewModel;

  @Bindable
  public UserViewModel.UserEventHandler eventHandler;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout overlayContainer;

  /**
   * Receives views that were already looked up from the inflated layout. _localFieldCount goes to
   * ViewDataBinding, which uses it to size its tracking of observable fields for this layout.
   */
  public UserFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ShapeableImageView avatarImage, ConstraintLayout headerLayout,
      LinearLayout tabContainer, TextView titleText, ImageView backgroundImage,
      ViewPager2 viewPager, TabLayout tabLayout, ImageView coverImage, FrameLayout contentContainer,
      FrameLayout overlayContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.avatarImage = avatarImage;
    this.headerLayout = headerLayout;
    this.tabContainer = tabContainer;
    this.titleText = titleText;
    this.backgroundImage = backgroundImage;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.coverImage = coverImage;
    this.contentContainer = contentContainer;
    this.overlayContainer = overlayContainer;
  }

  /**
   * This is the simplest entry point: it inflates without a parent, does not attach, and uses the
   * default binding component.
   */
  @NonNull
  public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the root take its layout params from that
    // parent without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.user_fragment and returns the binding created for it. The
    // result is assigned straight to UserFragmentBinding through its generic return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.user_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload has no parent, so no layout params are derived and nothing is attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.user_fragment, null, false, component);
  }

  /**
   * The view passed in must be the root of an inflated user_fragment layout, because binding is
   * done against that layout ID.
   */
  public static UserFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view was not inflated from user_fragment, the cast or the lookup inside
    // ViewDataBinding.bind fails.
    return (UserFragmentBinding)ViewDataBinding.bind(component, view, R.layout.user_fragment);
  }

  /**
   * The concrete subclass stores the model and updates the bound views. Call this after inflation.
   */
  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  public abstract void setEventHandler(@Nullable UserViewModel.UserEventHandler eventHandler);

  /**
   * Returns null until setViewModel has stored a model.
   */
  @Nullable
  public UserViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public UserViewModel.UserEventHandler getEventHandler() {
    return eventHandler;
  }
}
