/*
 * Matches each product to the first page privilege with the same productId as its SKU and drops
 * unmatched products. It builds card items in input order, so null privileges give an empty list.
 */
package app.wallet.repo

import com.pelneren.moss.common.bean.wallet.ProductItem
import model.SubscribePageInfo
import subscription.SubscriptionCardBinder

internal fun subscribePageInfo(
    products: List<ProductItem>,
    pageInfo: SubscribePageInfo
): List<SubscriptionCardBinder.Item> = products
    .map { item ->
        Pair(
            pageInfo.privileges?.find { it.productId == item.sku.productId },
            item
        )
    }
    .filter { it.first != null }
    .map {
        SubscriptionCardBinder.Item(
            bean = it.first!!,
            product = it.second
        )
    }
