/*
 * Defines a context element that wraps continuations and is stored under its companion Key. Its
 * get and minusKey accept either that exact Key object, matched by identity, or an
 * AbstractCoroutineKey. An AbstractCoroutineKey matches only when isSubKey accepts this element's
 * key and tryCast returns non-null.
 */
package coroutines

interface ContinuationInterceptor : CoroutineContext.Element {

    companion object Key : CoroutineContext.CoroutineKey

    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    fun releaseInterceptedContinuation(continuation: Continuation<*>)

    operator override fun <E : CoroutineContext.Element> get(key: CoroutineContext.CoroutineKey): E? {
        return if (key is AbstractCoroutineKey<*, *>) {
            if (key.isSubKey(this.key)) {
                @Suppress("UNCHECKED_CAST")
                key.tryCast(this) as? E
            } else {
                null
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            if (Key === key) this as E else null
        }
    }

    override fun minusKey(key: CoroutineContext.CoroutineKey): CoroutineContext {
        return if (key is AbstractCoroutineKey<*, *>) {
            when {
                // Both tests must pass to remove this element; otherwise the context is returned
                // unchanged.
                key.isSubKey(this.key) && key.tryCast(this) != null -> EmptyCoroutineContext
                else -> this
            }
        } else {
            when {
                Key === key -> EmptyCoroutineContext
                else -> this
            }
        }
    }
}
