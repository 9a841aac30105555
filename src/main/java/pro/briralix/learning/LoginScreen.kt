/*
 * Sign-in form with username and password fields, an error line and a submit button that runs
 * LoginAction in the screen's coroutine scope. The field, error and loading holders are handed to
 * LoginAction along with the store and the onLoggedIn callback. loginFailureMessage maps a thrown
 * error to one of three messages by its kind.
 */
package pro.briralix.learning

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.IOException
import kotlinx.coroutines.launch
import pro.briralix.learning.data.MkApi
import pro.briralix.learning.data.SessionStore
import pro.briralix.learning.data.Student
import retrofit2.HttpException

/**
 * Composes the form. All its state is remembered here, so typed text survives recomposition.
 */
@Composable
fun LoginScreen(api: MkApi, store: SessionStore, onLoggedIn: (Student) -> Unit) {
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // verticalScroll keeps the button reachable when the column is taller than the screen.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(R.drawable.ic_mk), null, Modifier.size(72.dp).clip(RoundedCornerShape(18.dp)))
        Text("تسجيل الدخول", Modifier.padding(vertical = 16.dp), color = Navy, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        OutlinedTextField(username.value, { username.value = it }, Modifier.fillMaxWidth(), label = { Text("اسم المستخدم") }, singleLine = true)
        // The mask changes only how the text is drawn; password.value holds the plain text.
        OutlinedTextField(password.value, { password.value = it }, Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text("كلمة المرور") }, singleLine = true, visualTransformation = PasswordVisualTransformation())
        if (error.value.isNotEmpty()) Text(error.value, Modifier.padding(top = 10.dp), color = ErrorRed, fontSize = 13.sp)
        Button(
            {
                // This is set before the launch, so the button is disabled at once, before the
                // coroutine starts, which blocks a second submit.
                loading.value = true
                // Clears the last failure so an old message does not stay up during a new attempt.
                error.value = ""
                scope.launch { LoginAction(api, username, password, store, onLoggedIn, error, loading)() }
            },
            Modifier.fillMaxWidth().padding(top = 16.dp),
            enabled = !loading.value,
            colors = ButtonDefaults.buttonColors(containerColor = Navy),
        ) { Text(if (loading.value) "جارٍ الدخول…" else "دخول") }
    }
}

/** Wrong credentials (401/403) are told apart from no connection and from any other failure. */
fun loginFailureMessage(error: Throwable): String = when {
    // A 401 or 403 reply means the credentials were rejected. Any other HTTP code, such as 500,
    // falls to the generic branch.
    error is HttpException && (error.code() == 401 || error.code() == 403) -> "اسم المستخدم أو كلمة المرور غير صحيحة."
    // retrofit2's HttpException is not an IOException, so only transport failures, such as no
    // connection or a timeout, reach this branch.
    error is IOException -> "تعذّر الاتصال بالخادم. تحقّق من اتصالك بالإنترنت."
    else -> "تعذّر تسجيل الدخول. حاول مرة أخرى."
}
