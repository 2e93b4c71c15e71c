package entry

/** How a create task was entered; [eventName] is the event sent for the entry. */
enum class EntryEventType(val eventName: String) {
    CREATE_ENTRY_CLICK("create_entry_click"),
}
