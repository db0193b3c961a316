/*
 * Receives a coroutine's outcome, success or failure, through resumeWith.
 */
package coroutines

interface Continuation<in T> {
    val context: CoroutineContext

    fun resumeWith(result: Result<T>)
}
