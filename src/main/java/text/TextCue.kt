package text

/** One subtitle cue; [EMPTY] marks a gap between cues. */
class TextCue(val text: CharSequence? = null) {
    override fun toString(): String = "TextCue(text=$text)"

    companion object {
        @JvmField
        val EMPTY = TextCue()
    }
}
