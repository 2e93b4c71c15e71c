/*
 * Captures the generic type ApiResponse<SubscribeStatusData> so Gson can deserialize it at
 * runtime.
 */
package app.wallet.repo

import com.google.gson.reflect.TypeToken
import model.SubscribeStatusData
import response.ApiResponse

private class SubscribeStatusTypeToken : TypeToken<ApiResponse<SubscribeStatusData>>()
