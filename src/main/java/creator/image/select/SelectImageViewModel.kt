/*
 * Loads the images a user can pick from, turns each loaded page into selection rows, and opens a
 * full-screen sheet where one image is chosen. The create type in the parameter decides the path:
 * I2V fetches preset pages and keeps ImageItem entries, while any other type fetches default
 * presets and keeps PresetListItem entries. loadDataAsync yields the LoadResult that
 * convertToSelections maps into DiffItem rows. showImageSheet works on Image objects already built
 * and hands the chosen one back through a callback.
 */
package creator.image.select

import adapter.ImageItems
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.common.util.debounceClick
import com.pelneren.moss.common.util.getStatusBarHeight
import com.pelneren.moss.common.util.marginTop
import creation.CreateType
import databinding.SelectSheetBinding
import diff.DiffItem
import model.ImageItem
import model.PresetListItem
import network.getOrNull
import network.isSuccess
import paging.BaseViewModel
import paging.LoadResult
import paging.LoadType
import paging.Refresh
import app.creator.ugc.UgcRepo
import sheet.PopupOptions
import sheet.SheetPresenter
import state.LoadingState
import state.ViewState
import state.ViewStateImpl
import util.dp
import util.merge

/**
 * The BaseImageOption members are delegated to a BaseImageOptionImpl instance created for each
 * view model.
 */
class SelectImageViewModel(
    private val selectImageParam: SelectImageParam
) : BaseViewModel(), BaseImageOption by BaseImageOptionImpl() {
    /**
     * These values are read once from the parameter at construction and stay fixed for the life of
     * the view model.
     */
    private val multiSelect = selectImageParam.multiSelect
    private val type = selectImageParam.createType
    private val subjectEnabled = selectImageParam.isSubjectEnabled()
    /**
     * The state starts with showAction set to false.
     */
    override var state: ViewState = ViewStateImpl(showAction = false)

    fun isMultiSelect() = multiSelect

    fun isSubjectEnabled() = subjectEnabled

    override suspend fun convertToSelections(
        pageData: LoadResult,
        loadType: LoadType
    ): List<DiffItem> {
        return when (type) {
            CreateType.I2V -> {
                pageData.items
                    .filterIsInstance<ImageItem>()
                    .mapNotNull { item ->
                        if (item.name.isNullOrEmpty() || item.url.isNullOrEmpty()) {
                            null
                        } else {
                            Image(
                                id = item.name ?: "",
                                url = item.url ?: "",
                                previewUrl = item.url ?: "",
                            )
                        }
                    }.map {
                        ImageItems.Selection(type, it)
                    }
            }

            else -> {
                pageData.items
                    .filterIsInstance<PresetListItem>()
                    .mapNotNull { item ->
                        val presetItem = item.detail
                        // A preset is kept only when its detail, its id, and the detail's name and
                        // url are all present, so the id!! below cannot throw.
                        if (presetItem == null || item.id.isNullOrEmpty() || presetItem.name.isNullOrEmpty() || presetItem.url.isNullOrEmpty()) {
                            null
                        } else {
                            // The preview comes from the detail's desc, and every preset image is
                            // marked selected.
                            Image(
                                id = presetItem.name ?: "",
                                url = presetItem.url ?: "",
                                previewUrl = presetItem.desc ?: "",
                                downloadUrl = presetItem.url ?: "",
                                imageId = item.id!!,
                                selected = true,
                            )
                        }
                    }
                    .map {
                        ImageItems.Selection(type, it)
                    }
            }
        }
    }

    override suspend fun loadDataAsync(
        loadType: LoadType,
        byDispatch: Boolean,
        extra: Bundle?
    ): LoadResult {
        // Only a Refresh load shows the loading state; other load types fetch without it.
        if (loadType is Refresh) {
            stateLiveData().merge(LoadingState())
        }
        // For I2V the pages of the response are used; for other types the body itself is used. A
        // null or failed response leaves data null.
        val data = if (type == CreateType.I2V) {
            UgcRepo.fetchPresetsI2V()?.takeIf { it.isSuccess() }?.getOrNull()?.pages
        } else {
            UgcRepo.fetchPresetsDefault()?.takeIf { it.isSuccess() }?.getOrNull()
        }
        // Success here means only that data was not null. A failed fetch gives an empty list with
        // the flag false.
        return LoadResult(data != null, items = data ?: emptyList())
    }

    fun showImageSheet(
        context: Context,
        imageList: List<Image>,
        image: Image?,
        callback: (Image) -> Unit
    ) {
        // I2V images are matched by imageUrl and others by id. A null image is compared as null,
        // and no match gives -1.
        var currentIndex = imageList.indexOfFirst {
            when (type) {
                CreateType.I2V -> it.imageUrl == image?.imageUrl
                else -> it.id == image?.id
            }
        }
        // A -1 result becomes 0, so the sheet opens on the first image. With an empty list,
        // getOrNull returns null and the select button does nothing.
        currentIndex = currentIndex.coerceAtLeast(0)

        SheetPresenter.show(
            context = context,
            images = imageList.map {
                when (type) {
                    // The sheet gets preview URLs for I2V and the image's address otherwise.
                    CreateType.I2V -> it.previewUrl
                    else -> it.imageUrl
                }
            },
            startIndex = currentIndex,
            options = PopupOptions(
                gravity = null,
                padding = Rect(0, context.getStatusBarHeight() + 34f.dp, 0, 80f.dp),
                onIndexChanged = { _, toIndex ->
                    currentIndex = toIndex
                }
            ),
            viewFactory = { sheetActivity ->
                val binding =
                    SelectSheetBinding.inflate(LayoutInflater.from(sheetActivity), null, false)

                binding.exit.marginTop(context.getStatusBarHeight())

                binding.exit.debounceClick {
                    // Closing through exit finishes the sheet without calling the callback.
                    sheetActivity?.finish()
                }

                binding.btnSelect.debounceClick {
                    // The callback runs before the sheet closes, and only when the index points at
                    // an existing image.
                    imageList.getOrNull(currentIndex)?.let {
                        callback.invoke(it)
                        sheetActivity?.finish()
                    }
                }
                binding.executePendingBindings()
                binding.root
            }
        )
    }

    /**
     * Creates the view model with the given selection parameters.
     */
    class ViewModelFactory(
        private val selectImageParam: SelectImageParam
    ) : ViewModelProvider.Factory {
        /**
         * The requested modelClass is ignored and a SelectImageViewModel is always returned, which
         * is why the cast is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectImageViewModel(selectImageParam) as T
        }
    }
}
