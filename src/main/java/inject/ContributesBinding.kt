package inject

import kotlin.reflect.KClass

/** Marks an implementation bound to [value] (registered in META-INF/services/<value>). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContributesBinding(val value: KClass<*>)
