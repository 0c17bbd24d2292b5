package loading

interface Loader

/** Builds the loader from a model class to a data class; the caller hands it in. */
interface LoaderRegistry {
    fun build(modelClass: Class<*>, dataClass: Class<*>): Loader
}

interface LoaderFactory {
    fun createStreamLoader(registry: LoaderRegistry): Loader
}

class WebAddress

class WrappingLoader(@JvmField val loader: Loader, @JvmField val kind: Int) : Loader
