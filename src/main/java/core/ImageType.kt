package core

import android.net.Uri
import android.webkit.MimeTypeMap
import util.ActivityStack

/**
 * The image format of [uri] for events, e.g. "jpeg" or "png": from the content type the resolver
 * gives, else from the file extension; "unknown" when neither is known.
 */
fun getImageType(uri: Uri): String {
    val mime = runCatching { ActivityStack.currentContext.contentResolver.getType(uri) }.getOrNull()
    return mime?.substringAfter('/', "")?.takeIf { it.isNotEmpty() }
        ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase().takeIf { it.isNotEmpty() }
        ?: "unknown"
}
