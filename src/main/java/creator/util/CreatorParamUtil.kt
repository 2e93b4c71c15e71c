/*
 * Builds a CreateInitParam and an Extra for the create-video page from a CreatorParam, and for the
 * digital-asset page from a GenerateAssetBean. Both builders may move the first imageList entry
 * into a PendingReferImage and set images to null, but each uses its own gate to decide.
 */
package creator.util

import claymore.ServiceRegistry
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.CreatorParam
import com.pelneren.moss.business.creator.api.bean.Extra
import com.pelneren.moss.business.creator.api.bean.PendingReferImage
import com.pelneren.moss.business.creator.api.bean.resolveCreateType
import com.pelneren.moss.business.creator.api.bean.toAssetInitParam
import com.pelneren.moss.business.creator.api.bean.toCreateInitParam
import com.pelneren.moss.common.bean.video.GenerateAssetBean
import creation.CreateType
import app.creator.ugc.UgcRepo
import wallet.EquityViewModel

/**
 * Only A2I and S2V consult UgcRepo. Every other type counts as enabled, so buildAssetCreateParam
 * never pulls out an image for them.
 */
fun isTypeEnabled(type: CreateType): Boolean = when (type) {
    CreateType.A2I -> UgcRepo.isA2iEnabled()
    CreateType.S2V -> UgcRepo.isS2vEnabled()
    else -> true
}

fun isImageType(createType: CreateType): Boolean = when (createType) {
    CreateType.A2I, CreateType.S2V -> true
    else -> false
}

/**
 *  构造创建视频页 创建参数
 */
fun buildCreateParam(creatorParam: CreatorParam): Pair<CreateInitParam, Extra> {
    val param = creatorParam.toCreateInitParam()
    // This runs only when imageList is non-empty and the type is A2I or S2V. For example, three
    // images with S2V give the first image as referImage and clear images.
    val referImage = param.imageList?.takeIf { it.isNotEmpty() }?.takeIf { isImageType(creatorParam.createType) }?.let {
        val image = it.first()
        param.images = null
        image
    }
    val pendingReferImage = referImage?.let {
        PendingReferImage(
            coverImage = it,
            isWithPreviewPlayer = true
        )
    }
    return param to Extra(
        pendingReferImage = pendingReferImage,
        sourceId = creatorParam.extra?.sourceId,
        sourceType = creatorParam.extra?.sourceType
    )
}

/**
 * 构造数字资产页 创建参数
 */
fun buildAssetCreateParam(generateAssetBean: GenerateAssetBean): Pair<CreateInitParam, Extra?> {
    val createType = generateAssetBean.resolveCreateType()
    val param = generateAssetBean.toAssetInitParam(
        createType,
        ServiceRegistry.load(EquityViewModel::class.java).userEquity().currentValue()
    )
    // The gate is the reverse of buildCreateParam's: the image is pulled out only while A2I or S2V
    // is reported as not enabled.
    val referImage = param.imageList?.takeIf { it.isNotEmpty() }?.takeIf { !isTypeEnabled(createType) }?.let {
        val image = it.first()
        param.images = null
        image
    }
    val pendingReferImage = referImage?.let {
        PendingReferImage(
            coverImage = it,
            isWithPreviewPlayer = false
        )
    }
    // Extra is null when no image was pulled out, whereas buildCreateParam always returns an Extra
    // carrying the source id and type.
    return param to pendingReferImage?.let {
        Extra(
            pendingReferImage = it
        )
    }
}
