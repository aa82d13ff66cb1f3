package com.fenvolin.jalbelor.base.resources;

/** @generated */
public final class R {

  public static final class anim {
    /** @generated */
    private anim() {
    }

    /** @generated */
    public static final int dialog_animation_in = 0x5e010000;

    /** @generated */
    public static final int dialog_animation_out = 0x5e010001;

    /** @generated */
    public static final int fade_in = 0x5e010002;

    /** @generated */
    public static final int fade_out = 0x5e010003;

    /** @generated */
    public static final int in_lefttoright = 0x5e010004;

    /** @generated */
    public static final int menu_animation_in = 0x5e010005;

    /** @generated */
    public static final int menu_animation_out = 0x5e010006;

    /** @generated */
    public static final int out_righttoleft = 0x5e010007;

    /** @generated */
    public static final int push_bottom_in = 0x5e010008;

    /** @generated */
    public static final int push_bottom_out = 0x5e010009;

    /** @generated */
    public static final int push_left_in = 0x5e01000a;

    /** @generated */
    public static final int push_right_out = 0x5e01000b;
  }

  public static final class color {
    /** @generated */
    private color() {
    }

    /** @generated */
    public static final int add_picture_bg_color = 0x5e030000;

    /** @generated */
    public static final int app_pop_line_color = 0x5e030001;

    /** @generated */
    public static final int black = 0x5e030002;

    /** @generated */
    public static final int contents_text = 0x5e030003;

    /** @generated */
    public static final int dark = 0x5e030004;

    /** @generated */
    public static final int green = 0x5e030005;

    /** @generated */
    public static final int half_transparent_bg = 0x5e030006;

    /** @generated */
    public static final int main_page_mask = 0x5e030007;

    /** @generated */
    public static final int nocolor = 0x5e030008;

    /** @generated */
    public static final int pager_tab_text_color_selector = 0x5e030009;

    /** @generated */
    public static final int possible_result_points = 0x5e03000a;

    /** @generated */
    public static final int pressed_overlay = 0x5e03000b;

    /** @generated */
    public static final int red = 0x5e03000c;

    /** @generated */
    public static final int result_points = 0x5e03000d;

    /** @generated */
    public static final int result_view = 0x5e03000e;

    /** @generated */
    public static final int text_accent = 0x5e030013;

    /** @generated */
    public static final int text_accent_pressed_white = 0x5e030014;

    /** @generated */
    public static final int text_black = 0x5e030015;

    /** @generated */
    public static final int text_white = 0x5e030016;

    /** @generated */
    public static final int textview = 0x5e030017;

    /** @generated */
    public static final int transparent = 0x5e030018;

    /** @generated */
    public static final int ui_comp_tv_color = 0x5e030019;

    /** @generated */
    public static final int viewfinder_frame = 0x5e03001a;

    /** @generated */
    public static final int viewfinder_laser = 0x5e03001b;

    /** @generated */
    public static final int viewfinder_mask = 0x5e03001c;

    /** @generated */
    public static final int wd_background_color_gray = 0x5e03001d;

    /** @generated */
    public static final int wd_color_101 = 0x5e03001e;

    /** @generated */
    public static final int wd_color_102 = 0x5e03001f;

    /** @generated */
    public static final int wd_color_103 = 0x5e030020;

    /** @generated */
    public static final int wd_color_201 = 0x5e030021;

    /** @generated */
    public static final int wd_color_202 = 0x5e030022;

    /** @generated */
    public static final int wd_color_203 = 0x5e030023;

    /** @generated */
    public static final int wd_color_204 = 0x5e030024;

    /** @generated */
    public static final int wd_color_205 = 0x5e030025;

    /** @generated */
    public static final int wd_color_301 = 0x5e030026;

    /** @generated */
    public static final int wd_color_302 = 0x5e030027;

    /** @generated */
    public static final int wd_color_303 = 0x5e030028;

    /** @generated */
    public static final int wd_color_304 = 0x5e030029;

    /** @generated */
    public static final int wd_color_305 = 0x5e03002a;

    /** @generated */
    public static final int wd_color_306 = 0x5e03002b;

    /** @generated */
    public static final int wd_color_307 = 0x5e03002c;

    /** @generated */
    public static final int wd_color_form = 0x5e03002d;

    /** @generated */
    public static final int wd_color_tele = 0x5e03002e;

    /** @generated */
    public static final int wd_font_btn_color_red = 0x5e03002f;

    /** @generated */
    public static final int wd_font_color_black = 0x5e030030;

    /** @generated */
    public static final int wd_font_color_black222222 = 0x5e030031;

    /** @generated */
    public static final int wd_font_color_black30 = 0x5e030032;

    /** @generated */
    public static final int wd_font_color_black54 = 0x5e030033;

    /** @generated */
    public static final int wd_font_color_black737373 = 0x5e030034;

    /** @generated */
    public static final int wd_font_color_black80 = 0x5e030035;

    /** @generated */
    public static final int wd_font_color_black87 = 0x5e030036;

    /** @generated */
    public static final int wd_font_color_black90 = 0x5e030037;

    /** @generated */
    public static final int wd_font_color_disable = 0x5e030038;

    /** @generated */
    public static final int wd_font_color_gray = 0x5e030039;

    /** @generated */
    public static final int wd_font_color_red = 0x5e03003a;

    /** @generated */
    public static final int wd_font_color_white60 = 0x5e03003b;

    /** @generated */
    public static final int wd_green_color = 0x5e03003c;

    /** @generated */
    public static final int wd_main_bg_color = 0x5e03003d;

    /** @generated */
    public static final int wd_order_red = 0x5e03003e;

    /** @generated */
    public static final int wd_order_state2_black = 0x5e03003f;

    /** @generated */
    public static final int wd_pop_text_color = 0x5e030040;

    /** @generated */
    public static final int wd_rim_color_gray = 0x5e030041;

    /** @generated */
    public static final int wd_rim_color_red = 0x5e030042;

    /** @generated */
    public static final int wd_stats_bg_color1 = 0x5e030043;

    /** @generated */
    public static final int wd_stats_font_color1 = 0x5e030044;

    /** @generated */
    public static final int wd_stats_font_color3 = 0x5e030045;

    /** @generated */
    public static final int wd_stats_font_color4 = 0x5e030046;

    /** @generated */
    public static final int wd_stats_line_color1 = 0x5e030047;

    /** @generated */
    public static final int wd_qualator_notes_color1 = 0x5e030048;

    /** @generated */
    public static final int white = 0x5e030049;
  }

  public static final class dimen {
    /** @generated */
    private dimen() {
    }

    /** @generated */
    public static final int border_width = 0x5e040000;

    /** @generated */
    public static final int btn_round_corner = 0x5e040001;

    /** @generated */
    public static final int default_status_height = 0x5e040002;

    /** @generated */
    public static final int goods_img_frame_padding_bottom = 0x5e040003;

    /** @generated */
    public static final int goods_img_frame_padding_left = 0x5e040004;

    /** @generated */
    public static final int goods_img_frame_padding_right = 0x5e040005;

    /** @generated */
    public static final int goods_img_frame_padding_top = 0x5e040006;

    /** @generated */
    public static final int pop_item_height = 0x5e040007;

    /** @generated */
    public static final int shop_server_item_gap = 0x5e040008;

    /** @generated */
    public static final int shop_server_item_witdth = 0x5e040009;

    /** @generated */
    public static final int shop_server_row_gap = 0x5e04000a;

    /** @generated */
    public static final int title_button_height = 0x5e04000c;

    /** @generated */
    public static final int wd_font_1 = 0x5e04000d;

    /** @generated */
    public static final int wd_font_11 = 0x5e04000e;

    /** @generated */
    public static final int wd_font_12 = 0x5e04000f;

    /** @generated */
    public static final int wd_font_3 = 0x5e040010;

    /** @generated */
    public static final int wd_font_4 = 0x5e040011;

    /** @generated */
    public static final int wd_font_5 = 0x5e040012;

    /** @generated */
    public static final int wd_font_6 = 0x5e040013;

    /** @generated */
    public static final int wd_font_7 = 0x5e040014;

    /** @generated */
    public static final int wd_font_8 = 0x5e040015;

    /** @generated */
    public static final int wd_font_9 = 0x5e040016;

    /** @generated */
    public static final int wd_font_l = 0x5e040017;

    /** @generated */
    public static final int wd_font_m = 0x5e040018;

    /** @generated */
    public static final int wd_font_s = 0x5e040019;

    /** @generated */
    public static final int wd_font_xl = 0x5e04001a;

    /** @generated */
    public static final int wd_font_xl2 = 0x5e04001b;

    /** @generated */
    public static final int wd_font_xxl = 0x5e04001c;

    /** @generated */
    public static final int wd_height_long_button = 0x5e04001d;

    /** @generated */
    public static final int wd_height_nav_bar = 0x5e04001e;

    /** @generated */
    public static final int wd_height_status_bar = 0x5e04001f;

    /** @generated */
    public static final int wd_height_sub_nav_bar = 0x5e040020;

    /** @generated */
    public static final int wd_height_tab = 0x5e040021;

    /** @generated */
    public static final int wd_height_tab_bar = 0x5e040022;

    /** @generated */
    public static final int wd_padding_around_1 = 0x5e040023;

    /** @generated */
    public static final int wd_padding_around_2 = 0x5e040024;

    /** @generated */
    public static final int wd_padding_around_3 = 0x5e040025;

    /** @generated */
    public static final int wd_padding_around_4 = 0x5e040026;

    /** @generated */
    public static final int wd_padding_edge = 0x5e040027;

    /** @generated */
    public static final int wd_padding_form_top = 0x5e040028;

    /** @generated */
    public static final int wd_padding_horizontal_1 = 0x5e040029;

    /** @generated */
    public static final int wd_padding_horizontal_2 = 0x5e04002a;

    /** @generated */
    public static final int wd_padding_horizontal_3 = 0x5e04002b;

    /** @generated */
    public static final int wd_padding_horizontal_4 = 0x5e04002c;

    /** @generated */
    public static final int wd_padding_vertical_1 = 0x5e04002d;

    /** @generated */
    public static final int wd_padding_vertical_2 = 0x5e04002e;

    /** @generated */
    public static final int wd_padding_vertical_3 = 0x5e04002f;

    /** @generated */
    public static final int wd_padding_vertical_4 = 0x5e040030;

    /** @generated */
    public static final int wd_padding_vertical_5 = 0x5e040031;

    /** @generated */
    public static final int wd_stats_font_size2 = 0x5e040032;

    /** @generated */
    public static final int wd_stats_height_tab = 0x5e040033;

    /** @generated */
    public static final int wd_stats_icon_size3 = 0x5e040034;

    /** @generated */
    public static final int wd_thin_line = 0x5e040035;
  }

  public static final class drawable {
    /** @generated */
    private drawable() {
    }

    /** @generated */
    public static final int app_pop_bj1 = 0x5e050000;

    /** @generated */
    public static final int app_pop_bj2 = 0x5e050001;

    /** @generated */
    public static final int bg_text_trans_selector = 0x5e050003;

    /** @generated */
    public static final int bg_title_button_tab_left_shape = 0x5e050004;

    /** @generated */
    public static final int bg_title_button_tab_left_shape_onclick = 0x5e050005;

    /** @generated */
    public static final int bg_title_button_tab_right_shape = 0x5e050006;

    /** @generated */
    public static final int bg_title_button_tab_right_shape_onclick = 0x5e050007;

    /** @generated */
    public static final int bg_topbar_shadow = 0x5e050008;

    /** @generated */
    public static final int bg_trans_selector = 0x5e050009;

    /** @generated */
    public static final int bg_white_selector = 0x5e05000a;

    /** @generated */
    public static final int btn_accent_round_corners = 0x5e05000b;

    /** @generated */
    public static final int btn_accent_round_corners_default = 0x5e05000c;

    /** @generated */
    public static final int btn_accent_round_corners_disable = 0x5e05000d;

    /** @generated */
    public static final int btn_accent_round_corners_pressed = 0x5e05000e;

    /** @generated */
    public static final int btn_white_round_corners = 0x5e05000f;

    /** @generated */
    public static final int btn_white_round_corners_accent_border = 0x5e050010;

    /** @generated */
    public static final int btn_white_round_corners_accent_border_default = 0x5e050011;

    /** @generated */
    public static final int btn_white_round_corners_accent_border_disable = 0x5e050012;

    /** @generated */
    public static final int btn_white_round_corners_accent_border_pressed = 0x5e050013;

    /** @generated */
    public static final int btn_white_round_corners_default = 0x5e050014;

    /** @generated */
    public static final int btn_white_round_corners_disable = 0x5e050015;

    /** @generated */
    public static final int btn_white_round_corners_gray_border = 0x5e050016;

    /** @generated */
    public static final int btn_white_round_corners_gray_border_default = 0x5e050017;

    /** @generated */
    public static final int btn_white_round_corners_gray_border_disable = 0x5e050018;

    /** @generated */
    public static final int btn_white_round_corners_gray_border_pressed = 0x5e050019;

    /** @generated */
    public static final int btn_white_round_corners_pressed = 0x5e05001a;

    /** @generated */
    public static final int ic_action_close = 0x5e05001b;

    /** @generated */
    public static final int ic_dialog_close = 0x5e05001c;

    /** @generated */
    public static final int ic_kdwd_arrow_right = 0x5e05001d;

    /** @generated */
    public static final int ic_kdwd_bt_gray = 0x5e05001e;

    /** @generated */
    public static final int ic_kdwd_checkbox_bg1 = 0x5e05001f;

    /** @generated */
    public static final int ic_kdwd_checkbox_ios_bg = 0x5e050020;

    /** @generated */
    public static final int ic_kdwd_ios_switch_off = 0x5e050021;

    /** @generated */
    public static final int ic_kdwd_ios_switch_on = 0x5e050022;

    /** @generated */
    public static final int ic_kdwd_red = 0x5e050023;

    /** @generated */
    public static final int ic_kdwd_small_checkbox_selected = 0x5e050024;

    /** @generated */
    public static final int ic_kdwd_small_checkbox_unselected = 0x5e050025;

    /** @generated */
    public static final int ic_kdwd_wd_button_1 = 0x5e050026;

    /** @generated */
    public static final int ic_kdwd_wd_button_2 = 0x5e050027;

    /** @generated */
    public static final int ic_kdwd_wd_button_3 = 0x5e050028;

    /** @generated */
    public static final int ic_kdwd_wd_button_4 = 0x5e050029;

    /** @generated */
    public static final int ic_kdwd_wd_button_5 = 0x5e05002a;

    /** @generated */
    public static final int ic_kdwd_wd_button_6 = 0x5e05002b;

    /** @generated */
    public static final int wd_scrollbar_vertical = 0x5e050050;
  }

  public static final class style {
    /** @generated */
    private style() {
    }

    /** @generated */
    public static final int WDTheme_Widget_Button_Accent = 0x5e090000;

    /** @generated */
    public static final int WDTheme_Widget_Button_White = 0x5e090001;

    /** @generated */
    public static final int WDTheme_Widget_Button_White_Border_Accent = 0x5e090002;

    /** @generated */
    public static final int WDTheme_Widget_Button_White_Border_Gray = 0x5e090003;
  }

  public static final class string {
    /** @generated */
    private string() {
    }

    /** @generated */
    public static final int BASE_COPY_DATA_FAIL = 0x5e080000;

    /** @generated */
    public static final int BASE_COPY_LINK_SUCCESS = 0x5e080001;

    /** @generated */
    public static final int WDSTR_COM_CANCEL = 0x5e080002;

    /** @generated */
    public static final int WDSTR_COM_CLOSE = 0x5e080003;

    /** @generated */
    public static final int WDSTR_COM_CONFIRM = 0x5e080004;

    /** @generated */
    public static final int WDSTR_COM_CONFIRM2 = 0x5e080005;

    /** @generated */
    public static final int WDSTR_COM_COPY = 0x5e080006;

    /** @generated */
    public static final int WDSTR_COM_COPY_LINK = 0x5e080007;

    /** @generated */
    public static final int WDSTR_COM_CURRENCY_SYMBOL = 0x5e080008;

    /** @generated */
    public static final int WDSTR_COM_DEL = 0x5e080009;

    /** @generated */
    public static final int WDSTR_COM_DONE = 0x5e08000a;

    /** @generated */
    public static final int WDSTR_COM_IGNORE = 0x5e08000b;

    /** @generated */
    public static final int WDSTR_COM_IM = 0x5e08000c;

    /** @generated */
    public static final int WDSTR_COM_IMAGE = 0x5e08000d;

    /** @generated */
    public static final int WDSTR_COM_IMAGE_SAVE = 0x5e08000e;

    /** @generated */
    public static final int WDSTR_COM_LOADING = 0x5e08000f;

    /** @generated */
    public static final int WDSTR_COM_NEXT = 0x5e080010;

    /** @generated */
    public static final int WDSTR_COM_NOTIP = 0x5e080011;

    /** @generated */
    public static final int WDSTR_COM_NOTIP_NEXT = 0x5e080012;

    /** @generated */
    public static final int WDSTR_COM_OK = 0x5e080013;

    /** @generated */
    public static final int WDSTR_COM_OTHER = 0x5e080014;

    /** @generated */
    public static final int WDSTR_COM_PLEASE_WAITING = 0x5e080015;

    /** @generated */
    public static final int WDSTR_COM_PREVIEW = 0x5e080016;

    /** @generated */
    public static final int WDSTR_COM_QQ_FRIEND = 0x5e080017;

    /** @generated */
    public static final int WDSTR_COM_QUIT = 0x5e080018;

    /** @generated */
    public static final int WDSTR_COM_QZONE = 0x5e080019;

    /** @generated */
    public static final int WDSTR_COM_RELOGIN = 0x5e08001a;

    /** @generated */
    public static final int WDSTR_COM_REMEMBER = 0x5e08001b;

    /** @generated */
    public static final int WDSTR_COM_RETRY = 0x5e08001c;

    /** @generated */
    public static final int WDSTR_COM_SEND = 0x5e08001d;

    /** @generated */
    public static final int WDSTR_COM_SHARE = 0x5e08001e;

    /** @generated */
    public static final int WDSTR_COM_SHARE_TIP = 0x5e08001f;

    /** @generated */
    public static final int WDSTR_COM_SHARE_TITLE = 0x5e080020;

    /** @generated */
    public static final int WDSTR_COM_SHEAR_CONTENT_ALL_ILLEAGLE = 0x5e080021;

    /** @generated */
    public static final int WDSTR_COM_SMS = 0x5e080022;

    /** @generated */
    public static final int WDSTR_COM_SMS_SHARE = 0x5e080023;

    /** @generated */
    public static final int WDSTR_COM_TEMPNO = 0x5e080024;

    /** @generated */
    public static final int WDSTR_COM_TO_WE_CHAT = 0x5e080025;

    /** @generated */
    public static final int WDSTR_COM_UPDATE = 0x5e080026;

    /** @generated */
    public static final int WDSTR_COM_UPLOADING_IMG = 0x5e080027;

    /** @generated */
    public static final int WDSTR_COM_WEIBO = 0x5e080028;

    /** @generated */
    public static final int WDSTR_COM_QUALATOR = 0x5e080029;

    /** @generated */
    public static final int WDSTR_COM_WEIXIN = 0x5e08002a;

    /** @generated */
    public static final int WDSTR_COM_WEIXIN_L = 0x5e08002b;

    /** @generated */
    public static final int WDSTR_COM_WEIXIN_P = 0x5e08002c;

    /** @generated */
    public static final int WDSTR_COM_WEIXIN_P_L = 0x5e08002d;

    /** @generated */
    public static final int WDSTR_CUSTOMER_ADD_TAG_TIP = 0x5e08002e;

    /** @generated */
    public static final int WDSTR_CUSTOMER_ADD_TAG_TIP1 = 0x5e08002f;

    /** @generated */
    public static final int WDSTR_CUSTOMER_ADD_TAG_TITLE = 0x5e080030;

    /** @generated */
    public static final int WDSTR_CUSTOMER_EDIT_TAG_TITLE = 0x5e080031;

    /** @generated */
    public static final int WDSTR_CUSTOMER_MY_TAG = 0x5e080032;

    /** @generated */
    public static final int WDSTR_CUSTOMER_OPRATE_ADD_TAG = 0x5e080033;

    /** @generated */
    public static final int WDSTR_CUSTOMER_SYSTEM_TAG = 0x5e080034;

    /** @generated */
    public static final int WDSTR_CUSTOMER_TAG_TOO_LONG = 0x5e080035;

    /** @generated */
    public static final int WDSTR_CUSTOMER_TAG_TOO_MUCH = 0x5e080036;

    /** @generated */
    public static final int WDSTR_DISTRIBUTOR_TITLE = 0x5e080037;

    /** @generated */
    public static final int WDSTR_DOWNLOAD_PIC_FAIL = 0x5e080038;

    /** @generated */
    public static final int WDSTR_ERROR_BAD_URL_DESCRIPTION = 0x5e080039;

    /** @generated */
    public static final int WDSTR_ERROR_BAD_URL_TITLE = 0x5e08003a;

    /** @generated */
    public static final int WDSTR_ERROR_LOAD_IMAGE_FAIL = 0x5e08003b;

    /** @generated */
    public static final int WDSTR_ERROR_NET_FAIL = 0x5e08003c;

    /** @generated */
    public static final int WDSTR_ERROR_NET_FAIL_DESCRIPTION = 0x5e08003d;

    /** @generated */
    public static final int WDSTR_ERROR_NET_FAIL_TITLE = 0x5e08003e;

    /** @generated */
    public static final int WDSTR_ERROR_RETRY_LOAD = 0x5e08003f;

    /** @generated */
    public static final int WDSTR_ERROR_SHARE_PARAM_ERROR = 0x5e080040;

    /** @generated */
    public static final int WDSTR_MYSHOP_ALL_PICTURE_TEXT = 0x5e080041;

    /** @generated */
    public static final int WDSTR_MYSHOP_BROWSE_IMAGE_TITLE = 0x5e080042;

    /** @generated */
    public static final int WDSTR_MYSHOP_DELETE_TAG_DESC = 0x5e080043;

    /** @generated */
    public static final int WDSTR_MYSHOP_DELETE_TAG_TITLE = 0x5e080044;

    /** @generated */
    public static final int WDSTR_MYSHOP_GOODS_PIC = 0x5e080045;

    /** @generated */
    public static final int WDSTR_MYSHOP_SELECTED_NUMS = 0x5e080046;

    /** @generated */
    public static final int WDSTR_MYSHOP_SELECT_NE_PICTURE = 0x5e080047;

    /** @generated */
    public static final int WDSTR_NOFOUND_WECHAT = 0x5e080048;

    /** @generated */
    public static final int WDSTR_SETTING_TAOBAO_MOVING = 0x5e080049;

    /** @generated */
    public static final int WDSTR_WARN_ARRANGE_MEMORY = 0x5e08004a;

    /** @generated */
    public static final int WDSTR_WARN_BARCODE_GOODS_REPLACE = 0x5e08004b;

    /** @generated */
    public static final int WDSTR_WARN_BAR_CODE_NUM = 0x5e08004c;

    /** @generated */
    public static final int WDSTR_WARN_CAMERA_EXCEPTION = 0x5e08004d;

    /** @generated */
    public static final int WDSTR_WARN_CLIPBOARD_FAIL = 0x5e08004e;

    /** @generated */
    public static final int WDSTR_WARN_CLIPBOARD_SUCCESS = 0x5e08004f;

    /** @generated */
    public static final int WDSTR_WARN_DOWNING = 0x5e080050;

    /** @generated */
    public static final int WDSTR_WARN_EQUIPMENT_CANNOT_EMAIL = 0x5e080051;

    /** @generated */
    public static final int WDSTR_WARN_EQUIPMENT_CANNOT_SMS = 0x5e080052;

    /** @generated */
    public static final int WDSTR_WARN_EQUIPMENT_CANNOT_TEL = 0x5e080053;

    /** @generated */
    public static final int WDSTR_WARN_GPS_LICENSE = 0x5e080054;

    /** @generated */
    public static final int WDSTR_WARN_HAVE_ERROR_PIC = 0x5e080055;

    /** @generated */
    public static final int WDSTR_WARN_IMAGE_SAVE_FAILED = 0x5e080056;

    /** @generated */
    public static final int WDSTR_WARN_IM_BE_KICK = 0x5e080057;

    /** @generated */
    public static final int WDSTR_WARN_LOGOUT = 0x5e080058;

    /** @generated */
    public static final int WDSTR_WARN_NO_CAMERA = 0x5e080059;

    /** @generated */
    public static final int WDSTR_WARN_NO_FIND_GOODS = 0x5e08005a;

    /** @generated */
    public static final int WDSTR_WARN_NO_SDCARD = 0x5e08005b;

    /** @generated */
    public static final int WDSTR_WARN_SELECT_PHOTO_NUM = 0x5e08005c;

    /** @generated */
    public static final int WDSTR_WARN_SELECT_PIC_FAIL = 0x5e08005d;

    /** @generated */
    public static final int WDSTR_WARN_SHARE_FAIL = 0x5e08005e;

    /** @generated */
    public static final int WDSTR_WARN_SHARE_FAILED = 0x5e08005f;

    /** @generated */
    public static final int WDSTR_WARN_SHARE_LOAD_IMAGE_FAIL = 0x5e080060;

    /** @generated */
    public static final int WDSTR_WARN_SHARE_OUT_MEMORY = 0x5e080061;

    /** @generated */
    public static final int WDSTR_WARN_SHARE_SUCCESS = 0x5e080062;

    /** @generated */
    public static final int WDSTR_WARN_TAKE_CARE = 0x5e080063;

    /** @generated */
    public static final int WDSTR_WARN_UPDATE_FAIL = 0x5e080064;

    /** @generated */
    public static final int WDSTR_WARN_UPDATE_MSG = 0x5e080065;

    /** @generated */
    public static final int WDSTR_WARN_UPDATE_TITLE = 0x5e080066;

    /** @generated */
    public static final int WDSTR_WARN_UPDATING = 0x5e080067;

    /** @generated */
    public static final int WDSTR_WARN_WEIBO_NO_INSTALLED = 0x5e080068;

    /** @generated */
    public static final int WDSTR_WARN_WEIXIN_SHARE_FAIL = 0x5e080069;

    /** @generated */
    public static final int WDSTR_WARN_WEIXIN_VERSION_TOO_LOW = 0x5e08006a;

    /** @generated */
    public static final int app_com_continue = 0x5e08006b;

    /** @generated */
    public static final int app_com_continue_visit = 0x5e08006c;

    /** @generated */
    public static final int app_com_cover_setting = 0x5e08006d;

    /** @generated */
    public static final int app_com_load_card_failed = 0x5e08006e;

    /** @generated */
    public static final int app_com_refresh = 0x5e08006f;

    /** @generated */
    public static final int app_com_save_image_failed = 0x5e080070;

    /** @generated */
    public static final int app_com_save_image_succeed = 0x5e080071;

    /** @generated */
    public static final int app_name = 0x5e080072;

    /** @generated */
    public static final int app_warn_extern_url_visit = 0x5e080073;

    /** @generated */
    public static final int base_sort_dialog_letter = 0x5e080074;

    /** @generated */
    public static final int base_webview_reprint = 0x5e080075;

    /** @generated */
    public static final int base_webview_share = 0x5e080076;

    /** @generated */
    public static final int crm_im_anonymous_hint = 0x5e080077;

    /** @generated */
    public static final int crm_im_faild_hint = 0x5e080078;

    /** @generated */
    public static final int flurry_020329 = 0x5e080079;

    /** @generated */
    public static final int flurry_020330 = 0x5e08007a;

    /** @generated */
    public static final int flurry_020838 = 0x5e08007b;

    /** @generated */
    public static final int flurry_020839 = 0x5e08007c;

    /** @generated */
    public static final int flurry_020845 = 0x5e08007d;

    /** @generated */
    public static final int flurry_023213 = 0x5e08007e;

    /** @generated */
    public static final int flurry_023214 = 0x5e08007f;

    /** @generated */
    public static final int flurry_023215 = 0x5e080080;

    /** @generated */
    public static final int flurry_050509 = 0x5e080081;

    /** @generated */
    public static final int flurry_050510 = 0x5e080082;

    /** @generated */
    public static final int flurry_050510_MY_TAG = 0x5e080083;

    /** @generated */
    public static final int flurry_050510_NEW_ADD = 0x5e080084;

    /** @generated */
    public static final int flurry_050510_SYS_TAG = 0x5e080085;

    /** @generated */
    public static final int flurry_050511 = 0x5e080086;

    /** @generated */
    public static final int flurry_090700 = 0x5e080087;

    /** @generated */
    public static final int flurry_090800 = 0x5e080088;

    /** @generated */
    public static final int flurry_090801 = 0x5e080089;

    /** @generated */
    public static final int flurry_090802 = 0x5e08008a;

    /** @generated */
    public static final int flurry_130400 = 0x5e0800a5;

    /** @generated */
    public static final int flurry_170000 = 0x5e0800a6;

    /** @generated */
    public static final int flurry_190001 = 0x5e0800a7;

    /** @generated */
    public static final int flurry_201000 = 0x5e0800a8;

    /** @generated */
    public static final int flurry_201001 = 0x5e0800a9;

    /** @generated */
    public static final int flurry_201002 = 0x5e0800aa;

    /** @generated */
    public static final int flurry_201003 = 0x5e0800ab;

    /** @generated */
    public static final int flurry_300006 = 0x5e0800ac;

    /** @generated */
    public static final int flurry_300007 = 0x5e0800ad;

    /** @generated */
    public static final int flurry_300008 = 0x5e0800ae;

    /** @generated */
    public static final int flurry_400205 = 0x5e0800af;

    /** @generated */
    public static final int flurry_900005 = 0x5e0800b0;

    /** @generated */
    public static final int icf_add01 = 0x5e0800b1;

    /** @generated */
    public static final int icf_back01 = 0x5e0800b2;

    /** @generated */
    public static final int icf_bianji_fenlei01 = 0x5e0800b3;

    /** @generated */
    public static final int icf_biji01 = 0x5e0800b4;

    /** @generated */
    public static final int icf_delete01 = 0x5e0800b5;

    /** @generated */
    public static final int icf_failed01 = 0x5e0800b6;

    /** @generated */
    public static final int icf_go01 = 0x5e0800b7;

    /** @generated */
    public static final int icf_huodong01 = 0x5e0800b8;

    /** @generated */
    public static final int icf_jiandiao01 = 0x5e0800b9;

    /** @generated */
    public static final int icf_link01 = 0x5e0800ba;

    /** @generated */
    public static final int icf_load01 = 0x5e0800bb;

    /** @generated */
    public static final int icf_move01 = 0x5e0800bc;

    /** @generated */
    public static final int icf_notice01 = 0x5e0800bd;

    /** @generated */
    public static final int icf_piliang01 = 0x5e0800be;

    /** @generated */
    public static final int icf_qr01 = 0x5e0800bf;

    /** @generated */
    public static final int icf_search01 = 0x5e0800c0;

    /** @generated */
    public static final int icf_shangjia01 = 0x5e0800c1;

    /** @generated */
    public static final int icf_share01 = 0x5e0800c2;

    /** @generated */
    public static final int icf_share_android = 0x5e0800c3;

    /** @generated */
    public static final int icf_success01 = 0x5e0800c4;

    /** @generated */
    public static final int icf_transport01 = 0x5e0800c5;

    /** @generated */
    public static final int icf_tuiguang01 = 0x5e0800c6;

    /** @generated */
    public static final int icf_tuiguang_01 = 0x5e0800c7;

    /** @generated */
    public static final int icf_view01 = 0x5e0800c8;

    /** @generated */
    public static final int icf_wechat01 = 0x5e0800c9;

    /** @generated */
    public static final int icf_write01 = 0x5e0800ca;

    /** @generated */
    public static final int icf_xiaochengxu = 0x5e0800cb;

    /** @generated */
    public static final int icf_zhuangxiu01 = 0x5e0800cc;

    /** @generated */
    public static final int list_footer_more_text = 0x5e0800cd;

    /** @generated */
    public static final int sm_myshop_edit_address_tip = 0x5e0800ce;

    /** @generated */
    public static final int sm_myshop_goods_preview = 0x5e0800cf;

    /** @generated */
    public static final int sm_warn_no_found_weixin = 0x5e0800d0;

    /** @generated */
    public static final int warn_cancel_edit = 0x5e0800d5;

    /** @generated */
    public static final int warn_pay_status_unknown = 0x5e0800d6;
  }
}
