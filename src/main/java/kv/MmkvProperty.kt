package kv

import com.tencent.mmkv.MMKV
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kvdelegate.KvPropertyDelegate

/**
 * A property stored in [mmkv] under [key] (Boolean, String, Int, Long, Float or Double). While the
 * key is absent the property reads [default], which may be null for the non-Boolean types.
 * Setting null removes the key.
 */
class MmkvProperty<T : Any>(
    private val type: KClass<T>,
    private val mmkv: MMKV,
    private val key: String,
    private val default: T?
) : KvPropertyDelegate<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!mmkv.containsKey(key)) return default as T
        return when (type) {
            Boolean::class -> mmkv.decodeBool(key, default as? Boolean ?: false)
            String::class -> mmkv.decodeString(key, default as? String)
            Int::class -> mmkv.decodeInt(key, default as? Int ?: 0)
            Long::class -> mmkv.decodeLong(key, default as? Long ?: 0L)
            Float::class -> mmkv.decodeFloat(key, default as? Float ?: 0f)
            Double::class -> mmkv.decodeDouble(key, default as? Double ?: 0.0)
            else -> throw IllegalStateException("Type:${type.simpleName} not supported by MMKV")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        when (value as Any?) {
            null -> mmkv.removeValueForKey(key)
            is Boolean -> mmkv.encode(key, value as Boolean)
            is String -> mmkv.encode(key, value as String)
            is Int -> mmkv.encode(key, value as Int)
            is Long -> mmkv.encode(key, value as Long)
            is Float -> mmkv.encode(key, value as Float)
            is Double -> mmkv.encode(key, value as Double)
            else -> throw IllegalStateException("Type:${type.simpleName} not supported by MMKV")
        }
    }
}
