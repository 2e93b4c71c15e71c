package device

import android.os.Build
import beans.ClientInfo
import com.tencent.mmkv.MMKV
import config.AppConfig
import language.LanguageProvider
import java.util.UUID

/**
 * The device's identity. The local id is made on first use and kept, so the device is ready at
 * start without network; the registered id and version are what the server gave at registration.
 */
object DeviceInfo {
    private const val KEY_LOCAL_ID = "local_id"
    private const val KEY_CREATED_AT = "local_id_created_at"
    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_VERSION = "device_version"

    private val startedAt = System.currentTimeMillis()
    private val store get() = MMKV.mmkvWithID("device_info")

    /** Runs [block] once the local device id exists, which is at once. */
    fun runWhenReady(block: () -> Unit) {
        getDeviceId()
        block()
    }

    @Synchronized
    fun getDeviceId(): String = store.decodeString(KEY_LOCAL_ID, null)?.takeIf { it.isNotEmpty() }
        ?: UUID.randomUUID().toString().also {
            store.encode(KEY_LOCAL_ID, it)
            store.encode(KEY_CREATED_AT, System.currentTimeMillis())
        }

    /** The registered device id; empty until the device is registered. */
    fun getCachedDeviceId(): String = store.decodeString(KEY_DEVICE_ID, "").orEmpty()

    fun getVersion(): Int = store.decodeInt(KEY_VERSION, 0)

    fun saveDevice(deviceId: String, version: Int) {
        store.encode(KEY_DEVICE_ID, deviceId)
        store.encode(KEY_VERSION, version)
    }

    /** True when this run of the app made the local id, i.e. on the first launch. */
    fun isNewUser(): Boolean {
        getDeviceId()
        return store.decodeLong(KEY_CREATED_AT, 0L) >= startedAt
    }

    fun getClientInfo(): ClientInfo = ClientInfo(
        localId = getDeviceId(),
        osVersion = Build.VERSION.RELEASE.orEmpty(),
        model = Build.MODEL.orEmpty(),
        appVersion = AppConfig.VERSION_CODE,
        versionName = AppConfig.VERSION_NAME,
        language = LanguageProvider.get().toLanguageTag()
    )
}
