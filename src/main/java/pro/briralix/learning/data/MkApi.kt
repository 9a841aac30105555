/*
 * Retrofit interface whose suspend functions each issue one HTTP request relative to the client's
 * base URL and return the JSON body converted to the shown types.
 */
package pro.briralix.learning.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MkApi {

    @POST("login")
    suspend fun login(@Body body: LoginBody): LoginResponse

    @GET("me")
    suspend fun me(): Student

    @GET("courses")
    suspend fun courses(@Query("include_outline") includeOutline: Boolean = false): CoursesResponse

    @GET("courses/{id}")
    suspend fun course(@Path("id") id: Int): OutlineResponse

    @GET("lessons/{id}")
    suspend fun lesson(@Path("id") id: Int): LessonResponse

    @GET("lessons/{id}/notes")
    suspend fun lessonNotes(@Path("id") id: Int): LessonNotesResponse

    /**
     * Posts a NoteBody to one lesson; the reply has the same type as lessonNotes.
     */
    @POST("lessons/{id}/notes")
    suspend fun addNote(@Path("id") id: Int, @Body body: NoteBody): LessonNotesResponse

    @GET("notes")
    suspend fun notes(): NotesResponse

    /**
     * The JSON object comes back as a map from key to Boolean.
     */
    @POST("lessons/{id}/complete")
    suspend fun completeLesson(@Path("id") id: Int): Map<String, Boolean>

    @POST("browser-ticket")
    suspend fun browserTicket(@Body body: TicketBody): TicketResponse
}
