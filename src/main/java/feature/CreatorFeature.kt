package feature

import creation.CreateType

/** Which parts of the creator are available. */
interface CreatorFeature {
    fun isTypeEnabled(type: CreateType): Boolean
}
