package com.pelneren.moss.business.wallet.impl.ui.subscription

import android.os.Parcelable
import com.pelneren.moss.common.bean.wallet.PrivilegeBean
import kotlinx.parcelize.Parcelize

/** The upgrade confirmation: from the base plan's [productId] to [privilege]. */
@Parcelize
data class SubUpgradeParams(
    val productId: String,
    val privilege: PrivilegeBean,
    val planName: String? = privilege.title,
) : Parcelable
