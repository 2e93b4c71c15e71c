package entry

/** How a create task was entered. */
enum class EntryEventType {
    CREATE_ENTRY_CLICK,
}
