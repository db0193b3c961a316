package locator

/**
 * The app's registry of hooks by type: a part registers an implementation of an interface (such as
 * app.ui.delegate.ActivityDelegate) and screens look it up; get/find give null when none is
 * registered.
 */
object ServiceLocator {
    private val services = mutableMapOf<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> register(service: T, type: Class<T>) {
        services[type] = service
    }

    @JvmStatic
    fun <T : Any> get(type: Class<T>): T? = type.cast(services[type])

    @JvmStatic
    fun <T : Any> find(type: Class<T>): T? = get(type)
}
