/*
 * A base repository whose executeApi just invokes the given suspend call and returns its result.
 */
package app.branorio.southafricafootball.data.repository

abstract class BaseRespo {
    suspend fun <T> executeApi(call: suspend () -> T): T {
        return call.invoke()
    }
}
