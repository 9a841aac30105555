/*
 * A named file at a URL; its size is kept as text.
 */
package pro.briralix.learning.data

data class Attachment(
    val name: String,
    val url: String,
    val size: String = ""
)
