package com.pelneren.moss.business.feed.api

/** Data-binding mapper of the business.feed.api module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
