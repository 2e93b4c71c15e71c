package feature

import com.tencent.mmkv.MMKV

/**
 * Local feature switches (MMKV "feature_toggle"); features are on unless switched off.
 */
object FeatureToggle {
    private const val KEY_REWARD = "reward_enabled"
    private val store get() = MMKV.mmkvWithID("feature_toggle")

    fun isRewardEnabled(): Boolean = store.decodeBool(KEY_REWARD, true)

    fun setRewardEnabled(enabled: Boolean) {
        store.encode(KEY_REWARD, enabled)
    }
}
