@file:JvmName("ExtKt")

package vn.com.obdezo.smart.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T : Any?> executeResponse(
    response: T,
    successBlock: suspend CoroutineScope.() -> Unit,
    errorBlock: suspend CoroutineScope.() -> Unit
) = coroutineScope {
    // Null runs errorBlock; any non-null value runs successBlock.
    if (response == null) {
        errorBlock()
    } else {
        successBlock()
    }
}
