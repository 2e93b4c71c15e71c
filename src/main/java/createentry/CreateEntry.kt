package createentry

import mediatype.MediaType

/** A create button of the home page and the kind of media it makes. */
data class CreateEntry(val mediaType: MediaType)
