/*
 * Builds the three bottom navigation items, marking one selected when its route equals the current
 * route and navigating to that route on tap.
 */
package pro.briralix.learning

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

class NavigationBarContent(
  private val route: String?,
  private val nav: NavHostController,
) {
  @Composable
  operator fun RowScope.invoke() {
    NavigationBarItem(
      selected = route == "home",
      onClick = remember(nav) {
        {
          nav.navigate("home") {
            // Popping to "home" while keeping it returns to the existing home entry and drops the
            // screens above it, rather than stacking another copy.
            popUpTo("home") { inclusive = false }
            launchSingleTop = true
          }
        }
      },
      icon = { Icon(Icons.Filled.Dashboard, null) },
      label = { Text("Home") },
      colors = navColors(),
    )
    // Notes and profile only set launchSingleTop, so tapping the current tab adds no duplicate,
    // but other entries stay on the stack.
    NavigationBarItem(
      selected = route == "notes",
      onClick = remember(nav) {
        { nav.navigate("notes") { launchSingleTop = true } }
      },
      icon = { Icon(Icons.Filled.EditNote, null) },
      label = { Text("Notes") },
      colors = navColors(),
    )
    NavigationBarItem(
      selected = route == "profile",
      onClick = remember(nav) {
        { nav.navigate("profile") { launchSingleTop = true } }
      },
      icon = { Icon(Icons.Filled.Person, null) },
      label = { Text("Profile") },
      colors = navColors(),
    )
  }
}
