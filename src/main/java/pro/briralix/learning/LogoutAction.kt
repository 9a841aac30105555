/*
 * Clears the stored session, then navigates to the login route, popping up to destination id 0.
 */
package pro.briralix.learning

import androidx.navigation.NavHostController
import pro.briralix.learning.data.SessionStore

class LogoutAction(
  private val store: SessionStore,
  private val nav: NavHostController,
) {
  suspend operator fun invoke() {
    store.clear()
    nav.navigate("login") { popUpTo(0) }
  }
}
