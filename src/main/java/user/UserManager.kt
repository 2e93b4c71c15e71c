package user

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.pelneren.moss.common.bean.user.UserBean
import com.tencent.mmkv.MMKV

/**
 * Holds the current user (null when nobody is signed in), persisted as JSON in MMKV "account"
 * so that it survives restarts.
 */
object UserManager {
    private const val KV_ID = "account"
    private const val KEY_USER = "current_user"
    private val gson = Gson()

    @Volatile
    private var loaded = false

    @Volatile
    private var user: UserBean? = null

    private val liveData by lazy { MutableLiveData(current()) }

    fun current(): UserBean? {
        if (!loaded) synchronized(this) {
            if (!loaded) {
                user = MMKV.mmkvWithID(KV_ID)?.decodeString(KEY_USER, null)
                    ?.let { runCatching { gson.fromJson(it, UserBean::class.java) }.getOrNull() }
                loaded = true
            }
        }
        return user
    }

    fun userLiveData(): LiveData<UserBean?> = liveData

    /** Replaces the current user (null signs out), stores it and publishes it. */
    fun update(newUser: UserBean?) {
        synchronized(this) {
            user = newUser
            loaded = true
            MMKV.mmkvWithID(KV_ID)?.let { kv ->
                if (newUser == null) kv.removeValueForKey(KEY_USER) else kv.encode(KEY_USER, gson.toJson(newUser))
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = newUser else liveData.postValue(newUser)
    }

    fun token(): String? = current()?.token
}
