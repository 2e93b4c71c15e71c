package com.pelneren.moss.business.kama.api

/** Data-binding mapper of the business.kama.api module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
