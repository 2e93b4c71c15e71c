package com.pelneren.moss.common.ui.dialog

import android.content.Context
import claymore.kit.ClassInstanceSequences
import logging.Logger

/** Opens the links inside dialogs through the bound [DialogRouter]. */
object DialogRouters {

    interface DialogRouter {
        fun openUrl(context: Context, url: String)
    }

    /** False when no router is bound (the link then does nothing). */
    fun openUrl(context: Context, url: String): Boolean {
        val router = ClassInstanceSequences.instanceOrNull(DialogRouter::class.java)
        if (router == null) {
            Logger.i("DialogRouters") { "no DialogRouter bound for $url" }
            return false
        }
        router.openUrl(context, url)
        return true
    }
}
