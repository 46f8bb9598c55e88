package com.ixleria.plugins;

public final class R {
	public static final class attr {
        public static final int buttonBarButtonStyle = 0x7f010001;
        public static final int buttonBarStyle = 0x7f010000;
    }
    public static final class color {
        public static final int black_overlay = 0x7f050000;
    }
    public static final class string {
    	public static final int app_name = 0x7f070015;
        public static final int dummy_button = 0x7f070016;
        public static final int dummy_content = 0x7f070017;
        
        public static final int positiveBtn = 0x7f070025;
        public static final int negativeBtn = 0x7f070026;
        public static final int exchangecode_positiveBtn = 0x7f070018;
        public static final int exchangecode_negativeBtn = 0x7f070019;
        public static final int str_duihuamma = 0x7f07001a;
        public static final int exchangecode_success = 0x7f07001b;
        public static final int exchangecode_used = 0x7f07001c;
        public static final int exchangecode_invalid = 0x7f07001d;
        public static final int exchangecode_notexits = 0x7f07001e;
        public static final int exchangecode_error = 0x7f07001f;
        public static final int full_ads_timer = 0x7f070020;
        public static final int full_ads_exit = 0x7f070021;
        public static final int network_allow_3g = 0x7f070023;
        public static final int network_allow_3g_4g = 0x7f070024;
        public static final int network_isok = 0x7f070022;
        
        
        public static final int pushmsg_center_pull_up_text = 0x7f070001;
        public static final int pushmsg_center_no_more_msg = 0x7f070000;
        public static final int pushmsg_center_pull_down_text = 0x7f070002;
        public static final int pushmsg_center_pull_release_text = 0x7f070003;
        public static final int pushmsg_center_pull_down_update_time = 0x7f070004;
        public static final int pushmsg_center_load_more_ongoing_text = 0x7f070005;
        
        public static final int xsearch_loading = 0x7F070006;
        public static final int picture_image_loading = 0x7F070008;
        public static final int picture_load_image_failed = 0x7F070007;
        public static final int picture_save_succeed = 0x7F070011;
        public static final int picture_save_fail = 0x7F070012;
        public static final int picture_next_album = 0x7F070013;
        public static final int picture_previous_album = 0x7F070014;
        
      // Pull to refresh
        public static final int pull_to_refresh_header_hint_normal = 0x7f070009;
        public static final int pull_to_refresh_header_hint_normal2 = 0x7f07000a;
        public static final int pull_to_refresh_header_hint_ready = 0x7f07000b;
        public static final int pull_to_refresh_header_hint_loading = 0x7f07000c;
        public static final int pull_to_refresh_header_last_time = 0x7f07000d;
        public static final int pull_to_refresh_footer_hint_ready = 0x7f07000e;
        public static final int pull_to_refresh_no_more_data = 0x7f07000f;
        public static final int pull_to_refresh_network_error = 0x7f070010;
	}
	public static final class id {
		public static final int head_contentLayout = 0x7f09001f;
        public static final int head_rootLayout = 0x7f09001e;
        public static final int dummy_button = 0x7f090008;
        public static final int fullscreen_content = 0x7f090006;
        public static final int fullscreen_content_controls = 0x7f090007;
        public static final int moreapp_title = 0x7f090010;
        public static final int linearLayout1 = 0x7f090001;
        
        public static final int exchangecode_progressbar = 0x7f090000;
        public static final int exchangecode_editText = 0x7f090002;
        public static final int exchangecode_dialog_msg = 0x7f090003;
        public static final int exchange_code_cancle_btn = 0x7f090004;
        public static final int exchange_code_ok_btn = 0x7f090005;
        
        public static final int moreapp_scrollview = 0x7f09000a;
        public static final int moreapp_globleLayout = 0x7f090009;
        public static final int moreapp_ads_layout = 0x7f09000b;
        public static final int moreapp_ads_scrollview = 0x7f09000c;
        public static final int moreapp_ads_table = 0x7f09000d;
        public static final int more_product_table = 0x7f09000e;
        public static final int moreapp_back_btn = 0x7f09000f;
        public static final int moreapp_allow3G = 0x7f090011;
        public static final int more_icon_gridview = 0x7f090012;
        public static final int ads_image = 0x7f090013;
        public static final int ads_description = 0x7f090014;
        public static final int full_ads_image = 0x7f090015;
        public static final int full_ads_timer = 0x7f090016;
        public static final int full_ads_exit = 0x7f090017;
        public static final int moreapp_icon_image = 0x7f090018;
        public static final int moreapp_icon_new = 0x7f090019;
        public static final int moreapp_icon_canopen = 0x7f09001a;
        public static final int moreapp_icon_name = 0x7f09001b;
        public static final int product_layout_bar_name = 0x7f09001c;
        public static final int product_layout_gridview = 0x7f09001d;
        
        
        public static final int head_arrowImageView = 0x7f090020;
        public static final int head_progressBar = 0x7f090021;
        public static final int head_tipsTextView = 0x7f090022;
        public static final int head_lastUpdatedTextView = 0x7f090023;
	}
	public static final class layout {
		public static final int activity_exchangecode = 0x7f030000;
		public static final int activity_fullscreen = 0x7f030001;
		public static final int activity_more = 0x7f030002;
		public static final int adsitem = 0x7f030003;
		public static final int fulladsitem = 0x7f030004;
		public static final int iconitem = 0x7f030005;
		public static final int productbar_layout = 0x7f030006;
		
		public static final int pull_to_refresh_header = 0x7f030007;
	}
	public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
        public static final int FullscreenTheme = 0x7f080002;
        public static final int ButtonBar = 0x7f080003;
        public static final int ButtonBarButton = 0x7f080004;
        public static final int FullscreenActionBarStyle = 0x7f080005;
	}
	public static final class anim {
		public static final int fade = 0x7F040000;
		public static final int pull_arrow_down = 0x7F040001;
		public static final int pull_arrow_up = 0x7F040002;
		public static final int update_loading_progressbar_anim = 0x7F040003;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        public static final int button_margin = 0x7f060002;
        
        public static final int moreapp_backbtn_width_height = 0x7f060003;
        public static final int moreapp_backbtn_marginleft = 0x7f060004;
        public static final int moreapp_title_width = 0x7f060005;
        public static final int moreapp_title_height = 0x7f060006;
        public static final int moreapp_titlebar_height = 0x7f060007;
        public static final int ads_item_image_width = 0x7f060008;
        public static final int ads_item_image_height = 0x7f060009;
        public static final int ads_item_image_marginleft = 0x7f06000a;

        public static final int icon_item_image_widthandheight = 0x7f06000b;
        public static final int icon_item_image_margintop = 0x7f06000c;
        public static final int icon_item_image_marginright = 0x7f06000d;
        public static final int icon_item_image_marginleft = 0x7f06000e;
        public static final int icon_item_name_margin_top = 0x7f06000f;
        public static final int icon_item_name_size = 0x7f060010;

        public static final int icon_item_new_widthandheight = 0x7f060011;
        public static final int icon_item_new_margintop = 0x7f060012;
        public static final int icon_item_new_marginleft = 0x7f060013;

        public static final int moreapp_scollow_paddingtop = 0x7f060014;

        public static final int moreapp_scollowtop_paddingtopandbottom = 0x7f060015;
        public static final int moreapp_scollowtop_paddingrightandleft = 0x7f060016;

        public static final int moreapp_mygridview_margintop = 0x7f060017;
        public static final int moreapp_mygridview_marginbotom = 0x7f060018;
        public static final int moreapp_mygridview_marginleftandright = 0x7f060019;

        public static final int moreapp_mygridview_paddingbottom = 0x7f06001a;

        public static final int moreapp_mygridview_verticalSpacing = 0x7f06001b;
        public static final int moreapp_mygridview_horizontalSpacing = 0x7f06001c;
        /**  productBar 
        */
        public static final int productbar_barname_marginLeft = 0x7f06001d;
        public static final int productbar_barname_textSize = 0x7f06001e;
        
        public static final int pciture_view_pager_margin = 0x7f06001f;
        public static final int picture_action_bar_button_margin = 0x7f060020;
        public static final int picture_action_bar_height = 0x7f060021;
        public static final int picture_reload_text_size = 0x7f060022;
        public static final int picture_album_title_text_size = 0x7f060023;
        public static final int picture_count_text_size = 0x7f060024;
        public static final int picture_album_view_margin = 0x7f060025;
        public static final int picture_album_view_margin_bottom = 0x7f060026;
        public static final int picture_album_text_margin = 0x7f060027;
        public static final int picture_album_column_margin = 0x7f060028;
        public static final int picture_album_top_margin = 0x7f060029;
        public static final int picture_album_item_title_height = 0x7f06002a;
        public static final int picture_action_bar_page_index_text_size = 0x7f06002b;
        public static final int picture_user_guide_margin = 0x7f06002c;
        public static final int picture_loading_text_top_margin = 0x7f06002d;
        public static final int picture_pull_to_refresh_loading_text_size = 0x7f06002e;
        public static final int picture_pull_to_refresh_last_update_time_text_size = 0x7f06002f;
        public static final int picture_pull_to_refresh_last_update_time_top_margin = 0x7f060030;
        public static final int picture_pull_to_refresh_footer_height = 0x7f060031;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f020005;
        
        public static final int winlayer_tohome = 0x7f02000f;
        
        public static final int ads_loading = 0x7f020001;
        public static final int fullads_default = 0x7f020004;
        public static final int ads_ggw_default = 0x7f020000;

        public static final int icon_default = 0x7f020006;
        
        public static final int default_ptr_rotate = 0x7F020003;
        public static final int xsearch_msg_pull_arrow_down = 0x7F020010;
        
        /**
         * product bar
         */
        public static final int moreapp_redpoint = 0x7f02000e;
        public static final int moreapp_numbred = 0x7f02000d;
        public static final int more_title_bar = 0x7f02000c;
        public static final int more_title = 0x7f02000b;
        public static final int more_scrolle_bg = 0x7f02000a;
        public static final int isnew = 0x7f020007;
        /**
         * product bar end
         */
        /**
         * product
         */
        public static final int more_product_download_flag= 0x7f020008;
        public static final int more_product_download_start_flag= 0x7f020009;
        /**
         * product end
         */

	}
	
	public final static class styleable {
     public static final int[] ButtonBarContainerTheme = {
         0x7f010000, 0x7f010001
     };
     /**  Offsets into {@link #ButtonBarContainerTheme}
     */
     public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
     public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
	}
	
}
