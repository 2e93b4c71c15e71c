/*
 * Sets up the Asgard exception SDK at startup, with a config that logs through Logger and stores
 * integers in an MMKV instance named "Asgard". initialize calls init first, registers three
 * built-in filters, enables the SDK, then adds one MessageContainsFilter per asgardWhiteList
 * keyword from ReportSettings. Every filter matches by a substring test on the exception message,
 * so a null throwable or a null message never matches.
 */
package app.startup

import asgard.AsgardSdk
import asgard.config.AsgardConfigProvider
import asgard.config.ExceptionLogger
import asgard.filter.ExceptionFilter
import asgard.storage.KeyValueCache
import android.app.Application
import app.report.ReportSettings
import claymore.kit.ClassInstanceSequences
import com.tencent.mmkv.MMKV
import tracking.TrackEvent
import task.InitTask
import logging.Logger

class AsgardInitTask : InitTask {
    override fun initialize(application: Application) {
        AsgardSdk.apply {
            init(AsgardConfig(application))
            addExceptionFilter(ActivityRecordNullFilter())
            addExceptionFilter(ForegroundServiceFilter())
            addExceptionFilter(ActivityAnimationFilter())
            setEnabled(true)
        }
        // Whitelist filters are registered after setEnabled(true) and after the three built-in
        // filters, one per keyword in list order.
        ClassInstanceSequences.load(ReportSettings::class.java).apply {
            settings().asgardWhiteList.forEach {
                AsgardSdk.addExceptionFilter(MessageContainsFilter(it))
            }
        }

    }

    class MessageContainsFilter(private val keyword: String) : ExceptionFilter {
        override fun matches(e: Throwable?): Boolean {
            // also passes the Boolean through unchanged and only adds the tracking side effect.
            return (e?.message?.contains(keyword) == true).also {
                // Report every matched exception as a non-fatal event
                if (it) {
                    TrackEvent("rd_android_none_fatal")
                        .put("message", e?.message)
                        .send()
                }
            }
        }
    }

    class ActivityRecordNullFilter : ExceptionFilter {
        override fun matches(e: Throwable?): Boolean {
            return e?.message?.contains("Activity client record must not be null to execute transaction item") == true
        }
    }

    class ForegroundServiceFilter : ExceptionFilter {
        override fun matches(e: Throwable?): Boolean {
            return e?.message?.contains("did not then call Service.startForeground") == true
        }
    }

    class ActivityAnimationFilter : ExceptionFilter {
        override fun matches(e: Throwable?): Boolean {
            return e?.message?.contains("void android.app.Activity.dispatchEnterAnimationComplete()' on a null object reference") == true

        }
    }

    /**
     * Values are fixed per instance: an 8000 ms timeout plus one logger and one store.
     */
    class AsgardConfig(override val application: Application) : AsgardConfigProvider {
        override val timeoutMillis: Long = 8000
        override val logger: ExceptionLogger = AsgardExceptionLogger()
        override val cache: KeyValueCache = AsgardMmkvStore()

        /**
         * Both callbacks log at error level under tag "Asgard", with a label that tells the two
         * kinds apart.
         */
        class AsgardExceptionLogger : ExceptionLogger {
            override fun onActivityLifecycleException(throwable: Throwable) {
                Logger.error(tag = "Asgard") {
                    "onActivityLifecycleExceptionCaught: $throwable"
                }
            }

            override fun onSerialException(throwable: Throwable) {
                Logger.error(tag = "Asgard") {
                    "onSerialExceptionsUncaught: $throwable"
                }
            }
        }

        class AsgardMmkvStore : KeyValueCache {
            /**
             * MMKV must be initialized before this store is created, or mmkvWithID throws.
             */
            val mmkv = MMKV.mmkvWithID("Asgard")

            /**
             * encode writes straight into MMKV, so there is nothing to flush here.
             */
            override fun commit() {}

            override fun putInt(key: String, value: Int) {
                mmkv.encode(key, value)
            }

            /**
             * Returns defaultValue when key was never stored.
             */
            override fun getInt(key: String, defaultValue: Int): Int {
                return  mmkv.getInt(key, defaultValue)
            }


        }

    }
}
