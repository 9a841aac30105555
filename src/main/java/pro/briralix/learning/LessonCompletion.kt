/*
 * Marks the lesson complete through the API and reports the outcome through Compose state.
 */
package pro.briralix.learning

import androidx.compose.runtime.MutableState
import pro.briralix.learning.data.LessonResponse
import pro.briralix.learning.data.MkApi

class LessonCompletion(
    private val api: MkApi,
    private val response: LessonResponse,
    private val completed: MutableState<Boolean>,
    private val error: MutableState<String>
) {
    suspend operator fun invoke() {
        // Failures are caught here rather than rethrown, so callers learn the outcome only through
        // the two states.
        runCatching { api.completeLesson(response.id) }
            .onSuccess { completed.value = true }
            .onFailure { error.value = "تعذّر تسجيل إكمال الدرس." }
    }
}
