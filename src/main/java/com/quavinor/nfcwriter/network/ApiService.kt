/*
 * Declares the app's Retrofit endpoints for data backup and restore, label lookup and creation,
 * file upload and download, and login. Suspend methods run inside coroutines and return the
 * server's BaseResult wrapper. Paths begin with a slash, so Retrofit resolves them from the host
 * root and drops any path in the base URL.
 */
package com.quavinor.nfcwriter.network

import com.quavinor.nfcwriter.bean.DataSyncInfo
import com.quavinor.nfcwriter.bean.LabelInfo
import com.quavinor.nfcwriter.bean.TokenInfo
import com.quavinor.nfcwriter.network.response.BaseResult
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 服务接口类，自定义接口写在此，继承自BaseApiService
 */
interface ApiService : BaseApiService {
    /**
     * Sends the backup file's location as the form field fileUrl.
     */
    @FormUrlEncoded
    @POST("/datasync/backup")
    suspend fun backupData(@Field("fileUrl") fileUrl: String): BaseResult<String>

    /**
     * Takes no parameters and returns the stored sync info.
     */
    @POST("/datasync/restore")
    suspend fun restoreData(): BaseResult<DataSyncInfo>

    @GET
    @Streaming
    fun downloadFile(@Url fileUrl: String): ResponseBody

    /**
     * Looks up a label by the form field labelId.
     */
    @FormUrlEncoded
    @POST("/nfclabel/getByKey")
    suspend fun getByKey(@Field("labelId") labelId: String): BaseResult<LabelInfo>

    /**
     * Retrofit leaves out a null imgUrl, so the request then carries only data.
     */
    @FormUrlEncoded
    @POST("/nfclabel/add")
    suspend fun addLabel(
        @Field("data") jsonData: String,
        @Field("imgUrl") imgUrl: String?
    ): BaseResult<String>

    /**
     * Sends a single multipart part as the request body.
     */
    @Multipart
    @POST("/file/upload")
    suspend fun uploadFile(@Part file: MultipartBody.Part): BaseResult<String>

    @FormUrlEncoded
    @POST("/file/getUploadUrl")
    suspend fun getUploadUrl(@Field("fileName") fileName: String): BaseResult<String>

    @PUT
    fun uploadOSSFile(@Url url: String)

    /**
     * 注册登录
     */
    @FormUrlEncoded
    @POST("/user/registerAndLogin")
    suspend fun registerAndLogin(
        @Header("nt") nt: Boolean,
        @Field("platform") platform: String,
        @Field("thirdToken") thirdToken: String?,
        @Field("expiredIn") expiredIn: String?,
        @Field("expiredTime") expiredTime: String?,
        @Field("appId") appId: String,
        @Field("userName") userName: String?,
        @Field("avatar") avatar: String?,
        @Field("refreshToken") refreshToken: String?,
        @Field("gender") genderType: String?
    ): BaseResult<TokenInfo>

}
