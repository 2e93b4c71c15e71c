/*
 * Fixed subtitle track in which cueTimesUs[i] is the start time in microseconds of cues[i]; both
 * arrays must be index-aligned and times sorted ascending for the binary searches to hold.
 */
package app.subtitle;

import text.CueTrack;
import text.TextCue;

import java.util.Collections;
import java.util.List;

import util.ArrayUtil;
import util.Checks;

@Deprecated
public final class StaticCueSubtitle implements CueTrack {
    public final long[] cueTimesUs;
    public final TextCue[] cues;

    public StaticCueSubtitle(TextCue[] cues, long[] cueTimesUs) {
        this.cues = cues;
        this.cueTimesUs = cueTimesUs;
    }

    @Override
    public List<TextCue> getCues(long timeUs) {
        // A result of -1 means no cue time qualifies for timeUs, so nothing is shown.
        int index = ArrayUtil.binarySearchFloor(this.cueTimesUs, timeUs, true, false);
        if (index != -1) {
            // An EMPTY cue at the found index also gives an empty list, so EMPTY entries act as
            // gaps between cues.
            if (TextCue.EMPTY != cues[index]) {
                return Collections.singletonList(cues[index]);
            }
        }
        return Collections.emptyList();
    }

    @Override
    public long getEventTime(int i) {
        // Indexes outside [0, length) fail these argument checks.
        Checks.checkArgument(i >= 0);
        Checks.checkArgument(i < this.cueTimesUs.length);
        return this.cueTimesUs[i];
    }

    @Override
    public int getEventTimeCount() {
        return this.cueTimesUs.length;
    }

    @Override
    public int getNextEventIndex(long timeUs) {
        // A result equal to the array length means no later event exists, reported as -1.
        int index = ArrayUtil.binarySearchCeil(this.cueTimesUs, timeUs, false, false);
        if (index < this.cueTimesUs.length) {
            return index;
        }
        return -1;
    }
}
