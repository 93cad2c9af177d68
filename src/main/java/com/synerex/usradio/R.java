package com.synerex.usradio;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int fade_in=0x7f030000;
        public static final int fade_out=0x7f030001;
        public static final int grow_from_bottom=0x7f030002;
        public static final int grow_from_bottomleft_to_topright=0x7f030003;
        public static final int grow_from_bottomright_to_topleft=0x7f030004;
        public static final int grow_from_middle=0x7f030005;
        public static final int grow_from_top=0x7f030006;
        public static final int grow_from_topleft_to_bottomright=0x7f030007;
        public static final int grow_from_topright_to_bottomleft=0x7f030008;
        public static final int push_down_in=0x7f030009;
        public static final int push_down_out=0x7f03000a;
        public static final int push_left_in=0x7f03000b;
        public static final int push_left_in_700=0x7f03000c;
        public static final int push_left_out=0x7f03000d;
        public static final int push_right_in=0x7f03000e;
        public static final int push_right_out=0x7f03000f;
        public static final int push_right_out_700=0x7f030010;
        public static final int push_up_in=0x7f030011;
        public static final int push_up_in_add_channel=0x7f030012;
        public static final int push_up_out=0x7f030013;
        public static final int rail=0x7f030014;
        public static final int rotate_center=0x7f030015;
        public static final int rotate_corner=0x7f030016;
        public static final int shrink_from_bottom=0x7f030017;
        public static final int shrink_from_bottomleft_to_topright=0x7f030018;
        public static final int shrink_from_bottomright_to_topleft=0x7f030019;
        public static final int shrink_from_top=0x7f03001a;
        public static final int shrink_from_topleft_to_bottomright=0x7f03001b;
        public static final int shrink_from_topright_to_bottomleft=0x7f03001c;
        public static final int shrink_to_middle=0x7f03001d;
    }
    public static final class attr {
        /** <p>Must be a resource reference to a drawable</p>
          */
        public static final int dial=0x7f010000;
        /** <p>Must be a resource reference to a drawable</p>
          */
        public static final int hand_hour=0x7f010001;
        /** <p>Must be a resource reference to a drawable</p>
          */
        public static final int hand_minute=0x7f010002;
    }
    public static final class drawable {
        public static final int add_channel=0x7f020000;
        public static final int add_channel_selected=0x7f020001;
        public static final int all_channel=0x7f020002;
        public static final int all_channel_active=0x7f020003;
        public static final int back_add_channel=0x7f020004;
        public static final int back_add_channel_press=0x7f020005;
        public static final int back_search_channel=0x7f020006;
        public static final int back_search_channel_press=0x7f020007;
        public static final int background_list=0x7f020008;
        public static final int background_no_process=0x7f020009;
        public static final int background_process=0x7f02000a;
        public static final int background_tab_bar=0x7f02000b;
        public static final int ball_slider=0x7f02000c;
        public static final int ballslider=0x7f02000d;
        public static final int bg_ballon=0x7f02000e;
        public static final int bg_banner_india=0x7f02000f;
        public static final int bg_banner_thai=0x7f020010;
        public static final int bg_banner_us=0x7f020011;
        public static final int bg_banner_viet=0x7f020012;
        public static final int bg_channelinfo=0x7f020013;
        public static final int bg_control=0x7f020014;
        public static final int bg_help=0x7f020015;
        public static final int bg_help_en=0x7f020016;
        public static final int bg_list_channel_footer=0x7f020017;
        public static final int bg_main=0x7f020018;
        public static final int bg_play_rec=0x7f020019;
        public static final int bg_volume=0x7f02001a;
        public static final int btn_big_rec=0x7f02001b;
        public static final int btn_big_rec_deactive=0x7f02001c;
        public static final int btn_channel_selected=0x7f02001d;
        public static final int btn_channel_unselected=0x7f02001e;
        public static final int btn_check_off_normal_holo_dark=0x7f02001f;
        public static final int btn_check_on_holo_dark=0x7f020020;
        public static final int btn_control_favorite_selected=0x7f020021;
        public static final int btn_control_favorite_unselected=0x7f020022;
        public static final int btn_control_more_selected=0x7f020023;
        public static final int btn_control_more_unselected=0x7f020024;
        public static final int btn_control_timer_selected=0x7f020025;
        public static final int btn_control_timer_unselected=0x7f020026;
        public static final int btn_custom=0x7f020027;
        public static final int btn_custom_active=0x7f020028;
        public static final int btn_default_normal_holo_dark=0x7f020029;
        public static final int btn_default_pressed_holo_dark=0x7f02002a;
        public static final int btn_pause=0x7f02002b;
        public static final int btn_play=0x7f02002c;
        public static final int btn_saved_channel=0x7f02002d;
        public static final int btn_show=0x7f02002e;
        public static final int btn_show_active=0x7f02002f;
        public static final int btn_star_disabled=0x7f020030;
        public static final int btn_star_normal=0x7f020031;
        public static final int btn_star_off_normal_holo_dark=0x7f020032;
        public static final int btn_star_on_normal_holo_dark=0x7f020033;
        public static final int btn_timer_disabled=0x7f020034;
        public static final int btn_timer_normal=0x7f020035;
        public static final int category=0x7f020036;
        public static final int category_active=0x7f020037;
        public static final int category_icon=0x7f020038;
        public static final int clock_dial=0x7f020039;
        public static final int clock_dial2=0x7f02003a;
        public static final int clock_dial_3=0x7f02003b;
        public static final int clock_hour=0x7f02003c;
        public static final int clock_hour_3=0x7f02003d;
        public static final int clock_minute=0x7f02003e;
        public static final int clock_minute_3=0x7f02003f;
        public static final int clockgoog_minute=0x7f020040;
        public static final int clockgoog_minute_3=0x7f020041;
        public static final int close=0x7f020042;
        public static final int dialog_full_holo_dark=0x7f020043;
        public static final int done_btn=0x7f020044;
        public static final int done_btn_press=0x7f020045;
        public static final int facebook_icon=0x7f020046;
        public static final int fav_btn=0x7f020047;
        public static final int fav_btn_active=0x7f020048;
        public static final int favorite_off=0x7f020049;
        public static final int favorite_on=0x7f02004a;
        public static final int hot_channel=0x7f02004b;
        public static final int hot_channel_active=0x7f02004c;
        public static final int ic_ab_back_holo_dark=0x7f02004d;
        public static final int ic_ab_next_2_holo_dark=0x7f02004e;
        public static final int ic_ab_next_holo_dark=0x7f02004f;
        public static final int ic_action_search=0x7f020050;
        public static final int ic_card=0x7f020051;
        public static final int ic_cauhinh=0x7f020052;
        public static final int ic_chiase=0x7f020053;
        public static final int ic_danhgia=0x7f020054;
        public static final int ic_gioithieu=0x7f020055;
        public static final int ic_help=0x7f020056;
        public static final int ic_india=0x7f020057;
        public static final int ic_launcher=0x7f020058;
        public static final int ic_launcher_france=0x7f020059;
        public static final int ic_launcher_germany=0x7f02005a;
        public static final int ic_launcher_india=0x7f02005b;
        public static final int ic_launcher_italy=0x7f02005c;
        public static final int ic_launcher_korea=0x7f02005d;
        public static final int ic_launcher_russia=0x7f02005e;
        public static final int ic_launcher_thai=0x7f02005f;
        public static final int ic_launcher_us=0x7f020060;
        public static final int ic_launcher_viet=0x7f020061;
        public static final int ic_phanhoi=0x7f020062;
        public static final int ic_redeemcode=0x7f020063;
        public static final int ic_russia=0x7f020064;
        public static final int ic_thai=0x7f020065;
        public static final int ic_title_home_default=0x7f020066;
        public static final int ic_title_home_default_press=0x7f020067;
        public static final int ic_title_share_default=0x7f020068;
        public static final int ic_title_share_default_press=0x7f020069;
        public static final int ic_trogiup=0x7f02006a;
        public static final int ic_upgrade=0x7f02006b;
        public static final int ic_us=0x7f02006c;
        public static final int ic_viet=0x7f02006d;
        public static final int icon01=0x7f02006e;
        public static final int icon02=0x7f02006f;
        public static final int icon03=0x7f020070;
        public static final int icon04=0x7f020071;
        public static final int icon05=0x7f020072;
        public static final int icon06=0x7f020073;
        public static final int icon07=0x7f020074;
        public static final int icon08=0x7f020075;
        public static final int icon09=0x7f020076;
        public static final int icon10=0x7f020077;
        public static final int icon11=0x7f020078;
        public static final int icon12=0x7f020079;
        public static final int icon13=0x7f02007a;
        public static final int icon14=0x7f02007b;
        public static final int icon15=0x7f02007c;
        public static final int icon16=0x7f02007d;
        public static final int icon17=0x7f02007e;
        public static final int icon18=0x7f02007f;
        public static final int icon19=0x7f020080;
        public static final int icon20=0x7f020081;
        public static final int icon_default=0x7f020082;
        public static final int idle_bgr1=0x7f020083;
        public static final int idle_bgr2=0x7f020084;
        public static final int idle_bgr3=0x7f020085;
        public static final int idle_bgr4=0x7f020086;
        public static final int idle_bgr5=0x7f020087;
        public static final int idle_bgr6=0x7f020088;
        public static final int idle_bgr7=0x7f020089;
        public static final int idle_bgr8=0x7f02008a;
        public static final int idle_bgr9=0x7f02008b;
        public static final int list_divider_holo_dark=0x7f02008c;
        public static final int new_channel=0x7f02008d;
        public static final int new_channel_active=0x7f02008e;
        public static final int numberpicker_selection_divider=0x7f02008f;
        public static final int off=0x7f020090;
        public static final int on=0x7f020091;
        public static final int perm_group_device_alarms=0x7f020092;
        public static final int perm_group_system_tools=0x7f020093;
        public static final int remove_ads_btn=0x7f020094;
        public static final int search_channel=0x7f020095;
        public static final int search_channel_press=0x7f020096;
        public static final int seekbar_progress=0x7f020097;
        public static final int seperator_list=0x7f020098;
        public static final int text_channel_bg=0x7f020099;
        public static final int textfield_activated_holo_dark=0x7f02009a;
        public static final int textfield_default_holo_dark=0x7f02009b;
        public static final int viettvpro=0x7f02009c;
        public static final int volume_land=0x7f02009d;
        public static final int volume_land_press=0x7f02009e;
        public static final int volume_mute_land=0x7f02009f;
        public static final int volume_mute_land_press=0x7f0200a0;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int buffering=0x7f04002e;
        public static final int connecting=0x7f04002c;
        public static final int copyright_channel=0x7f040030;
        public static final int emailCC=0x7f04003e;
        public static final int emailSupport=0x7f04003f;
        public static final int newAddFavorite=0x7f040035;
        public static final int playing=0x7f04002f;
        public static final int search_hint=0x7f040055;
        public static final int stopping=0x7f04002d;
        public static final int textAccept=0x7f040043;
        public static final int textAddChannel=0x7f040046;
        public static final int textAddFavorite=0x7f040037;
        public static final int textAnalogClock=0x7f040026;
        public static final int textAutoSelectServer=0x7f040022;
        public static final int textCancel=0x7f040013;
        public static final int textCauHinh=0x7f040038;
        public static final int textChannelDes=0x7f04001f;
        public static final int textChannelName=0x7f04001e;
        public static final int textChannelUrl=0x7f040020;
        public static final int textChiaSe=0x7f04003a;
        public static final int textChonMang=0x7f040003;
        public static final int textClickHereToRate=0x7f040052;
        public static final int textClose=0x7f040011;
        public static final int textConfirm=0x7f040008;
        public static final int textConfirmExit=0x7f04000a;
        public static final int textCongratulations=0x7f040044;
        public static final int textConnectTimeout=0x7f040021;
        public static final int textCustom=0x7f040031;
        public static final int textDanhGia=0x7f040039;
        public static final int textDelete=0x7f040054;
        public static final int textDiscard=0x7f040009;
        public static final int textEmail=0x7f04001a;
        public static final int textEmptyEdittext=0x7f040016;
        public static final int textExit=0x7f040053;
        public static final int textFavorite=0x7f040032;
        public static final int textGioiThieu=0x7f04003d;
        public static final int textIdleTimeout=0x7f040024;
        public static final int textInputMoney=0x7f04004d;
        public static final int textInvalidEmail=0x7f04000c;
        public static final int textKeyLocked=0x7f040048;
        public static final int textKeyUsed=0x7f040047;
        public static final int textLanguage=0x7f040025;
        public static final int textLikeUs=0x7f04000b;
        public static final int textMathe=0x7f040017;
        public static final int textMore=0x7f040036;
        public static final int textNo=0x7f040050;
        public static final int textOk=0x7f04000e;
        public static final int textPayment=0x7f040005;
        public static final int textPhanHoi=0x7f04003b;
        public static final int textPickLanguage=0x7f040042;
        public static final int textProccess=0x7f04004b;
        public static final int textRadio=0x7f040033;
        public static final int textRateUs=0x7f04000d;
        public static final int textRec=0x7f04001d;
        public static final int textRedeemCode=0x7f040019;
        public static final int textRedeemInvalid=0x7f04001c;
        public static final int textReport=0x7f040012;
        public static final int textReportError=0x7f04004e;
        public static final int textRestartLanguage=0x7f04001b;
        public static final int textSerial=0x7f040018;
        public static final int textSetupNetwork=0x7f04000f;
        public static final int textShareEmail=0x7f04004f;
        public static final int textShow=0x7f04002b;
        public static final int textThankyou=0x7f040045;
        public static final int textTheme=0x7f040023;
        public static final int textTimePicker=0x7f040004;
        public static final int textTimeout=0x7f04002a;
        public static final int textTimer=0x7f040034;
        public static final int textTitleError=0x7f040006;
        public static final int textTitleInformation=0x7f04004c;
        public static final int textTitleSuccess=0x7f040010;
        public static final int textTroGiup=0x7f04003c;
        public static final int textUnsupport=0x7f040007;
        public static final int textUpdate=0x7f040014;
        public static final int textUpdateChannel=0x7f04004a;
        public static final int textUpdateUnsuccess=0x7f040015;
        public static final int textUpgrade=0x7f040027;
        public static final int textUpgradeCard=0x7f040028;
        public static final int textUpgradeError=0x7f040049;
        public static final int textUpgradeRedeemCode=0x7f040029;
        public static final int textUseMobileCard=0x7f040002;
        public static final int textUseRedeemCode=0x7f040001;
        public static final int textYes=0x7f040051;
        public static final int titleFeedback=0x7f040040;
        public static final int website=0x7f040041;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
        public static final int Animations=0x7f050002;
        public static final int Animations_PopDownMenu=0x7f050003;
        public static final int Animations_PopDownMenu_Center=0x7f050006;
        public static final int Animations_PopDownMenu_Left=0x7f050004;
        public static final int Animations_PopDownMenu_Right=0x7f050005;
        public static final int Animations_PopUpMenu=0x7f050007;
        public static final int Animations_PopUpMenu_Center=0x7f05000a;
        public static final int Animations_PopUpMenu_Left=0x7f050008;
        public static final int Animations_PopUpMenu_Right=0x7f050009;
        public static final int textHeader=0x7f050001;
    }
    public static final class styleable {
        /** Attributes that can be used with a AnalogClock.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AnalogClock_dial com.synerex.usradio:dial}</code></td><td></td></tr>
           <tr><td><code>{@link #AnalogClock_hand_hour com.synerex.usradio:hand_hour}</code></td><td></td></tr>
           <tr><td><code>{@link #AnalogClock_hand_minute com.synerex.usradio:hand_minute}</code></td><td></td></tr>
           </table>
           @see #AnalogClock_dial
           @see #AnalogClock_hand_hour
           @see #AnalogClock_hand_minute
         */
        public static final int[] AnalogClock = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.synerex.usradio.R.attr#dial}
          attribute's value can be found in the {@link #AnalogClock} array.


          <p>Must be a resource reference to a drawable
          @attr name com.synerex.usradio:dial
        */
        public static final int AnalogClock_dial = 0;
        /**
          <p>This symbol is the offset where the {@link com.synerex.usradio.R.attr#hand_hour}
          attribute's value can be found in the {@link #AnalogClock} array.


          <p>Must be a resource reference to a drawable
          @attr name com.synerex.usradio:hand_hour
        */
        public static final int AnalogClock_hand_hour = 1;
        /**
          <p>This symbol is the offset where the {@link com.synerex.usradio.R.attr#hand_minute}
          attribute's value can be found in the {@link #AnalogClock} array.


          <p>Must be a resource reference to a drawable
          @attr name com.synerex.usradio:hand_minute
        */
        public static final int AnalogClock_hand_minute = 2;
    };
}
