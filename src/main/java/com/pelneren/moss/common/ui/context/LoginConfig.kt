package com.pelneren.moss.common.ui.context

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a login request was raised: the entry point reported with it and whether the caller still
 * runs its action (with false) when the user backs out of the login page.
 */
@Parcelize
data class LoginConfig(
    val enterFrom: String? = null,
    val notifyOnCancel: Boolean = true,
) : Parcelable
