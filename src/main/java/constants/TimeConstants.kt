package constants

import com.pelneren.moss.business.feed.impl.R

/** String ids of time texts. */
object TimeConstants {
    object DurationFormat {
        /** Template with one `%s`: the formatted duration. */
        val DURATION_TEMPLATE: Int = R.string.duration_template
    }
}
