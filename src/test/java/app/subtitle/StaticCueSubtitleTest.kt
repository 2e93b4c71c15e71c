/*
 * Checks a subtitle track built from four cues and their start times, covering which cues show at
 * a given time and how event times and next-event indices are reported.
 */
package app.subtitle

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import testing.AppRun
import text.TextCue

@RunWith(RobolectricTestRunner::class)
class StaticCueSubtitleTest : AppRun() {
    private val hello = TextCue("hello")
    private val bye = TextCue("bye")
    private val late = TextCue("late")
    /**
     * Two cues share 3,000 ms, and the second slot holds the empty cue, so the 2,000 ms event
     * clears the text.
     */
    private val track = StaticCueSubtitle(arrayOf(hello, TextCue.EMPTY, bye, late), longArrayOf(1_000, 2_000, 3_000, 3_000))

    @Test
    fun cuesAreTheFloorCueAndAnEmptyCueOrEarlyTimeGivesNone() {
        // 999 comes before any cue and gives nothing; from 2,000 the empty cue gives an empty list
        // rather than a cue.
        val at = listOf(999L, 1_000L, 1_999L, 2_000L, 2_500L, 3_000L, 9_000L).map { track.getCues(it) }
        assertEquals(listOf(emptyList(), listOf(hello), listOf(hello), emptyList(), emptyList(), listOf(bye), listOf(late)), at)
    }

    @Test
    fun eventTimesAndTheNextEventAfterATime() {
        assertEquals(listOf(1_000L, 2_000L, 3_000L, 3_000L), (0 until track.getEventTimeCount()).map { track.getEventTime(it) })
        // The next event index is the first one whose time is strictly after the given time: at
        // 1,000 that is index 1 (2,000), and from 3,000 on none is left, so -1.
        assertEquals(listOf(0, 1, 1, 2, -1, -1), listOf(0L, 1_000L, 1_500L, 2_000L, 3_000L, 5_000L).map { track.getNextEventIndex(it) })
        assertThrows(IllegalArgumentException::class.java) { track.getEventTime(-1) }
        assertThrows(IllegalArgumentException::class.java) { track.getEventTime(4) }
    }
}
