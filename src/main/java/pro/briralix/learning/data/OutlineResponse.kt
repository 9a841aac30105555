package pro.briralix.learning.data

/**
 * Body returned by MkApi.course: the course and its topics.
 */
data class OutlineResponse(
    val course: CourseSummary,
    val topics: List<Topic> = emptyList()
)
