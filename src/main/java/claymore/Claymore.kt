package claymore

import claymore.kit.ClassInstanceSequences
import kotlin.reflect.KClass

/** Service lookups of the creator area; the registry is [ClassInstanceSequences]. */
object Claymore {
    fun <T : Any> get(clazz: Class<T>): T = ClassInstanceSequences.instance(clazz)

    fun <T : Any> load(clazz: Class<T>): T = ClassInstanceSequences.instance(clazz)
}

object ClaymoreServiceLoader {
    fun <T : Any> load(clazz: Class<T>): T = ClassInstanceSequences.instance(clazz)
}

object ServiceRegistry {
    fun <T : Any> load(clazz: Class<T>): T = ClassInstanceSequences.instance(clazz)
}

/** Marks an implementation bound to [value] (registered in META-INF/services/<value>). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceImpl(val value: KClass<*>)
