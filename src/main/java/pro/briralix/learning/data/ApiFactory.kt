package pro.briralix.learning.data

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiFactory {

    /**
     * Retrofit requires a base URL ending in "/"; relative endpoint paths resolve against it.
     */
    private const val BASE_URL = "https://learning.example/wp-json/mk-mobile/v1/"

    fun create(store: SessionStore): MkApi {
        // The token is read on each request, so a later sign-in applies without rebuilding the
        // client.
        val auth = Interceptor { chain ->
            val builder = chain.request().newBuilder()
            // A null or blank token sends no Authorization header at all.
            store.token?.takeIf { it.isNotBlank() }?.let {
                builder.header("Authorization", "Bearer $it")
            }
            builder.header("Accept", "application/json")
            chain.proceed(builder.build())
        }

        val client = OkHttpClient.Builder()
            .addInterceptor(auth)
            .build()

        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MkApi::class.java)
    }
}
