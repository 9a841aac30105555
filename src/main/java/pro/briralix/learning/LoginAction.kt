/*
 * Runs one login with the current username and password, storing the returned token and student
 * name on success and setting an error message on failure.
 */
package pro.briralix.learning

import androidx.compose.runtime.MutableState
import pro.briralix.learning.data.LoginBody
import pro.briralix.learning.data.MkApi
import pro.briralix.learning.data.SessionStore
import pro.briralix.learning.data.Student

class LoginAction(
  private val api: MkApi,
  private val usernameState: MutableState<String>,
  private val passwordState: MutableState<String>,
  private val store: SessionStore,
  private val onLoggedIn: (Student) -> Unit,
  private val errorState: MutableState<String>,
  private val loadingState: MutableState<Boolean>,
) {
  suspend operator fun invoke() {
    // Failures are caught as a Result, so loadingState is reset either way.
    val r = runCatching {
      // Only the username is trimmed.
      api.login(LoginBody(usernameState.value.trim(), passwordState.value))
    }
    r.onSuccess {
      store.setToken(it.token)
      store.setStudentName(it.user.name)
      onLoggedIn(it.user)
    }
    r.exceptionOrNull()?.let { errorState.value = loginFailureMessage(it) }
    loadingState.value = false
  }
}
