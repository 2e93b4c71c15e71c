package diff

/** A list item with a stable id. */
interface DiffItem {
    val id: Long
}
