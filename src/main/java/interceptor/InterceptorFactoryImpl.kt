package interceptor

import config.AppConfig
import device.DeviceInfo
import language.LanguageProvider
import network.InterceptorFactory
import okhttp3.Interceptor

/**
 * Adds the device id (the registered one once known), the app version and the language to every
 * request.
 */
class InterceptorFactoryImpl : InterceptorFactory {
    override fun create(): Interceptor = Interceptor { chain ->
        val deviceId = DeviceInfo.getCachedDeviceId().ifEmpty { DeviceInfo.getDeviceId() }
        chain.proceed(
            chain.request().newBuilder()
                .header("X-Device-Id", deviceId)
                .header("X-App-Version", AppConfig.VERSION_CODE.toString())
                .header("Accept-Language", LanguageProvider.get().toLanguageTag())
                .build()
        )
    }
}
