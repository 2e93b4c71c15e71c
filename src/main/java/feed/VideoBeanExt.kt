package feed

import com.pelneren.moss.common.bean.video.FeedItemBean
import com.pelneren.moss.common.util.ResourceUtils
import com.pelneren.moss.common.util.StringUtils
import constants.TimeConstants
import util.DurationUtil

/**
 * Prefers coverUrl() when non-empty, then firstFrameUrl(), then falls back to videoImageUrl();
 * yields null when generateAsset() is null.
 */
fun FeedItemBean.getVideoCoverUrl(): String? {
    return generateAsset()?.let {
        if (StringUtils.isNotEmpty(it.coverUrl())) {
            it.coverUrl()
        } else {
            if (it.firstFrameUrl().isNotEmpty()) {
                it.firstFrameUrl()
            } else {
                it.videoImageUrl()
            }
        }
    }
}

fun FeedItemBean.getDurationText(): String {
    // A missing asset counts as 0, and an empty formatted duration shows "0" inside the template.
    return ResourceUtils.getString(TimeConstants.DurationFormat.DURATION_TEMPLATE, DurationUtil.formatDuration(generateAsset()?.duration() ?: 0L).takeIf { it.isNotEmpty() } ?: "0")
}
