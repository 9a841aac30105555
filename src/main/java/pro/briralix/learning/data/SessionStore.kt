package pro.briralix.learning.data

import android.content.Context

/**
 * The signed-in session, kept in SharedPreferences so that a restart stays signed in.
 */
class SessionStore(context: Context) {
    private val prefs = context.getSharedPreferences("mk_session", Context.MODE_PRIVATE)

    val token: String? get() = prefs.getString("token", null)

    val studentName: String get() = prefs.getString("student_name", "").orEmpty()

    fun setToken(token: String) = prefs.edit().putString("token", token).apply()

    fun setStudentName(name: String) = prefs.edit().putString("student_name", name).apply()

    fun clear() = prefs.edit().clear().apply()
}
