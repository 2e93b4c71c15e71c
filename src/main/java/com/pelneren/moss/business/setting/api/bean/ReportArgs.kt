package com.pelneren.moss.business.setting.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the report page reports: the target's id and kind (e.g. "video"). */
@Parcelize
data class ReportArgs(val targetId: String, val targetType: String) : Parcelable

/** What the report dialog reports: the target's id and kind (e.g. "video"). */
@Parcelize
data class ReportDialogArgs(val targetId: String, val targetType: String) : Parcelable
