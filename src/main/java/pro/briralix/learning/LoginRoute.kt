/*
 * Shows the login screen and, once a student logs in, saves their name and moves to the home
 * route.
 */
package pro.briralix.learning

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pro.briralix.learning.data.MkApi
import pro.briralix.learning.data.SessionStore
import pro.briralix.learning.data.Student

class LoginRoute(
  private val api: MkApi,
  private val store: SessionStore,
  private val nav: NavHostController,
) {
  @Composable
  operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
    LoginScreen(
      api = api,
      store = store,
      onLoggedIn = remember(store, nav) {
        { user: Student ->
          store.setStudentName(user.name)
          // Popping up to "login" inclusively removes the login screen from the back stack, so
          // going back from home does not return to it.
          nav.navigate("home") {
            popUpTo("login") { inclusive = true }
          }
        }
      },
    )
  }
}
