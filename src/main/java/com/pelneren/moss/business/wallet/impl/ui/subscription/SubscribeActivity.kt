package com.pelneren.moss.business.wallet.impl.ui.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.common.ui.activity.ContainerActivity
import event.putEventModel
import param.toBundle
import subscription.SubscribeFragment

/** The subscribe page: hosts [SubscribeFragment] with the [SubscribeParam] it was started with. */
class SubscribeActivity : ContainerActivity<SubscribeFragment>() {

    override fun createFragment() = SubscribeFragment().apply { arguments = intent.extras }

    companion object {
        /**
         * Opens the page; from an activity with a [SubscribeParam.requestCode] set, for a result
         * (a SubscribeResult). [SubscribeParam.isClearTask] starts it on top of a cleared back stack
         * of earlier subscribe pages.
         */
        @Suppress("DEPRECATION")
        fun start(context: Context, param: SubscribeParam) {
            val intent = Intent(context, SubscribeActivity::class.java).putExtras(param.toBundle())
            param.event?.let { intent.putEventModel(it) }
            if (param.isClearTask) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context is Activity && param.requestCode >= 0) {
                context.startActivityForResult(intent, param.requestCode)
            } else {
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
