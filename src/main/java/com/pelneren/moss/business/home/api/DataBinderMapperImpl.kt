package com.pelneren.moss.business.home.api

/** Data-binding mapper of the business.home.api module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
