package com.pelneren.moss.account

/** Data-binding mapper of the account module, which owns no data-binding layouts. */
class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
