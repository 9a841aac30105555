/*
 * Shows the signed-in student's name, username and email from api.me(), and a sign-out button.
 * Until that call returns, or if it fails, the name falls back to the one held in the session
 * store, and the username and email are left out. Sign-out runs LogoutAction with the store and
 * nav controller in the screen's coroutine scope.
 */
package pro.briralix.learning

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import pro.briralix.learning.data.MkApi
import pro.briralix.learning.data.SessionStore
import pro.briralix.learning.data.Student

/** The signed-in student, loaded from api.me(), and the sign-out control. */
@Composable
fun ProfileScreen(api: MkApi, store: SessionStore, nav: NavHostController) {
    val student = remember { mutableStateOf<Student?>(null) }
    val error = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // The effect is keyed on api, so it refetches only when a different api instance is passed.
    LaunchedEffect(api) {
        runCatching { api.me() }.onSuccess { student.value = it }.onFailure { error.value = "تعذّر تحميل الملف الشخصي." }
    }
    Column(Modifier.fillMaxSize().padding(20.dp)) {
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(17.dp)).background(Color.White).padding(17.dp)) {
            // The fallback keeps a name on screen even when the profile call fails.
            Text(student.value?.name ?: store.studentName, color = Navy, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            student.value?.let {
                Text(it.username, color = Muted, fontSize = 13.sp)
                Text(it.email, color = Ink, fontSize = 14.sp)
            }
        }
        // The error sits between the card and the button, with the stored name still shown above
        // it.
        if (error.value.isNotEmpty()) Text(error.value, Modifier.padding(top = 10.dp), color = ErrorRed)
        Button(
            { scope.launch { LogoutAction(store, nav)() } },
            Modifier.fillMaxWidth().padding(top = 16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Orange),
        ) { Text("تسجيل الخروج") }
    }
}
