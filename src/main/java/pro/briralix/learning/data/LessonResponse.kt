/*
 * Describes one lesson as returned by MkApi.lesson, bundling its text, several alternative video
 * fields, attachments, a completion flag and its notes; @SerializedName maps the snake_case JSON
 * keys.
 */
package pro.briralix.learning.data

import com.google.gson.annotations.SerializedName

/**
 * Only id, title, courseId and courseTitle lack Kotlin defaults; every other property defaults to
 * an empty string, empty list or false.
 */
data class LessonResponse(
    val id: Int,
    val title: String,
    @SerializedName("course_id") val courseId: Int,
    @SerializedName("course_title") val courseTitle: String,
    @SerializedName("lesson_url") val lessonUrl: String = "",
    val content: String = "",
    val overview: String = "",
    @SerializedName("video_url") val videoUrl: String = "",
    @SerializedName("video_source") val videoSource: String = "",
    @SerializedName("embed_url") val embedUrl: String = "",
    @SerializedName("video_html") val videoHtml: String = "",
    @SerializedName("video_embed_url") val videoEmbedUrl: String = "",
    val files: List<Attachment> = emptyList(),
    val done: Boolean = false,
    val notes: List<LessonNote> = emptyList(),
)
