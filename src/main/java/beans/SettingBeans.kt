package beans

import com.google.gson.annotations.SerializedName

/** A creation entry of the home page: its create type value and its label. */
class SettingItem(
    @SerializedName("typeId") private val typeIdValue: String? = null,
    @SerializedName("name") private val nameValue: String? = null
) {
    fun typeId(): String? = typeIdValue

    fun name(): String? = nameValue
}

/** The creation entries, offered only to app versions of at least [minVersion]. */
class GenerationEntriesBean(val minVersion: Long = 0L, val entries: List<SettingItem>? = null)

/** The "what's new" intro of a version, shown once per [id] to versions up to [maxVersion]. */
class IntroBean(val id: Int = 0, val maxVersion: Int = 0, val title: String = "", val content: String = "")

/** The text and link of the watermark removal rules; [keyword] is highlighted inside [text]. */
class WatermarkRulesBean(val text: String = "", val keyword: String = "", val linkUrl: String = "")

/** The monthly special alert. */
class AlertBean(
    val dialogTitle: String = "",
    val title: String = "",
    val content: String = "",
    val dialogHint: String? = null,
    val popupTitle: String = "",
    val popupType: Int = 0
)

/** The credit reward offered to users of the old plans. */
class RewardBean(val title: String = "", val description: String = "")

/** A newer app version; the check gives none when the app is up to date. */
class VersionBean(
    val versionCode: Int = 0,
    val versionName: String = "",
    val title: String = "",
    val content: String = "",
    val downloadUrl: String = "",
    val force: Boolean = false
)

/** What the server answers a device registration with. */
class RegisteredData(val deviceId: String? = null, val version: Int? = null)

/** The device and app facts sent with a device registration. */
class ClientInfo(
    val localId: String = "",
    val platform: String = "android",
    val osVersion: String = "",
    val model: String = "",
    val appVersion: Int = 0,
    val versionName: String = "",
    val language: String = ""
)
