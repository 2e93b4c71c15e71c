package com.pelneren.moss.business.debug.api

/** Data-binding mapper of the business.debug.api module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
