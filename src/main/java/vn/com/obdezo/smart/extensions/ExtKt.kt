/*
 * Branches suspend code on whether a response is null, running the chosen block in a
 * coroutineScope, so anything it launches completes before the call returns.
 */
@file:JvmName("ExtKt")

package vn.com.obdezo.smart.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T : Any?> executeResponse(
    response: T,
    success: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.() -> Unit
) = coroutineScope {
    // Null runs error; any non-null value runs success.
    if (response == null) {
        error()
    } else {
        success()
    }
}

/**
 * JvmName avoids a JVM signature clash with the overload above after erasure.
 */
@JvmName("executeResponseOf")
suspend fun <T : Any?> T.executeResponse(
    successBlock: suspend CoroutineScope.() -> Unit,
    errorBlock: suspend CoroutineScope.() -> Unit
) = executeResponse(this, successBlock, errorBlock)
