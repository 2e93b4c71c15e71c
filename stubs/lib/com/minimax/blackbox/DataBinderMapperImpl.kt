// Stands in for the data-binding mapper of the vendor's "blackbox" library module, which the app's
// module mappers collect; it owns no layouts here.
package com.minimax.blackbox

class DataBinderMapperImpl : binding.ModuleDataBinderMapper()
