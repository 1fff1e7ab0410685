package com.renvofen;

public final class R {
    public static final class attr {
    }
    public static final class string {
        public static final int app_name=0x7f050002;
        public static final int ga_trackingId=0x7f050000;
        public static final int hello=0x7f050001;
        public static final int header_features=0x7f050005;
        public static final int header_future=0x7f050004;
        public static final int header_photos=0x7f050007;
        public static final int header_roadtests=0x7f050006;
        public static final int header_twitter_feeds=0x7f050009;
        public static final int header_video=0x7f050008;
        public static final int msgForCurrentLocationDetection=0x7f05000c;
        public static final int msgForCurrentLocationDetectionError=0x7f05000d;
        public static final int msgForDisabledNetwork=0x7f05000a;
        public static final int msgForWeatherUpdates=0x7f05000e;
        public static final int msg_loading=0x7f050003;
        public static final int titleForDisabledNetwork=0x7f05000b;
    }
    public static final class styleable {
        public static final int GalleryTheme_android_galleryItemBackground=0x0;
        public static final int[] GalleryTheme=new int[] {
            0x0101004c
        };
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class color {
        public static final int black=0x7f070000;
        public static final int blue=0x7f070005;
        public static final int gray=0x7f070004;
        public static final int orange=0x7f070006;
        public static final int red=0x7f070002;
        public static final int white=0x7f070003;
        public static final int yellow=0x7f070001;
    }
    public static final class drawable {
        public static final int arrow_lft2=0x7f020000;
        public static final int arrow_lft2_r=0x7f020001;
        public static final int arrow_rgt2=0x7f020002;
        public static final int arrow_rgt2_r=0x7f020003;
        public static final int article_title_background=0x7f020004;
        public static final int ask=0x7f020005;
        public static final int back_button=0x7f020006;
        public static final int back_button_2x=0x7f020007;
        public static final int back_button_selected=0x7f020008;
        public static final int back_selector=0x7f020009;
        public static final int blank=0x7f02000a;
        public static final int blue1=0x7f02000b;
        public static final int btn_features=0x7f02000c;
        public static final int btn_features_2x=0x7f02000d;
        public static final int btn_features_r=0x7f02000e;
        public static final int btn_features_r_2x=0x7f02000f;
        public static final int btn_features_t=0x7f020010;
        public static final int btn_future=0x7f020011;
        public static final int btn_future_2x=0x7f020012;
        public static final int btn_future_r=0x7f020013;
        public static final int btn_future_r_2x=0x7f020014;
        public static final int btn_future_t=0x7f020015;
        public static final int btn_photos=0x7f020016;
        public static final int btn_photos_2x=0x7f020017;
        public static final int btn_photos_r=0x7f020018;
        public static final int btn_photos_r_2x=0x7f020019;
        public static final int btn_photos_t=0x7f02001a;
        public static final int btn_roadtests=0x7f02001b;
        public static final int btn_roadtests_2x=0x7f02001c;
        public static final int btn_roadtests_r=0x7f02001d;
        public static final int btn_roadtests_r_2x=0x7f02001e;
        public static final int btn_roadtests_t=0x7f02001f;
        public static final int btn_twitter=0x7f020020;
        public static final int btn_twitter_2x=0x7f020021;
        public static final int btn_twitter_r=0x7f020022;
        public static final int btn_twitter_r_2x=0x7f020023;
        public static final int btn_twitter_t=0x7f020024;
        public static final int btn_video=0x7f020025;
        public static final int btn_video_2x=0x7f020026;
        public static final int btn_video_r=0x7f020027;
        public static final int btn_video_r_2x=0x7f020028;
        public static final int btn_video_t=0x7f020029;
        public static final int btnback2=0x7f02002a;
        public static final int btnback2_r=0x7f02002b;
        public static final int btnrefresh=0x7f02002c;
        public static final int btnrefresh_selected=0x7f02002d;
        public static final int cell_arrow=0x7f02002e;
        public static final int cell_row=0x7f02002f;
        public static final int future=0x7f020030;
        public static final int gear=0x7f020031;
        public static final int hdrbg=0x7f020032;
        public static final int header_background=0x7f020033;
        public static final int home_wheel=0x7f020034;
        public static final int home_wheel1=0x7f020035;
        public static final int icon=0x7f020036;
        public static final int loading=0x7f020037;
        public static final int loading1=0x7f020038;
        public static final int loading_articlepage=0x7f020039;
        public static final int loading_articlepage_old_2=0x7f02003a;
        public static final int loading_text=0x7f02003b;
        public static final int photos=0x7f02003c;
        public static final int refresh_selector=0x7f02003d;
        public static final int roadtests=0x7f02003e;
        public static final int row1=0x7f02003f;
        public static final int row_back_filler=0x7f020040;
        public static final int row_selector=0x7f020041;
        public static final int row_selector_no_selection=0x7f020042;
        public static final int spcr=0x7f020043;
        public static final int truck_dark=0x7f020044;
        public static final int truck_sunny=0x7f020045;
        public static final int truck_trend_sunny=0x7f020046;
        public static final int truck_trent_splash=0x7f020047;
        public static final int truck_trent_splash1=0x7f020048;
        public static final int tt_icon=0x7f020049;
        public static final int videos=0x7f02004a;
        public static final int weather_bug=0x7f02004b;
        public static final int wheel_arrow=0x7f02004c;
        public static final int wheel_label=0x7f02004d;
        public static final int white=0x7f02004e;
    }
    public static final class id {
        public static final int adBannerLayout=0x7f080000;
        public static final int btnBack=0x7f08000e;
        public static final int btnRefresh=0x7f08001f;
        public static final int examplegallery=0x7f08001b;
        public static final int header=0x7f080003;
        public static final int imgArrow=0x7f080014;
        public static final int imgListImage=0x7f080020;
        public static final int imgListImage1=0x7f080018;
        public static final int imgListImage2=0x7f080019;
        public static final int imgListImage3=0x7f08001a;
        public static final int imgLoadingTop=0x7f080006;
        public static final int imgSelectedLabel=0x7f080015;
        public static final int imgSelectedMenu=0x7f080013;
        public static final int imgSplash=0x7f08000b;
        public static final int imgWeatherBack=0x7f080010;
        public static final int imgWeatherIcon=0x7f080008;
        public static final int imgWheel=0x7f080012;
        public static final int lblHeader=0x7f08000f;
        public static final int lblListDetails1=0x7f080021;
        public static final int lblListDetails2=0x7f080022;
        public static final int lblTemperature=0x7f080009;
        public static final int lblTitle=0x7f08001d;
        public static final int lblWeatherCondition=0x7f08000a;
        public static final int listRow=0x7f080017;
        public static final int lytAdBanner=0x7f080004;
        public static final int lytBlank=0x7f080016;
        public static final int lytHeader=0x7f08001e;
        public static final int lytWeatherConditions=0x7f080007;
        public static final int lytWheel=0x7f080011;
        public static final int mainLayoutDreamSoftech=0x7f080002;
        public static final int mainScrollView=0x7f080005;
        public static final int main_layout=0x7f08000c;
        public static final int tempImg=0x7f08001c;
        public static final int webview=0x7f08000d;
        public static final int wvAdBanner=0x7f080001;
    }
    public static final class layout {
        public static final int add_banner=0x7f030000;
        public static final int auto_menu_layout_general_d=0x7f030001;
        public static final int auto_menu_layout_listview_d=0x7f030002;
        public static final int gallery_column=0x7f030003;
        public static final int header=0x7f030004;
        public static final int home=0x7f030005;
        public static final int main=0x7f030006;
        public static final int photo_list_row=0x7f030007;
        public static final int show_images=0x7f030008;
        public static final int temp_for_image=0x7f030009;
        public static final int truck_trend_main_article=0x7f03000a;
        public static final int truck_trend_main_list=0x7f03000b;
        public static final int truck_trend_main_list_row=0x7f03000c;
        public static final int twitter_feeds_row=0x7f03000d;
        public static final int videos_row=0x7f03000e;
    }
    public static final class anim {
        public static final int gearknob_move_to_right=0x7f040000;
        public static final int rotate_continuously=0x7f040001;
        public static final int translate_add_banner_new=0x7f040002;
    }
}
