package oms.mmc.social;

public final class R {
    public static final class anim {
        public static final int oms_mmc_popup_in=0x7f04000f;
        public static final int oms_mmc_popup_out=0x7f040010;
    }
    public static final class array {
        public static final int oms_mmc_animals=0x7f060009;
        public static final int oms_mmc_calendar_month= 0x7f060003;
        public static final int oms_mmc_date_type = 0x7f060002;
        public static final int oms_mmc_di_zhi=0x7f060007;
        public static final int oms_mmc_jieqi=0x7f06000f;
        public static final int oms_mmc_leap_month = 0x7f060006;
        public static final int oms_mmc_lunar_day =0x7f060005;
        public static final int oms_mmc_lunar_month =0x7f060004;
        public static final int oms_mmc_nannu=0x7f06000e;
        public static final int oms_mmc_nayin_wuxing=0x7f06000c;
        public static final int oms_mmc_rigan_wuxing = 0x7f060000;
        public static final int oms_mmc_rizhi_wuxing = 0x7f060001;
        public static final int oms_mmc_shishen=0x7f060010;
        public static final int oms_mmc_tian_gan=0x7f060008;
        public static final int oms_mmc_time = 0x7f06000a;
        public static final int oms_mmc_time2=0x7f06000b;
        public static final int oms_mmc_yinyang=0x7f06000d;
    }
    public static final class attr {
		public static final int adapterViewBackground=0x7f010047;
        public static final int allowSingleTap=0x7f010040;
        public static final int animateOnClick=0x7f010041;
        public static final int baseBackground=0x7f010000;
        public static final int bottomBarLayoutStyle=0x7f01000a;
        public static final int bottomBarMoreLayoutStyle=0x7f01000b;
        public static final int bottomItemButtonStyle=0x7f01000c;
        public static final int bottomItemMoreButtonStyle=0x7f01000d;
        public static final int bottomOffset=0x7f01003e;
        public static final int confirm_logout=0x7f010059;
        public static final int content=0x7f01003d;
        public static final int dialogButtonStyle=0x7f010019;
        public static final int dialogMessageTextStyle=0x7f010018;
        public static final int dialogTitleStyle=0x7f010017;
        public static final int direction=0x7f010042;
        public static final int dividerColor=0x7f010033;
        public static final int dividerPadding=0x7f010036;
        public static final int done_button_background=0x7f010053;
        public static final int done_button_text=0x7f010051;
        public static final int extra_fields=0x7f01004e;
        public static final int fetch_user_info=0x7f01005a;
        public static final int flowActiveColor=0x7f01001a;
        public static final int flowActiveType=0x7f010021;
        public static final int flowCentered=0x7f01001e;
        public static final int flowClipPadding=0x7f010023;
        public static final int flowCustomTypeface=0x7f01002c;
        public static final int flowFadeOut=0x7f01001f;
        public static final int flowFooterColor=0x7f01002a;
        public static final int flowFooterLineHeight=0x7f010029;
        public static final int flowFooterTriangleHeight=0x7f01002b;
        public static final int flowInactiveColor=0x7f01001b;
        public static final int flowInactiveType=0x7f010020;
        public static final int flowRadius=0x7f01001c;
        public static final int flowSelectedBold=0x7f010025;
        public static final int flowSelectedColor=0x7f010024;
        public static final int flowSelectedSize=0x7f010026;
        public static final int flowSpacing=0x7f01001d;
        public static final int flowTextColor=0x7f010027;
        public static final int flowTextSize=0x7f010028;
        public static final int font=0x7f010043;
        public static final int gravity=0x7f010044;
        public static final int handle=0x7f01003c;
        public static final int headerBackground=0x7f010048;
        public static final int headerTextColor=0x7f010049;
        public static final int indicatorColor=0x7f010031;
        public static final int indicatorHeight=0x7f010034;
        public static final int is_cropped=0x7f01005e;
        public static final int key=0x7f010046;
        public static final int login_text=0x7f01005b;
        public static final int logout_text=0x7f01005c;
        public static final int multi_select=0x7f010054;
        public static final int preset_size=0x7f01005d;
        public static final int radius_in_meters=0x7f010055;
        public static final int refresh_mode=0x7f01004a;
        public static final int results_limit=0x7f010056;
        public static final int scrollOffset=0x7f010038;
        public static final int search_text=0x7f010057;
        public static final int shouldExpand=0x7f01003a;
        public static final int show_pictures=0x7f01004d;
        public static final int show_search_box=0x7f010058;
        public static final int show_title_bar=0x7f01004f;
        public static final int socialWindowGridViewStyle=0x7f01004c;
        public static final int socialWindowLayoutStyle=0x7f01004b;
        public static final int src=0x7f010045;
        public static final int tabBackground=0x7f010039;
        /**  Left+Right padding 
         */
        public static final int tabPaddingLeftRight=0x7f010037;
        public static final int textAllCaps=0x7f01003b;
        public static final int titlePadding=0x7f010022;
        public static final int title_bar_background=0x7f010052;
        public static final int title_text=0x7f010050;
        public static final int topItemPopupLayoutStyle=0x7f010009;
        public static final int topLayoutShadowStyle=0x7f010002;
        public static final int topLayoutStyle=0x7f010001;
        public static final int topLeftButtonStyle=0x7f010005;
        public static final int topLeftLayoutStyle=0x7f010003;
        public static final int topRightButtonStyle=0x7f010006;
        public static final int topRightLayoutStyle=0x7f010004;
        public static final int topTittleLayoutStyle=0x7f010007;
        public static final int topTittleStyle=0x7f010008;
        public static final int topOffset=0x7f01003f;
        public static final int transitionDrawable=0x7f01002d;
        public static final int transitionDrawableLength=0x7f01002e;
        public static final int transitionTextColorDown=0x7f010030;
        public static final int transitionTextColorUp=0x7f01002f;
        public static final int underlineColor=0x7f010032;
        public static final int underlineHeight=0x7f010035;
        public static final int updateDialogBackground=0x7f01000e;
        public static final int updateDialogCancelButtonStyle=0x7f010013;
        public static final int updateDialogChooseMarketTextViewStyle=0x7f010010;
        public static final int updateDialogCloseButtonStyle=0x7f010014;
        public static final int updateDialogConfirmButtonStyle=0x7f010012;
        public static final int updateDialogContentTextViewStyle=0x7f010015;
        public static final int updateDialogDividerColor=0x7f010011;
        public static final int updateDialogMarketTextViewStyle=0x7f010016;
        public static final int updateDialogTitleTextViewStyle=0x7f01000f;
    }
    public static final class color {
        public static final int com_facebook_blue=0x7f08001a;
        public static final int com_facebook_loginview_text_color=0x7f08001e;
        public static final int com_facebook_picker_search_bar_background=0x7f080018;
        public static final int com_facebook_picker_search_bar_text=0x7f080019;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f08001c;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f08001b;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f08001d;
        public static final int oms_mmc_alpha_gray = 0x7f080007;
        public static final int oms_mmc_black = 0x7f080001;
        public static final int oms_mmc_black_75_transparent = 0x7f080012;
        public static final int oms_mmc_blue = 0x7f080002;
        public static final int oms_mmc_dark_gray = 0x7f080005;
        public static final int oms_mmc_dark_green = 0x7f080004;
        public static final int oms_mmc_gray = 0x7f080006;
        public static final int oms_mmc_green = 0x7f080003;
        public static final int oms_mmc_guide_background_color=0x7f080017;
        public static final int oms_mmc_huise = 0x7f08000e;
        public static final int oms_mmc_light_blue_color = 0x7f080008;
        public static final int oms_mmc_link_color=0x7f080015;
        public static final int oms_mmc_list_divide_color = 0x7f08000a;
        public static final int oms_mmc_ltgray = 0x7f08000b;
        public static final int oms_mmc_multidialog_title=0x7f080016;
        public static final int oms_mmc_orange = 0x7f08000d;
        public static final int oms_mmc_orange_light = 0x7f080009;
        public static final int oms_mmc_pay_item_text = 0x7f080040;
        public static final int oms_mmc_qianlan = 0x7f08000f;
        public static final int oms_mmc_red = 0x7f08000c;
        public static final int oms_mmc_search_hint=0x7f080014;
        public static final int oms_mmc_transparent = 0x7f080011;
        public static final int oms_mmc_transparent_background=0x7f080010;
        public static final int oms_mmc_white = 0x7f080000;
        public static final int oms_mmc_white_board_bg=0x7f080013;
    }
    public static final class dimen {
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f09001b;
        public static final int com_facebook_loginview_padding_bottom=0x7f09001a;
        public static final int com_facebook_loginview_padding_left=0x7f090017;
        public static final int com_facebook_loginview_padding_right=0x7f090018;
        public static final int com_facebook_loginview_padding_top=0x7f090019;
        public static final int com_facebook_loginview_text_size=0x7f09001c;
        public static final int com_facebook_picker_divider_width=0x7f090014;
        public static final int com_facebook_picker_place_image_size=0x7f090013;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f09001f;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f09001e;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f09001d;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f090016;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f090015;
        public static final int oms_mmc_ad_heigh=0x7f090002;
        public static final int oms_mmc_dp0=0x7f090005;
        public static final int oms_mmc_dp1=0x7f090006;
        public static final int oms_mmc_dp20=0x7f090007;
        public static final int oms_mmc_dp25=0x7f090008;
        public static final int oms_mmc_dp30=0x7f090009;
        public static final int oms_mmc_dp35=0x7f09000a;
        public static final int oms_mmc_dp40=0x7f09000b;
        public static final int oms_mmc_dp45=0x7f09000c;
        public static final int oms_mmc_dp50=0x7f09000d;
        public static final int oms_mmc_index_text_size=0x7f090000;
        public static final int oms_mmc_large=0x7f090010;
        public static final int oms_mmc_lunar_date_font_size=0x7f090001;
        public static final int oms_mmc_media=0x7f09000f;
        public static final int oms_mmc_multi_pay_dialog_margin_left=0x7f090004;
        public static final int oms_mmc_multi_pay_dialog_margin_top=0x7f090003;
        public static final int oms_mmc_small=0x7f09000e;
        public static final int oms_mmc_xlarge=0x7f090011;
        public static final int oms_mmc_xxlarge=0x7f090012;
    }
    public static final class drawable {
        public static final int com_facebook_button_blue=0x7f02002d;
        public static final int com_facebook_button_blue_focused=0x7f02002e;
        public static final int com_facebook_button_blue_normal=0x7f02002f;
        public static final int com_facebook_button_blue_pressed=0x7f020030;
        public static final int com_facebook_button_check=0x7f020031;
        public static final int com_facebook_button_check_off=0x7f020032;
        public static final int com_facebook_button_check_on=0x7f020033;
        public static final int com_facebook_button_grey_focused=0x7f020034;
        public static final int com_facebook_button_grey_normal=0x7f020035;
        public static final int com_facebook_button_grey_pressed=0x7f020036;
        public static final int com_facebook_close=0x7f020037;
        public static final int com_facebook_inverse_icon=0x7f020038;
        public static final int com_facebook_list_divider=0x7f020039;
        public static final int com_facebook_list_section_header_background=0x7f02003a;
        public static final int com_facebook_loginbutton_silver=0x7f02003b;
        public static final int com_facebook_logo=0x7f02003c;
        public static final int com_facebook_picker_default_separator_color=0x7f020193;
        public static final int com_facebook_picker_item_background=0x7f02003d;
        public static final int com_facebook_picker_list_focused=0x7f02003e;
        public static final int com_facebook_picker_list_longpressed=0x7f02003f;
        public static final int com_facebook_picker_list_pressed=0x7f020040;
        public static final int com_facebook_picker_list_selector=0x7f020041;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020042;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020043;
        public static final int com_facebook_picker_magnifier=0x7f020044;
        public static final int com_facebook_picker_top_button=0x7f020045;
        public static final int com_facebook_place_default_icon=0x7f020046;
        public static final int com_facebook_profile_default_icon=0x7f020047;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020048;
        public static final int com_facebook_profile_picture_blank_square=0x7f020049;
        public static final int com_facebook_top_background=0x7f02004a;
        public static final int com_facebook_top_button=0x7f02004b;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02004c;
        public static final int oms_mmc_close_img=0x7f02009c;
        public static final int oms_mmc_layoug_bg=0x7f02009d;
        public static final int oms_mmc_layout_bg2=0x7f02009e;
        public static final int oms_mmc_lingji_btn_cancel=0x7f02009f;
        public static final int oms_mmc_lingji_button_hua=0x7f0200a0;
        public static final int oms_mmc_lingji_button_hua_nor=0x7f0200a1;
        public static final int oms_mmc_lingji_button_hua_sel=0x7f0200a2;
        public static final int oms_mmc_lingji_checkbox=0x7f0200a3;
        public static final int oms_mmc_lingji_checkbox_nor=0x7f0200a4;
        public static final int oms_mmc_lingji_checkbox_sel=0x7f0200a5;
        public static final int oms_mmc_money_icon=0x7f0200a6;
        public static final int oms_mmc_pay_bg=0x7f0200a7;
        public static final int oms_mmc_pay_lock=0x7f0200a8;
        public static final int oms_mmc_pay_unlock=0x7f0200a9;
        public static final int oms_mmc_progressbar_bg=0x7f0200aa;
        public static final int oms_mmc_pull_refresh_down = 0x7f0200ab;
        public static final int oms_mmc_pull_refresh_up = 0x7f0200ac;
        public static final int oms_mmc_push_icon = 0x7f0200ad;
        public static final int oms_mmc_push_web_progressbar_bg=0x7f0200ae;
        public static final int oms_mmc_socail_email_icon=0x7f0200af;
        public static final int oms_mmc_socail_facebook_icon=0x7f0200b0;
        public static final int oms_mmc_socail_googleplus_icon=0x7f0200b1;
        public static final int oms_mmc_socail_instagram_icon=0x7f0200b2;
        public static final int oms_mmc_socail_more_icon=0x7f0200b3;
        public static final int oms_mmc_socail_qq_icon=0x7f0200b4;
        public static final int oms_mmc_socail_qzone_icon=0x7f0200b5;
        public static final int oms_mmc_socail_sinaweibo_icon=0x7f0200b6;
        public static final int oms_mmc_socail_sms_icon=0x7f0200b7;
        public static final int oms_mmc_socail_tencentweibo_icon=0x7f0200b8;
        public static final int oms_mmc_socail_timelines_icon=0x7f0200b9;
        public static final int oms_mmc_socail_twitter_icon=0x7f0200ba;
        public static final int oms_mmc_socail_weixin_icon=0x7f0200bb;
        public static final int oms_mmc_socail_window_bg=0x7f0200bc;
        public static final int oms_mmc_transparent=0x7f020192;
        public static final int oms_mmc_wheel_bg = 0x7f0200bd;
        public static final int oms_mmc_wheel_val = 0x7f0200be;
        public static final int umeng_common_gradient_green=0x7f0200d7;
        public static final int umeng_common_gradient_orange=0x7f0200d8;
        public static final int umeng_common_gradient_red=0x7f0200d9;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200da;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0200db;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200dc;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200dd;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0200de;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200df;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200e0;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0200e1;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0200e2;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0200e3;
        public static final int umeng_update_button_check_selector=0x7f0200e4;
        public static final int umeng_update_button_close_bg_selector=0x7f0200e5;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200e6;
        public static final int umeng_update_button_ok_bg_normal=0x7f0200e7;
        public static final int umeng_update_button_ok_bg_selector=0x7f0200e8;
        public static final int umeng_update_button_ok_bg_tap=0x7f0200e9;
        public static final int umeng_update_close_bg_normal=0x7f0200ea;
        public static final int umeng_update_close_bg_tap=0x7f0200eb;
        public static final int umeng_update_dialog_bg=0x7f0200ec;
        public static final int umeng_update_title_bg=0x7f0200ed;
        public static final int umeng_update_wifi_disable=0x7f0200ee;
    }
    public static final class id {
		public static final int action_settings=0x7f0701da;
        public static final int both=0x7f07000e;
        public static final int bottom=0x7f070007;
        public static final int bottomToTop=0x7f070003;
        public static final int btn_colse=0x7f07018f;
        public static final int btn_goNewlingji=0x7f070190;
        public static final int center_horizontal=0x7f07000b;
        public static final int center_layout=0x7f070198;
        public static final int center_vertical=0x7f07000a;
        public static final int checkBox1=0x7f07018e;
        public static final int close_button=0x7f07017f;
        public static final int com_facebook_login_activity_progress_bar=0x7f0700ec;
        public static final int com_facebook_picker_activity_circle=0x7f0700eb;
        public static final int com_facebook_picker_checkbox=0x7f0700ee;
        public static final int com_facebook_picker_checkbox_stub=0x7f0700f2;
        public static final int com_facebook_picker_divider=0x7f0700f6;
        public static final int com_facebook_picker_done_button=0x7f0700f5;
        public static final int com_facebook_picker_image=0x7f0700ef;
        public static final int com_facebook_picker_list_section_header=0x7f0700f3;
        public static final int com_facebook_picker_list_view=0x7f0700ea;
        public static final int com_facebook_picker_profile_pic_stub=0x7f0700f0;
        public static final int com_facebook_picker_row_activity_circle=0x7f0700ed;
        public static final int com_facebook_picker_search_text=0x7f0700fb;
        public static final int com_facebook_picker_title=0x7f0700f1;
        public static final int com_facebook_picker_title_bar=0x7f0700f8;
        public static final int com_facebook_picker_title_bar_stub=0x7f0700f7;
        public static final int com_facebook_picker_top_bar=0x7f0700f4;
        public static final int com_facebook_search_bar_view=0x7f0700fa;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f0700fe;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0700fc;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0700fd;
        public static final int datePicker=0x7f070177;
        public static final int date_text=0x7f070181;
        public static final int day=0x7f070176;
        public static final int diagrams_layout=0x7f070199;
        public static final int dialog_checkbox=0x7f0700e9;
        public static final int dialog_message_text=0x7f070161;
        public static final int fill=0x7f070001;
        public static final int g_alertdialog_content_layout=0x7f070179;
        public static final int g_alertdialog_left_btn=0x7f07017b;
        public static final int g_alertdialog_message_text=0x7f07017a;
        public static final int g_alertdialog_neutral_btn=0x7f07017c;
        public static final int g_alertdialog_right_btn=0x7f07017d;
        public static final int g_alertdialog_title_text=0x7f070178;
        public static final int large=0x7f070013;
        public static final int layout_webview=0x7f0700e1;
        public static final int left=0x7f070008;
        public static final int leftToRight=0x7f070004;
        public static final int linearLayout_bg=0x7f07018d;
        public static final int lunar_date_confirm_btn=0x7f07016e;
        public static final int lunar_date_day=0x7f070171;
        public static final int lunar_date_lunar_radiobtn=0x7f07016c;
        public static final int lunar_date_month=0x7f070170;
        public static final int lunar_date_radiogroup=0x7f07016b;
        public static final int lunar_date_solar_radiobtn=0x7f07016d;
        public static final int lunar_date_time=0x7f070172;
        public static final int lunar_date_type=0x7f070180;
        public static final int lunar_date_year=0x7f07016f;
        public static final int lundar_date_picker=0x7f070182;
        public static final int luopan_imageview=0x7f070197;
        public static final int mm_ad_modul_bottom_item_button=0x7f07016a;
        public static final int mm_ad_modul_simple_icon=0x7f07019a;
        public static final int mm_ad_modul_simple_text=0x7f07019b;
        public static final int mmwidget_dialog_title_text=0x7f070183;
        public static final int mmwidget_message_text=0x7f070184;
        public static final int mmwidget_multi_pay_button=0x7f070187;
        public static final int mmwidget_multi_pay_checkbox=0x7f07018c;
        public static final int mmwidget_multi_pay_discount_money_text=0x7f07018b;
        public static final int mmwidget_multi_pay_flag_img=0x7f070188;
        public static final int mmwidget_multi_pay_list=0x7f070185;
        public static final int mmwidget_multi_pay_money_text=0x7f07018a;
        public static final int mmwidget_multi_pay_title_text=0x7f070189;
        public static final int month=0x7f070175;
        public static final int normal=0x7f070012;
        public static final int notify_icon_img=0x7f0700e3;
        public static final int notify_message_text=0x7f0700e5;
        public static final int notify_percent_text=0x7f0700e8;
        public static final int notify_progressbar=0x7f0700e7;
        public static final int notify_top_layout=0x7f0700e6;
        public static final int notify_title_text=0x7f0700e4;
        public static final int oms_mmc_base_container_layout=0x7f070163;
        public static final int oms_mmc_base_layout=0x7f070162;
        public static final int oms_mmc_bottom_banner_layout=0x7f070169;
        public static final int oms_mmc_bottom_layout=0x7f070164;
        public static final int oms_mmc_bottom_mm_adview=0x7f070167;
        public static final int oms_mmc_bottom_mmbottombarview=0x7f070168;
        public static final int oms_mmc_bottom_mmtopbarview=0x7f070165;
        public static final int oms_mmc_multi_pay_title_er=0x7f070186;
        public static final int oms_mmc_pull_to_refresh_image=0x7f070193;
        public static final int oms_mmc_pull_to_refresh_progress=0x7f070192;
        public static final int oms_mmc_pull_to_refresh_text=0x7f070191;
        public static final int oms_mmc_top_left_btn=0x7f0701a2;
        public static final int oms_mmc_top_left_layout=0x7f0701a1;
        public static final int oms_mmc_top_right_btn=0x7f0701a6;
        public static final int oms_mmc_top_right_layout=0x7f0701a5;
        public static final int oms_mmc_top_shadowview=0x7f070166;
        public static final int oms_mmc_top_title_layout=0x7f0701a3;
        public static final int oms_mmc_top_title_text=0x7f0701a4;
        public static final int oms_mmc_top_view_layout=0x7f0701a0;
        public static final int pic_imageview=0x7f07017e;
        public static final int picker_subtitle=0x7f0700f9;
        public static final int pickers=0x7f070173;
        public static final int progress_bar=0x7f07019f;
        public static final int pullDownFromTop=0x7f07000c;
        public static final int pullUpFromBottom=0x7f07000d;
        public static final int push_remindImage=0x7f070194;
        public static final int push_remindText1=0x7f070195;
        public static final int push_remindText2=0x7f070196;
        public static final int right=0x7f070009;
        public static final int rightToLeft=0x7f070002;
        public static final int small=0x7f070011;
        public static final int social_gridview=0x7f07019e;
        public static final int social_item_icon=0x7f07019c;
        public static final int social_item_text=0x7f07019d;
        /**  配置draw的时候drawable绘制到View的轮廓 
         */
        public static final int stroke=0x7f070000;
        public static final int tag_holder_default=0x7f070010;
        public static final int top=0x7f070006;
        public static final int topToBottom=0x7f070005;
        public static final int umeng_common_icon_view=0x7f0701b7;
        public static final int umeng_common_notification=0x7f0701bb;
        public static final int umeng_common_notification_controller=0x7f0701b8;
        public static final int umeng_common_progress_bar=0x7f0701be;
        public static final int umeng_common_progress_text=0x7f0701bd;
        public static final int umeng_common_rich_notification_cancel=0x7f0701ba;
        public static final int umeng_common_rich_notification_continue=0x7f0701b9;
        public static final int umeng_common_title=0x7f0701bc;
        public static final int umeng_update_content=0x7f0701a8;
        public static final int umeng_update_id_cancel=0x7f0701ad;
        public static final int umeng_update_id_check=0x7f0701c1;
        public static final int umeng_update_id_close=0x7f0701c0;
        public static final int umeng_update_id_ignore=0x7f0701c2;
        public static final int umeng_update_id_ok=0x7f0701ac;
        public static final int umeng_update_wifi_indicator=0x7f0701bf;
        public static final int update_close_button=0x7f0701a7;
        public static final int update_dialog_market_textview=0x7f0701ae;
        public static final int update_market_container=0x7f0701aa;
        public static final int update_market_layout=0x7f0701a9;
        public static final int update_simple_layout=0x7f0701ab;
        public static final int web_progressbar=0x7f0700e2;
        public static final int webview=0x7f07000f;
        public static final int year=0x7f070174;
    }
    public static final class integer {
        public static final int oms_mmc_lingji_category_blessing=0x7f0a0007;
        public static final int oms_mmc_lingji_category_caiyun_guangyun=0x7f0a0002;
        public static final int oms_mmc_lingji_category_divination=0x7f0a0004;
        public static final int oms_mmc_lingji_category_hesperian_fate=0x7f0a0001;
        public static final int oms_mmc_lingji_category_hexagramssign=0x7f0a0005;
        public static final int oms_mmc_lingji_category_loverspair=0x7f0a0003;
        public static final int oms_mmc_lingji_category_tools=0x7f0a0006;
        public static final int oms_mmc_lingji_category_tradition_fate=0x7f0a0000;
        public static final int oms_mmc_push_language=0x7f0a0008;
    }
    public static final class layout {
        public static final int com_facebook_friendpickerfragment=0x7f030025;
        public static final int com_facebook_login_activity_layout=0x7f030026;
        public static final int com_facebook_picker_activity_circle_row=0x7f030027;
        public static final int com_facebook_picker_checkbox=0x7f030028;
        public static final int com_facebook_picker_image=0x7f030029;
        public static final int com_facebook_picker_list_row=0x7f03002a;
        public static final int com_facebook_picker_list_section_header=0x7f03002b;
        public static final int com_facebook_picker_search_box=0x7f03002c;
        public static final int com_facebook_picker_title_bar=0x7f03002d;
        public static final int com_facebook_picker_title_bar_stub=0x7f03002e;
        public static final int com_facebook_placepickerfragment=0x7f03002f;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030030;
        public static final int com_facebook_search_bar_layout=0x7f030031;
        public static final int com_facebook_usersettingsfragment=0x7f030032;
        public static final int oms_mmc_back_dialog=0x7f030057;
        public static final int oms_mmc_base_layout=0x7f030058;
        public static final int oms_mmc_base_layout_float_top=0x7f030059;
        public static final int oms_mmc_bottom_bar_view=0x7f03005a;
        public static final int oms_mmc_bottom_item_button=0x7f03005b;
        public static final int oms_mmc_bottom_item_layout=0x7f03005c;
        public static final int oms_mmc_bottom_item_more_button=0x7f03005d;
        public static final int oms_mmc_bottom_more_layout=0x7f03005e;
        public static final int oms_mmc_date_time_layout=0x7f03005f;
        public static final int oms_mmc_date_wheel=0x7f030060;
        public static final int oms_mmc_date_wheel_picker_dialog=0x7f030061;
        public static final int oms_mmc_dialog_alert=0x7f030062;
        public static final int oms_mmc_interstitiaad_layout=0x7f030063;
        public static final int oms_mmc_lunar_date_layout=0x7f030064;
        public static final int oms_mmc_lunar_date_layout_item=0x7f030065;
        public static final int oms_mmc_lunar_date_picker_dialog=0x7f030066;
        public static final int oms_mmc_multi_pay_layout=0x7f030067;
        public static final int oms_mmc_multi_pay_layout_item=0x7f030068;
        public static final int oms_mmc_new_lingji_ad=0x7f030069;
        public static final int oms_mmc_pull_refresh_header=0x7f03006a;
        public static final int oms_mmc_push_download_notify_layout=0x7f03006b;
        public static final int oms_mmc_push_remind_info = 0x7f03006c;
        public static final int oms_mmc_rotation_layout=0x7f03006d;
        public static final int oms_mmc_simple_top_popup_item=0x7f03006e;
        public static final int oms_mmc_single_pay_layout=0x7f03006f;
        public static final int oms_mmc_social_item_layout=0x7f030070;
        public static final int oms_mmc_social_popupwindow=0x7f030071;
        public static final int oms_mmc_tencent_auth_dialog_layout=0x7f030072;
        public static final int oms_mmc_top_popup_layout=0x7f030073;
        public static final int oms_mmc_top_view=0x7f030074;
        public static final int oms_mmc_update_dialog=0x7f030075;
        public static final int oms_mmc_update_dialog_item_layout=0x7f030076;
        public static final int oms_mmc_webbrowser=0x7f030077;
            public static final int umeng_common_download_notification=0x7f03007c;
            public static final int umeng_update_dialog=0x7f03007d;
    }
    public static final class menu {
        public static final int oms_mmc_main=0x7f0d0001;
    }
    public static final class string {
		public static final int UMAppUpdate=0x7f0b006e;
        public static final int UMBreak_Network=0x7f0b0066;
        public static final int UMCheck_noupdate=0x7f0b0055;
        public static final int UMCheck_timeout=0x7f0b0056;
        public static final int UMCheck_update=0x7f0b0074;
        public static final int UMDialog_InstallAPK=0x7f0b0072;
        public static final int UMGprsCondition=0x7f0b006c;
        public static final int UMIgnore=0x7f0b006f;
        public static final int UMNewVersion=0x7f0b0068;
        public static final int UMNotNow=0x7f0b0070;
        public static final int UMTargetSize=0x7f0b006b;
        public static final int UMToast_IsUpdating=0x7f0b0071;
        public static final int UMUpdateCheck=0x7f0b0073;
        public static final int UMUpdateContent=0x7f0b0069;
        public static final int UMUpdateNow=0x7f0b006d;
        public static final int UMUpdateSize=0x7f0b006a;
        public static final int UMUpdateTitle=0x7f0b0067;
        public static final int UMUpdatedialog_choose_market=0x7f0b0078;
        public static final int UMUpdatedialog_close=0x7f0b0075;
        public static final int UMUpdatedialog_download=0x7f0b0077;
        public static final int UMUpdatedialog_more=0x7f0b0076;
        public static final int UMUpdatedialog_no_found_market=0x7f0b0079;
        public static final int com_facebook_choose_friends=0x7f0b00a6;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f0b0097;
        public static final int com_facebook_internet_permission_error_message=0x7f0b00aa;
        public static final int com_facebook_internet_permission_error_title=0x7f0b00a9;
        public static final int com_facebook_loading=0x7f0b00a8;
        public static final int com_facebook_loginview_cancel_action=0x7f0b009d;
        public static final int com_facebook_loginview_log_in_button=0x7f0b0099;
        public static final int com_facebook_loginview_log_out_action=0x7f0b009c;
        public static final int com_facebook_loginview_log_out_button=0x7f0b0098;
        public static final int com_facebook_loginview_logged_in_as=0x7f0b009a;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f0b009b;
        public static final int com_facebook_logo_content_description=0x7f0b009e;
        public static final int com_facebook_nearby=0x7f0b00a7;
        public static final int com_facebook_picker_done_button_text=0x7f0b00a5;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f0b00a3;
        public static final int com_facebook_placepicker_subtitle_format=0x7f0b00a2;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f0b00a4;
        public static final int com_facebook_requesterror_password_changed=0x7f0b00ad;
        public static final int com_facebook_requesterror_permissions=0x7f0b00af;
        public static final int com_facebook_requesterror_reconnect=0x7f0b00ae;
        public static final int com_facebook_requesterror_relogin=0x7f0b00ac;
        public static final int com_facebook_requesterror_web_login=0x7f0b00ab;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f0b009f;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f0b00a0;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f0b00a1;
        public static final int facebook_app_id=0x7f0b0095;
        public static final int oms_mmc_alipay_check_sign_failed=0x7f0b0038;
        public static final int oms_mmc_alipay_confirm_install=0x7f0b003a;
        public static final int oms_mmc_alipay_confirm_install_hint=0x7f0b0037;
        public static final int oms_mmc_alipay_remote_call_failed=0x7f0b0039;
        public static final int oms_mmc_back=0x7f0b0017;
        public static final int oms_mmc_cancel=0x7f0b0019;
        public static final int oms_mmc_confirm=0x7f0b0018;
        public static final int oms_mmc_date_calendar_format=0x7f0b000b;
        public static final int oms_mmc_date_calendar_format2=0x7f0b000c;
        public static final int oms_mmc_date_confirm=0x7f0b000a;
        public static final int oms_mmc_date_lunar=0x7f0b0008;
        public static final int oms_mmc_date_lunar_format=0x7f0b000d;
        public static final int oms_mmc_date_solar=0x7f0b0009;
        public static final int oms_mmc_day=0x7f0b0010;
        public static final int oms_mmc_facebook_dialogtext=0x7f0b0020;
        public static final int oms_mmc_gm_pay_cannot_connect_message=0x7f0b0024;
        public static final int oms_mmc_gm_pay_cannot_connect_title=0x7f0b0021;
        public static final int oms_mmc_gm_pay_cannot_pay_error=0x7f0b0022;
        public static final int oms_mmc_gm_pay_error_code_3=0x7f0b0026;
        public static final int oms_mmc_gm_pay_error_code_4=0x7f0b0027;
        public static final int oms_mmc_gm_pay_error_code_5=0x7f0b0028;
        public static final int oms_mmc_gm_pay_error_code_6=0x7f0b0029;
        public static final int oms_mmc_gm_pay_error_code_7=0x7f0b002a;
        public static final int oms_mmc_gm_pay_error_code_8=0x7f0b002b;
        public static final int oms_mmc_gm_pay_error_code_m1001=0x7f0b002c;
        public static final int oms_mmc_gm_pay_error_code_m1002=0x7f0b002d;
        public static final int oms_mmc_gm_pay_error_code_m1003=0x7f0b002e;
        public static final int oms_mmc_gm_pay_error_code_m1004=0x7f0b002f;
        public static final int oms_mmc_gm_pay_error_code_m1005=0x7f0b0030;
        public static final int oms_mmc_gm_pay_error_code_m1006=0x7f0b0031;
        public static final int oms_mmc_gm_pay_error_code_m1007=0x7f0b0032;
        public static final int oms_mmc_gm_pay_error_code_m1008=0x7f0b0033;
        public static final int oms_mmc_gm_pay_error_code_m1009=0x7f0b0034;
        public static final int oms_mmc_gm_pay_error_code_m1010=0x7f0b0035;
        public static final int oms_mmc_gm_pay_success=0x7f0b0025;
        public static final int oms_mmc_gm_pinfen_dialogtext=0x7f0b001e;
        public static final int oms_mmc_gm_shareurl=0x7f0b0036;
        public static final int oms_mmc_gm_subscription_not_support=0x7f0b0023;
        public static final int oms_mmc_gm_weixin_dialogtext=0x7f0b001f;
        public static final int oms_mmc_hour=0x7f0b0011;
        public static final int oms_mmc_init=0x7f0b0040;
        public static final int oms_mmc_lingji_gonewLingji=0x7f0b0006;
        public static final int oms_mmc_lingji_noremenber=0x7f0b0007;
        public static final int oms_mmc_month=0x7f0b000f;
        public static final int oms_mmc_more_function=0x7f0b001b;
        public static final int oms_mmc_network_error=0x7f0b003e;
        public static final int oms_mmc_network_wait=0x7f0b003f;
        public static final int oms_mmc_no_remind=0x7f0b001d;
        public static final int oms_mmc_notfoundweixin=0x7f0b003d;
        public static final int oms_mmc_order_request=0x7f0b0041;
        public static final int oms_mmc_order_retry_message=0x7f0b0042;
        public static final int oms_mmc_pay_dialog_confirm=0x7f0b003c;
        public static final int oms_mmc_pay_dialog_item_pay=0x7f0b003b;
        public static final int oms_mmc_pull_refresh_pull=0x7f0b0013;
        public static final int oms_mmc_pull_refresh_refreshing=0x7f0b0015;
        public static final int oms_mmc_pull_refresh_release=0x7f0b0014;
        public static final int oms_mmc_pull_refresh_tap=0x7f0b0016;
        public static final int oms_mmc_pull_refresh_text=0x7f0b0012;
        public static final int oms_mmc_push_app_name=0x7f0b0043;
        public static final int oms_mmc_push_cn_adapter=0x7f0b0053;
        public static final int oms_mmc_push_default_cm_id=0x7f0b0051;
        public static final int oms_mmc_push_default_cn_id=0x7f0b0050;
        public static final int oms_mmc_push_download_install=0x7f0b0044;
        public static final int oms_mmc_push_download_tip_task_added=0x7f0b0046;
        public static final int oms_mmc_push_download_tip_task_exist=0x7f0b0047;
        public static final int oms_mmc_push_download_tip_wait=0x7f0b0045;
        public static final int oms_mmc_push_gm_adapter=0x7f0b0052;
        public static final int oms_mmc_push_message_error_networkabort=0x7f0b004e;
        public static final int oms_mmc_push_message_error_nonetwork=0x7f0b004b;
        public static final int oms_mmc_push_message_error_nospace=0x7f0b004d;
        public static final int oms_mmc_push_message_error_package=0x7f0b004f;
        public static final int oms_mmc_push_message_error_timeout=0x7f0b004c;
        public static final int oms_mmc_push_message_info_downloaded=0x7f0b0048;
        public static final int oms_mmc_push_message_info_stoped=0x7f0b0049;
        public static final int oms_mmc_push_message_info_stopping=0x7f0b004a;
        public static final int oms_mmc_quit=0x7f0b001c;
        public static final int oms_mmc_share_nofound=0x7f0b0054;
        public static final int oms_mmc_social_auth_canceled=0x7f0b00c1;
        public static final int oms_mmc_social_auth_failed=0x7f0b00c0;
        public static final int oms_mmc_social_auth_now=0x7f0b00be;
        public static final int oms_mmc_social_auth_success=0x7f0b00bf;
        public static final int oms_mmc_social_auth_timeout=0x7f0b00c2;
        public static final int oms_mmc_social_email=0x7f0b00ba;
        public static final int oms_mmc_social_errcode_cancel=0x7f0b00c7;
        public static final int oms_mmc_social_errcode_deny=0x7f0b00c8;
        public static final int oms_mmc_social_errcode_success=0x7f0b00c6;
        public static final int oms_mmc_social_errcode_unknown=0x7f0b00c9;
        public static final int oms_mmc_social_facebook=0x7f0b00b4;
        public static final int oms_mmc_social_googleplus=0x7f0b00b9;
        public static final int oms_mmc_social_instagram=0x7f0b00b8;
        public static final int oms_mmc_social_more=0x7f0b00bc;
        public static final int oms_mmc_social_nofound_app=0x7f0b00bd;
        public static final int oms_mmc_social_openclient_tips=0x7f0b00cb;
        public static final int oms_mmc_social_qq=0x7f0b00b6;
        public static final int oms_mmc_social_qzone=0x7f0b00b5;
        public static final int oms_mmc_social_saveimage_error=0x7f0b00ca;
        public static final int oms_mmc_social_share_cancel=0x7f0b00c5;
        public static final int oms_mmc_social_share_fail=0x7f0b00c4;
        public static final int oms_mmc_social_share_success=0x7f0b00c3;
        public static final int oms_mmc_social_sinaweibo=0x7f0b00b2;
        public static final int oms_mmc_social_sms=0x7f0b00bb;
        public static final int oms_mmc_social_tencentweibo=0x7f0b00b3;
        public static final int oms_mmc_social_timelines=0x7f0b00b1;
        public static final int oms_mmc_social_twitter=0x7f0b00b7;
        public static final int oms_mmc_social_weixin=0x7f0b00b0;
        public static final int oms_mmc_tips=0x7f0b001a;
        public static final int oms_mmc_year=0x7f0b000e;
        public static final int pay_plugin_download_confirm=0x7f0b0003;
        public static final int pay_plugin_download_message=0x7f0b0002;
        public static final int pay_plugin_download_title=0x7f0b0001;
        public static final int pay_plugin_no_google_play=0x7f0b0005;
        public static final int pay_plugin_remote_error=0x7f0b0000;
        public static final int pay_plugin_waitting_tip=0x7f0b0004;
        public static final int tencent_qq_id=0x7f0b0096;
        public static final int umeng_common_action_cancel=0x7f0b005b;
        public static final int umeng_common_action_continue=0x7f0b005a;
        public static final int umeng_common_action_info_exist=0x7f0b0057;
        public static final int umeng_common_action_pause=0x7f0b0059;
        public static final int umeng_common_download_failed=0x7f0b0061;
        public static final int umeng_common_download_finish=0x7f0b0062;
        public static final int umeng_common_download_notification_prefix=0x7f0b005c;
        public static final int umeng_common_icon=0x7f0b0065;
        public static final int umeng_common_info_interrupt=0x7f0b0058;
        public static final int umeng_common_network_break_alert=0x7f0b0060;
        public static final int umeng_common_patch_finish=0x7f0b0063;
        public static final int umeng_common_pause_notification_prefix=0x7f0b005d;
        public static final int umeng_common_silent_download_finish=0x7f0b0064;
        public static final int umeng_common_start_download_notification=0x7f0b005e;
        public static final int umeng_common_start_patch_notification=0x7f0b005f;
    }
    public static final class style {
        public static final int OMSMMCBaseDialogStyle=0x7f0c0013;
        public static final int OMSMMCBaseTheme=0x7f0c0020;
        public static final int OMSMMCBottomBarLayout=0x7f0c0008;
        public static final int OMSMMCBottomBarMoreLayout=0x7f0c000f;
        public static final int OMSMMCBottomItemButton=0x7f0c0011;
        public static final int OMSMMCBottomItemMoreButton=0x7f0c0012;
        /**  Default theme. 
         */
        public static final int OMSMMCDefaultTheme=0x7f0c0024;
        public static final int OMSMMCDialog=0x7f0c001c;
        public static final int OMSMMCDialogMessageDefault=0x7f0c001f;
        public static final int OMSMMCDialogTextDefault=0x7f0c001d;
        public static final int OMSMMCDialogTitleDefault=0x7f0c001e;
        public static final int OMSMMCGuideDialog=0x7f0c001b;
        public static final int OMSMMCLunarDateTimeViewButton=0x7f0c0005;
        public static final int OMSMMCLunarDateTimeViewButtonLayout=0x7f0c0003;
        /**  date time view 
         */
        public static final int OMSMMCLunarDateTimeViewLayout=0x7f0c0001;
        public static final int OMSMMCLunarDateTimeViewRadioButton=0x7f0c0004;
        public static final int OMSMMCLunarDateTimeViewWheelLayout=0x7f0c0002;
        public static final int OMSMMCPayDialogConfirmBtn=0x7f0c0018;
        public static final int OMSMMCPayDialogLayout=0x7f0c0019;
        public static final int OMSMMCPayDialogMessageText=0x7f0c0017;
        public static final int OMSMMCPayDialogTitleText=0x7f0c0016;
        public static final int OMSMMCPayItemCheckBoxStyle=0x7f0c001a;
        public static final int OMSMMCPopupWindowAnimalStyle=0x7f0c0000;
        public static final int OMSMMCSocialDefaultWindowGridViewStyle=0x7f0c0036;
        public static final int OMSMMCSocialDefaultWindowLayoutStyle=0x7f0c0037;
        public static final int OMSMMCSocialDefaultWindowTheme=0x7f0c0035;
        public static final int OMSMMCTRANSLUCENTDialog=0x7f0c0015;
        public static final int OMSMMCTheme=0x7f0c0021;
        public static final int OMSMMCTheme_NoTitleBar=0x7f0c0022;
        /**  全屏 
         */
        public static final int OMSMMCTheme_NoTitleBar_Fullscreen=0x7f0c0023;
        public static final int OMSMMCTopItemPopupLayout=0x7f0c0010;
        /**  上面 
         */
        public static final int OMSMMCTopLayout=0x7f0c0006;
        /**  上面的阴影 
         */
        public static final int OMSMMCTopLayoutShadow=0x7f0c0007;
        public static final int OMSMMCTopLeftButton=0x7f0c000b;
        public static final int OMSMMCTopLeftLayout=0x7f0c0009;
        public static final int OMSMMCTopRightButton=0x7f0c000c;
        public static final int OMSMMCTopRightLayout=0x7f0c000a;
        public static final int OMSMMCTopTittle=0x7f0c000e;
        /**  中间tittle 
         */
        public static final int OMSMMCTopTittleLayout=0x7f0c000d;
        public static final int OMSMMCTransparentDialog=0x7f0c0014;
        public static final int OMSMMCUpdateDialogBaseTheme=0x7f0c0025;
        public static final int OMSMMCUpdateDialogCancelButtonStyle=0x7f0c002c;
        public static final int OMSMMCUpdateDialogChooseMarketTextViewStyle=0x7f0c002a;
        public static final int OMSMMCUpdateDialogCloseButtonStyle=0x7f0c0028;
        public static final int OMSMMCUpdateDialogConfirmButtonStyle=0x7f0c002b;
        public static final int OMSMMCUpdateDialogContentTextViewStyle=0x7f0c0029;
        public static final int OMSMMCUpdateDialogDefaultTheme=0x7f0c0026;
        public static final int OMSMMCUpdateDialogMarketTextViewStyle=0x7f0c002d;
        public static final int OMSMMCUpdateDialogTitleTextViewStyle=0x7f0c0027;
                public static final int com_facebook_loginview_default_style=0x7f0c0033;
                public static final int com_facebook_loginview_silver_style=0x7f0c0034;
    }
    public static final class styleable {
        /**  Attributes that can be used with a OMSMMCAlertDialog.
           @see #OMSMMCAlertDialog_dialogButtonStyle
           @see #OMSMMCAlertDialog_dialogMessageTextStyle
           @see #OMSMMCAlertDialog_dialogTitleStyle
         */
        public static final int[] OMSMMCAlertDialog={
            0x7f010017, 0x7f010018, 0x7f010019 };
        public static final int OMSMMCAlertDialog_dialogButtonStyle=2;
        public static final int OMSMMCAlertDialog_dialogMessageTextStyle=1;
        public static final int OMSMMCAlertDialog_dialogTitleStyle=0;
        /**  Attributes that can be used with a OMSMMCCircleFlowIndicator.
           @see #OMSMMCCircleFlowIndicator_flowActiveColor
           @see #OMSMMCCircleFlowIndicator_flowActiveType
           @see #OMSMMCCircleFlowIndicator_flowCentered
           @see #OMSMMCCircleFlowIndicator_flowFadeOut
           @see #OMSMMCCircleFlowIndicator_flowInactiveColor
           @see #OMSMMCCircleFlowIndicator_flowInactiveType
           @see #OMSMMCCircleFlowIndicator_flowRadius
           @see #OMSMMCCircleFlowIndicator_flowSpacing
         */
        public static final int[] OMSMMCCircleFlowIndicator={
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021 };
        public static final int OMSMMCCircleFlowIndicator_flowActiveColor=0;
        public static final int OMSMMCCircleFlowIndicator_flowActiveType=7;
        public static final int OMSMMCCircleFlowIndicator_flowCentered=4;
        public static final int OMSMMCCircleFlowIndicator_flowFadeOut=5;
        public static final int OMSMMCCircleFlowIndicator_flowInactiveColor=1;
        public static final int OMSMMCCircleFlowIndicator_flowInactiveType=6;
        public static final int OMSMMCCircleFlowIndicator_flowRadius=2;
        public static final int OMSMMCCircleFlowIndicator_flowSpacing=3;
        /**  Attributes that can be used with a OMSMMCFontText.
           @see #OMSMMCFontText_font
         */
        public static final int[] OMSMMCFontText={
            0x7f010043 };
        /**  第三方字体 
         */
        public static final int OMSMMCFontText_font=0;
        /**  Attributes that can be used with a OMSMMCMultiDirectionSlidingDrawer.
           @see #OMSMMCMultiDirectionSlidingDrawer_allowSingleTap
           @see #OMSMMCMultiDirectionSlidingDrawer_animateOnClick
           @see #OMSMMCMultiDirectionSlidingDrawer_bottomOffset
           @see #OMSMMCMultiDirectionSlidingDrawer_content
           @see #OMSMMCMultiDirectionSlidingDrawer_direction
           @see #OMSMMCMultiDirectionSlidingDrawer_handle
           @see #OMSMMCMultiDirectionSlidingDrawer_topOffset
         */
        public static final int[] OMSMMCMultiDirectionSlidingDrawer={
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042 };
        public static final int OMSMMCMultiDirectionSlidingDrawer_allowSingleTap=4;
        public static final int OMSMMCMultiDirectionSlidingDrawer_animateOnClick=5;
        public static final int OMSMMCMultiDirectionSlidingDrawer_bottomOffset=2;
        public static final int OMSMMCMultiDirectionSlidingDrawer_content=1;
        public static final int OMSMMCMultiDirectionSlidingDrawer_direction=6;
        public static final int OMSMMCMultiDirectionSlidingDrawer_handle=0;
        public static final int OMSMMCMultiDirectionSlidingDrawer_topOffset=3;
        /**  Attributes that can be used with a OMSMMCNewWidget.
           @see #OMSMMCNewWidget_gravity
           @see #OMSMMCNewWidget_key
           @see #OMSMMCNewWidget_src
         */
        public static final int[] OMSMMCNewWidget={
            0x7f010044, 0x7f010045, 0x7f010046 };
        public static final int OMSMMCNewWidget_gravity=0;
        public static final int OMSMMCNewWidget_key=2;
        public static final int OMSMMCNewWidget_src=1;
        /**  Attributes that can be used with a OMSMMCPagerSlidingTabStrip.
           @see #OMSMMCPagerSlidingTabStrip_dividerColor
           @see #OMSMMCPagerSlidingTabStrip_dividerPadding
           @see #OMSMMCPagerSlidingTabStrip_indicatorColor
           @see #OMSMMCPagerSlidingTabStrip_indicatorHeight
           @see #OMSMMCPagerSlidingTabStrip_scrollOffset
           @see #OMSMMCPagerSlidingTabStrip_shouldExpand
           @see #OMSMMCPagerSlidingTabStrip_tabBackground
           @see #OMSMMCPagerSlidingTabStrip_tabPaddingLeftRight
           @see #OMSMMCPagerSlidingTabStrip_textAllCaps
           @see #OMSMMCPagerSlidingTabStrip_underlineColor
           @see #OMSMMCPagerSlidingTabStrip_underlineHeight
         */
        public static final int[] OMSMMCPagerSlidingTabStrip={
            0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
            0x7f01003a, 0x7f01003b };
        public static final int OMSMMCPagerSlidingTabStrip_dividerColor=2;
        public static final int OMSMMCPagerSlidingTabStrip_dividerPadding=5;
        public static final int OMSMMCPagerSlidingTabStrip_indicatorColor=0;
        public static final int OMSMMCPagerSlidingTabStrip_indicatorHeight=3;
        public static final int OMSMMCPagerSlidingTabStrip_scrollOffset=7;
        public static final int OMSMMCPagerSlidingTabStrip_shouldExpand=9;
        public static final int OMSMMCPagerSlidingTabStrip_tabBackground=8;
        public static final int OMSMMCPagerSlidingTabStrip_tabPaddingLeftRight=6;
        public static final int OMSMMCPagerSlidingTabStrip_textAllCaps=10;
        public static final int OMSMMCPagerSlidingTabStrip_underlineColor=1;
        public static final int OMSMMCPagerSlidingTabStrip_underlineHeight=4;
        /** 
           Attributes that can be used with a OMSMMCSmoothButton.
           @see #OMSMMCSmoothButton_transitionDrawable
           @see #OMSMMCSmoothButton_transitionDrawableLength
           @see #OMSMMCSmoothButton_transitionTextColorDown
           @see #OMSMMCSmoothButton_transitionTextColorUp
         */
        public static final int[] OMSMMCSmoothButton={
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030 };
        /**  假如您需要单击释放后背景图变化的话需要配置这里，把您的drawable写进xml的属性里面，按钮按下去后会显示这个drawable图案，手指离开后恢复本身的状态
        */
        public static final int OMSMMCSmoothButton_transitionDrawable=0;
        /**  假设您定义了transitionDrawable样式则需要配置动画的时长
        */
        public static final int OMSMMCSmoothButton_transitionDrawableLength=1;
        public static final int OMSMMCSmoothButton_transitionTextColorDown=3;
        /**  假设您需要单击文字后字体变化的话需要配置这里，传入一个Color
        */
        public static final int OMSMMCSmoothButton_transitionTextColorUp=2;
        /**  Attributes that can be used with a OMSMMCSocialWindowTheme.
           @see #OMSMMCSocialWindowTheme_socialWindowGridViewStyle
           @see #OMSMMCSocialWindowTheme_socialWindowLayoutStyle
         */
        public static final int[] OMSMMCSocialWindowTheme={
            0x7f01004b, 0x7f01004c };
        public static final int OMSMMCSocialWindowTheme_socialWindowGridViewStyle=1;
        public static final int OMSMMCSocialWindowTheme_socialWindowLayoutStyle=0;
        /**  Attributes that can be used with a OMSMMCTheme.
           @see #OMSMMCTheme_baseBackground
           @see #OMSMMCTheme_bottomBarLayoutStyle
           @see #OMSMMCTheme_bottomBarMoreLayoutStyle
           @see #OMSMMCTheme_bottomItemButtonStyle
           @see #OMSMMCTheme_bottomItemMoreButtonStyle
           @see #OMSMMCTheme_topItemPopupLayoutStyle
           @see #OMSMMCTheme_topLayoutShadowStyle
           @see #OMSMMCTheme_topLayoutStyle
           @see #OMSMMCTheme_topLeftButtonStyle
           @see #OMSMMCTheme_topLeftLayoutStyle
           @see #OMSMMCTheme_topRightButtonStyle
           @see #OMSMMCTheme_topRightLayoutStyle
           @see #OMSMMCTheme_topTittleLayoutStyle
           @see #OMSMMCTheme_topTittleStyle
         */
        public static final int[] OMSMMCTheme={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
        /**  配置基础的背景图 不包括ActionBar 都是白色背景
        */
        public static final int OMSMMCTheme_baseBackground=0;
        public static final int OMSMMCTheme_bottomBarLayoutStyle=10;
        public static final int OMSMMCTheme_bottomBarMoreLayoutStyle=11;
        public static final int OMSMMCTheme_bottomItemButtonStyle=12;
        public static final int OMSMMCTheme_bottomItemMoreButtonStyle=13;
        public static final int OMSMMCTheme_topItemPopupLayoutStyle=9;
        public static final int OMSMMCTheme_topLayoutShadowStyle=2;
        public static final int OMSMMCTheme_topLayoutStyle=1;
        public static final int OMSMMCTheme_topLeftButtonStyle=5;
        public static final int OMSMMCTheme_topLeftLayoutStyle=3;
        public static final int OMSMMCTheme_topRightButtonStyle=6;
        public static final int OMSMMCTheme_topRightLayoutStyle=4;
        public static final int OMSMMCTheme_topTittleLayoutStyle=7;
        public static final int OMSMMCTheme_topTittleStyle=8;
        /**  Attributes that can be used with a OMSMMCTitleFlowIndicator.
           @see #OMSMMCTitleFlowIndicator_flowClipPadding
           @see #OMSMMCTitleFlowIndicator_flowCustomTypeface
           @see #OMSMMCTitleFlowIndicator_flowFooterColor
           @see #OMSMMCTitleFlowIndicator_flowFooterLineHeight
           @see #OMSMMCTitleFlowIndicator_flowFooterTriangleHeight
           @see #OMSMMCTitleFlowIndicator_flowSelectedBold
           @see #OMSMMCTitleFlowIndicator_flowSelectedColor
           @see #OMSMMCTitleFlowIndicator_flowSelectedSize
           @see #OMSMMCTitleFlowIndicator_flowTextColor
           @see #OMSMMCTitleFlowIndicator_flowTextSize
           @see #OMSMMCTitleFlowIndicator_titlePadding
         */
        public static final int[] OMSMMCTitleFlowIndicator={
            0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b, 0x7f01002c };
        public static final int OMSMMCTitleFlowIndicator_flowClipPadding=1;
        public static final int OMSMMCTitleFlowIndicator_flowCustomTypeface=10;
        public static final int OMSMMCTitleFlowIndicator_flowFooterColor=8;
        public static final int OMSMMCTitleFlowIndicator_flowFooterLineHeight=7;
        public static final int OMSMMCTitleFlowIndicator_flowFooterTriangleHeight=9;
        public static final int OMSMMCTitleFlowIndicator_flowSelectedBold=3;
        public static final int OMSMMCTitleFlowIndicator_flowSelectedColor=2;
        public static final int OMSMMCTitleFlowIndicator_flowSelectedSize=4;
        public static final int OMSMMCTitleFlowIndicator_flowTextColor=5;
        public static final int OMSMMCTitleFlowIndicator_flowTextSize=6;
        public static final int OMSMMCTitleFlowIndicator_titlePadding=0;
        /**  Attributes that can be used with a OMSMMCUpdateDialogTheme.
           @see #OMSMMCUpdateDialogTheme_updateDialogBackground
           @see #OMSMMCUpdateDialogTheme_updateDialogCancelButtonStyle
           @see #OMSMMCUpdateDialogTheme_updateDialogChooseMarketTextViewStyle
           @see #OMSMMCUpdateDialogTheme_updateDialogCloseButtonStyle
           @see #OMSMMCUpdateDialogTheme_updateDialogConfirmButtonStyle
           @see #OMSMMCUpdateDialogTheme_updateDialogContentTextViewStyle
           @see #OMSMMCUpdateDialogTheme_updateDialogDividerColor
           @see #OMSMMCUpdateDialogTheme_updateDialogMarketTextViewStyle
           @see #OMSMMCUpdateDialogTheme_updateDialogTitleTextViewStyle
         */
        public static final int[] OMSMMCUpdateDialogTheme={
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016 };
        public static final int OMSMMCUpdateDialogTheme_updateDialogBackground=0;
        public static final int OMSMMCUpdateDialogTheme_updateDialogCancelButtonStyle=5;
        public static final int OMSMMCUpdateDialogTheme_updateDialogChooseMarketTextViewStyle=2;
        public static final int OMSMMCUpdateDialogTheme_updateDialogCloseButtonStyle=6;
        public static final int OMSMMCUpdateDialogTheme_updateDialogConfirmButtonStyle=4;
        public static final int OMSMMCUpdateDialogTheme_updateDialogContentTextViewStyle=7;
        public static final int OMSMMCUpdateDialogTheme_updateDialogDividerColor=3;
        public static final int OMSMMCUpdateDialogTheme_updateDialogMarketTextViewStyle=8;
        public static final int OMSMMCUpdateDialogTheme_updateDialogTitleTextViewStyle=1;
        /**  Attributes that can be used with a PullToRefresh.
           @see #PullToRefresh_adapterViewBackground
           @see #PullToRefresh_headerBackground
           @see #PullToRefresh_headerTextColor
           @see #PullToRefresh_refresh_mode
         */
        public static final int[] PullToRefresh={
            0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a };
        public static final int PullToRefresh_adapterViewBackground=0;
        public static final int PullToRefresh_headerBackground=1;
        public static final int PullToRefresh_headerTextColor=2;
        public static final int PullToRefresh_refresh_mode=3;
        /**  Attributes that can be used with a com_facebook_friend_picker_fragment.
           @see #com_facebook_friend_picker_fragment_multi_select
         */
        public static final int[] com_facebook_friend_picker_fragment={
            0x7f010054 };
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        /**  Attributes that can be used with a com_facebook_login_view.
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_fetch_user_info
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view={
            0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c };
        public static final int com_facebook_login_view_confirm_logout=0;
        public static final int com_facebook_login_view_fetch_user_info=1;
        public static final int com_facebook_login_view_login_text=2;
        public static final int com_facebook_login_view_logout_text=3;
        /**  Attributes that can be used with a com_facebook_picker_fragment.
           @see #com_facebook_picker_fragment_done_button_background
           @see #com_facebook_picker_fragment_done_button_text
           @see #com_facebook_picker_fragment_extra_fields
           @see #com_facebook_picker_fragment_show_pictures
           @see #com_facebook_picker_fragment_show_title_bar
           @see #com_facebook_picker_fragment_title_bar_background
           @see #com_facebook_picker_fragment_title_text
         */
        public static final int[] com_facebook_picker_fragment={
            0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053 };
        public static final int com_facebook_picker_fragment_done_button_background=6;
        public static final int com_facebook_picker_fragment_done_button_text=4;
        public static final int com_facebook_picker_fragment_extra_fields=1;
        public static final int com_facebook_picker_fragment_show_pictures=0;
        public static final int com_facebook_picker_fragment_show_title_bar=2;
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        public static final int com_facebook_picker_fragment_title_text=3;
        /**  Attributes that can be used with a com_facebook_place_picker_fragment.
           @see #com_facebook_place_picker_fragment_radius_in_meters
           @see #com_facebook_place_picker_fragment_results_limit
           @see #com_facebook_place_picker_fragment_search_text
           @see #com_facebook_place_picker_fragment_show_search_box
         */
        public static final int[] com_facebook_place_picker_fragment={
            0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058 };
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        public static final int com_facebook_place_picker_fragment_search_text=2;
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
        /**  Attributes that can be used with a com_facebook_profile_picture_view.
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view={
            0x7f01005d, 0x7f01005e };
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        public static final int com_facebook_profile_picture_view_preset_size=0;
    }
}
