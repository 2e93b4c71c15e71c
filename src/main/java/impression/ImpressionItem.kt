package impression

/**
 * An item that reports one impression event ([impressionEvent] with [impressionParams]) when it is
 * first shown; [needImpression] turns false once [markImpressed] ran.
 */
interface ImpressionItem {
    val impressionEvent: String
    val impressionParams: Map<String, String>
    fun needImpression(): Boolean
    fun markImpressed()
}

/** The plain [ImpressionItem]: reports at most once per instance. */
class ImpressionItemImpl(eventName: String, params: Map<String, String>) : ImpressionItem {
    override val impressionEvent: String = eventName
    override val impressionParams: Map<String, String> = params
    private var impressed = false

    override fun needImpression(): Boolean = !impressed

    override fun markImpressed() {
        impressed = true
    }
}
