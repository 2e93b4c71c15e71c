package mediatype

/** Kind of media a create entry makes. */
enum class MediaType { Video, Image }
