package pt.beware.RouteCore;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040006;
        public static final int fade_out=0x7f040007;
    }
    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0x00000002;
        public static final int LoadingImageView_imageAspectRatio = 0x00000001;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000000;

        public static final int MapAttrs_cameraBearing = 0x00000001;
        public static final int MapAttrs_cameraTargetLat = 0x00000002;
        public static final int MapAttrs_cameraTargetLng = 0x00000003;
        public static final int MapAttrs_cameraTilt = 0x00000004;
        public static final int MapAttrs_cameraZoom = 0x00000005;
        public static final int MapAttrs_liteMode = 0x00000006;
        public static final int MapAttrs_mapType = 0x00000000;
        public static final int MapAttrs_uiCompass = 0x00000007;
        public static final int MapAttrs_uiMapToolbar = 0x0000000f;
        public static final int MapAttrs_uiRotateGestures = 0x00000008;
        public static final int MapAttrs_uiScrollGestures = 0x00000009;
        public static final int MapAttrs_uiTiltGestures = 0x0000000a;
        public static final int MapAttrs_uiZoomControls = 0x0000000b;
        public static final int MapAttrs_uiZoomGestures = 0x0000000c;
        public static final int MapAttrs_useViewLifecycle = 0x0000000d;
        public static final int MapAttrs_zOrderOnTop = 0x0000000e;

        public static final int NavBar_android_color = 0x00000003;

        public static final int NavBar_android_drawableLeft = 0x00000002;

        public static final int NavBar_android_text = 0x00000001;

        public static final int NavBar_android_textColor = 0x00000000;

        public static final int PieView_android_color = 0x00000000;

        public static final int PieView_pieStrokeWidth = 0x00000001;

        public static final int[] LoadingImageView = {
                0x7f010041, 0x7f010042, 0x7f010043
        };

        public static final int[] MapAttrs = {
                0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
                0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
                0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
                0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053
        };
        public static final int[] NavBar = {
                0x01010098, 0x0101014f, 0x0101016f, 0x010101a5
        };
        public static final int[] PieView = {
                0x010101a5, 0x7f010059
        };
    }
    public static final class attr {
        public static final int NavBarBack=0x7f010000;
        public static final int NavBarBase=0x7f010001;
        public static final int NavBarTitle=0x7f010002;
        public static final int NumberKeyboardBackspaceKey=0x7f010003;
        public static final int NumberKeyboardEmptyKey=0x7f010004;
        public static final int NumberKeyboardNumberKey=0x7f010005;
        public static final int NumberPickerButton=0x7f010006;
        public static final int NumberPickerEditText=0x7f010007;
        public static final int YesNoDialogMessage=0x7f010008;
        public static final int YesNoDialogOuter=0x7f010009;
        public static final int YesNoDialogPositiveButton=0x7f01000a;
        public static final int cameraBearing=0x7f010045;
        public static final int cameraTargetLat=0x7f010046;
        public static final int cameraTargetLng=0x7f010047;
        public static final int cameraTilt=0x7f010048;
        public static final int cameraZoom=0x7f010049;
        public static final int circleCrop=0x7f010043;
        public static final int imageAspectRatio=0x7f010042;
        public static final int imageAspectRatioAdjust=0x7f010041;
        public static final int liteMode=0x7f01004a;
        public static final int mapType=0x7f010044;
        public static final int pieStrokeWidth=0x7f010059;
        public static final int uiCompass=0x7f01004b;
        public static final int uiMapToolbar=0x7f010053;
        public static final int uiRotateGestures=0x7f01004c;
        public static final int uiScrollGestures=0x7f01004d;
        public static final int uiTiltGestures=0x7f01004e;
        public static final int uiZoomControls=0x7f01004f;
        public static final int uiZoomGestures=0x7f010050;
        public static final int useViewLifecycle=0x7f010051;
        public static final int zOrderOnTop=0x7f010052;
    }
    public static final class dimen {

        public static final int activity_horizontal_margin = 0x7f080025;
        public static final int activity_vertical_margin = 0x7f080026;
        public static final int keyboard_key_size=0x7f080040;
    }
    public static final class drawable {
        public static final int back_button=0x7f020041;
        public static final int backspace=0x7f020043;
        public static final int border_box=0x7f020055;
        public static final int border_box_black=0x7f020056;
        public static final int button=0x7f020068;
        public static final int button_normal=0x7f02006f;
        public static final int button_pressed=0x7f020070;
        public static final int button_states_flat=0x7f020071;
        public static final int cef_arrow_left=0x7f020074;
        public static final int cef_arrow_right=0x7f020075;
        public static final int cef_close_button=0x7f020076;
        public static final int cef_close_button2=0x7f020077;
        public static final int check=0x7f020078;
        public static final int common_full_open_on_phone=0x7f02007d;
        public static final int common_ic_googleplayservices=0x7f02007e;
        public static final int common_signin_btn_icon_dark=0x7f02007f;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020080;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020081;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020082;
        public static final int common_signin_btn_icon_disabled_light=0x7f020083;
        public static final int common_signin_btn_icon_focus_dark=0x7f020084;
        public static final int common_signin_btn_icon_focus_light=0x7f020085;
        public static final int common_signin_btn_icon_light=0x7f020086;
        public static final int common_signin_btn_icon_normal_dark=0x7f020087;
        public static final int common_signin_btn_icon_normal_light=0x7f020088;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020089;
        public static final int common_signin_btn_icon_pressed_light=0x7f02008a;
        public static final int common_signin_btn_text_dark=0x7f02008b;
        public static final int common_signin_btn_text_disabled_dark=0x7f02008c;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02008d;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02008e;
        public static final int common_signin_btn_text_disabled_light=0x7f02008f;
        public static final int common_signin_btn_text_focus_dark=0x7f020090;
        public static final int common_signin_btn_text_focus_light=0x7f020091;
        public static final int common_signin_btn_text_light=0x7f020092;
        public static final int common_signin_btn_text_normal_dark=0x7f020093;
        public static final int common_signin_btn_text_normal_light=0x7f020094;
        public static final int common_signin_btn_text_pressed_dark=0x7f020095;
        public static final int common_signin_btn_text_pressed_light=0x7f020096;
        public static final int cross=0x7f020097;
        public static final int gray_btn_states=0x7f0200ab;
        public static final int ic_plusone_medium_off_client=0x7f0200b0;
        public static final int ic_plusone_small_off_client=0x7f0200b1;
        public static final int ic_plusone_standard_off_client=0x7f0200b2;
        public static final int ic_plusone_tall_off_client=0x7f0200b3;
        public static final int keyboard_number=0x7f0200e1;
        public static final int keyboard_number_background=0x7f0200e2;
        public static final int keyboard_other_background=0x7f0200e3;
        public static final int list_background=0x7f020141;
        public static final int placeholder=0x7f0200f7;
        public static final int powered_by_google_dark=0x7f0200fd;
        public static final int powered_by_google_light=0x7f0200fe;
    }
    public static final class color {


        public static final int AliceBlue=0x7f070000;
        public static final int Amethyst=0x7f070001;
        public static final int AntiqueWhite=0x7f070002;
        public static final int Aqua=0x7f070003;
        public static final int Aquamarine=0x7f070004;
        public static final int Azure=0x7f070005;
        public static final int Beige=0x7f070006;
        public static final int Bisque=0x7f070007;
        public static final int Black=0x7f070008;
        public static final int BlanchedAlmond=0x7f070009;
        public static final int Blue=0x7f07000a;
        public static final int BlueViolet=0x7f07000b;
        public static final int Brown=0x7f07000c;
        public static final int BurlyWood=0x7f07000d;
        public static final int CadetBlue=0x7f07000e;
        public static final int Chartreuse=0x7f07000f;
        public static final int Chocolate=0x7f070010;
        public static final int Coral=0x7f070011;
        public static final int CornflowerBlue=0x7f070012;
        public static final int Cornsilk=0x7f070013;
        public static final int Crimson=0x7f070014;
        public static final int Cyan=0x7f070015;
        public static final int DarkBlue=0x7f070016;
        public static final int DarkCyan=0x7f070017;
        public static final int DarkGoldenrod=0x7f070018;
        public static final int DarkGray=0x7f070019;
        public static final int DarkGreen=0x7f07001a;
        public static final int DarkKhaki=0x7f07001b;
        public static final int DarkMagenta=0x7f07001c;
        public static final int DarkOliveGreen=0x7f07001d;
        public static final int DarkOrange=0x7f07001e;
        public static final int DarkOrchid=0x7f07001f;
        public static final int DarkRed=0x7f070020;
        public static final int DarkSalmon=0x7f070021;
        public static final int DarkSeaGreen=0x7f070022;
        public static final int DarkSlateBlue=0x7f070023;
        public static final int DarkSlateGray=0x7f070024;
        public static final int DarkTurquoise=0x7f070025;
        public static final int DarkViolet=0x7f070026;
        public static final int DarkerGray=0x7f070027;
        public static final int DeepPink=0x7f070028;
        public static final int DeepSkyBlue=0x7f070029;
        public static final int DimGray=0x7f07002a;
        public static final int DodgerBlue=0x7f07002b;
        public static final int FireBrick=0x7f07002c;
        public static final int FloralWhite=0x7f07002d;
        public static final int ForestGreen=0x7f07002e;
        public static final int Fuchsia=0x7f07002f;
        public static final int Gainsboro=0x7f070030;
        public static final int GhostWhite=0x7f070031;
        public static final int Gold=0x7f070032;
        public static final int Goldenrod=0x7f070033;
        public static final int Gray=0x7f070034;
        public static final int Gray5=0x7f070035;
        public static final int Green=0x7f070036;
        public static final int GreenYellow=0x7f070037;
        public static final int GreyMid=0x7f070038;
        public static final int Honeydew=0x7f070039;
        public static final int HotPink=0x7f07003a;
        public static final int IndianRed=0x7f07003b;
        public static final int Indigo=0x7f07003c;
        public static final int Ivory=0x7f07003d;
        public static final int Khaki=0x7f07003e;
        public static final int Lavender=0x7f07003f;
        public static final int LavenderBlush=0x7f070040;
        public static final int LawnGreen=0x7f070041;
        public static final int LemonChiffon=0x7f070042;
        public static final int LightBlue=0x7f070043;
        public static final int LightCoral=0x7f070044;
        public static final int LightCyan=0x7f070045;
        public static final int LightGoldenrodYellow=0x7f070046;
        public static final int LightGreen=0x7f070047;
        public static final int LightGrey=0x7f070048;
        public static final int LightPink=0x7f070049;
        public static final int LightSalmon=0x7f07004a;
        public static final int LightSeaGreen=0x7f07004b;
        public static final int LightSkyBlue=0x7f07004c;
        public static final int LightSlateGray=0x7f07004d;
        public static final int LightSteelBlue=0x7f07004e;
        public static final int LightYellow=0x7f07004f;
        public static final int Lime=0x7f070050;
        public static final int LimeGreen=0x7f070051;
        public static final int Linen=0x7f070052;
        public static final int Magenta=0x7f070053;
        public static final int Maroon=0x7f070054;
        public static final int MediumAquamarine=0x7f070055;
        public static final int MediumBlue=0x7f070056;
        public static final int MediumOrchid=0x7f070057;
        public static final int MediumPurple=0x7f070058;
        public static final int MediumSeaGreen=0x7f070059;
        public static final int MediumSlateBlue=0x7f07005a;
        public static final int MediumSpringGreen=0x7f07005b;
        public static final int MediumTurquoise=0x7f07005c;
        public static final int MediumVioletRed=0x7f07005d;
        public static final int MidnightBlue=0x7f07005e;
        public static final int MintCream=0x7f07005f;
        public static final int MistyRose=0x7f070060;
        public static final int Moccasin=0x7f070061;
        public static final int NavajoWhite=0x7f070062;
        public static final int Navy=0x7f070063;
        public static final int OldLace=0x7f070064;
        public static final int Olive=0x7f070065;
        public static final int OliveDrab=0x7f070066;
        public static final int Orange=0x7f070067;
        public static final int OrangeRed=0x7f070068;
        public static final int Orchid=0x7f070069;
        public static final int PaleGoldenrod=0x7f07006a;
        public static final int PaleGreen=0x7f07006b;
        public static final int PaleTurquoise=0x7f07006c;
        public static final int PaleVioletRed=0x7f07006d;
        public static final int PapayaWhip=0x7f07006e;
        public static final int PeachPuff=0x7f07006f;
        public static final int Peru=0x7f070070;
        public static final int Pink=0x7f070071;
        public static final int Plum=0x7f070072;
        public static final int PowderBlue=0x7f070073;
        public static final int Purple=0x7f070074;
        public static final int Red=0x7f070075;
        public static final int RosyBrown=0x7f070076;
        public static final int RoyalBlue=0x7f070077;
        public static final int SaddleBrown=0x7f070078;
        public static final int Salmon=0x7f070079;
        public static final int SandyBrown=0x7f07007a;
        public static final int SeaGreen=0x7f07007b;
        public static final int Seashell=0x7f07007c;
        public static final int Sienna=0x7f07007d;
        public static final int Silver=0x7f07007e;
        public static final int SkyBlue=0x7f07007f;
        public static final int SlateBlue=0x7f070080;
        public static final int SlateGray=0x7f070081;
        public static final int Snow=0x7f070082;
        public static final int SpringGreen=0x7f070083;
        public static final int SteelBlue=0x7f070084;
        public static final int Tan=0x7f070085;
        public static final int Teal=0x7f070086;
        public static final int Thistle=0x7f070087;
        public static final int Tomato=0x7f070088;
        public static final int Transparent=0x7f070089;
        public static final int Turquoise=0x7f07008a;
        public static final int Violet=0x7f07008b;
        public static final int Wheat=0x7f07008c;
        public static final int White=0x7f07008d;
        public static final int WhiteSmoke=0x7f07008e;
        public static final int Yellow=0x7f07008f;
        public static final int YellowGreen=0x7f070090;


        public static final int black_overlay=0x7f07009b;
        public static final int common_action_bar_splitter=0x7f0700a6;
        public static final int common_signin_btn_dark_text_default=0x7f0700a7;
        public static final int common_signin_btn_dark_text_disabled=0x7f0700a8;
        public static final int common_signin_btn_dark_text_focused=0x7f0700a9;
        public static final int common_signin_btn_dark_text_pressed=0x7f0700aa;
        public static final int common_signin_btn_default_background=0x7f0700ab;
        public static final int common_signin_btn_light_text_default=0x7f0700ac;
        public static final int common_signin_btn_light_text_disabled=0x7f0700ad;
        public static final int common_signin_btn_light_text_focused=0x7f0700ae;
        public static final int common_signin_btn_light_text_pressed=0x7f0700af;
        public static final int common_signin_btn_text_dark=0x7f0700f1;
        public static final int common_signin_btn_text_light=0x7f0700f2;

    }
    public static final class id {
        public static final int action_settings=0x7f090154;
        public static final int arrow_left=0x7f09007a;
        public static final int arrow_right=0x7f09007b;
        public static final int backspace=0x7f09007c;
        public static final int cancel=0x7f09007d;
        public static final int gallery=0x7f090079;
        public static final int loading_message = 0x7f090078;
        public static final int progressBar1 = 0x7f090076;
        public static final int back_bt=0x7f090103;
        public static final int error_tv=0x7f090106;
        public static final int password_et=0x7f090105;
        public static final int nav_bar_root=0x7f090102;
        public static final int nav_title=0x7f090104;
        public static final int scrollview = 0x7f090109;

        public static final int image = 0x7f09002d;
        public static final int minus=0x7f09007e;
        public static final int plus=0x7f090080;
        public static final int spinner_text_view=0x7f090081;
        public static final int value=0x7f09007f;
        public static final int message=0x7f09013c;
        public static final int pie=0x7f090073;
        public static final int popup_ok_bt=0x7f090107;
        public static final int popup_cancel_bt=0x7f090108;

        public static final int container=0x7f090075;
        public static final int adjust_width=0x7f090018;
        public static final int adjust_height=0x7f090017;
        public static final int location_layout=0x7f09011b;
        public static final int points_layout=0x7f09011c;
        public static final int loadimage = 0x7f090077;

        public static final int none = 0x7f09000f;
        public static final int normal = 0x7f09000b;
        public static final int satellite = 0x7f09001a;
        public static final int terrain = 0x7f09001b;
        public static final int hybrid = 0x7f090019;

    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0006;
    }

    public static final class layout {
        public static final int cef_gallery_plus=0x7f030025;
        public static final int cf_keyboard=0x7f030026;
        public static final int cf_loading_dialog=0x7f030027;
        public static final int cf_number_picker=0x7f030028;
        public static final int cf_spinner_item=0x7f030029;
        public static final int cf_spinner_item_with_image = 0x7f03002a;
        public static final int image = 0x7f030043;
        public static final int password_popup_example=0x7f03005a;
        public static final int yes_no_popup = 0x7f030082;

        public static final int gallery_page=0x7f03003a;

        public static final int nav_bar=0x7f030058;

        public static final int route_fragment=0x7f03006a;
        public static final int route_core_test_layout = 0x7f030068;
        public static final int gallery_styled_image_view = 0x7f03003c;
    }
    public static final class menu {
        public static final int route_core_test = 0x7f0c0002;
    }
    public static final class raw {
        public static final int gtm_analytics = 0x7f050000;
    }
    public static final class string {
        public static final int action_settings = 0x7f060011;

        public static final int app_name = 0x7f060012;

        public static final int cancel = 0x7f060014;

        public static final int back_button_cd = 0x7f060013;

        public static final int common_android_wear_notification_needs_update_text = 0x7f060015;
        public static final int common_android_wear_update_text = 0x7f060016;
        public static final int common_android_wear_update_title = 0x7f060017;
        public static final int common_google_play_services_enable_button = 0x7f060018;
        public static final int common_google_play_services_enable_text = 0x7f060019;
        public static final int common_google_play_services_enable_title = 0x7f06001a;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f06001b;
        public static final int common_google_play_services_install_button = 0x7f06001c;
        public static final int common_google_play_services_install_text_phone = 0x7f06001d;
        public static final int common_google_play_services_install_text_tablet = 0x7f06001e;
        public static final int common_google_play_services_install_title = 0x7f06001f;
        public static final int common_google_play_services_invalid_account_text = 0x7f060020;
        public static final int common_google_play_services_invalid_account_title = 0x7f060021;
        public static final int common_google_play_services_needs_enabling_title = 0x7f060022;
        public static final int common_google_play_services_network_error_text = 0x7f060023;
        public static final int common_google_play_services_network_error_title = 0x7f060024;
        public static final int common_google_play_services_notification_needs_installation_title = 0x7f060025;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f060026;
        public static final int common_google_play_services_notification_ticker = 0x7f060027;
        public static final int common_google_play_services_unknown_issue = 0x7f060028;
        public static final int common_google_play_services_unsupported_text = 0x7f060029;
        public static final int common_google_play_services_unsupported_title = 0x7f06002a;
        public static final int common_google_play_services_update_button = 0x7f06002b;
        public static final int common_google_play_services_update_text = 0x7f06002c;
        public static final int common_google_play_services_update_title = 0x7f06002d;
        public static final int common_open_on_phone = 0x7f06002e;
        public static final int common_signin_button_text = 0x7f06002f;
        public static final int common_signin_button_text_long = 0x7f060030;
        public static final int loremIpsum = 0x7f060086;
        public static final int hello_world=0x7f06007c;
        public static final int smallLoremIpsum = 0x7f060090;
        public static final int wrong_password = 0x7f060096;
    }
    public static final class style {

        public static final int DialogTranslucent=0x7f0b006a;
        public static final int NavBarBack=0x7f0b0070;
        public static final int NavBarBase=0x7f0b0071;
        public static final int NavBarTitle=0x7f0b0072;


        public static final int NumberKeyboardBackspaceKey=0x7f0b0073;
        public static final int NumberKeyboardEmptyKey=0x7f0b0074;
        public static final int NumberKeyboardNumberKey=0x7f0b0075;
        public static final int NumberPickerButton=0x7f0b0076;
        public static final int NumberPickerEditText=0x7f0b0077;


        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppBaseTheme_NavBar=0x7f0b0001;
        public static final int AppBaseTheme_NumberKeyboard=0x7f0b0002;
        public static final int AppBaseTheme_NumberPicker=0x7f0b0003;

        public static final int AppBaseTheme_YesNoDialog=0x7f0b0004;

        public static final int YesNoDialogMessage=0x7f0b00ff;
        public static final int YesNoDialogOuter=0x7f0b0100;
        public static final int YesNoDialogPositiveButton=0x7f0b0101;
    }
}
