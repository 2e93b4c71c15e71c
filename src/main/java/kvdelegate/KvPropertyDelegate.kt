package kvdelegate

import kotlin.properties.ReadWriteProperty

/** A property delegate backed by a key-value store. */
interface KvPropertyDelegate<in R, T> : ReadWriteProperty<R, T>
