/*
 * Fills the download dialog from its view model and wires its buttons to the host dialog. Setting
 * either input invalidates the whole binding, and a change of the observed download count marks it
 * dirty. Each bindViews pass re-registers both LiveData fields. It then sets the title, the
 * watermark hint, the no-watermark option's visibility and the highlight colours of both options.
 * The four click listeners are attached only when a host is set.
 */
package databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelneren.moss.app.R;

import app.videodownload.DetailVideoDownloadDialog;

public class VideoDownloadDialogBindingImpl extends VideoDownloadDialogBinding {
  /** Local field 0: the view model's downloadCount, whose value picks the shown option. */
  private static final int FIELD_DOWNLOAD_COUNT = 0;
  /** Local field 1: the view model's hasEquity, observed so that its value is kept current. */
  private static final int FIELD_HAS_EQUITY = 1;

  public VideoDownloadDialogBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 2,
        (TextView) root.findViewById(R.id.tv_title),
        (TextView) root.findViewById(R.id.option_watermark),
        (TextView) root.findViewById(R.id.option_no_watermark),
        (TextView) root.findViewById(R.id.tv_watermark_hint),
        (TextView) root.findViewById(R.id.btn_download),
        (TextView) root.findViewById(R.id.btn_close));
    invalidateAll();
  }

  @Override
  public void setHost(@Nullable DetailVideoDownloadDialog host) {
    mHost = host;
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable DetailVideoDownloadDialog.DownloadViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the download count triggers a rebind, while a hasEquity change returns false and leaves
    // the views unchanged.
    if (localFieldId == FIELD_DOWNLOAD_COUNT) {
      dirty = true;
      return true;
    }
    return false;
  }

  @Override
  protected void bindViews() {
    final DetailVideoDownloadDialog.DownloadViewModel viewModel = mViewModel;
    final DetailVideoDownloadDialog host = mHost;
    if (viewModel != null) {
      updateLiveDataRegistration(FIELD_DOWNLOAD_COUNT, viewModel.getDownloadCount());
      updateLiveDataRegistration(FIELD_HAS_EQUITY, viewModel.getHasEquity());
      Integer count = viewModel.getDownloadCount().getValue();
      // A null or zero count highlights the watermarked option, and any other count, e.g. 1,
      // highlights the no-watermark option instead.
      boolean withoutWatermark = count != null && count != 0;
      boolean canRemove = viewModel.getCanRemoveWatermark();
      tvTitle.setText(viewModel.isImageType() ? R.string.download_image_title : R.string.download_video_title);
      // When removal is allowed, the spannable is appended to the plain hint after a space, and
      // otherwise only the hint is shown.
      tvWatermarkHint.setText(canRemove
          ? TextUtils.concat(viewModel.getWatermarkHint(), " ", viewModel.getWatermarkSpannable())
          : viewModel.getWatermarkHint());
      optionNoWatermark.setVisibility(canRemove ? View.VISIBLE : View.GONE);
      int selected = ContextCompat.getColor(getRoot().getContext(), R.color.image_option_selected);
      int plain = ContextCompat.getColor(getRoot().getContext(), R.color.image_sheet_text);
      optionWatermark.setTextColor(withoutWatermark ? plain : selected);
      optionNoWatermark.setTextColor(withoutWatermark ? selected : plain);
    }
    // Listeners are set only when a host exists, and each pass replaces the ones set before.
    if (host != null) {
      optionWatermark.setOnClickListener(v -> host.resetDownloadState());
      optionNoWatermark.setOnClickListener(v -> host.onDownloadConfirmed());
      btnDownload.setOnClickListener(v -> host.startDownload());
      btnClose.setOnClickListener(v -> host.dismissAllowingStateLoss());
    }
  }
}
