package tools

import android.content.ContentResolver
import android.net.Uri

/** True for a file, content or app-resource uri, i.e. an image not yet uploaded. */
fun Uri.isLocalResource(): Boolean = when (scheme) {
    null, ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE -> true
    else -> false
}
