package flags

import app.report.ReportCallback
import com.tencent.mmkv.MMKV

/**
 * The settings flag (MMKV "flag_store"), handed to the actions posted through the settings service.
 */
object FlagStore {
    private const val KEY_FLAG = "flag"
    private val store get() = MMKV.mmkvWithID("flag_store")

    fun getFlag(): Boolean = store.decodeBool(KEY_FLAG, false)

    fun saveFlag(value: Boolean) {
        store.encode(KEY_FLAG, value)
    }

    fun execute(action: ReportCallback) = action.onResult(getFlag())
}
