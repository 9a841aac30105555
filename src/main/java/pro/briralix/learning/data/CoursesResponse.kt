/*
 * Wraps the course list under the JSON key courses.
 */
package pro.briralix.learning.data

data class CoursesResponse(val courses: List<CourseSummary> = emptyList())
