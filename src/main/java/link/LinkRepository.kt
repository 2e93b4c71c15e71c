package link

import android.content.Context
import api.ApiResponse
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import device.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.NetworkManager
import network.postData

/** Why a link is asked for; [value] is its wire name. */
enum class LinkType(val value: String) {
    AppActive("app_active")
}

/** A deferred link the server holds for this device; [url] is null when there is none. */
class LinkData(private val url: String? = null) {
    fun url(): String? = url
}

/** The server's deferred links (bound in META-INF/services/link.LinkRepository). */
interface LinkRepository {
    fun api(): LinkApi
}

interface LinkApi {
    /** The link of the measurement partner (MM) for this device, if any. */
    suspend fun fetchMmLink(context: Context, type: LinkType, startTime: Long): ApiResponse<LinkData>

    /** The link of the Google install referrer for this device, if any. */
    suspend fun fetchGoogleLink(context: Context, type: LinkType, startTime: Long): ApiResponse<LinkData>
}

class LinkRepositoryImpl : LinkRepository, LinkApi {
    override fun api(): LinkApi = this

    override suspend fun fetchMmLink(context: Context, type: LinkType, startTime: Long) =
        fetch(PATH_MM, context, type, startTime)

    override suspend fun fetchGoogleLink(context: Context, type: LinkType, startTime: Long) =
        fetch(PATH_GOOGLE, context, type, startTime)

    private suspend fun fetch(path: String, context: Context, type: LinkType, startTime: Long): ApiResponse<LinkData> =
        withContext(Dispatchers.IO) {
            val body = JsonObject().apply {
                addProperty("type", type.value)
                addProperty("deviceId", DeviceInfo.getDeviceId())
                addProperty("packageName", context.packageName)
                addProperty("startTime", startTime)
            }
            NetworkManager.postData<LinkData>(path, body, object : TypeToken<ApiResponse<LinkData>>() {}.type)
        }

    companion object {
        const val PATH_MM = "/v1/api/link/mm"
        const val PATH_GOOGLE = "/v1/api/link/google"
    }
}
