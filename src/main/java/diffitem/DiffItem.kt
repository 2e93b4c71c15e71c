package diffitem

/** A list item with a stable id (function form). */
interface DiffItem {
    fun getId(): Long
}
