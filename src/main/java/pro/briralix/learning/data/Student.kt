/*
 * The student returned by api.me(); only name has no default.
 */
package pro.briralix.learning.data

data class Student(
    val id: Int = 0,
    val name: String,
    val username: String = "",
    val email: String = ""
)
