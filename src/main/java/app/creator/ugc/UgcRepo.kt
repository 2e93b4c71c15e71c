/*
 * Serves the user-generated-content server calls and keeps two agreement flags in MMKV. The flags
 * live in the MMKV instance with id UgcRepo, default to false until set, and are read fresh on
 * every call. Each suspend call switches to Dispatchers.IO and passes a path, a body or an empty
 * query, and a Gson TypeToken to NetworkManager's getData or postData, returning the parsed
 * ApiResponse.
 */
package app.creator.ugc

import api.ApiResponse
import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ImageItem
import model.PresetListItem
import network.NetworkManager
import network.getData
import network.postData

/**
 * The user-generated-content calls: presets, file upload, subject detection and the character
 * library, plus the subject-agreement flags (MMKV "UgcRepo").
 */
object UgcRepo {
    private const val KEY_A2I_AGREED = "a2i_agreed"
    private const val KEY_S2V_AGREED = "s2v_agreed"

    private fun kv(): MMKV = MMKV.mmkvWithID("UgcRepo")

    fun isA2iEnabled(): Boolean = kv().decodeBool(KEY_A2I_AGREED, false)

    fun isS2vEnabled(): Boolean = kv().decodeBool(KEY_S2V_AGREED, false)

    fun setA2iAgreed(agreed: Boolean) {
        kv().encode(KEY_A2I_AGREED, agreed)
    }

    fun setS2vAgreed(agreed: Boolean) {
        kv().encode(KEY_S2V_AGREED, agreed)
    }

    /** The I2V images: the user's uploads first, then the preset ones. */
    suspend fun fetchPresetsI2V(): ApiResponse<ImagePresetPage>? = withContext(Dispatchers.IO) {
        // The anonymous TypeToken subclass keeps the generic argument of
        // ApiResponse<ImagePresetPage> at runtime, which Gson needs to parse the data.
        NetworkManager.getData<ImagePresetPage>(
            "/v1/api/multimodal/preset/i2v",
            emptyMap(),
            object : TypeToken<ApiResponse<ImagePresetPage>>() {}.type
        )
    }

    /** The image presets of the other create types, user presets included. */
    suspend fun fetchPresetsDefault(): ApiResponse<List<PresetListItem>>? = withContext(Dispatchers.IO) {
        NetworkManager.getData<List<PresetListItem>>("/v1/api/multimodal/preset/list", emptyMap(), FetchPresetListTypeToken().type)
    }

    suspend fun saveCharacterLib(characterIds: List<String>): ApiResponse<Any>? = withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            // Sends the ids as a JSON array under characterIDs, in list order; an empty list sends
            // an empty array.
            add("characterIDs", JsonArray().apply { characterIds.forEach { add(it) } })
        }
        NetworkManager.postData<Any>("/v1/api/multimodal/character/save", body, object : TypeToken<ApiResponse<Any>>() {}.type)
    }

    /**
     * Uploads an image file (base64 in a JSON body); the answer is the stored file's id and url.
     */
    suspend fun uploadImage(
        bytes: ByteArray,
        fileName: String,
        mimeType: String,
        extra: Map<String, Any?>,
    ): ApiResponse<UploadFileBean> = withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            addProperty("fileName", fileName)
            addProperty("mimeType", mimeType)
            // NO_WRAP keeps the base64 on one line, without the line breaks DEFAULT would insert
            // every 76 characters.
            addProperty("content", Base64.encodeToString(bytes, Base64.NO_WRAP))
            // Extra entries become string properties through toString, and null values are
            // skipped. A key equal to fileName, mimeType or content overwrites that property: for
            // example, extra mapOf("content" to 1) sends content "1".
            extra.forEach { (key, value) -> value?.let { addProperty(key, it.toString()) } }
        }
        NetworkManager.postData<UploadFileBean>("/v1/api/file/upload", body, object : TypeToken<ApiResponse<UploadFileBean>>() {}.type)
    }
}

data class ImagePresetPage(
    @SerializedName("pages") val pages: List<ImageItem>? = null,
)

data class UploadFileBean(
    @SerializedName("id") val id: String? = null,
    @SerializedName("url") val url: String? = null,
)
