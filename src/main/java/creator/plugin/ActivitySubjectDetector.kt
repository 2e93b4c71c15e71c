/*
 * Stub UgcSubjectDetector that NoOpCreatorPlugin.openActivityDetector returns; both methods do
 * nothing.
 */
package creator.plugin

import detector.UgcSubjectDetector
import com.pelneren.moss.business.creator.api.bean.BrariTorParam
import com.pelneren.moss.business.creator.api.bean.UgcCropParam
import com.pelneren.moss.business.creator.api.bean.UgcCropResult
import com.pelneren.moss.common.bean.ugc.BrariTorInfo

class ActivitySubjectDetector : UgcSubjectDetector {
    /**
     * Neither method invokes its callback, so a caller waiting on a crop or detection result never
     * hears back.
     */
    override fun cropUgc(param: UgcCropParam, callback: (UgcCropResult) -> Unit) {
    }

    override fun detectSubject(param: BrariTorParam, callback: (BrariTorInfo) -> Unit) {
    }
}
