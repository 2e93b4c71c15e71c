/*
 * Checks that TemplateProvider and SocialLinkSource, resolved from the registry through get,
 * return camera templates and social links whose texts come from resources.
 */
package impl

import api.SocialLinkSource
import api.TemplateProvider
import claymore.kit.get
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class ProvidersTest : AppRun() {

    @Test
    fun cameraTemplatesAndSocialLinksComeThroughTheRegistryWithResourceTexts() {
        val debut = get<TemplateProvider>().getCameraTemplates().first()
        // Expects the first template's id, title and step labels in that order.
        assertEquals("debut Debut [Truck left, Push in, Pan right]", "${debut.id} ${debut.title} ${debut.steps.map { it.label }}")
        val links = get<SocialLinkSource>().getSocialLinks()
        assertEquals(listOf("Discord", "X", "Instagram", "LinkedIn", "YouTube", "TikTok"), links.map { it.title })
        // Six links in a fixed order, each with an icon, and exactly one featured link, which is
        // Discord.
        assertTrue(links.all { it.icon != null } && links.single { it.featured }.title == "Discord")
    }
}
