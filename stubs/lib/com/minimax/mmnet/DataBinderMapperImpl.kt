// Stands in for the data-binding mapper of the vendor's "mmnet" library module, which the app's
// module mappers collect; it owns no layouts here.
package com.minimax.mmnet

class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
