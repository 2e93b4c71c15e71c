package product

import com.pelneren.moss.common.bean.wallet.ProductItem

/** The price in currency units (the item keeps cents). */
fun ProductItem.priceValue(): Double = priceAmount / 100.0
