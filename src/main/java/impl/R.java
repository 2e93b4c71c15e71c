package impl;

/**
 * Resource ids of this package's providers, pointing at the app's generated resources.
 */
public final class R {
    private R() {
    }

    public static final class AppResources {
        private AppResources() {
        }

        public static final class StringIds {
            public static final int debutTitle = com.pelneren.moss.app.R.string.camera_template_debut;
            public static final int freedomTitle = com.pelneren.moss.app.R.string.camera_template_freedom;
            public static final int leftCirclingTitle = com.pelneren.moss.app.R.string.camera_template_left_circling;
            public static final int rightCirclingTitle = com.pelneren.moss.app.R.string.camera_template_right_circling;
            public static final int upwardTiltTitle = com.pelneren.moss.app.R.string.camera_template_upward_tilt;
            public static final int leftWalkingTitle = com.pelneren.moss.app.R.string.camera_template_left_walking;
            public static final int rightWalkingTitle = com.pelneren.moss.app.R.string.camera_template_right_walking;
            public static final int downwardTiltTitle = com.pelneren.moss.app.R.string.camera_template_downward_tilt;
            public static final int stageLeftTitle = com.pelneren.moss.app.R.string.camera_template_stage_left;
            public static final int stageRightTitle = com.pelneren.moss.app.R.string.camera_template_stage_right;
            public static final int scenicShotTitle = com.pelneren.moss.app.R.string.camera_template_scenic_shot;
            public static final int truckLeft = com.pelneren.moss.app.R.string.camera_step_truck_left;
            public static final int truckRight = com.pelneren.moss.app.R.string.camera_step_truck_right;
            public static final int pushIn = com.pelneren.moss.app.R.string.camera_step_push_in;
            public static final int pushOut = com.pelneren.moss.app.R.string.camera_step_push_out;
            public static final int panLeft = com.pelneren.moss.app.R.string.camera_step_pan_left;
            public static final int panRight = com.pelneren.moss.app.R.string.camera_step_pan_right;
            public static final int pedestalUp = com.pelneren.moss.app.R.string.camera_step_pedestal_up;
            public static final int tiltDown = com.pelneren.moss.app.R.string.camera_step_tilt_down;
            public static final int follow = com.pelneren.moss.app.R.string.camera_step_follow;
            public static final int discordTitle = com.pelneren.moss.app.R.string.social_discord;
            public static final int xTitle = com.pelneren.moss.app.R.string.social_x;
            public static final int instagramTitle = com.pelneren.moss.app.R.string.social_instagram;
            public static final int youtubeTitle = com.pelneren.moss.app.R.string.social_youtube;
            public static final int tiktokTitle = com.pelneren.moss.app.R.string.social_tiktok;

            private StringIds() {
            }
        }

        public static final class DrawableIds {
            public static final int discordIcon = com.pelneren.moss.app.R.drawable.ic_social_discord;
            public static final int xIcon = com.pelneren.moss.app.R.drawable.ic_social_x;
            public static final int instagramIcon = com.pelneren.moss.app.R.drawable.ic_social_instagram;
            public static final int linkedinIcon = com.pelneren.moss.app.R.drawable.ic_social_linkedin;
            public static final int youtubeIcon = com.pelneren.moss.app.R.drawable.ic_social_youtube;
            public static final int tiktokIcon = com.pelneren.moss.app.R.drawable.ic_social_tiktok;

            private DrawableIds() {
            }
        }
    }
}
