package com.eldero.platform.android;

public final class R
{
	public static final class anim
	{
		public static final int zoom_enter = 0x7f040006;
		public static final int zoom_exit = 0x7f040007;
	}

	public static final class array
	{
		public static final int weibos = 0x7f080000;
	}

	public static final class color
	{
		public static final int text_num_gray = 0x7f090001;
		public static final int transparent = 0x7f090000;
		public static final int dialog_title_blue = 0x7f090002;
		public static final int down_notify_color = 0x7f090003;
	}

	public static final class drawable
	{
		public static final int auth_follow_cb_chd = 0x7f020011;
		public static final int auth_follow_cb_unc = 0x7f020012;
		public static final int auth_title_back = 0x7f020013;
		public static final int backpic = 0x7f020017;
		public static final int bg_btn = 0x7f020019;
		public static final int bg_btn_pressed = 0x7f02001a;
		public static final int bg_content = 0x7f02001b;
		public static final int bg_delwords = 0x7f02001c;
		public static final int bg_delwords_nor = 0x7f02001d;
		public static final int bg_delwords_sel = 0x7f02001e;
		public static final int bg_title = 0x7f02001f;
		public static final int btn_back_nor = 0x7f020022;
		public static final int btn_cancel_back = 0x7f020023;
		public static final int btn_press = 0x7f020024;
		public static final int del_pic = 0x7f020034;
		public static final int downloadpic = 0x7f020035;
		public static final int edittext_back = 0x7f020038;
		public static final int email = 0x7f020039;
		public static final int gray_point = 0x7f020043;
		public static final int home_menu_download = 0x7f020051;
		public static final int icon = 0x7f020054;
		public static final int icon_delwords = 0x7f020059;
		public static final int icon_weixin_default = 0x7f02005e;
		public static final int image_background = 0x7f02005f;
		public static final int img_cancel = 0x7f02007e;
		public static final int logo_douban = 0x7f02009c;
		public static final int logo_dropbox = 0x7f02009d;
		public static final int logo_email = 0x7f02009e;
		public static final int logo_evernote = 0x7f02009f;
		public static final int logo_facebook = 0x7f0200a0;
		public static final int logo_flickr = 0x7f0200a1;
		public static final int logo_foursquare = 0x7f0200a2;
		public static final int logo_googleplus = 0x7f0200a3;
		public static final int logo_instagram = 0x7f0200a4;
		public static final int logo_kaixin = 0x7f0200a5;
		public static final int logo_kakaostory = 0x7f0200a6;
		public static final int logo_kakaotalk = 0x7f0200a7;
		public static final int logo_line = 0x7f0200a8;
		public static final int logo_linkedin = 0x7f0200a9;
		public static final int logo_mingdao = 0x7f0200aa;
		public static final int logo_neteasemicroblog = 0x7f0200ab;
		public static final int logo_pinterest = 0x7f0200ac;
		public static final int logo_qq = 0x7f0200ad;
		public static final int logo_qzone = 0x7f0200ae;
		public static final int logo_renren = 0x7f0200af;
		public static final int logo_shortmessage = 0x7f0200b0;
		public static final int logo_sinaweibo = 0x7f0200b1;
		public static final int logo_sohumicroblog = 0x7f0200b2;
		public static final int logo_sohusuishenkan = 0x7f0200b3;
		public static final int logo_tencentweibo = 0x7f0200b4;
		public static final int logo_tumblr = 0x7f0200b5;
		public static final int logo_twitter = 0x7f0200b6;
		public static final int logo_vkontakte = 0x7f0200b7;
		public static final int logo_wechat = 0x7f0200b8;
		public static final int logo_wechatfavorite = 0x7f0200b9;
		public static final int logo_wechatmoments = 0x7f0200ba;
		public static final int logo_whatsapp = 0x7f0200bb;
		public static final int logo_yixin = 0x7f0200bc;
		public static final int logo_yixinmoments = 0x7f0200bd;
		public static final int logo_youdao = 0x7f0200be;
		public static final int pic_browser_bg = 0x7f02010f;
		public static final int pin = 0x7f020110;
		public static final int progress_black = 0x7f020123;
		public static final int pull_refresh_down = 0x7f020124;
		public static final int qzone = 0x7f020128;
		public static final int refresh_black = 0x7f02012b;
		public static final int share_vp_back = 0x7f020157;
		public static final int sharepic = 0x7f020158;
		public static final int sms = 0x7f02015a;
		public static final int ssdk_auth_title_back = 0x7f020160;
		public static final int ssdk_back_arr = 0x7f020161;
		public static final int ssdk_logo = 0x7f020162;
		public static final int ssdk_oks_ptr_ptr = 0x7f020163;
		public static final int ssdk_oks_shake_to_share_back = 0x7f020164;
		public static final int ssdk_oks_yaoyiyao = 0x7f020165;
		public static final int ssdk_title_div = 0x7f020166;
		public static final int third_qq = 0x7f02018e;
		public static final int third_renren = 0x7f02018f;
		public static final int third_sina = 0x7f020190;
		public static final int title_back = 0x7f020193;
		public static final int title_shadow = 0x7f020194;
		public static final int weixin_icon = 0x7f0201a4;
		public static final int weixin_timeline = 0x7f0201a5;
		public static final int white_point = 0x7f0201a6;
		public static final int youdao_bind = 0x7f0201a8;
		public static final int youdao_share = 0x7f0201a9;
	}

	public static final class id
	{
		public static final int back_iv = 0x7f0c0043;
		public static final int bindaccount_top = 0x7f0c000c;
		public static final int bindaccount_top_text = 0x7f0c000d;
		public static final int bindaccount_list = 0x7f0c000e;
		public static final int account_img = 0x7f0c000f;
		public static final int account_name = 0x7f0c0011;
		public static final int account_bind = 0x7f0c0010;
		public static final int imag = 0x7f0c0151;
		public static final int down_iv = 0x7f0c014e;
		public static final int flPic = 0x7f0c01d5;
		public static final int ivImage = 0x7f0c01d6;
		public static final int ivDelPic = 0x7f0c01d7;
		public static final int button1 = 0x7f0c01d8;
		public static final int button2 = 0x7f0c01d9;
		public static final int button3 = 0x7f0c01da;
		public static final int webView1 = 0x7f0c021e;
		public static final int rlTitle = 0x7f0c01cf;
		public static final int tencent = 0x7f0c01d0;
		public static final int llImage = 0x7f0c01d1;
		public static final int rlTotal = 0x7f0c01d2;
		public static final int tv_text_limit = 0x7f0c01d4;
		public static final int ll_text_limit_unit = 0x7f0c01d3;
		public static final int share_TV = 0x7f0c01dc;
		public static final int share_listviewImg = 0x7f0c01db;
		public static final int notify_image = 0x7f0c01f2;
		public static final int notify_pb = 0x7f0c01f3;
		public static final int notify_tv = 0x7f0c01f4;
		public static final int share_iv = 0x7f0c014f;
		public static final int picbuttom = 0x7f0c014d;
		public static final int pic_toptext = 0x7f0c014c;
		public static final int pic_viewPager = 0x7f0c014b;
		public static final int pic_progressbarloading = 0x7f0c0152;
		public static final int btnClose = 0x7f0c0056;
		public static final int btnSend = 0x7f0c0055;
		public static final int etEdit = 0x7f0c0053;
		public static final int fram = 0x7f0c0150;
		public static final int update_layout = 0x7f0c01f1;
		public static final int head_arrowImageView = 0x7f0c015c;
		public static final int head_contentLayout = 0x7f0c015b;
		public static final int head_lastUpdatedTextView = 0x7f0c015f;
		public static final int head_progressBar = 0x7f0c015d;
		public static final int head_tipsTextView = 0x7f0c015e;
	}

	public static final class layout
	{
		public static final int bind_account = 0x7f030002;
		public static final int bind_account_itemlist = 0x7f030003;
		public static final int pic_browser = 0x7f030049;
		public static final int pic_item = 0x7f03004a;
		public static final int pull_refresh_header = 0x7f03004e;
		public static final int share = 0x7f030062;
		public static final int share_demo = 0x7f030063;
		public static final int share_listview = 0x7f030064;
		public static final int update_notification = 0x7f03006d;
		public static final int youdao = 0x7f030071;
	}

	public static final class raw
	{
		public static final int push = 0x7f060001;
	}

	public static final class string
	{
		public static final int already_newest = 0x7f070069;
		public static final int douban = 0x7f07001b;
		public static final int oauth_fail = 0x7f07004b;
		public static final int oauth_success = 0x7f07004c;
		public static final int wechat_client_inavailable = 0x7f070003;
		public static final int qq_client_inavailable = 0x7f070005;
		public static final int pinterest_client_inavailable = 0x7f070006;
		public static final int facebook = 0x7f070012;
		public static final int weibo_bind = 0x7f07004a;
		public static final int app_name = 0x7f070046;
		public static final int website = 0x7f070001;
		public static final int hello_world = 0x7f070047;
		public static final int wechat = 0x7f07000f;
		public static final int wechatfavorite = 0x7f070011;
		public static final int wechatmoments = 0x7f070010;
		public static final int qq = 0x7f070021;
		public static final int tencent = 0x7f070058;
		public static final int qzone = 0x7f07000e;
		public static final int email = 0x7f070016;
		public static final int youdao = 0x7f07001c;
		public static final int evernote = 0x7f07001d;
		public static final int linkedin = 0x7f07001e;
		public static final int googleplus = 0x7f07001f;
		public static final int foursquare = 0x7f070020;
		public static final int twitter = 0x7f070013;
		public static final int tencentweibo = 0x7f07000d;
		public static final int sinaweibo = 0x7f07000c;
		public static final int kaixin = 0x7f070015;
		public static final int tumblr = 0x7f070024;
		public static final int flickr = 0x7f070023;
		public static final int kakaostory = 0x7f07002c;
		public static final int kakaotalk = 0x7f07002b;
		public static final int sina_weibo = 0x7f070055;
		public static final int instagram = 0x7f070027;
		public static final int not_install_weixin = 0x7f07005a;
		public static final int not_support_weixin = 0x7f07005b;
		public static final int wait = 0x7f07005c;
		public static final int weixin = 0x7f070056;
		public static final int ok = 0x7f070051;
		public static final int attention = 0x7f070053;
		public static final int delete_all = 0x7f070054;
		public static final int bluetooth = 0x7f07002e;
		public static final int cancel = 0x7f070037;
		public static final int cancle_bind_message = 0x7f070050;
		public static final int cancle_bind_title = 0x7f07004f;
		public static final int del_pic = 0x7f07005e;
		public static final int dropbox = 0x7f070025;
		public static final int finish = 0x7f070038;
		public static final int google_plus_client_inavailable = 0x7f070004;
		public static final int instagram_client_inavailable = 0x7f070007;
		public static final int kakaostory_client_inavailable = 0x7f07000b;
		public static final int kakaotalk_client_inavailable = 0x7f07000a;
		public static final int line = 0x7f07002d;
		public static final int line_client_inavailable = 0x7f070009;
		public static final int list_friends = 0x7f070040;
		public static final int menu_settings = 0x7f070048;
		public static final int mingdao = 0x7f07002a;
		public static final int mingdao_share_content = 0x7f070033;
		public static final int multi_share = 0x7f07003c;
		public static final int neteasemicroblog = 0x7f07001a;
		public static final int pinterest = 0x7f070022;
		public static final int pocket = 0x7f070030;
		public static final int pull_to_refresh = 0x7f070042;
		public static final int refreshing = 0x7f070044;
		public static final int refuse = 0x7f070067;
		public static final int release_to_refresh = 0x7f070043;
		public static final int renren = 0x7f070014;
		public static final int requesting = 0x7f07005d;
		public static final int select_one_plat_at_least = 0x7f07003f;
		public static final int select_shrae = 0x7f07005f;
		public static final int settings_bind_subtext = 0x7f07004e;
		public static final int shake2share = 0x7f070045;
		public static final int share = 0x7f07003b;
		public static final int share2weibo = 0x7f07004d;
		public static final int share_canceled = 0x7f07003e;
		public static final int share_completed = 0x7f07003d;
		public static final int share_fail = 0x7f070052;
		public static final int share_failed = 0x7f070041;
		public static final int share_qzone_success = 0x7f070062;
		public static final int share_renren_success = 0x7f070061;
		public static final int share_sina_success = 0x7f070060;
		public static final int share_tencent_success = 0x7f070063;
		public static final int share_to = 0x7f07003a;
		public static final int share_to_mingdao = 0x7f070034;
		public static final int share_to_qq = 0x7f070032;
		public static final int share_to_qzone = 0x7f070031;
		public static final int share_to_qzone_default = 0x7f070035;
		public static final int share_weichar_success = 0x7f070064;
		public static final int share_youdao_success = 0x7f070065;
		public static final int sharing = 0x7f070039;
		public static final int shortmessage = 0x7f070017;
		public static final int sohumicroblog = 0x7f070018;
		public static final int sohusuishenkan = 0x7f070019;
		public static final int sure = 0x7f070066;
		public static final int title_activity_main = 0x7f070049;
		public static final int use_login_button = 0x7f070036;
		public static final int version_update_hint = 0x7f070068;
		public static final int vkontakte = 0x7f070026;
		public static final int weibo_oauth_regiseter = 0x7f070000;
		public static final int weibo_upload_content = 0x7f070002;
		public static final int weixin_friend = 0x7f070057;
		public static final int whatsapp = 0x7f07002f;
		public static final int yixin = 0x7f070028;
		public static final int yixin_client_inavailable = 0x7f070008;
		public static final int yixinmoments = 0x7f070029;
		public static final int youdao_note = 0x7f070059;
	}

	public static final class style
	{
		public static final int AnimationActivity = 0x7f0a0001;
		public static final int AppTheme = 0x7f0a0000;
		public static final int ThemeActivity = 0x7f0a0002;
	}
}
