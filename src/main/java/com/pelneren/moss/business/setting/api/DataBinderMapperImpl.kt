package com.pelneren.moss.business.setting.api

/** Data-binding mapper of the business.setting.api module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
