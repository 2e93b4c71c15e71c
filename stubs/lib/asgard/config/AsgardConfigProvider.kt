// Stand-in for the Asgard crash-protection SDK's configuration type (outside SDK, no registry serves it).
package asgard.config

import android.app.Application
import asgard.storage.KeyValueCache

interface AsgardConfigProvider {
    val application: Application
    val timeoutMillis: Long
    val logger: ExceptionLogger
    val cache: KeyValueCache
}
