package com.pelneren.moss.common.resource

/** Data-binding mapper of the common.resource module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
