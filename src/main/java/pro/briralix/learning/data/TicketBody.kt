/*
 * Request for a lesson's browser ticket; lessonId is serialized as lesson_id.
 */
package pro.briralix.learning.data

import com.google.gson.annotations.SerializedName

data class TicketBody(@SerializedName("lesson_id") val lessonId: Int)
