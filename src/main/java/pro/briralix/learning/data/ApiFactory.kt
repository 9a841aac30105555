/*
 * Builds the MkApi Retrofit client over OkHttp with Gson for bodies. A single interceptor on that
 * client sets Accept to JSON on each request, and also a Bearer Authorization header whenever the
 * session store's token is non-blank.
 */
package pro.briralix.learning.data

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pro.briralix.learning.BuildConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiFactory {

    private const val BASE_URL = BuildConfig.API_BASE_URL

    fun create(store: SessionStore): MkApi {
        // The system property "mk.api.base_url" points the app at another server; unset, BASE_URL stays.
        val baseUrl = System.getProperty("mk.api.base_url") ?: BASE_URL
        val auth = Interceptor { chain ->
            val builder = chain.request().newBuilder()
            // The token is read inside the interceptor on each request, not once when create runs.
            store.token?.takeIf { it.isNotBlank() }?.let {
                builder.header("Authorization", "Bearer $it")
            }
            builder.header("Accept", "application/json")
            chain.proceed(builder.build())
        }

        val client = OkHttpClient.Builder()
            .addInterceptor(auth)
            .build()

        // Retrofit's build throws unless the base URL ends in a slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MkApi::class.java)
    }
}
