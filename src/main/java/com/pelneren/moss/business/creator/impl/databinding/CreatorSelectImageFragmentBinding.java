/*
 * Declares the views of the image selection sheet layout and the fragment variable that fills
 * them, and leaves the binding work to CreatorSelectImageFragmentBindingImpl. inflate inflates the
 * layout without attaching it, adds it to root itself when asked, and then goes through bind. Both
 * entry points therefore end in the same Impl constructor, which looks up each view by id.
 */
package com.pelneren.moss.business.creator.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.business.creator.impl.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

import creator.image.ui.SelectImageFragment;
import sheet.SheetLayout;

/**
 * Binding of R.layout.creator_select_image_fragment; the variable {@code fragment} supplies the
 * title, the tips visibility and the click handlers.
 */
public abstract class CreatorSelectImageFragmentBinding extends SimpleDataBinding {
  /**
   * View references are taken once at construction and stay final; the Impl passes them in from
   * findViewById lookups on the root.
   */
  @NonNull public final SheetLayout sheetLayout;
  @NonNull public final TextView titleText;
  @NonNull public final TextView tipsButton;
  @NonNull public final TextView uploadButton;
  @NonNull public final TextView cameraButton;
  @NonNull public final View contentLayout;
  @NonNull public final RecyclerView recyclerView;

  /**
   * Set only through setFragment; while it is null, the Impl's bindViews leaves the views as they
   * are.
   */
  @Bindable @Nullable protected SelectImageFragment mFragment;

  protected CreatorSelectImageFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      SheetLayout sheetLayout, TextView titleText, TextView tipsButton, TextView uploadButton,
      TextView cameraButton, View contentLayout, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.sheetLayout = sheetLayout;
    this.titleText = titleText;
    this.tipsButton = tipsButton;
    this.uploadButton = uploadButton;
    this.cameraButton = cameraButton;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the fragment and invalidate, so that the title, the tips visibility and
   * the click handlers are bound again.
   */
  public abstract void setFragment(@Nullable SelectImageFragment fragment);

  @Nullable
  public SelectImageFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static CreatorSelectImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated with attachToRoot false, so the returned view is the layout's own root, which bind
    // expects. It is added afterwards only when attachToRoot is true and root is non-null. A null
    // root with attachToRoot true leaves the view unattached.
    View view = inflater.inflate(R.layout.creator_select_image_fragment, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CreatorSelectImageFragmentBinding bind(@NonNull View view) {
    // No binding component is passed, so the Impl gets null for it.
    return new CreatorSelectImageFragmentBindingImpl(null, view);
  }
}
