/*
 * Checks the service-binding registry in both directions. Every service file under
 * META-INF/services must resolve to instances. Every compiled class carrying one of the marker
 * annotations must be among the instances bound to the service that the annotation names.
 */
package claymore.kit

import app.report.ReportSettings
import com.pelneren.moss.business.creator.impl.CreatorImpl
import com.pelneren.moss.business.setting.impl.SettingImpl
import creator.plugin.CreatorPlugin
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import testing.AppRun
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ClassInstanceSequencesTest : AppRun() {

    @Test
    fun everyBindingResolvesAndEveryMarkedImplementationIsBound() {
        assertTrue(ClassInstanceSequences.load(ReportSettings::class.java) is SettingImpl)
        assertTrue(get<CreatorPlugin>() is CreatorImpl)
        val bound = File("src/main/resources/META-INF/services").list()!!.associateWith { service ->
            ClassInstanceSequences.instances(Class.forName(service)).asSequence().map { it.javaClass.name }.toList()
        }
        val marks = listOf("claymore/kit/BindTo", "claymore/kit/BindImpl", "claymore/ServiceImpl",
            "inject/ContributesBinding", "service/ProvidedBy")
        val root = File("target/classes")
        // R$ classes are skipped. Class files are read as ISO-8859-1 so each byte maps to one
        // char, and an annotation's type descriptor in L...; form can then be found by substring.
        root.walk().filter { it.extension == "class" && !it.name.startsWith("R$") }.forEach { file ->
            val text = file.readText(Charsets.ISO_8859_1)
            if (marks.none { "L$it;" in text }) return@forEach
            // Loaded with initialize set to false, so static initializers do not run while
            // scanning.
            val impl = Class.forName(file.relativeTo(root).path.removeSuffix(".class").replace('/', '.'), false, javaClass.classLoader)
            impl.annotations.filter { it.annotationClass.java.name.replace('.', '/') in marks }.forEach {
                // Each marker annotation is expected to have a value() that names the service
                // class.
                val service = it.annotationClass.java.getMethod("value").invoke(it) as Class<*>
                assertTrue("${impl.name} is not bound to ${service.name}", impl.name in bound[service.name].orEmpty())
            }
        }
    }
}
