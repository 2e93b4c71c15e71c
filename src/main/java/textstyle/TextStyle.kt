package textstyle

import android.widget.TextView
import com.pelneren.moss.common.uikit.UiKitUtils

/** Bold (700) when [bold], else regular (400). */
fun TextView.setBold(bold: Boolean) = UiKitUtils.applyFontWeight(this, if (bold) 700 else 400)

/** Medium (500) when [medium], else regular (400). */
fun TextView.setMedium(medium: Boolean) = UiKitUtils.applyFontWeight(this, if (medium) 500 else 400)
