/*
 * A note's text and id, with an integer t and a string at.
 */
package pro.briralix.learning.data

data class LessonNote(
    val id: String,
    val text: String,
    val t: Int = -1,
    val at: String = ""
)
