/*
 * Page data whose tabs, tip and lastProductId getters return durationList, title and receipt.
 */
package subscription

data class SubscribePageInfo(
    val durationList: List<SubscribePageItem>,
    val title: String = "",
    val receipt: String? = null
) {
    val tabs: List<SubscribePageItem> get() = durationList
    val tip: String get() = title
    val lastProductId: String? get() = receipt
}
