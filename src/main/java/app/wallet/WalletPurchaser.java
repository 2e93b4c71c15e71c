/*
 * Purchase and product-mapping operations declared as Kotlin suspend functions: each takes a
 * trailing Continuation and returns Object, which is either the result itself or the coroutine
 * suspension marker, with the result later delivered through the continuation.
 */
package app.wallet;

import nullness.Nullable;

import android.app.Activity;

import com.pelneren.moss.common.bean.wallet.ProductBean;
import com.pelneren.moss.common.bean.wallet.ProductItem;

import java.util.List;

import annotation.ApiMethod;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface WalletPurchaser {
    /**
     * One-time and subscription purchases differ only in the options type; both resume with a
     * PurchaseResult.
     */
    @Nullable
    @ApiMethod
    Object purchase(@NotNull Activity activity, @NotNull PurchaseParams params, @NotNull PurchaseOptions options, @NotNull Continuation<? super PurchaseResult> continuation);

    @Nullable
    @ApiMethod
    Object purchaseSubscription(@NotNull Activity activity, @NotNull PurchaseParams params, @NotNull SubscriptionOptions options, @NotNull Continuation<? super PurchaseResult> continuation);

    /**
     * Both mapping methods turn a ProductBean list into a ProductItem list.
     */
    @Nullable
    @ApiMethod
    Object toDisplayItems(@NotNull List<ProductBean> list, @NotNull Continuation<? super List<ProductItem>> continuation);

    @Nullable
    @ApiMethod
    Object toProductItems(@NotNull List<ProductBean> list, @NotNull Continuation<? super List<ProductItem>> continuation);
}
