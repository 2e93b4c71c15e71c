/*
 * Captures the generic type ApiResponse<PromotionData> so Gson can deserialize it at runtime.
 */
package app.wallet.repo

import com.google.gson.reflect.TypeToken
import model.PromotionData
import response.ApiResponse

private class PromotionRespTypeToken : TypeToken<ApiResponse<PromotionData>>()
