/*
 * Aliases the app dispatchers object and exposes its Default-backed background dispatcher.
 */
package dispatcher

import kotlinx.coroutines.CoroutineDispatcher

typealias IoDispatchers = dispatch.IoDispatchers

typealias AppDispatchers = dispatch.IoDispatchers

fun backgroundDispatcher(): CoroutineDispatcher = dispatch.IoDispatchers.background()
