/*
 * Pairs a Resource state with a separate isProgress flag.
 */
package app.branorio.southafricafootball.data.model

class DataState(val resourceState: Resource, val isProgress: Boolean) {
}
