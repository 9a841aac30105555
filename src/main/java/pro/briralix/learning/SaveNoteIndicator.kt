/*
 * Shows a 20 dp orange spinner while saving is true and an orange send icon otherwise. The icon
 * returns when the save action resets the shared flag.
 */
package pro.briralix.learning

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SaveNoteIndicator(private val saving: MutableState<Boolean>) {
    @Composable
    operator fun invoke() { if (saving.value) CircularProgressIndicator(Modifier.size(20.dp), color = Orange) else Icon(Icons.Default.Send, "حفظ الملاحظة", tint = Orange) }
}
