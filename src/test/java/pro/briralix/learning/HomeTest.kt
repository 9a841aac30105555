/*
 * Tests the home and course screens as a seeded student sees them: course cards with progress, a
 * course outside the enrolment left out, and topics that expand, collapse and open a lesson.
 */
package pro.briralix.learning

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Test

class HomeTest : AppTest() {
    @Test fun homeListsEnrolledCoursesWithProgress() {
        launch("sara")
        waitFor("أهلاً، سارة أحمد")
        waitFor("25% · 1/4 دروس")
        waitFor("التالي: أول برنامج لك")
        waitFor("0% · 0/3 دروس")
        compose.onAllNodesWithText("مهارات العرض والتقديم").assertCountEquals(0)
        click("تصميم قواعد البيانات")
        waitFor("مفهوم الجدول")
    }

    @Test fun courseTopicsExpandAndCollapseAndOpenALesson() {
        launch("sara")
        click("أساسيات البرمجة")
        waitFor("ما هي البرمجة؟")
        // Matching is on exact text, so this lesson title does not match the longer topic title
        // that contains it.
        compose.onAllNodesWithText("المتغيّرات").assertCountEquals(0)
        click("مدخل إلى البرمجة")
        compose.onAllNodesWithText("ما هي البرمجة؟").assertCountEquals(0)
        click("المتغيّرات والأنواع")
        click("المتغيّرات")
        waitFor("فيديو الدرس")
        waitFor("لا توجد نظرة عامة لهذا الدرس.")
    }
}
