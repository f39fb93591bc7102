/*
 * Launches coroutines on a fresh CoroutineScope per call, so they belong to no lifecycle and the
 * returned Job is the only handle for cancelling them.
 */
package com.telnero.madanichannel.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object CoroutineManager {

    /**
     * Runs work on IO, then passes the result, possibly null, to the callback on the main thread.
     * If work throws, await rethrows it and the callback is skipped.
     */
    fun <T: Any> ioThenMain(work: suspend (() -> T?), callback: ((T?) -> Unit)): Job = CoroutineScope(Dispatchers.Main).launch {
        val data = CoroutineScope(Dispatchers.IO).async rt@ {
            return@rt work.invoke()
        }.await()
        callback.invoke(data)
    }

    fun main(work: suspend (() -> Unit)) =  CoroutineScope(Dispatchers.Main).launch { work() }

    fun io(work: suspend (() -> Unit)) = CoroutineScope(Dispatchers.IO).launch { work() }

    /**
     * Same as ioThenMain, except the callback also runs on an IO thread.
     */
    fun <T: Any> ioThenResult(work: suspend (() -> T?), callback: ((T?) -> Unit)): Job = CoroutineScope(Dispatchers.IO).launch {
        val data = CoroutineScope(Dispatchers.IO).async rt@ {
            return@rt work.invoke()
        }.await()
        callback.invoke(data)
    }

}
