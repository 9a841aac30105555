/*
 * Sends the trimmed note text to the API for this lesson. On success, it replaces the shown lesson
 * with a copy that holds the returned notes and clears the input. On failure, it sets an Arabic
 * error message.
 */
package pro.briralix.learning

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

import pro.briralix.learning.data.LessonResponse
import pro.briralix.learning.data.MkApi
import pro.briralix.learning.data.NoteBody

internal class SaveNoteAction(
    private val api: MkApi,
    private val data: LessonResponse,
    private val noteText: MutableState<String>,
    private val lesson: MutableState<LessonResponse?>,
    private val error: MutableState<String>,
    private val saving: MutableState<Boolean>
) {
    suspend operator fun CoroutineScope.invoke() {
        runCatching { api.addNote(data.id, NoteBody(noteText.value.trim())) }
            .onSuccess { lesson.value = data.copy(notes = it.notes); noteText.value = "" }
            .onFailure { error.value = "لم يتم حفظ الملاحظة. حاول مرة أخرى." }
        // Runs after either outcome, so the caller sets saving to true before launching this.
        saving.value = false
    }
}
