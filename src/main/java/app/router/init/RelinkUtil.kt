/*
 * Fetches MM and Google links concurrently for the app-active type and hands one to RelinkService.
 * Both fetches share one start time, which is also used to stamp each result with its elapsed
 * milliseconds.
 */
package app.router.init

import base.ClaymoreApp
import claymore.kit.get
import dispatchers.IoDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import link.LinkRepository
import link.LinkType
import relink2.RelinkService
import relink2.RelinkSource.GoogleRelink
import relink2.RelinkSource.MmRelink

internal object RelinkUtil {
    fun reLink() {
        CoroutineScope(IoDispatchers.default()).launch {
            val startTime = System.currentTimeMillis()
            val linkRepository = get<LinkRepository>()

            // Null if the response, data or URL is null; e.g. a fetch started at 1000 and returned
            // at 1250 stamps 250 ms.
            val defMM = async {
                linkRepository.api()
                    .fetchMmLink(ClaymoreApp.get().application(), LinkType.AppActive, startTime)
                    ?.let { it.data()?.url()?.let { url -> MmRelink(url, System.currentTimeMillis() - startTime) } }
            }

            val defGoogle = async {
                linkRepository.api()
                    .fetchGoogleLink(ClaymoreApp.get().application(), LinkType.AppActive, startTime)
                    ?.let { it.data()?.url()?.let { url -> GoogleRelink(url, System.currentTimeMillis() - startTime) } }
            }

            val mmLink = defMM.await()
            val googleLink = defGoogle.await()
            // Continues only if at least one URL is non-empty.
            if (mmLink?.url.isNullOrEmpty().not() || googleLink?.url.isNullOrEmpty().not()) {
                withContext(IoDispatchers.io()) {
                    // A non-empty MM link takes precedence over the Google link
                    val realRelink = mmLink?.takeIf { it.url.isNotEmpty() } ?: googleLink ?: return@withContext
                    get<RelinkService>().relink(realRelink)
                }
            }
        }
    }
}
