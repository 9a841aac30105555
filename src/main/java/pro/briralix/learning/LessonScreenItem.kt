/*
 * Renders a lazy-list card where the user writes a note about the lesson, saves it in the
 * background and sees the lesson's existing notes. The text field edits noteText. The button sets
 * saving and passes every state holder to SaveNoteAction, which runs in the given coroutine scope.
 */
package pro.briralix.learning

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pro.briralix.learning.data.LessonResponse
import pro.briralix.learning.data.MkApi

class LessonScreenItem(
    private val response: LessonResponse,
    private val scope: CoroutineScope,
    private val api: MkApi,
    private val lesson: MutableState<LessonResponse?>,
    private val noteText: MutableState<String>,
    private val saving: MutableState<Boolean>,
    private val error: MutableState<String>
) {
    /**
     * Declared as an extension on LazyItemScope, so it can only be invoked from inside a lazy list
     * item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(17.dp)).background(Color.White).padding(15.dp)
        ) {
            Text("دوّن أهم ما تعلّمته", color = Navy, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Row(Modifier.padding(top = 11.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    noteText.value,
                    { noteText.value = it },
                    Modifier.weight(1f),
                    placeholder = { Text("اختصر الفكرة التي ستساعدك لاحقاً") },
                    shape = RoundedCornerShape(13.dp),
                    maxLines = 3
                )
                IconButton(
                    {
                        // This is set before launching so the button, whose enabled flag reads
                        // saving, disables on the next recomposition and a second tap cannot start
                        // another save.
                        saving.value = true
                        scope.launch { with(SaveNoteAction(api, response, noteText, lesson, error, saving)) { invoke() } }
                    },
                    enabled = !saving.value && noteText.value.isNotBlank()
                ) { SaveNoteIndicator(saving)() }
            }
            // Lists notes from the response given at construction, one padded text block per note
            // in list order, so an empty list shows nothing below the input row.
            for (n in response.notes) Text(
                n.text,
                Modifier.fillMaxWidth().padding(top = 13.dp).clip(RoundedCornerShape(12.dp)).background(Canvas).padding(13.dp),
                color = Ink,
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
        }
    }
}
