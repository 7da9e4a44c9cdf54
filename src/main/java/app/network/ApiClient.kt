package app.network

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.offerwall.routing.DeepLinkRouter
import java.util.concurrent.TimeUnit

/*
* create an instance of Retrofit object
* */
object ApiClient {

    /**
     * One client shared by every service from createService, so its interceptors and timeouts
     * apply to all of them.
     */
    @JvmField
    val client: OkHttpClient

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        // Application interceptors run in the order added (logging, request headers, server time),
        // and responses pass back through them in reverse.
        val builder = OkHttpClient().newBuilder()
        // Checked once, when this object is first initialized; later changes to isReady do not add
        // logging.
        if (DeepLinkRouter.isReady) {
            builder.addInterceptor(httpLoggingInterceptor)
        }

        // Add RequestHeaderInterceptor FIRST - sets up all headers & query params
        builder.addInterceptor(RequestHeaderInterceptor())
        
        // Add ServerTimeInterceptor to capture X-Server-Time from all responses
        builder.addInterceptor(ServerTimeInterceptor())

        // Set timeouts
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)

        client = builder.build()
    }

    /**
     * Helper to add headers safely - prevents crash on invalid characters.
     * A value with invalid characters is sent as an empty header.
     */
    @JvmStatic
    fun addSafeHeader(builder: Request.Builder, name: String, value: String) {
        // Valid: tab (0x09) and printable ASCII (0x20-0x7E)
        for (i in value.indices) {
            val c = value[i]
            // A single bad character blanks the whole value, e.g. "café" is sent as an empty
            // header.
            if (c != '\t' && (c < ' ' || c >= '\u007F')) {
                builder.addHeader(name, "")
                return
            }
        }

        // An empty value still adds the header.
        builder.addHeader(name, value)
    }

    @JvmStatic
    fun createService(service: Class<*>, url: String): Any {
        // Built on every call. Names map camelCase to snake_case, e.g. rewardType and reward_type,
        // and null fields are written out.
        val gson = GsonBuilder().enableComplexMapKeySerialization()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setPrettyPrinting()
            .create()

        // Retrofit rejects a base URL whose path does not end in '/'.
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(url)
            .client(client)
            .build()

        // Returned as Any; the caller casts to the requested interface.
        return retrofit.create(service)
    }
}
