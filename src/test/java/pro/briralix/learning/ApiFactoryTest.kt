/*
 * Checks that the client built by ApiFactory adds a bearer Authorization header only while the
 * store holds a non-blank token. A mock server answers three me() calls. The token is changed
 * between calls after the client is built, so each request shows what the store held at that
 * moment.
 */
package pro.briralix.learning

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.briralix.learning.data.ApiFactory
import pro.briralix.learning.data.SessionStore

@RunWith(RobolectricTestRunner::class)
class ApiFactoryTest {
    @Test fun sendsBearerOnlyWhenATokenIsStored() {
        val web = MockWebServer()
        // One queued reply for each api.me() call below.
        repeat(3) { web.enqueue(MockResponse().setBody("""{"name":"x"}""")) }
        System.setProperty("mk.api.base_url", web.url("/v1/").toString())
        val store = SessionStore(ApplicationProvider.getApplicationContext<Application>())
        val api = ApiFactory.create(store)
        runBlocking {
            store.setToken("abc")
            api.me()
            assertEquals("Bearer abc", web.takeRequest().getHeader("Authorization"))
            // A blank token counts as none, so no header is sent.
            store.setToken("  ")
            api.me()
            assertNull(web.takeRequest().getHeader("Authorization"))
            store.clear()
            api.me()
            assertNull(web.takeRequest().getHeader("Authorization"))
        }
        web.shutdown()
    }
}
