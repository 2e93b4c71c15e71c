package social

import android.graphics.drawable.Drawable

/**
 * A social media account of the app: [title] of the network, the account [handle], its [icon] (or
 * an [iconUrl]), the page [url], and whether it is [featured] (listed first and highlighted).
 */
class SocialLink(
    val title: String,
    val handle: String,
    val icon: Drawable?,
    val iconUrl: String? = null,
    val url: String,
    val featured: Boolean = false
) {
    override fun toString(): String = "SocialLink(title=$title, handle=$handle, url=$url, featured=$featured)"
}
