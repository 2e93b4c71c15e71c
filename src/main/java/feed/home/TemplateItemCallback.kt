package feed.home

/** Receives the click on a template card. */
interface TemplateItemCallback {
    fun onItemClick(item: TemplateItemBinder.TemplateItem)
}

/** The callback a template row hands to its cards. */
interface TemplateCallback : TemplateItemCallback
