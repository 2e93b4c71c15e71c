/*
 * Implements the settings-side service behind ReportSettings: it opens settings, report and web
 * pages, shows the intro, reward, alert and update dialogs, and registers the device. Most URLs
 * and options come from the "common_config" entry of ConfigStore through appSetting, which is read
 * again on every access. The dialog methods run lookups on the IO dispatcher and show UI on the
 * main one. Persistent state (shown intro ids, the last alert month, the alert switch) lives in
 * AppConfig.
 */
package com.pelneren.moss.business.setting.impl

import config.AppConfig
import intro.IntroDialog
import locale.LocaleSource
import flags.FlagStore
import report.ReportDialog
import interceptor.InterceptorFactoryImpl
import update.UpdateDialogHelper
import language.LanguageProvider
import beans.IntroBean
import beans.SettingItem
import network.InterceptorFactory
import account.AccountService
import runtime.MainThread
import runtime.TopActivity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import claymore.kit.ClassInstanceSequences
import claymore.ServiceImpl
import com.pelneren.moss.business.setting.api.bean.AppSetting
import com.pelneren.moss.business.setting.api.bean.ReportArgs
import com.pelneren.moss.business.setting.api.bean.ReportDialogArgs
import com.pelneren.moss.business.setting.impl.ui.SettingActivity
import com.pelneren.moss.business.setting.impl.ui.credits.CreditRewordsDialog
import com.pelneren.moss.business.setting.impl.ui.report.ReportActivity
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.popup.PopupInfo
import com.pelneren.moss.common.ui.dialog.CommonDialog
import com.pelneren.moss.common.util.canShow
import com.pelneren.moss.common.util.getString
import com.pelneren.moss.common.util.hasText
import com.pelneren.moss.common.util.safeCall
import remoteconfig.ConfigStore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import org.json.JSONObject
import event.EventSender
import feature.FeatureToggle
import app.report.ReportCallback
import app.report.ReportSettings
import settings.ReportUrls
import popup.DialogShower
import popup.PopupStyles
import device.DeviceInfo
import listener.ReportEvent
import dispatchers.AppDispatchers
import tracking.EventFinder
import web.WebRouter

@ServiceImpl(ReportSettings::class)
class SettingImpl : ReportSettings {
    /**
     * The observer writes each non-null value to AppConfig. LiveData also hands an observer its
     * current value when it is added, so the initial value is saved back once.
     */
    override val alertState: MutableLiveData<Boolean> = MutableLiveData(AppConfig.isAlertEnabled()).also { state ->
        state.observeForever(::saveAlertState)
    }

    /**
     * The !! throws if no "common_config" entry exists. The value is rebuilt on each read, so
     * callers see config changes without caching.
     */
    override val appSetting: AppSetting get() = ConfigStore.getConfig("common_config")!!.getValue(AppSetting::class)

    override fun checkUpdate(activity: AppCompatActivity, callback: ((Boolean?) -> Unit)?) {
        // The check starts only once DeviceInfo reports it is ready. The activity argument is not
        // passed on.
        DeviceInfo.runWhenReady { launchUpdateCheck(callback) }
    }

    override fun openSettings(context: Context?) = SettingActivity.start(context)

    override fun openApiDocs(context: Context) {
        // An empty URL becomes null, so nothing opens when the config has no docs link.
        val url = ClassInstanceSequences.get(ReportSettings::class.java).appSetting.apiUrl.ifEmpty { null }
        url?.let { ClassInstanceSequences.get(WebRouter::class.java).openWeb(context, it, getString(R.string.apiDocsTitle)) }
    }

    override fun openTutorial(context: Context) {
        val url = ClassInstanceSequences.get(ReportSettings::class.java).appSetting.tutorialUrl.ifEmpty { null }
        url?.let { ClassInstanceSequences.get(WebRouter::class.java).openWeb(context, it, getString(R.string.tutorialTitle)) }
    }

    override fun showIntroDialog(fm: FragmentManager) {
        // A new scope is created for each call, so nothing cancels this work with the caller.
        CoroutineScope(AppDispatchers.main()).launch {
            val introBean = ClassInstanceSequences.get(ReportSettings::class.java).appSetting.versionIntroBean
            // If safeCall yields null, the stored ids are treated as an empty set.
            val seenIds = safeCall { loadShownIntroIds() } ?: mutableSetOf()
            if (introBean != null && shouldShowIntro(introBean, seenIds)) {
                // The id is persisted before the dialog is shown, so each intro appears at most
                // once. For example, stored "3,5" plus id 7 becomes "3,5,7".
                seenIds.add(introBean.id)
                AppConfig.setShownIntroIds(seenIds.joinToString(","))
                IntroDialog.show(fm)
            } else {
                // The reward dialog is tried only when no intro is shown, so at most one of the
                // two appears per call.
                tryShowRewardDialog(fm)
            }
        }
    }

    override suspend fun tryShowRewardDialog(fm: FragmentManager) {
        if (!FeatureToggle.isRewardEnabled()) {
            return
        }
        // The stored reward response is read only when enableGetOldCombo is set; otherwise
        // rewardBean stays null.
        val rewardBean = withContext(AppDispatchers.io()) {
            if (ClassInstanceSequences.get(ReportSettings::class.java).appSetting.enableGetOldCombo) {
                AppConfig.getRewardResponse()?.data
            } else {
                null
            }
        }
        // A reward with an empty title or description is not shown.
        if (rewardBean == null || rewardBean.title.isEmpty() || rewardBean.description.isEmpty()) return
        CreditRewordsDialog.show(
            fm,
            CreditRewordsDialog.Args(
                rewardBean.title,
                rewardBean.description,
                getString(R.string.creditRewardTitle)
            )
        )
    }

    /**
     * Loads the alert on IO, then checks and shows it on main. It returns without a dialog if the
     * alert is missing, has empty text, was already handled this month, or the fragment manager
     * cannot show.
     */
    override suspend fun checkSpecialAlert(fm: FragmentManager) {
        val alertBean = withContext(AppDispatchers.io()) { AppConfig.getAlertBean() }
        withContext(AppDispatchers.main()) {
            alertBean?.let {
                if (alertBean.title.isEmpty() || alertBean.content.isEmpty()) return@let
                // The month is counted with its year, so the same month of another year differs.
                val currentDate = Calendar.getInstance().let { it.get(Calendar.YEAR) * 12 + it.get(Calendar.MONTH) }
                val lastDate = AppConfig.getAlertMonth()
                // The alert is shown at most once per calendar month
                if (currentDate == lastDate || !fm.canShow()) return@let
                val popupInfo = PopupInfo.create(
                    alertBean.popupTitle,
                    PopupStyles.fromType(alertBean.popupType),
                    duration = 600000L,
                )
                DialogShower.show(
                    fm,
                    CommonDialog.create(
                        alertBean.dialogTitle,
                        alertBean.title,
                        alertBean.content,
                        cancelable = false,
                        referer = alertBean.dialogHint,
                        popupInfo = popupInfo,
                        reporter = { onAlertAction(currentDate, it) }
                    )
                )
            }
        }
    }

    override fun addConfigListener(listener: ReportEvent) {
        // Both listener methods do nothing when the config entry is absent.
        ConfigStore.getConfig("common_config")?.addListener(listener)
    }

    override fun removeConfigListener(listener: ReportEvent) {
        ConfigStore.getConfig("common_config")?.removeListener(listener)
    }

    override fun postAction(action: ReportCallback) {
        // Running through the main handler means the action always runs later on the main thread,
        // even when called from it.
        MainThread.handler().post { runAction(action) }
    }

    override fun saveFlag(value: Boolean) = FlagStore.saveFlag(value)

    override fun openPrivacyPolicy(context: Context, title: String) {
        val url = ClassInstanceSequences.get(ReportSettings::class.java).appSetting.privacyPolicyUrl.ifEmpty { null }
            ?: ReportUrls.privacyPolicy()
        ClassInstanceSequences.get(WebRouter::class.java).openWeb(context, url, title)
    }

    override fun openThirdPartInfo(context: Context, title: String) {
        val url = ClassInstanceSequences.get(ReportSettings::class.java).appSetting.thirdPartInfoUrl.ifEmpty { null }
            ?: ReportUrls.thirdPart()
        ClassInstanceSequences.get(WebRouter::class.java).openWeb(context, url, title)
    }

    override fun openUserAgreement(context: Context, title: String) {
        val url = ClassInstanceSequences.get(ReportSettings::class.java).appSetting.userAgreementURL.ifEmpty { null }
            ?: ReportUrls.userAgreement()
        ClassInstanceSequences.get(WebRouter::class.java).openWeb(context, url, title)
    }

    override fun openPaymentAgreement(context: Context, title: String) {
        val url = ClassInstanceSequences.get(ReportSettings::class.java).appSetting.paymentAgreementURL.ifEmpty { null }
            ?: ReportUrls.payment()
        ClassInstanceSequences.get(WebRouter::class.java).openWeb(context, url, title)
    }

    /**
     * Suspends until the next event from the config listener. The listener removes itself before
     * resuming, so the continuation is resumed only once.
     */
    override suspend fun awaitConfigLoaded() = suspendCoroutine<Unit> { continuation ->
        val listener = object : ReportEvent {
            override fun onEvent(json: JSONObject) {
                removeConfigListener(this)
                continuation.resume(Unit)
            }
        }
        addConfigListener(listener)
    }

    override fun openPersonalInfo(context: Context, title: String) {
        val url = ClassInstanceSequences.get(ReportSettings::class.java).appSetting.personalInfoUrl.ifEmpty { null }
            ?: ReportUrls.personalInfo()
        ClassInstanceSequences.get(WebRouter::class.java).openWeb(context, url, title)
    }

    override fun showReportDialog(fm: FragmentManager, args: ReportDialogArgs) = ReportDialog.show(fm, args)

    override fun openReport(context: Context, args: ReportArgs) = ReportActivity.start(context, args)

    override val generationEntries: List<SettingItem> get() {
        val generationBean = appSetting.generationEntriesWithNewModelV3
        // Entries are hidden for builds below minVersion. For example, VERSION_CODE 120 with
        // minVersion 130 gives an empty list.
        return if (AppConfig.VERSION_CODE < generationBean.minVersion) emptyList() else generationBean.entries.orEmpty()
    }

    /**
     * A new factory is created on each call.
     */
    override fun createProvider(): InterceptorFactory = InterceptorFactoryImpl()

    /**
     * Gives one language code per locale, so locales sharing a language produce repeated codes.
     */
    override val languages: List<String> get() = LocaleSource.locales().map { it.locale.language }

    override fun registerDevice() {
        // A cached device id means registration already happened, so nothing is sent.
        if (DeviceInfo.getCachedDeviceId().isNotEmpty()) return
        CoroutineScope(AppDispatchers.main().immediate).launch {
            val registeredData = withContext(AppDispatchers.io()) {
                val isGuest = ClassInstanceSequences.get(AccountService::class.java).isGuest()
                // Guests register with an empty device id.
                val deviceId = if (isGuest) "" else DeviceInfo.getDeviceId()
                // A null result triggers one more attempt, with the guest state and device info
                // read again.
                AppConfig.registerDevice(deviceId, DeviceInfo.getClientInfo()) ?: AppConfig.registerDevice(if (!ClassInstanceSequences.get(AccountService::class.java).isGuest()) DeviceInfo.getDeviceId() else "", DeviceInfo.getClientInfo())
            }
            // The device is saved only when an id came back; a missing version is stored as 0.
            registeredData?.deviceId?.let { DeviceInfo.saveDevice(it, registeredData?.version ?: 0) }
        }
    }

    private fun saveAlertState(flag: Boolean?) {
        flag?.let { AppConfig.setAlertEnabled(it) }
    }

    private fun launchUpdateCheck(callback: ((Boolean?) -> Unit)?) {
        CoroutineScope(AppDispatchers.main().immediate).launch {
            val resp = withContext(AppDispatchers.io()) { safeCall { AppConfig.checkVersion() } }
            // A failed or null version check reports null to the callback. Otherwise
            // UpdateDialogHelper receives the response and the callback.
            resp?.let { UpdateDialogHelper.show(it, callback) } ?: callback?.invoke(null)
        }
    }

    private fun runAction(action: ReportCallback) = FlagStore.execute(action)

    /**
     * Records the month for every dialog action, so the alert stays hidden until the month
     * changes. CONFIRM also sends an event with the first non-empty eventId found in the top
     * activity, or an empty id.
     */
    private fun onAlertAction(date: Int, action: CommonDialog.Action) {
        if (action == CommonDialog.Action.CONFIRM) {
            val eventSender = ClassInstanceSequences.get(EventSender::class.java)
            // Without a foreground activity the month is not recorded
            val topActivity = TopActivity.current() ?: return
            val eventId = EventFinder.find(topActivity) { hasText(it.eventId) }?.eventId.orEmpty()
            eventSender.send(topActivity, EventModel(eventId))
        }
        AppConfig.setAlertMonth(date)
    }

    /**
     * The ids are stored as one comma-separated string. A part that is not a number makes toInt
     * throw.
     */
    private fun loadShownIntroIds() = AppConfig.getShownIntroIds().split(",").map { it.toInt() }.toMutableSet()

    /**
     * The intro is due when its id is unseen, VERSION_CODE is at least its maxVersion, and the
     * current language is not "ko".
     */
    private fun shouldShowIntro(
        introBean: IntroBean?,
        shownIds: Set<Int>
    ) = introBean != null
        && !shownIds.contains(introBean.id)
        && AppConfig.VERSION_CODE >= introBean.maxVersion
        && LanguageProvider.get().language != "ko"
}
