/*
 * Credentials sent to the login call: a username and a password.
 */
package pro.briralix.learning.data

data class LoginBody(val username: String, val password: String)
