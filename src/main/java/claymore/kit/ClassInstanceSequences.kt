package claymore.kit

/**
 * The service registry. Bindings are read from `META-INF/services/<binary name of the interface>`
 * files on the class path: one implementation class per line, `#` starts a comment, the first line
 * is the implementation [instance] returns. A Kotlin `object` gives its INSTANCE, any other class
 * its no-arg constructor; each implementation class is created once and shared by every interface
 * it is bound to.
 */
object ClassInstanceSequences {
    private const val SERVICES = "META-INF/services/"
    private val bindings = HashMap<String, List<String>>()
    private val shared = HashMap<String, Any>()

    /** Every implementation bound to [clazz], in binding order, created lazily as the iterator advances. */
    fun <T : Any> instances(clazz: Class<T>): Iterator<T> =
        implementationsOf(clazz).asSequence().map { clazz.cast(sharedInstance(clazz, it)) }.iterator()

    /** The first implementation bound to [clazz]; IllegalStateException when none is bound. */
    fun <T : Any> instance(clazz: Class<T>): T =
        instanceOrNull(clazz) ?: throw IllegalStateException("No implementation bound for ${clazz.name}")

    fun <T : Any> instanceOrNull(clazz: Class<T>): T? {
        val first = implementationsOf(clazz).firstOrNull() ?: return null
        return clazz.cast(sharedInstance(clazz, first))
    }

    fun <T : Any> get(clazz: Class<T>): T = instance(clazz)

    fun <T : Any> load(clazz: Class<T>): T = instance(clazz)

    fun <T : Any> of(clazz: Class<T>): T = instance(clazz)

    fun <T : Any> forClass(clazz: Class<T>): T = instance(clazz)

    private fun loaderOf(clazz: Class<*>): ClassLoader =
        clazz.classLoader ?: ClassInstanceSequences::class.java.classLoader!!

    private fun implementationsOf(clazz: Class<*>): List<String> = synchronized(bindings) {
        bindings.getOrPut(clazz.name) {
            loaderOf(clazz).getResources(SERVICES + clazz.name).toList().flatMap { url ->
                url.openStream().bufferedReader().useLines { lines ->
                    lines.map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }.toList()
                }
            }.distinct()
        }
    }

    private fun sharedInstance(service: Class<*>, name: String): Any = synchronized(shared) {
        shared[name] ?: create(service, name).also { shared[name] = it }
    }

    private fun create(service: Class<*>, name: String): Any {
        val impl = try {
            Class.forName(name, true, loaderOf(service))
        } catch (e: ClassNotFoundException) {
            throw IllegalStateException("Bound implementation $name of ${service.name} not found", e)
        }
        check(service.isAssignableFrom(impl)) { "$name is bound to ${service.name} but does not implement it" }
        val singleton = impl.declaredFields.firstOrNull {
            it.name == "INSTANCE" && java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == impl
        }
        return try {
            singleton?.get(null) ?: impl.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } catch (e: ReflectiveOperationException) {
            throw IllegalStateException("Cannot create $name for ${service.name}", e)
        }
    }
}
