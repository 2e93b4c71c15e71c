package creator.input

/**
 * The input panels of the create page. [tag] names the panels a page must offer; NONE and
 * KEYBOARD need none.
 */
enum class InputMode(val tag: String?) {
    NONE(null),
    KEYBOARD(null),
    IMAGE("image"),
    SETTING("setting"),
}
