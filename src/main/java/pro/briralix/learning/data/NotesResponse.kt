/*
 * Reply of MkApi.notes: a list of LinkedNote, empty by default.
 */
package pro.briralix.learning.data

data class NotesResponse(val notes: List<LinkedNote> = emptyList())
