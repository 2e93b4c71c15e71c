/*
 * Captures the generic type ApiResponse<SubscribeOrderData> so Gson can deserialize it at runtime.
 */
package app.wallet.repo

import com.google.gson.reflect.TypeToken
import model.SubscribeOrderData
import response.ApiResponse

private class SubscribeOrderTypeToken : TypeToken<ApiResponse<SubscribeOrderData>>()
