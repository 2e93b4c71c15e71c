/*
 * Models an outcome as Success with data, Error with a message and optional cause, or Cancelled
 * with a message. The companion factories build values, and the query helpers treat Error and
 * Cancelled alike when a message is read.
 */
package util

sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()

    data class Error(val error: String, val throwable: Throwable? = null) :
        Result<Nothing>()

    data class Cancelled(val error: String) : Result<Nothing>()

    fun isSuccess() = this is Success
    fun isError() = this is Error
    fun isCancelled() = this is Cancelled


    fun errorMessageOrNull(): String? {
        return when (this) {
            is Error -> error
            is Cancelled -> error
            else -> null
        }
    }

    /**
     * Only Success is transformed; Error and Cancelled pass through unchanged, which type-checks
     * because both extend Result<Nothing>.
     */
    inline fun <R> map(transform: (T) -> R): Result<R> {
        return when (this) {
            is Success -> Success(transform(data))
            is Error -> this
            is Cancelled -> this
        }
    }

    /**
     * Same as errorMessageOrNull, except that Success gives an empty string rather than null.
     */
    fun errorOrEmpty(): String {
        return when (this) {
            is Error -> error
            is Success -> ""
            is Cancelled -> error
        }
    }

    fun getDataOrNull(): T? {
        return (this as? Success)?.data
    }

    fun data(): T? = getDataOrNull()

    /**
     * Throws IllegalStateException for Error and Cancelled, so callers check isSuccess first.
     */
    fun getOrThrow(): T {
        if (this is Success) {
            return data!!
        } else {
            throw IllegalStateException("must be success state!!")
        }
    }

    companion object {
        fun <T> success(data: T): Result<T> {
            return Success(data)
        }

        fun error(message: String, e: Throwable? = null): Result<Nothing> {
            return Error(message, e)
        }

        fun <T> cancelled(message: String): Result<T> {
            return Cancelled(message)
        }
    }
}
