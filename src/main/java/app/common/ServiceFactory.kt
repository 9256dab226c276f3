/*
 * Builds values by kind and, as a Function0, can serve as a lazy initializer, as PrefsUtil does.
 * Kind 0 opens the private "flutter_base" SharedPreferences and needs AppInfo.appContext set
 * first. Kind 1 returns the result of SharedPreferencesAsyncApi.Companion.k(), and kind 2 returns
 * 33554432 (32 × 1024 × 1024). Any other kind reads a base URL, reuses or creates one
 * ServiceClient per URL, checks that ApiService is a non-generic interface and wraps the client in
 * a ServiceInvocationHandler proxy.
 */
package app.common

import android.content.Context
import api.ApiService
import com.google.gson.Gson
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import k8.Platform
import k8.ServiceInvocationHandler
import k8.ServiceClient
import network.ApiClientCache
import network.AuthInterceptor
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class ServiceFactory(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val ctx = AppInfo.appContext
                    ?: throw NullPointerException("请在Application中初始化")
                ctx.getSharedPreferences(
                    "flutter_base", Context.MODE_PRIVATE
                )
            }
            1 -> {
                val listener = SharedPreferencesAsyncApi.Companion.k()
                listener
            }
            2 -> 32 * 1024 * 1024
            else -> {
                val baseUrl = System.getProperty("app.backend.baseUrl", "https://api.example/")
                // Normalizing first makes the cache key and the later path check agree. A
                // configured base ending in /v1 becomes /v1/, whose last path segment is empty, so
                // the must-end-in-slash test passes.
                val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
                val cache = ApiClientCache.instances
                val serviceClient: ServiceClient
                // One ServiceClient is kept per normalized URL in ApiClientCache.instances and reused on
                // later calls.
                if (cache.containsKey(url)) {
                    serviceClient = cache[url] as ServiceClient
                } else {
                    val builder = OkHttpClient.Builder()
                    builder.addInterceptor(AuthInterceptor())
                    val logging = j8.LoggingInterceptor(androidx.constraintlayout.core.state.AndroidLogLogger(23))
                    // The logging interceptor is installed but set to NONE, so it records nothing.
                    logging.level = j8.LoggingLevel.NONE
                    builder.addInterceptor(logging)
                    val unit = TimeUnit.SECONDS
                    // All three timeouts are 10 seconds, and OkHttp does not retry after a
                    // connection failure, so such a failure reaches the caller.
                    val client = builder.readTimeout(10L, unit).connectTimeout(10L, unit)
                        .writeTimeout(10L, unit).retryOnConnectionFailure(false).build()
                    val converterFactories = ArrayList<Any?>()
                    val callAdapterFactories = ArrayList<Any?>()
                    // An unparseable base URL makes toHttpUrl throw before any client is stored in
                    // the cache.
                    val httpUrl = HttpUrl.run { url.toHttpUrl() }
                    Objects.requireNonNull(httpUrl, "baseUrl == null")
                    val pathSegments = httpUrl.pathSegments
                    if ("" != pathSegments[pathSegments.size - 1]) {
                        throw IllegalArgumentException("baseUrl must end in /: $httpUrl")
                    }
                    Objects.requireNonNull(client, "client == null")
                    val gson = Gson()
                    converterFactories.add(l8.GsonConverters(gson))
                    val callbackExecutor = Platform.DEFAULT_CALLBACK_EXECUTOR
                    val platformFactories = Platform.INSTANCE
                    // Call adapters are the caller-supplied list, which is empty here, followed by
                    // the platform defaults built for the callback executor.
                    val adapterFactories = ArrayList<Any?>(callAdapterFactories)
                    val defaultAdapterFactories = platformFactories.defaultCallAdapterFactories(callbackExecutor)
                    adapterFactories.addAll(defaultAdapterFactories)
                    val defaultConverterFactories = platformFactories.defaultConverterFactories()
                    // Capacity matches the final size: k8.BuiltInConverters(0), then the Gson converter, then the
                    // platform defaults, in that order.
                    val allConverters = ArrayList<Any?>(
                        converterFactories.size + 1 + defaultConverterFactories.size
                    )
                    allConverters.add(k8.BuiltInConverters(0))
                    allConverters.addAll(converterFactories)
                    allConverters.addAll(defaultConverterFactories)
                    serviceClient = ServiceClient(
                        client,
                        httpUrl,
                        Collections.unmodifiableList(allConverters) as List<Nothing>,
                        Collections.unmodifiableList(adapterFactories) as List<Nothing>,
                        callbackExecutor
                    )
                    // The client is cached only after construction succeeds, so a failed build
                    // leaves no entry and is rebuilt on the next call.
                    cache[url] = serviceClient
                }
                val service = ApiService::class.java
                if (!service.isInterface) {
                    throw IllegalArgumentException("API declarations must be interfaces.")
                }
                // Reject generic service interfaces, including inherited ones
                val deque = ArrayDeque<Class<*>>(1)
                deque.add(service)
                while (!deque.isEmpty()) {
                    val candidate = deque.removeFirst()
                    if (candidate.typeParameters.size != 0) {
                        val message = StringBuilder("Type parameters are unsupported on ")
                        message.append(candidate.name)
                        if (candidate != service) {
                            message.append(" which is an interface of ")
                            message.append(service.name)
                        }
                        throw IllegalArgumentException(message.toString())
                    }
                    // Each interface's superinterfaces are queued, so a type parameter anywhere up
                    // the hierarchy is rejected. The message names the offending interface and,
                    // when it is inherited, the service as well.
                    Collections.addAll(deque, *candidate.interfaces)
                }
                // A new proxy is built on every call. Only the ServiceClient is cached.
                Proxy.newProxyInstance(
                    service.classLoader,
                    arrayOf<Class<*>>(service),
                    ServiceInvocationHandler(serviceClient)
                ) as ApiService
            }
        }
    }
}
