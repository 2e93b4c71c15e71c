/*
 * Gathers layout, color and string resource ids under nested objects named like the R classes, so
 * callers write DetailResourceIds.string.download_failed. Every id comes from the app module's R
 * class, com.pelneren.moss.app.R.
 */
package com.pelneren.moss.business.detail.impl

import com.pelneren.moss.app.R

/**
 * Resource ids of the detail module.
 */
object DetailResourceIds {
    object layout {
        val detail_video_download_dialog = R.layout.detail_video_download_dialog
    }

    object color {
        val watermark_keyword_highlight = R.color.watermark_keyword_highlight
        val watermark_rules_link = R.color.watermark_rules_link
    }

    object string {
        val watermark_dialog_title = R.string.watermark_dialog_title
        val watermark_dialog_confirm = R.string.watermark_dialog_confirm
        val download_failed = R.string.download_failed
        val download_succeeded = R.string.download_succeeded
        val download_watermark_hint = R.string.download_watermark_hint
        val download_watermark_hint_owner = R.string.download_watermark_hint_owner
        val watermark_rules_link = R.string.watermark_rules_link
        val watermark_rules_tip = R.string.watermark_rules_tip
    }
}
