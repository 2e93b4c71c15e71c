package com.pelneren.moss.common.util

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import logging.Logger

/**
 * Camera photos of a page, through an activity result (album picks are the dialog base's
 * pickImages). Create it while the page is constructed: the result launcher must be registered
 * before the page is created.
 */
class FileHelper(private val fragment: Fragment) {
    private var photoCallback: ((Uri?) -> Unit)? = null
    private var photoUri: Uri? = null

    private val photoLauncher = fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = photoUri
        photoUri = null
        if (saved != true && uri != null) {
            runCatching { fragment.requireContext().contentResolver.delete(uri, null, null) }
        }
        photoCallback?.also { photoCallback = null }?.invoke(uri.takeIf { saved == true })
    }

    /** Takes a photo with the camera into a new gallery entry; null when none is taken. */
    fun takePhoto(callback: (Uri?) -> Unit) {
        val uri = runCatching { newPhotoUri() }.getOrNull()
        if (uri == null) {
            callback(null)
            return
        }
        photoUri = uri
        photoCallback = callback
        runCatching { photoLauncher.launch(uri) }.onFailure {
            Logger.error(TAG) { "camera failed: $it" }
            photoUri = null
            photoCallback = null
            fragment.context?.contentResolver?.delete(uri, null, null)
            callback(null)
        }
    }

    private fun newPhotoUri(): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        return fragment.requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    companion object {
        private const val TAG = "FileHelper"
    }
}
