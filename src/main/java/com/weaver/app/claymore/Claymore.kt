package com.weaver.app.claymore

import claymore.kit.ClassInstanceSequences

/** The service bound to [T] in the registry. */
inline fun <reified T : Any> claymore(): T = ClassInstanceSequences.instance(T::class.java)
