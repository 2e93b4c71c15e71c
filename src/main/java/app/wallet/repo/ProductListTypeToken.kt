/*
 * Captures the generic type ApiResponse<ProductListData> so Gson can deserialize it at runtime.
 */
package app.wallet.repo

import com.google.gson.reflect.TypeToken
import model.ProductListData
import response.ApiResponse

private class ProductListTypeToken : TypeToken<ApiResponse<ProductListData>>()
