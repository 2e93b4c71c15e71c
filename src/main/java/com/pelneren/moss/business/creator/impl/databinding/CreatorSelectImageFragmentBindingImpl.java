/*
 * Finds the sheet's views by id and fills them from a SelectImageFragment. setFragment stores the
 * fragment and calls invalidateAll. bindViews reads the stored fragment, copies its title, shows
 * the tips button only in its special scene, and wires the three buttons to the fragment's
 * handlers.
 */
package com.pelneren.moss.business.creator.impl.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.business.creator.impl.R;

import creator.image.ui.SelectImageFragment;
import sheet.SheetLayout;

public class CreatorSelectImageFragmentBindingImpl extends CreatorSelectImageFragmentBinding {
  public CreatorSelectImageFragmentBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    // Passes 0 as localFieldCount. Each lookup is cast to the type the base class declares, so an
    // id that points to another view type fails here with ClassCastException.
    super(bindingComponent, root, 0,
        (SheetLayout) root.findViewById(R.id.sheet_layout),
        (TextView) root.findViewById(R.id.title_text),
        (TextView) root.findViewById(R.id.tips_button),
        (TextView) root.findViewById(R.id.upload_button),
        (TextView) root.findViewById(R.id.camera_button),
        root.findViewById(R.id.content_layout),
        (RecyclerView) root.findViewById(R.id.recycler_view));
    invalidateAll();
  }

  @Override
  public void setFragment(@Nullable SelectImageFragment fragment) {
    mFragment = fragment;
    invalidateAll();
  }

  @Override
  protected void bindViews() {
    // Read into a local so the click lambdas keep the fragment that was bound. A null fragment
    // leaves the earlier text and listeners as they were.
    final SelectImageFragment fragment = mFragment;
    if (fragment == null) {
      return;
    }
    titleText.setText(fragment.getTitle());
    // GONE rather than INVISIBLE, so the hidden tips button takes no space.
    tipsButton.setVisibility(fragment.isSpecialScene() ? View.VISIBLE : View.GONE);
    tipsButton.setOnClickListener(v -> fragment.onClickS2vTips());
    uploadButton.setOnClickListener(v -> fragment.onUploadClick());
    cameraButton.setOnClickListener(v -> fragment.onTakePhoto());
  }
}
