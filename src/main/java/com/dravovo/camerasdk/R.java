package com.dravovo.camerasdk;

public final class R {
    public static final class anim {
        public static final int camerasdk_push_bottom_in = 2130968591;
        public static final int camerasdk_push_up_in = 2130968592;
        public static final int camerasdk_push_up_out = 2130968593;
        public static final int camerasdk_tag_black = 2130968594;
        public static final int camerasdk_tag_white = 2130968595;
    }
    public static final class attr {
        /**  CropImageView 
         */
        public static final int backgroundColor = 2130772185;
        /**  ColorBars 
         */
        public static final int bar_length = 2130772165;
        public static final int bar_orientation_horizontal = 2130772168;
        public static final int bar_pointer_halo_radius = 2130772167;
        public static final int bar_pointer_radius = 2130772166;
        public static final int bar_thickness = 2130772164;
        public static final int camerasdk_pstsDividerColor = 2130772135;
        public static final int camerasdk_pstsDividerPadding = 2130772138;
        /**  PagerSlidingTabStrip 
         */
        public static final int camerasdk_pstsIndicatorColor = 2130772133;
        public static final int camerasdk_pstsIndicatorHeight = 2130772136;
        public static final int camerasdk_pstsScrollOffset = 2130772140;
        public static final int camerasdk_pstsShouldExpand = 2130772142;
        public static final int camerasdk_pstsTabBackground = 2130772141;
        public static final int camerasdk_pstsTabPaddingLeftRight = 2130772139;
        public static final int camerasdk_pstsTextAllCaps = 2130772143;
        public static final int camerasdk_pstsUnderlineColor = 2130772134;
        public static final int camerasdk_pstsUnderlineHeight = 2130772137;
        /**  ColorPicker 
         */
        public static final int color_center_halo_radius = 2130772172;
        public static final int color_center_radius = 2130772171;
        public static final int color_pointer_halo_radius = 2130772174;
        public static final int color_pointer_radius = 2130772173;
        public static final int color_wheel_radius = 2130772169;
        public static final int color_wheel_thickness = 2130772170;
        public static final int cropEnabled = 2130772197;
        public static final int cropMode = 2130772184;
        public static final int frameColor = 2130772187;
        public static final int frameStrokeWeight = 2130772195;
        public static final int guideColor = 2130772189;
        public static final int guideShowMode = 2130772190;
        public static final int guideStrokeWeight = 2130772196;
        public static final int handleColor = 2130772188;
        public static final int handleShowMode = 2130772191;
        public static final int handleSize = 2130772192;
        public static final int imgSrc = 2130772183;
        public static final int minFrameSize = 2130772194;
        public static final int overlayColor = 2130772186;
        public static final int touchPadding = 2130772193;
    }
    public static final class color {
        public static final int camerasdk_action_bar = 2131492933;
        public static final int camerasdk_action_bar_press = 2131492934;
        public static final int camerasdk_divider_color = 2131492935;
        public static final int camerasdk_filter_tab_selected = 2131492936;
        public static final int camerasdk_filter_tab_unselected = 2131492937;
        public static final int camerasdk_frame = 2131492938;
        public static final int camerasdk_guide = 2131492939;
        public static final int camerasdk_handle = 2131492940;
        public static final int camerasdk_main_bg = 2131492941;
        public static final int camerasdk_main_bottom_bg = 2131492942;
        public static final int camerasdk_main_tools_bg = 2131492943;
        public static final int camerasdk_overlay = 2131492944;
        public static final int camerasdk_txt_normal = 2131492945;
        public static final int camerasdk_txt_selected = 2131492946;
        public static final int default_text_color = 2131493223;
        public static final int folder_text_color = 2131493224;
    }
    public static final class dimen {
        public static final int bar_length = 2131296428;
        public static final int bar_pointer_halo_radius = 2131296429;
        public static final int bar_pointer_radius = 2131296430;
        public static final int bar_thickness = 2131296431;
        public static final int button_height = 2131296432;
        public static final int camerasdk_actionbar_height = 2131296433;
        public static final int camerasdk_bootom_tab_height = 2131296434;
        public static final int color_center_halo_radius = 2131296435;
        public static final int color_center_radius = 2131296436;
        public static final int color_pointer_halo_radius = 2131296437;
        public static final int color_pointer_radius = 2131296438;
        public static final int color_wheel_radius = 2131296439;
        public static final int color_wheel_thickness = 2131296440;
        public static final int folder_cover_size = 2131296477;
        public static final int image_size = 2131296481;
        public static final int space_size = 2131296488;
        public static final int text_size_m = 2131296489;
        public static final int text_size_s = 2131296490;
    }
    public static final class drawable {
        public static final int action_btn = 2130837581;
        public static final int activity_dynamic_create_button = 2130837584;
        public static final int activity_dynamic_create_button_click = 2130837585;
        public static final int amaro_map = 2130837604;
        public static final int blackboard = 2130837634;
        public static final int brannan_blowout = 2130837637;
        public static final int brannan_contrast = 2130837638;
        public static final int brannan_luma = 2130837639;
        public static final int brannan_process = 2130837640;
        public static final int brannan_screen = 2130837641;
        public static final int btn_back = 2130837646;
        public static final int camera_back = 2130837712;
        public static final int camera_flash_auto = 2130837713;
        public static final int camera_flash_off = 2130837714;
        public static final int camera_flash_on = 2130837715;
        public static final int camera_flip = 2130837716;
        public static final int camera_library = 2130837717;
        public static final int camera_trigger = 2130837721;
        public static final int cameramsdk_ic_tab_filter = 2130837722;
        public static final int camerasdk_brand_tag_point_black_bg = 2130837723;
        public static final int camerasdk_brand_tag_point_white_bg = 2130837724;
        public static final int camerasdk_brush = 2130837725;
        public static final int camerasdk_brush1 = 2130837726;
        public static final int camerasdk_cam_focus = 2130837727;
        public static final int camerasdk_checkbox_checked = 2130837728;
        public static final int camerasdk_checkbox_normal = 2130837729;
        public static final int camerasdk_crayon = 2130837730;
        public static final int camerasdk_edit_control = 2130837731;
        public static final int camerasdk_edit_del = 2130837732;
        public static final int camerasdk_edit_symmetry = 2130837733;
        public static final int camerasdk_eraser = 2130837734;
        public static final int camerasdk_eraser2 = 2130837735;
        public static final int camerasdk_filter_amaro = 2130837736;
        public static final int camerasdk_filter_brannan = 2130837737;
        public static final int camerasdk_filter_early_bird = 2130837738;
        public static final int camerasdk_filter_hefe = 2130837739;
        public static final int camerasdk_filter_hudson = 2130837740;
        public static final int camerasdk_filter_in1977 = 2130837741;
        public static final int camerasdk_filter_inkwell = 2130837742;
        public static final int camerasdk_filter_lomo = 2130837743;
        public static final int camerasdk_filter_lord_kelvin = 2130837744;
        public static final int camerasdk_filter_nashville = 2130837745;
        public static final int camerasdk_filter_normal = 2130837746;
        public static final int camerasdk_filter_rise = 2130837747;
        public static final int camerasdk_filter_sierra = 2130837748;
        public static final int camerasdk_filter_sutro = 2130837749;
        public static final int camerasdk_filter_toaster = 2130837750;
        public static final int camerasdk_filter_valencia = 2130837751;
        public static final int camerasdk_filter_walden = 2130837752;
        public static final int camerasdk_filter_xproii = 2130837753;
        public static final int camerasdk_ic_tab_crop = 2130837754;
        public static final int camerasdk_ic_tab_edit = 2130837755;
        public static final int camerasdk_ic_tab_stichers = 2130837756;
        public static final int camerasdk_ic_tab_text = 2130837757;
        public static final int camerasdk_icon_camera = 2130837758;
        public static final int camerasdk_icon_crop_four_three_h = 2130837759;
        public static final int camerasdk_icon_crop_four_three_n = 2130837760;
        public static final int camerasdk_icon_crop_nine_sixteen_h = 2130837761;
        public static final int camerasdk_icon_crop_nine_sixteen_n = 2130837762;
        public static final int camerasdk_icon_crop_one_one_h = 2130837763;
        public static final int camerasdk_icon_crop_one_one_n = 2130837764;
        public static final int camerasdk_icon_crop_sixteen_nine_h = 2130837765;
        public static final int camerasdk_icon_crop_sixteen_nine_n = 2130837766;
        public static final int camerasdk_icon_crop_three_four_h = 2130837767;
        public static final int camerasdk_icon_crop_three_four_n = 2130837768;
        public static final int camerasdk_icon_cropper_button_crop_normal = 2130837769;
        public static final int camerasdk_icon_cropper_button_crop_pressed = 2130837770;
        public static final int camerasdk_icon_cropper_button_left_right_mirror_normal = 2130837771;
        public static final int camerasdk_icon_cropper_button_rotation_left_normal = 2130837772;
        public static final int camerasdk_icon_cropper_button_rotation_normal = 2130837773;
        public static final int camerasdk_icon_cropper_button_rotation_pressed = 2130837774;
        public static final int camerasdk_icon_cropper_button_rotation_right_normal = 2130837775;
        public static final int camerasdk_icon_cropper_button_up_down_mirror_normal = 2130837776;
        public static final int camerasdk_icon_cropper_hook = 2130837777;
        public static final int camerasdk_icon_cropper_x = 2130837778;
        public static final int camerasdk_icon_edit_brightness_normal = 2130837779;
        public static final int camerasdk_icon_edit_brightness_pressed = 2130837780;
        public static final int camerasdk_icon_edit_button_saturationnormal = 2130837781;
        public static final int camerasdk_icon_edit_contrast_normal = 2130837782;
        public static final int camerasdk_icon_edit_contrast_pressed = 2130837783;
        public static final int camerasdk_icon_edit_saturation_pressed = 2130837784;
        public static final int camerasdk_icon_graffiti_button_brush_normal = 2130837785;
        public static final int camerasdk_icon_graffiti_button_brush_pressed = 2130837786;
        public static final int camerasdk_icon_graffiti_button_eraser_normal = 2130837787;
        public static final int camerasdk_icon_graffiti_button_eraser_pressed = 2130837788;
        public static final int camerasdk_icon_place = 2130837789;
        public static final int camerasdk_icon_seek_down = 2130837790;
        public static final int camerasdk_icon_seek_thumb = 2130837791;
        public static final int camerasdk_icon_seek_up = 2130837792;
        public static final int camerasdk_image_square_selected = 2130837793;
        public static final int camerasdk_loading_bg = 2130837794;
        public static final int camerasdk_marker1 = 2130837795;
        public static final int camerasdk_pager_tabstrip_bg = 2130837796;
        public static final int camerasdk_pic_loading = 2130837797;
        public static final int camerasdk_seekbar_bg = 2130837798;
        public static final int camerasdk_selector_actionbar_bg = 2130837799;
        public static final int camerasdk_selector_checkbox = 2130837800;
        public static final int camerasdk_selector_create_button = 2130837801;
        public static final int camerasdk_selector_crop_four_three = 2130837802;
        public static final int camerasdk_selector_crop_nine_sixteen = 2130837803;
        public static final int camerasdk_selector_crop_one_one = 2130837804;
        public static final int camerasdk_selector_crop_sixteen_nine = 2130837805;
        public static final int camerasdk_selector_crop_three_four = 2130837806;
        public static final int camerasdk_selector_cropper_button = 2130837807;
        public static final int camerasdk_selector_edit_brightness = 2130837808;
        public static final int camerasdk_selector_edit_contrast = 2130837809;
        public static final int camerasdk_selector_edit_saturation = 2130837810;
        public static final int camerasdk_selector_graffiti_brush = 2130837811;
        public static final int camerasdk_selector_graffiti_eraser = 2130837812;
        public static final int camerasdk_selector_rotation_button = 2130837813;
        public static final int camerasdk_stickers = 2130837814;
        public static final int camerasdk_tag_text_bg_left = 2130837815;
        public static final int camerasdk_tag_text_bg_right = 2130837816;
        public static final int crop_img_big = 2130837971;
        public static final int crop_img_sma = 2130837972;
        public static final int default_check = 2130837983;
        public static final int default_check_s = 2130837984;
        public static final int dialog_example = 2130838000;
        public static final int earlybird_blowout = 2130838008;
        public static final int earlybird_curves = 2130838009;
        public static final int earlybird_map = 2130838010;
        public static final int earlybird_overlay_map = 2130838011;
        public static final int edge_burn = 2130838013;
        public static final int filter_example_icon = 2130838069;
        public static final int hefe_gradient_map = 2130838088;
        public static final int hefe_map = 2130838089;
        public static final int hefe_metal = 2130838090;
        public static final int hefe_soft_light = 2130838091;
        public static final int hudson_background = 2130838101;
        public static final int hudson_map = 2130838102;
        public static final int ic_launcher = 2130838105;
        public static final int inkwell_map = 2130838144;
        public static final int kelvin_map = 2130838156;
        public static final int lock = 2130838164;
        public static final int lomo_map = 2130838184;
        public static final int lookup_amatorka = 2130838185;
        public static final int message_popover_arrow = 2130838246;
        public static final int nashville_map = 2130838284;
        public static final int nblowout = 2130838286;
        public static final int new_icon = 2130838289;
        public static final int nmap = 2130838297;
        public static final int overlay_map = 2130838302;
        public static final int rise_map = 2130838400;
        public static final int shutter_default = 2130838475;
        public static final int shutter_pressed = 2130838476;
        public static final int sierra_map = 2130838478;
        public static final int sierra_vignette = 2130838479;
        public static final int soft_light = 2130838521;
        public static final int statusdetail_comment_top_arrow = 2130838532;
        public static final int sticker_1 = 2130838533;
        public static final int sticker_10 = 2130838534;
        public static final int sticker_11 = 2130838535;
        public static final int sticker_12 = 2130838536;
        public static final int sticker_13 = 2130838537;
        public static final int sticker_14 = 2130838538;
        public static final int sticker_15 = 2130838539;
        public static final int sticker_16 = 2130838540;
        public static final int sticker_17 = 2130838541;
        public static final int sticker_18 = 2130838542;
        public static final int sticker_19 = 2130838543;
        public static final int sticker_2 = 2130838544;
        public static final int sticker_20 = 2130838545;
        public static final int sticker_3 = 2130838546;
        public static final int sticker_33 = 2130838547;
        public static final int sticker_4 = 2130838548;
        public static final int sticker_5 = 2130838549;
        public static final int sticker_6 = 2130838550;
        public static final int sticker_7 = 2130838551;
        public static final int sticker_8 = 2130838552;
        public static final int sticker_9 = 2130838553;
        public static final int sutro_curves = 2130838554;
        public static final int sutro_edge_burn = 2130838555;
        public static final int sutro_metal = 2130838556;
        public static final int toaster_color_shift = 2130838593;
        public static final int toaster_curves = 2130838594;
        public static final int toaster_metal = 2130838595;
        public static final int toaster_overlay_map_warm = 2130838596;
        public static final int toaster_soft_light = 2130838597;
        public static final int valencia_gradient_map = 2130838614;
        public static final int valencia_map = 2130838615;
        public static final int vignette_map = 2130838620;
        public static final int walden_map = 2130838622;
        public static final int xpro_map = 2130838652;
    }

    public static final class id {
        public static final int back = 2131558875;
        public static final int backImage = 2131558959;
        public static final int bar = 2131558884;
        public static final int blackIcon1 = 2131558955;
        public static final int blackIcon2 = 2131558956;
        public static final int brandIcon = 2131558957;
        public static final int brush_layout = 2131558912;
        public static final int brush_view_color = 2131558913;
        public static final int button16_9 = 2131558895;
        public static final int button1_1 = 2131558893;
        public static final int button3_4 = 2131558894;
        public static final int button4_3 = 2131558892;
        public static final int button9_16 = 2131558891;
        public static final int button_brightness = 2131558907;
        public static final int button_brush = 2131558914;
        public static final int button_complate = 2131558919;
        public static final int button_contrast = 2131558908;
        public static final int button_crop = 2131558902;
        public static final int button_eraser = 2131558915;
        public static final int button_saturation = 2131558909;
        public static final int checkmark = 2131558945;
        public static final int cover = 2131558942;
        public static final int cropImageView = 2131558888;
        public static final int crop_img = 2131558886;
        public static final int drawLayout = 2131558910;
        public static final int drawView = 2131558911;
        public static final int effect_img = 2131558935;
        public static final int effect_listview = 2131558925;
        public static final int effect_main = 2131558941;
        public static final int geoIcon = 2131558958;
        public static final int gv_list = 2131558916;
        public static final int image = 2131558512;
        public static final int indicator = 2131558564;
        public static final int item_back = 2131558934;
        public static final int iv_image = 2131558946;
        public static final int iv_mask = 2131558947;
        public static final int iv_sticker = 2131558948;
        public static final int layout_crop = 2131558890;
        public static final int layout_root = 2131558887;
        public static final int layout_rotation = 2131558896;
        public static final int layout_tab = 2131558901;
        public static final int left_layout = 2131558933;
        public static final int ll_popup = 2131558858;
        public static final int loading = 2131558630;
        public static final int lsv_folder = 2131558953;
        public static final int main_viewpager = 2131558923;
        public static final int mask = 2131558944;
        public static final int name = 2131558562;
        public static final int opacitybar = 2131558952;
        public static final int pager_tab_strip = 2131558922;
        public static final int pb_load_local = 2131558714;
        public static final int picker = 2131558950;
        public static final int pro_bar = 2131558940;
        public static final int ratation_left = 2131558897;
        public static final int ratation_right = 2131558898;
        public static final int ratation_updown = 2131558900;
        public static final int ratation_vertical = 2131558899;
        public static final int right_layout = 2131558936;
        public static final int root_layout = 2131558570;
        public static final int root_view = 2131558949;
        public static final int scrollview = 2131558920;
        public static final int seekBar = 2131558924;
        public static final int seekBar1 = 2131558904;
        public static final int seekBar2 = 2131558905;
        public static final int seekBar3 = 2131558906;
        public static final int selected_image_layout = 2131558921;
        public static final int size = 2131558943;
        public static final int sticker_img = 2131558938;
        public static final int sticker_layout = 2131558937;
        public static final int sticker_listview = 2131558926;
        public static final int stickerlib_img = 2131558939;
        public static final int svbar = 2131558951;
        public static final int tab_item_container = 2131558927;
        public static final int tagsContainer = 2131558960;
        public static final int text = 2131558954;
        public static final int timeline_area = 2131558917;
        public static final int title = 2131558516;
        public static final int txt_cropper = 2131558930;
        public static final int txt_effect = 2131558928;
        public static final int txt_enhance = 2131558932;
        public static final int txt_graffiti = 2131558931;
        public static final int txt_sticker = 2131558929;
        public static final int viewpager = 2131558828;
        public static final int camerasdk_actionbar_title = 2131558868;
        public static final int camerasdk_title_txv_right_text = 2131558867;
        public static final int focus_index = 2131558882;
        public static final int cropimage = 2131558883;
        public static final int masking = 2131558881;
        public static final int change = 2131558880;
        public static final int flashBtn = 2131558879;
        public static final int next = 2131558876;
        public static final int photo_area = 2131558877;
        public static final int camera_footer = 2131558918;
        public static final int panel_take_photo = 2131558873;
        public static final int takepicture = 2131558874;
        public static final int images_layout = 2131558869;
        public static final int images_listview = 2131558870;
        public static final int surfaceView = 2131558871;
        public static final int layout_actionbar_root = 2131558862;
        public static final int camerasdk_btn_back = 2131558864;
        public static final int camerasdk_title_imgv_right_icon = 2131558866;
        public static final int camerasdk_title_rlyt_left = 2131558863;
        public static final int camerasdk_title_rlyt_right = 2131558865;
        public static final int buttonLayout = 2131558872;
        public static final int camera_top = 2131558878;
        public static final int content_container = 2131558889;
        public static final int tab = 2131558885;

        //以下crop的id
        public static final int ratio_fit_image = 2131558484;
        public static final int ratio_free = 2131558485;
        public static final int ratio_16_9 = 2131558478;
        public static final int ratio_1_1 = 2131558479;
        public static final int ratio_3_4 = 2131558480;
        public static final int ratio_custom = 2131558483;
        public static final int ratio_4_3 = 2131558481;
        public static final int ratio_9_16 = 2131558482;
        public static final int button_rotation = 2131558903;
        public static final int center = 2131558460;
        public static final int show_always = 2131558487;
        public static final int show_on_touch = 2131558488;
        public static final int not_show = 2131558486;
    }
    public static final class layout {
        public static final int camerasdk_actionbar = 2130903124;
        public static final int camerasdk_activity_camera = 2130903125;
        public static final int camerasdk_activity_crop_image = 2130903126;
        public static final int camerasdk_activity_cut = 2130903127;
        public static final int camerasdk_activity_enhance = 2130903128;
        public static final int camerasdk_activity_graffiti = 2130903129;
        public static final int camerasdk_activity_main = 2130903130;
        public static final int camerasdk_activity_preview = 2130903131;
        public static final int camerasdk_activity_sticker = 2130903132;
        public static final int camerasdk_filter_image = 2130903133;
        public static final int camerasdk_fragment_sticker = 2130903134;
        public static final int camerasdk_item_effect = 2130903135;
        public static final int camerasdk_item_sticker = 2130903136;
        public static final int camerasdk_item_viewpage = 2130903137;
        public static final int camerasdk_list_item_camera = 2130903138;
        public static final int camerasdk_list_item_folder = 2130903139;
        public static final int camerasdk_list_item_image = 2130903140;
        public static final int camerasdk_list_item_image_thumb = 2130903141;
        public static final int camerasdk_list_item_image_view = 2130903142;
        public static final int camerasdk_list_item_preview_image = 2130903143;
        public static final int camerasdk_list_item_sticker = 2130903144;
        public static final int camerasdk_loading = 2130903145;
        public static final int camerasdk_popup_colorpick = 2130903146;
        public static final int camerasdk_popup_folder = 2130903147;
        public static final int camerasdk_view_tag_left = 2130903148;
        public static final int camerasdk_view_tag_right = 2130903149;
        public static final int camerasdk_view_tags = 2130903150;
    }
    public static final class raw {
        public static final int tone_cuver_sample = 2131034118;
    }
    public static final class string {

        public static final int camerasdk_album = 2131100338;
        public static final int camerasdk_album_all = 2131100339;
        public static final int camerasdk_album_button = 2131100340;
        public static final int camerasdk_app_name = 2131100341;
        public static final int camerasdk_back = 2131100342;
        public static final int camerasdk_cancel = 2131100343;
        public static final int camerasdk_delete = 2131100344;
        public static final int camerasdk_images_building = 2131100345;
        public static final int camerasdk_msg_amount_limit = 2131100346;
        public static final int camerasdk_msg_no_camera = 2131100347;
        public static final int camerasdk_preview_image = 2131100348;
        public static final int camerasdk_tab_cropper = 2131100349;
        public static final int camerasdk_tab_enhance = 2131100350;
        public static final int camerasdk_tab_filter = 2131100351;
        public static final int camerasdk_tab_graffiti = 2131100352;
        public static final int camerasdk_tab_sticker = 2131100353;
    }
    public static final class style {
        public static final int camerasdk_radio_button = 2131362166;
        public static final int camerasdk_tab_text = 2131362167;
    }
    public static final class styleable {
        public static final int[] CameraSDKPagerSlidingTabStrip = { 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143 };
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsDividerColor = 2;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsDividerPadding = 5;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsIndicatorColor = 0;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsIndicatorHeight = 3;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsScrollOffset = 7;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsShouldExpand = 9;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsTabBackground = 8;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsTabPaddingLeftRight = 6;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsTextAllCaps = 10;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsUnderlineColor = 1;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsUnderlineHeight = 4;
        public static final int[] ColorBars = { 2130772164, 2130772165, 2130772166, 2130772167, 2130772168 };
        public static final int ColorBars_bar_length = 1;
        public static final int ColorBars_bar_orientation_horizontal = 4;
        public static final int ColorBars_bar_pointer_halo_radius = 3;
        public static final int ColorBars_bar_pointer_radius = 2;
        public static final int ColorBars_bar_thickness = 0;
        public static final int[] ColorPicker = { 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174 };
        public static final int ColorPicker_color_center_halo_radius = 3;
        public static final int ColorPicker_color_center_radius = 2;
        public static final int ColorPicker_color_pointer_halo_radius = 5;
        public static final int ColorPicker_color_pointer_radius = 4;
        public static final int ColorPicker_color_wheel_radius = 0;
        public static final int ColorPicker_color_wheel_thickness = 1;
        //CropImageView attributes
        public static final int[] CropImageView = {
                R.attr.imgSrc,
                R.attr.cropMode,
                R.attr.backgroundColor,
                R.attr.overlayColor,
                R.attr.frameColor,
                R.attr.handleColor,
                R.attr.guideColor,
                R.attr.guideShowMode,
                R.attr.handleShowMode,
                R.attr.handleSize,
                R.attr.touchPadding,
                R.attr.minFrameSize,
                R.attr.frameStrokeWeight,
                R.attr.guideStrokeWeight,
                R.attr.cropEnabled};
        public static final int CropImageView_backgroundColor = 2;
        public static final int CropImageView_cropEnabled = 14;
        public static final int CropImageView_cropMode = 1;
        public static final int CropImageView_frameColor = 4;
        public static final int CropImageView_frameStrokeWeight = 12;
        public static final int CropImageView_guideColor = 6;
        public static final int CropImageView_guideShowMode = 7;
        public static final int CropImageView_guideStrokeWeight = 13;
        public static final int CropImageView_handleColor = 5;
        public static final int CropImageView_handleShowMode = 8;
        public static final int CropImageView_handleSize = 9;
        public static final int CropImageView_imgSrc = 0;
        public static final int CropImageView_minFrameSize = 11;
        public static final int CropImageView_overlayColor = 3;
        public static final int CropImageView_touchPadding = 10;
    }
}
