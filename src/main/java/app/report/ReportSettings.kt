package app.report

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import beans.SettingItem
import com.pelneren.moss.business.setting.api.bean.AppSetting
import com.pelneren.moss.business.setting.api.bean.ReportArgs
import com.pelneren.moss.business.setting.api.bean.ReportDialogArgs
import interceptor.InterceptorFactoryImpl
import network.InterceptorFactory
import event.ReportEvent as ReportArgsEvent
import listener.ReportEvent as ConfigListener

/**
 * The settings service: settings and document pages, the remote "common_config", the start-up
 * dialogs, device registration and reports. The full implementation is SettingImpl; the defaults
 * here do nothing, except that the second name of a job forwards to its first.
 */
interface ReportSettings {

    /** The remote "common_config" settings. */
    val appSetting: AppSetting

    /** Same settings as [appSetting], for callers that read them as `settings`/`settings()`. */
    val settings: AppSetting get() = appSetting

    fun settings(): AppSetting = appSetting

    /** Whether alerts are enabled; every change is persisted by the implementation. */
    val alertState: MutableLiveData<Boolean> get() = MutableLiveData(false)

    fun getEnabledState(): MutableLiveData<Boolean> = alertState

    fun checkUpdate(activity: AppCompatActivity, callback: ((Boolean?) -> Unit)?) {}

    fun openSettings(context: Context?) {}

    fun openApiDocs(context: Context) {}

    fun openTutorial(context: Context) {}

    fun openPrivacyPolicy(context: Context, title: String) {}

    fun openThirdPartInfo(context: Context, title: String) {}

    fun openUserAgreement(context: Context, title: String) {}

    fun openPaymentAgreement(context: Context, title: String) {}

    fun openPersonalInfo(context: Context, title: String) {}

    fun showIntroDialog(fm: FragmentManager) {}

    suspend fun tryShowRewardDialog(fm: FragmentManager) {}

    suspend fun checkSpecialAlert(fm: FragmentManager) {}

    fun addConfigListener(listener: ConfigListener) {}

    fun removeConfigListener(listener: ConfigListener) {}

    suspend fun awaitConfigLoaded() {}

    suspend fun awaitSettingsLoaded() = awaitConfigLoaded()

    fun postAction(action: ReportCallback) {}

    fun addReportListener(listener: ReportCallback) = postAction(listener)

    fun saveFlag(value: Boolean) {}

    fun setReportEnabled(enabled: Boolean) = saveFlag(enabled)

    fun showReportDialog(fm: FragmentManager, args: ReportDialogArgs) {}

    fun openReportDialog(fragmentManager: FragmentManager, args: ReportDialogArgs) = showReportDialog(fragmentManager, args)

    fun dismissReportDialog(fragmentManager: FragmentManager) {}

    fun openReport(context: Context, args: ReportArgs) {}

    fun sendReport(context: Context, args: ReportArgs) = openReport(context, args)

    /** The creation entries the home page offers, with their labels. */
    val generationEntries: List<SettingItem> get() = emptyList()

    fun getSettingItems(): List<SettingItem> = generationEntries

    fun items(): List<SettingItem> = generationEntries

    fun createProvider(): InterceptorFactory = InterceptorFactoryImpl()

    fun createInterceptorFactory(): InterceptorFactory = createProvider()

    /** Language codes of the locales the app offers. */
    val languages: List<String> get() = emptyList()

    fun registerDevice() {}

    fun onReset() {}

    fun showWarning(context: Context, title: String) {}

    fun showContactDialog(context: Context, title: String) {}

    fun showErrorToast(context: Context, title: String) {}

    fun showSuccessToast(context: Context, title: String) {}

    fun showMessage(context: Context, title: String) {}

    fun showPrivacyDialog(activity: AppCompatActivity, block: ((Boolean) -> Unit)?) {}

    suspend fun awaitSubmit(fragmentManager: FragmentManager) {}

    suspend fun awaitReportDialog(fragmentManager: FragmentManager) {}

    fun getReportTags(): List<String> = emptyList()

    fun onReportOpened(context: Context) {}

    fun onReportSubmitted(args: ReportArgsEvent) {}

    fun onReportDismissed(args: ReportArgsEvent) {}

    fun onAttachContext(context: Context) {}

    fun onDetachContext(context: Context?) {}
}
