/*
 * Opens a container screen that hosts a VideoCreateFragment. start puts the init param, the
 * optional extra and an optional event model into the intent. createFragment then hands that whole
 * intent to the fragment factory, so the fragment gets those values under the keys defined here.
 */
package com.pelneren.moss.business.creator.impl.create.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.Extra
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.activity.ContainerActivity
import event.putEventModel
import log.LogTarget
import log.Logger
import panel.PanelFragment

class VideoCreateActivity : ContainerActivity<VideoCreateFragment>() {

    override var isAnimated: Boolean = true

    override val isBackEnabled = true

    companion object {
        const val KEY_CREATE_PARAM = "_key_create_param"
        const val KEY_CREATE_EXTRA_PARAM = "_key_create_extra_param"

        /**
         * The event model is written only when it is non-null. The param and extra always go under
         * KEY_CREATE_PARAM and KEY_CREATE_EXTRA_PARAM.
         */
        fun start(context: Context, param: CreateInitParam, extra: Extra? = null, model: EventModel?) {
            val intent = Intent(context, VideoCreateActivity::class.java)
            intent.putExtra(KEY_CREATE_PARAM, param)
            intent.putExtra(KEY_CREATE_EXTRA_PARAM, extra)
            model?.let {
                intent.putEventModel(it)
            }
            context.startActivity(intent)
        }
    }

    /**
     * This is null whenever the hosted content fragment is not a PanelFragment, so callers must
     * handle null.
     */
    val panelFragment: PanelFragment?
        get() = contentFragment() as? PanelFragment

    override fun createFragment(): VideoCreateFragment {
        // The launching intent is passed unchanged, so every extra that start wrote reaches the
        // fragment.
        return VideoCreateFragment.newInstance(intent)
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The entry is logged before super.onCreate runs.
        Logger.log(LogTarget, "VideoCreateActivity") { "VideoCreateActivity.onCreate" }

        super.onCreate(savedInstanceState)
    }

}
