package media

/**
 * What a feed item shows; code is the value of the item's `mediaType` field.
 */
enum class MediaType(val code: Int) {
    VIDEO(0),
    IMAGE(1);

    companion object {
        fun fromCode(code: Int?): MediaType = entries.firstOrNull { it.code == code } ?: VIDEO
    }
}
