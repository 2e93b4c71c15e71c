package api

import social.SocialLink

/** The app's social media links (bound in META-INF/services/api.SocialLinkSource). */
interface SocialLinkSource {
    fun getSocialLinks(): List<SocialLink>
}
