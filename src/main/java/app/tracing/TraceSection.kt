package app.tracing

import android.os.Trace

/** Marks a section of the system trace; [end] closes the section [begin] opened on the same thread. */
object TraceSection {
    @JvmStatic
    fun begin(name: String) {
        Trace.beginSection(name.take(MAX_NAME_LENGTH))
    }

    @JvmStatic
    fun end() {
        Trace.endSection()
    }

    private const val MAX_NAME_LENGTH = 127
}
