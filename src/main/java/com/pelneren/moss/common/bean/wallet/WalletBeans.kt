package com.pelneren.moss.common.bean.wallet

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One purchasable plan of the subscribe page as the server describes it. Amounts are in cents.
 */
@Parcelize
data class PrivilegeBean(
    val id: Long? = null,
    val uniqueKey: String? = null,
    val productId: String? = null,
    val planId: Long? = null,
    var planType: Long? = null,
    val productType: Int? = null,
    val chargeType: Int? = null,
    val title: String? = null,
    val validity: String? = null,
    val periodType: Long? = null,
    val statusType: Long? = null,
    val remark: String? = null,
    val changeTips: String? = null,
    val bonusCredits: BonusCredits? = null,
    val bonusAmount: Long? = null,
    val discountAmount: Long? = null,
    val price: Long? = null,
    val currencySymbol: String? = null,
) : Parcelable {
    fun statusType(): Long? = statusType
    fun periodType(): Long? = periodType
    fun id(): Long? = id
}

/** Bonus credits of a plan; each template takes its value through `String.format`. */
@Parcelize
data class BonusCredits(
    val credits: Long? = null,
    val creditsTemplate: String? = null,
    val descTemplate: String? = null,
    val descHighlight: String? = null,
) : Parcelable

/** One feature line of a subscription tab. */
data class PrivilegeDetailBean(val desc: String = "", val icon: String = "", val detail: String = "")

/** A store product as the server lists it; [price] in cents. */
data class ProductBean(
    val productId: String? = null,
    val productType: Int? = null,
    val title: String = "",
    val price: Long = 0,
    val currency: String = "",
    val currencySymbol: String = "",
    val discountRate: Double = 0.0,
    val tierCode: String? = null,
    val freeTrialDays: Int = 0,
)

/** A product with the store's display details; [sku] is the product it was made from. */
data class ProductItem(
    val sku: ProductBean,
    val title: String,
    val priceText: String?,
    val priceAmount: Long,
    val priceUnit: String?,
    val discountRate: Double,
    val tierCode: String?,
    val freeTrialDays: Int,
) {
    fun title(): String = title
}

/** What the model with [modelId] allows; each option call keeps an allowed value, else gives the first one. */
data class ModelControl(
    val modelId: String? = null,
    val qualities: List<String>? = null,
    val durations: List<String>? = null,
    val resolutions: List<String>? = null,
) {
    fun qualityOption(value: String): String? = pick(qualities, value)
    fun durationOption(value: String): String? = pick(durations, value)
    fun resolutionOption(value: Any?): String? = pick(resolutions, value?.toString())

    private fun pick(allowed: List<String>?, value: String?): String? =
        if (allowed.isNullOrEmpty()) null else value?.takeIf { it in allowed } ?: allowed.first()
}

/**
 * The user's equity: member level (0 = none), remaining watermark-free downloads, credits and
 * the model controls.
 */
data class UserEquityData(
    val displayName: String = "",
    val equityLabel: String? = null,
    val memberLevel: Int? = null,
    @SerializedName("remainingCount") private val remaining: Int = 0,
    val credits: Long = 0,
    val modelControls: List<ModelControl>? = null,
) {
    fun displayName(): String = displayName
    fun equityLabel(): String = equityLabel.orEmpty()
    fun memberLevel(): Int? = memberLevel
    fun remainingCount(): Int = remaining
}
