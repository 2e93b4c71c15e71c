/*
 * Captures the generic type ApiResponse<UserEquityData> so Gson can deserialize it at runtime.
 */
package app.wallet.repo

import com.google.gson.reflect.TypeToken
import com.pelneren.moss.common.bean.wallet.UserEquityData
import response.ApiResponse

private class UserEquityDataTypeToken : TypeToken<ApiResponse<UserEquityData>>()
