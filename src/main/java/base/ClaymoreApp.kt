package base

import android.app.Application
import app.startup.AsgardInitTask
import app.startup.CoilInitTask
import app.startup.CommonFixInitTask
import claymore.kit.ClassInstanceSequences
import com.pelneren.moss.account.AccountApi
import com.tencent.mmkv.MMKV
import logging.Logger
import netdepend.AccountDepend
import startup.AppInitTask
import task.InitTask
import util.ActivityStack

/**
 * The Application. Start-up order: MMKV, the activity stack, the fixed tasks (crash protection,
 * image loader, common fixes), the account API, then every AppInitTask bound in the registry.
 * A task that throws is logged and the start goes on.
 */
class ClaymoreApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        ActivityStack.install(this)
        listOf<InitTask>(AsgardInitTask(), CoilInitTask(), CommonFixInitTask())
            .filter { it.isEnabled() }
            .forEach { task -> runTask(task.javaClass.simpleName) { task.initialize(this) } }
        runTask("AccountApi") { AccountApi.init(AccountDepend.default()) }
        ClassInstanceSequences.instances(AppInitTask::class.java).forEach { task ->
            runTask(task.javaClass.simpleName) { task.onCreate(this) }
        }
    }

    fun application(): Application = this

    private inline fun runTask(name: String, block: () -> Unit) {
        try {
            block()
            Logger.i(TAG) { "start-up task $name done" }
        } catch (e: Exception) {
            Logger.error(TAG, e) { "start-up task $name failed: $e" }
        }
    }

    companion object {
        private const val TAG = "ClaymoreApp"
        private lateinit var instance: ClaymoreApp

        fun get(): ClaymoreApp = instance
    }
}
