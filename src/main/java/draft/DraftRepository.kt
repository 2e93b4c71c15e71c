package draft

import com.google.gson.Gson
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.tencent.mmkv.MMKV
import creation.CreateType

/** The create page's unfinished work, one draft per create type, kept in MMKV "creator_draft". */
object DraftRepository {
    private val gson = Gson()

    private fun kv(): MMKV = MMKV.mmkvWithID("creator_draft")

    private fun key(type: CreateType) = "draft_${type.value}"

    /** The stored draft of [type], or null when there is none or it cannot be read. */
    fun findDraft(type: CreateType): CreateInitParam? {
        val json = kv().decodeString(key(type), null) ?: return null
        return runCatching { gson.fromJson(json, CreateInitParam::class.java) }.getOrNull()
            ?.takeIf { (it.type as CreateType?) != null }
    }

    fun save(param: CreateInitParam) {
        kv().encode(key(param.type), gson.toJson(param))
    }

    fun clear(type: CreateType) {
        kv().removeValueForKey(key(type))
    }
}
