package webpool

import webcontainer.WebContainer

/**
 * Web containers by key: at most one made ahead of use per key, and the one in use per key.
 * Main thread only.
 */
object WebContainerPool {
    private val idle = mutableMapOf<String, WebContainer>()
    private val inUse = mutableMapOf<String, WebContainer>()

    /** Keeps [container] for the next [obtain] of [key]; a second one for the same key is closed. */
    fun put(key: String, container: WebContainer) {
        if (idle.containsKey(key)) container.close() else idle[key] = container
    }

    fun hasIdle(key: String): Boolean = idle.containsKey(key)

    /** The container made ahead for [key], else a new one from [factory]. */
    fun obtain(key: String, factory: () -> WebContainer): WebContainer =
        (idle.remove(key)?.takeUnless { it.isClosed } ?: factory()).also { inUse[key] = it }

    /** The container in use under [key], if any. */
    fun current(key: String): WebContainer? = inUse[key]

    fun release(container: WebContainer) {
        inUse.entries.removeAll { it.value === container }
        idle.entries.removeAll { it.value === container }
    }
}
