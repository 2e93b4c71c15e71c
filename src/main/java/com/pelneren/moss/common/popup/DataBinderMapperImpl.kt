package com.pelneren.moss.common.popup

/** Data-binding mapper of the common.popup module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
