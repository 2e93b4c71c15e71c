/*
 * Binds a template card: the item's name goes into the text, and the item's imageLoaded LiveData
 * decides whether the cover placeholder shows. Setting a new item, or a change in the value it
 * watches, marks the binding for another bindViews pass.
 */
package feedbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import feed.home.TemplateItemBinder;

/** Shows the item's name and hides the placeholder once the item's cover has loaded. */
public class TemplateItemBindingImpl extends TemplateItemBinding {
  private static final int FIELD_IMAGE_LOADED = 0;

  public TemplateItemBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    // The one local field slot is FIELD_IMAGE_LOADED, which follows the item's imageLoaded.
    super(bindingComponent, root, 1);
    // Marks everything dirty so the first pass binds the views even before an item is set.
    invalidateAll();
  }

  @Override
  public void setHolder(@Nullable TemplateItemBinder.ViewHolder holder) {
    // Storing the holder does not trigger bindViews; the views stay as they are.
    mHolder = holder;
  }

  @Override
  public void setItem(@Nullable TemplateItemBinder.TemplateItem item) {
    mItem = item;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change reported for the watched imageLoaded marks the binding dirty, so bindViews runs
    // again and the placeholder follows it.
    dirty = true;
    return true;
  }

  @Override
  protected void bindViews() {
    TemplateItemBinder.TemplateItem item = mItem;
    LiveData<Boolean> imageLoaded = item == null ? null : item.getImageLoaded();
    // Registers the current item's imageLoaded in slot 0 so its changes reach onFieldChange; when
    // there is no item it is null.
    updateLiveDataRegistration(FIELD_IMAGE_LOADED, imageLoaded);
    templateName.setText(item == null ? null : item.getName());
    // The placeholder hides only when the value is exactly TRUE; null or false keeps it visible.
    boolean loaded = imageLoaded != null && Boolean.TRUE.equals(imageLoaded.getValue());
    coverPlaceholder.setVisibility(loaded ? View.GONE : View.VISIBLE);
  }
}
