/*
 * Abstract binding for a template category row. It finds the name text and the card list in the
 * root at construction and keeps the row item, while TemplateCateBindingImpl decides how the item
 * is shown. inflate inflates without attaching and adds the view to the parent only when asked.
 * Every path ends in bind, which always builds TemplateCateBindingImpl.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.business.feed.impl.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

import feed.home.TemplateCateBinder;

/**
 * Data-binding base for R.layout.template_cate: a row's name above its horizontal list of
 * template cards.
 */
public abstract class TemplateCateBinding extends SimpleDataBinding {
  @NonNull
  public final TextView templateCateName;

  @NonNull
  public final RecyclerView templateCateRv;

  @Nullable
  protected TemplateCateBinder.TemplateCate mItem;

  protected TemplateCateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
    // The views are looked up once here, so later binds reuse them without searching again.
    this.templateCateName = _root.findViewById(R.id.template_cate_name);
    this.templateCateRv = _root.findViewById(R.id.template_cate_rv);
  }

  @NonNull
  public static TemplateCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false makes the inflater return the row view itself, which bind needs;
    // attaching happens afterwards, and only with a non-null parent.
    View view = inflater.inflate(R.layout.template_cate, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  /** The view must be the root of an inflated template_cate layout. */
  @NonNull
  public static TemplateCateBinding bind(@NonNull View view) {
    return new TemplateCateBindingImpl(null, view);
  }

  public abstract void setItem(@Nullable TemplateCateBinder.TemplateCate item);

  @Nullable
  public TemplateCateBinder.TemplateCate getItem() {
    return mItem;
  }
}
