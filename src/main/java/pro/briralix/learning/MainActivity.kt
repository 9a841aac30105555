/*
 * Entry activity that builds one session store and one API client, picks the start route from the
 * stored token, and hosts every screen in a navigation graph inside a scaffold. The store and api
 * are created once per onCreate and shared by all routes. The bottom bar appears only on the home,
 * notes and profile routes. The course and lesson routes take a numeric id from the path.
 */
package pro.briralix.learning

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import pro.briralix.learning.data.ApiFactory
import pro.briralix.learning.data.SessionStore

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the store and api are built. It holds the application context, which
        // outlives this activity.
        MKContext.current = applicationContext
        val store = SessionStore(this)
        val api = ApiFactory.create(store)
        // A stored token opens home; without one the student signs in first.
        val start = if (store.token.isNullOrBlank()) "login" else "home"
        setContent {
            MaterialTheme {
                val nav = rememberNavController()
                // The route is null before the first destination is entered, which keeps the bar
                // hidden.
                val route = nav.currentBackStackEntryAsState().value?.destination?.route
                Scaffold(
                    containerColor = Canvas,
                    bottomBar = {
                        if (route == "home" || route == "notes" || route == "profile") {
                            NavigationBar(containerColor = Color.White) { with(NavigationBarContent(route, nav)) { invoke() } }
                        }
                    },
                ) { padding ->
                    NavHost(nav, start, Modifier.padding(padding).background(Canvas)) {
                        composable("login") { with(LoginRoute(api, store, nav)) { invoke(it) } }
                        composable("home") { with(HomeRoute(api, store, nav)) { invoke(it) } }
                        // The id segment arrives as text: for course/7, getString("id") gives "7"
                        // and the screen gets 7. A lesson tap navigates to lesson/ followed by the
                        // lesson id.
                        composable("course/{id}") { CourseScreen(api, it.arguments!!.getString("id")!!.toInt()) { id -> nav.navigate("lesson/$id") } }
                        composable("lesson/{id}") { LessonScreen(api, it.arguments!!.getString("id")!!.toInt()) }
                        composable("notes") { with(NotesRoute(api, nav)) { invoke(it) } }
                        composable("profile") { ProfileScreen(api, store, nav) }
                    }
                }
            }
        }
    }
}
