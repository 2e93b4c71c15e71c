/*
 * Captures the generic type ApiResponse<SubscribeConfigData> so Gson can deserialize it at
 * runtime.
 */
package app.wallet.repo

import com.google.gson.reflect.TypeToken
import model.SubscribeConfigData
import response.ApiResponse

private class SubscribeConfigTypeToken : TypeToken<ApiResponse<SubscribeConfigData>>()
