package tabdata

/** One tab of [tabbar.TabBarHeader]; a null label shows as empty text. */
data class TabItem(val label: String?)
