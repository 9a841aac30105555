/*
 * One note joined with its lesson and course ids and titles, as listed in NotesResponse.
 */
package pro.briralix.learning.data

import com.google.gson.annotations.SerializedName

/**
 * t defaults to -1, the same default NoteBody uses for time.
 */
data class LinkedNote(
    val id: String,
    val text: String,
    val t: Int = -1,
    val at: String = "",
    @SerializedName("lesson_id") val lessonId: Int,
    @SerializedName("lesson_title") val lessonTitle: String,
    @SerializedName("course_id") val courseId: Int,
    @SerializedName("course_title") val courseTitle: String,
)
