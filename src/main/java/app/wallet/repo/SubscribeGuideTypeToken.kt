/*
 * Captures the generic type ApiResponse<SubscribeGuideData> so Gson can deserialize it at runtime.
 */
package app.wallet.repo

import com.google.gson.reflect.TypeToken
import model.SubscribeGuideData
import response.ApiResponse

private class SubscribeGuideTypeToken : TypeToken<ApiResponse<SubscribeGuideData>>()
