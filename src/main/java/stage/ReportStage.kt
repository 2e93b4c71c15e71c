package stage

/** Stages of the create page reported by its monitor. */
enum class ReportStage(val value: String) {
    ENTER_CREATE_PAGE("enter_create_page"),
    PAGE_CLOSE("page_close"),
}
