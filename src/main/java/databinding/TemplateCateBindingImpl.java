/*
 * Concrete row binding that writes the item's category name into the name text whenever its views
 * are bound.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import feed.home.TemplateCateBinder;

/** Shows the row's name. */
public class TemplateCateBindingImpl extends TemplateCateBinding {
  public TemplateCateBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable TemplateCateBinder.TemplateCate item) {
    mItem = item;
    // Every item change requests a full rebind, since the row has only one field to refresh.
    invalidateAll();
  }

  @Override
  protected void bindViews() {
    TemplateCateBinder.TemplateCate item = mItem;
    // A null item clears the name instead of leaving the previous row's text in place.
    templateCateName.setText(item == null ? null : item.getTemplateCateName());
  }
}
