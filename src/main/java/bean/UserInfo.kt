package bean

import com.google.gson.annotations.SerializedName

/** Profile of a user (`/v1/api/user/info`). */
data class UserInfo(
    @SerializedName("userID") val userId: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("guest") val guest: Boolean = false,
)
