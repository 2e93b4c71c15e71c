package resolver

import hub.ServiceScope
import services.LazyService

/** Gives the services of a scope; bound in the registry. */
interface ServiceResolver {
    fun resolve(scope: ServiceScope): LazyService
}

object DefaultServiceResolver : ServiceResolver {
    override fun resolve(scope: ServiceScope): LazyService = LazyService(scope)
}
