package network

import okhttp3.Interceptor

/**
 * Gives the interceptor that the settings service adds to the app's HTTP client.
 */
interface InterceptorFactory {
    fun create(): Interceptor
}

/**
 * An interceptor that is its own factory.
 */
interface NetworkInterceptor : InterceptorFactory, Interceptor {
    override fun create(): Interceptor = this
}
