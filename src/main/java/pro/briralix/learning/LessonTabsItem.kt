/*
 * Draws a two-pill tab selector with spacing above and below, and writes the chosen key into a
 * MutableState supplied by the caller. Whoever owns that state sees it change to "overview" or
 * "notes" and can show the matching section. Any other value leaves both pills unselected.
 */
package pro.briralix.learning

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class LessonTabsItem(private val tab: MutableState<String>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The 5 dp padding comes after the background, so the pills sit inset within the white
        // rounded track.
        Spacer(Modifier.height(16.dp)); Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color.White).padding(5.dp), Arrangement.Start, Alignment.Top) {
            // Both pills use weight 1f, so they split the row width equally. The string keys must
            // match what readers of tab compare against.
            TabPill("نظرة عامة", tab.value == "overview", Modifier.weight(1f)) { tab.value = "overview" }
            TabPill("ملاحظاتي", tab.value == "notes", Modifier.weight(1f)) { tab.value = "notes" }
        }
        Spacer(Modifier.height(12.dp))
    }
}
