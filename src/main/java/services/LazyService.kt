package services

import claymore.kit.ClassInstanceSequences
import hub.ServiceScope

/**
 * Services looked up from the registry only when asked for. In the REQUIRED scope a missing
 * binding throws; in the OPTIONAL scope it gives null.
 */
class LazyService(private val scope: ServiceScope) {
    fun <T : Any> get(clazz: Class<T>): T? = when (scope) {
        ServiceScope.REQUIRED -> ClassInstanceSequences.instance(clazz)
        ServiceScope.OPTIONAL -> ClassInstanceSequences.instanceOrNull(clazz)
    }
}
