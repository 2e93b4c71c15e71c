package bean

import com.google.gson.annotations.SerializedName

/** A renewed session token; [expireTime] in epoch milliseconds. */
data class TokenBean(
    @SerializedName("token") val token: String? = null,
    @SerializedName("expireTime") val expireTime: Long = 0,
)
