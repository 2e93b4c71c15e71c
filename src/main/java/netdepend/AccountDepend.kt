package netdepend

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import network.NetworkManager
import kotlin.coroutines.CoroutineContext

/**
 * What the account calls need from the app: the context their blocking requests run in, the
 * HTTP client and a log.
 */
interface AccountDepend {
    val context: CoroutineContext?
    val networkClient: NetworkClient?
    fun log(priority: Int, tag: String, msg: String)

    /**
     * Blocking requests returning the reply text (the error body for a non-2xx reply); they throw
     * when no reply arrives.
     */
    interface NetworkClient {
        val gson: Gson

        /** [params] go to the query, [extra] to the headers. */
        fun get(path: String, params: Map<String, String>, extra: Map<String, String> = emptyMap()): String?

        /** [params] fill the path (or the query), [extra] go to the headers. */
        fun post(path: String, params: Map<String, String>, body: JsonObject, extra: Map<String, String>): String?
    }

    companion object {
        /** The app's depend: requests on [Dispatchers.IO] through [NetworkManager]. */
        fun default(): AccountDepend = DefaultAccountDepend
    }
}

private object DefaultAccountDepend : AccountDepend {
    override val context: CoroutineContext = Dispatchers.IO

    override val networkClient: AccountDepend.NetworkClient = object : AccountDepend.NetworkClient {
        override val gson: Gson get() = NetworkManager.jsonParser

        override fun get(path: String, params: Map<String, String>, extra: Map<String, String>): String? =
            NetworkManager.httpInterface.get(path, params, extra, null).execute().text()

        override fun post(path: String, params: Map<String, String>, body: JsonObject, extra: Map<String, String>): String? =
            NetworkManager.httpInterface.postJson(path, params, body, emptyMap(), null, extra).execute().text()
    }

    override fun log(priority: Int, tag: String, msg: String) {
        Log.println(priority, tag, msg)
    }

    private fun network.HttpInterface.Response.text(): String? = body() ?: errorBody()?.string()
}
