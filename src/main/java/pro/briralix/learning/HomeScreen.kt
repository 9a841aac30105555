/*
 * Greets the signed-in student and lists their enrolled courses as cards, each with a progress
 * bar, lesson counts and an optional next-lesson line. Tapping a card passes the course id to
 * onCourse. The list comes from api.courses() in a LaunchedEffect. A failure leaves the list empty
 * and sets a message, which is shown under the heading. The greeting name is read from the session
 * store, not from the response.
 */
package pro.briralix.learning

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pro.briralix.learning.data.CourseSummary
import pro.briralix.learning.data.MkApi
import pro.briralix.learning.data.SessionStore

/** The student's enrolled courses with their progress; a tap opens the course. */
@Composable
fun HomeScreen(api: MkApi, store: SessionStore, onCourse: (Int) -> Unit) {
    val courses = remember { mutableStateOf<List<CourseSummary>>(emptyList()) }
    val error = remember { mutableStateOf("") }
    // The effect is keyed on api, which stays the same instance. So the fetch runs when this
    // screen enters composition, not on every recomposition.
    LaunchedEffect(api) {
        runCatching { api.courses() }.onSuccess { courses.value = it.courses }.onFailure { error.value = "تعذّر تحميل الدورات." }
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp)) {
        item {
            Text("أهلاً، ${store.studentName}", color = Navy, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            // The count is the list size, so it reads 0 both while loading and after a failed
            // fetch.
            SectionTitle("دوراتي", "${courses.value.size} دورة")
        }
        if (error.value.isNotEmpty()) item { Text(error.value, color = ErrorRed) }
        items(courses.value) { course ->
            Column(Modifier.fillMaxWidth().padding(bottom = 12.dp).clip(RoundedCornerShape(16.dp)).background(Color.White).clickable { onCourse(course.id) }.padding(16.dp)) {
                Text(course.title, color = Navy, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // pct is a whole percent, so 25 becomes a progress of 0.25, which fills a quarter
                // of the bar.
                LinearProgressIndicator({ course.pct / 100f }, Modifier.fillMaxWidth().padding(vertical = 10.dp), color = Green, trackColor = Canvas)
                // For example, pct 25, done 1 and total 4 render the 25% and 1/4 line that
                // HomeTest waits for.
                Text("${course.pct}% · ${course.done}/${course.total} دروس", color = Muted, fontSize = 12.sp)
                // The next-lesson line is left out when next is blank.
                if (course.next.isNotBlank()) Text("التالي: ${course.next}", color = Ink, fontSize = 13.sp)
            }
        }
    }
}
