/*
 * Shows a lesson's attachments in Compose: a header with the file count, then one tappable row per
 * file. The class keeps the lesson response and an Android context, and calling an instance as a
 * function draws the whole section. Tapping a row passes that file's URL to an ACTION_VIEW intent.
 */
package pro.briralix.learning

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pro.briralix.learning.data.LessonResponse

class LessonAttachments(private val data: LessonResponse, private val context: Context) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The count comes from data.files.size, so an empty list still shows the header, with zero
        // and no rows.
        SectionTitle("مواد الدرس", "${data.files.size} مرفق")
        // In each row, clip comes before background so the white fill is rounded, and the inner
        // padding comes after clickable so the whole card responds to taps.
        data.files.forEach { file ->
            // Opens the attachment URL in an external viewer; failures are ignored
            Row(Modifier.fillMaxWidth().padding(bottom = 8.dp).clip(RoundedCornerShape(14.dp)).background(Color.White).clickable { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(file.url))) } }.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.InsertDriveFile, null, tint = Orange)
                // weight(1f) gives the text column the width left between the two icons, which
                // pushes the download icon to the end of the row.
                Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
                    Text(file.name, color = Ink, fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
                    // When the size string is blank, this second line is left out and the row
                    // shows only the name.
                    if (file.size.isNotBlank()) Text(file.size, color = Muted, fontSize = 11.sp)
                }
                // Both icons have null content descriptions, so accessibility services read only
                // the text.
                Icon(Icons.Default.Download, null, tint = Navy)
            }
        }
    }
}
