/*
 * Draws one expandable topic card in a lazy list, with the topic's lessons listed under its header
 * while open. The open or closed state lives in a snapshot map that the caller owns, keyed by
 * topic number, so any write to it recomposes the list. Because the state sits outside the card,
 * it lasts after the card scrolls out of view. Tapping the header stores the opposite of the state
 * shown, and tapping a lesson row passes that item to onOpen.
 */
package pro.briralix.learning

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pro.briralix.learning.data.LearningItem
import pro.briralix.learning.data.Topic

/**
 * The map is shared with the other cards, so topics with the same number expand and collapse
 * together.
 */
class CourseTopicItem(
    private val expanded: SnapshotStateMap<Int, Boolean>,
    private val topic: Topic,
    private val index: Int,
    private val onOpen: (LearningItem) -> Unit,
) {
/** Topic card: a header row that toggles expansion, followed by the topic's lessons while open. */
@Composable
fun LazyItemScope.Content() {
    // Without a stored state, only the first topic starts expanded.
    val open = expanded[topic.number] ?: (index == 0)
    // The bottom padding sits outside the clip, which leaves a 10dp gap between cards, and
    // clipping before the background makes the white fill follow the rounded corners.
    Column(Modifier.padding(bottom = 10.dp).clip(RoundedCornerShape(16.dp)).background(Color.White)) {
        // Writing !open instead of flipping the stored value covers the default: with an empty
        // map, the topic at index 0 shows open, so its first tap stores false, while any other
        // topic shows closed and stores true.
        Row(
            Modifier.fillMaxWidth().clickable { expanded[topic.number] = !open }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(topic.number.toString(), modifier = Modifier.size(34.dp).clip(RoundedCornerShape(11.dp)).background(NavySoft).wrapContentSize(Alignment.Center), color = Navy, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(12.dp))
            Text(topic.title, modifier = Modifier.weight(1f), color = Navy, fontSize = 15.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp)
            Icon(if (open) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, null, tint = Muted)
        }
        // Lessons are drawn inside this card's Column rather than as separate lazy items, and each
        // one comes after a divider, so a divider also separates the header from the first lesson.
        if (open) topic.items.forEach { item ->
            HorizontalDivider(color = Canvas)
            Row(Modifier.fillMaxWidth().clickable { onOpen(item) }.padding(horizontal = 15.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                // Only the exact type string "tutor_quiz" gets the quiz icon, and every other type
                // shows the play icon, tinted green once the lesson is done.
                Icon(if (item.type == "tutor_quiz") Icons.Filled.Quiz else Icons.Filled.PlayCircleOutline, null, tint = if (item.done) Green else Navy.copy(alpha = .72f))
                Spacer(Modifier.width(10.dp))
                Text(item.title, modifier = Modifier.weight(1f), color = Ink, fontSize = 14.sp, lineHeight = 20.sp)
                // Finished lessons end with a check mark, and unfinished ones with a muted arrow.
                if (item.done) Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(19.dp), tint = Green) else Icon(Icons.AutoMirrored.Filled.ArrowBack, null, modifier = Modifier.size(17.dp), tint = Muted)
            }
        }
    }
}
}
