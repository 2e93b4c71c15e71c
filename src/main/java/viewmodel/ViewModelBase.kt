/*
 * Lets package viewmodel refer to base.ViewModelBase by the short name ViewModelBase.
 */
package viewmodel

typealias ViewModelBase = base.ViewModelBase
