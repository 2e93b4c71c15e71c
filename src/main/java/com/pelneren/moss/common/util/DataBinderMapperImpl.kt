package com.pelneren.moss.common.util

/** Data-binding mapper of the common.util module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
