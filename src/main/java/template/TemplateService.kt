package template

/**
 * A template link: the template's video, the ids to insert into the home feed, and the link.
 */
data class TemplateRequest(val videoId: String, val insertIds: List<String>?, val source: String)

/**
 * Opens a template; [onDone] is called once the template page is opened or refused.
 */
interface TemplateService {
    fun openTemplate(request: TemplateRequest, onDone: () -> Unit)
}
