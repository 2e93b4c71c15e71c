/*
 * A diff-list row keyed by desc's hash that flags a non-empty detail.
 */
package subscription

import diff.DiffItem

class DetailItem(
    val desc: String,
    val icon: String,
    val detail: String,
) : DiffItem {
    val hasDetail: Boolean = detail.isNotEmpty()
    override val id: Long
        get() = desc.hashCode().toLong()
}
