// Stand-in for the Asgard crash-protection SDK's storage type (outside SDK, no registry serves it).
package asgard.storage

interface KeyValueCache {
    fun commit()
    fun putInt(key: String, value: Int)
    fun getInt(key: String, defaultValue: Int): Int
}
