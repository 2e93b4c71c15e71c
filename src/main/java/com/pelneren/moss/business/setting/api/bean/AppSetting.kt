package com.pelneren.moss.business.setting.api.bean

import beans.GenerationEntriesBean
import beans.IntroBean
import beans.WatermarkRulesBean

/**
 * The remote "common_config" settings, parsed with Gson; absent fields keep these defaults.
 */
open class AppSetting(
    val apiUrl: String = "",
    val tutorialUrl: String = "",
    val privacyPolicyUrl: String = "",
    val thirdPartInfoUrl: String = "",
    val userAgreementURL: String = "",
    val paymentAgreementURL: String = "",
    val personalInfoUrl: String = "",
    val versionIntroBean: IntroBean? = null,
    val enableGetOldCombo: Boolean = false,
    val generationEntriesWithNewModelV3: GenerationEntriesBean = GenerationEntriesBean(),
    val asgardWhiteList: List<String> = emptyList(),
    val watermarkRemovalRules: WatermarkRulesBean = WatermarkRulesBean()
)

/** The settings of the no-op service: every value at its default. */
class AppSettingNoop : AppSetting()
