package api

/**
 * The `statusInfo` of a reply: [code] 0 means success.
 */
data class ApiError(val code: Int = 0, val message: String? = null, val httpCode: Int = 0) {
    fun message(): String? = message
    fun code(): Int = code
}
