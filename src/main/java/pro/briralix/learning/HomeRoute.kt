/*
 * Shows the home screen for a back-stack entry, handing it the API client and session store and
 * navigating when a course is picked.
 */
package pro.briralix.learning

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pro.briralix.learning.data.MkApi
import pro.briralix.learning.data.SessionStore

class HomeRoute(
  private val api: MkApi,
  private val store: SessionStore,
  private val nav: NavHostController,
) {
  @Composable
  operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
    // A picked course id of 7 navigates to "course/7".
    HomeScreen(
      api = api,
      store = store,
      onCourse = remember(nav) { { id: Int -> nav.navigate("course/$id") } },
    )
  }
}
