/*
 * Three lookup objects with identical behaviour, each returning the registry's instance for a
 * class through ClassInstanceSequences. ProvidedBy, kept at runtime, marks the interface an
 * implementation is bound to.
 */
package service

import claymore.kit.ClassInstanceSequences
import kotlin.reflect.KClass

object ServiceProvider {
    fun <T : Any> get(clazz: Class<T>): T = ClassInstanceSequences.instance(clazz)
}

object ServiceLocator {
    fun <T : Any> get(clazz: Class<T>): T = ClassInstanceSequences.instance(clazz)
}

object CInject {
    fun <T : Any> getService(clazz: Class<T>): T = ClassInstanceSequences.instance(clazz)
}

/** Marks an implementation bound to [value] (registered in META-INF/services/<value>). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvidedBy(val value: KClass<*>)
