package feed

import com.pelneren.moss.common.bean.video.FeedItemBean
import com.pelneren.moss.common.util.ResourceUtils
import com.pelneren.moss.common.util.StringUtils
import constants.TimeConstants
import util.DurationUtil

/**
 * Prefers W() when non-empty, then F0(), then falls back to e0(); yields null when u() is null.
 */
fun FeedItemBean.getVideoCoverUrl(): String? {
    return this?.u()?.let {
        if (StringUtils.isNotEmpty(it.W())) {
            it.W()
        } else {
            if (it.F0().isNotEmpty()) {
                it.F0()
            } else {
                it.e0()
            }
        }
    }
}

fun FeedItemBean.getDurationText(): String {
    // A missing u() counts as 0, and an empty formatted duration shows "0" inside the template.
    return ResourceUtils.getString(TimeConstants.DurationFormat.DURATION_TEMPLATE, DurationUtil.formatDuration(this?.u()?.D0() ?: 0L).takeIf { it.isNotEmpty() } ?: "0")
}
