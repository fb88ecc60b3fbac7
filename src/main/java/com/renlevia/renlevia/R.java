package com.renlevia.renlevia;

public final class R {
    private R() {
    }

    public static final class color {
        public static int app_icon_background = 2131034141;
        public static int black = 2131034146;
        public static int colorPrimary = 2131034165;
        public static int colorPrimaryDark = 2131034166;
        public static int white = 2131034906;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int fab_margin = 2131099796;
        public static int nav_header_height = 2131100433;
        public static int nav_header_vertical_spacing = 2131100434;
        public static int spacing_l = 2131100450;
        public static int spacing_m = 2131100451;
        public static int spacing_s = 2131100452;
        public static int spacing_xl = 2131100453;
        public static int spacing_xs = 2131100454;
        public static int spacing_xxl = 2131100455;
        public static int spacing_xxs = 2131100456;
        public static int textsize_l = 2131100464;
        public static int textsize_m = 2131100465;
        public static int textsize_s = 2131100466;
        public static int textsize_xl = 2131100467;
        public static int textsize_xs = 2131100468;
        public static int textsize_xxl = 2131100469;
        public static int textsize_xxs = 2131100470;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ae = 2131165306;
        public static int ag = 2131165307;
        public static int app_icon = 2131165308;
        public static int ar = 2131165309;
        public static int back = 2131165312;
        public static int backcolors = 2131165313;
        public static int blue_background = 2131165314;
        public static int bm = 2131165315;
        public static int bt = 2131165316;
        public static int ce = 2131165325;
        public static int ch = 2131165326;
        public static int cs = 2131165348;
        public static int cy = 2131165349;
        public static int da = 2131165350;
        public static int down_arrow = 2131165356;
        public static int ec = 2131165357;
        public static int ee = 2131165358;
        public static int es = 2131165359;
        public static int ey = 2131165360;
        public static int forsplashscreen = 2131165361;
        public static int forsplashscreenpng = 2131165362;
        public static int ge = 2131165363;
        public static int gg = 2131165364;
        public static int green = 2131165367;
        public static int ic_link = 2131165378;
        public static int ic_no_internet = 2131165386;
        public static int ic_notification = 2131165387;
        public static int ic_oldpapers = 2131165388;
        public static int ic_power_button = 2131165390;
        public static int ic_privacy_policy = 2131165391;
        public static int ic_rate_us = 2131165392;
        public static int ic_send = 2131165394;
        public static int ic_setting = 2131165395;
        public static int ic_settings = 2131165396;
        public static int ic_share = 2131165397;
        public static int ic_share_color = 2131165398;
        public static int ic_syllabus = 2131165399;
        public static int ic_thumb_up = 2131165400;
        public static int ic_tutorial = 2131165401;
        public static int ic_update = 2131165402;
        public static int ic_view_list = 2131165403;
        public static int in = 2131165405;
        public static int item_count = 2131165407;
        public static int ma = 2131165419;
        public static int me = 2131165430;
        public static int mn = 2131165431;
        public static int mt = 2131165432;
        public static int nm = 2131165471;
        public static int pe = 2131165487;
        public static int ph = 2131165488;
        public static int pi = 2131165489;
        public static int red = 2131165490;
        public static int search_background = 2131165491;
        public static int search_bar_background = 2131165492;
        public static int side_nav_bar = 2131165493;
        public static int splash_background = 2131165494;
        public static int splash_drawable = 2131165495;
        public static int st = 2131165496;
        public static int startbutton = 2131165497;
        public static int tf = 2131165499;
        public static int white = 2131165502;
        public static int white2 = 2131165503;
        public static int white3 = 2131165504;
        public static int xe = 2131165505;
        public static int xl = 2131165506;

        private drawable() {
        }
    }

    public static final class font {
        public static int playball = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static int Arithmetic = 2131296257;
        public static int General = 2131296262;
        public static int Logarithmic = 2131296263;
        public static int Mem = 2131296265;
        public static int Memory = 2131296266;
        public static int Miscellaneous = 2131296267;
        public static int NotificationSec = 2131296269;
        public static int SingleWebview = 2131296275;
        public static int SubjectTitle = 2131296276;
        public static int SyllabusSec = 2131296277;
        public static int Trignometric = 2131296280;
        public static int action_share = 2131296331;
        public static int adViewOldPapers = 2131296335;
        public static int adViewOldPapersLayout = 2131296336;
        public static int adViewSyllabus = 2131296337;
        public static int adViewSyllabusLayout = 2131296338;
        public static int adViewTutorialWeb = 2131296339;
        public static int adViewTutorialWebLayout = 2131296340;
        public static int ad_view_container = 2131296341;
        public static int admobAdUpperText = 2131296345;
        public static int admobBannerAdLayout = 2131296346;
        public static int appBarLayoutOldPapers = 2131296354;
        public static int appBarLayoutTutorialWeb = 2131296355;
        public static int appSubtitle = 2131296356;
        public static int badge_layout1 = 2131296364;
        public static int badge_notification = 2131296365;
        public static int bannerAd = 2131296366;
        public static int bannerImg = 2131296367;
        public static int bannerUpperText = 2131296368;
        public static int branchCode = 2131296376;
        public static int branchIcon = 2131296377;
        public static int branchName = 2131296378;
        public static int branchSpinner = 2131296379;
        public static int button = 2131296385;
        public static int changeBtn = 2131296395;
        public static int custom_title = 2131296419;
        public static int desc = 2131296428;
        public static int dialogLayout = 2131296434;
        public static int dismiss = 2131296442;
        public static int drawer_layout = 2131296449;
        public static int fullscreen_content = 2131296482;
        public static int heading = 2131296493;
        public static int image = 2131296506;
        public static int imageView = 2131296507;
        public static int keyPad_EXP = 2131296518;
        public static int keyPad_MC = 2131296519;
        public static int keyPad_MR = 2131296520;
        public static int keyPad_MS = 2131296521;
        public static int keyPad_Mminus = 2131296522;
        public static int keyPad_Mplus = 2131296523;
        public static int keyPad_UserInput = 2131296524;
        public static int keyPad_UserInput1 = 2131296525;
        public static int keyPad_btn0 = 2131296526;
        public static int keyPad_btn1 = 2131296527;
        public static int keyPad_btn10X = 2131296528;
        public static int keyPad_btn2 = 2131296529;
        public static int keyPad_btn3 = 2131296530;
        public static int keyPad_btn4 = 2131296531;
        public static int keyPad_btn5 = 2131296532;
        public static int keyPad_btn6 = 2131296533;
        public static int keyPad_btn7 = 2131296534;
        public static int keyPad_btn8 = 2131296535;
        public static int keyPad_btn9 = 2131296536;
        public static int keyPad_btnAbs = 2131296537;
        public static int keyPad_btnAcos = 2131296538;
        public static int keyPad_btnAcosH = 2131296539;
        public static int keyPad_btnAllClr = 2131296540;
        public static int keyPad_btnAsin = 2131296541;
        public static int keyPad_btnAsinH = 2131296542;
        public static int keyPad_btnAtan = 2131296543;
        public static int keyPad_btnAtanH = 2131296544;
        public static int keyPad_btnBack = 2131296545;
        public static int keyPad_btnClose = 2131296546;
        public static int keyPad_btnCosin = 2131296547;
        public static int keyPad_btnCosinH = 2131296548;
        public static int keyPad_btnCube = 2131296549;
        public static int keyPad_btnCubeRoot = 2131296550;
        public static int keyPad_btnDiv = 2131296551;
        public static int keyPad_btnDot = 2131296552;
        public static int keyPad_btnE = 2131296553;
        public static int keyPad_btnEnter = 2131296554;
        public static int keyPad_btnEx = 2131296555;
        public static int keyPad_btnFact = 2131296556;
        public static int keyPad_btnInverse = 2131296557;
        public static int keyPad_btnInverseSign = 2131296558;
        public static int keyPad_btnLg = 2131296559;
        public static int keyPad_btnLn = 2131296560;
        public static int keyPad_btnLogBase2 = 2131296561;
        public static int keyPad_btnMinus = 2131296562;
        public static int keyPad_btnMod = 2131296563;
        public static int keyPad_btnMult = 2131296564;
        public static int keyPad_btnOpen = 2131296565;
        public static int keyPad_btnPi = 2131296566;
        public static int keyPad_btnPlus = 2131296567;
        public static int keyPad_btnSin = 2131296568;
        public static int keyPad_btnSinH = 2131296569;
        public static int keyPad_btnSquare = 2131296570;
        public static int keyPad_btnSquareRoot = 2131296571;
        public static int keyPad_btnTg = 2131296572;
        public static int keyPad_btnTgH = 2131296573;
        public static int keyPad_btnYlogX = 2131296574;
        public static int keyPad_btnYpowX = 2131296575;
        public static int keyPad_btnYrootX = 2131296576;
        public static int keyPad_percent = 2131296577;
        public static int knowMore = 2131296578;
        public static int listview = 2131296590;
        public static int loadingText = 2131296591;
        public static int nav_contact = 2131296651;
        public static int nav_notification = 2131296652;
        public static int nav_policy = 2131296653;
        public static int nav_rate = 2131296654;
        public static int nav_share = 2131296655;
        public static int nav_syllabus = 2131296656;
        public static int nav_tutorial = 2131296657;
        public static int nav_usefullink = 2131296658;
        public static int nav_view = 2131296659;
        public static int nested_content = 2131296667;
        public static int noInternetImg = 2131296669;
        public static int oldPapersSec = 2131296680;
        public static int oldpaperWebview = 2131296681;
        public static int postDate = 2131296718;
        public static int postImage = 2131296719;
        public static int postList = 2131296721;
        public static int postTitle = 2131296722;
        public static int progress = 2131296724;
        public static int progressBar = 2131296725;
        public static int progressImg = 2131296726;
        public static int progressLayout = 2131296727;
        public static int rb_deg = 2131296732;
        public static int rb_rad = 2131296733;
        public static int relative_layout = 2131296735;
        public static int retryBtn = 2131296737;
        public static int rg = 2131296739;
        public static int search = 2131296756;
        public static int search_x = 2131296767;
        public static int settingSec = 2131296771;
        public static int startcalci = 2131296799;
        public static int subjectText = 2131296804;
        public static int subjectcode = 2131296805;
        public static int subjecticon = 2131296806;
        public static int switch1 = 2131296809;
        public static int textView = 2131296831;
        public static int toolbar = 2131296846;
        public static int tutorialSec = 2131296861;
        public static int usefullinkSec = 2131296867;
        public static int webView = 2131296875;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_calculator = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_notification = 2131492894;
        public static int activity_old_papers = 2131492895;
        public static int activity_select_branch = 2131492896;
        public static int activity_settings = 2131492897;
        public static int activity_single_view = 2131492898;
        public static int activity_syllabus = 2131492899;
        public static int activity_tutorial__list = 2131492900;
        public static int activity_tutorial__web = 2131492901;
        public static int activity_useful_link = 2131492902;
        public static int branch_list_item = 2131492904;
        public static int content_main_activity = 2131492907;
        public static int content_old_paper = 2131492908;
        public static int content_single_view = 2131492909;
        public static int fragment_dialog = 2131492926;
        public static int nav_header_main = 2131492980;
        public static int no_internet = 2131492981;
        public static int notification_item = 2131492984;
        public static int syllabus_item = 2131492996;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131623936;
        public static int main = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 2131689472;
        public static int app_icon_foreground = 2131689473;
        public static int app_icon_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_settings = 2131886107;
        public static int admob_pub_id = 2131886108;
        public static int app_name = 2131886110;
        public static int arrow = 2131886112;
        public static int banner_ad_unit_id = 2131886113;
        public static int cos_inv = 2131886152;
        public static int cosh_inv = 2131886153;
        public static int default_web_client_id = 2131886156;
        public static int empty_textview = 2131886158;
        public static int ex = 2131886161;
        public static int firebase_database_url = 2131886169;
        public static int fontello_search = 2131886170;
        public static int fontello_x_mark = 2131886171;
        public static int fontello_x_mark_masked = 2131886172;
        public static int fullscreen_calculator = 2131886173;
        public static int gcm_defaultSenderId = 2131886174;
        public static int google_api_key = 2131886175;
        public static int google_app_id = 2131886176;
        public static int google_crash_reporting_api_key = 2131886177;
        public static int google_storage_bucket = 2131886178;
        public static int important_note_tutorial = 2131886181;
        public static int interstitial_ad_unit_id = 2131886184;
        public static int log2x = 2131886190;
        public static int logyx = 2131886191;
        public static int medium_rectangle_ad_unit_id = 2131886286;
        public static int nav_header_desc = 2131886352;
        public static int nav_header_subtitle = 2131886353;
        public static int nav_header_title = 2131886354;
        public static int navigation_drawer_close = 2131886355;
        public static int navigation_drawer_open = 2131886356;
        public static int pie = 2131886382;
        public static int project_id = 2131886383;
        public static int root = 2131886386;
        public static int root3 = 2131886387;
        public static int rooty = 2131886388;
        public static int sin_inv = 2131886403;
        public static int sinh_inv = 2131886404;
        public static int tan_inv = 2131886408;
        public static int tanh_inv = 2131886409;
        public static int title_activity_calculator = 2131886411;
        public static int title_activity_link = 2131886412;
        public static int title_activity_notification = 2131886413;
        public static int title_activity_single_view = 2131886414;
        public static int title_activity_syllabus = 2131886415;
        public static int title_activity_tips = 2131886416;
        public static int title_activity_tutorial__b = 2131886417;
        public static int title_activity_tutorial__list = 2131886418;
        public static int title_activity_tutorial__log = 2131886419;
        public static int title_activity_tutorial__mem = 2131886420;
        public static int title_activity_tutorial__misc = 2131886421;
        public static int title_activity_tutorial__trig = 2131886422;
        public static int title_activity_tutorial__web = 2131886423;
        public static int x10 = 2131886427;
        public static int x2 = 2131886428;
        public static int x3 = 2131886429;
        public static int xy = 2131886430;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951627;
        public static int AppTheme_AppBarOverlay = 2131951628;
        public static int AppTheme_NoActionBar = 2131951629;
        public static int AppTheme_PopupOverlay = 2131951630;
        public static int SplashTheme = 2131952033;
        public static int listStyleNoPadding = 2131952761;
        public static int listTitleStyle = 2131952762;
        public static int myDialog = 2131952763;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }
}
