package api

import camera.CameraTemplate

/** The camera-motion templates (bound in META-INF/services/api.TemplateProvider). */
interface TemplateProvider {
    fun getCameraTemplates(): List<CameraTemplate>
}
