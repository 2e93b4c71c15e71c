package task

import android.app.Application

/** A fixed start-up task of the Application; skipped when not enabled. */
interface InitTask {
    fun initialize(application: Application)

    fun isEnabled(): Boolean = true
}
