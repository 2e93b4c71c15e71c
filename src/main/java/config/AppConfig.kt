package config

import api.ApiResponse
import beans.AlertBean
import beans.ClientInfo
import beans.RegisteredData
import beans.RewardBean
import beans.VersionBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import network.NetworkManager
import network.getData
import network.postData

/**
 * The settings area's local values (MMKV "app_config") and its backend calls. The calls block;
 * run them off the main thread.
 */
object AppConfig {
    const val VERSION_CODE = 13100
    const val VERSION_NAME = "1.31.0"

    private const val KEY_ALERT_ENABLED = "alert_enabled"
    private const val KEY_ALERT_MONTH = "alert_month"
    private const val KEY_SHOWN_INTRO_IDS = "shown_intro_ids"

    private const val PATH_VERSION = "/v1/api/setting/version"
    private const val PATH_REGISTER = "/v1/api/setting/device/register"
    private const val PATH_REWARD = "/v1/api/setting/reward"
    private const val PATH_ALERT = "/v1/api/setting/alert"
    private const val PATH_REPORT = "/v1/api/setting/report"

    private val store get() = MMKV.mmkvWithID("app_config")

    /** The display values the current configuration gives. */
    fun current(): AppConfig = this

    /** One density-independent pixel, the unit that size thresholds are given in. */
    fun baseDp(): Float = 1f

    fun isAlertEnabled(): Boolean = store.decodeBool(KEY_ALERT_ENABLED, true)

    fun setAlertEnabled(enabled: Boolean) {
        store.encode(KEY_ALERT_ENABLED, enabled)
    }

    /** The month of the last special alert (year * 12 + Calendar.MONTH), -1 before the first. */
    fun getAlertMonth(): Int = store.decodeInt(KEY_ALERT_MONTH, -1)

    fun setAlertMonth(month: Int) {
        store.encode(KEY_ALERT_MONTH, month)
    }

    /** Comma-separated ids of the intros already shown. */
    fun getShownIntroIds(): String = store.decodeString(KEY_SHOWN_INTRO_IDS, "").orEmpty()

    fun setShownIntroIds(ids: String) {
        store.encode(KEY_SHOWN_INTRO_IDS, ids)
    }

    fun getAlertBean(): AlertBean? =
        NetworkManager.getData<AlertBean>(PATH_ALERT, emptyMap(), object : TypeToken<ApiResponse<AlertBean>>() {}.type)
            .takeIf { it.isSuccess() }?.data

    fun getRewardResponse(): ApiResponse<RewardBean>? =
        NetworkManager.getData(PATH_REWARD, emptyMap(), object : TypeToken<ApiResponse<RewardBean>>() {}.type)

    /** Registers the device (an empty id asks the server for one); null when it fails. */
    fun registerDevice(deviceId: String, clientInfo: ClientInfo): RegisteredData? {
        val body = JsonObject().apply {
            addProperty("deviceId", deviceId)
            add("clientInfo", Gson().toJsonTree(clientInfo))
        }
        return NetworkManager.postData<RegisteredData>(PATH_REGISTER, body, object : TypeToken<ApiResponse<RegisteredData>>() {}.type)
            .takeIf { it.isSuccess() }?.data
    }

    /** The newer version the backend offers; null when the app is up to date or the check fails. */
    fun checkVersion(): VersionBean? =
        NetworkManager.getData<VersionBean>(
            PATH_VERSION,
            mapOf("versionCode" to VERSION_CODE.toString(), "platform" to "android"),
            object : TypeToken<ApiResponse<VersionBean>>() {}.type
        ).takeIf { it.isSuccess() }?.data

    /** Sends a report; true when the backend took it. */
    fun submitReport(targetId: String, targetType: String, reason: String, description: String): Boolean {
        val body = JsonObject().apply {
            addProperty("targetId", targetId)
            addProperty("targetType", targetType)
            addProperty("reason", reason)
            addProperty("description", description)
        }
        return NetworkManager.postData<Any>(PATH_REPORT, body, object : TypeToken<ApiResponse<Any>>() {}.type).isSuccess()
    }
}
