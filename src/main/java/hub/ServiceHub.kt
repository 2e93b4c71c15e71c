package hub

/** How strictly a service must be found. */
enum class ServiceScope { REQUIRED, OPTIONAL }

/** Entry point of service resolution: the scopes callers resolve in. */
class ServiceHub private constructor() {
    val requiredScope: ServiceScope = ServiceScope.REQUIRED
    val optionalScope: ServiceScope = ServiceScope.OPTIONAL

    companion object {
        private val instance = ServiceHub()

        fun get(): ServiceHub = instance
    }
}
