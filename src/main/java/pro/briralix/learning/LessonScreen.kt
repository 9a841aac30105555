/*
 * Loads one lesson and renders it as a lazy list: titles, the video card, a tab switch, then
 * either the overview with attachments or the notes panel, the completion button and a shared
 * error line. All state lives here in remembered holders and is handed to the item objects. So the
 * tab, draft note, saving flag, video spinner, completion and error survive recomposition. Taps
 * launch their network work in rememberCoroutineScope, whose jobs end when the screen leaves
 * composition. openVideo fetches a ticket and opens its address outside the app, and buttonContent
 * draws the inside of the video button.
 */
package pro.briralix.learning

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import pro.briralix.learning.data.LessonResponse
import pro.briralix.learning.data.MkApi
import pro.briralix.learning.data.TicketBody

/** A lesson: video card, tabs, overview and files or notes, the completion control and the error. */
@Composable
fun LessonScreen(api: MkApi, id: Int) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lesson = remember { mutableStateOf<LessonResponse?>(null) }
    val error = remember { mutableStateOf("") }
    // Any value other than overview selects the notes branch below.
    val tab = remember { mutableStateOf("overview") }
    val noteText = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }
    val openingVideo = remember { mutableStateOf(false) }
    // Seeded from the lesson's done flag on load, so a lesson that is already finished opens with
    // the button disabled.
    val completed = remember { mutableStateOf(false) }
    LaunchedEffect(id) {
        // One error holder serves the load, video, notes and completion failures, so the latest
        // failure written is the one shown.
        runCatching { api.lesson(id) }.onSuccess { lesson.value = it; completed.value = it.done }.onFailure { error.value = "تعذّر تحميل الدرس." }
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp)) {
        lesson.value?.let { data ->
            item {
                Text(data.courseTitle, color = Muted, fontSize = 12.sp)
                Text(data.title, Modifier.padding(bottom = 12.dp), color = Navy, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
            item { LessonItem(scope, data, api, context, openingVideo, error).invoke(this) }
            item { with(LessonTabsItem(tab)) { invoke() } }
            if (tab.value == "overview") {
                item { with(LessonOverviewItem(data)) { invoke() } }
                item { LessonAttachments(data, context)(this) }
            } else {
                item { with(LessonScreenItem(data, scope, api, lesson, noteText, saving, error)) { invoke() } }
            }
            item {
                Button(
                    { scope.launch { LessonCompletion(api, data, completed, error)() } },
                    Modifier.fillMaxWidth().padding(top = 16.dp),
                    enabled = !completed.value,
                    colors = ButtonDefaults.buttonColors(containerColor = Green),
                ) { Text(if (completed.value) "✓ تم إكمال الدرس" else "إكمال الدرس") }
            }
        }
        // This line sits outside the let, so a failed load still shows its message when there is
        // no lesson.
        if (error.value.isNotEmpty()) item { Text(error.value, Modifier.padding(top = 10.dp), color = ErrorRed) }
    }
}

/** Gets a browser ticket for the lesson and opens its address outside the app. */
suspend fun openVideo(response: LessonResponse, api: MkApi, context: Context, errorMessage: MutableState<String>, openingVideo: MutableState<Boolean>) {
    // The ticket call and the view intent share one runCatching, so a failure in either shows the
    // same retry message.
    runCatching {
        val ticket = api.browserTicket(TicketBody(response.id))
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ticket.url)))
    }.onFailure { errorMessage.value = "تعذّر فتح الفيديو. حاول مرة أخرى." }
    // This runs after both success and failure, so the spinner stops after either outcome.
    openingVideo.value = false
}

/** The video button's content: a spinner while the ticket is on its way, else the label. */
@Composable
fun buttonContent(openingVideo: MutableState<Boolean>) {
    // The spinner shows while openingVideo is true. LessonTest waits for the label to return after
    // the view opens.
    if (openingVideo.value) CircularProgressIndicator(Modifier.size(20.dp), color = Navy, strokeWidth = 2.dp) else Text("تشغيل الفيديو", fontWeight = FontWeight.Bold)
}
