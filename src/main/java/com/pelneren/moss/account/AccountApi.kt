/*
 * Wraps the account endpoints (user info, token, anonymous, one-key and SMS-code login, account
 * cancellation, SMS sending, logout and token renewal) behind an injected AccountDepend, which
 * supplies the network client, gson, a coroutine context and logging. Callback methods launch a
 * coroutine on the IoDispatchers context, switch to requestContext for the HTTP call, parse the
 * body into ApiResponse through a TypeToken, then invoke the callback. init must run before any
 * request: while depend is null the networkClient block is skipped and each call yields its
 * failure value. Exceptions from requesting or parsing are swallowed. loginByToken and renewToken
 * instead block and return their result.
 */
package com.pelneren.moss.account

import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.util.ResourceUtils
import track.TrackEvent
import errors.ErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.UserManager
import dispatch.IoDispatchers
import api.ApiError
import api.ApiResponse
import api.isSuccess
import netdepend.AccountDepend
import util.JsonUtils
import bean.TokenBean
import bean.UserInfo

/**
 * DESC：账号相关接口 通过[AccountDepend] 接管接口调用
 */
object AccountApi {

    /**
     * Null until init is called. Every request reads it at call time, so a later init call
     * redirects requests to the new client.
     */
    private var depend: AccountDepend? = null

    private val requestContext by lazy {
        // Resolved once, on first use, falling back to Dispatchers.IO when no depend is set. An init
        // call made after any request has run does not change the context those requests switch
        // to.
        depend?.context ?: Dispatchers.IO
    }

    /**
     * 注入接口实现
     */
    fun init(depend: AccountDepend) {
        this.depend = depend
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(callback: (UserInfo?) -> Unit) {
        if (!ResourceUtils.isNetworkAvailable()) {
            ResourceUtils.showError(R.string.networkError)
            // Offline: the callback gets null once and no request is sent, as in the other calls.
            callback.invoke(null)
            return
        }
        // A fresh scope is created for each call and is not tied to any lifecycle. The callback
        // runs back in this IoDispatchers context once withContext returns, not in requestContext.
        CoroutineScope(IoDispatchers.get().context()).launch {
            val resp = withContext(requestContext) {
                try {
                    depend?.networkClient?.run {
                        // With no current user the request is still sent, with userID set to an
                        // empty string.
                        val userId = UserManager.userLiveData().value?.userId ?: ""
                        val body = get(
                            "/v1/api/user/info", mapOf("userID" to userId), emptyMap()
                        )
                        // This return@withContext ends the block with the parsed response. If
                        // depend or its networkClient is null, run is skipped and control falls
                        // through to null below.
                        return@withContext gson.fromJson<ApiResponse<UserInfo>>(
                            body,
                            object : TypeToken<ApiResponse<UserInfo>>() {}.type
                        )
                    }
                } catch (e: Exception) {
                }
                // Reached when no client is available, or when the request or parsing threw and
                // the empty catch swallowed the exception.
                null
            }
            // Within the coroutine, the callback gets the data when isSuccess() holds and null
            // otherwise, so a failed or unreadable request still answers.
            callback.invoke(if (resp.isSuccess()) resp?.data else null)
        }
    }

    /**
     * 通过token 登录
     */
    fun loginByToken(loginType: Int, authToken: String): ApiResponse<UserBean>? {
        // Synchronous: it has no network check, and post runs on the caller's thread.
        try {
            depend?.networkClient?.run {
                val body = post(
                    "/v1/api/user/login",
                    emptyMap(),
                    JsonUtils.toJsonObject("loginType" to loginType, "authToken" to authToken),
                    emptyMap()
                )
                // Because run is inline, this return exits loginByToken itself with the parsed
                // response.
                return gson.fromJson<ApiResponse<UserBean>>(
                    body,
                    object : TypeToken<ApiResponse<UserBean>>() {}.type
                )
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 游客身份登录方法
     */
    fun loginAnonymous(callback: (ApiResponse<UserBean>?) -> Unit) {
        // Unlike getUserInfo, being offline shows no error message here. It answers with an
        // ApiResponse carrying the NETWORK_UNAVAILABLE code and the localized error text, so
        // callers can tell offline (error response) apart from a failed request (null).
        if (!ResourceUtils.isNetworkAvailable()) {
            callback(ApiResponse(ApiError(code = ErrorCode.NETWORK_UNAVAILABLE.code, message = ResourceUtils.getErrorText(R.string.networkError))))
            return
        }
        CoroutineScope(IoDispatchers.get().context()).launch {
            val resp = withContext(requestContext) {
                try {
                    depend?.networkClient?.run {
                        // Anonymous, one-key and SMS logins share this endpoint and differ only in
                        // their body fields. Here loginType is sent as the string "3", whereas
                        // loginByToken sends an Int.
                        val body = post(
                            "/v1/api/user/login/phone",
                            emptyMap(),
                            JsonUtils.toJsonObject(
                                "loginType" to "3"
                            ),
                            emptyMap()
                        )
                        return@withContext gson.fromJson<ApiResponse<UserBean>>(
                            body,
                            object : TypeToken<ApiResponse<UserBean>>() {}.type
                        )
                    }
                } catch (e: Exception) {
                }
                null
            }
            callback(resp)
        }
    }


    /**
     * 通过一键登录凭证登录
     */
    fun loginByOneKey(token: String, callback: (ApiResponse<UserBean>?) -> Unit) {
        if (!ResourceUtils.isNetworkAvailable()) {
            // Offline is handled the same way as in loginAnonymous: an error response is passed to
            // the callback and no request is sent.
            callback(ApiResponse(ApiError(code = ErrorCode.NETWORK_UNAVAILABLE.code, message = ResourceUtils.getErrorText(R.string.networkError))))
            return
        }
        CoroutineScope(IoDispatchers.get().context()).launch {
            val resp = withContext(requestContext) {
                try {
                    depend?.networkClient?.run {
                        // The one-click token is sent with loginType "1" and has no other fields.
                        val body = post(
                            "/v1/api/user/login/phone",
                            emptyMap(),
                            JsonUtils.toJsonObject(
                                "oneClickToken" to token,
                                "loginType" to "1"
                            ),
                            emptyMap()
                        )
                        return@withContext gson.fromJson<ApiResponse<UserBean>>(
                            body,
                            object : TypeToken<ApiResponse<UserBean>>() {}.type
                        )
                    }
                } catch (e: Exception) {
                }
                null
            }
            callback(resp)
        }
    }

    /**
     * 通过短信验证码登录
     */
    fun loginBySmsCode(
        phone: String? = null,
        inviteCode: String? = null,
        code: String,
        regionCode: String = "+86",
        callback: (ApiResponse<UserBean>?) -> Unit
    ) {
        // Unlike the anonymous and one-key logins, being offline here shows the error message and
        // passes null instead of an error response.
        if (!ResourceUtils.isNetworkAvailable()) {
            ResourceUtils.showError(R.string.networkError)
            callback(null)
            return
        }
        CoroutineScope(IoDispatchers.get().context()).launch {
            val resp = withContext(requestContext) {
                try {
                    depend?.networkClient?.run {
                        // The body starts with the code. Phone and inviteCode are added only when
                        // they are non-null and non-empty. For example, phone="", inviteCode="A1"
                        // and code="1234" give
                        // {"code":"1234","inviteCode":"A1","countryCode":"+86"}. No loginType
                        // field is sent.
                        val json = JsonUtils.toJsonObject(
                            "code" to code
                        )
                        phone?.let {
                            if (it.isNotEmpty())
                                json.addProperty("phone", it)
                        }
                        inviteCode?.let {
                            if (it.isNotEmpty())
                                json.addProperty("inviteCode", it)
                        }
                        json.addProperty("countryCode", regionCode)
                        val body = post(
                            "/v1/api/user/login/phone",
                            emptyMap(),
                            json,
                            emptyMap()
                        )
                        return@withContext gson.fromJson<ApiResponse<UserBean>>(
                            body,
                            object : TypeToken<ApiResponse<UserBean>>() {}.type
                        )
                    }
                } catch (e: Exception) {
                    // This is the only catch in this object that logs its exception; the request
                    // still yields null.
                    depend?.log(Log.ERROR, "AccountMgr", Log.getStackTraceString(e))
                }
                null
            }
            callback(resp)
        }

    }

    /**
     * 注销账号
     */
    fun logoff(callback: (Boolean /* 是否成功 */, Int) -> Unit) {
        if (!ResourceUtils.isNetworkAvailable()) {
            ResourceUtils.showError(R.string.networkError)
            callback(false, ErrorCode.NETWORK_UNAVAILABLE.code)
            return
        }
        CoroutineScope(IoDispatchers.get().context()).launch {
            val code = withContext(requestContext) {
                try {
                    depend?.networkClient?.run {
                        // This request passes only the path and query map, with no third map
                        // argument.
                        val origin = get(
                            "/v1/api/user/account/cancel",
                            emptyMap<String, String>()
                        )
                        gson.fromJson<ApiResponse<String>>(
                            origin, object : TypeToken<ApiResponse<String>>() {}.type
                        )
                    }?.error?.code ?: ErrorCode.NO_CODE.code // 未拿到错误码时的默认值
                } catch (e: Exception) {
                    ErrorCode.NO_CODE.code
                }
            }
            // Success means exactly code 0. The raw code is passed along too, so the caller can
            // tell NETWORK_UNAVAILABLE, NO_CODE and server codes apart.
            callback(code == 0, code)
        }
    }

    /**
     * 发送短信
     * @param regionCode 手机号区域码 默认+86
     */
    fun smsSend(
        phone: String? = null,
        unionId: String? = null,
        inviteCode: String? = null,
        regionCode: String = "+86",
        callback: (Boolean, String?, Int?) -> Unit
    ) {
        // No network check is made here: when offline, the request fails and the callback reports
        // failure with code -1, unless the client returns a response carrying an error code.
        CoroutineScope(IoDispatchers.get().context()).launch {
            val resp = withContext(requestContext) {
                try {
                    depend?.networkClient?.run {
                        // Starts from an empty object. Each optional field is added only when it
                        // is non-empty, and the union id is sent under the key "unionID".
                        // countryCode is always sent.
                        val json = JsonObject()
                        phone?.let {
                            if (it.isNotEmpty())
                                json.addProperty("phone", it)
                        }
                        inviteCode?.let {
                            if (it.isNotEmpty())
                                json.addProperty("inviteCode", it)
                        }
                        unionId?.let {
                            if (it.isNotEmpty())
                                json.addProperty("unionID", it)
                        }
                        json.addProperty("countryCode", regionCode)
                        val body = post(
                            "/v1/api/user/login/sms/send",
                            emptyMap(),
                            json,
                            emptyMap()
                        )
                        return@withContext gson.fromJson<ApiResponse<String>>(
                            body,
                            object : TypeToken<ApiResponse<String>>() {}.type
                        )
                    }
                } catch (e: Exception) {
                }
                null
            }
            // Success requires an error object whose code is 0. A response with no error object
            // counts as a failure. For example, a null resp gives callback(false, null, -1).
            if (resp?.error?.code == 0) {
                callback(true, null, 0)
            } else {
                callback(false, resp?.error?.message, resp?.error?.code ?: -1)
            }
        }
    }

    /**
     * 登出
     */
    fun logout(callback: (Boolean) -> Unit) {
        if (!ResourceUtils.isNetworkAvailable()) {
            ResourceUtils.showError(R.string.networkError)
            callback(false)
            return
        }
        CoroutineScope(IoDispatchers.get().context()).launch {
            val resp = withContext(requestContext) {
                try {
                    depend?.networkClient?.run {
                        // Logout sends an empty JSON object as the body.
                        val body = post("/v1/api/user/logout", emptyMap(), JsonObject(), emptyMap())
                        // The block evaluates straight to a Boolean, true only when the error code
                        // is 0. The ?: false below covers a missing depend or client.
                        gson.fromJson<ApiResponse<String>>(
                            body,
                            object : TypeToken<ApiResponse<String>>() {}.type
                        )?.error?.code == 0

                    } ?: false
                } catch (e: Exception) {
                    false
                }
            }
            callback(resp)
        }
    }

    /**
     * 续期
     */
    fun renewToken(token: String): TokenBean? {
        // Synchronous like loginByToken. When offline it shows the error message and returns null
        // without sending the tracking event.
        if (!ResourceUtils.isNetworkAvailable()) {
            ResourceUtils.showError(R.string.networkError)
            return null
        }
        try {
            val bean = depend?.networkClient?.run {
                // The token travels in the last map argument, not in the JSON body, which is
                // empty.
                val body = post("/v1/api/user/renewal",
                    emptyMap(),
                    JsonObject(),
                    mapOf("token" to token)
                )
                gson.fromJson<ApiResponse<TokenBean>>(
                    body, object : TypeToken<ApiResponse<TokenBean>>() {}.type
                )
            }
            // This fires whenever no usable token came back, including a null bean when depend is
            // unset. In that case gson serializes the bean as the text null.
            if (bean?.data?.token.isNullOrEmpty()) {
                TrackEvent("rd_login_expired").put("message", JsonUtils.gson().toJson(bean)).send()
            }
            // The data is returned even when its token is empty, so callers must check the token
            // themselves.
            return bean?.data
        } catch (e: Exception) {
        }
        // Reached only when something above threw. No tracking event is sent for exceptions raised
        // before the check.
        return null
    }

}
