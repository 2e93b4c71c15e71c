/*
 * Builds a vertical list with a title and one button for each entry of TYPES, each labelled
 * through labelOf. A tap hands a CreatorParam for that type, this activity and the event model
 * from the starting intent to the CreatorPlugin instance. The callback passed along finishes this
 * activity. The page binds itself to the delegated DownloadDialogHost before it builds its views.
 */
package com.pelneren.moss.business.creator.impl.select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.business.creator.api.bean.CreatorParam
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.activity.BaseActivity
import creation.CreateType
import creator.plugin.CreatorPlugin
import dialoghost.DialogDelegate
import dialoghost.DownloadDialogHost
import event.putEventModel
import tracking.getEventModel

/**
 * Lets the user choose what to create; a choice starts the new create process (login, draft,
 * create page) and closes this page once the create page is about to open.
 */
class SelectCreateTypeActivity : BaseActivity(), DownloadDialogHost by DialogDelegate() {

    companion object {
        /** The types offered, in order. */
        val TYPES = listOf(CreateType.I2V, CreateType.T2V, CreateType.A2I, CreateType.S2V)

        /**
         * When given, the event model travels in the intent, so onTypeSelected can read it back
         * with getEventModel. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(context: Context, logEventParams: EventModel?) {
            val intent = Intent(context, SelectCreateTypeActivity::class.java)
            logEventParams?.let { intent.putEventModel(it) }
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the DialogDelegate behind DownloadDialogHost to this activity, so the host has an
        // activity when the create process uses it.
        bindHostActivity(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = getString(R.string.creator_select_type_title) })
            // Buttons follow the order of TYPES. AGENT_TEMPLATE has a label but is not in TYPES,
            // so it gets no button.
            TYPES.forEach { type ->
                addView(Button(context).apply {
                    text = getString(labelOf(type))
                    setOnClickListener { onTypeSelected(type) }
                })
            }
        })
    }

    fun onTypeSelected(type: CreateType) {
        // The lambda is the only place this page finishes; if the process never calls it, the page
        // stays open.
        ClassInstanceSequences.instance(CreatorPlugin::class.java)
            .startNewCreateProcess(CreatorParam(type = type), this, intent.getEventModel()) { finish() }
    }

    /**
     * As an expression without else, the when must name every CreateType to compile. A new type
     * therefore needs a label here even when it is not offered.
     */
    private fun labelOf(type: CreateType): Int = when (type) {
        CreateType.I2V -> R.string.creator_type_i2v
        CreateType.T2V -> R.string.creator_type_t2v
        CreateType.A2I -> R.string.creator_type_a2i
        CreateType.S2V -> R.string.creator_type_s2v
        CreateType.AGENT_TEMPLATE -> R.string.creator_type_template
    }
}
