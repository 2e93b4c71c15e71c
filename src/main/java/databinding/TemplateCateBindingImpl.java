package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import feed.home.TemplateCateBinder;

/** Shows the row's name. */
public class TemplateCateBindingImpl extends TemplateCateBinding {
  private boolean dirty = true;

  public TemplateCateBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable TemplateCateBinder.TemplateCate item) {
    mItem = item;
    invalidateAll();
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
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    TemplateCateBinder.TemplateCate item = mItem;
    templateCateName.setText(item == null ? null : item.getTemplateCateName());
  }
}
