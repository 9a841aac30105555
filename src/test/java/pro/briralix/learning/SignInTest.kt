/*
 * Drives sign-in through the Compose UI against the server AppTest sets up. The tests fill the two
 * text fields, wait for on-screen texts and check store.token, then recreate the activity to see
 * whether the session persists. The last test calls loginFailureMessage directly with built
 * HttpException and IOException values.
 */
package pro.briralix.learning

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class SignInTest : AppTest() {
    /**
     * Takes the first node with a set-text action as the username field and the second as the
     * password. Each field is cleared first so a previous attempt's text is replaced. The username
     * has surrounding spaces, so the later successful sign-in relies on the app trimming it.
     */
    private fun signIn(password: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextClearance()
        fields[0].performTextInput(" sara ")
        fields[1].performTextClearance()
        fields[1].performTextInput(password)
        click("دخول")
    }

    @Test fun wrongPasswordStaysThenRightOneReachesHomeAndSurvivesRestart() {
        val app = launch()
        waitFor("تسجيل الدخول")
        signIn("wrong")
        waitFor("اسم المستخدم أو كلمة المرور غير صحيحة.")
        assertNull(store.token)
        signIn("sara-pass")
        waitFor("أهلاً، سارة أحمد")
        assertTrue(store.token!!.isNotBlank())
        // recreate rebuilds the activity, so the course screen appearing again means the stored
        // token outlived it.
        app.recreate()
        waitFor("أساسيات البرمجة")
    }

    @Test fun signOutClearsTheSessionAndReturnsToLogin() {
        val app = launch("sara")
        click("Profile")
        waitFor("sara@learning.example")
        click("تسجيل الخروج")
        waitFor("دخول")
        assertNull(store.token)
        app.recreate()
        waitFor("تسجيل الدخول")
    }

    @Test fun failureMessagesTellWrongCredentialsFromNoConnection() {
        // Builds a retrofit error carrying the given status code and a JSON body.
        fun http(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody()))
        val wrong = loginFailureMessage(http(401))
        assertEquals(wrong, loginFailureMessage(http(403)))
        val offline = loginFailureMessage(IOException())
        val other = loginFailureMessage(http(500))
        // Codes 401 and 403 share one message, while offline and 500 each differ from it and from
        // each other, giving three distinct strings.
        assertEquals(3, setOf(wrong, offline, other).size)
    }
}
