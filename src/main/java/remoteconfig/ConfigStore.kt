package remoteconfig

import android.os.Handler
import android.os.Looper
import api.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import listener.ReportEvent
import logging.Logger
import network.NetworkManager
import network.getData
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * The remote configs by name. "common_config" is always present: until the backend answers it
 * holds the last loaded copy (kept in MMKV), or nothing, so every value is at its default.
 */
object ConfigStore {
    const val COMMON_CONFIG = "common_config"

    private val configs = ConcurrentHashMap<String, Config>()

    init {
        register(COMMON_CONFIG)
    }

    fun getConfig(name: String): Config? = configs[name]

    fun register(name: String): Config = configs.getOrPut(name) { Config(name) }

    /** Loads every config from the backend; blocking, so call it off the main thread. */
    fun load() {
        configs.values.forEach { it.load() }
    }
}

/**
 * One remote config. Values are read from the stored copy on every call; listeners hear each load
 * on the main thread, and a listener added after a load hears that load at once.
 */
class Config(val name: String) {
    private val listeners = CopyOnWriteArrayList<ReportEvent>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    var isLoaded = false
        private set

    private val store get() = MMKV.mmkvWithID(STORE_ID)

    fun json(): JSONObject = runCatching { JSONObject(store.decodeString(name, null) ?: "{}") }.getOrDefault(JSONObject())

    fun <T : Any> getValue(clazz: KClass<T>): T = gson.fromJson(json().toString(), clazz.java)

    fun addListener(listener: ReportEvent) {
        listeners.add(listener)
        if (isLoaded) listener.onEvent(json())
    }

    fun removeListener(listener: ReportEvent) {
        listeners.remove(listener)
    }

    /** Fetches this config; false (keeping the stored copy) when the backend gives none. */
    fun load(): Boolean {
        val response = NetworkManager.getData<JsonObject>(PATH, mapOf("name" to name), responseType)
        val data = response.data
        if (!response.isSuccess() || data == null) {
            Logger.error(TAG) { "loading $name failed: code ${response.error?.code}" }
            return false
        }
        update(JSONObject(data.toString()))
        return true
    }

    fun update(json: JSONObject) {
        store.encode(name, json.toString())
        isLoaded = true
        mainHandler.post { listeners.forEach { it.onEvent(json) } }
    }

    private companion object {
        const val TAG = "ConfigStore"
        const val PATH = "/v1/api/setting/config"
        const val STORE_ID = "remote_config"
        val gson = Gson()
        val responseType = object : TypeToken<ApiResponse<JsonObject>>() {}.type
    }
}
