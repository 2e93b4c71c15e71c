/*
 * Inflates data-binding layouts from the user and wallet modules under the app theme. It checks
 * that each yields its generated binding class, that the root maps back to its binding, and that
 * the binding's view fields are the views with the matching ids.
 */
package binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelneren.moss.business.user.impl.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import testing.AppRun
import userbinding.UserLoginDialogLayoutBinding
import walletbinding.WalletSpecialOfferFragmentBinding

@RunWith(RobolectricTestRunner::class)
class UserFragmentBindingTest : AppRun() {

    @Test
    fun layoutsBindThroughTheAppMapperChain() {
        // The ContextThemeWrapper supplies AppTheme so themed attributes in these layouts resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val user = UserFragmentBinding.inflate(inflater)
        assertTrue(user is UserFragmentBindingImpl)
        assertSame(user, DataBindingUtil.getBinding<ViewDataBinding>(user.root))
        assertEquals(listOf(user.tabLayout, user.viewPager, user.avatarImage), listOf(R.id.tab_layout, R.id.view_pager,
            R.id.avatar_image).map { user.root.findViewById<View>(it) })
        // Goes through DataBindingUtil's lookup by layout id rather than a generated inflate
        // method.
        fun bound(layout: Int) = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
        assertTrue(bound(R.layout.user_login_dialog_layout) is UserLoginDialogLayoutBinding)
        assertTrue(bound(R.layout.wallet_special_offer_fragment) is WalletSpecialOfferFragmentBinding)
    }
}
