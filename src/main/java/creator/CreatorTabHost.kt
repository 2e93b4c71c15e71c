package creator

/** The tabs of the create screen. */
interface CreatorTabHost {
    /** The selected tab, -1 before [initTabHost]. */
    val selectedTab: Int

    /** Sets the tabs up with the first one selected. */
    fun initTabHost()
}
