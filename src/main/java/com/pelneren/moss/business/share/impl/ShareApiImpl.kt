/*
 * Downloads a list of URLs with one shared OkHttp client and writes each response body into a new
 * MediaStore row: images go to the image collection, anything else to the video collection.
 * downloadToGallery starts a single coroutine on the IO dispatcher in the fragment's lifecycle
 * scope. That coroutine calls save for each url in turn, so downloads run one after another. A
 * failing url is logged and dropped, so the result can be shorter than the input. save owns the
 * row it inserts and deletes it again if the copy fails.
 */
package com.pelneren.moss.business.share.impl

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pelneren.moss.business.share.api.ShareApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

class ShareApiImpl : ShareApi {
    /**
     * Created on the first save call and then reused for every later download.
     */
    private val client by lazy { OkHttpClient() }

    override fun downloadToGallery(fragment: Fragment, urls: List<String>): Deferred<List<Uri>> {
        // Read on the calling thread, where requireContext throws at once if the fragment is not
        // attached, instead of failing inside the Deferred.
        val context = fragment.requireContext().applicationContext
        return fragment.lifecycleScope.async(Dispatchers.IO) {
            urls.mapNotNull { url ->
                runCatching { save(context, url) }
                    .onFailure { Logger.error(TAG) { "download $url failed: $it" } }
                    .getOrNull()
            }
        }
    }

    private fun save(context: Context, url: String): Uri {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
            val body = requireNotNull(response.body) { "empty body" }
            val name = Uri.parse(url).lastPathSegment?.takeIf { it.isNotEmpty() } ?: "media_${System.currentTimeMillis()}"
            // The MIME type is tried in order: the response's type/subtype without parameters,
            // then a lookup by extension ("clip.png" gives "image/png"), then "video/mp4". A name
            // without a dot looks up "".
            val mime = body.contentType()?.let { "${it.type}/${it.subtype}" }
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', ""))
                ?: "video/mp4"
            val isImage = mime.startsWith("image/")
            val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                // The RELATIVE_PATH column exists only from Android 10 (Q), so it is set only
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES)
                }
            }
            val resolver = context.contentResolver
            // A null insert result becomes an exception, so runCatching in downloadToGallery logs
            // it and skips this url.
            val uri = requireNotNull(resolver.insert(collection, values)) { "MediaStore insert failed" }
            try {
                requireNotNull(resolver.openOutputStream(uri)) { "no output stream" }.use { out ->
                    body.byteStream().use { it.copyTo(out) }
                }
            } catch (e: Exception) {
                // Removes the half-written row so it does not stay in the media collection. The
                // rethrow still lets the caller log the failure and leave the url out.
                resolver.delete(uri, null, null)
                throw e
            }
            return uri
        }
    }

    companion object {
        private const val TAG = "ShareApiImpl"
    }
}
