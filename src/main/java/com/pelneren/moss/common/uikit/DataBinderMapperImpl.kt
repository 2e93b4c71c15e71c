package com.pelneren.moss.common.uikit

/** Data-binding mapper of the common.uikit module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
