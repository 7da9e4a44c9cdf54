package com.moloco.sdk;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int isTablet = 2131034118;

    }

    public static final class drawable {
        public static int ic_round_close_24 = 2131231127;
        public static int ic_round_replay_24 = 2131231128;
        public static int ic_round_skip_next_24 = 2131231129;
        public static int ic_round_volume_off_24 = 2131231130;
        public static int ic_round_volume_up_24 = 2131231131;
        public static int info_badge = 2131231177;
        public static int moloco_close = 2131231190;
        public static int moloco_privacy = 2131231191;
        public static int moloco_replay = 2131231192;
        public static int moloco_skip = 2131231193;
        public static int moloco_star = 2131231194;
        public static int moloco_twotone_pause_24 = 2131231195;
        public static int moloco_twotone_play_arrow_24 = 2131231196;
        public static int moloco_twotone_volume_off_24 = 2131231197;
        public static int moloco_twotone_volume_up_24 = 2131231198;
        public static int moloco_volume_off = 2131231199;
        public static int moloco_volume_on = 2131231200;
    }

    public static final class id {
        public static int moloco_fullscreen_ad_view_id = 2131362355;
    }

    public static final class string {
        public static int com_moloco_sdk_xenoss_player_learn_more = 2131886178;
        public static int com_moloco_sdk_xenoss_player_skip = 2131886179;
        public static int moloco_sponsored = 2131886338;
    }

    public static final class style {
        public static int FullscreenAdActivity = 2131951871;
    }
}
