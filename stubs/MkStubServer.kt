/*
 * Answers JSON requests under PREFIX on a local HttpServer, using data parsed once from the seed
 * file into state. A POST to login checks the username and a non-empty password, then stores a
 * random UUID token in sessions. Every other request must carry that token as "Bearer <token>" in
 * Authorization, and then route matches the method and path segments. Marked lessons and new notes
 * change the in-memory Student objects and are not written back to the file. Any RuntimeException
 * thrown while routing becomes a 400 reply.
 */
package pro.briralix.learning.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Stand-in for the site's REST API (mk-mobile/v1), which can't be had here: a small working
 * replacement that serves every MkApi endpoint on 127.0.0.1 from in-memory state loaded from a
 * seed file (stubs/seed.json). Requests are handled one at a time on the server's own thread.
 */
class MkStubServer(seed: File = File("stubs/seed.json"), port: Int = 0) {
    class Note(val id: String = "", val lesson: Int = 0, val text: String = "", val t: Int = -1, val at: String = "")
    class Student(
        val id: Int = 0, val username: String = "", val password: String = "", val name: String = "", val email: String = "",
        val courses: List<Int> = listOf(), val done: MutableSet<Int> = mutableSetOf(), val notes: MutableList<Note> = mutableListOf(),
    )
    class Lesson(
        val id: Int = 0, val title: String = "", val type: String = "lesson", val url: String = "",
        val overview: String = "", val content: String = "", val files: List<Map<String, String>> = listOf(),
    )
    class Topic(val number: Int = 0, val title: String = "", val lessons: List<Lesson> = listOf())
    class Course(val id: Int = 0, val title: String = "", val thumb: String = "", val url: String = "", val topics: List<Topic> = listOf())
    class Seed(val students: List<Student> = listOf(), val courses: List<Course> = listOf())

    private val gson = Gson()
    val state: Seed = gson.fromJson(seed.readText(), Seed::class.java)
    private val sessions = mutableMapOf<String, Student>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}$PREFIX"

    init {
        server.createContext(PREFIX, ::handle)
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val (status, out) = try {
            route(ex.requestMethod, ex.requestURI.path.removePrefix(PREFIX).trim('/').split('/'), ex.requestURI.query.orEmpty(), ex)
        } catch (e: RuntimeException) {
            400 to error("bad_request", e.toString())
        }
        val bytes = gson.toJson(out).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: List<String>, query: String, ex: HttpExchange): Pair<Int, Any> {
        val body = ex.requestBody.readBytes().decodeToString().ifBlank { "{}" }.let { gson.fromJson(it, JsonObject::class.java) }
        if (method == "POST" && path == listOf("login")) {
            val user = state.students.find {
                it.username == body.get("username")?.asString && it.password.isNotEmpty() && it.password == body.get("password")?.asString
            } ?: return 401 to error("invalid_credentials", "Wrong username or password.")
            val token = UUID.randomUUID().toString()
            sessions[token] = user
            return 200 to mapOf("token" to token, "user" to profile(user))
        }
        val s = sessions[ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")]
            ?: return 401 to error("unauthorized", "Sign in first.")
        val id = path.getOrNull(1)?.toIntOrNull()
        return when {
            method == "GET" && path == listOf("me") -> 200 to profile(s)
            method == "GET" && path == listOf("courses") ->
                200 to mapOf("courses" to courses(s).map { summary(s, it, "include_outline=true" in query) })
            method == "GET" && path.size == 2 && path[0] == "courses" ->
                courses(s).find { it.id == id }?.let { 200 to mapOf("course" to summary(s, it, false), "topics" to outline(s, it)) } ?: notFound()
            method == "GET" && path == listOf("notes") -> 200 to mapOf("notes" to s.notes.map { linked(s, it) })
            method == "POST" && path == listOf("browser-ticket") -> body.get("lesson_id")?.asInt?.let { lesson(s, it) }
                ?.let { 200 to mapOf("url" to "${it.second.url}?mk_ticket=${UUID.randomUUID()}") } ?: notFound()
            path[0] != "lessons" || path.size > 3 -> notFound()
            else -> {
                val (c, l) = id?.let { lesson(s, it) } ?: return notFound()
                when (method to path.getOrNull(2)) {
                    "GET" to null -> 200 to lessonBody(s, c, l)
                    "GET" to "notes" -> 200 to mapOf("notes" to s.notes.filter { it.lesson == l.id })
                    "POST" to "notes" -> {
                        val at = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
                        s.notes += Note("n${UUID.randomUUID()}", l.id, body.get("text").asString, body.get("time")?.asInt ?: -1, at)
                        200 to mapOf("notes" to s.notes.filter { it.lesson == l.id })
                    }
                    "POST" to "complete" -> {
                        s.done += l.id
                        200 to mapOf("done" to true)
                    }
                    else -> notFound()
                }
            }
        }
    }

    private fun courses(s: Student) = state.courses.filter { it.id in s.courses }

    private fun lesson(s: Student, id: Int): Pair<Course, Lesson>? =
        courses(s).firstNotNullOfOrNull { c -> c.topics.flatMap { it.lessons }.find { it.id == id }?.let { c to it } }

    private fun profile(s: Student) = mapOf("id" to s.id, "name" to s.name, "username" to s.username, "email" to s.email)

    private fun summary(s: Student, c: Course, withOutline: Boolean): Map<String, Any> {
        val items = c.topics.flatMap { it.lessons }
        val done = items.count { it.id in s.done }
        return mapOf(
            "id" to c.id, "title" to c.title, "thumb" to c.thumb, "url" to c.url,
            "pct" to if (items.isEmpty()) 0 else done * 100 / items.size, "done" to done, "total" to items.size,
            "next" to (items.firstOrNull { it.id !in s.done }?.title ?: ""),
            "outline" to if (withOutline) outline(s, c) else listOf(),
        )
    }

    private fun outline(s: Student, c: Course) = c.topics.map { t ->
        mapOf("number" to t.number, "title" to t.title, "items" to t.lessons.map {
            mapOf("id" to it.id, "title" to it.title, "type" to it.type, "url" to it.url, "done" to (it.id in s.done))
        })
    }

    private fun lessonBody(s: Student, c: Course, l: Lesson) = mapOf(
        "id" to l.id, "title" to l.title, "course_id" to c.id, "course_title" to c.title, "lesson_url" to l.url,
        "content" to l.content, "overview" to l.overview, "done" to (l.id in s.done),
        "files" to l.files.map { mapOf("name" to it["name"], "url" to it["url"], "size" to it["size"].orEmpty()) },
        "video_url" to "", "video_source" to "", "embed_url" to "", "video_html" to "", "video_embed_url" to "",
        "notes" to s.notes.filter { it.lesson == l.id },
    )

    private fun linked(s: Student, n: Note): Map<String, Any> {
        val (c, l) = lesson(s, n.lesson)!!
        return mapOf(
            "id" to n.id, "text" to n.text, "t" to n.t, "at" to n.at,
            "lesson_id" to l.id, "lesson_title" to l.title, "course_id" to c.id, "course_title" to c.title,
        )
    }

    private fun notFound() = 404 to error("not_found", "No such item.")

    private fun error(code: String, message: String) = mapOf("code" to code, "message" to message)

    companion object {
        const val PREFIX = "/wp-json/mk-mobile/v1/"
    }
}
