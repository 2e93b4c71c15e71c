package com.pelneren.moss.common.util.vm

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The page's view model of type [VM], made by [factory] the first time it is needed. */
inline fun <reified VM : ViewModel> Fragment.viewModels(noinline factory: () -> VM): Lazy<VM> =
    createViewModelLazy(VM::class, { viewModelStore }, {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
        }
    })
