/*
 * Suspends until the user accepts or dismisses the subject agreement required before S2V or A2I
 * creation, and returns whether creation may go on. Other types, and types whose UgcRepo flag is
 * already set, return true at once. A fragment that cannot host a dialog returns false. Otherwise
 * it logs a view event and shows the guide dialog with an agreement link. On confirm, it stores
 * the agreement flag before resuming.
 */
package creator.util

import analytics.AnalyticsEvent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.ResourceUtils
import creation.CreateType
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import network.NetworkManager
import app.creator.ugc.UgcRepo

suspend fun confirmSubjectProtocol(type: CreateType, fragment: Fragment): Boolean {
    // The else branch returns from the whole function, so no dialog or event runs for other types.
    val isAgreed = when (type) {
        CreateType.S2V -> UgcRepo.isS2vEnabled()
        CreateType.A2I -> UgcRepo.isA2iEnabled()
        else -> return true
    }
    if (isAgreed) {
        return true
    }
    if (!DialogUtil.canShow(fragment)) {
        return false
    }
    val agreementUrl = NetworkManager.webHost() + "/doc/subject-agreement.html"
    // Wraps the agreement page address as the url query parameter of an in-app web link.
    val url = Uri.Builder()
        .scheme("hailuovideo")
        .authority("web")
        .appendQueryParameter("url", agreementUrl)
        .build()
        .toString()
    AnalyticsEvent("disclaimer_view", mutableMapOf("type" to type.analyticsValue)).send(fragment)
    // The dialog callback resumes with true only for CONFIRM. Any other action, including cancel
    // or an outside tap, gives false.
    return suspendCancellableCoroutine { cont ->
        CommonDialog.showS2iGuideDialog(
            fragmentManager = fragment.childFragmentManager,
            title = if (type == CreateType.S2V) ResourceUtils.getString(R.string.Zu) else ResourceUtils.getString(R.string.Rz),
            subTitle = if (type == CreateType.S2V) ResourceUtils.getString(R.string.Yu) else ResourceUtils.getString(R.string.Sz),
            titleInclude = if (type == CreateType.S2V)  ResourceUtils.getString(R.string.Xc) else ResourceUtils.getString(R.string.Nq),
            descInclude = if (type == CreateType.S2V)  ResourceUtils.getString(R.string.Za) else ResourceUtils.getString(R.string.Mq),
            cancelable = true,
            canceledOnTouchOutside = true,
            protocolLinkUrl = url,
            protocolPreTxt = ResourceUtils.getString(R.string.Tz),
            showProtocolCheck = true,
            actionCallBack = {
                Logger.log("showS2iGuideDialog", msgProvider = {
                    "onActionCallback: $it"
                })
                val agreed = it == CommonDialog.Action.CONFIRM
                if (agreed) {
                    AnalyticsEvent("disclaimer_view_confirm_click", mutableMapOf("type" to type.analyticsValue)).send(fragment)
                    when (type) {
                        CreateType.S2V ->  UgcRepo.setS2vAgreed(true)
                        CreateType.A2I ->  UgcRepo.setA2iAgreed(true)
                        else -> {}
                    }
                }
                if (cont.isActive) {
                    // The isActive guard means a cancelled caller or a repeated callback does not
                    // resume a finished continuation, which would throw.
                    cont.resume(agreed)
                }
            }
        )
    }
}
