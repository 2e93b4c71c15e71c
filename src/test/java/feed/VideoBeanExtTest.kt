/*
 * Checks how FeedItemBean picks its cover URL through a chain of fallbacks and how it formats a
 * duration as text.
 */
package feed

import com.pelneren.moss.common.bean.video.FeedItemBean
import com.pelneren.moss.common.bean.video.FeedItemBean.Asset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoBeanExtTest {
    @Test
    fun coverUrlFallsBackAndDurationFormats() {
        val urls = FeedItemBean.VideoUrls(imageUrl = "img")
        // The cover is coverUrl; when that is empty, firstFrameUrl; when both are absent,
        // videoUrls.imageUrl. With no asset at all it is null.
        assertEquals(listOf("cover", "frame", "img", null), listOf(
            Asset(coverUrl = "cover", firstFrameUrl = "frame"), Asset(coverUrl = "", firstFrameUrl = "frame", videoUrls = urls),
            Asset(videoUrls = urls), null
        ).map { FeedItemBean(asset = it).getVideoCoverUrl() })
        // Durations are in milliseconds: 65 000 gives 1:05, 3 725 000 adds an hour field as
        // 1:02:05, and a null duration gives "0".
        assertEquals(listOf("1:05", "1:02:05", "0"), listOf(65_000L, 3_725_000L, null).map { FeedItemBean(asset = Asset(duration = it)).getDurationText() })
    }
}
