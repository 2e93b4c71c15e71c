package extensions

/** [dp] in px (system density). */
fun dpToPx(dp: Int): Int = util.intDpToPx(dp)
