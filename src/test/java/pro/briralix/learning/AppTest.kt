/*
 * Base for the app tests. Each test gets a fresh stub server, points the API base address at it,
 * optionally signs in a student through the API, and launches MainActivity under Robolectric. The
 * helpers wait up to ten seconds for text to appear, click a node by its exact text, or collect
 * every text on screen. After each test the scenario is closed before the server stops.
 */
package pro.briralix.learning

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.briralix.learning.data.ApiFactory
import pro.briralix.learning.data.LoginBody
import pro.briralix.learning.data.SessionStore
import pro.briralix.learning.stub.MkStubServer

/** Runs MainActivity under Robolectric against a fresh stub server, on a screen tall enough for a whole lesson. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
abstract class AppTest {
    /** Effects resume on the main thread, as on a device, not on OkHttp's threads. */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    lateinit var server: MkStubServer
    private var scenario: ActivityScenario<MainActivity>? = null
    /**
     * Each access builds a new store and api. They share one preferences file, so a token set
     * through one is read by the next.
     */
    val store get() = SessionStore(ApplicationProvider.getApplicationContext<Application>())
    val api get() = ApiFactory.create(store)

    @Before fun startServer() {
        // The port comes from the mk.stub.port property, or 0 when it is unset.
        server = MkStubServer(port = Integer.getInteger("mk.stub.port", 0))
        // Set before any launch, so every ApiFactory.create, here or in the activity, targets this
        // server.
        System.setProperty("mk.api.base_url", server.baseUrl)
    }

    @After fun stop() {
        scenario?.close()
        server.stop()
    }

    /** Starts the app, first signed in through the API as [student] when one is given. */
    fun launch(student: String? = null): ActivityScenario<MainActivity> {
        // Signing in before launch stores a token, so MainActivity starts on home instead of
        // login.
        if (student != null) runBlocking {
            val reply = api.login(LoginBody(student, "$student-pass"))
            store.setToken(reply.token)
            store.setStudentName(reply.user.name)
        }
        return ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
    }

    fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    fun click(text: String) {
        waitFor(text)
        // onNodeWithText fails when the text matches more than one node, so click needs text that
        // appears once.
        compose.onNodeWithText(text).performClick()
    }

    /**
     * useUnmergedTree also reads texts inside merged nodes, such as clickable cards.
     */
    fun texts() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.map { it.text }
}
