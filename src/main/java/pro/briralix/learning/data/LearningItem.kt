/*
 * One typed learning entry with its link and a done flag.
 */
package pro.briralix.learning.data

data class LearningItem(
    val id: Int,
    val title: String,
    val type: String,
    val url: String = "",
    val done: Boolean = false
)
