package createtask

import creation.CreateType
import entry.EntryEventType
import logging.Logger
import java.util.UUID

/**
 * One attempt to create, from the entry click to the create page. Its timeline id ties the
 * opened page to the attempt; a path that does not open the page cancels it.
 */
class CreateTask internal constructor(private val timelineId: String) {
    private var page: String? = null
    var createType: CreateType? = null
        private set
    var isCancelled: Boolean = false
        internal set

    fun setPageId(id: String?) {
        page = id
    }

    fun getPageId(): String? = page

    var entry: EntryEventType? = null
        private set

    /** Records how the task was entered and for which create type. */
    fun setEntry(type: EntryEventType, createType: CreateType) {
        entry = type
        this.createType = createType
    }

    fun getTimelineId(): String? = timelineId
}

object CreateTaskFactory {
    /** The newest task, or null before the first. */
    @Volatile
    var current: CreateTask? = null
        private set

    fun create(): CreateTask = CreateTask(UUID.randomUUID().toString()).also { current = it }
}

/** Ends the task without opening the create page. */
fun CreateTask.cancel() {
    if (isCancelled) return
    isCancelled = true
    Logger.i("CreateTask") { "cancel task ${getTimelineId()} type:$createType page:${getPageId()}" }
}
