package app.api

import android.os.Handler
import android.os.Looper
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import state.AppState
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The app's network: one OkHttp client and one Retrofit over the content server (its address is
 * the AppState.baseUrl setting), and the services made from it. A model that has a LoganSquare
 * mapper (Model$$JsonObjectMapper) is read and written by it, wherever it sits in an answer; the
 * others by Gson under their field names.
 */
object NetworkModule {

    private object LoganSquareModels : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val raw = type.rawType
            val mapper = try {
                Class.forName(raw.name + "\$\$JsonObjectMapper", false, raw.classLoader)
            } catch (e: ClassNotFoundException) {
                return null
            }
            if (!JsonMapper::class.java.isAssignableFrom(mapper)) {
                return null
            }
            val trees = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) {
                        out.nullValue()
                    } else {
                        trees.write(out, JsonParser.parseString(LoganSquare.serialize(value)))
                    }
                }

                @Suppress("UNCHECKED_CAST")
                override fun read(reader: JsonReader): T? {
                    val tree = trees.read(reader)
                    return if (tree == null || tree.isJsonNull) null else LoganSquare.parse(tree.toString(), raw) as T
                }
            }
        }
    }

    private val gson = GsonBuilder().registerTypeAdapterFactory(LoganSquareModels).create()

    @JvmStatic
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(CommonHeaderInterceptor())
            .build()
    }

    private var retrofit: Retrofit? = null
    private var retrofitBaseUrl: String? = null
    private val services = HashMap<Class<*>, Any>()

    /** The Retrofit over the current base URL; made again when the setting changes. */
    @JvmStatic
    @Synchronized
    fun getRetrofit(): Retrofit {
        val baseUrl = AppState.baseUrl
        val current = retrofit
        if (current != null && baseUrl == retrofitBaseUrl) {
            return current
        }
        services.clear()
        retrofitBaseUrl = baseUrl
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // Callbacks come on the main thread, as Retrofit gives them on a device.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .also { retrofit = it }
    }

    /** One instance of each service interface for the current base URL. */
    @JvmStatic
    @Synchronized
    fun <T> create(service: Class<T>): T {
        val retrofit = getRetrofit()
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(service) { retrofit.create(service) as Any } as T
    }

    /** Sticker, GIF and text search. */
    @JvmStatic
    fun getGiphyService(): SearchApi = create(SearchApi::class.java)

    /** The content server's API (fonts, emoticons, stickers, wallpapers, dictionaries...). */
    @JvmStatic
    fun getApiService(): StickerApi = create(StickerApi::class.java)

    /** Icon-key migration (IconMigrationTask). */
    @JvmStatic
    fun getWallpapersGenService(): WallpapersGenService = create(WallpapersGenService::class.java)

    @JvmStatic
    fun getUserAgent(): String = RequestParams.getUserAgent()

    /** Where downloadable packages (3D wallpaper assets...) are kept on the server. */
    @JvmStatic
    fun getPackageBaseUrl(): String = AppState.secondaryUrl

    /**
     * Fetches the request's body into the file (through a ".tmp" file, so that a broken download
     * leaves nothing behind). Blocks; false when the download failed.
     */
    @JvmStatic
    fun downloadFile(request: Request, path: String): Boolean {
        val target = File(path)
        val temp = File("$path.tmp")
        return try {
            okHttpClient.newCall(request).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    return false
                }
                target.parentFile?.mkdirs()
                temp.outputStream().use { out -> body.byteStream().copyTo(out) }
                target.delete()
                temp.renameTo(target)
            }
        } catch (e: IOException) {
            temp.delete()
            false
        }
    }
}
