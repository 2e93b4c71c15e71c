/*
 * Claims URIs whose host is exactly "special_offer" and shows the wallet special offer with source
 * "no_credits".
 */
package app.route.handler

import android.content.Context
import android.net.Uri
import app.wallet.WalletService
import claymore.kit.service
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SpecialOfferHandler:UriHandler{
    override fun handleUri(context: Context, uri: Uri): Boolean {
        return if(uri.host=="special_offer"){
            // The offer call runs in a coroutine, so true is returned without waiting for the
            // offer to appear.
            GlobalScope.launch{
                service(WalletService::class.java).showSpecialOffer(context, source = "no_credits")
            }
            true
        }else false
    }
}
