package com.galvilor.study;

public final class R {
    private R() {
    }
    public static final class color {
        public static final int accentColor=0x7f050019;
        public static final int ic_launcher_background=0x7f05005e;
        public static final int mediaButtonColor=0x7f050298;
        public static final int primaryColor=0x7f0502d3;
        public static final int primaryDarkColor=0x7f0502d4;
        public static final int primaryLightColor=0x7f0502d5;
        public static final int primaryTextColor=0x7f0502d6;
        public static final int secondaryColor=0x7f0502e1;
        public static final int secondaryDarkColor=0x7f0502e2;
        public static final int secondaryLightColor=0x7f0502e3;
        public static final int secondaryTextColor=0x7f0502e4;
        public static final int splash_screen_background=0x7f0502e9;

        private color() {
        }
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060051;
        public static final int activity_vertical_margin=0x7f060052;

        private dimen() {
        }
    }
    public static final class drawable {
        public static final int default_indicator=0x7f070083;
        public static final int ic_about=0x7f070089;
        public static final int ic_androidicon=0x7f07008a;
        public static final int ic_androidicon_round=0x7f07008b;
        public static final int ic_credits=0x7f07008f;
        public static final int ic_ecophon=0x7f070090;
        public static final int ic_headphone2=0x7f070091;
        public static final int ic_headphones=0x7f070092;
        public static final int ic_info=0x7f070093;
        public static final int ic_launch=0x7f070095;
        public static final int ic_launcher_background=0x7f070096;
        public static final int ic_launcher_foreground=0x7f070097;
        public static final int ic_pause=0x7f07009f;
        public static final int ic_play=0x7f0700a0;
        public static final int ic_repeat=0x7f0700a1;
        public static final int ic_rewind=0x7f0700a2;
        public static final int ic_soundeducation=0x7f0700a4;
        public static final int ic_study=0x7f0700a5;
        public static final int ic_study2=0x7f0700a6;
        public static final int ic_tsalogo=0x7f0700a7;
        public static final int launch_screen=0x7f0700a9;
        public static final int selected_indicator=0x7f0700f2;
        public static final int splash=0x7f0700f3;
        public static final int splash_inset=0x7f0700f4;
        public static final int splash_screen=0x7f0700f5;
        public static final int tab_selector=0x7f0700f6;

        private drawable() {
        }
    }
    public static final class id {
        public static final int about_pager=0x7f08000e;
        public static final int company_details=0x7f08007c;
        public static final int company_logo=0x7f08007d;
        public static final int container=0x7f080081;
        public static final int credit_composition_name=0x7f08008a;
        public static final int credit_composition_title=0x7f08008b;
        public static final int credit_creative_name=0x7f08008c;
        public static final int credit_creative_title=0x7f08008d;
        public static final int credit_design_name=0x7f08008e;
        public static final int credit_design_title=0x7f08008f;
        public static final int credit_ecophon_name=0x7f080090;
        public static final int credit_ecophon_title=0x7f080091;
        public static final int credit_privacy_link=0x7f080092;
        public static final int credit_privacy_title=0x7f080093;
        public static final int fragment_container=0x7f0800d3;
        public static final int imageView=0x7f0800eb;
        public static final int info_text=0x7f0800f0;
        public static final int navigation=0x7f08013e;
        public static final int navigation_about=0x7f08013f;
        public static final int navigation_credits=0x7f080146;
        public static final int navigation_info=0x7f080148;
        public static final int navigation_study=0x7f080149;
        public static final int playpause=0x7f080175;
        public static final int repeat=0x7f08017e;
        public static final int rewind=0x7f080181;
        public static final int tab_layout=0x7f0801c8;
        public static final int title_credits=0x7f0801e9;

        private id() {
        }
    }
    public static final class layout {
        public static final int activity_main=0x7f0b001c;
        public static final int fragment_about=0x7f0b002d;
        public static final int fragment_company=0x7f0b002e;
        public static final int fragment_credits=0x7f0b002f;
        public static final int fragment_info=0x7f0b0030;
        public static final int fragment_study=0x7f0b0031;

        private layout() {
        }
    }
    public static final class menu {
        public static final int navigation=0x7f0d0000;

        private menu() {
        }
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f0e0000;
        public static final int ic_launcher_round=0x7f0e0001;
        public static final int launch_screen=0x7f0e0002;
        public static final int splash_screen=0x7f0e0003;

        private mipmap() {
        }
    }
    public static final class raw {
        public static final int soundscape=0x7f100000;

        private raw() {
        }
    }
    public static final class string {
        public static final int about_company_logo=0x7f11001b;
        public static final int about_ecophon_text=0x7f11001c;
        public static final int about_sound_agency_text=0x7f11001d;
        public static final int about_sound_education_text=0x7f11001e;
        public static final int app_name=0x7f110020;
        public static final int credit_composition_name=0x7f11002c;
        public static final int credit_composition_title=0x7f11002d;
        public static final int credit_creative_name=0x7f11002e;
        public static final int credit_creative_title=0x7f11002f;
        public static final int credit_design_name=0x7f110030;
        public static final int credit_design_title=0x7f110031;
        public static final int credit_ecophon_name=0x7f110032;
        public static final int credit_ecophon_title=0x7f110033;
        public static final int credit_privacy_link=0x7f110034;
        public static final int credit_privacy_title=0x7f110035;
        public static final int info_text=0x7f11003d;
        public static final int info_title=0x7f11003e;
        public static final int study_headphones=0x7f1100b0;
        public static final int study_playpause=0x7f1100b1;
        public static final int study_repeat=0x7f1100b2;
        public static final int study_rewind=0x7f1100b3;
        public static final int study_usage=0x7f1100b4;
        public static final int study_usage_dont_show=0x7f1100b5;
        public static final int study_usage_ok=0x7f1100b6;
        public static final int study_usage_shown_key=0x7f1100b7;
        public static final int study_usage_title=0x7f1100b8;
        public static final int title_about=0x7f1100b9;
        public static final int title_credits=0x7f1100ba;
        public static final int title_info=0x7f1100bb;
        public static final int title_study=0x7f1100bc;

        private string() {
        }
    }
    public static final class style {
        public static final int AlertDialogCustom=0x7f120002;
        public static final int AppTheme=0x7f12000c;
        public static final int AppTheme_Launcher=0x7f12000d;
        public static final int Theme_App_Starting=0x7f12021a;

        private style() {
        }
    }
}
