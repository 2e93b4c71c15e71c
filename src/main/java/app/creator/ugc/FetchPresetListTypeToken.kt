/*
 * Subclassing TypeToken keeps the full generic response type available to Gson at runtime.
 */
package app.creator.ugc

import model.PresetListItem
import com.google.gson.reflect.TypeToken
import api.ApiResponse

internal class FetchPresetListTypeToken : TypeToken<ApiResponse<List<PresetListItem>>>()
