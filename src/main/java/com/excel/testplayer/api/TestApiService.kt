package com.excel.testplayer.api

import com.excel.testplayer.wrapper.TestInput
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the client of the test calls: the base address is TestInput's host and virtual directory,
 * TestAPIInterceptor wraps and unwraps the bodies, and Gson reads and writes the models.
 */
object TestApiService {
    fun create(): TestApiInterface = Retrofit.Builder()
        .baseUrl(TestInput.baseURL + TestInput.baseURLVD)
        .client(OkHttpClient.Builder().addInterceptor(TestAPIInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TestApiInterface::class.java)
}
