/*
 * Renders a lesson's text as a full-width white card with rounded corners inside a lazy list item,
 * using 17 dp for both the corner radius and the inner padding. The content is chosen by checking
 * for blank text, which means empty or whitespace only.
 */
package pro.briralix.learning

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pro.briralix.learning.data.LessonResponse

internal class LessonOverviewItem(private val data: LessonResponse) {
    /**
     * The LazyItemScope receiver means this can only be called from inside a lazy list item block.
     * It keeps no state and reads data on each composition.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Without an overview, show the lesson content, or a placeholder message if that is blank too.
        Text(if (data.overview.isBlank()) data.content.ifBlank { "لا توجد نظرة عامة لهذا الدرس." } else data.overview, Modifier.fillMaxWidth().clip(RoundedCornerShape(17.dp)).background(Color.White).padding(17.dp), Ink, fontSize = 15.sp, lineHeight = 27.sp)
    }
}
