package settings

import network.NetworkManager

/**
 * The documents' default pages on the web host, used when the remote config gives no URL.
 */
object ReportUrls {
    fun privacyPolicy(): String = page("privacy-policy.html")

    fun thirdPart(): String = page("third-party-info.html")

    fun userAgreement(): String = page("user-agreement.html")

    fun payment(): String = page("payment-agreement.html")

    fun personalInfo(): String = page("personal-info.html")

    private fun page(name: String) = "${NetworkManager.webHost().trimEnd('/')}/doc/$name"
}
