package com.pelneren.moss.business.home.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A request to the home page, e.g. to show the tab with [tabId]; handed to the main page by
 * [home.HomeRouter].
 */
@Parcelize
data class HomeAction(val tabId: String) : Parcelable
