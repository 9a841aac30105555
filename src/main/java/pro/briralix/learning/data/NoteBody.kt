/*
 * Request body for MkApi.addNote; time defaults to -1 when not given.
 */
package pro.briralix.learning.data

data class NoteBody(val text: String, val time: Int = -1)
