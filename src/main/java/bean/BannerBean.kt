package bean

/** A home feed banner: the image it shows. */
data class BannerBean(val imageUrl: String = "")
