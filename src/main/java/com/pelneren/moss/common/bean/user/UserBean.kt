package com.pelneren.moss.common.bean.user

import com.google.gson.annotations.SerializedName

/** A signed-in user as the login calls return it, with the session [token]. */
data class UserBean(
    @SerializedName("userID") val userId: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    /** Signed in through guest login. */
    @SerializedName("guest") val guest: Boolean = false,
)
