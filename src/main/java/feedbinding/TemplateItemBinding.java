/*
 * Binding base for a template card. The constructor looks up the cover image, its placeholder and
 * the name text once from the root view. inflate builds the item_template layout and bind wraps a
 * view in TemplateItemBindingImpl. The holder and item live in protected fields: subclasses set
 * them and the getters only read them back.
 */
package feedbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.business.feed.impl.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

import feed.home.TemplateItemBinder;

/**
 * Data-binding base for R.layout.item_template: a template card with its cover, the placeholder
 * shown until the cover loaded, and the template's name.
 */
public abstract class TemplateItemBinding extends SimpleDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View coverPlaceholder;

  @NonNull
  public final TextView templateName;

  @Nullable
  protected TemplateItemBinder.ViewHolder mHolder;

  @Nullable
  protected TemplateItemBinder.TemplateItem mItem;

  /**
   * The three views are found here by id and never looked up again, so the root must contain all
   * three ids.
   */
  protected TemplateItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = _root.findViewById(R.id.cover_image);
    this.coverPlaceholder = _root.findViewById(R.id.cover_placeholder);
    this.templateName = _root.findViewById(R.id.template_name);
  }

  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attachToRoot false still takes layout params from root, but attaching is left
    // to the next line. It happens only when asked and when a root exists.
    View view = inflater.inflate(R.layout.item_template, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  /** The view must be the root of an inflated item_template layout. */
  @NonNull
  public static TemplateItemBinding bind(@NonNull View view) {
    // Each call makes a new binding with no binding component, even for a view that was bound
    // before.
    return new TemplateItemBindingImpl(null, view);
  }

  /**
   * Subclasses decide whether storing the holder also re-binds the views.
   */
  public abstract void setHolder(@Nullable TemplateItemBinder.ViewHolder holder);

  /**
   * In TemplateItemBindingImpl, setting the item also marks every view to be bound again.
   */
  public abstract void setItem(@Nullable TemplateItemBinder.TemplateItem item);

  @Nullable
  public TemplateItemBinder.ViewHolder getHolder() {
    return mHolder;
  }

  @Nullable
  public TemplateItemBinder.TemplateItem getItem() {
    return mItem;
  }
}
