/*
 * Extension functions on Class and KClass that hand instance lookups to ClassInstanceSequences.
 * The KClass versions pass through .java, so both routes reach the same Class-based calls, and the
 * matching variants scan the instances lazily with a predicate.
 */
package claymore.kit

import kotlin.reflect.KClass

/**
 * 获取实例迭代器.
 *
 * @receiver 实例类
 * @return 实例迭代器
 */
fun <T : Any> Class<T>.iterateInstances() =
    ClassInstanceSequences.instances(this)

fun <T : Any> KClass<T>.iterateKClassInstances() =
    ClassInstanceSequences.instances(this.java)

fun <T : Any> Class<T>.findInstance(): T =
    ClassInstanceSequences.instance(this)

/**
 * first stops at the first instance that satisfies predicate and throws NoSuchElementException
 * when none does.
 */
fun <T : Any> Class<T>.findInstanceMatching(predicate: (T) -> Boolean) =
    ClassInstanceSequences.instances(this).asSequence().first(predicate)

fun <T : Any> KClass<T>.findKClassInstance(): T =
    ClassInstanceSequences.instance(this.java)

fun <T : Any> KClass<T>.findKClassInstanceMatching(predicate: (T) -> Boolean) =
    ClassInstanceSequences.instances(this.java).asSequence().first(predicate = predicate)

fun <T : Any> Class<T>.findInstanceOrNull() =
    ClassInstanceSequences.instanceOrNull(this)

fun <T : Any> KClass<T>.findKClassInstanceOrNull() =
    ClassInstanceSequences.instanceOrNull(this.java)

/**
 * Runs the same lazy scan as findKClassInstanceMatching but yields null instead of throwing when
 * nothing matches.
 */
fun <T : Any> KClass<T>.findKClassInstanceMatchingOrNull(predicate: (T) -> Boolean) =
    ClassInstanceSequences.instances(this.java).asSequence().firstOrNull(predicate = predicate)
