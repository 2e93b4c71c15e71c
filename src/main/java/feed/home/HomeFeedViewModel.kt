package feed.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.report.ReportSettings
import app.wallet.EquityStore
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.util.ResourceUtils
import com.pelneren.moss.common.util.StringUtils
import creator.plugin.CreatorPlugin
import createtype.CreateType
import createevent.VideoCreateEvent
import createentry.CreateEntry
import hometab.HomeTabRepository
import membership.MembershipManager
import mediatype.MediaType
import login.LoginManager
import loginevent.LoginEvents
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import loginsource.LoginFrom
import loginsource.LogoutFrom
import loginlistener.LoginListener
import viewmodel.ViewModelBase

/**
 * Home feed view model.
 */
class HomeFeedViewModel : ViewModelBase() {

    /** Equity summary information. */
    private val equityData: MutableLiveData<UserEquityData> = ClassInstanceSequences.of(EquityStore::class.java).liveData()

    /** Display name. */
    val displayName: LiveData<String> = equityData.map { data ->
        data.displayName()
    }

    /** Equity label. */
    val equityLabel: LiveData<String> = equityData.map { data ->
        if (LoginManager.current().isLoggedIn() && StringUtils.isNotEmpty(data.equityLabel())) {
            // The label from the data is used only while logged in and non-empty; a logged-out
            // user or an empty value gets the default string.
            data.equityLabel()
        } else {
            ResourceUtils.getString(R.string.equity_label_default)
        }
    }

    /** Show image to video mode. */
    val hasVideoEntry = ClassInstanceSequences.of(ReportSettings::class.java).items().any { it.typeId() == CreateType.I2V.value() }

    /** Show text to video mode. */
    val hasTextEntry = ClassInstanceSequences.of(ReportSettings::class.java).items().any { it.typeId() == CreateType.T2V.value() }

    /** Whether an A2I create type is available. */
    val hasStoryEntry = ClassInstanceSequences.of(ReportSettings::class.java).items().any { it.typeId() == CreateType.A2I.value() }

    /** Login state. */
    val loginState = MutableLiveData(LoginManager.current().isLoggedIn())

    /** Membership state. */
    val membershipState = MutableLiveData<Boolean>(MembershipManager.isMember())

    /**
     * Properties initialize in declaration order, so loginState must stay declared above this
     * block. LiveData.setValue throws off the main thread, so these callbacks must arrive there.
     */
    init {
        // Keep the login state in sync with login and logout, until the view model is cleared.
        val loginListener = object: LoginListener {
            override fun onLogout(logoutFrom: LogoutFrom, user: UserBean) {
                loginState.value = false
            }

            override fun onLoginSuccess(loginFrom: LoginFrom, user: UserBean) {
                loginState.value = true
            }
        }
        LoginEvents.addListener(loginListener)
        addCloseable { LoginEvents.removeListener(loginListener) }
    }

    /** Video create entry. */
    val videoCreateEntry = CreateEntry(MediaType.Video)

    /** Image create entry. */
    val imageCreateEntry = CreateEntry(MediaType.Image)

    /** Label of the A2I create type. */
    val storyLabel: String
        get() = labelForType(CreateType.A2I)

    /** Image to video label. */
    val videoLabel: String
        get() = labelForType(CreateType.I2V)

    /** Label of the T2V create type. */
    val textLabel: String
        get() = labelForType(CreateType.T2V)

    /** True if the current equity is none. */
    val hasNoEquity: Boolean
        get() = equityData.value?.memberLevel() == 0 || equityData.value == null

    override fun isSharedAcrossFeeds(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread. Every video creation triggers an equity refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCreateEvent(event: VideoCreateEvent) {
        refreshUserEquity()
    }

    /** Refresh the user equity. */
    fun refreshUserEquity() {
        ClassInstanceSequences.of(CreatorPlugin::class.java).provider().refresh()
    }

    /**
     * Re-queried on each call, unlike the has...Entry flags, which are fixed when the model is
     * built. Falls back to "New" when no settings entry has the type's id.
     */
    fun labelForType(type: CreateType): String {
        return ClassInstanceSequences.of(ReportSettings::class.java).items().firstOrNull { it.typeId() == type.value() }?.name() ?: "New"
    }

    /** Whether the credit bar's tip shows; hidden for good once the bar was clicked. */
    val showCreditTip = MutableLiveData(HomeTabRepository.isCreditTipVisible())

    /** A member goes to the credit purchase or member centre, anyone else to the subscribe page. */
    fun useSubscribePage(): Boolean = !MembershipManager.isMember()

    /** Reloads the header's state: login, membership, credit tip and equity. */
    fun loadHomeData() {
        loginState.value = LoginManager.current().isLoggedIn()
        membershipState.value = MembershipManager.isMember()
        showCreditTip.value = HomeTabRepository.isCreditTipVisible()
        refreshUserEquity()
    }
}
