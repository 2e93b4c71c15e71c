package text

/** A subtitle track: the cues at a time and the times at which they change (microseconds). */
interface CueTrack {
    /** The cues to show at [timeUs]; empty when none. */
    fun getCues(timeUs: Long): List<TextCue>

    /** The time of event [index], 0 until [getEventTimeCount]. */
    fun getEventTime(index: Int): Long

    fun getEventTimeCount(): Int

    /** The index of the first event after [timeUs], or -1 when there is none. */
    fun getNextEventIndex(timeUs: Long): Int
}
