package com.calbedor.taihang;

public final class R {
    public static final class styleable {
         
        public static final int[] AutofitTextView = {
            R.attr.minTextSize, R.attr.precision, 
            R.attr.sizeToFit 
        };
        
        public static final int AutofitTextView_minTextSize = 0;
        
        public static final int AutofitTextView_precision = 1;
        /**
         * Attribute that specifies whether the text should be automatically sized to fit inside the view. 
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * 
         * <p>This may also be a reference to a resource (in the form 
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or 
         * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") 
         * containing a value of this type.
         * 
         * @see #minTextSize
         * @see #precision
         */
        public static final int AutofitTextView_sizeToFit = 2;
        
        
        public static final int[] CustomSwitchButton = {
				R.attr.thumb, R.attr.track, R.attr.textOn, R.attr.textOff,
				R.attr.thumbTextPadding, R.attr.switchTextAppearance,
				R.attr.switchMinWidth, R.attr.switchPadding };
		public static final int[] Switch_Style = { R.attr.switchStyle };
		public static final int[] TextAppearance = {
				R.attr.textColor, R.attr.textSize, R.attr.textStyle,
				R.attr.typeface, R.attr.textColorHighlight,
				R.attr.textColorHint, R.attr.textColorLink, R.attr.textAllCaps };
		/**
         * Drawable用于自定义的开关样式。它根据它的状态中选择适当的背景图
         * <p>
         * 必须是一个对drawable资源的引用（例如，”<code>@[<i>package</i>:]drawable/<i>drawableresource</i></code>”） 或另一个颜色引用
         * （例如，”<code>@[<i>package</i>:]color/<i>colorresource</i></code>”）。
         * 这可能也是一个资源引用
         * （”<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>”）
         * 或主题属性 （”<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>”）
         * 它的任一个值为此类型.
         */
        public static final int Switch_Style_switchStyle = 0;
        
        public static final int CustomSwitchButton_thumb = 0;
		public static final int CustomSwitchButton_track = 1;
		public static final int CustomSwitchButton_textOn = 2;
		public static final int CustomSwitchButton_textOff = 3;
		public static final int CustomSwitchButton_thumbTextPadding = 4;
		public static final int CustomSwitchButton_switchTextAppearance = 5;
		public static final int CustomSwitchButton_switchMinWidth = 6;
		public static final int CustomSwitchButton_switchPadding = 7;
		/**
         * 可以是0x000，表示正常的，0x001表示粗体或对0x002表示斜体，或者两者的组合叠加.这可能是一个引用
         * （"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"）containing a value of this type.
         *
         * @see #textColor
         * @see #textSize
         * @see #textColorHighlight
         * @see #textColorHint
         * @see #textColorLink
         * @see #textAllCaps
         * @see #typeface
         */
        public static final int TextAppearance_textStyle = 2;
        /**
         * 可以是normal, sans, serif, 或monospace 。在drawable资源中使
         * typeface属性，它也可能是一个粗体或prop_id:引用标记， 定义在其他地方，使用typeface属性名在attr文件
         *
         * @see #textColor
         * @see #textSize
         * @see #textStyle
         * @see #textColorHighlight
         * @see #textColorHint
         * @see #textColorLink
         * @see #textAllCaps
         */
        public static final int TextAppearance_typeface = 3;

		
		public static final int TextAppearance_textColor = 0;
		public static final int TextAppearance_textSize = 1;
		public static final int TextAppearance_textColorHighlight = 4;
		public static final int TextAppearance_textColorHint = 5;
		public static final int TextAppearance_textColorLink = 6;
		/**
         * 构成text字体的所有大写字母。
         * <p>
         * 用法:
         *
         *     <pre> &lt;TextView
         *         android:layout_width="wrap_content"
         *         android:layout_height="wrap_content"
         *         android:textAllCaps="true" /></pre>
         *
         * @see #textColor
         * @see #textSize
         * @see #textStyle
         * @see #typeface
         * @see #textColorHighlight
         * @see #textColorHint
         * @see #textColorLink
         */
        public static final int TextAppearance_textAllCaps = 7;

	}
    public static final class style {
		public static final int AnimBottom = 0x7f090000;
		public static final int AppBaseTheme = 0x7f090002;
		public static final int AppTheme = 0x7f090003;
		public static final int AppThemeE = 0x7f090004;
		public static final int HotelDialogStyle = 0x7f090005;
		public static final int PopupAnimation = 0x7f090006;
		public static final int style_login_head = 0x7f090010;
		public static final int style_view_foot_radio = 0x7f090011;
		public static final int style_view_head_image = 0x7f090012;
		public static final int style_view_height_match = 0x7f090013;
		public static final int style_view_side_imageview_logo = 0x7f090014;
		public static final int style_view_weight_height_match = 0x7f090015;
		public static final int style_view_weight_height_wrap = 0x7f090016;
		public static final int style_view_weight_width_match = 0x7f090017;
		public static final int style_view_weight_width_wrap = 0x7f090018;
		public static final int style_view_width_height_match = 0x7f090019;
		public static final int style_view_width_height_wrap = 0x7f09001a;
		public static final int style_view_width_match = 0x7f09001b;
		public static final int style_wenjin_common_line = 0x7f09001c;
		public static final int style_wenjin_height_fill = 0x7f09001d;
		public static final int title_name = 0x7f09001e;
		public static final int back_button_style = 0x7f090008;

		public static final int style_edit_edit = 0x7f09000e;
		public static final int style_edit_liner = 0x7f09000f;
		public static final int style_back_view_right = 0x7f09000d;
		public static final int dir_popup_window_anim = 0x7f09000a;
		public static final int custom_dialog_style = 0x7f090009;

		public static final int normalTheme = 0x7f09000c;
		public static final int nightTheme = 0x7f09000b;
		public static final int Switch = 0x7f090007;
		public static final int Animation_Activity_Translucent_Style = 0x7f090001;


    }

    public static final class menu {
		public static final int menu_wen_jin_main = 0x7f0a0000;

    }

    public static final class mipmap {
		public static final int ic_launcher = 0x7f030000;
    }

    public static final class layout {
		public static final int activity_add_channels = 0x7f040000;
		public static final int activity_bian_min = 0x7f040001;
		public static final int activity_change_mail = 0x7f040002;
		public static final int activity_change_phone = 0x7f040003;
		public static final int activity_change_username = 0x7f040004;
		public static final int activity_check_version = 0x7f040005;
		public static final int activity_ding_yue = 0x7f040006;
		public static final int activity_findpassword_four = 0x7f040007;
		public static final int activity_findpassword_one = 0x7f040008;
		public static final int activity_findpassword_three = 0x7f040009;
		public static final int activity_findpassword_two = 0x7f04000a;
		public static final int activity_get_identify_num = 0x7f04000b;
		public static final int activity_hotcomment_more = 0x7f04000c;
		public static final int activity_inform_content = 0x7f04000d;
		public static final int activity_kan_tu = 0x7f04000e;
		public static final int activity_life_server = 0x7f04000f;
		public static final int activity_main = 0x7f040010;
		public static final int activity_main_first = 0x7f040011;
		public static final int activity_mine = 0x7f040012;
		public static final int activity_mine_collect = 0x7f040013;
		public static final int activity_more_channels = 0x7f040014;
		public static final int activity_my_columns = 0x7f040015;
		public static final int activity_my_columns_edit = 0x7f040016;
		public static final int activity_my_ding_yue = 0x7f040017;
		public static final int activity_my_message = 0x7f040018;
		public static final int activity_news_detail = 0x7f040019;
		public static final int activity_news_out_show = 0x7f04001a;
		public static final int activity_person_setting = 0x7f04001b;
		public static final int activity_psw_change = 0x7f04001c;
		public static final int activity_search_news = 0x7f04001d;
		public static final int activity_search_newsresult = 0x7f04001e;
		public static final int activity_setting = 0x7f04001f;
		public static final int activity_splash = 0x7f040020;
		public static final int activity_start = 0x7f040021;
		public static final int activity_start_detail = 0x7f040022;
		public static final int activity_start_image = 0x7f040023;
		public static final int activity_user_httpdeal = 0x7f040024;
		public static final int activity_wc_take_photo = 0x7f040025;
		public static final int activity_wei_bo = 0x7f040026;
		public static final int activity_wen_jin_main = 0x7f040027;
		public static final int activity_zhuan_ti_item = 0x7f040028;
		public static final int activity_zhuan_ti_su_di = 0x7f040029;
		public static final int activity_ztsditem = 0x7f04002a;
		public static final int alert_dialog = 0x7f04002b;
		public static final int custom_dialog_layout = 0x7f04002c;
		public static final int dialog_contact_addgroup = 0x7f04002d;
		public static final int dialog_contact_change = 0x7f04002e;
		public static final int dialog_contact_changegroup = 0x7f04002f;
		public static final int dialog_contact_deletegroup = 0x7f040030;
		public static final int dialog_delete = 0x7f040031;
		public static final int fragment_channel_content = 0x7f040032;
		public static final int fragment_main_activity_citything = 0x7f040033;
		public static final int fragment_main_activity_culture = 0x7f040034;
		public static final int fragment_main_activity_happylife = 0x7f040035;
		public static final int fragment_main_activity_index = 0x7f040036;
		public static final int fragment_main_activity_indexcontent = 0x7f040037;
		public static final int fragment_main_activity_mine = 0x7f040038;
		public static final int fragment_ri_bao = 0x7f040039;
		public static final int fragment_wan_bao = 0x7f04003a;
		public static final int headlines_view = 0x7f04003b;
		public static final int headlines_view3 = 0x7f04003c;
		public static final int item_grid_share_item = 0x7f04003d;
		public static final int item_grid_view = 0x7f04003e;
		public static final int item_index_text_viewpager = 0x7f04003f;
		public static final int item_life_server = 0x7f040040;
		public static final int item_listview_hot_comment = 0x7f040041;
		public static final int item_listview_index_ad_item = 0x7f040042;
		public static final int item_listview_index_ad_item2 = 0x7f040043;
		public static final int item_listview_index_ad_item3 = 0x7f040044;
		public static final int item_listview_index_fragment_item = 0x7f040045;
		public static final int item_listview_index_item = 0x7f040046;
		public static final int item_listview_index_item2 = 0x7f040047;
		public static final int item_listview_index_item3 = 0x7f040048;
		public static final int item_listview_kantu_item = 0x7f040049;
		public static final int item_listview_related_news = 0x7f04004a;
		public static final int item_listview_search_result = 0x7f04004b;
		public static final int item_mine_collect = 0x7f04004c;
		public static final int item_mine_comment = 0x7f04004d;
		public static final int item_my_columns_edit = 0x7f04004e;
		public static final int item_my_message = 0x7f04004f;
		public static final int item_popup_take_photo = 0x7f040050;
		public static final int item_zhuanti_listview = 0x7f040051;
		public static final int item_zhuanti_listview2 = 0x7f040052;
		public static final int kantu_gridview_item = 0x7f040053;
		public static final int kantu_image_detail_fragment = 0x7f040054;
		public static final int kantu_image_detail_pager = 0x7f040055;
		public static final int kantu_list_item = 0x7f040056;
		public static final int layout_child = 0x7f040057;
		public static final int layout_item_list_index = 0x7f040058;
		public static final int layout_kantu_detail = 0x7f040059;
		public static final int layout_main_activity_foot = 0x7f04005a;
		public static final int layout_main_activity_head = 0x7f04005b;
		public static final int layout_parent = 0x7f04005c;
		public static final int layout_share_layout = 0x7f04005d;
		public static final int layout_usual_activity_head = 0x7f04005e;
		public static final int layout_wenjin_sideslip = 0x7f04005f;
		public static final int login_activity = 0x7f040060;
		public static final int mylist_item = 0x7f040061;
		public static final int pop_collect_and_font = 0x7f040062;
		public static final int pop_comment_titles = 0x7f040063;
		public static final int popup_menuitem = 0x7f040064;
		public static final int popup_take_photo = 0x7f040065;
		public static final int register_activity = 0x7f040066;
		public static final int select_pic_dialog = 0x7f040067;
		public static final int skyblue_editpage = 0x7f040068;
		public static final int skyblue_editpage_at_layout = 0x7f040069;
		public static final int skyblue_editpage_inc_image_layout = 0x7f04006a;
		public static final int skyblue_share_actionbar = 0x7f04006b;
		public static final int skyblue_share_platform_list = 0x7f04006c;
		public static final int skyblue_share_platform_list_item = 0x7f04006d;
		public static final int sublist_item = 0x7f04006e;
		public static final int xlistview_footer = 0x7f04006f;
		public static final int xlistview_header = 0x7f040070;
    }

    public static final class id {
		public static final int action_settings = 0x7f0b0175;
		public static final int actionbarLayout = 0x7f0b0155;
		public static final int addChannels = 0x7f0b0047;
		public static final int album_image = 0x7f0b010e;
		public static final int atDescTextView = 0x7f0b0161;
		public static final int atLayout = 0x7f0b015c;
		public static final int atTextView = 0x7f0b0160;
		public static final int author_head = 0x7f0b0031;
		public static final int author_name = 0x7f0b0032;
		public static final int back_dingyue = 0x7f0b000f;
		public static final int back_moredingyue = 0x7f0b0043;
		public static final int backImageView = 0x7f0b0164;
		public static final int bianmin_title = 0x7f0b0009;
		public static final int bianminfuwu = 0x7f0b0134;
		public static final int bold = 0x7f0b0000;
		public static final int bt_bb = 0x7f0b002c;
		public static final int bt_ml = 0x7f0b002b;
		public static final int bt_wq = 0x7f0b002d;
		public static final int btn_add = 0x7f0b00a7;
		public static final int btn_again_sendauthcode = 0x7f0b0019;
		public static final int btn_cancel = 0x7f0b00a6;
		public static final int btn_change = 0x7f0b00a9;
		public static final int btn_clear = 0x7f0b0072;
		public static final int btn_commit_adutor = 0x7f0b001a;
		public static final int btn_commit_password = 0x7f0b0016;
		public static final int btn_delete = 0x7f0b00aa;
		public static final int btn_find_psw = 0x7f0b013a;
		public static final int btn_finish = 0x7f0b000c;
		public static final int btn_hotcomment_more = 0x7f0b0058;
		public static final int btn_item_select = 0x7f0b00d1;
		public static final int btn_login = 0x7f0b013b;
		public static final int btn_phone_mail = 0x7f0b0013;
		public static final int btn_pick_photo = 0x7f0b0153;
		public static final int btn_register = 0x7f0b013f;
		public static final int btn_send_identity_number = 0x7f0b001c;
		public static final int btn_start = 0x7f0b008a;
		public static final int btn_submit = 0x7f0b001d;
		public static final int btn_take_photo = 0x7f0b0154;
		public static final int category_line = 0x7f0b0094;
		public static final int cb_agree = 0x7f0b0151;
		public static final int cb_comment_cai = 0x7f0b00db;
		public static final int cb_comment_zan = 0x7f0b00d9;
		public static final int cb_zan = 0x7f0b0055;
		public static final int change_password_before_editText = 0x7f0b006b;
		public static final int change_password_new_first_editText = 0x7f0b006c;
		public static final int change_password_new_second_editText = 0x7f0b006d;
		public static final int checkedImageView = 0x7f0b0168;
		public static final int closeImageView = 0x7f0b0159;
		public static final int colorlayout = 0x7f0b0140;
		public static final int content = 0x7f0b0117;
		public static final int custom_item_data_show = 0x7f0b00e4;
		public static final int definedview = 0x7f0b002a;
		public static final int dialog_NeutralButton = 0x7f0b00a2;
		public static final int dialog_content = 0x7f0b009e;
		public static final int dialog_ll = 0x7f0b00a0;
		public static final int dialog_message = 0x7f0b009f;
		public static final int dialog_negativeButton = 0x7f0b00a3;
		public static final int dialog_positiveButton = 0x7f0b00a1;
		public static final int dialog_title = 0x7f0b009d;
		public static final int divider = 0x7f0b015a;
		public static final int edit_findpassword_one = 0x7f0b0012;
		public static final int edit_input_authcode = 0x7f0b0018;
		public static final int edit_input_password = 0x7f0b0014;
		public static final int edit_input_psdconfirm = 0x7f0b0015;
		public static final int edit_input_search = 0x7f0b006e;
		public static final int et_name = 0x7f0b00a5;
		public static final int et_phone_number = 0x7f0b0150;
		public static final int et_phone_number_identity = 0x7f0b001b;
		public static final int et_psw = 0x7f0b0139;
		public static final int et_text = 0x7f0b00a8;
		public static final int et_username = 0x7f0b000b;
		public static final int fra = 0x7f0b00e2;
		public static final int frame_main_activity_content = 0x7f0b0093;
		public static final int ggzxc = 0x7f0b00b6;
		public static final int gjcx = 0x7f0b00b2;
		public static final int gjjcx = 0x7f0b00b4;
		public static final int gridView = 0x7f0b0115;
		public static final int gv_life_server = 0x7f0b0028;
		public static final int gv_my_columns = 0x7f0b0006;
		public static final int gv_my_columns_edit_all = 0x7f0b0007;
		public static final int gv_wc_take_photo = 0x7f0b008f;
		public static final int hScrollView = 0x7f0b015e;
		public static final int hccx = 0x7f0b00b8;
		public static final int head_img = 0x7f0b0095;
		public static final int head_title = 0x7f0b0010;
		public static final int headlines_view_number_tv = 0x7f0b00ca;
		public static final int headlines_view_number_tv2 = 0x7f0b00cb;
		public static final int headlines_view_title_tv = 0x7f0b00c9;
		public static final int headlines_view_vp = 0x7f0b00c8;
		public static final int headtitle_back = 0x7f0b0071;
		public static final int icon_head = 0x7f0b005f;
		public static final int image = 0x7f0b010f;
		public static final int imageRemoveBtn = 0x7f0b0163;
		public static final int imageSwitcher1 = 0x7f0b011e;
		public static final int imageView = 0x7f0b0162;
		public static final int image_index_ad_show = 0x7f0b00e1;
		public static final int image_item_index_content = 0x7f0b00e5;
		public static final int image_item_index_content2_1 = 0x7f0b00ea;
		public static final int image_item_index_content2_2 = 0x7f0b00eb;
		public static final int image_item_index_content2_3 = 0x7f0b00ec;
		public static final int image_item_index_content_ad = 0x7f0b00dd;
		public static final int image_layout_item_index = 0x7f0b011a;
		public static final int image_news_share_wx = 0x7f0b0053;
		public static final int image_news_share_wxcircle = 0x7f0b0054;
		public static final int image_shade_left = 0x7f0b00ad;
		public static final int image_shade_right = 0x7f0b00ae;
		public static final int imagesLinearLayout = 0x7f0b015f;
		public static final int imageview = 0x7f0b0141;
		public static final int indicator = 0x7f0b0112;
		public static final int italic = 0x7f0b0001;
		public static final int item_shuoming = 0x7f0b0099;
		public static final int iv1 = 0x7f0b0060;
		public static final int iv2 = 0x7f0b0062;
		public static final int iv3 = 0x7f0b0064;
		public static final int iv4 = 0x7f0b0066;
		public static final int iv5 = 0x7f0b0069;
		public static final int iv_author_head = 0x7f0b00d5;
		public static final int iv_bendiyinpin = 0x7f0b0081;
		public static final int iv_clear = 0x7f0b007f;
		public static final int iv_collect = 0x7f0b003b;
		public static final int iv_collect_pic = 0x7f0b00f9;
		public static final int iv_columns = 0x7f0b003f;
		public static final int iv_comment = 0x7f0b003d;
		public static final int iv_donghua = 0x7f0b0077;
		public static final int iv_download = 0x7f0b0088;
		public static final int iv_item_folder_choose = 0x7f0b010a;
		public static final int iv_item_folder_image = 0x7f0b0107;
		public static final int iv_item_image = 0x7f0b00d0;
		public static final int iv_item_life_server_img = 0x7f0b00d3;
		public static final int iv_life = 0x7f0b0041;
		public static final int iv_message = 0x7f0b0039;
		public static final int iv_my_msg_point = 0x7f0b0102;
		public static final int iv_news_detail_image = 0x7f0b0051;
		public static final int iv_noneimage = 0x7f0b007a;
		public static final int iv_out_of_net = 0x7f0b005e;
		public static final int iv_qq = 0x7f0b013c;
		public static final int iv_tuisong = 0x7f0b007d;
		public static final int iv_version = 0x7f0b0085;
		public static final int iv_wc_take_photo_back = 0x7f0b008d;
		public static final int iv_weixin = 0x7f0b013d;
		public static final int iv_xinlang = 0x7f0b013e;
		public static final int iv_yejian = 0x7f0b00c4;
		public static final int iv_zhanghao = 0x7f0b0074;
		public static final int iv_zihao = 0x7f0b0083;
		public static final int jincheng = 0x7f0b012c;
		public static final int kantu = 0x7f0b0130;
		public static final int kantu_content = 0x7f0b00f6;
		public static final int kantu_count = 0x7f0b0116;
		public static final int kantu_img1 = 0x7f0b00f1;
		public static final int kantu_img2 = 0x7f0b00f2;
		public static final int kantu_img3 = 0x7f0b00f3;
		public static final int kantu_img4 = 0x7f0b00f4;
		public static final int kantu_shuliang = 0x7f0b00f5;
		public static final int kantu_time = 0x7f0b00f0;
		public static final int kantu_title = 0x7f0b00ef;
		public static final int kantu_view_content_tv = 0x7f0b0121;
		public static final int kantu_view_time_tv = 0x7f0b0120;
		public static final int kantu_view_title_tv = 0x7f0b011f;
		public static final int kdy = 0x7f0b00b9;
		public static final int kongbai = 0x7f0b00bd;
		public static final int kongbai1 = 0x7f0b012a;
		public static final int kongbai2 = 0x7f0b0136;
		public static final int kongbai3 = 0x7f0b00bc;
		public static final int kycx = 0x7f0b00b7;
		public static final int layout1 = 0x7f0b002f;
		public static final int layout_searchbar = 0x7f0b0137;
		public static final int lin = 0x7f0b00e3;
		public static final int lin_bottom = 0x7f0b0059;
		public static final int lin_login = 0x7f0b012d;
		public static final int lin_login_register = 0x7f0b0033;
		public static final int linear_font_change_hide = 0x7f0b0144;
		public static final int linear_hide_usual_show = 0x7f0b005b;
		public static final int linear_hide_web_show = 0x7f0b005c;
		public static final int linear_index_text_show_hide = 0x7f0b00cc;
		public static final int linear_main_activity = 0x7f0b0092;
		public static final int liner_channel_content = 0x7f0b0096;
		public static final int liner_sideslip_change = 0x7f0b0129;
		public static final int lishi = 0x7f0b00bf;
		public static final int list = 0x7f0b0027;
		public static final int listChannels = 0x7f0b0049;
		public static final int listView = 0x7f0b0044;
		public static final int list_custom_index_item = 0x7f0b011d;
		public static final int list_frag_index = 0x7f0b00b0;
		public static final int list_search_content = 0x7f0b0070;
		public static final int loading = 0x7f0b0110;
		public static final int login = 0x7f0b012e;
		public static final int logo = 0x7f0b012b;
		public static final int logoImageView = 0x7f0b0166;
		public static final int lv_folder_list = 0x7f0b014b;
		public static final int lv_hot_comment = 0x7f0b0021;
		public static final int lv_mine_collect = 0x7f0b0042;
		public static final int lv_mine_columns = 0x7f0b0046;
		public static final int lv_my_message = 0x7f0b004a;
		public static final int lv_related_news = 0x7f0b0056;
		public static final int main = 0x7f0b0029;
		public static final int mainRelLayout = 0x7f0b0156;
		public static final int main_head_title = 0x7f0b0026;
		public static final int main_title_back = 0x7f0b0008;
		public static final int mine_lin = 0x7f0b00be;
		public static final int mine_setting = 0x7f0b0030;
		public static final int monospace = 0x7f0b0003;
		public static final int moreChannels_add = 0x7f0b016b;
		public static final int moreChannels_image = 0x7f0b0169;
		public static final int moreChannels_remove = 0x7f0b0143;
		public static final int moreChannels_tv = 0x7f0b016a;
		public static final int name = 0x7f0b0113;
		public static final int nameTextView = 0x7f0b0167;
		public static final int news_detail_source = 0x7f0b0050;
		public static final int news_detail_time = 0x7f0b004e;
		public static final int news_detail_title = 0x7f0b004d;
		public static final int no_dingyue = 0x7f0b0048;
		public static final int normal = 0x7f0b0002;
		public static final int okImageView = 0x7f0b0165;
		public static final int pager = 0x7f0b0111;
		public static final int paper_image = 0x7f0b002e;
		public static final int parent_textview = 0x7f0b0127;
		public static final int pop_layout = 0x7f0b009a;
		public static final int popupLayout_g1 = 0x7f0b009b;
		public static final int popupLayout_g2 = 0x7f0b009c;
		public static final int preview_text_index_show = 0x7f0b00cd;
		public static final int radio_main_foot_citything = 0x7f0b0125;
		public static final int radio_main_foot_culture = 0x7f0b0126;
		public static final int radio_main_foot_happylift = 0x7f0b0124;
		public static final int radio_main_foot_index = 0x7f0b0123;
		public static final int radiogroup_main_foot = 0x7f0b0122;
		public static final int register = 0x7f0b012f;
		public static final int rela_mine_collect = 0x7f0b003a;
		public static final int rela_mine_comment = 0x7f0b003c;
		public static final int rela_mine_night = 0x7f0b00c1;
		public static final int rela_mine_setting = 0x7f0b00c5;
		public static final int relate_news_detail_layout = 0x7f0b004b;
		public static final int relate_pasd_isshow = 0x7f0b0067;
		public static final int relative_channl_layout = 0x7f0b00ab;
		public static final int rl_skip_to_life_lixian = 0x7f0b00c6;
		public static final int rl_skip_to_life_server = 0x7f0b0040;
		public static final int rl_skip_to_my_bendiyinpin = 0x7f0b0080;
		public static final int rl_skip_to_my_clear = 0x7f0b007e;
		public static final int rl_skip_to_my_columns = 0x7f0b003e;
		public static final int rl_skip_to_my_donghua = 0x7f0b0076;
		public static final int rl_skip_to_my_download = 0x7f0b0087;
		public static final int rl_skip_to_my_msg = 0x7f0b0038;
		public static final int rl_skip_to_my_noneimage = 0x7f0b0079;
		public static final int rl_skip_to_my_sc = 0x7f0b00c0;
		public static final int rl_skip_to_my_tuisong = 0x7f0b007c;
		public static final int rl_skip_to_my_version = 0x7f0b0084;
		public static final int rl_skip_to_my_zhanghao = 0x7f0b0073;
		public static final int rl_skip_to_my_zihao = 0x7f0b0082;
		public static final int rl_wc_take_photo_title = 0x7f0b008c;
		public static final int sans = 0x7f0b0004;
		public static final int sbcx = 0x7f0b00b3;
		public static final int sc = 0x7f0b004c;
		public static final int school_image = 0x7f0b008b;
		public static final int scroll_channl_show = 0x7f0b00ac;
		public static final int search_bt = 0x7f0b0138;
		public static final int search_edt = 0x7f0b00c7;
		public static final int second_textview = 0x7f0b0118;
		public static final int serif = 0x7f0b0005;
		public static final int share_gridview = 0x7f0b0128;
		public static final int share_icon = 0x7f0b00ce;
		public static final int share_title = 0x7f0b00cf;
		public static final int shuzibao = 0x7f0b0132;
		public static final int shuziwanbao = 0x7f0b0133;
		public static final int sign = 0x7f0b0037;
		public static final int sk_font = 0x7f0b0145;
		public static final int st_yejian = 0x7f0b00c2;
		public static final int start_preview = 0x7f0b0089;
		public static final int subListView = 0x7f0b0045;
		public static final int textCounterTextView = 0x7f0b015d;
		public static final int textEditText = 0x7f0b015b;
		public static final int text_get_authcode_to = 0x7f0b0017;
		public static final int textview = 0x7f0b0142;
		public static final int text_indxe_show_viewpager = 0x7f0b00d2;
		public static final int text_inform_content_content = 0x7f0b0025;
		public static final int text_inform_content_head = 0x7f0b0023;
		public static final int text_inform_content_time = 0x7f0b0024;
		public static final int text_layout_item_index_content = 0x7f0b00e6;
		public static final int text_layout_item_index_content2 = 0x7f0b00e9;
		public static final int text_layout_item_index_content_ad = 0x7f0b00de;
		public static final int text_layout_item_index_content_ad_commons = 0x7f0b00e0;
		public static final int text_layout_item_index_content_ad_detail = 0x7f0b00df;
		public static final int text_layout_item_index_content_commons = 0x7f0b00e8;
		public static final int text_layout_item_index_content_commons2 = 0x7f0b00ee;
		public static final int text_layout_item_index_content_detail = 0x7f0b0119;
		public static final int text_layout_item_index_content_time = 0x7f0b00e7;
		public static final int text_layout_item_index_content_time2 = 0x7f0b00ed;
		public static final int text_layout_item_index_head_content = 0x7f0b011b;
		public static final int text_layout_item_index_head_head = 0x7f0b011c;
		public static final int text_repsw_isshow = 0x7f0b006a;
		public static final int text_search_time = 0x7f0b00f8;
		public static final int text_search_title = 0x7f0b00f7;
		public static final int text_update_content = 0x7f0b000e;
		public static final int text_update_version = 0x7f0b000d;
		public static final int time = 0x7f0b0114;
		public static final int title = 0x7f0b001e;
		public static final int title1 = 0x7f0b0149;
		public static final int title2 = 0x7f0b014a;
		public static final int titleEditText = 0x7f0b0158;
		public static final int titleLayout = 0x7f0b0157;
		public static final int title_hot_comment = 0x7f0b0147;
		public static final int title_new_comment = 0x7f0b0148;
		public static final int tqyb = 0x7f0b00b1;
		public static final int tv_author_name = 0x7f0b00d6;
		public static final int tv_cai_num = 0x7f0b00dc;
		public static final int tv_collect_content = 0x7f0b00fb;
		public static final int tv_collect_text = 0x7f0b0146;
		public static final int tv_collect_title = 0x7f0b00fa;
		public static final int tv_comment = 0x7f0b0022;
		public static final int tv_comment_author = 0x7f0b00fc;
		public static final int tv_comment_content = 0x7f0b0100;
		public static final int tv_comment_num = 0x7f0b005a;
		public static final int tv_comment_time = 0x7f0b00fd;
		public static final int tv_comment_title = 0x7f0b00fe;
		public static final int tv_complete = 0x7f0b008e;
		public static final int tv_current_dir_name = 0x7f0b0090;
		public static final int tv_current_ima_count = 0x7f0b0091;
		public static final int tv_donghua = 0x7f0b0078;
		public static final int tv_groupname = 0x7f0b00a4;
		public static final int tv_hotcomment = 0x7f0b0057;
		public static final int tv_item_column_name = 0x7f0b0101;
		public static final int tv_item_folder_image_count = 0x7f0b0109;
		public static final int tv_item_folder_name = 0x7f0b0108;
		public static final int tv_item_life_server_text = 0x7f0b00d4;
		public static final int tv_location = 0x7f0b0036;
		public static final int tv_login = 0x7f0b0034;
		public static final int tv_mail = 0x7f0b0065;
		public static final int tv_mail_register = 0x7f0b014d;
		public static final int tv_my_msg_content = 0x7f0b0105;
		public static final int tv_my_msg_delete = 0x7f0b0106;
		public static final int tv_my_msg_time = 0x7f0b0103;
		public static final int tv_my_msg_title = 0x7f0b0104;
		public static final int tv_news_detail_content = 0x7f0b0052;
		public static final int tv_nick_name = 0x7f0b0061;
		public static final int tv_noneimage = 0x7f0b007b;
		public static final int tv_phone_num = 0x7f0b0063;
		public static final int tv_phone_register = 0x7f0b014c;
		public static final int tv_psw = 0x7f0b0068;
		public static final int tv_read_http_deal = 0x7f0b0152;
		public static final int tv_register = 0x7f0b0035;
		public static final int tv_right = 0x7f0b0020;
		public static final int tv_search = 0x7f0b006f;
		public static final int tv_source = 0x7f0b004f;
		public static final int tv_time = 0x7f0b00d7;
		public static final int tv_title = 0x7f0b00d8;
		public static final int tv_usual_activity_head = 0x7f0b001f;
		public static final int tv_version = 0x7f0b0086;
		public static final int tv_yejian = 0x7f0b00c3;
		public static final int tv_zan_num = 0x7f0b00da;
		public static final int tv_zhanghao = 0x7f0b0075;
		public static final int view = 0x7f0b00ff;
		public static final int view_mail_bottom = 0x7f0b014f;
		public static final int view_phone_bottom = 0x7f0b014e;
		public static final int viewpager_channl_showdata = 0x7f0b00af;
		public static final int webview = 0x7f0b000a;
		public static final int webview_news_content = 0x7f0b005d;
		public static final int weibohudong = 0x7f0b00bb;
		public static final int wzcx = 0x7f0b00b5;
		public static final int xinwen = 0x7f0b0131;
		public static final int xinwenbaoliao = 0x7f0b00ba;
		public static final int xlist_channel_content = 0x7f0b0097;
		public static final int xlist_dingyue_content = 0x7f0b0011;
		public static final int xlistview_footer_content = 0x7f0b016c;
		public static final int xlistview_footer_hint_textview = 0x7f0b016e;
		public static final int xlistview_footer_progressbar = 0x7f0b016d;
		public static final int xlistview_header_arrow = 0x7f0b0173;
		public static final int xlistview_header_content = 0x7f0b016f;
		public static final int xlistview_header_hint_textview = 0x7f0b0171;
		public static final int xlistview_header_progressbar = 0x7f0b0174;
		public static final int xlistview_header_text = 0x7f0b0170;
		public static final int xlistview_header_time = 0x7f0b0172;
		public static final int zhuanti_img = 0x7f0b010b;
		public static final int zhuanti_title = 0x7f0b010c;
		public static final int zhuanti_tv = 0x7f0b010d;
		public static final int zhuantisudi = 0x7f0b0135;
		public static final int ztsu_item_head_img = 0x7f0b0098;
		public static final int rl_main = 0x7f0b0176;
		public static final int layout_item_index_head = 0x7f0b0177;
    }

    public static final class drawable {
		public static final int activity_start = 0x7f020000;
		public static final int auth_follow_cb_chd = 0x7f020001;
		public static final int auth_follow_cb_unc = 0x7f020002;
		public static final int auth_title_back = 0x7f020003;
		public static final int back = 0x7f020004;
		public static final int back_right = 0x7f020005;
		public static final int blue_point = 0x7f020007;
		public static final int bmfw12 = 0x7f02000b;
		public static final int bmfw14 = 0x7f02000d;
		public static final int bmfw15 = 0x7f02000e;
		public static final int bmfw16 = 0x7f02000f;
		public static final int btn_back_nor = 0x7f02001a;
		public static final int cancel_logo = 0x7f02001d;
		public static final int ce_baoliao = 0x7f02001e;
		public static final int ce_bianmin = 0x7f02001f;
		public static final int ce_kantu = 0x7f020020;
		public static final int ce_ribao = 0x7f020021;
		public static final int ce_wanbao = 0x7f020022;
		public static final int ce_weibo = 0x7f020023;
		public static final int ce_xinwen = 0x7f020024;
		public static final int ce_zhuanti = 0x7f020025;
		public static final int channel_leftblock = 0x7f020026;
		public static final int channel_leftblock_night = 0x7f020027;
		public static final int channel_rightblock = 0x7f020028;
		public static final int channel_rightblock_night = 0x7f020029;
		public static final int choose = 0x7f02002a;
		public static final int classic_platform_corners_bg = 0x7f02002b;
		public static final int columns_item = 0x7f02002c;
		public static final int comment_logo = 0x7f02002d;
		public static final int dialog_messg_top = 0x7f02002e;
		public static final int dy = 0x7f02002f;
		public static final int edit_clear = 0x7f020030;
		public static final int edittext_back = 0x7f020031;
		public static final int enter = 0x7f020032;
		public static final int folatview_content_bg = 0x7f020033;
		public static final int headlines_radiobutton = 0x7f020034;
		public static final int hkdh = 0x7f020035;
		public static final int home_search_button = 0x7f020036;
		public static final int ic_launcher = 0x7f020037;
		public static final int icon_collect = 0x7f020038;
		public static final int icon_columns = 0x7f020039;
		public static final int icon_comment = 0x7f02003a;
		public static final int icon_comment_titles = 0x7f02003b;
		public static final int icon_comment_titles_down = 0x7f02003c;
		public static final int icon_comment_titles_up = 0x7f02003d;
		public static final int icon_life = 0x7f02003e;
		public static final int icon_location = 0x7f02003f;
		public static final int icon_message = 0x7f020040;
		public static final int icon_news_detail_cai_off = 0x7f020041;
		public static final int icon_news_detail_cai_on = 0x7f020042;
		public static final int icon_news_detail_comment = 0x7f020043;
		public static final int icon_news_detail_share = 0x7f020044;
		public static final int icon_news_detail_zan_off = 0x7f020045;
		public static final int icon_news_detail_zan_on = 0x7f020046;
		public static final int icon_search_normal = 0x7f020047;
		public static final int icon_sinaweibo = 0x7f020048;
		public static final int icon_wechat = 0x7f020049;
		public static final int icon_xiala = 0x7f02004a;
		public static final int image_fail = 0x7f02004b;
		public static final int image_moren_fang = 0x7f02004c;
		public static final int img_cancel = 0x7f02004d;
		public static final int jcgx = 0x7f02004e;
		public static final int jincheng_logo = 0x7f02004f;
		public static final int left = 0x7f020050;
		public static final int left_search_bg_nor = 0x7f020051;
		public static final int light_blue_point = 0x7f020052;
		public static final int listitem_divide = 0x7f020053;
		public static final int logo_alipay = 0x7f020054;
		public static final int logo_bluetooth = 0x7f020055;
		public static final int logo_comment = 0x7f020056;
		public static final int logo_douban = 0x7f020057;
		public static final int logo_dropbox = 0x7f020058;
		public static final int logo_email = 0x7f020059;
		public static final int logo_evernote = 0x7f02005a;
		public static final int logo_facebook = 0x7f02005b;
		public static final int logo_facebookmessenger = 0x7f02005c;
		public static final int logo_flickr = 0x7f02005d;
		public static final int logo_foursquare = 0x7f02005e;
		public static final int logo_googleplus = 0x7f02005f;
		public static final int logo_instagram = 0x7f020060;
		public static final int logo_instapaper = 0x7f020061;
		public static final int logo_kaixin = 0x7f020062;
		public static final int logo_kakaostory = 0x7f020063;
		public static final int logo_kakaotalk = 0x7f020064;
		public static final int logo_laiwang = 0x7f020065;
		public static final int logo_laiwangmoments = 0x7f020066;
		public static final int logo_line = 0x7f020067;
		public static final int logo_linkedin = 0x7f020068;
		public static final int logo_login = 0x7f020069;
		public static final int logo_mingdao = 0x7f02006a;
		public static final int logo_pinterest = 0x7f02006b;
		public static final int logo_pocket = 0x7f02006c;
		public static final int logo_qq = 0x7f02006d;
		public static final int logo_qzone = 0x7f02006e;
		public static final int logo_renren = 0x7f02006f;
		public static final int logo_shortmessage = 0x7f020070;
		public static final int logo_sohusuishenkan = 0x7f020071;
		public static final int logo_tencentweibo = 0x7f020072;
		public static final int logo_tumblr = 0x7f020073;
		public static final int logo_twitter = 0x7f020074;
		public static final int logo_vkontakte = 0x7f020075;
		public static final int logo_wechat = 0x7f020076;
		public static final int logo_wechatfavorite = 0x7f020077;
		public static final int logo_wechatmoments = 0x7f020078;
		public static final int logo_wenchat_friend = 0x7f020079;
		public static final int logo_whatsapp = 0x7f02007a;
		public static final int logo_xinlang = 0x7f02007b;
		public static final int logo_yixin = 0x7f02007c;
		public static final int logo_yixinmoments = 0x7f02007d;
		public static final int logo_youdao = 0x7f02007e;
		public static final int ls = 0x7f02007f;
		public static final int lx = 0x7f020080;
		public static final int main_head_search = 0x7f020081;
		public static final int main_head_setting = 0x7f020082;
		public static final int main_head_text_logo = 0x7f020083;
		public static final int message_logo = 0x7f020084;
		public static final int minehead = 0x7f020085;
		public static final int news_detail_zan_off = 0x7f020086;
		public static final int news_detail_zan_on = 0x7f020087;
		public static final int not_selected = 0x7f020088;
		public static final int paper_left = 0x7f020089;
		public static final int paper_m = 0x7f02008a;
		public static final int paper_right = 0x7f02008b;
		public static final int phone_num_icon = 0x7f02008c;
		public static final int pin = 0x7f02008d;
		public static final int pl = 0x7f02008e;
		public static final int placehold = 0x7f02008f;
		public static final int point_red = 0x7f020090;
		public static final int popup_itembg = 0x7f020091;
		public static final int psw_icon = 0x7f020092;
		public static final int qchc = 0x7f020093;
		public static final int rb_no = 0x7f020096;
		public static final int rb_yes = 0x7f020097;
		public static final int right = 0x7f020098;
		public static final int sc = 0x7f020099;
		public static final int sclj = 0x7f02009a;
		public static final int search = 0x7f02009b;
		public static final int search_edit = 0x7f02009c;
		public static final int select_off = 0x7f02009d;
		public static final int select_on = 0x7f02009e;
		public static final int selected = 0x7f02009f;
		public static final int selector_bg_column_item = 0x7f0200a0;
		public static final int selector_channel_text = 0x7f0200a1;
		public static final int selector_comment_cai = 0x7f0200a2;
		public static final int selector_comment_zan = 0x7f0200a3;
		public static final int selector_findpassword = 0x7f0200a4;
		public static final int selector_iv_yj = 0x7f0200a5;
		public static final int selector_main_foot_radio_citything = 0x7f0200a6;
		public static final int selector_main_foot_radio_culture = 0x7f0200a7;
		public static final int selector_main_foot_radio_happylift = 0x7f0200a8;
		public static final int selector_main_foot_radio_index = 0x7f0200a9;
		public static final int selector_main_foot_radio_mine = 0x7f0200aa;
		public static final int selector_news_detail_zan = 0x7f0200ab;
		public static final int selector_radiobtn_bg = 0x7f0200ac;
		public static final int selector_switch_btn = 0x7f0200ad;
		public static final int selector_user_agree = 0x7f0200ae;
		public static final int shape_btn_bg = 0x7f0200af;
		public static final int shape_circle = 0x7f0200b0;
		public static final int shape_circle_switch = 0x7f0200b1;
		public static final int shape_collect_text_bg = 0x7f0200b2;
		public static final int shape_comment_bg = 0x7f0200b3;
		public static final int shape_findpassword_press = 0x7f0200b4;
		public static final int shape_findpassword_unpress = 0x7f0200b5;
		public static final int shape_hotcomment_bg = 0x7f0200b6;
		public static final int shape_line = 0x7f0200b7;
		public static final int shape_line2 = 0x7f0200b8;
		public static final int shape_line_corner = 0x7f0200b9;
		public static final int shape_line_login = 0x7f0200ba;
		public static final int shape_line_red = 0x7f0200bb;
		public static final int shape_line_top = 0x7f0200bc;
		public static final int shape_line_top_bottom = 0x7f0200bd;
		public static final int shape_seekbar_style = 0x7f0200be;
		public static final int shape_sendauthcode_press = 0x7f0200bf;
		public static final int shape_sendauthcode_unpress = 0x7f0200c0;
		public static final int shape_share_pop_cancel = 0x7f0200c1;
		public static final int shape_slidingmenu_show = 0x7f0200c2;
		public static final int shape_start_bg = 0x7f0200c3;
		public static final int shape_update_version = 0x7f0200c4;
		public static final int slide_logo_sun = 0x7f02012b;
		public static final int side_logo_about = 0x7f0200c5;
		public static final int side_logo_clear = 0x7f0200c6;
		public static final int side_logo_location = 0x7f0200c7;
		public static final int side_logo_nightmode = 0x7f0200c8;
		public static final int side_logo_textsize = 0x7f0200c9;
		public static final int side_logo_update = 0x7f0200ca;
		public static final int skyblue_actionbar_back_btn = 0x7f0200cb;
		public static final int skyblue_actionbar_ok_btn = 0x7f0200cc;
		public static final int skyblue_editpage_bg = 0x7f0200cd;
		public static final int skyblue_editpage_close = 0x7f0200ce;
		public static final int skyblue_editpage_divider = 0x7f0200cf;
		public static final int skyblue_editpage_image_bg = 0x7f0200d0;
		public static final int skyblue_editpage_image_remove = 0x7f0200d1;
		public static final int skyblue_logo_alipayshare = 0x7f0200d2;
		public static final int skyblue_logo_alipayshare_checked = 0x7f0200d3;
		public static final int skyblue_logo_baidutieba = 0x7f0200d4;
		public static final int skyblue_logo_baidutieba_checked = 0x7f0200d5;
		public static final int skyblue_logo_bluetooth = 0x7f0200d6;
		public static final int skyblue_logo_bluetooth_checked = 0x7f0200d7;
		public static final int skyblue_logo_douban = 0x7f0200d8;
		public static final int skyblue_logo_douban_checked = 0x7f0200d9;
		public static final int skyblue_logo_dropbox = 0x7f0200da;
		public static final int skyblue_logo_dropbox_checked = 0x7f0200db;
		public static final int skyblue_logo_email = 0x7f0200dc;
		public static final int skyblue_logo_email_checked = 0x7f0200dd;
		public static final int skyblue_logo_evernote = 0x7f0200de;
		public static final int skyblue_logo_evernote_checked = 0x7f0200df;
		public static final int skyblue_logo_facebook = 0x7f0200e0;
		public static final int skyblue_logo_facebook_checked = 0x7f0200e1;
		public static final int skyblue_logo_facebookmessenger = 0x7f0200e2;
		public static final int skyblue_logo_facebookmessenger_checked = 0x7f0200e3;
		public static final int skyblue_logo_flickr = 0x7f0200e4;
		public static final int skyblue_logo_flickr_checked = 0x7f0200e5;
		public static final int skyblue_logo_foursquare = 0x7f0200e6;
		public static final int skyblue_logo_foursquare_checked = 0x7f0200e7;
		public static final int skyblue_logo_googleplus = 0x7f0200e8;
		public static final int skyblue_logo_googleplus_checked = 0x7f0200e9;
		public static final int skyblue_logo_instagram = 0x7f0200ea;
		public static final int skyblue_logo_instagram_checked = 0x7f0200eb;
		public static final int skyblue_logo_instapaper = 0x7f0200ec;
		public static final int skyblue_logo_instapaper_checked = 0x7f0200ed;
		public static final int skyblue_logo_kaixin = 0x7f0200ee;
		public static final int skyblue_logo_kaixin_checked = 0x7f0200ef;
		public static final int skyblue_logo_kakaostory = 0x7f0200f0;
		public static final int skyblue_logo_kakaostory_checked = 0x7f0200f1;
		public static final int skyblue_logo_kakaotalk = 0x7f0200f2;
		public static final int skyblue_logo_kakaotalk_checked = 0x7f0200f3;
		public static final int skyblue_logo_laiwangmoments = 0x7f0200f4;
		public static final int skyblue_logo_laiwangmoments_checked = 0x7f0200f5;
		public static final int skyblue_logo_line = 0x7f0200f6;
		public static final int skyblue_logo_line_checked = 0x7f0200f7;
		public static final int skyblue_logo_linkedin = 0x7f0200f8;
		public static final int skyblue_logo_linkedin_checked = 0x7f0200f9;
		public static final int skyblue_logo_mingdao = 0x7f0200fa;
		public static final int skyblue_logo_mingdao_checked = 0x7f0200fb;
		public static final int skyblue_logo_neteasemicroblog = 0x7f0200fc;
		public static final int skyblue_logo_neteasemicroblog_checked = 0x7f0200fd;
		public static final int skyblue_logo_pinterest = 0x7f0200fe;
		public static final int skyblue_logo_pinterest_checked = 0x7f0200ff;
		public static final int skyblue_logo_pocket = 0x7f020100;
		public static final int skyblue_logo_pocket_checked = 0x7f020101;
		public static final int skyblue_logo_qq = 0x7f020102;
		public static final int skyblue_logo_qq_checked = 0x7f020103;
		public static final int skyblue_logo_qzone = 0x7f020104;
		public static final int skyblue_logo_qzone_checked = 0x7f020105;
		public static final int skyblue_logo_renren = 0x7f020106;
		public static final int skyblue_logo_renren_checked = 0x7f020107;
		public static final int skyblue_logo_shortmessage = 0x7f020108;
		public static final int skyblue_logo_shortmessage_checked = 0x7f020109;
		public static final int skyblue_logo_sinaweibo = 0x7f02010a;
		public static final int skyblue_logo_sinaweibo_checked = 0x7f02010b;
		public static final int skyblue_logo_sohumicroblog = 0x7f02010c;
		public static final int skyblue_logo_sohumicroblog_checked = 0x7f02010d;
		public static final int skyblue_logo_sohusuishenkan = 0x7f02010e;
		public static final int skyblue_logo_sohusuishenkan_checked = 0x7f02010f;
		public static final int skyblue_logo_tencentweibo = 0x7f020110;
		public static final int skyblue_logo_tencentweibo_checked = 0x7f020111;
		public static final int skyblue_logo_tumblr = 0x7f020112;
		public static final int skyblue_logo_tumblr_checked = 0x7f020113;
		public static final int skyblue_logo_twitter = 0x7f020114;
		public static final int skyblue_logo_twitter_checked = 0x7f020115;
		public static final int skyblue_logo_vkontakte = 0x7f020116;
		public static final int skyblue_logo_vkontakte_checked = 0x7f020117;
		public static final int skyblue_logo_wechat = 0x7f020118;
		public static final int skyblue_logo_wechat_checked = 0x7f020119;
		public static final int skyblue_logo_wechatfavorite = 0x7f02011a;
		public static final int skyblue_logo_wechatfavorite_checked = 0x7f02011b;
		public static final int skyblue_logo_wechatmoments = 0x7f02011c;
		public static final int skyblue_logo_wechatmoments_checked = 0x7f02011d;
		public static final int skyblue_logo_whatsapp = 0x7f02011e;
		public static final int skyblue_logo_whatsapp_checked = 0x7f02011f;
		public static final int skyblue_logo_yixin = 0x7f020120;
		public static final int skyblue_logo_yixin_checked = 0x7f020121;
		public static final int skyblue_logo_yixinmoments = 0x7f020122;
		public static final int skyblue_logo_yixinmoments_checked = 0x7f020123;
		public static final int skyblue_logo_youdao = 0x7f020124;
		public static final int skyblue_logo_youdao_checked = 0x7f020125;
		public static final int skyblue_platform_checked = 0x7f020126;
		public static final int skyblue_platform_checked_disabled = 0x7f020127;
		public static final int skyblue_platform_list_item = 0x7f020128;
		public static final int skyblue_platform_list_item_selected = 0x7f020129;
		public static final int skyblue_platform_list_selector = 0x7f02012a;
		public static final int ssdk_auth_title_back = 0x7f02012c;
		public static final int ssdk_back_arr = 0x7f02012d;
		public static final int ssdk_logo = 0x7f02012e;
		public static final int ssdk_oks_ptr_ptr = 0x7f02012f;
		public static final int ssdk_oks_shake_to_share_back = 0x7f020130;
		public static final int ssdk_oks_yaoyiyao = 0x7f020131;
		public static final int ssdk_recomm_back = 0x7f020132;
		public static final int ssdk_recomm_btn_bg = 0x7f020133;
		public static final int ssdk_recomm_def_ad_image = 0x7f020134;
		public static final int ssdk_recomm_def_app_image = 0x7f020135;
		public static final int ssdk_recomm_def_app_logo = 0x7f020136;
		public static final int ssdk_recomm_def_avatar = 0x7f020137;
		public static final int ssdk_recomm_def_plat_logo = 0x7f020138;
		public static final int ssdk_recomm_download_app = 0x7f020139;
		public static final int ssdk_recomm_friends_share_msg = 0x7f02013a;
		public static final int ssdk_recomm_list_item_back = 0x7f02013b;
		public static final int ssdk_recomm_list_item_back_bottom = 0x7f02013c;
		public static final int ssdk_recomm_list_item_back_top = 0x7f02013d;
		public static final int ssdk_recomm_list_item_mask = 0x7f02013e;
		public static final int ssdk_recomm_plats_less = 0x7f02013f;
		public static final int ssdk_recomm_plats_more = 0x7f020140;
		public static final int ssdk_recomm_result_back = 0x7f020141;
		public static final int ssdk_recomm_share_fail_cn = 0x7f020142;
		public static final int ssdk_recomm_share_fail_en = 0x7f020143;
		public static final int ssdk_recomm_share_success_cn = 0x7f020144;
		public static final int ssdk_recomm_share_success_en = 0x7f020145;
		public static final int ssdk_recomm_title_back = 0x7f020146;
		public static final int ssdk_title_div = 0x7f020147;
		public static final int switch_btn_off = 0x7f020148;
		public static final int switch_btn_on = 0x7f020149;
		public static final int switch_btn_slipper = 0x7f02014a;
		public static final int sz = 0x7f02014b;
		public static final int tab_edt = 0x7f02014c;
		public static final int take_photo = 0x7f02014d;
		public static final int third_copy = 0x7f02014e;
		public static final int third_copy_no = 0x7f02014f;
		public static final int third_qq = 0x7f020150;
		public static final int third_qq_no = 0x7f020151;
		public static final int third_qzone = 0x7f020152;
		public static final int third_qzone_no = 0x7f020153;
		public static final int third_weibo = 0x7f020154;
		public static final int third_weibo_no = 0x7f020155;
		public static final int third_weixin = 0x7f020156;
		public static final int third_weixin_no = 0x7f020157;
		public static final int third_wxfriend = 0x7f020158;
		public static final int third_wxfriend_no = 0x7f020159;
		public static final int title_back = 0x7f02015a;
		public static final int title_shadow = 0x7f02015b;
		public static final int title_tip_bg = 0x7f02015c;
		public static final int transparent_img = 0x7f02015d;
		public static final int tssz = 0x7f02015e;
		public static final int update_version = 0x7f02015f;
		public static final int user_icon = 0x7f020160;
		public static final int user_login = 0x7f020161;
		public static final int usual_head_logo = 0x7f020162;
		public static final int usual_item_selected = 0x7f020163;
		public static final int wdb_no = 0x7f020164;
		public static final int wdh_yes = 0x7f020165;
		public static final int wtms = 0x7f020166;
		public static final int xlistview_arrow = 0x7f020167;
		public static final int xwb_no = 0x7f020168;
		public static final int xwh_yes = 0x7f020169;
		public static final int xx = 0x7f02016a;
		public static final int xztj = 0x7f02016b;
		public static final int yj = 0x7f02016c;
		public static final int zhbd = 0x7f02016d;
		public static final int zwzh = 0x7f02016e;
		public static final int bdysp = 0x7f020006;
		public static final int bmfw10 = 0x7f020009;
		public static final int bmfw11 = 0x7f02000a;
		public static final int bmfw13 = 0x7f02000c;
		public static final int bmfw1 = 0x7f020008;
		public static final int bmfw2 = 0x7f020010;
		public static final int bmfw3 = 0x7f020011;
		public static final int bmfw4 = 0x7f020012;
		public static final int bmfw5 = 0x7f020013;
		public static final int bmfw6 = 0x7f020014;
		public static final int bmfw7 = 0x7f020015;
		public static final int bmfw8 = 0x7f020016;
		public static final int bmfw9 = 0x7f020017;
		public static final int bnb_no = 0x7f020018;
		public static final int bnh_yes = 0x7f020019;
		public static final int bzb_no = 0x7f02001b;
		public static final int bzh_yes = 0x7f02001c;
		public static final int qhanh_no = 0x7f020094;
		public static final int qhanl_yes = 0x7f020095;
    }

    public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070000;
		public static final int activity_left_margin = 0x7f070001;
		public static final int activity_right_margin = 0x7f070002;
		public static final int activity_vertical_margin = 0x7f070003;
		public static final int content_text_size = 0x7f070004;
		public static final int my_columns_text_size = 0x7f070005;
		public static final int persinal_setting_margin_right = 0x7f07000a;
		public static final int shadow_width = 0x7f07000b;
		public static final int slidingmenu_offset = 0x7f07000c;
		public static final int space_15 = 0x7f07000d;
		public static final int news_detail_title = 0x7f070009;
		public static final int news_detail_time = 0x7f070008;
		public static final int news_detail_source = 0x7f070007;
		public static final int news_detail_content = 0x7f070006;
    }

    public static final class color {
		public static final int absolute = 0x7f080000;
		public static final int absult_head_gray = 0x7f080001;
		public static final int aliceblue = 0x7f080002;
		public static final int antiquewhite = 0x7f080003;
		public static final int aqua = 0x7f080004;
		public static final int aquamarine = 0x7f080005;
		public static final int azure = 0x7f080006;
		public static final int bg_night_over = 0x7f080008;
		public static final int beige = 0x7f080007;
		public static final int bisque = 0x7f080009;
		public static final int black = 0x7f08000a;
		public static final int blanchedalmond = 0x7f08000b;
		public static final int blue = 0x7f08000c;
		public static final int blueviolet = 0x7f08000d;
		public static final int brown = 0x7f08000e;
		public static final int burlywood = 0x7f08000f;
		public static final int cadetblue = 0x7f080010;
		public static final int channel_text_content = 0x7f080011;
		public static final int chartreuse = 0x7f080012;
		public static final int chocolate = 0x7f080013;
		public static final int coral = 0x7f080014;
		public static final int cornflowerblue = 0x7f080015;
		public static final int cornsilk = 0x7f080016;
		public static final int crimson = 0x7f080017;
		public static final int cyan = 0x7f080018;
		public static final int dan = 0x7f080019;
		public static final int darkblue = 0x7f08001a;
		public static final int darkcyan = 0x7f08001b;
		public static final int darkgoldenrod = 0x7f08001c;
		public static final int darkgreen = 0x7f08001d;
		public static final int darkgrey = 0x7f08001e;
		public static final int darkkhaki = 0x7f08001f;
		public static final int darklight = 0x7f080020;
		public static final int darkmagenta = 0x7f080021;
		public static final int darkolivegreen = 0x7f080022;
		public static final int darkorange = 0x7f080023;
		public static final int darkorchid = 0x7f080024;
		public static final int darkred = 0x7f080025;
		public static final int darksalmon = 0x7f080026;
		public static final int darkseagreen = 0x7f080027;
		public static final int darkslateblue = 0x7f080028;
		public static final int darkslategray = 0x7f080029;
		public static final int darkturquoise = 0x7f08002a;
		public static final int darkviolet = 0x7f08002b;
		public static final int deeppink = 0x7f08002c;
		public static final int deepskyblue = 0x7f08002d;
		public static final int dialog_search = 0x7f08002e;
		public static final int dialog_transparent = 0x7f08002f;
		public static final int dimgray = 0x7f080030;
		public static final int dimgrey = 0x7f080031;
		public static final int dodgerblue = 0x7f080032;
		public static final int firebrick = 0x7f080033;
		public static final int floralwhite = 0x7f080034;
		public static final int forestgreen = 0x7f080035;
		public static final int fuchsia = 0x7f080036;
		public static final int gainsboro = 0x7f080037;
		public static final int ghostwhite = 0x7f080038;
		public static final int gold = 0x7f080039;
		public static final int goldenrod = 0x7f08003a;
		public static final int gray = 0x7f08003b;
		public static final int green = 0x7f08003c;
		public static final int greenyellow = 0x7f08003d;
		public static final int grey = 0x7f08003e;
		public static final int half_transparent = 0x7f08003f;
		public static final int honeydew = 0x7f080040;
		public static final int hotpink = 0x7f080041;
		public static final int indianred = 0x7f080042;
		public static final int indigo = 0x7f080043;
		public static final int ivory = 0x7f080044;
		public static final int khaki = 0x7f080045;
		public static final int lavender = 0x7f080046;
		public static final int lavenderblush = 0x7f080047;
		public static final int lawngreen = 0x7f080048;
		public static final int lemonchiffon = 0x7f080049;
		public static final int lightblue = 0x7f08004a;
		public static final int lightcoral = 0x7f08004b;
		public static final int lightcyan = 0x7f08004c;
		public static final int lightgoldenrodyellow = 0x7f08004d;
		public static final int lightgreen = 0x7f08004e;
		public static final int lightgrey = 0x7f08004f;
		public static final int lightpink = 0x7f080050;
		public static final int lightsalmon = 0x7f080051;
		public static final int lightseagreen = 0x7f080052;
		public static final int lightskyblue = 0x7f080053;
		public static final int lightslategrey = 0x7f080054;
		public static final int lightsteelblue = 0x7f080055;
		public static final int lightyellow = 0x7f080056;
		public static final int lime = 0x7f080057;
		public static final int limegreen = 0x7f080058;
		public static final int linen = 0x7f080059;
		public static final int login_bt_bg = 0x7f08005a;
		public static final int login_bt_bg_gray = 0x7f08005b;
		public static final int magenta = 0x7f08005c;
		public static final int maroon = 0x7f08005d;
		public static final int mediumaquamarine = 0x7f08005e;
		public static final int mediumblue = 0x7f08005f;
		public static final int mediumorchid = 0x7f080060;
		public static final int mediumpurple = 0x7f080061;
		public static final int mediumseagreen = 0x7f080062;
		public static final int mediumslateblue = 0x7f080063;
		public static final int mediumspringgreen = 0x7f080064;
		public static final int mediumturquoise = 0x7f080065;
		public static final int mediumvioletred = 0x7f080066;
		public static final int midnightblue = 0x7f080067;
		public static final int mintcream = 0x7f080068;
		public static final int mistyrose = 0x7f080069;
		public static final int moccasin = 0x7f08006a;
		public static final int navajowhite = 0x7f08006b;
		public static final int navy = 0x7f08006c;
		public static final int night_content = 0x7f08006d;
		public static final int night_head = 0x7f08006e;
		public static final int night_line = 0x7f08006f;
		public static final int night_text_content = 0x7f080070;
		public static final int night_text_title = 0x7f080071;
		public static final int oldlace = 0x7f080072;
		public static final int olive = 0x7f080073;
		public static final int olivedrab = 0x7f080074;
		public static final int orange = 0x7f080075;
		public static final int orangered = 0x7f080076;
		public static final int orchid = 0x7f080077;
		public static final int page_background = 0x7f080078;
		public static final int palegoldenrod = 0x7f080079;
		public static final int palegreen = 0x7f08007a;
		public static final int paleturquoise = 0x7f08007b;
		public static final int palevioletred = 0x7f08007c;
		public static final int papayawhip = 0x7f08007d;
		public static final int peachpuff = 0x7f08007e;
		public static final int peru = 0x7f08007f;
		public static final int pink = 0x7f080080;
		public static final int plum = 0x7f080081;
		public static final int powderblue = 0x7f080082;
		public static final int purple = 0x7f080083;
		public static final int red = 0x7f080084;
		public static final int reveal_color = 0x7f080085;
		public static final int rosybrown = 0x7f080086;
		public static final int royalblue = 0x7f080087;
		public static final int saddlebrown = 0x7f080088;
		public static final int salmon = 0x7f080089;
		public static final int sandybrown = 0x7f08008a;
		public static final int seaShell = 0x7f08008b;
		public static final int seagreen = 0x7f08008c;
		public static final int selector_foot_radio_text = 0x7f0800aa;
		public static final int sienna = 0x7f08008d;
		public static final int silver = 0x7f08008e;
		public static final int skyblue = 0x7f08008f;
		public static final int slateblue = 0x7f080090;
		public static final int slategrey = 0x7f080091;
		public static final int snow = 0x7f080092;
		public static final int springgreen = 0x7f080093;
		public static final int steelblue = 0x7f080094;
		public static final int switchtextcolor = 0x7f080095;
		public static final int tan = 0x7f080096;
		public static final int teal = 0x7f080097;
		public static final int thistle = 0x7f080098;
		public static final int thtitlecolor = 0x7f080099;
		public static final int title_background = 0x7f08009a;
		public static final int transparent = 0x7f08009b;
		public static final int turquoise = 0x7f08009c;
		public static final int view_background = 0x7f08009d;
		public static final int violet = 0x7f08009e;
		public static final int wenjin_comon_space = 0x7f08009f;
		public static final int wenjin_get_authcode = 0x7f0800a0;
		public static final int wenjin_item = 0x7f0800a1;
		public static final int wenjin_sideslip_bg = 0x7f0800a2;
		public static final int wenjin_textview_select = 0x7f0800a3;
		public static final int wenjin_update = 0x7f0800a4;
		public static final int wenjin_usual_head_bg = 0x7f0800a5;
		public static final int wheat = 0x7f0800a6;
		public static final int white = 0x7f0800a7;
		public static final int whitesmoke = 0x7f0800a8;
		public static final int yellow = 0x7f0800a9;
    }

    public static final class attr {
		public static final int mainbackground = 0x7f010000;
		public static final int mycontenttextcolor = 0x7f010001;
		public static final int myheadbg = 0x7f010002;
		public static final int mylinecolor = 0x7f010003;
		public static final int myscrollbar = 0x7f010004;
		public static final int myscrollbarline = 0x7f010005;
		public static final int mytextcolor = 0x7f010006;
		public static final int mytitlecolor = 0x7f010007;
		public static final int mytitleitem = 0x7f010008;
		public static final int settingbackground = 0x7f010009;
		/** 
         * Attribute that specifies the minimum text size.
         * <p>Must be a dimension value, which is a floating point number appended with 
         * a unit such as "<code>14.5sp</code>". 
         * Available units are: px (pixels), dp (density-independent pixels), 
         * sp (scaled pixels based on preferred font size), in (inches) and mm (millimeters). 
         * 
         * <p>This may also be a reference to a resource (in the form 
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or 
         * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") 
         * containing a value of this type.
         * 
         * @see #sizeToFit
         */
        public static final int minTextSize = 0x7f01000a;
        /** 
         * Attribute that specifies the precision of the text size reduction in Points.
         * <p>Must be a dimension value, which is a floating point number appended with 
         * a unit such as "<code>14.5sp</code>". 
         * Available units are: px (pixels), dp (density-independent pixels), 
         * sp (scaled pixels based on preferred font size), pt (Points), in (inches) and mm (millimeters). 
         * 
         * <p>This may also be a reference to a resource (in the form 
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or 
         * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") 
         * containing a value of this type.
         * 
         * @see #minTextSize
         * @see #sizeToFit         
         */
        public static final int precision = 0x7f01000b;
        /**
         * Attribute that specifies whether the text should be automatically sized to fit inside the view. 
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * 
         * <p>This may also be a reference to a resource (in the form 
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or 
         * theme attribute (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") 
         * containing a value of this type.
         * 
         * @see #minTextSize
         * @see #precision     
         */
        public static final int sizeToFit = 0x7f01000c;
        public static final int switchStyle = 0x7f010015;
		public static final int switchMinWidth = 0x7f010013;
		public static final int switchPadding = 0x7f010014;
		public static final int switchTextAppearance = 0x7f010012;
		public static final int textOff = 0x7f010010;
		public static final int textOn = 0x7f01000f;
		public static final int thumb = 0x7f01000d;
		public static final int thumbTextPadding = 0x7f010011;
		public static final int track = 0x7f01000e;
		public static final int textAllCaps = 0x7f01001d;
		public static final int textColor = 0x7f010016;
		public static final int textColorHighlight = 0x7f01001a;
		public static final int textColorHint = 0x7f01001b;
		public static final int textColorLink = 0x7f01001c;
		public static final int textSize = 0x7f010017;
		public static final int textStyle = 0x7f010018;
		public static final int typeface = 0x7f010019;
    }

    public static final class string {
		public static final int WIFIsetting = 0x7f060065;
		public static final int action_settings = 0x7f060066;
		public static final int agree_user = 0x7f060067;
		public static final int app_name = 0x7f060068;
		public static final int bianminfuwu = 0x7f060069;
		public static final int confirm = 0x7f06006a;
		public static final int delete = 0x7f06006b;
		public static final int fjcx = 0x7f06006c;
		public static final int get_identify_num = 0x7f06006d;
		public static final int get_identify_num_tip = 0x7f06006e;
		public static final int gjcx = 0x7f06006f;
		public static final int gjjcx = 0x7f060070;
		public static final int hccx = 0x7f060071;
		public static final int hello_blank_fragment = 0x7f060072;
		public static final int hello_world = 0x7f060073;
		public static final int hint_phone_number = 0x7f060074;
		public static final int hint_phone_number_identity = 0x7f060075;
		public static final int hint_psw_setting = 0x7f060076;
		public static final int kantu = 0x7f060077;
		public static final int kdy = 0x7f060078;
		public static final int kycx = 0x7f060079;
		public static final int mingdao_share_content = 0x7f060024;
		public static final int mobilenetwork = 0x7f06007a;
		public static final int networksettings = 0x7f06007b;
		public static final int notavailable = 0x7f06007c;
		public static final int psw_change_tip_one = 0x7f06007d;
		public static final int psw_change_tip_two = 0x7f06007e;
		public static final int sbcx = 0x7f06007f;
		public static final int shuzibao = 0x7f060080;
		public static final int switch_day_mode = 0x7f060081;
		public static final int switch_night_mode = 0x7f060082;
		public static final int tip_user_mail = 0x7f060083;
		public static final int tip_user_name = 0x7f060084;
		public static final int tip_user_phone = 0x7f060085;
		public static final int title_activity_add_channels = 0x7f060086;
		public static final int title_activity_bian_min = 0x7f060087;
		public static final int tqyb = 0x7f060088;
		public static final int user_edit = 0x7f060089;
		public static final int weibohudong = 0x7f06008a;
		public static final int wzcx = 0x7f06008b;
		public static final int xinwen = 0x7f06008c;
		public static final int xinwenbaoliao = 0x7f06008d;
		public static final int xlistview_footer_hint_normal = 0x7f06008e;
		public static final int xlistview_footer_hint_ready = 0x7f06008f;
		public static final int xlistview_header_hint_loading = 0x7f060090;
		public static final int xlistview_header_hint_normal = 0x7f060091;
		public static final int xlistview_header_hint_ready = 0x7f060092;
		public static final int xlistview_header_last_time = 0x7f060093;
		public static final int cancel = 0x7f060003;
		public static final int switch_off = 0x7f06009b;
		public static final int switch_on = 0x7f06009c;
		public static final int zhuantisudi = 0x7f060094;
		public static final int login = 0x7f060098;
		public static final int reg = 0x7f060099;
		public static final int alipay = 0x7f060000;
		public static final int alipay_client_inavailable = 0x7f060001;
		public static final int baidutieba = 0x7f060095;
		public static final int baidutieba_client_inavailable = 0x7f060096;
		public static final int bluetooth = 0x7f060002;
		public static final int douban = 0x7f060004;
		public static final int dropbox = 0x7f060005;
		public static final int email = 0x7f060006;
		public static final int evernote = 0x7f060007;
		public static final int facebook = 0x7f060008;
		public static final int facebookmessenger = 0x7f060009;
		public static final int finish = 0x7f06000a;
		public static final int flickr = 0x7f06000b;
		public static final int foursquare = 0x7f06000c;
		public static final int google_plus_client_inavailable = 0x7f06000d;
		public static final int googleplus = 0x7f06000e;
		public static final int instagram = 0x7f06000f;
		public static final int instagram_client_inavailable = 0x7f060010;
		public static final int instapager_email_or_password_incorrect = 0x7f060011;
		public static final int instapaper = 0x7f060012;
		public static final int instapaper_email = 0x7f060013;
		public static final int instapaper_login = 0x7f060014;
		public static final int instapaper_logining = 0x7f060015;
		public static final int instapaper_pwd = 0x7f060016;
		public static final int kaixin = 0x7f060017;
		public static final int kakaostory = 0x7f060018;
		public static final int kakaostory_client_inavailable = 0x7f060019;
		public static final int kakaotalk = 0x7f06001a;
		public static final int kakaotalk_client_inavailable = 0x7f06001b;
		public static final int laiwang = 0x7f06001c;
		public static final int laiwang_client_inavailable = 0x7f06001d;
		public static final int laiwangmoments = 0x7f06001e;
		public static final int line = 0x7f06001f;
		public static final int line_client_inavailable = 0x7f060020;
		public static final int linkedin = 0x7f060021;
		public static final int list_friends = 0x7f060022;
		public static final int mingdao = 0x7f060023;
		public static final int multi_share = 0x7f060025;
		public static final int neteasemicroblog = 0x7f060026;
		public static final int pinterest = 0x7f060027;
		public static final int pinterest_client_inavailable = 0x7f060028;
		public static final int pocket = 0x7f060029;
		public static final int pull_to_refresh = 0x7f06002a;
		public static final int qq = 0x7f06002b;
		public static final int qq_client_inavailable = 0x7f06002c;
		public static final int qzone = 0x7f06002d;
		public static final int refreshing = 0x7f06002e;
		public static final int release_to_refresh = 0x7f06002f;
		public static final int renren = 0x7f060030;
		public static final int select_a_friend = 0x7f060031;
		public static final int select_one_plat_at_least = 0x7f060032;
		public static final int shake2share = 0x7f060033;
		public static final int share = 0x7f060034;
		public static final int share_canceled = 0x7f060035;
		public static final int share_completed = 0x7f060036;
		public static final int share_failed = 0x7f060037;
		public static final int share_to = 0x7f060038;
		public static final int share_to_baidutieba = 0x7f06009a;
		public static final int share_to_mingdao = 0x7f060039;
		public static final int share_to_qq = 0x7f06003a;
		public static final int share_to_qzone = 0x7f06003b;
		public static final int share_to_qzone_default = 0x7f06003c;
		public static final int sharing = 0x7f06003d;
		public static final int shortmessage = 0x7f06003e;
		public static final int sinaweibo = 0x7f06003f;
		public static final int sohumicroblog = 0x7f060040;
		public static final int sohusuishenkan = 0x7f060041;
		public static final int ssdk_recomm_app_friends_title = 0x7f060042;
		public static final int ssdk_recomm_click_for_more = 0x7f060043;
		public static final int ssdk_recomm_close = 0x7f060044;
		public static final int ssdk_recomm_download = 0x7f060045;
		public static final int ssdk_recomm_friends_sharing = 0x7f060046;
		public static final int ssdk_recomm_share_before_date = 0x7f060047;
		public static final int ssdk_recomm_share_before_hour = 0x7f060048;
		public static final int ssdk_recomm_share_before_minute = 0x7f060049;
		public static final int ssdk_recomm_share_before_second = 0x7f06004a;
		public static final int ssdk_recomm_share_completed = 0x7f06004b;
		public static final int ssdk_recomm_share_failed = 0x7f06004c;
		public static final int ssdk_recomm_share_msg_link = 0x7f06004d;
		public static final int ssdk_recomm_share_share_to_another_plats = 0x7f06004e;
		public static final int ssdk_recomm_share_to = 0x7f06004f;
		public static final int ssdk_recomm_today_news = 0x7f060050;
		public static final int ssdk_recomm_view_count = 0x7f060051;
		public static final int ssdk_recomm_webpage_def_title = 0x7f060052;
		public static final int tencentweibo = 0x7f060053;
		public static final int tumblr = 0x7f060054;
		public static final int twitter = 0x7f060055;
		public static final int use_login_button = 0x7f060056;
		public static final int vkontakte = 0x7f060057;
		public static final int website = 0x7f060058;
		public static final int wechat = 0x7f060059;
		public static final int wechat_client_inavailable = 0x7f06005a;
		public static final int wechatfavorite = 0x7f06005b;
		public static final int wechatmoments = 0x7f06005c;
		public static final int weibo_oauth_regiseter = 0x7f06005d;
		public static final int weibo_upload_content = 0x7f06005e;
		public static final int whatsapp = 0x7f06005f;
		public static final int whatsapp_client_inavailable = 0x7f060060;
		public static final int yixin = 0x7f060061;
		public static final int yixin_client_inavailable = 0x7f060062;
		public static final int yixinmoments = 0x7f060063;
		public static final int youdao = 0x7f060064;
		public static final int instapager_login_html = 0x7f060097;
    }

    public static final class anim {
		public static final int activity_finish = 0x7f050000;
		public static final int activity_start = 0x7f050001;
		public static final int push_bottom_in = 0x7f050002;
		public static final int push_bottom_in2 = 0x7f050003;
		public static final int push_bottom_out = 0x7f050004;
		public static final int slide_down = 0x7f050005;
		public static final int slide_left_in = 0x7f050006;
		public static final int slide_left_out = 0x7f050007;
		public static final int slide_right_in = 0x7f050008;
		public static final int slide_right_out = 0x7f050009;
		public static final int slide_up = 0x7f05000a;
    }
}
