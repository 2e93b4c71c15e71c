package tier

/** A product tier; levels 1 to 6 are period tiers, 7 and up are discounted tiers. */
data class Tier(val level: Int)

/** Reads tier codes of the form `tier_<level>`. */
object TierParser {
    private const val PREFIX = "tier_"

    /** Null for no code; throws IllegalArgumentException for a code of another form. */
    fun parse(code: String?): Tier? {
        if (code.isNullOrEmpty()) return null
        require(code.startsWith(PREFIX)) { "bad tier code: $code" }
        return Tier(code.removePrefix(PREFIX).toInt())
    }
}
