/*
 * Declares Retrofit calls for the e-mail verification-code flow. One posts an address and a
 * language to request a code, and the other posts the address and the received code to check it.
 * Both return the raw response.
 */
package com.fenvaro.notes.encryption.network.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface EmailService {

    /**
     * 发送邮件验证码
     *
     * @param email 接收验证码的邮箱
     * @param lang 验证码邮件的国际化语言
     */
    @FormUrlEncoded
    @POST("api/email/sendCaptcha")
    suspend fun sendEmailCaptcha(
        @Field("email") email: String,
        @Field("lang") lang: String
    ): Response<ResponseBody>

    /**
     * 校验邮件验证码
     *
     * @param email 接收验证码的邮箱
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("api/email/validateCaptcha")
    suspend fun validateEmailCaptcha(
        @Field("email") email: String,
        @Field("code") code: String
    ): Response<ResponseBody>
}
