/*
 * Adds a note through the API after sign-in, then checks that the notes list shows both the seeded
 * and the added notes with their lesson and course titles. It also checks that the bar reaches
 * Profile and Home, and that tapping a note opens its lesson.
 */
package pro.briralix.learning

import kotlinx.coroutines.runBlocking
import org.junit.Test
import pro.briralix.learning.data.NoteBody

class NotesTest : AppTest() {
    @Test fun notesListEveryNoteAndTheBarReachesEachScreen() {
        launch("sara")
        runBlocking { api.addNote(202, NoteBody("المفتاح الأساسي لا يتكرر")) }
        click("Notes")
        waitFor("البرنامج سلسلة تعليمات ينفّذها الحاسوب بالترتيب.")
        waitFor("ما هي البرمجة؟")
        waitFor("أساسيات البرمجة")
        waitFor("المفاتيح")
        waitFor("تصميم قواعد البيانات")
        click("Profile")
        waitFor("sara@learning.example")
        click("Home")
        waitFor("أهلاً، سارة أحمد")
        click("Notes")
        click("المفتاح الأساسي لا يتكرر")
        waitFor("فيديو الدرس")
        waitFor("المفتاح الأساسي يميّز كل صف.")
    }
}
