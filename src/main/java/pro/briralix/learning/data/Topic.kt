/*
 * A numbered course topic with its learning items, which are empty by default.
 */
package pro.briralix.learning.data

data class Topic(
    val number: Int,
    val title: String,
    val items: List<LearningItem> = emptyList()
)
