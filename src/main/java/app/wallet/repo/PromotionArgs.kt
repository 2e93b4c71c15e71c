/*
 * Matches each product item to the first promotion whose privilege productId equals the item's SKU
 * productId. It keeps only matched items, in input order, and wraps each as an offer sub-item, so
 * null promotion data gives an empty list.
 */
package app.wallet.repo

import com.pelneren.moss.business.wallet.impl.ui.offer.SpecialOfferFragment
import com.pelneren.moss.common.bean.wallet.ProductItem
import model.PromotionData

internal suspend fun promotionArgs(
    items: List<ProductItem>,
    promotion: PromotionData?
): List<SpecialOfferFragment.ViewModel.SubItem> =
    items.map { item ->
        Pair(
            promotion?.promotions?.find { it.privilege?.productId == item.sku.productId },
            item
        )
    }.filter { it.first != null }
        .map {
            SpecialOfferFragment.ViewModel.SubItem(
                priceInfo = it.first!!,
                productItem = it.second
            )
        }
