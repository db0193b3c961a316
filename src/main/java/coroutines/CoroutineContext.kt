/*
 * Models a coroutine context as a keyed set of elements, where each Element is a one-entry context
 * for its own key. plus folds the right-hand elements into the left one, so a right-hand element
 * replaces a left-hand one with the same key.
 */
package coroutines

interface CoroutineContext {

    operator fun <E : Element> get(key: CoroutineKey): E?

    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    operator fun plus(context: CoroutineContext): CoroutineContext {
        return when {
            // Each element of context goes through addElement, with this as the starting
            // accumulator.
            context === EmptyCoroutineContext -> this
            else -> context.fold(this) { acc, element ->
                addElement(acc, element)
            }
        }
    }

    fun minusKey(key: CoroutineKey): CoroutineContext

    interface Element : CoroutineContext {
        val key: CoroutineKey

        operator override fun <E : Element> get(key: CoroutineKey): E? {
            @Suppress("UNCHECKED_CAST")
            return when {
                this.key == key -> this as E
                else -> null
            }
        }

        override fun minusKey(key: CoroutineKey): CoroutineContext {
            return when {
                this.key == key -> EmptyCoroutineContext
                else -> this
            }
        }

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
            return operation(initial, this)
        }
    }

    interface CoroutineKey

    // Adds the element and keeps the continuation interceptor last.
    private fun addElement(acc: CoroutineContext, element: Element): CoroutineContext {
        // Removing the same key first stops a duplicate key from being stored twice.
        val removed = acc.minusKey(element.key)
        return when {
            removed === EmptyCoroutineContext -> element
            else -> {
                val interceptor = removed.get<ContinuationInterceptor>(ContinuationInterceptor.Key)
                when {
                    interceptor == null -> CombinedContext(removed, element)
                    else -> {
                        // Example: acc holds A and interceptor I, adding B gives removed = A + I,
                        // left = A, result CombinedContext(CombinedContext(A, B), I).
                        val left = removed.minusKey(ContinuationInterceptor.Key)
                        when {
                            // If the interceptor was the only remaining element, the new element
                            // goes in front of it.
                            left === EmptyCoroutineContext -> CombinedContext(element, interceptor)
                            else -> CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
        }
    }
}
