/*
 * Delegates the enabled check for each create type to creator.util.isTypeEnabled.
 */
package defaults

import creation.CreateType
import feature.CreatorFeature

object DefaultCreatorFeature : CreatorFeature {
    override fun isTypeEnabled(type: CreateType): Boolean = creator.util.isTypeEnabled(type)
}
