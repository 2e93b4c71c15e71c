/*
 * Checks that the special offer started from the main page shows exactly one promoted plan and
 * that tapping it opens the subscribe page with productType 1.
 */
package com.pelneren.moss.business.wallet.impl

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelneren.moss.app.MainActivity
import com.pelneren.moss.business.wallet.api.SubscribeParam
import kotlinx.coroutines.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import param.getParam
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class WalletServiceImplTest : AppRun() {

    @Test
    fun specialOfferShowsThePromotedPlansAndOpensTheirSubscribePage() {
        val host = launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as FragmentActivity
        // showSpecialOffer runs on an IO coroutine while the main looper is run up to 40 times
        // until the job completes, and once more so the fragment's list is laid out.
        val job = CoroutineScope(Dispatchers.IO).launch { WalletServiceImpl.showSpecialOffer(host, "home") }
        repeat(40) { if (!job.isCompleted) idle() }
        idle()
        val list = host.supportFragmentManager.findFragmentByTag("SpecialOfferFragment")!!.requireView().findViewById<RecyclerView>(R.id.offer_list)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(1, shadowOf(host).nextStartedActivity.extras!!.getParam<SubscribeParam>()!!.productType)
    }
}
