package com.pelneren.moss.business.router.api

/** Data-binding mapper of the business.router.api module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
