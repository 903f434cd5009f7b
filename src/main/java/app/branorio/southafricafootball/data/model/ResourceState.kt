/*
 * Three request outcomes; unlike Resource, it keeps SUCCESS and ERROR apart.
 */
package app.branorio.southafricafootball.data.model

enum class ResourceState {
    LOADING,
    SUCCESS,
    ERROR
}
