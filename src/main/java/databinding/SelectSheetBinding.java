/*
 * Concrete binding for the preview overlay that looks up its two buttons once, at construction.
 * inflate inflates without attaching, adds the view to the parent itself when asked, then binds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelneren.moss.business.creator.impl.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

/**
 * Binding of R.layout.select_sheet, the overlay of the full-screen image preview: a close button
 * and a select button. It has no variables.
 */
public class SelectSheetBinding extends SimpleDataBinding {
  @NonNull public final TextView exit;
  @NonNull public final TextView btnSelect;

  protected SelectSheetBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // Zero local fields, because the sheet has no variables to observe.
    super(bindingComponent, root, 0);
    this.exit = root.findViewById(R.id.exit);
    this.btnSelect = root.findViewById(R.id.btn_select);
  }

  @NonNull
  public static SelectSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attachToRoot false returns the sheet's own root rather than the parent, so
    // bind gets the sheet view.
    View view = inflater.inflate(R.layout.select_sheet, root, false);
    // With attachToRoot true but a null parent, the view stays unattached.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SelectSheetBinding bind(@NonNull View view) {
    return new SelectSheetBinding(null, view);
  }
}
