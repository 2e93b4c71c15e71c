// Stands in for the account endpoints of the app's backend: SMS codes (issued and logged), login
// by SMS code, one-key token, session token or as a guest, token renewal, logout, account cancel
// and user info, all from in-memory state.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

object AccountRoutes : Routes {
    const val BAD_REQUEST = 400
    const val NOT_SIGNED_IN = 401
    const val WRONG_CODE = 1002
    const val INVALID_ONE_KEY_TOKEN = 1003
    const val UNKNOWN_USER = 1004

    class User(val userId: String, val phone: String?, val guest: Boolean, var inviteCode: String? = null) {
        val nickname: String get() = if (guest) "Guest ${userId.takeLast(4)}" else "User ${phone.orEmpty().takeLast(4)}"
    }

    private val users = ConcurrentHashMap<String, User>()
    private val smsCodes = ConcurrentHashMap<String, String>()
    private val oneKeyTokens = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, String>()
    private val nextId = AtomicInteger(1000)

    /** The code last sent to [phone] (with its region code), if not used yet. */
    fun smsCode(phone: String, regionCode: String = "+86"): String? = smsCodes[regionCode + phone]

    /** A one-key login token for [phone], as the carrier's SDK would hand it to the app. */
    fun issueOneKeyToken(phone: String, regionCode: String = "+86"): String =
        ("onekey-" + UUID.randomUUID()).also { oneKeyTokens[it] = regionCode + phone }

    /** The user a session token belongs to. */
    fun userOf(token: String?): User? = token?.let { sessions[it] }?.let { users[it] }

    fun users(): Collection<User> = users.values

    override fun reset() {
        users.clear()
        smsCodes.clear()
        oneKeyTokens.clear()
        sessions.clear()
    }

    override fun install(backend: Backend) {
        backend.route("POST", "/v1/api/user/login/sms/send") { req ->
            val phone = req.param("phone")?.takeIf { it.isNotBlank() } ?: throw ApiFailure(BAD_REQUEST, "phone is required")
            val region = req.param("countryCode") ?: "+86"
            val code = (100000 + Random.nextInt(900000)).toString()
            smsCodes[region + phone] = code
            println("backend: SMS code for $region $phone is $code")
            ""
        }
        backend.route("POST", "/v1/api/user/login/phone") { req ->
            when (req.param("loginType")) {
                "3" -> signIn(newUser(phone = null, guest = true))
                "1" -> {
                    val token = req.param("oneClickToken")?.takeIf { it.isNotBlank() }
                        ?: throw ApiFailure(BAD_REQUEST, "oneClickToken is required")
                    val phone = oneKeyTokens.remove(token) ?: throw ApiFailure(INVALID_ONE_KEY_TOKEN, "invalid one-key token")
                    signIn(userByPhone(phone, null))
                }
                else -> {
                    val phone = req.param("phone")?.takeIf { it.isNotBlank() } ?: throw ApiFailure(BAD_REQUEST, "phone is required")
                    val code = req.param("code")?.takeIf { it.isNotBlank() } ?: throw ApiFailure(BAD_REQUEST, "code is required")
                    val key = (req.param("countryCode") ?: "+86") + phone
                    if (smsCodes[key] != code) throw ApiFailure(WRONG_CODE, "wrong verification code")
                    smsCodes.remove(key)
                    signIn(userByPhone(key, req.param("inviteCode")))
                }
            }
        }
        backend.route("POST", "/v1/api/user/login") { req ->
            val user = userOf(req.param("authToken")) ?: throw ApiFailure(NOT_SIGNED_IN, "invalid auth token")
            userBean(user, req.param("authToken")!!)
        }
        backend.route("POST", "/v1/api/user/renewal") { req ->
            val user = userOf(req.token()) ?: throw ApiFailure(NOT_SIGNED_IN, "invalid token")
            val token = newToken(user)
            mapOf("token" to token, "expireTime" to System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        }
        backend.route("POST", "/v1/api/user/logout") { req ->
            val token = req.token()
            if (userOf(token) == null) throw ApiFailure(NOT_SIGNED_IN, "not signed in")
            sessions.remove(token)
            ""
        }
        backend.route("GET", "/v1/api/user/account/cancel") { req ->
            val user = userOf(req.token()) ?: throw ApiFailure(NOT_SIGNED_IN, "not signed in")
            users.remove(user.userId)
            sessions.values.removeAll { it == user.userId }
            ""
        }
        backend.route("GET", "/v1/api/user/info") { req ->
            val user = req.query["userID"]?.takeIf { it.isNotEmpty() }?.let { users[it] ?: throw ApiFailure(UNKNOWN_USER, "unknown user") }
                ?: userOf(req.token()) ?: throw ApiFailure(UNKNOWN_USER, "unknown user")
            mapOf(
                "userID" to user.userId, "nickname" to user.nickname, "avatar" to null,
                "phone" to user.phone, "guest" to user.guest,
            )
        }
    }

    private fun newUser(phone: String?, guest: Boolean): User =
        User("u${nextId.incrementAndGet()}", phone, guest).also { users[it.userId] = it }

    /** The user of a phone (region code + number), created on its first login. */
    private fun userByPhone(phone: String, inviteCode: String?): User =
        (users.values.firstOrNull { it.phone == phone } ?: newUser(phone, guest = false))
            .also { user -> inviteCode?.takeIf { it.isNotEmpty() }?.let { user.inviteCode = it } }

    private fun newToken(user: User): String = UUID.randomUUID().toString().also { sessions[it] = user.userId }

    private fun signIn(user: User) = userBean(user, newToken(user))

    private fun userBean(user: User, token: String) = mapOf(
        "userID" to user.userId, "token" to token, "nickname" to user.nickname, "avatar" to null, "guest" to user.guest,
    )
}
