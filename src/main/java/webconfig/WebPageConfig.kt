package webconfig

/** The address a web page screen loads. */
data class WebUrl(val value: String)

/** What a web page screen shows: the page and its title (empty: the page's own title). */
data class WebPageConfig(val url: WebUrl, val title: String = "")
