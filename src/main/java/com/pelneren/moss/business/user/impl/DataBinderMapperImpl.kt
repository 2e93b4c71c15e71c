package com.pelneren.moss.business.user.impl

import android.view.View
import androidx.databinding.DataBindingComponent
import binding.ModuleDataBinderMapper
import binding.UserFragmentBindingImpl

/** Mapper of the user module: owns user_fragment (variables viewModel and eventHandler). */
class DataBinderMapperImpl : ModuleDataBinderMapper(
    listOf("_all", "eventHandler", "viewModel"),
    mapOf(
        "layout/user_fragment_0" to Pair(R.layout.user_fragment) { component: DataBindingComponent?, view: View ->
            UserFragmentBindingImpl(component, view)
        }
    ),
)
