package feedevent

/** EventBus event: insert the videos with [insertIds] into the visible feed. */
class RefreshFeedEvent(val insertIds: List<String>)
