/*
 * Tests the lesson screen: overview text and attachment count, an attachment and the video opening
 * outside the app, saving a note, and marking a lesson done. Each result is checked on screen and,
 * where state changes, in the stub server's state too.
 */
package pro.briralix.learning

import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LessonTest : AppTest() {
    private fun openLesson(course: String, lesson: String) {
        launch("sara")
        click(course)
        click(lesson)
        waitFor("فيديو الدرس")
    }

    /**
     * Uses Robolectric's shadow application to wait for the next started activity, and asserts
     * that it is a view intent.
     */
    private fun nextView(): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // waitForIdle lets pending effects and coroutines run before each check.
        compose.waitUntil(10_000) { compose.waitForIdle(); app.peekNextStartedActivity() != null }
        return app.nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }
    }

    @Test fun overviewShowsAndAFileOpensOutside() {
        openLesson("أساسيات البرمجة", "ما هي البرمجة؟")
        waitFor("نتعرّف في هذا الدرس على معنى البرمجة وكيف يفهم الحاسوب التعليمات.")
        waitFor("2 مرفق")
        click("شرائح الدرس.pdf")
        assertEquals("https://learning.example/files/intro-slides.pdf", nextView().dataString)
    }

    @Test fun aSavedNoteShowsAtOnceAndReachesTheSite() {
        openLesson("أساسيات البرمجة", "أول برنامج لك")
        waitFor("نكتب معاً برنامجاً يطبع رسالة ترحيب.")
        click("ملاحظاتي")
        val send = compose.onNodeWithContentDescription("حفظ الملاحظة")
        // Saving stays disabled both for an empty draft and for a draft of spaces only.
        send.assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        send.assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("printf يطبع النص")
        send.performClick()
        waitFor("printf يطبع النص")
        send.assertIsNotEnabled()
        // The server must hold exactly this one note for lesson 102, so a duplicate save would
        // fail here.
        assertEquals(listOf("printf يطبع النص"), server.state.students[0].notes.filter { it.lesson == 102 }.map { it.text })
    }

    @Test fun completionMarksTheLessonDone() {
        openLesson("تصميم قواعد البيانات", "المفاتيح")
        click("إكمال الدرس")
        waitFor("✓ تم إكمال الدرس")
        assertTrue(202 in server.state.students[0].done)
    }

    @Test fun videoOpensTheTicketAddressOutside() {
        openLesson("أساسيات البرمجة", "ما هي البرمجة؟")
        click("تشغيل الفيديو")
        // The address is the lesson page with a ticket parameter. Waiting for the label again
        // shows that the spinner has ended.
        assertTrue(nextView().dataString!!.startsWith("https://learning.example/lessons/what-is-programming/?mk_ticket="))
        waitFor("تشغيل الفيديو")
    }
}
