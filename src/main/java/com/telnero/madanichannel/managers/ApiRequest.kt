/*
 * Builds a Retrofit implementation of ApiInterface from a settable base URL, with lenient Gson
 * parsing and full HTTP logging.
 */
package com.telnero.madanichannel.managers

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiRequest {

    /**
     * Must be assigned before getApiRequest is read, or Kotlin throws
     * UninitializedPropertyAccessException. Retrofit also rejects a base URL that lacks a trailing
     * slash.
     */
    lateinit var BASE_URL: String

    /**
     * Each read builds a new Gson, OkHttp client and Retrofit instance instead of reusing one.
     */
    val getApiRequest: ApiInterface
        get() {

            val gson = GsonBuilder()
                .setLenient()
                .create()

            val interceptor = HttpLoggingInterceptor()
            // BODY logs headers and complete request and response bodies.
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(
                    OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .connectTimeout(100, TimeUnit.SECONDS)
                        .readTimeout(100, TimeUnit.SECONDS)
                        .build()
                )
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            return retrofit.create(ApiInterface::class.java)

        }

}
