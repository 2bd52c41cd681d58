// Stand-in for Play services' Task (not served here): a task that is complete when it is made,
// with a result or, when it failed, an exception. A listener added to it runs at once.
package com.google.android.gms.tasks

class Task<T>(private val value: T?, val exception: Exception? = null) {
    val isSuccessful: Boolean
        get() = exception == null

    @Suppress("UNCHECKED_CAST")
    val result: T
        get() = if (exception == null) value as T else throw RuntimeException(exception)

    /** The result, or the task's exception itself when it is of the given type. */
    fun <X : Throwable> getResult(type: Class<X>): T {
        if (type.isInstance(exception)) throw type.cast(exception)!!
        return result
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
