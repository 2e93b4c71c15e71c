package hometab

import api.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import network.NetworkManager
import network.getData

/** The home page's tab configuration as the server sends it. */
data class HomeTabConfig(val tabs: List<TabBean>? = null)

data class TabBean(val id: String = "", val name: String = "", val labels: List<Label>? = null)

/** A tab label; its [type] picks the tab's badge (1, 2 or 3). */
data class Label(val type: Int? = null)

/**
 * The home tabs: the last fetched configuration is cached in MMKV so the next start shows the
 * tabs at once, and [fetchConfig] loads the current one from the server. Also keeps whether the
 * credit bar's tip is still shown.
 */
object HomeTabRepository {
    private const val TAG = "HomeTabRepository"
    private const val PATH_TAB_CONFIG = "/v1/api/home/tab/config"
    private const val KEY_TAB_CONFIG = "home_tab_config"
    private const val KEY_CREDIT_TIP_VISIBLE = "credit_tip_visible"

    private val gson = Gson()

    private fun kv(): MMKV? = MMKV.mmkvWithID(TAG)

    /** The configuration of the last successful fetch, or null when none was cached. */
    fun getCachedConfig(): HomeTabConfig? {
        val json = kv()?.decodeString(KEY_TAB_CONFIG, null) ?: return null
        return runCatching { gson.fromJson(json, HomeTabConfig::class.java) }.getOrNull()
    }

    /** Loads the configuration from the server; a non-empty one is cached. Null on failure. */
    suspend fun fetchConfig(): HomeTabConfig? = withContext(Dispatchers.IO) {
        val type = object : TypeToken<ApiResponse<HomeTabConfig>>() {}.type
        val response: ApiResponse<HomeTabConfig> = NetworkManager.getData(PATH_TAB_CONFIG, emptyMap(), type)
        val config = response.data.takeIf { response.isSuccess }
        if (config == null) {
            Logger.i(TAG) { "fetch tab config failed: ${response.error?.message}" }
        } else if (!config.tabs.isNullOrEmpty()) {
            kv()?.encode(KEY_TAB_CONFIG, gson.toJson(config))
        }
        config
    }

    fun isCreditTipVisible(): Boolean = kv()?.decodeBool(KEY_CREDIT_TIP_VISIBLE, true) ?: true

    fun setCreditTipVisible(visible: Boolean) {
        kv()?.encode(KEY_CREDIT_TIP_VISIBLE, visible)
    }
}
