/*
 * Holds two runtime class annotations that name an implementation's bound interface. Its lookups
 * all go through ClassInstanceSequences: service and get throw when nothing is bound, while
 * getOrNull returns null.
 */
package claymore.kit

import kotlin.reflect.KClass

/** Marks an implementation bound to [value] (registered in META-INF/services/<value>). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindTo(val value: KClass<*>)

/** Same as [BindTo]. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindImpl(val value: KClass<*>)

fun <T : Any> service(clazz: Class<T>): T = ClassInstanceSequences.instance(clazz)

inline fun <reified T : Any> get(): T = ClassInstanceSequences.instance(T::class.java)

inline fun <reified T : Any> getOrNull(): T? = ClassInstanceSequences.instanceOrNull(T::class.java)
