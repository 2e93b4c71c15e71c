package com.pelneren.moss.business.user.impl.oversea

import com.pelneren.moss.business.user.impl.R

/** Layout ids of the user module's data-binding layouts (equal to their R.layout ids). */
object UserConstants {
    object Layout {
        @JvmField
        val USER_LOGIN_DIALOG_LAYOUT: Int = R.layout.user_login_dialog_layout
    }
}
