/*
 * Holds the shared palette and small composables the screens use: a heading row with trailing
 * text, a selectable pill tab and the navigation bar item colours. Navy marks selection, Muted
 * marks secondary or unselected text, and ErrorRed is used for every error line on the screens.
 */
package pro.briralix.learning

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The app's shared colours and small pieces of look. */
val Navy = Color(0xFF1F3A68)
val NavySoft = Color(0xFFE3E9F4)
val Muted = Color(0xFF7A8497)
/**
 * Background of the scaffold and the nav host, and the empty track of the home progress bars.
 */
val Canvas = Color(0xFFF3F5F9)
/**
 * Fill of the home progress bars and of the lesson completion button.
 */
val Green = Color(0xFF2E9E5B)
val Ink = Color(0xFF1C2230)
val Orange = Color(0xFFF08A24)
val ErrorRed = Color(0xFFC62828)

/** A section heading with a muted trailing text, such as a count. */
@Composable
fun SectionTitle(title: String, trailing: String) {
    Row(Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) takes the width left over, which pushes the trailing text to the row's far
        // end.
        Text(title, Modifier.weight(1f), color = Navy, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Text(trailing, color = Muted, fontSize = 12.sp)
    }
}

/** A tab: filled navy while selected, plain otherwise. */
@Composable
fun TabPill(text: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Text(
        text,
        modifier.clip(RoundedCornerShape(11.dp)).background(if (selected) Navy else Color.White).clickable(onClick = onClick).padding(vertical = 10.dp),
        color = if (selected) Color.White else Muted,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}

/**
 * Selected items draw a white icon on a Navy indicator with Navy text; unselected items use Muted
 * for both.
 */
@Composable
fun navColors(): NavigationBarItemColors = NavigationBarItemDefaults.colors(
    selectedIconColor = Color.White,
    selectedTextColor = Navy,
    indicatorColor = Navy,
    unselectedIconColor = Muted,
    unselectedTextColor = Muted,
)
