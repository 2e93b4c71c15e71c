package app.report

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import claymore.kit.BindTo
import com.pelneren.moss.business.setting.api.bean.AppSetting
import com.pelneren.moss.business.setting.api.bean.AppSettingNoop
import com.pelneren.moss.business.setting.api.bean.ReportArgs
import com.pelneren.moss.business.setting.api.bean.ReportDialogArgs
import event.ReportEvent
import network.InterceptorFactory
import network.NetworkInterceptor
import okhttp3.Interceptor
import okhttp3.Response
import setting.SettingItem

/**
 * No-op report settings implementation; most members fall back to the interface defaults.
 */
@BindTo(value = ReportSettings::class)
class ReportSettingsImpl : ReportSettings {

    @JvmField
    val enabledState = MutableLiveData(false)

    override fun getEnabledState(): MutableLiveData<Boolean> = enabledState

    /**
     * The empty body means a reset changes nothing here, including enabledState.
     */
    override fun onReset() {
    }

    // 返回直接放行请求的拦截器
    override fun createInterceptorFactory(): InterceptorFactory = PassthroughInterceptor()

    override fun showWarning(context: Context, title: String) {
        super.showWarning(context, title)
    }

    override fun showContactDialog(context: Context, title: String) {
        // noop
    }

    override fun showErrorToast(context: Context, title: String) {
    }

    /**
     * This suspend override and the others that call super add nothing of their own. They suspend
     * and return exactly as the interface default does.
     */
    override suspend fun awaitSubmit(fragmentManager: FragmentManager) {
        super.awaitSubmit(fragmentManager)
    }

    override suspend fun awaitReportDialog(fragmentManager: FragmentManager) {
        super.awaitReportDialog(fragmentManager)
    }

    override fun showSuccessToast(context: Context, title: String) {
        super.showSuccessToast(context, title)
    }

    override fun dismissReportDialog(fragmentManager: FragmentManager) {
        super.dismissReportDialog(fragmentManager)
    }

    /**
     * The body is empty and block is never invoked. A caller waiting on the callback receives
     * neither true nor false.
     */
    override fun showPrivacyDialog(
        activity: AppCompatActivity,
        block: ((Boolean) -> Unit)?
    ) {
        // noop
    }

    override fun showMessage(context: Context, title: String) {
        super.showMessage(context, title)
    }

    override fun getReportTags(): List<String> {
        return super.getReportTags()
    }

    /**
     * The getter builds a new AppSettingNoop on every read, so two reads yield two distinct
     * objects.
     */
    override val appSetting: AppSetting get() = AppSettingNoop()

    override fun onReportDismissed(args: ReportEvent) {
        super.onReportDismissed(args)
    }

    override fun sendReport(context: Context, args: ReportArgs) {
        super.sendReport(context, args)
    }

    /**
     * Callers building a settings screen from this get no rows.
     */
    override fun getSettingItems(): List<SettingItem> = emptyList<SettingItem>()

    override suspend fun awaitSettingsLoaded() {
        super.awaitSettingsLoaded()
    }

    /**
     * createInterceptorFactory returns this class directly, which compiles only because
     * NetworkInterceptor is itself an InterceptorFactory subtype.
     */
    class PassthroughInterceptor : NetworkInterceptor {

        /**
         * The request from chain.request() goes to proceed unaltered, and proceed's response or
         * IOException passes straight back to the caller.
         */
        override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
    }

    override fun onReportSubmitted(args: ReportEvent) {
        super.onReportSubmitted(args)
    }

    override fun addReportListener(listener: ReportCallback) {
        super.addReportListener(listener)
    }

    override fun onReportOpened(context: Context) {
        super.onReportOpened(context)
    }

    override fun onAttachContext(context: Context) {
        super.onAttachContext(context)
    }

    override fun onDetachContext(context: Context?) {
        super.onDetachContext(context)
    }

    override fun openReportDialog(
        fragmentManager: FragmentManager,
        args: ReportDialogArgs
    ) {
        super.openReportDialog(fragmentManager, args)
    }

    override fun setReportEnabled(enabled: Boolean) {
        super.setReportEnabled(enabled)
    }
}
