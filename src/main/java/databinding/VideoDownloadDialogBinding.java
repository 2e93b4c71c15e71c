/*
 * Base binding of the download dialog. It holds the six text views that the implementation looks
 * up and the two bindable inputs. Its static inflate and bind both produce
 * VideoDownloadDialogBindingImpl. The setters are abstract, so the implementation can store the
 * value and invalidate, while the getters return the stored fields, which stay null until set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.pelneren.moss.app.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;

import app.videodownload.DetailVideoDownloadDialog;

/**
 * Binding of R.layout.detail_video_download_dialog: {@code viewModel} gives the texts and the
 * chosen option, {@code host} handles the clicks.
 */
public abstract class VideoDownloadDialogBinding extends SimpleDataBinding {
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView optionWatermark;
  @NonNull public final TextView optionNoWatermark;
  @NonNull public final TextView tvWatermarkHint;
  @NonNull public final TextView btnDownload;
  @NonNull public final TextView btnClose;

  @Bindable @Nullable protected DetailVideoDownloadDialog mHost;
  @Bindable @Nullable protected DetailVideoDownloadDialog.DownloadViewModel mViewModel;

  protected VideoDownloadDialogBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tvTitle, TextView optionWatermark, TextView optionNoWatermark,
      TextView tvWatermarkHint, TextView btnDownload, TextView btnClose) {
    super(bindingComponent, root, localFieldCount);
    this.tvTitle = tvTitle;
    this.optionWatermark = optionWatermark;
    this.optionNoWatermark = optionNoWatermark;
    this.tvWatermarkHint = tvWatermarkHint;
    this.btnDownload = btnDownload;
    this.btnClose = btnClose;
  }

  public abstract void setHost(@Nullable DetailVideoDownloadDialog host);

  public abstract void setViewModel(@Nullable DetailVideoDownloadDialog.DownloadViewModel viewModel);

  @Nullable
  public DetailVideoDownloadDialog getHost() {
    return mHost;
  }

  @Nullable
  public DetailVideoDownloadDialog.DownloadViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VideoDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is inflated detached and added by hand, so bind always receives the inflated layout
    // and not the parent, even when attachToRoot is true. A non-null root still supplies layout
    // params, and a null root attaches nothing.
    View view = inflater.inflate(R.layout.detail_video_download_dialog, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static VideoDownloadDialogBinding bind(@NonNull View view) {
    return new VideoDownloadDialogBindingImpl(null, view);
  }
}
