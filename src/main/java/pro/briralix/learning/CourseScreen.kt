/*
 * Fetches a course outline in a LaunchedEffect keyed on id, then renders a lazy list with a
 * heading (course title and percent), one item per topic and a failure line. Until the fetch
 * succeeds, outline is null, so the list holds only the error, if there is one. A lesson chosen
 * inside a topic item reports its id through onLesson.
 */
package pro.briralix.learning

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pro.briralix.learning.data.MkApi
import pro.briralix.learning.data.OutlineResponse

/** A course's outline: its topics through CourseTopicItem, sharing one expanded-state map. */
@Composable
fun CourseScreen(api: MkApi, id: Int, onLesson: (Int) -> Unit) {
    val outline = remember { mutableStateOf<OutlineResponse?>(null) }
    val error = remember { mutableStateOf("") }
    // This map is created at screen level, so its entries last while topic items scroll out of the
    // lazy list and back.
    val expanded = remember { mutableStateMapOf<Int, Boolean>() }
    LaunchedEffect(id) {
        runCatching { api.course(id) }.onSuccess { outline.value = it }.onFailure { error.value = "تعذّر تحميل الدورة." }
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp)) {
        outline.value?.let { o ->
            item {
                Text(o.course.title, color = Navy, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                SectionTitle("محتوى الدورة", "${o.course.pct}%")
            }
            // Every topic item gets the same map and its index in the list. The lesson callback
            // forwards only the chosen item's id.
            itemsIndexed(o.topics) { index, topic -> with(CourseTopicItem(expanded, topic, index) { onLesson(it.id) }) { Content() } }
        }
        if (error.value.isNotEmpty()) item { Text(error.value, color = ErrorRed) }
    }
}
