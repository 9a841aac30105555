/*
 * Renders one lesson's video card inside a lazy list: a play-icon badge, a title and subtitle, and
 * a full-width button that starts opening the video. LessonItem is an object of a composable
 * function type that takes LazyItemScope, so an instance can be passed directly as a lazy list
 * item's content. The click handler and openVideo share two MutableState holders supplied by the
 * caller. openingVideo marks a request in flight and disables the button, and errorMessage is
 * handed to openVideo along with the lesson response, api and context.
 */
package pro.briralix.learning

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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

/**
 * Holds everything the click needs, because invoke receives only the LazyItemScope. The two
 * MutableState fields are owned by the caller, so any other composable reading them sees the same
 * values.
 */
class LessonItem(
    private val scope: CoroutineScope,
    private val response: LessonResponse,
    private val api: MkApi,
    private val context: Context,
    private val openingVideo: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 14.dp),
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = Navy),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .size(58.dp)
                        .clip(CircleShape)
                        .background(Orange),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Default.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.size(38.dp),
                        tint = Color.White,
                    )
                }

                Text(
                    "فيديو الدرس",
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )

                Text(
                    "شغّل الفيديو عبر مشغّل الموقع الآمن",
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color.White.copy(alpha = 0.78f),
                    fontSize = 12.sp,
                )

                // The handler is remembered so recomposition reuses one lambda. It is rebuilt only
                // when scope, response, api or context changes, not when openingVideo or
                // errorMessage change value.
                val onClick: () -> Unit = remember(scope, response, api, context) {
                    {
                        // Set to true before launching, so the button is disabled on the next
                        // recomposition while the launched openVideo call runs.
                        openingVideo.value = true
                        // The coroutine belongs to the caller's scope, so it is cancelled when
                        // that scope is cancelled, not when this card leaves the list.
                        scope.launch {
                            openVideo(
                                response,
                                api,
                                context,
                                errorMessage,
                                openingVideo
                            )
                        }
                    }
                }

                Button(
                    onClick = onClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp),
                    enabled = !openingVideo.value,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = Navy,
                    ),
                ) {
                    // buttonContent receives the same state holder, so what it draws can follow
                    // the opening status.
                    buttonContent(openingVideo)
                }
            }
        }
    }
}
