/*
 * Extension wrappers that turn a creator parameter or a generated asset into the create page's
 * init parameter and optional extra, by handing the work to creator.util.
 */
package createparam

import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.CreatorParam
import com.pelneren.moss.business.creator.api.bean.Extra
import com.pelneren.moss.common.bean.video.GenerateAssetBean

fun CreatorParam.buildCreateParam(): Pair<CreateInitParam, Extra?> = creator.util.buildCreateParam(this)

fun GenerateAssetBean.buildAssetCreateParam(): Pair<CreateInitParam, Extra?> = creator.util.buildAssetCreateParam(this)
