/*
 * Aliases the adapter package's binder and holder types into this package.
 */
package itembinder

typealias ItemBinder<T, VH> = adapter.ItemBinder<T, VH>
typealias ItemViewHolder<T> = adapter.ItemViewHolder<T>
