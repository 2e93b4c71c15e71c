package com.pelneren.moss.business.creator.api

/** Data-binding mapper of the business.creator.api module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
