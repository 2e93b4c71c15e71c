package builders

/** Builds one object. */
interface Builder {
    fun build(): Any
}
