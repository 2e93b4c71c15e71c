package errors

/** Local result codes of requests that got no server code. */
enum class ErrorCode(val code: Int) {
    SUCCESS(0),
    NETWORK_UNAVAILABLE(-2),
    NO_CODE(9527),
    REQUEST_EXCEPTION(-9528),
}
