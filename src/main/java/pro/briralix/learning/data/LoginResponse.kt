/*
 * Login reply from MkApi.login: a token string plus the Student.
 */
package pro.briralix.learning.data

data class LoginResponse(
    val token: String,
    val user: Student,
)
