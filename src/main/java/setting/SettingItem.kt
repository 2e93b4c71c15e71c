/*
 * Lets setting code name beans.SettingItem without its package.
 */
package setting

typealias SettingItem = beans.SettingItem
