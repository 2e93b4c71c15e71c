package detector

import com.pelneren.moss.business.creator.api.bean.BrariTorParam
import com.pelneren.moss.business.creator.api.bean.UgcCropParam
import com.pelneren.moss.business.creator.api.bean.UgcCropResult
import com.pelneren.moss.common.bean.ugc.BrariTorInfo

/** Crops a user image and detects its subject, answering through the callbacks. */
interface UgcSubjectDetector {
    fun cropUgc(param: UgcCropParam, callback: (UgcCropResult) -> Unit)
    fun detectSubject(param: BrariTorParam, callback: (BrariTorInfo) -> Unit)
}
