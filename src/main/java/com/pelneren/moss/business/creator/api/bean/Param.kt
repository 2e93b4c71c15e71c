/*
 * Builds the CreateInitParam that starts a creation flow, either from an optional CreatorParam or
 * from a previously generated asset. For an asset, toAssetInitParam first turns its origin files
 * into Image entries, following the createType passed in. It then calls resolveCreateType to get
 * the type that is actually sent. That resolved type decides whether the images or the agent
 * template id go into the result. Setting options come from the user's equity data, using the
 * model control whose modelId matches the asset's.
 */
package com.pelneren.moss.business.creator.api.bean

import asset.AssetKind
import creation.CreateType
import com.pelneren.moss.common.bean.video.GenerateAssetBean
import com.pelneren.moss.common.bean.video.OriginFileBean
import com.pelneren.moss.common.bean.wallet.ModelControl
import com.pelneren.moss.common.bean.wallet.UserEquityData
import account.AccountManager

/**
 * A null receiver yields CreateInitParam.empty(). A single image is wrapped in a one-element list,
 * and auto-prompt is always on here.
 */
fun CreatorParam?.toCreateInitParam(): CreateInitParam = this?.run {
    CreateInitParam(
        type = type,
        image = image?.let(::listOf),
        template = templateID,
        modelId = extra?.modelId,
        isAutoPrompt = true,
        nativeExtra = NativeExtra(
            modelTokens = extra?.nativeToken
        ),
        timelineId = timelineId
    )
} ?: CreateInitParam.empty()

/**
 * Template-kind assets always map to AGENT_TEMPLATE. Otherwise the first enum entry whose code
 * equals typeCode is used, and an unmatched code falls back to I2V.
 */
fun GenerateAssetBean.resolveCreateType(): CreateType {
    return if (kind == AssetKind.TEMPLATE.code) {
        CreateType.AGENT_TEMPLATE
    } else {
        CreateType.entries.firstOrNull { type -> type.code == typeCode } ?: CreateType.I2V
    }
}

fun GenerateAssetBean.toAssetInitParam(createType: CreateType, data: UserEquityData?): CreateInitParam {
    // This is null when equity data is absent or no control matches modelId, which leaves every
    // looked-up setting option null.
    val control = data?.modelControls?.firstOrNull { it.modelId == modelId }
    val images = when (createType) {
        // I2V keeps every origin file, marks each as non-origin and passes the thumbnail as tos.
        // No files gives an empty list rather than null.
        CreateType.I2V -> originFiles.map { file ->
            Image(
                url = file.uri,
                width = file.width,
                height = file.height,
                ratio = ratio,
                fileFormat = file.format,
                origin = false,
                tos = file.thumbnail
            )
        }

        // A2I uses only the first file, flagged origin = true. With no files the images are null.
        CreateType.A2I -> originFiles.firstOrNull()?.let { file ->
            listOf(
                Image(
                    url = file.uri, width = file.width, height = file.height, ratio = ratio,
                    fileFormat = file.format, origin = true
                )
            )
        }

        // S2V 只能输入自己的视频
        CreateType.S2V -> if (creatorId != AccountManager.currentUser().value()?.userId) {
            // In the matching-creator branch, origin evaluates to true because createType is S2V
            // there.
            null
        } else originFiles.firstOrNull()?.let { file ->
            listOf(
                Image(
                    url = file.uri, width = file.width, height = file.height, ratio = ratio,
                    fileFormat = file.format, origin = createType == CreateType.S2V
                )
            )
        }

        else -> originFiles.firstOrNull()?.let { file ->
            listOf(
                Image(
                    url = file.uri, width = file.width, height = file.height, ratio = ratio,
                    fileFormat = file.format, origin = createType == CreateType.S2V
                )
            )
        }
    }
    // The sent type is recomputed from the asset, so it can differ from the createType argument,
    // which only chose how images were built. For example, a createType of I2V on a template-kind
    // asset still sends AGENT_TEMPLATE.
    val realCreateType = resolveCreateType()
    // For agent templates the images are sent as null and the template id is sent; other types
    // send no template id.
    val isAgent = realCreateType == CreateType.AGENT_TEMPLATE
    // isAutoPrompt is the inverse of manualPrompt. Quality and duration are converted to strings
    // before lookup, while resolution is passed as is and also becomes the image setting's ratio.
    // The setting option's own ratio is always null.
    return CreateInitParam(
        type = realCreateType,
        image = if (isAgent) {
            null
        } else {
            images
        },
        template = if (isAgent) {
            agentTemplateId
        } else {
            null
        },
        modelId = modelId,
        isAutoPrompt = !manualPrompt,
        prompt = prompt,
        settingOption = SettingOption(
            quality = control?.qualityOption(quality.toString()),
            duration = control?.durationOption(duration.toString()),
            ratio = null,
            resolution = control?.resolutionOption(resolution)
        ),
        settingImage = ImageSetting(ratio = resolution),
        timelineId = timelineId
    )
}
