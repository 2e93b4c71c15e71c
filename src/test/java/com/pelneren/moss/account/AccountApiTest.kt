/*
 * Tests the account API against the backend routes: SMS code sending and login, session and token
 * calls, guest and one-key login, and the answers when offline or when the server cannot be
 * reached. File-level helpers, shared with other account tests, turn callbacks into blocking
 * results, sign a phone in as the login page would, switch the shadow network on or off, and
 * record login events. Each test starts signed out.
 */
package com.pelneren.moss.account

import account.AccountManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import backend.AccountRoutes
import backend.Backend
import com.pelneren.moss.common.bean.user.UserBean
import login.LoginManager
import loginevent.LoginEvents
import loginlistener.LoginListener
import loginsource.LoginFrom
import loginsource.LogoutFrom
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import testing.AppRun
import user.UserManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The result [call] hands its callback (account calls answer on an IO thread). */
internal fun <T> await(call: ((T) -> Unit) -> Unit): T =
    CompletableFuture<T>().also { f -> call { f.complete(it) } }.get(20, TimeUnit.SECONDS)

/** Idles the main looper until [done]. */
internal fun until(done: () -> Boolean) = repeat(40) { if (!done()) AppRun.idle() }

/** Signs [phone] in by SMS code at the stand-in, as the login page does. */
internal fun signIn(phone: String = "13800000001"): UserBean {
    // Sends a code first so the route has one to hand out for this phone.
    await<Boolean> { cb -> AccountApi.smsSend(phone = phone) { ok, _, _ -> cb(ok) } }
    // Reads the code the backend issued rather than a fixed one; the !! fails fast if no code was
    // sent.
    val user = await { cb -> AccountApi.loginBySmsCode(phone = phone, code = AccountRoutes.smsCode(phone)!!, callback = cb) }!!.data
    AccountManager.onLogin(user, LoginFrom.SMS_CODE)
    return user
}

/** The device's network as ResourceUtils.isNetworkAvailable reads it. */
internal fun network(online: Boolean) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A null active network reads as offline, and online means a connected Wi-Fi network.
    shadowOf(cm).setActiveNetworkInfo(if (!online) null else ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
}

/**
 * Records login and logout callbacks as short strings so a test can compare their order.
 */
internal class Heard : LoginListener {
    val events = mutableListOf<String>()
    override fun onLoginSuccess(loginFrom: LoginFrom, user: UserBean) { events += "in $loginFrom ${user.userId}" }
    override fun onLogout(logoutFrom: LogoutFrom, user: UserBean) { events += "out $logoutFrom ${user.userId}" }
}

@RunWith(RobolectricTestRunner::class)
class AccountApiTest : AppRun() {

    @Before
    fun signedOut() = UserManager.update(null)

    /**
     * Blocks for logoff's result as a success flag paired with a code.
     */
    private fun logoff() = await<Pair<Boolean, Int>> { cb -> AccountApi.logoff { ok, c -> cb(ok to c) } }

    @Test
    fun smsLoginSessionAndLogout() {
        val sent = await<Triple<Boolean, String?, Int?>> { cb -> AccountApi.smsSend(phone = "") { a, b, c -> cb(Triple(a, b, c)) } }
        assertEquals(Triple(false, "phone is required", AccountRoutes.BAD_REQUEST), sent)
        // An empty phone is left out of the request body rather than sent empty.
        assertFalse(Backend.last("v1/api/user/login/sms/send")!!.body!!.has("phone"))
        await<Boolean> { cb -> AccountApi.smsSend(phone = "13800000002") { ok, _, code -> cb(ok && code == 0) } }.let(::assertTrue)
        val wrong = await { cb -> AccountApi.loginBySmsCode(phone = "13800000002", code = "000000", callback = cb) }
        assertEquals(AccountRoutes.WRONG_CODE, wrong!!.error!!.code)
        assertFalse(await { cb -> AccountApi.loginBySmsCode(phone = "", code = "1", callback = cb) }!!.isSuccess)
        // Even with an empty phone the login request is sent, with only code and countryCode in
        // the body.
        assertEquals(setOf("code", "countryCode"), Backend.last("v1/api/user/login/phone")!!.body!!.keySet())

        val heard = Heard().also(LoginEvents::addListener)
        try {
            val user = signIn("13800000002")
            assertTrue(AccountManager.isLoggedIn() && LoginManager.isLoggedIn())
            assertEquals(user.userId, AccountManager.currentUser().uid())
            assertEquals("+8613800000002", await { cb -> AccountApi.getUserInfo(cb) }!!.phone)
            // loginByToken and renewToken return their result directly instead of through a
            // callback.
            assertEquals(user.userId, AccountApi.loginByToken(2, user.token!!)!!.data.userId)
            assertEquals(AccountRoutes.NOT_SIGNED_IN, AccountApi.loginByToken(2, "stale")!!.error!!.code)
            val renewed = AccountApi.renewToken(user.token)!!.token!!
            assertNull(AccountApi.renewToken("stale")?.token)
            UserManager.update(user.copy(token = renewed))
            var out: Boolean? = null
            AccountManager.logout { out = it }
            until { out != null }
            assertEquals(true, out)
            assertFalse(AccountManager.isLoggedIn() || LoginManager.isLoggedIn())
            // The listener hears exactly one login and one logout, and the logout is marked USER.
            assertEquals(listOf("in SMS_CODE ${user.userId}", "out USER ${user.userId}"), heard.events)
            // Once logged out, a further logout call reports false.
            assertFalse(await { cb -> AccountApi.logout(cb) })
        } finally {
            LoginEvents.removeListener(heard)
        }
    }

    @Test
    fun guestAndOneKeyLogin() {
        val guest = await { cb -> AccountApi.loginAnonymous(cb) }!!.data
        AccountManager.onLogin(guest, LoginFrom.GUEST)
        // A guest login sets the guest state but not the logged-in one.
        assertTrue(guest.guest && !AccountManager.isLoggedIn() && AccountManager.isGuest())
        val token = AccountRoutes.issueOneKeyToken("13800000003")
        assertEquals("User 0003", await { cb -> AccountApi.loginByOneKey(token, cb) }!!.data.nickname)
        // A one-key token works once, and reusing it is rejected.
        assertEquals(AccountRoutes.INVALID_ONE_KEY_TOKEN, await { cb -> AccountApi.loginByOneKey(token, cb) }!!.error!!.code)
    }

    @Test
    fun offlineAnswersAndUnreachableServer() {
        val user = signIn()
        network(false)
        // Offline, each call answers in its own failure form: -2 from the anonymous and one-key
        // logins, null from SMS login and token renewal, and false from logout.
        assertEquals(-2, await { cb -> AccountApi.loginAnonymous(cb) }!!.error!!.code)
        assertEquals(-2, await { cb -> AccountApi.loginByOneKey("t", cb) }!!.error!!.code)
        assertEquals(false to errors.ErrorCode.NETWORK_UNAVAILABLE.code, logoff())
        assertNull(await { cb -> AccountApi.loginBySmsCode(phone = "1", code = "1", callback = cb) })
        assertFalse(await { cb -> AccountApi.logout(cb) })
        assertNull(AccountApi.renewToken(user.token!!))
        val infos = mutableListOf<Any?>()
        AccountApi.getUserInfo { infos += it }
        idle()
        assertEquals(listOf(null), infos)
        // The user-info call never reached the backend, and a network-error toast is shown
        // instead.
        assertNull(Backend.last("v1/api/user/info"))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.networkError), ShadowToast.getTextOfLatestToast())

        network(true)
        val url = System.getProperty("moss.server.url")
        // Points the client at an address that cannot be reached; the finally restores the URL
        // even if an assert fails.
        System.setProperty("moss.server.url", "http://127.0.0.1:1")
        try {
            assertEquals(false to 9527, logoff())
            assertEquals(-1, await<Int?> { cb -> AccountApi.smsSend(phone = "1") { _, _, c -> cb(c) } })
            assertNull(await { cb -> AccountApi.getUserInfo(cb) })
        } finally {
            System.setProperty("moss.server.url", url)
        }
        // With the URL restored, the signed-in session logs off once, and a second try is refused
        // as not signed in.
        assertEquals(true to 0, logoff())
        assertEquals(false to AccountRoutes.NOT_SIGNED_IN, logoff())
    }
}
