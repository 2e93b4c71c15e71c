package com.pelneren.moss.account.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How a verification signed the user in. */
enum class LoginType { DEFAULT, SMS, ONE_KEY, GUEST }

/** Input of LoginVerifyActivity: an optional phone to fill in, its region code and invite code. */
@Parcelize
data class LoginVerifyParams(
    val phone: String? = null,
    val regionCode: String = "+86",
    val inviteCode: String? = null,
) : Parcelable

@Parcelize
data class LoginVerifyResult(val success: Boolean, val loginType: LoginType) : Parcelable
