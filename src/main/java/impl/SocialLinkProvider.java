/*
 * Supplies the app's list of social-media links through its social-link source interface. Each
 * call builds six new SocialLink entries, in a fixed order, from resource lookups and literal
 * strings, and keeps no state between calls.
 */
package impl;

import social.SocialLink;

import java.util.List;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import api.SocialLinkSource;

import service.ProvidedBy;

import com.pelneren.moss.common.util.ResourceUtils;

/**
 * Each entry holds a title, a handle, an icon drawable from app resources, a null fourth argument,
 * the profile address and a flag. The flag is true only for the first entry. The list comes from
 * Arrays.asList, so its size is fixed: add or remove throws UnsupportedOperationException.
 */
@ProvidedBy(SocialLinkSource.class)
public final class SocialLinkProvider implements SocialLinkSource {
    /**
     * Get the social link list
     * @return list of [SocialLink]
     */
    @Override
    @NotNull
    public List<SocialLink> getSocialLinks() {
        // the fourth argument (iconUrl) is left null, its constructor default
        return Arrays.asList(new SocialLink[]{
                new SocialLink(
                        ResourceUtils.getString(R.AppResources.StringIds.discordTitle),
                        "@VideoStudio_App",
                        ResourceUtils.getDrawable(R.AppResources.DrawableIds.discordIcon),
                        null,
                        "https://discord.com/invite/videostudio",
                        true
                ),
                new SocialLink(
                        ResourceUtils.getString(R.AppResources.StringIds.xTitle),
                        "@VideoStudio_App",
                        ResourceUtils.getDrawable(R.AppResources.DrawableIds.xIcon),
                        null,
                        "https://x.com/videostudio_app",
                        false
                ),
                new SocialLink(
                        ResourceUtils.getString(R.AppResources.StringIds.instagramTitle),
                        "@videostudio_official",
                        ResourceUtils.getDrawable(R.AppResources.DrawableIds.instagramIcon),
                        null,
                        "https://www.instagram.com/videostudio_official",
                        false
                ),
                new SocialLink(
                        "LinkedIn",
                        "@StudioCorp",
                        ResourceUtils.getDrawable(R.AppResources.DrawableIds.linkedinIcon),
                        null,
                        "https://www.linkedin.com/company/studiocorp",
                        false
                ),
                new SocialLink(
                        ResourceUtils.getString(R.AppResources.StringIds.youtubeTitle),
                        "@VideoStudio_StudioCorp",
                        ResourceUtils.getDrawable(R.AppResources.DrawableIds.youtubeIcon),
                        null,
                        "https://www.youtube.com/@VideoStudio_StudioCorp",
                        false
                ),
                new SocialLink(
                        ResourceUtils.getString(R.AppResources.StringIds.tiktokTitle),
                        "@videostudio_official",
                        ResourceUtils.getDrawable(R.AppResources.DrawableIds.tiktokIcon),
                        null,
                        "https://www.tiktok.com/@videostudio_official",
                        false
                )
        });
    }
}
