package webview

/**
 * What a web container loads.
 * @param bridge the name the page's JS bridge object is registered under
 * @param html the page file, resolved against [url]
 * @param url the page address with its query
 * @param baseCookieUrl the address whose cookies the page shares
 */
data class WebParam(
    val bridge: String,
    val html: String,
    val url: String,
    val baseCookieUrl: String,
)

/** A page to load and the config the page reads through its bridge at start. */
data class WebConfig(
    val webParam: WebParam,
    val initConfig: Map<String, String> = emptyMap(),
)
