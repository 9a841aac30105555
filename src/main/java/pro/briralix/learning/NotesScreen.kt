/*
 * Lists the student's notes from api.notes(). Each card shows the note text, its lesson and course
 * titles and an optional time line, and a tap opens the note's lesson. notes stays null until the
 * fetch returns, which lets the screen tell "not loaded" apart from "loaded but empty". A failure
 * sets a message and leaves the list null.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pro.briralix.learning.data.LinkedNote
import pro.briralix.learning.data.MkApi

/** Every note of the student with its lesson and course; a tap opens the lesson. */
@Composable
fun NotesScreen(api: MkApi, onLesson: (Int) -> Unit) {
    val notes = remember { mutableStateOf<List<LinkedNote>?>(null) }
    val error = remember { mutableStateOf("") }
    LaunchedEffect(api) {
        runCatching { api.notes() }.onSuccess { notes.value = it.notes }.onFailure { error.value = "تعذّر تحميل الملاحظات." }
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp)) {
        // The count reads 0 both before loading and when the student has no notes.
        item { SectionTitle("ملاحظاتي", "${notes.value?.size ?: 0} ملاحظة") }
        // == true is false for null, so the empty message appears only after a successful load of
        // zero notes.
        if (notes.value?.isEmpty() == true) item { Text("لا توجد ملاحظات بعد.", color = Muted) }
        if (error.value.isNotEmpty()) item { Text(error.value, color = ErrorRed) }
        // orEmpty renders no cards while notes is null.
        items(notes.value.orEmpty()) { note ->
            Column(Modifier.fillMaxWidth().padding(bottom = 10.dp).clip(RoundedCornerShape(14.dp)).background(Color.White).clickable { onLesson(note.lessonId) }.padding(14.dp)) {
                Text(note.text, color = Ink, fontSize = 14.sp, lineHeight = 22.sp)
                Text(note.lessonTitle, Modifier.padding(top = 6.dp), color = Navy, fontSize = 12.sp)
                Text(note.courseTitle, color = Muted, fontSize = 11.sp)
                // The time line is left out when at is blank.
                if (note.at.isNotBlank()) Text(note.at, color = Muted, fontSize = 11.sp)
            }
        }
    }
}
