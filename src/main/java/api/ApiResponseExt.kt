package api

/** False for a null reply. */
fun ApiResponse<*>?.isSuccess(): Boolean = this?.isSuccess == true
