/*
 * Two aliases of the app dispatchers object, plus shortcuts to its IO and Main dispatchers.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

typealias IoDispatchers = dispatch.IoDispatchers

typealias AppDispatchers = dispatch.IoDispatchers

fun ioDispatcher(): CoroutineDispatcher = dispatch.IoDispatchers.io()

fun mainDispatcher(): CoroutineDispatcher = dispatch.IoDispatchers.main()
