package creation

/**
 * The kinds of creation the create page offers.
 * @param value the page name, used in the create page URL (`page=`) and in deep links
 * @param code the type code the server uses for generated assets
 * @param sceneId the upload scene of images picked for this type
 */
enum class CreateType(val value: String, val code: Int, val sceneId: Int) {
    I2V("i2v", 1, 1),
    T2V("t2v", 2, 2),
    A2I("a2i", 3, 3),
    S2V("s2v", 4, 4),
    AGENT_TEMPLATE("template", 5, 5);

    /** The value sent as `type` in analytics events. */
    val analyticsValue: Int get() = code

    /** The value sent as `function` in click events. */
    val eventKey: String get() = value

    fun value(): String = value

    fun typeName(): String = value

    fun reportName(): String = value

    companion object {
        /** The type whose page name is [page] (case ignored), or null for an unknown page. */
        fun fromPage(page: String?): CreateType? = entries.firstOrNull { it.value.equals(page, ignoreCase = true) }
    }
}
