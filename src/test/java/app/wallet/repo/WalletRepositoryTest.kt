/*
 * Tests how the wallet repository maps products to plans and promotions. It also tests how the
 * repository reacts to login and logout: loading the wallet, opening the subscribe guide only on
 * the first login, and clearing cached state on logout.
 */
package app.wallet.repo

import account.AccountManager
import backend.*
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribeActivity
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.bean.wallet.*
import kotlinx.coroutines.runBlocking
import loginsource.LoginFrom
import model.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class WalletRepositoryTest : AppRun() {
    /**
     * Runs 40 rounds, idling only while done is false; it never fails by itself, so the asserts
     * after it catch a timeout.
     */
    private fun waitFor(done: () -> Boolean) = repeat(40) { if (!done()) idle() }
    private val repo = WalletRepository

    @Test
    fun plansAndPromotionsTakeTheFirstMatchInProductOrder() = runBlocking {
        val products = listOf("a", "b", "c").map { ProductItem(ProductBean(it), it, null, 0, null, 0.0, null, 0) }
        val beans = listOf(PrivilegeBean(id = 1, productId = "b"), PrivilegeBean(id = 2, productId = "a"), PrivilegeBean(id = 3, productId = "b"))
        // Each product takes the first bean with its id in bean order: a gets bean 2, b gets bean
        // 1 rather than 3, and c, with no bean, is left out.
        assertEquals(listOf("a" to 2L, "b" to 1L), subscribePageInfo(products, SubscribePageInfo(beans)).map { it.product.title to it.bean.id })
        val promotions = PromotionData(beans.map { PromotionData.Promotion("${it.id}", privilege = it) })
        assertEquals(listOf("a" to "2", "b" to "1"), promotionArgs(products, promotions).map { it.productItem.title to it.priceInfo.title })
        assertTrue(promotionArgs(products, null).isEmpty())
        assertEquals("pro_year", fetchPromotionResp().data!!.promotions!!.single().privilege!!.productId)
    }

    @Test
    fun loginLoadsTheWalletAndOpensTheGuideOnceAndLogoutResetsIt() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        WalletRoutes.subscribeGuide = true
        val user = UserBean("u7")
        AccountManager.onLogin(user, LoginFrom.SMS_CODE)
        // The subscribe page is started after login without blocking, so the test waits for a
        // started activity.
        waitFor { app.peekNextStartedActivity() != null }
        assertEquals(SubscribeActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertEquals(listOf("u7", 4, 100L), listOf(repo.cachedUid, repo.productList.size, repo.userEquity.credits))
        WalletRoutes.setSubscription("u7", "pro_month")
        assertEquals("Pro Monthly", runBlocking { userEquityRawData() }.getString("displayName"))
        assertEquals(1, repo.userEquity.memberLevel)
        // A second login requests the guide again (two requests in all), but no second activity is
        // started.
        AccountManager.onLogin(user, LoginFrom.TOKEN)
        waitFor { Backend.requests.count { WalletRoutes.GUIDE.endsWith(it.path) } == 2 }
        idle()
        assertNull(app.nextStartedActivity)
        AccountManager.logout()
        waitFor { !AccountManager.isLoggedIn() }
        idle()
        // After logout the uid is empty and the product list has no items, while both LiveData
        // hold reset values rather than null.
        assertEquals(listOf("", 0, null, null, 0L), listOf(repo.cachedUid, repo.productList.size, repo.userEquity.memberLevel,
            repo.subscribeGuideLiveData.value!!.showSubscribe, repo.userEquityLiveData.value!!.credits))
    }
}
