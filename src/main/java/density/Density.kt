package density

import kotlin.math.roundToInt

/** [value] dp in px (system density). */
fun dp(value: Int): Int = util.intDpToPx(value)

/** [px] in dp (system density). */
fun px2dp(px: Int): Int = (px / util.getDensity()).roundToInt()
