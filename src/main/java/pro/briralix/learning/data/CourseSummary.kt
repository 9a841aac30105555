/*
 * A course with progress counts, dates as text and a topic outline; the JSON key thumb fills
 * image.
 */
package pro.briralix.learning.data

import com.google.gson.annotations.SerializedName

data class CourseSummary(
    val id: Int,
    val title: String,
    @SerializedName("thumb") val image: String = "",
    val pct: Int = 0,
    val done: Int = 0,
    val total: Int = 0,
    val next: String = "",
    val joined: String = "",
    val expiry: String = "",
    val url: String = "",
    val outline: List<Topic> = emptyList()
)
