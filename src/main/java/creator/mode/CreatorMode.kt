package creator.mode

/** Whether the page creates freely or from a template. */
enum class CreatorMode {
    FREE,
    TEMPLATE,
}
