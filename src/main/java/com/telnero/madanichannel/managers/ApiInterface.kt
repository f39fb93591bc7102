/*
 * Declares one Retrofit GET for MadaniChannel.json, resolved against the configured base URL.
 */
package com.telnero.madanichannel.managers

import com.telnero.madanichannel.data.ChannelResponse
import retrofit2.Response
import retrofit2.http.GET

interface ApiInterface {

    @GET("MadaniChannel.json")
    suspend fun getChannelResponse(): Response<ChannelResponse>

}
