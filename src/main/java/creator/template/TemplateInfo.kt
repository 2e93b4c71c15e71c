package creator.template

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** The template a create request continues. */
data class TemplateInfo(
    @SerializedName("templateId") val templateId: String? = null,
    @SerializedName("templateType") val templateType: String? = null,
)

object TemplateInfoParser {
    private val gson = Gson()

    /** Reads a template from its JSON text; null when [text] holds no template. */
    fun parse(text: String): TemplateInfo? = runCatching { gson.fromJson(text, TemplateInfo::class.java) }
        .getOrNull()
        ?.takeIf { !it.templateId.isNullOrEmpty() }
}
