/*
 * Service locator for the library's AdManager: callers ask getProvider for the provider, then ask
 * it for the manager. Until setProvider is called, the provider returns one shared plain
 * AdManager; after setProvider(null), getProvider returns null.
 */
package F8

/**
 * Where the video library finds its host's AdManager. The host may set its own provider; by
 * default the plain AdManager is used.
 */
object AdManager2 {
    interface Provider {
        fun getAdManager(): AdManager
    }

    private val defaultManager = AdManager()

    private var provider: Provider? = object : Provider {
        override fun getAdManager(): AdManager = defaultManager
    }

    @JvmStatic
    fun getProvider(): Provider? = provider

    @JvmStatic
    fun setProvider(provider: Provider?) {
        this.provider = provider
    }
}
