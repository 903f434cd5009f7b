/*
 * Has the same three constants as LoadingState, and each helper compares this with exactly one
 * constant.
 */
package app.branorio.southafricafootball.data.model

enum class Resource {
    INITIALIZED,
    LOADING,
    LOADED;

    val isInitialized: Boolean
        get() = this == INITIALIZED

    val isLoading: Boolean
        get() = this == LOADING

    val isLoaded: Boolean
        get() = this == LOADED
}
