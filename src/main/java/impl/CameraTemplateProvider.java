/*
 * Builds the fixed catalogue of eleven camera-move templates that the app offers through its
 * template-provider interface. Each template pairs a string id with a title looked up from app
 * resources, a preview made of an mp4 clip and a webp still image, and an ordered list of camera
 * steps. Every call to getCameraTemplates builds new objects and looks up each resource string
 * again, so titles follow whatever the resources return at that moment. No state is kept between
 * calls, and no call order is required.
 */
package impl;

import camera.CameraStep;
import camera.CameraTemplate;
import camera.VideoPreview;

import java.util.List;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import api.TemplateProvider;

import service.ProvidedBy;

import com.pelneren.moss.common.util.ResourceUtils;

/**
 * The debut, freedom, leftcircling and rightcircling templates each have three steps, and the
 * other seven have two. Each step takes a move family ("truck", "push", "pan", "pedestal", "tilt",
 * "follow", "zoom"), then that family joined with a direction, then a display label. For example,
 * "leftcircling" gives truck/truckleft, pan/panright and follow/follow, where "follow" repeats
 * itself because it has no direction. The outer and inner lists come from Arrays.asList, so they
 * are fixed in size: add or remove on them throws UnsupportedOperationException, though set still
 * works.
 */
@ProvidedBy(TemplateProvider.class)
public final class CameraTemplateProvider implements TemplateProvider {
    /**
     * Get available camera templates
     * @return List of [CameraTemplate] instances
     */
    @Override
    @NotNull
    public List<CameraTemplate> getCameraTemplates() {
        // VideoPreview's third parameter is left null (its constructor default)
        return Arrays.asList(new CameraTemplate[]{
                new CameraTemplate(
                        "debut",
                        ResourceUtils.getString(R.AppResources.StringIds.debutTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/compressed_debut.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/debut_frame.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "truck",
                                        "truckleft",
                                        ResourceUtils.getString(R.AppResources.StringIds.truckLeft)
                                ),
                                new CameraStep(
                                        "push",
                                        "pushin",
                                        ResourceUtils.getString(R.AppResources.StringIds.pushIn)
                                ),
                                new CameraStep(
                                        "pan",
                                        "panright",
                                        ResourceUtils.getString(R.AppResources.StringIds.panRight)
                                )
                        })
                ),
                new CameraTemplate(
                        "freedom",
                        ResourceUtils.getString(R.AppResources.StringIds.freedomTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/compressed_freedom.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/freedom_frame.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "push",
                                        "pushout",
                                        ResourceUtils.getString(R.AppResources.StringIds.pushOut)
                                ),
                                new CameraStep(
                                        "pedestal",
                                        "pedestalup",
                                        ResourceUtils.getString(R.AppResources.StringIds.pedestalUp)
                                ),
                                new CameraStep(
                                        "tilt",
                                        "tiltdown",
                                        ResourceUtils.getString(R.AppResources.StringIds.tiltDown)
                                )
                        })
                ),
                new CameraTemplate(
                        "leftcircling",
                        ResourceUtils.getString(R.AppResources.StringIds.leftCirclingTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/leftcircling_360w_optimized_2.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/leftcircling_cover_360w_2.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "truck",
                                        "truckleft",
                                        ResourceUtils.getString(R.AppResources.StringIds.truckLeft)
                                ),
                                new CameraStep(
                                        "pan",
                                        "panright",
                                        ResourceUtils.getString(R.AppResources.StringIds.panRight)
                                ),
                                new CameraStep(
                                        "follow",
                                        "follow",
                                        ResourceUtils.getString(R.AppResources.StringIds.follow)
                                )
                        })
                ),
                new CameraTemplate(
                        "rightcircling",
                        ResourceUtils.getString(R.AppResources.StringIds.rightCirclingTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/rightcircling_360w_optimized_2.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/rightcircling_cover_360w_2.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "truck",
                                        "truckright",
                                        ResourceUtils.getString(R.AppResources.StringIds.truckRight)
                                ),
                                new CameraStep(
                                        "pan",
                                        "panleft",
                                        ResourceUtils.getString(R.AppResources.StringIds.panLeft)
                                ),
                                new CameraStep(
                                        "follow",
                                        "follow",
                                        ResourceUtils.getString(R.AppResources.StringIds.follow)
                                )
                        })
                ),
                new CameraTemplate(
                        "upwardtilt",
                        ResourceUtils.getString(R.AppResources.StringIds.upwardTiltTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/upwardtilt_360w_optimized_2.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/upwardtilt_cover_360w_2.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "push",
                                        "pushin",
                                        ResourceUtils.getString(R.AppResources.StringIds.pushIn)
                                ),
                                new CameraStep(
                                        "pedestal",
                                        "pedestalup",
                                        ResourceUtils.getString(R.AppResources.StringIds.pedestalUp)
                                )
                        })
                ),
                new CameraTemplate(
                        "leftwalking",
                        ResourceUtils.getString(R.AppResources.StringIds.leftWalkingTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/leftwalking_360w_optimized_2.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/leftwalking_cover_360w_2.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "truck",
                                        "truckleft",
                                        ResourceUtils.getString(R.AppResources.StringIds.truckLeft)
                                ),
                                new CameraStep(
                                        "follow",
                                        "follow",
                                        ResourceUtils.getString(R.AppResources.StringIds.follow)
                                )
                        })
                ),
                new CameraTemplate(
                        "rightwalking",
                        ResourceUtils.getString(R.AppResources.StringIds.rightWalkingTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/rightwalking_360w_optimized_2.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/rightwalking_cover_360w_2.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "truck",
                                        "truckright",
                                        ResourceUtils.getString(R.AppResources.StringIds.truckRight)
                                ),
                                new CameraStep(
                                        "follow",
                                        "follow",
                                        ResourceUtils.getString(R.AppResources.StringIds.follow)
                                )
                        })
                ),
                new CameraTemplate(
                        "downwardtilt",
                        ResourceUtils.getString(R.AppResources.StringIds.downwardTiltTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/downwardtilt_360w_optimized_2.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/downwardtilt_cover_360w_2.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "pedestal",
                                        "pedestaldown",
                                        "Pedestal down"
                                ),
                                new CameraStep("tilt", "tiltup", "Tilt up")
                        })
                ),
                new CameraTemplate(
                        "stageleft",
                        ResourceUtils.getString(R.AppResources.StringIds.stageLeftTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/stageleft_360w_optimized_2.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/stageleft_cover_360w_2.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "pan",
                                        "panleft",
                                        ResourceUtils.getString(R.AppResources.StringIds.panLeft)
                                ),
                                new CameraStep(
                                        "zoom",
                                        "zoomin",
                                        "Zoom in"
                                )
                        })
                ),
                new CameraTemplate(
                        "stageright",
                        ResourceUtils.getString(R.AppResources.StringIds.stageRightTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/stageright_360w_optimized_2.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/stageright_cover_360w_2.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "pan",
                                        "panright",
                                        ResourceUtils.getString(R.AppResources.StringIds.panRight)
                                ),
                                new CameraStep(
                                        "zoom",
                                        "zoomin",
                                        "Zoom in"
                                )
                        })
                ),
                new CameraTemplate(
                        "scenicshot",
                        ResourceUtils.getString(R.AppResources.StringIds.scenicShotTitle),
                        new VideoPreview(
                                "https://cdn.videostudio.example/open-video-web/public_assets/scenicshot_360w_optimized_2.mp4",
                                "https://cdn.videostudio.example/open-video-web/public_assets/scenicshot_cover_360w_2.webp",
                                null
                        ),
                        Arrays.asList(new CameraStep[]{
                                new CameraStep(
                                        "truck",
                                        "truckleft",
                                        ResourceUtils.getString(R.AppResources.StringIds.truckLeft)
                                ),
                                new CameraStep(
                                        "pedestal",
                                        "pedestalup",
                                        ResourceUtils.getString(R.AppResources.StringIds.pedestalUp)
                                )
                        })
                )
        });
    }
}
