/*
 * Suspends until the raw user equity is refreshed, then returns it as JSON.
 */
package app.wallet.repo

import org.json.JSONObject

internal suspend fun userEquityRawData(): JSONObject {
    WalletRepository.refreshUserEquityRaw()
    return WalletRepository.userEquityRawJson()
}
