package request

/**
 * Per-call timeouts in milliseconds; [retryOnFailure] lets the client retry a failed connection.
 */
data class RequestOptions(
    val connectTimeoutMs: Int,
    val readTimeoutMs: Int,
    val writeTimeoutMs: Int,
    val retryOnFailure: Boolean = true,
)
