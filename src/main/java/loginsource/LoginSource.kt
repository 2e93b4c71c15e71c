package loginsource

/** How the current user signed in. */
enum class LoginFrom { SMS_CODE, ONE_KEY, TOKEN, GUEST }

/** Why the current user was signed out. */
enum class LogoutFrom { USER, ACCOUNT_CANCEL }
