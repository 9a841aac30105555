/*
 * Wraps the notes list under the JSON key notes.
 */
package pro.briralix.learning.data

data class LessonNotesResponse(val notes: List<LessonNote> = emptyList())
