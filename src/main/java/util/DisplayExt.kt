package util

// Extension forms of the DisplayUtil conversions (same system density).

val Int.dp: Int get() = intDpToPx(this)

val Float.dp: Int get() = dpToPxRounded(this)

fun Float.dpToPxRounded(): Int = dpToPxRounded(this)

fun Int.intDpToPx(): Int = intDpToPx(this)

fun Int.dpToPx(): Int = intDpToPx(this)
