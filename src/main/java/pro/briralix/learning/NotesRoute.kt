/*
 * Shows the notes screen with the API client and navigates to a lesson when one is chosen.
 */
package pro.briralix.learning

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pro.briralix.learning.data.MkApi

class NotesRoute(
  private val api: MkApi,
  private val nav: NavHostController,
) {
  @Composable
  operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
    // A chosen lesson id of 3 opens "lesson/3".
    NotesScreen(
      api = api,
      onLesson = remember(nav) { { lessonId: Int -> nav.navigate("lesson/$lessonId") } },
    )
  }
}
