/*
 * Re-exports the dispatch package's IO dispatchers and main dispatcher under the coroutine
 * package.
 */
package coroutine

import kotlinx.coroutines.CoroutineDispatcher

typealias IoDispatchers = dispatch.IoDispatchers

fun mainDispatcher(): CoroutineDispatcher = dispatch.IoDispatchers.main()
