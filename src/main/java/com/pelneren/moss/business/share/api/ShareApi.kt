package com.pelneren.moss.business.share.api

import android.net.Uri
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Deferred

interface ShareApi {
    /**
     * Downloads each url and saves it to the device's media collection (videos or pictures). The
     * result holds the saved entries, in url order; an url that fails is left out.
     */
    fun downloadToGallery(fragment: Fragment, urls: List<String>): Deferred<List<Uri>>
}
