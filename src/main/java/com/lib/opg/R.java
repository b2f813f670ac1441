package com.lib.opg;

/**
* Automatically generated file. DO NOT MODIFY
*/
public final class R {
    public static final class anim {
        public static final int disappear=0x7f040000;
        public static final int grow_from_bottom=0x7f040001;
        public static final int grow_from_bottomleft_to_topright=0x7f040002;
        public static final int grow_from_bottomright_to_topleft=0x7f040003;
        public static final int grow_from_top=0x7f040004;
        public static final int grow_from_topleft_to_bottomright=0x7f040005;
        public static final int grow_from_topright_to_bottomleft=0x7f040006;
        public static final int pump_bottom=0x7f040007;
        public static final int pump_top=0x7f040008;
        public static final int rail=0x7f040009;
        public static final int shrink_from_bottom=0x7f04000a;
        public static final int shrink_from_bottomleft_to_topright=0x7f04000b;
        public static final int shrink_from_bottomright_to_topleft=0x7f04000c;
        public static final int shrink_from_top=0x7f04000d;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000e;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000f;
        public static final int slide_in_bottom=0x7f040010;
        public static final int slide_in_left=0x7f040011;
        public static final int slide_in_right=0x7f040012;
        public static final int slide_in_top=0x7f040013;
        public static final int slide_out_bottom=0x7f040014;
        public static final int slide_out_left=0x7f040015;
        public static final int slide_out_right=0x7f040016;
        public static final int slide_out_top=0x7f040017;
    }
    public static final class attr {
        public static final int customFont=0x7f01000e;
        public static final int direction=0x7f01000f;
        public static final int handle=0x7f010010;
        public static final int content=0x7f010011;
        public static final int bottomOffset=0x7f010012;
        public static final int topOffset=0x7f010013;
        public static final int allowSingleTap=0x7f010014;
        public static final int animateOnClick=0x7f010015;
    }
    public static final class color {
        public static final int list_selected=0x7f090000;
        public static final int contents_text=0x7f090001;
        public static final int encode_view=0x7f090002;
        public static final int help_button_view=0x7f090003;
        public static final int help_view=0x7f090004;
        public static final int possible_result_points=0x7f090005;
        public static final int result_image_border=0x7f090006;
        public static final int result_minor_text=0x7f090007;
        public static final int result_points=0x7f090008;
        public static final int result_text=0x7f090009;
        public static final int result_view=0x7f09000a;
        public static final int sbc_header_text=0x7f09000b;
        public static final int sbc_header_view=0x7f09000c;
        public static final int sbc_list_item=0x7f09000d;
        public static final int sbc_layout_view=0x7f09000e;
        public static final int sbc_page_number_text=0x7f09000f;
        public static final int sbc_snippet_text=0x7f090010;
        public static final int share_text=0x7f090011;
        public static final int share_view=0x7f090012;
        public static final int status_view=0x7f090013;
        public static final int status_text=0x7f090014;
        public static final int transparent=0x7f090015;
        public static final int viewfinder_frame=0x7f090016;
        public static final int viewfinder_laser=0x7f090017;
        public static final int viewfinder_mask=0x7f090018;
    }
    public static final class dimen {
        public static final int grid_top_padding=0x7f0a0007;
        public static final int matrix_padding_for5=0x7f0a0000;
        public static final int matrix_padding_for4=0x7f0a0001;
        public static final int matrix_padding_for3=0x7f0a0002;
        public static final int matrix_padding_for2=0x7f0a0003;
        public static final int matrix_padding_for1=0x7f0a0004;
        public static final int matrix_row_height=0x7f0a0005;
        public static final int menu_vertical_space=0x7f0a0006;
    }
    public static final class drawable {
        public static final int shopper_icon=0x7f02003d;
        public static final int action_item_btn=0x7f020000;
        public static final int action_item_selected=0x7f020001;
        public static final int arrow_down=0x7f020003;
        public static final int arrow_up=0x7f020004;
        public static final int ptr_pulltorefresh_arrow=0x7f020033;
        public static final int popup=0x7f020031;
        public static final int wheel_bg=0x7f02005a;
        public static final int wheel_val=0x7f02005b;
    }
    public static final class id {
        public static final int bookmark_title=0x7f070057;
        public static final int bookmark_url=0x7f070058;
        public static final int capture_cantScan=0x7f070069;
        public static final int time_text_view_label=0x7f070061;
        public static final int type_text_view_label=0x7f07005f;
        public static final int search_book_contents_succeeded=0x7f070015;
        public static final int search_book_contents_failed=0x7f070014;
        public static final int back_button=0x7f07007f;
        public static final int done_button=0x7f070080;
        public static final int auto_focus=0x7f070009;
        public static final int ptr_id_text=0x7f0700b6;
        public static final int ptr_id_image=0x7f0700b3;
        public static final int leftToRight=0x7f070007;
        public static final int rightToLeft=0x7f070005;
        public static final int topToBottom=0x7f070008;
        public static final int bottomToTop=0x7f070006;
        public static final int decode=0x7f07000a;
        public static final int ptr_id_header=0x7f0700b2;
        public static final int ptr_id_spinner=0x7f0700b4;
        public static final int ptr_id_last_updated=0x7f0700b7;
        public static final int panel_1=0x7f070016;
        public static final int panel_2=0x7f070017;
        public static final int launch_product_query=0x7f07000f;
        public static final int quit=0x7f070010;
        public static final int return_scan_result=0x7f070012;
        public static final int restart_preview=0x7f070011;
        public static final int userCancelledScan=0x7f070013;
        public static final int app_button=0x7f0700ca;
        public static final int arrow_down=0x7f0700a9;
        public static final int arrow_up=0x7f0700a8;
        public static final int barcode_image_view=0x7f07005c;
        public static final int bookmark_button=0x7f0700cb;
        public static final int clipboard_button=0x7f0700cd;
        public static final int contact_button=0x7f0700cc;
        public static final int contents_text_view=0x7f070065;
        public static final int decode_failed=0x7f07000b;
        public static final int decode_succeeded=0x7f07000c;
        public static final int encode_failed=0x7f07000d;
        public static final int encode_succeeded=0x7f07000e;
        public static final int encode_view=0x7f07007a;
        public static final int expandable=0x7f070019;
        public static final int format_text_view=0x7f07005e;
        public static final int format_text_view_label=0x7f07005d;
        public static final int help_contents=0x7f07007e;
        public static final int image_view=0x7f07007b;
        public static final int iv_icon=0x7f07001b;
        public static final int listitem_layout=0x7f07001a;
        public static final int menu_settings=0x7f0700f5;
        public static final int meta_text_view=0x7f070064;
        public static final int meta_text_view_label=0x7f070063;
        public static final int networkStatus=0x7f0700a5;
        public static final int page_number_view=0x7f0700c4;
        public static final int preview_view=0x7f070059;
        public static final int ptr_id_textwrapper=0x7f0700b5;
        public static final int query_button=0x7f0700c2;
        public static final int query_text_view=0x7f0700c1;
        public static final int result_button_view=0x7f070066;
        public static final int result_list_view=0x7f0700c3;
        public static final int result_view=0x7f07005b;
        public static final int scroller=0x7f0700a6;
        public static final int shopper_button=0x7f070067;
        public static final int snippet_view=0x7f0700c5;
        public static final int status_view=0x7f070068;
        public static final int take_survey_button=0x7f070018;
        public static final int time_text_view=0x7f070062;
        public static final int tracks=0x7f0700a7;
        public static final int tv_title=0x7f07001c;
        public static final int type_text_view=0x7f070060;
        public static final int viewfinder_view=0x7f07005a;
    }
    public static final class integer {
        public static final int multiple_slider_text_size_normal=0x7f0b0000;
        public static final int multiple_slider_text_size_high=0x7f0b0001;
        public static final int multiple_slider_text_size_medium=0x7f0b0002;
        public static final int multiple_slider_text_size_low=0x7f0b0003;
        public static final int multiple_slider_unit_reduction=0x7f0b0004;
        public static final int survey_client_linearlayout_height=0x7f0b0005;
    }
    public static final class layout {
        public static final int action_item_vertical=0x7f030001;
        public static final int action_item_horizontal=0x7f030000;
        public static final int home=0x7f03001a;
        public static final int capture=0x7f030010;
        public static final int help=0x7f030019;
        public static final int horiz_separator=0x7f03001c;
        public static final int dfdf=0x7f030013;
        public static final int popup_vertical=0x7f030028;
        public static final int popup_horizontal=0x7f030027;
        public static final int ptr_header=0x7f03002c;
        public static final int search_book_contents=0x7f030032;
        public static final int search_book_contents_header=0x7f030033;
        public static final int encode=0x7f030016;
        public static final int bookmark_picker_list_item=0x7f03000f;
        public static final int search_book_contents_list_item=0x7f030034;
        public static final int network=0x7f030026;
        public static final int share=0x7f030036;
    }
    public static final class menu {
        public static final int activity_home=0x7f0e0000;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
    }
    public static final class string {
        public static final int hello_world=0x7f080012;
        public static final int app_name=0x7f080011;
        public static final int menu_settings=0x7f080013;
        public static final int ptr_pull_to_refresh=0x7f080014;
        public static final int ptr_refreshing=0x7f080016;
        public static final int ptr_last_updated=0x7f080017;
        public static final int ptr_release_to_refresh=0x7f080015;
        public static final int tabview_title=0x7f080018;
        public static final int reward_title=0x7f080019;
        public static final int reward_current_balance_points=0x7f08001a;
        public static final int BarCode_CantScan=0x7f08001b;
        public static final int GPS_Map_Activity_NoInternet=0x7f08001c;
        public static final int GPS_Map_Activity_NoWifi=0x7f08001d;
        public static final int GPS_Map_Activity_MyGPSLocation=0x7f08001e;
        public static final int bookmark_picker_name=0x7f08001f;
        public static final int button_add_calendar=0x7f080020;
        public static final int button_add_contact=0x7f080021;
        public static final int button_back=0x7f080022;
        public static final int button_book_search=0x7f080023;
        public static final int button_cancel=0x7f080024;
        public static final int button_clipboard_empty=0x7f080025;
        public static final int button_custom_product_search=0x7f080026;
        public static final int button_dial=0x7f080027;
        public static final int button_done=0x7f080028;
        public static final int button_email=0x7f080029;
        public static final int button_get_directions=0x7f08002a;
        public static final int button_google_shopper=0x7f08002b;
        public static final int button_mms=0x7f08002c;
        public static final int button_ok=0x7f08002d;
        public static final int button_open_browser=0x7f08002e;
        public static final int button_product_search=0x7f08002f;
        public static final int button_read_book=0x7f080030;
        public static final int button_search_book_contents=0x7f080031;
        public static final int button_share_app=0x7f080032;
        public static final int button_share_bookmark=0x7f080033;
        public static final int button_share_by_email=0x7f080034;
        public static final int button_share_by_sms=0x7f080035;
        public static final int button_share_clipboard=0x7f080036;
        public static final int button_share_contact=0x7f080037;
        public static final int button_show_map=0x7f080038;
        public static final int button_sms=0x7f080039;
        public static final int button_web_search=0x7f08003a;
        public static final int button_wifi=0x7f08003b;
        public static final int contents_contact=0x7f08003c;
        public static final int contents_email=0x7f08003d;
        public static final int contents_location=0x7f08003e;
        public static final int contents_phone=0x7f08003f;
        public static final int contents_sms=0x7f080040;
        public static final int contents_text=0x7f080041;
        public static final int history_clear_text=0x7f080042;
        public static final int history_email_title=0x7f080043;
        public static final int history_send=0x7f080044;
        public static final int history_title=0x7f080045;
        public static final int menu_about=0x7f080046;
        public static final int menu_help=0x7f080047;
        public static final int menu_history=0x7f080048;
        public static final int menu_share=0x7f080049;
        public static final int msg_about=0x7f08004a;
        public static final int msg_buggy=0x7f08004b;
        public static final int msg_bulk_mode_scanned=0x7f08004c;
        public static final int msg_camera_framework_bug=0x7f08004d;
        public static final int msg_default_contents=0x7f08004e;
        public static final int msg_default_format=0x7f08004f;
        public static final int msg_default_meta=0x7f080050;
        public static final int msg_default_mms_subject=0x7f080051;
        public static final int msg_default_status=0x7f080052;
        public static final int msg_default_time=0x7f080053;
        public static final int msg_default_type=0x7f080054;
        public static final int msg_encode_barcode_failed=0x7f080055;
        public static final int msg_encode_contents_failed=0x7f080056;
        public static final int msg_google_shopper_missing=0x7f080057;
        public static final int msg_install_google_shopper=0x7f080058;
        public static final int msg_intent_failed=0x7f080059;
        public static final int msg_loading_apps=0x7f08005a;
        public static final int msg_not_our_results=0x7f08005b;
        public static final int msg_sbc_book_not_searchable=0x7f08005c;
        public static final int msg_sbc_failed=0x7f08005d;
        public static final int msg_sbc_no_page_returned=0x7f08005e;
        public static final int msg_sbc_page=0x7f08005f;
        public static final int msg_sbc_searching_book=0x7f080060;
        public static final int msg_sbc_snippet_unavailable=0x7f080061;
        public static final int msg_sbc_unknown_page=0x7f080062;
        public static final int msg_share_explanation=0x7f080063;
        public static final int msg_share_subject_line=0x7f080064;
        public static final int msg_unmount_usb=0x7f080065;
        public static final int preferences_actions_title=0x7f080066;
        public static final int preferences_bulk_mode_summary=0x7f080067;
        public static final int preferences_bulk_mode_title=0x7f080068;
        public static final int preferences_copy_to_clipboard_title=0x7f080069;
        public static final int preferences_custom_product_search_summary=0x7f08006a;
        public static final int preferences_custom_product_search_title=0x7f08006b;
        public static final int preferences_decode_1D_title=0x7f08006c;
        public static final int preferences_decode_Data_Matrix_title=0x7f08006d;
        public static final int preferences_decode_QR_title=0x7f08006e;
        public static final int preferences_front_light_summary=0x7f08006f;
        public static final int preferences_front_light_title=0x7f080070;
        public static final int preferences_general_title=0x7f080071;
        public static final int preferences_name=0x7f080072;
        public static final int preferences_play_beep_title=0x7f080073;
        public static final int preferences_result_title=0x7f080074;
        public static final int preferences_scanning_title=0x7f080075;
        public static final int preferences_vibrate_title=0x7f080076;
        public static final int result_address_book=0x7f080077;
        public static final int result_calendar=0x7f080078;
        public static final int result_email_address=0x7f080079;
        public static final int result_geo=0x7f08007a;
        public static final int result_isbn=0x7f08007b;
        public static final int result_product=0x7f08007c;
        public static final int result_sms=0x7f08007d;
        public static final int result_tel=0x7f08007e;
        public static final int result_text=0x7f08007f;
        public static final int result_uri=0x7f080080;
        public static final int result_wifi=0x7f080081;
        public static final int sbc_name=0x7f080082;
        public static final int share_name=0x7f080083;
        public static final int title_about=0x7f080084;
        public static final int wa_name=0x7f080085;
        public static final int wifi_changing_network=0x7f080086;
        public static final int wifi_connected=0x7f080087;
        public static final int wifi_creating_network=0x7f080088;
        public static final int wifi_modifying_network=0x7f080089;
        public static final int wifi_ssid_missing=0x7f08008a;
        public static final int wifi_type_incorrect=0x7f08008b;
        public static final int wifi_connect_failed=0x7f08008c;
        public static final int wifi_ssid_label=0x7f08008d;
        public static final int wifi_type_label=0x7f08008e;
        public static final int zxing_url=0x7f08008f;
        public static final int barcode_result=0x7f080090;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0000;
        public static final int AppTheme=0x7f0c0001;
        public static final int opg_fillWidth=0x7f0c0002;
        public static final int opg_fillParent=0x7f0c0003;
        public static final int opg_wrapContent=0x7f0c0004;
        public static final int opg_edittext=0x7f0c0005;
        public static final int ptr_headerContainer=0x7f0c0006;
        public static final int ptr_header=0x7f0c0007;
        public static final int ptr_arrow=0x7f0c0008;
        public static final int ptr_spinner=0x7f0c0009;
        public static final int ptr_textwrapper=0x7f0c000a;
        public static final int ptr_text=0x7f0c000b;
        public static final int ptr_last_updated=0x7f0c000c;
        public static final int custFont=0x7f0c000d;
        public static final int Animations=0x7f0c000e;
        public static final int Animations_PopDownMenu=0x7f0c000f;
        public static final int Animations_PopDownMenu_Center=0x7f0c0010;
        public static final int Animations_PopDownMenu_Left=0x7f0c0011;
        public static final int Animations_PopDownMenu_Right=0x7f0c0012;
        public static final int Animations_PopDownMenu_Reflect=0x7f0c0013;
        public static final int Animations_PopUpMenu=0x7f0c0014;
        public static final int Animations_PopUpMenu_Center=0x7f0c0015;
        public static final int Animations_PopUpMenu_Left=0x7f0c0016;
        public static final int Animations_PopUpMenu_Right=0x7f0c0017;
        public static final int Animations_PopUpMenu_Reflect=0x7f0c0018;
    }
    public static final class styleable {
        public static final int[] ViewfinderView = {
        };
        public static final int[] TextViewPlus={
			0x7f01000e
		};
		public static final int TextViewPlus_customFont=0;
		public static final int[] MultiDirectionSlidingDrawer={
			0x7f01000f,0x7f010010,0x7f010011,0x7f010012,
			0x7f010013,0x7f010014,0x7f010015
		};
		/**
		  <p>This symbol is the offset where the {@link R.attr#direction}
		  attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
		*/
		public static final int MultiDirectionSlidingDrawer_direction=0;
		/**
		  <p>This symbol is the offset where the {@link R.attr#handle}
		  attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
		*/
		public static final int MultiDirectionSlidingDrawer_handle=1;
		/**
		  <p>This symbol is the offset where the {@link R.attr#content}
		  attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
		*/
		public static final int MultiDirectionSlidingDrawer_content=2;
		/**
		  <p>This symbol is the offset where the {@link R.attr#bottomOffset}
		  attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
		*/
		public static final int MultiDirectionSlidingDrawer_bottomOffset=3;
		/**
		  <p>This symbol is the offset where the {@link R.attr#topOffset}
		  attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
		*/
		public static final int MultiDirectionSlidingDrawer_topOffset=4;
		/**
		  <p>This symbol is the offset where the {@link R.attr#allowSingleTap}
		  attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
		*/
		public static final int MultiDirectionSlidingDrawer_allowSingleTap=5;
		/**
		  <p>This symbol is the offset where the {@link R.attr#animateOnClick}
		  attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
		*/
		public static final int MultiDirectionSlidingDrawer_animateOnClick=6;
    };
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
