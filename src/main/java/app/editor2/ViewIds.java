/*
 * Holds a flat table of 1026 named int constants for other code to use by name instead of by
 * number. The 1023 fields given literal values are constant variables, which javac copies into
 * every class that reads them. The other three are blank finals filled in by the static block at
 * the end, so only those three are read from this class at run time, and reading one of them from
 * outside starts the class's initialization. The class keeps no other state and has no methods, so
 * there is no call order to follow.
 */
package app.editor2;

/**
 * Declared final, so no subclass can add fields or hide these ones. No constructor is written, so
 * Java supplies a public no-argument one, and an instance carries nothing because every field is
 * static. Read top to bottom, the values rise strictly from 2131296287 to 2131298199, so no two
 * fields share a value. The names are sorted by character code: uppercase letters, then
 * underscore, then lowercase letters. The place where a name sorts is therefore also the place
 * where its number falls.
 */
public final class ViewIds {

    /**
     * The value is a literal, so javac writes 2131296287 straight into each class that reads
     * ViewIds.BOTTOM_END. Changing the number here does not reach those classes until they are
     * recompiled as well. The same holds for every field set on its own declaration line. Because
     * such fields are constant expressions, they may serve as switch case labels and annotation
     * values. No two of them are equal, so a switch over several of them never has duplicate
     * labels.
     */
    public static final int BOTTOM_END = 2131296287;

    /**
     * Exactly one above BOTTOM_END: 2131296288 against 2131296287. The two names differ only after
     * the underscore, and END sorts before START because E (69) is below S (83).
     */
    public static final int BOTTOM_START = 2131296288;

    /**
     * The next field after this one holds 2131296295, so no field here holds 2131296290 through
     * 2131296294. This is the first of many such jumps, which means adding one to a field does not
     * reliably give the next field.
     */
    public static final int BookClipRecyclerView = 2131296289;

    /**
     * A separate field from the lowercase checkbox further down, which holds 2131296765 against
     * 2131296295 here. Java names are case-sensitive, so the two spellings never refer to the same
     * value.
     */
    public static final int CheckBox01 = 2131296295;

    public static final int EvBaseView = 2131296352;

    /**
     * Sorts right after EvBaseView because a name that extends another sorts just after it. Its
     * value is exactly one higher, 2131296353 against 2131296352.
     */
    public static final int EvBaseView_dummy_imgview = 2131296353;

    public static final int ListItemText1 = 2131296374;

    public static final int ListSearchOptionLayout = 2131296375;

    public static final int NO_DEBUG = 2131296380;

    public static final int RInputBar = 2131296381;

    public static final int RightButton = 2131296387;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold three consecutive numbers, 2131296404 to
     * 2131296406, in the order of the word after SHOW_.
     */
    public static final int SHOW_ALL = 2131296404;

    public static final int SHOW_PATH = 2131296405;

    public static final int SHOW_PROGRESS = 2131296406;

    public static final int TOP_END = 2131296435;

    /**
     * TOP_START (2131296436) comes before TableGrid (2131296437) because the uppercase O in TOP
     * (79) sorts below the lowercase a in Table (97). A case-blind sort would put the two the
     * other way round, so a new name must be placed by character code to keep the values in step.
     */
    public static final int TOP_START = 2131296436;

    public static final int TableGrid = 2131296437;

    public static final int TextFunctionDef = 2131296438;

    public static final int TextFunctionTitle = 2131296439;

    /**
     * The first name that starts with a lowercase letter. Its value, 2131296470, is above every
     * value before it, and all of those belong to names starting with an uppercase letter.
     * Character codes put A to Z (65 to 90) below a to z (97 to 122), so the list splits on the
     * case of the first letter rather than on the alphabet.
     */
    public static final int accelerate = 2131296470;

    public static final int accessibility_action_clickable_span = 2131296475;

    /**
     * The thirty-two accessibility_custom_action fields fill the unbroken run 2131296476 to
     * 2131296507. They follow the text order of their suffixes, not numeric order: _0, _1, _10 to
     * _19, _2, _20 to _29, _3, _30, _31, then _4 to _9. So _n is not _0 plus n. For example, _10
     * is 2131296478, only two above _0.
     */
    public static final int accessibility_custom_action_0 = 2131296476;

    public static final int accessibility_custom_action_1 = 2131296477;

    /**
     * Placed between _1 (2131296477) and _11 (2131296479). Compared character by character, the
     * string 10 sorts after 1, because it is longer with the same start, and before 11, because 0
     * is below 1.
     */
    public static final int accessibility_custom_action_10 = 2131296478;

    public static final int accessibility_custom_action_11 = 2131296479;

    public static final int accessibility_custom_action_12 = 2131296480;

    public static final int accessibility_custom_action_13 = 2131296481;

    public static final int accessibility_custom_action_14 = 2131296482;

    public static final int accessibility_custom_action_15 = 2131296483;

    public static final int accessibility_custom_action_16 = 2131296484;

    public static final int accessibility_custom_action_17 = 2131296485;

    public static final int accessibility_custom_action_18 = 2131296486;

    public static final int accessibility_custom_action_19 = 2131296487;

    /**
     * The value is 2131296476 + 12 = 2131296488, because _0, _1 and the ten names _10 to _19 take
     * the twelve slots before it. Any loop that builds these fields from a counter has to go
     * through this text order.
     */
    public static final int accessibility_custom_action_2 = 2131296488;

    public static final int accessibility_custom_action_20 = 2131296489;

    public static final int accessibility_custom_action_21 = 2131296490;

    public static final int accessibility_custom_action_22 = 2131296491;

    public static final int accessibility_custom_action_23 = 2131296492;

    public static final int accessibility_custom_action_24 = 2131296493;

    public static final int accessibility_custom_action_25 = 2131296494;

    public static final int accessibility_custom_action_26 = 2131296495;

    public static final int accessibility_custom_action_27 = 2131296496;

    public static final int accessibility_custom_action_28 = 2131296497;

    public static final int accessibility_custom_action_29 = 2131296498;

    /**
     * Starts the _3 group at 2131296499. That is _2 (2131296488) + 11, after the eleven names _2
     * and _20 to _29.
     */
    public static final int accessibility_custom_action_3 = 2131296499;

    public static final int accessibility_custom_action_30 = 2131296500;

    public static final int accessibility_custom_action_31 = 2131296501;

    /**
     * The _3 group has only _3, _30 and _31, ending at 2131296501. So _4 through _9 fill
     * 2131296502 to 2131296507 one apiece, and for these six alone the numeric order and the text
     * order agree.
     */
    public static final int accessibility_custom_action_4 = 2131296502;

    public static final int accessibility_custom_action_5 = 2131296503;

    public static final int accessibility_custom_action_6 = 2131296504;

    public static final int accessibility_custom_action_7 = 2131296505;

    public static final int accessibility_custom_action_8 = 2131296506;

    public static final int accessibility_custom_action_9 = 2131296507;

    /**
     * action_bar through action_bar_title run from 2131296516 to 2131296522 with no gap. The
     * shared stem comes first, and each longer name follows in the order of its added part.
     */
    public static final int action_bar = 2131296516;

    public static final int action_bar_activity_content = 2131296517;

    public static final int action_bar_container = 2131296518;

    public static final int action_bar_root = 2131296519;

    public static final int action_bar_spinner = 2131296520;

    public static final int action_bar_subtitle = 2131296521;

    public static final int action_bar_title = 2131296522;

    public static final int action_container = 2131296525;

    public static final int action_context_bar = 2131296526;

    public static final int action_divider = 2131296531;

    public static final int action_image = 2131296535;

    public static final int action_menu_divider = 2131296536;

    public static final int action_menu_presenter = 2131296537;

    public static final int action_mode_bar = 2131296538;

    /**
     * action_mode_bar_stub (2131296539) sorts between action_mode_bar and
     * action_mode_close_button. After action_mode_, the letter b comes before c, and a name that
     * extends action_mode_bar sorts straight after it.
     */
    public static final int action_mode_bar_stub = 2131296539;

    public static final int action_mode_close_button = 2131296540;

    public static final int action_text = 2131296548;

    /**
     * Follows every action_ name because lowercase b (98) sorts above underscore (95). That is why
     * the action_ block ends at action_text, 2131296548, and this field takes 2131296550.
     */
    public static final int actionbar_divider = 2131296550;

    public static final int actions = 2131296551;

    public static final int actiontitlebar_layout = 2131296552;

    public static final int activity_chooser_view_content = 2131296553;

    public static final int add = 2131296554;

    public static final int alertTitle = 2131296560;

    public static final int aligned = 2131296561;

    /**
     * The an_ names hold the unbroken run 2131296565 to 2131296581, seventeen values in the order
     * of the word after an_.
     */
    public static final int an_arrow = 2131296565;

    public static final int an_attach = 2131296566;

    public static final int an_circle = 2131296567;

    public static final int an_eraser = 2131296568;

    public static final int an_highlight = 2131296569;

    public static final int an_image = 2131296570;

    public static final int an_insert = 2131296571;

    public static final int an_line = 2131296572;

    public static final int an_note = 2131296573;

    public static final int an_pen = 2131296574;

    public static final int an_replace = 2131296575;

    public static final int an_square = 2131296576;

    public static final int an_squiggly = 2131296577;

    public static final int an_stamp = 2131296578;

    public static final int an_strikeout = 2131296579;

    public static final int an_typewriter = 2131296580;

    public static final int an_underline = 2131296581;

    public static final int animateToEnd = 2131296583;

    public static final int animateToStart = 2131296584;

    /**
     * annot_icon through annot_main, followed by annotations, run from 2131296585 to 2131296591.
     * annotations comes last in the group because s (115) sorts above underscore (95).
     */
    public static final int annot_icon = 2131296585;

    public static final int annot_item_page = 2131296586;

    public static final int annot_item_text = 2131296587;

    public static final int annot_item_time = 2131296588;

    public static final int annot_listview_fragment = 2131296589;

    public static final int annot_main = 2131296590;

    public static final int annotations = 2131296591;

    public static final int arc = 2131296593;

    public static final int asConfigured = 2131296594;

    public static final int async = 2131296595;

    public static final int author = 2131296599;

    public static final int auto = 2131296600;

    public static final int autoComplete = 2131296601;

    /**
     * autoComplete, autoCompleteToEnd and autoCompleteToStart are 2131296601 to 2131296603. The
     * two longer names follow the stem, with E before S.
     */
    public static final int autoCompleteToEnd = 2131296602;

    public static final int autoCompleteToStart = 2131296603;

    /**
     * Comes after the autoComplete names because lowercase f sorts above uppercase C. Its value,
     * 2131296604, is not related to the button_auto_filter_ fields lower down, which are
     * 2131296683 to 2131296685.
     */
    public static final int autofilter_item = 2131296604;

    public static final int barrier = 2131296607;

    public static final int baseline = 2131296608;

    public static final int bg = 2131296611;

    public static final int blocking = 2131296613;

    /**
     * The bookclip_ and bookmark_ names, then bottom, bounce and broadcast_mode_ink_view, hold the
     * unbroken run 2131296614 to 2131296625. bookclip_ sorts first because c is below m.
     */
    public static final int bookclip_add_button = 2131296614;

    public static final int bookclip_edit = 2131296615;

    public static final int bookmark_clear = 2131296616;

    public static final int bookmark_fragment = 2131296617;

    public static final int bookmark_image = 2131296618;

    public static final int bookmark_ll_empty = 2131296619;

    public static final int bookmark_main = 2131296620;

    public static final int bookmark_set = 2131296621;

    public static final int bookmark_text = 2131296622;

    public static final int bottom = 2131296623;

    public static final int bounce = 2131296624;

    public static final int broadcast_mode_ink_view = 2131296625;

    /**
     * The previous field ends at 2131296625 and this one starts at 2131296663, so no field here
     * uses the 37 numbers in between.
     */
    public static final int btn_addsheet = 2131296663;

    public static final int btnchartxlabelslope = 2131296666;

    /**
     * Differs from btnchartxlabelslope only in the letter y versus x, and sits exactly one above
     * it: 2131296667 against 2131296666.
     */
    public static final int btnchartylabelslope = 2131296667;

    public static final int buttonPanel = 2131296675;

    public static final int button_auto_filter_clear = 2131296683;

    public static final int button_auto_filter_sort_ascending = 2131296684;

    public static final int button_auto_filter_sort_descending = 2131296685;

    public static final int button_container = 2131296687;

    public static final int button_layout = 2131296689;

    public static final int c = 2131296692;

    /**
     * The cal-prefixed fields, calAdditionButton to calZeroButton, are 24 consecutive values from
     * 2131296694 to 2131296717 in spelling order. The digit words are therefore scattered:
     * calOneButton is 2131296706, calTwoButton is 2131296716 and calZeroButton is 2131296717. No
     * field value is its digit plus a fixed base.
     */
    public static final int calAdditionButton = 2131296694;

    public static final int calBackButton = 2131296695;

    /**
     * calCButton (2131296696) sorts before calCEButton (2131296697) because, after calC, uppercase
     * B (66) comes before E (69).
     */
    public static final int calCButton = 2131296696;

    public static final int calCEButton = 2131296697;

    public static final int calDismissButton = 2131296698;

    public static final int calDivisionButton = 2131296699;

    public static final int calEightButton = 2131296700;

    public static final int calFiveButton = 2131296701;

    public static final int calFourButton = 2131296702;

    public static final int calMainView = 2131296703;

    public static final int calMultiplicationButton = 2131296704;

    public static final int calNineButton = 2131296705;

    public static final int calOneButton = 2131296706;

    public static final int calPlusMinusButton = 2131296707;

    public static final int calPointButton = 2131296708;

    public static final int calResultButton = 2131296709;

    public static final int calSevenButton = 2131296710;

    public static final int calSixButton = 2131296711;

    public static final int calSubtractionButton = 2131296712;

    public static final int calTextView = 2131296713;

    public static final int calThreeButton = 2131296714;

    public static final int calTopView = 2131296715;

    public static final int calTwoButton = 2131296716;

    public static final int calZeroButton = 2131296717;

    /**
     * Takes 2131296718, right after calZeroButton. The lowercase c that follows cal here sorts
     * above every uppercase letter that follows cal in the names above. The four calculator_ names
     * then continue the run to 2131296722.
     */
    public static final int calculator = 2131296718;

    public static final int calculator_divider = 2131296719;

    public static final int calculator_fragment = 2131296720;

    public static final int calculator_layout = 2131296721;

    public static final int calculator_top_divider = 2131296722;

    public static final int cancel_button = 2131296734;

    public static final int category = 2131296735;

    /**
     * Precedes the cell_ names because uppercase B (66) sorts below underscore (95). Its value,
     * 2131296737, is one below cell_conditional_formatting_fragment.
     */
    public static final int cellBorderLineColor = 2131296737;

    /**
     * The bare fragment name and its seven longer forms fill 2131296738 to 2131296745. The bare
     * name comes first, and the rest are ordered by the text after fragment_.
     */
    public static final int cell_conditional_formatting_fragment = 2131296738;

    public static final int cell_conditional_formatting_fragment_content_frame = 2131296739;

    public static final int cell_conditional_formatting_fragment_first_sign = 2131296740;

    public static final int cell_conditional_formatting_fragment_first_value = 2131296741;

    public static final int cell_conditional_formatting_fragment_second_sign = 2131296742;

    public static final int cell_conditional_formatting_fragment_second_value = 2131296743;

    public static final int cell_conditional_formatting_fragment_separator = 2131296744;

    public static final int cell_conditional_formatting_fragment_sub_title = 2131296745;

    public static final int cell_size_dialog_edit_text = 2131296746;

    public static final int cell_size_dialog_sub_title = 2131296747;

    public static final int center = 2131296748;

    public static final int cf_rule_listview_fragment = 2131296751;

    public static final int chain = 2131296752;

    /**
     * chartAxisMainLineForm, the two chartDataRange names and the four chart_ names run from
     * 2131296757 to 2131296763. The camel-case names come first because uppercase A and D sort
     * below underscore.
     */
    public static final int chartAxisMainLineForm = 2131296757;

    public static final int chartDataRangeEditText = 2131296758;

    public static final int chartDataRangeLinearLayout = 2131296759;

    public static final int chart_axis_title_fragment = 2131296760;

    public static final int chart_data_fragment = 2131296761;

    public static final int chart_other_axis_option_fragment = 2131296762;

    public static final int chart_title_fragment = 2131296763;

    public static final int check = 2131296764;

    public static final int checkbox = 2131296765;

    public static final int checked = 2131296766;

    /**
     * chip sits at 2131296771. Digits (48 to 57) sort below underscore, so chip1 to chip3 fall
     * between chip and chip_group, and each chipN equals 2131296771 + N. For example, chip3 is
     * 2131296774, and chip_group follows at 2131296775.
     */
    public static final int chip = 2131296771;

    public static final int chip1 = 2131296772;

    public static final int chip2 = 2131296773;

    public static final int chip3 = 2131296774;

    public static final int chip_group = 2131296775;

    public static final int chronometer = 2131296777;

    public static final int circle_center = 2131296778;

    public static final int clear_text = 2131296779;

    public static final int clockwise = 2131296782;

    /**
     * cm_menu_icon through cm_title_text fill 2131296785 to 2131296791 with no gap, in the order
     * of the text after cm_.
     */
    public static final int cm_menu_icon = 2131296785;

    public static final int cm_menu_list = 2131296786;

    public static final int cm_menu_name = 2131296787;

    public static final int cm_menu_radio = 2131296788;

    public static final int cm_menu_stat = 2131296789;

    public static final int cm_title_bar = 2131296790;

    public static final int cm_title_text = 2131296791;

    /**
     * col_btn_1 to col_btn_8 are consecutive from 2131296792 to 2131296799, so col_btn_N is
     * 2131296791 + N; col_btn_5, for example, is 2131296796. With single-digit suffixes, text
     * order and numeric order agree here, unlike the accessibility_custom_action run.
     */
    public static final int col_btn_1 = 2131296792;

    public static final int col_btn_2 = 2131296793;

    public static final int col_btn_3 = 2131296794;

    public static final int col_btn_4 = 2131296795;

    public static final int col_btn_5 = 2131296796;

    public static final int col_btn_6 = 2131296797;

    public static final int col_btn_7 = 2131296798;

    public static final int col_btn_8 = 2131296799;

    /**
     * Follows the col_btn_ run at 2131296800 because b sorts above underscore. 2131296801 is
     * skipped before coloutlineview at 2131296802.
     */
    public static final int colbuttonlayout = 2131296800;

    public static final int coloutlineview = 2131296802;

    public static final int common_select_list_name = 2131296806;

    public static final int confirm_button = 2131296807;

    public static final int container = 2131296818;

    public static final int content = 2131296819;

    public static final int contentPanel = 2131296821;

    public static final int content_text = 2131296824;

    public static final int contiguous = 2131296826;

    public static final int coordinator = 2131296827;

    public static final int cos = 2131296832;

    public static final int counterclockwise = 2131296833;

    public static final int custom = 2131296836;

    public static final int customPanel = 2131296837;

    public static final int cut = 2131296838;

    public static final int date = 2131296842;

    public static final int date_picker_actions = 2131296844;

    public static final int decelerate = 2131296850;

    public static final int decelerateAndComplete = 2131296851;

    public static final int decor_content_parent = 2131296852;

    public static final int default_activity_button = 2131296853;

    public static final int deltaRelative = 2131296854;

    public static final int design_bottom_sheet = 2131296856;

    public static final int design_menu_item_action_area = 2131296857;

    public static final int design_menu_item_action_area_stub = 2131296858;

    public static final int design_menu_item_text = 2131296859;

    public static final int design_navigation_view = 2131296860;

    public static final int dialog_button = 2131296863;

    public static final int dialog_fragment_appbar_layout = 2131296865;

    public static final int dialog_fragment_toolbar = 2131296866;

    public static final int dialog_fragment_toolbar_divider = 2131296867;

    public static final int disjoint = 2131296878;

    /**
     * docViewLayout and its Left, Parent and Top forms are 2131296883 to 2131296886. documentTab
     * follows at 2131296887 because lowercase u sorts above uppercase V.
     */
    public static final int docViewLayout = 2131296883;

    public static final int docViewLayoutLeft = 2131296884;

    public static final int docViewLayoutParent = 2131296885;

    public static final int docViewLayoutTop = 2131296886;

    public static final int documentTab = 2131296887;

    /**
     * dragDown through dragUp hold 2131296889 to 2131296894, in alphabetical order of the
     * direction word. No arithmetic relation links opposite directions; dragDown and dragUp, for
     * example, are five apart only because of spelling.
     */
    public static final int dragDown = 2131296889;

    public static final int dragEnd = 2131296890;

    public static final int dragLeft = 2131296891;

    public static final int dragRight = 2131296892;

    public static final int dragStart = 2131296893;

    public static final int dragUp = 2131296894;

    public static final int dropdown_menu = 2131296895;

    public static final int easeIn = 2131296896;

    public static final int easeInOut = 2131296897;

    public static final int easeOut = 2131296898;

    public static final int edit = 2131296899;

    public static final int editText1 = 2131296904;

    public static final int edit_button = 2131296907;

    public static final int edit_name = 2131296908;

    public static final int edit_page_number = 2131296909;

    public static final int edit_query = 2131296910;

    public static final int edit_text = 2131296911;

    public static final int edt_sheet_tap_layout = 2131296913;

    public static final int edt_sheet_tap_rename = 2131296914;

    public static final int elastic = 2131296915;

    public static final int emptyTextView = 2131296922;

    public static final int end = 2131296930;

    public static final int endToStart = 2131296931;

    /**
     * The three eraser_all_panel names come before the three eraser_panel names because a is below
     * p. Together the six run from 2131296937 to 2131296942.
     */
    public static final int eraser_all_panel = 2131296937;

    public static final int eraser_all_panel_image_view = 2131296938;

    public static final int eraser_all_panel_text_view = 2131296939;

    public static final int eraser_panel = 2131296940;

    public static final int eraser_panel_image_view = 2131296941;

    public static final int eraser_panel_text_view = 2131296942;

    public static final int expand_activities_button = 2131296971;

    public static final int expanded_menu = 2131296973;

    /**
     * The nine export_ names fill 2131296977 to 2131296985 with no gap. The next field, fade,
     * jumps to 2131297003.
     */
    public static final int export_attention_layout = 2131296977;

    public static final int export_edit_text = 2131296978;

    public static final int export_extension = 2131296979;

    public static final int export_folder_path = 2131296980;

    public static final int export_fragment = 2131296981;

    public static final int export_new_folder_button = 2131296982;

    public static final int export_pen_draw_checkbox = 2131296983;

    public static final int export_subtitle_filename = 2131296984;

    public static final int export_subtitle_folder_path = 2131296985;

    public static final int fade = 2131297003;

    public static final int file_info_content = 2131297014;

    public static final int file_info_recycler_view = 2131297015;

    public static final int file_info_title = 2131297016;

    public static final int file_info_view_fragment = 2131297017;

    public static final int fill = 2131297034;

    public static final int fillColorBarShape = 2131297035;

    public static final int filled = 2131297038;

    public static final int find_edit = 2131297039;

    public static final int find_item_switch_layout = 2131297040;

    public static final int find_replace_input_layout = 2131297041;

    public static final int find_replace_input_view = 2131297042;

    public static final int fixed = 2131297051;

    public static final int flip = 2131297054;

    public static final int floating = 2131297056;

    public static final int fm_more_list = 2131297058;

    public static final int folder_icon = 2131297063;

    public static final int folder_name = 2131297072;

    public static final int fontColorBarShape = 2131297073;

    public static final int fontHighlightColorBarShape = 2131297074;

    public static final int forever = 2131297075;

    public static final int formula_error_text = 2131297076;

    public static final int fragment = 2131297077;

    public static final int fragment_container_view_tag = 2131297078;

    public static final int functionFormat = 2131297079;

    public static final int functionListView = 2131297080;

    public static final int function_list = 2131297081;

    public static final int function_recycler_view = 2131297082;

    public static final int fx_btn_container = 2131297083;

    public static final int fx_btn_container_next = 2131297084;

    /**
     * fx_tool_bar and fx_tool_bar_btn (2131297085 and 2131297086) sort before every fx_toolbar_
     * name because underscore (95) is below b (98). The spellings tool_bar and toolbar are
     * distinct fields with distinct values.
     */
    public static final int fx_tool_bar = 2131297085;

    public static final int fx_tool_bar_btn = 2131297086;

    /**
     * fx_toolbar_btn_01 to _10 are 2131297087 to 2131297096, so _NN is 2131297086 + NN. The zero
     * padding keeps text order equal to numeric order, which is why _10 sits last rather than
     * right after _01.
     */
    public static final int fx_toolbar_btn_01 = 2131297087;

    public static final int fx_toolbar_btn_02 = 2131297088;

    public static final int fx_toolbar_btn_03 = 2131297089;

    public static final int fx_toolbar_btn_04 = 2131297090;

    public static final int fx_toolbar_btn_05 = 2131297091;

    public static final int fx_toolbar_btn_06 = 2131297092;

    public static final int fx_toolbar_btn_07 = 2131297093;

    public static final int fx_toolbar_btn_08 = 2131297094;

    public static final int fx_toolbar_btn_09 = 2131297095;

    public static final int fx_toolbar_btn_10 = 2131297096;

    /**
     * fx_toolbar_btn_next_NN is 2131297096 + NN; _next_07, for example, is 2131297103. The whole
     * _next_ group sorts after the numbered ones because n sorts above every digit.
     */
    public static final int fx_toolbar_btn_next_01 = 2131297097;

    public static final int fx_toolbar_btn_next_02 = 2131297098;

    public static final int fx_toolbar_btn_next_03 = 2131297099;

    public static final int fx_toolbar_btn_next_04 = 2131297100;

    public static final int fx_toolbar_btn_next_05 = 2131297101;

    public static final int fx_toolbar_btn_next_06 = 2131297102;

    public static final int fx_toolbar_btn_next_07 = 2131297103;

    public static final int fx_toolbar_btn_next_08 = 2131297104;

    public static final int fx_toolbar_btn_next_09 = 2131297105;

    public static final int fx_toolbar_btn_next_10 = 2131297106;

    public static final int ghost_view = 2131297107;

    public static final int ghost_view_holder = 2131297108;

    public static final int gone = 2131297109;

    public static final int group_divider = 2131297114;

    public static final int guideline = 2131297117;

    public static final int header_title = 2131297121;

    public static final int home = 2131297124;

    /**
     * home sits at 2131297124, and 2131297125 is skipped before this field. The home_ names then
     * run without a gap to 2131297136.
     */
    public static final int home_context_delete = 2131297126;

    public static final int home_context_send = 2131297127;

    public static final int home_grid = 2131297128;

    public static final int home_thumbnail_favorite = 2131297129;

    /**
     * The _land and _port pairs are not always adjacent. home_thumbnail_image_land and _port
     * differ by one (2131297130, 2131297131), as do the two type_ names (2131297135, 2131297136).
     * home_thumbnail_land and home_thumbnail_port differ by two, because home_thumbnail_name
     * (2131297133) sorts between them.
     */
    public static final int home_thumbnail_image_land = 2131297130;

    public static final int home_thumbnail_image_port = 2131297131;

    public static final int home_thumbnail_land = 2131297132;

    public static final int home_thumbnail_name = 2131297133;

    public static final int home_thumbnail_port = 2131297134;

    public static final int home_thumbnail_type_land = 2131297135;

    public static final int home_thumbnail_type_port = 2131297136;

    public static final int honorRequest = 2131297137;

    /**
     * The sixteen hyperlink_ names fill 2131297139 to 2131297154 with no gap, in the order of the
     * text after hyperlink_.
     */
    public static final int hyperlink_bookmark_word_title = 2131297139;

    public static final int hyperlink_cell_text = 2131297140;

    public static final int hyperlink_constraint_layout = 2131297141;

    public static final int hyperlink_delete_button = 2131297142;

    public static final int hyperlink_line = 2131297143;

    public static final int hyperlink_no_bookmark = 2131297144;

    public static final int hyperlink_recycler_view = 2131297145;

    public static final int hyperlink_sheet = 2131297146;

    public static final int hyperlink_sheet_cell_text_input_layout = 2131297147;

    public static final int hyperlink_slide_text = 2131297148;

    public static final int hyperlink_sub_title_text = 2131297149;

    public static final int hyperlink_sub_title_url = 2131297150;

    public static final int hyperlink_text_input_edit_text = 2131297151;

    public static final int hyperlink_text_input_layout = 2131297152;

    public static final int hyperlink_url_text_input_edit_text = 2131297153;

    public static final int hyperlink_url_text_input_layout = 2131297154;

    public static final int icon = 2131297155;

    public static final int icon_group = 2131297156;

    public static final int ignore = 2131297159;

    public static final int ignoreRequest = 2131297160;

    public static final int image = 2131297161;

    /**
     * A blank final with no initializer here; the static block at the end sets it to 2131297170.
     * Because it is not a constant variable, javac does not copy it into callers; it is read from
     * this class at run time, and the first read from outside starts ViewIds' static
     * initialization. It cannot be a switch case label, unlike the fields given their values
     * inline.
     */
    public static final int image_view;

    /**
     * Also a blank final, set to 2131297171 in the static block, one above image_view. Reading it
     * has the same run-time behaviour and the same switch restriction as image_view.
     */
    public static final int image_viewer_layout;

    /**
     * Follows image_viewer_layout's 2131297171 and leaves 2131297172 and 2131297173 unused here.
     * The static-block values sit exactly where their names sort, just as the inline values do.
     */
    public static final int incorrect_text = 2131297174;

    public static final int info = 2131297175;

    public static final int info_tag = 2131297183;

    public static final int inputPassword = 2131297189;

    public static final int insert_online_video_edit_text = 2131297190;

    public static final int insert_online_video_layer = 2131297191;

    public static final int insert_online_video_text = 2131297192;

    public static final int insert_onlinevideo_fragment = 2131297193;

    /**
     * insert_table_cols, insert_table_draw_view, insert_table_fragment and insert_table_rows are
     * 2131297194 to 2131297197 in alphabetical order of the last word.
     */
    public static final int insert_table_cols = 2131297194;

    public static final int insert_table_draw_view = 2131297195;

    public static final int insert_table_fragment = 2131297196;

    public static final int insert_table_rows = 2131297197;

    public static final int internal_file_browser_empty_text_view = 2131297200;

    public static final int internal_file_browser_list_view = 2131297201;

    public static final int invisible = 2131297202;

    public static final int inward = 2131297203;

    public static final int italic = 2131297206;

    public static final int item_icon = 2131297217;

    public static final int item_touch_helper_previous_elevation = 2131297219;

    public static final int jumpToEnd = 2131297220;

    public static final int jumpToStart = 2131297221;

    public static final int keep_ratio = 2131297224;

    public static final int keep_ratio_layout = 2131297225;

    public static final int keep_ratio_text = 2131297226;

    public static final int labeled = 2131297227;

    public static final int last_slide_show_image = 2131297231;

    public static final int layout = 2131297232;

    public static final int layout_x_axis_label = 2131297239;

    public static final int left = 2131297249;

    /**
     * leftToRight (2131297250) sorts before left_button (2131297251) because uppercase T (84) is
     * below underscore (95).
     */
    public static final int leftToRight = 2131297250;

    public static final int left_button = 2131297251;

    public static final int line1 = 2131297256;

    /**
     * One above line1: 2131297257 against 2131297256. The digit in the name therefore does not
     * work as an offset from line1.
     */
    public static final int line3 = 2131297257;

    public static final int linear = 2131297258;

    public static final int listMode = 2131297260;

    public static final int list_data = 2131297262;

    public static final int list_item = 2131297263;

    public static final int list_search_divider = 2131297264;

    public static final int list_search_option = 2131297265;

    public static final int list_search_option_button = 2131297266;

    public static final int list_search_title = 2131297267;

    public static final int list_view_dialog = 2131297268;

    public static final int list_view_dialog_item_text_view = 2131297269;

    public static final int ll_dummy = 2131297275;

    public static final int ll_rule_type_icon = 2131297276;

    public static final int mainLayout = 2131297279;

    public static final int main_drawer = 2131297281;

    public static final int main_inline_background = 2131297282;

    public static final int main_inline_linear = 2131297283;

    public static final int main_inline_scroll = 2131297284;

    public static final int main_navigation_view = 2131297286;

    public static final int main_ribbon_bar_layout = 2131297287;

    public static final int main_ribbon_panel_layout = 2131297288;

    public static final int main_title = 2131297289;

    public static final int main_title_Icon = 2131297290;

    public static final int main_title_layout = 2131297291;

    public static final int main_toolbar = 2131297292;

    public static final int main_toolbar_layout = 2131297293;

    public static final int marker_size_layout = 2131297295;

    public static final int masked = 2131297296;

    /**
     * The nineteen material_ names run unbroken from 2131297297 to 2131297315, ordered by the text
     * after material_.
     */
    public static final int material_clock_display = 2131297297;

    public static final int material_clock_face = 2131297298;

    public static final int material_clock_hand = 2131297299;

    public static final int material_clock_period_am_button = 2131297300;

    public static final int material_clock_period_pm_button = 2131297301;

    public static final int material_clock_period_toggle = 2131297302;

    public static final int material_hour_text_input = 2131297303;

    public static final int material_hour_tv = 2131297304;

    public static final int material_label = 2131297305;

    public static final int material_minute_text_input = 2131297306;

    public static final int material_minute_tv = 2131297307;

    public static final int material_textinput_timepicker = 2131297308;

    public static final int material_timepicker_cancel_button = 2131297309;

    public static final int material_timepicker_container = 2131297310;

    public static final int material_timepicker_edit_text = 2131297311;

    public static final int material_timepicker_mode_button = 2131297312;

    public static final int material_timepicker_ok_button = 2131297313;

    public static final int material_timepicker_view = 2131297314;

    public static final int material_value_index = 2131297315;

    public static final int memo_author = 2131297350;

    public static final int memo_btn = 2131297351;

    public static final int memo_cell_position = 2131297352;

    public static final int memo_content_text = 2131297353;

    public static final int memo_date = 2131297354;

    public static final int memo_delete_btn = 2131297355;

    /**
     * One above memo_delete_btn: 2131297356 against 2131297355. The two names differ only in btn
     * versus button, yet they are separate fields, so each spelling gives its own number.
     */
    public static final int memo_delete_button = 2131297356;

    public static final int memo_frame = 2131297357;

    public static final int memo_layout = 2131297358;

    public static final int memo_next_btn = 2131297359;

    public static final int memo_prev_btn = 2131297360;

    public static final int memo_title = 2131297361;

    public static final int menu_done = 2131297362;

    public static final int message = 2131297363;

    public static final int middle = 2131297368;

    public static final int mini = 2131297370;

    public static final int month_grid = 2131297374;

    public static final int month_navigation_bar = 2131297375;

    public static final int month_navigation_fragment_toggle = 2131297376;

    public static final int month_navigation_next = 2131297377;

    public static final int month_navigation_previous = 2131297378;

    public static final int month_title = 2131297379;

    public static final int motion_base = 2131297380;

    /**
     * mtrl_anchor_parent through mtrl_view_tag_bottom_padding fill 2131297381 to 2131297403,
     * twenty-three values with no gap.
     */
    public static final int mtrl_anchor_parent = 2131297381;

    public static final int mtrl_calendar_day_selector_frame = 2131297382;

    public static final int mtrl_calendar_days_of_week = 2131297383;

    public static final int mtrl_calendar_frame = 2131297384;

    public static final int mtrl_calendar_main_pane = 2131297385;

    public static final int mtrl_calendar_months = 2131297386;

    public static final int mtrl_calendar_selection_frame = 2131297387;

    public static final int mtrl_calendar_text_input_frame = 2131297388;

    public static final int mtrl_calendar_year_selector_frame = 2131297389;

    public static final int mtrl_card_checked_layer_id = 2131297390;

    public static final int mtrl_child_content_container = 2131297391;

    public static final int mtrl_internal_children_alpha_tag = 2131297392;

    public static final int mtrl_motion_snapshot_view = 2131297393;

    public static final int mtrl_picker_fullscreen = 2131297394;

    public static final int mtrl_picker_header = 2131297395;

    public static final int mtrl_picker_header_selection_text = 2131297396;

    public static final int mtrl_picker_header_title_and_selection = 2131297397;

    public static final int mtrl_picker_header_toggle = 2131297398;

    public static final int mtrl_picker_text_input_date = 2131297399;

    public static final int mtrl_picker_text_input_range_end = 2131297400;

    public static final int mtrl_picker_text_input_range_start = 2131297401;

    public static final int mtrl_picker_title_text = 2131297402;

    public static final int mtrl_view_tag_bottom_padding = 2131297403;

    public static final int multiplication = 2131297406;

    public static final int multiply = 2131297407;

    /**
     * The five navigation_ names are 2131297414 to 2131297418. The four navigation_bar_item_ ones
     * come first because b is below h.
     */
    public static final int navigation_bar_item_icon_view = 2131297414;

    public static final int navigation_bar_item_labels_group = 2131297415;

    public static final int navigation_bar_item_large_label_view = 2131297416;

    public static final int navigation_bar_item_small_label_view = 2131297417;

    public static final int navigation_header_container = 2131297418;

    public static final int nested_scroll = 2131297421;

    public static final int new_folder = 2131297423;

    public static final int new_layer = 2131297424;

    public static final int no_annotation_text = 2131297426;

    public static final int no_item_text = 2131297427;

    public static final int none = 2131297428;

    public static final int normal = 2131297429;

    public static final int notification_background = 2131297434;

    public static final int notification_main_column = 2131297435;

    public static final int notification_main_column_container = 2131297436;

    public static final int o = 2131297438;

    public static final int off = 2131297439;

    public static final int on = 2131297443;

    public static final int outline = 2131297449;

    public static final int outward = 2131297450;

    public static final int p = 2131297452;

    public static final int packed = 2131297453;

    public static final int parallax = 2131297456;

    public static final int parent = 2131297457;

    public static final int parentPanel = 2131297458;

    public static final int parentRelative = 2131297459;

    public static final int parent_matrix = 2131297460;

    public static final int pass_alert_message = 2131297461;

    public static final int password_edittext = 2131297466;

    public static final int password_fragment = 2131297467;

    public static final int password_toggle = 2131297468;

    public static final int path = 2131297469;

    public static final int pathRelative = 2131297470;

    public static final int pdf_bookmark_fragment = 2131297475;

    public static final int pdf_presentation_main = 2131297476;

    public static final int pdf_thumbnail_panel_root = 2131297477;

    public static final int pdf_thumbnail_recycler_land = 2131297478;

    public static final int pdf_thumbnail_recycler_port = 2131297479;

    public static final int pdfviewer = 2131297480;

    /**
     * pen_draw_color_01 to _12 run from 2131297482 to 2131297493, so _NN is 2131297481 + NN; _09,
     * for example, is 2131297490. The leading zero keeps _10 to _12 after _09 in text order.
     */
    public static final int pen_draw_color_01 = 2131297482;

    public static final int pen_draw_color_02 = 2131297483;

    public static final int pen_draw_color_03 = 2131297484;

    public static final int pen_draw_color_04 = 2131297485;

    public static final int pen_draw_color_05 = 2131297486;

    public static final int pen_draw_color_06 = 2131297487;

    public static final int pen_draw_color_07 = 2131297488;

    public static final int pen_draw_color_08 = 2131297489;

    public static final int pen_draw_color_09 = 2131297490;

    public static final int pen_draw_color_10 = 2131297491;

    public static final int pen_draw_color_11 = 2131297492;

    public static final int pen_draw_color_12 = 2131297493;

    /**
     * Takes 2131297494 because pen_drawing sorts after pen_draw_ (underscore is below i) and
     * before pen_size (d is below s).
     */
    public static final int pen_drawing_seekbar = 2131297494;

    /**
     * pen_size_1 to pen_size_5 are 2131297495 to 2131297499, so pen_size_N is 2131297494 + N. For
     * example, pen_size_3 is 2131297497.
     */
    public static final int pen_size_1 = 2131297495;

    public static final int pen_size_2 = 2131297496;

    public static final int pen_size_3 = 2131297497;

    public static final int pen_size_4 = 2131297498;

    public static final int pen_size_5 = 2131297499;

    public static final int percent = 2131297500;

    public static final int pin = 2131297502;

    public static final int popup_layout = 2131297523;

    public static final int popup_menu_icon = 2131297524;

    public static final int popup_menu_icon_name = 2131297525;

    public static final int popup_menu_name = 2131297526;

    public static final int position = 2131297527;

    public static final int postLayout = 2131297530;

    public static final int print_all = 2131297531;

    public static final int print_current = 2131297532;

    /**
     * The third blank final, given 2131297534 in the static block. Its name sorts between
     * print_current (2131297532) and progress_circular (2131297537), which matches the value it
     * gets. Like image_view, it is read at run time and cannot be a switch case label.
     */
    public static final int progressBarImageView;

    public static final int progress_circular = 2131297537;

    public static final int progress_horizontal = 2131297538;

    /**
     * The six quick_function_ names fill 2131297550 to 2131297555. quick_function_number comes
     * before quick_function_number_count because it is the shorter stem.
     */
    public static final int quick_function_average = 2131297550;

    public static final int quick_function_maxvalue = 2131297551;

    public static final int quick_function_minvalue = 2131297552;

    public static final int quick_function_number = 2131297553;

    public static final int quick_function_number_count = 2131297554;

    public static final int quick_function_sum = 2131297555;

    public static final int r1 = 2131297556;

    public static final int r2 = 2131297557;

    public static final int r3 = 2131297558;

    public static final int r4 = 2131297559;

    public static final int r5 = 2131297560;

    public static final int r6 = 2131297561;

    public static final int radio = 2131297562;

    public static final int range = 2131297563;

    public static final int rbn_ctx_tab_background = 2131297567;

    public static final int rbn_ctx_tab_top_border = 2131297568;

    public static final int rectangles = 2131297571;

    /**
     * recyclerView and recycler_view are separate fields, 2131297572 and 2131297573. The
     * camel-case one sorts first because V (86) is below underscore, so using the other spelling
     * gives a different number.
     */
    public static final int recyclerView = 2131297572;

    public static final int recycler_view = 2131297573;

    public static final int replace_edit = 2131297582;

    public static final int replace_toolbar = 2131297583;

    public static final int resize_height_edit = 2131297589;

    public static final int resize_height_text = 2131297590;

    public static final int resize_multiplication = 2131297591;

    public static final int resize_width_edit = 2131297592;

    public static final int resize_width_text = 2131297593;

    public static final int reverseSawtooth = 2131297594;

    public static final int rg = 2131297596;

    /**
     * From here to ribbon_tab_frame, the ribbon names form one unbroken run of 106 values,
     * 2131297597 to 2131297702. Every camel-case ribbon name comes first, then every ribbon_ name,
     * because each uppercase letter sorts below underscore.
     */
    public static final int ribbonBarShowHide = 2131297597;

    public static final int ribbonButtonIcon = 2131297598;

    public static final int ribbonButtonText = 2131297599;

    public static final int ribbonCategories = 2131297600;

    public static final int ribbonCategoriesContainer = 2131297601;

    public static final int ribbonCategoriesPopoverContainer = 2131297602;

    public static final int ribbonCategoryList = 2131297603;

    public static final int ribbonCategoryListContainer = 2131297604;

    public static final int ribbonCategoryPopoverListContainer = 2131297605;

    public static final int ribbonCheckBoxIcon = 2131297606;

    public static final int ribbonCheckBoxText = 2131297607;

    public static final int ribbonControlDialogFragmentContent = 2131297608;

    public static final int ribbonControlDialogFragmentContentApply = 2131297609;

    public static final int ribbonControlDialogFragmentContentBack = 2131297610;

    public static final int ribbonControlDialogFragmentContentPanel = 2131297611;

    public static final int ribbonControlDialogFragmentContentText = 2131297612;

    public static final int ribbonControlDialogFragmentContentTitle = 2131297613;

    public static final int ribbonControlDialogFragmentFrame = 2131297614;

    public static final int ribbonControlFragmentContentApply = 2131297615;

    public static final int ribbonControlFragmentContentBack = 2131297616;

    public static final int ribbonControlFragmentContentPanel = 2131297617;

    public static final int ribbonControlFragmentContentShowHide = 2131297618;

    public static final int ribbonControlFragmentContentText = 2131297619;

    public static final int ribbonControlFragmentContentTitle = 2131297620;

    public static final int ribbonDropDownCustomArrow = 2131297621;

    public static final int ribbonDropDownCustomText = 2131297622;

    public static final int ribbonDropDownIcon = 2131297623;

    public static final int ribbonDropDownText = 2131297624;

    public static final int ribbonGridView = 2131297625;

    public static final int ribbonKeypadShowHide = 2131297626;

    public static final int ribbonPanel = 2131297627;

    public static final int ribbonPanelButtonIcon = 2131297628;

    public static final int ribbonPanelButtonText = 2131297629;

    public static final int ribbonPanelCheckBox = 2131297630;

    public static final int ribbonPanelCheckBoxIcon = 2131297631;

    public static final int ribbonPanelCheckBoxText = 2131297632;

    public static final int ribbonPanelDropDownArrow = 2131297633;

    public static final int ribbonPanelDropDownDone = 2131297634;

    public static final int ribbonPanelDropDownIcon = 2131297635;

    public static final int ribbonPanelDropDownText = 2131297636;

    public static final int ribbonPanelFrame = 2131297637;

    public static final int ribbonPanelShowHide = 2131297638;

    public static final int ribbonPanelSpinDecrease = 2131297639;

    public static final int ribbonPanelSpinIncrease = 2131297640;

    public static final int ribbonPanelSpinItemTextView = 2131297641;

    public static final int ribbonPanelSpinRecyclerView = 2131297642;

    public static final int ribbonPanelToggleButtonDone = 2131297643;

    public static final int ribbonPanelToggleButtonEndDone = 2131297644;

    public static final int ribbonPanelToggleButtonIcon = 2131297645;

    public static final int ribbonPanelToggleButtonStartDone = 2131297646;

    public static final int ribbonPanelToggleButtonText = 2131297647;

    public static final int ribbonPanelToolBarBorder = 2131297648;

    public static final int ribbonPanelToolBarFrame = 2131297649;

    public static final int ribbonPanelToolBarLeftFrame = 2131297650;

    public static final int ribbonPenWidthPresetCircle = 2131297651;

    public static final int ribbonQATFrame = 2131297652;

    public static final int ribbonSubTitleFirst = 2131297653;

    public static final int ribbonSubTitleSecond = 2131297654;

    public static final int ribbonTabFrame = 2131297655;

    public static final int ribbonUiCategoryArrow = 2131297656;

    public static final int ribbonUiCategorySeparator = 2131297657;

    public static final int ribbonUiCategoryText = 2131297658;

    public static final int ribbon_color_palette = 2131297659;

    public static final int ribbon_color_palette_separator = 2131297660;

    public static final int ribbon_document_button_text = 2131297661;

    /**
     * A different field from ribbon_panel_drop_down_pen_color (2131297684) further down. The extra
     * panel_ in that name puts it 22 numbers higher than this one's 2131297662.
     */
    public static final int ribbon_drop_down_pen_color = 2131297662;

    public static final int ribbon_drop_down_pen_icon = 2131297663;

    public static final int ribbon_drop_down_pen_size = 2131297664;

    public static final int ribbon_header_footer_first_text_view = 2131297665;

    public static final int ribbon_header_footer_second_text_view = 2131297666;

    public static final int ribbon_header_footer_third_text_view = 2131297667;

    public static final int ribbon_more_color_current_color = 2131297668;

    public static final int ribbon_more_color_hue = 2131297669;

    public static final int ribbon_more_color_hue_button_background = 2131297670;

    public static final int ribbon_more_color_hue_button_selected_background = 2131297671;

    public static final int ribbon_more_color_new_color = 2131297672;

    public static final int ribbon_more_color_palette = 2131297673;

    public static final int ribbon_more_color_picker_frame = 2131297674;

    public static final int ribbon_more_current_color_frame = 2131297675;

    public static final int ribbon_more_new_color_frame = 2131297676;

    public static final int ribbon_panel_border_preset_item_icon_image = 2131297677;

    public static final int ribbon_panel_border_preset_item_text = 2131297678;

    public static final int ribbon_panel_button_subtitle_sub_text = 2131297679;

    public static final int ribbon_panel_button_subtitle_text = 2131297680;

    /**
     * ribbonPanelDropDownDone (2131297634) and this field (2131297681) spell similar words in the
     * two naming styles, yet they are 47 apart. Choosing the wrong style of name gives a different
     * number.
     */
    public static final int ribbon_panel_drop_down_done = 2131297681;

    public static final int ribbon_panel_drop_down_large_text_icon_image = 2131297682;

    public static final int ribbon_panel_drop_down_large_text_icon_text = 2131297683;

    public static final int ribbon_panel_drop_down_pen_color = 2131297684;

    public static final int ribbon_panel_drop_down_pen_icon = 2131297685;

    public static final int ribbon_panel_drop_down_pen_icon_frame = 2131297686;

    public static final int ribbon_panel_drop_down_pen_size = 2131297687;

    public static final int ribbon_panel_recycler_grid_item_text_style_image_view = 2131297688;

    public static final int ribbon_panel_recycler_grid_item_text_style_text_view = 2131297689;

    public static final int ribbon_panel_switch = 2131297690;

    public static final int ribbon_panel_switch_icon = 2131297691;

    public static final int ribbon_panel_switch_text = 2131297692;

    public static final int ribbon_panel_toggle_button_large_text_icon_image = 2131297693;

    public static final int ribbon_panel_toggle_button_large_text_icon_text = 2131297694;

    public static final int ribbon_panel_watermark_preset_item_text = 2131297695;

    public static final int ribbon_pinned_tab_content = 2131297696;

    public static final int ribbon_popover_contextual_item_background = 2131297697;

    public static final int ribbon_popover_contextual_item_start_border = 2131297698;

    public static final int ribbon_popover_normal_item_background = 2131297699;

    public static final int ribbon_recent_color_palette = 2131297700;

    public static final int ribbon_tab_content = 2131297701;

    public static final int ribbon_tab_frame = 2131297702;

    public static final int right = 2131297703;

    public static final int rightToLeft = 2131297704;

    public static final int right_button = 2131297705;

    public static final int right_icon = 2131297706;

    public static final int right_side = 2131297707;

    public static final int root_view = 2131297710;

    public static final int rotate_degree_edit = 2131297711;

    public static final int rounded = 2131297712;

    /**
     * row_btn_N is 2131297712 + N for N from 1 to 8, just as col_btn_N is 2131296791 + N. The two
     * bases differ by 921, so a row field and the col field with the same suffix are always 921
     * apart.
     */
    public static final int row_btn_1 = 2131297713;

    public static final int row_btn_2 = 2131297714;

    public static final int row_btn_3 = 2131297715;

    public static final int row_btn_4 = 2131297716;

    public static final int row_btn_5 = 2131297717;

    public static final int row_btn_6 = 2131297718;

    public static final int row_btn_7 = 2131297719;

    public static final int row_btn_8 = 2131297720;

    /**
     * row_index_key, rowbuttonlayout and rowoutlineview are 2131297721 to 2131297723.
     * row_index_key comes first because underscore is below b and o.
     */
    public static final int row_index_key = 2131297721;

    public static final int rowbuttonlayout = 2131297722;

    public static final int rowoutlineview = 2131297723;

    public static final int rule_name = 2131297724;

    public static final int ruler_balloon = 2131297725;

    public static final int ruler_frame = 2131297726;

    public static final int ruler_view = 2131297727;

    /**
     * save is 2131297728, and save_as jumps to 2131297734. The eight save_as_ names then fill
     * 2131297735 to 2131297742, before save_non_transition_alpha and save_overlay_view.
     */
    public static final int save = 2131297728;

    public static final int save_as = 2131297734;

    public static final int save_as_attention_layout = 2131297735;

    public static final int save_as_edit_fragment = 2131297736;

    public static final int save_as_edit_text = 2131297737;

    public static final int save_as_extension = 2131297738;

    public static final int save_as_folder_path = 2131297739;

    public static final int save_as_new_folder_button = 2131297740;

    public static final int save_as_subtitle_filename = 2131297741;

    public static final int save_as_subtitle_folder_path = 2131297742;

    public static final int save_non_transition_alpha = 2131297743;

    public static final int save_overlay_view = 2131297744;

    public static final int sawtooth = 2131297745;

    public static final int sb_gallery = 2131297746;

    public static final int sb_gallery_layout = 2131297747;

    public static final int sb_next = 2131297748;

    public static final int sb_prev = 2131297749;

    public static final int scale = 2131297750;

    public static final int screen = 2131297751;

    public static final int scrollChartView = 2131297753;

    public static final int scrollIndicatorDown = 2131297754;

    public static final int scrollIndicatorUp = 2131297755;

    public static final int scrollView = 2131297756;

    public static final int scrollable = 2131297757;

    /**
     * search is 2131297758 and searchFunctionEditText is 2131297759. The search_ names then run
     * from 2131297762 to 2131297771, after a skip of two numbers, and the camel-case name comes
     * first because F is below underscore.
     */
    public static final int search = 2131297758;

    public static final int searchFunctionEditText = 2131297759;

    public static final int search_badge = 2131297762;

    public static final int search_bar = 2131297763;

    public static final int search_button = 2131297764;

    public static final int search_close_btn = 2131297765;

    public static final int search_edit_frame = 2131297766;

    public static final int search_go_btn = 2131297767;

    public static final int search_mag_icon = 2131297768;

    public static final int search_plate = 2131297769;

    public static final int search_src_text = 2131297770;

    public static final int search_voice_btn = 2131297771;

    public static final int select_dialog_listview = 2131297775;

    public static final int selected = 2131297777;

    public static final int selection_type = 2131297778;

    /**
     * The previous field holds 2131297778, so no field here holds the 32 numbers before this one's
     * 2131297811.
     */
    public static final int shapeBorderColorBarShape = 2131297811;

    /**
     * The twenty-eight sheet_ names fill 2131297827 to 2131297854 with no gap. Related names such
     * as the five sheet_function_button_ ones sit next to each other only because they share a
     * prefix.
     */
    public static final int sheet_auto_filter_fragment = 2131297827;

    public static final int sheet_cell_address_edittext = 2131297828;

    public static final int sheet_cf_rule_buttons = 2131297829;

    public static final int sheet_cf_rule_delete = 2131297830;

    public static final int sheet_cf_rule_main = 2131297831;

    public static final int sheet_function_auto_sum_button = 2131297832;

    public static final int sheet_function_button = 2131297833;

    public static final int sheet_function_button_avg = 2131297834;

    public static final int sheet_function_button_count = 2131297835;

    public static final int sheet_function_button_max = 2131297836;

    public static final int sheet_function_button_min = 2131297837;

    public static final int sheet_function_button_sum = 2131297838;

    public static final int sheet_function_edit_def = 2131297839;

    public static final int sheet_function_menu = 2131297840;

    public static final int sheet_function_save_button = 2131297841;

    public static final int sheet_function_save_ok_button = 2131297842;

    public static final int sheet_function_separator_first = 2131297843;

    public static final int sheet_function_separator_second = 2131297844;

    public static final int sheet_quick_fuction_scroll = 2131297845;

    public static final int sheet_tab = 2131297846;

    public static final int sheet_tab_hide_button = 2131297847;

    /**
     * sheet_tab_popup_del through sheet_tab_popup_rename are 2131297848 to 2131297852, in the
     * order of the last word: del, duplicate, insert, protect, rename.
     */
    public static final int sheet_tab_popup_del = 2131297848;

    public static final int sheet_tab_popup_duplicate = 2131297849;

    public static final int sheet_tab_popup_insert = 2131297850;

    public static final int sheet_tab_popup_protect = 2131297851;

    public static final int sheet_tab_popup_rename = 2131297852;

    public static final int sheet_tab_scroll = 2131297853;

    public static final int sheet_thread_comment_fragment = 2131297854;

    public static final int shortcut = 2131297855;

    public static final int sin = 2131297860;

    /**
     * slide is 2131297865. The slide_ names then run from 2131297868 to 2131297950;
     * slide_memo_scroll at 2131297887 is followed by slide_note at 2131297889, and that is the
     * only skip in the run.
     */
    public static final int slide = 2131297865;

    public static final int slide_animation_list_ico = 2131297868;

    public static final int slide_animation_list_item = 2131297869;

    public static final int slide_animation_list_move = 2131297870;

    public static final int slide_animation_list_name = 2131297871;

    public static final int slide_animation_list_number = 2131297872;

    public static final int slide_manage_popup_copy = 2131297873;

    public static final int slide_manage_popup_cut = 2131297874;

    public static final int slide_manage_popup_delete = 2131297875;

    public static final int slide_manage_popup_duplication = 2131297876;

    public static final int slide_manage_popup_hide = 2131297877;

    public static final int slide_manage_popup_layout = 2131297878;

    public static final int slide_manage_popup_paste = 2131297879;

    public static final int slide_master_image = 2131297880;

    public static final int slide_master_popup_attach = 2131297881;

    public static final int slide_master_recycler_view = 2131297882;

    public static final int slide_master_title = 2131297883;

    public static final int slide_memo = 2131297884;

    public static final int slide_memo_fragment = 2131297885;

    public static final int slide_memo_layout = 2131297886;

    public static final int slide_memo_scroll = 2131297887;

    public static final int slide_note = 2131297889;

    public static final int slide_note_btn = 2131297890;

    public static final int slide_note_close_button = 2131297891;

    public static final int slide_note_divider = 2131297892;

    public static final int slide_note_edit_text = 2131297893;

    public static final int slide_preview_gl_image = 2131297894;

    public static final int slide_preview_image = 2131297895;

    public static final int slide_show_close = 2131297896;

    public static final int slide_show_close_external = 2131297897;

    public static final int slide_show_eraser = 2131297898;

    public static final int slide_show_eraser_layout = 2131297899;

    public static final int slide_show_eraser_option = 2131297900;

    public static final int slide_show_finished = 2131297901;

    public static final int slide_show_gl_image = 2131297902;

    public static final int slide_show_highlighter = 2131297903;

    public static final int slide_show_highlighter_color = 2131297904;

    public static final int slide_show_highlighter_layout = 2131297905;

    public static final int slide_show_highlighter_size = 2131297906;

    public static final int slide_show_image = 2131297907;

    public static final int slide_show_main = 2131297908;

    public static final int slide_show_menu = 2131297909;

    public static final int slide_show_mode_ink = 2131297910;

    public static final int slide_show_mode_marker = 2131297911;

    public static final int slide_show_mode_marker_option = 2131297912;

    public static final int slide_show_mode_option = 2131297913;

    public static final int slide_show_mode_pointer = 2131297914;

    public static final int slide_show_mode_pointer_body = 2131297915;

    public static final int slide_show_mode_pointer_light = 2131297916;

    public static final int slide_show_mode_slide = 2131297917;

    public static final int slide_show_page_move_layout = 2131297918;

    public static final int slide_show_page_next = 2131297919;

    public static final int slide_show_page_next_external = 2131297920;

    public static final int slide_show_page_number = 2131297921;

    public static final int slide_show_page_prev = 2131297922;

    public static final int slide_show_page_prev_external = 2131297923;

    public static final int slide_show_pen = 2131297924;

    public static final int slide_show_pen_color = 2131297925;

    public static final int slide_show_pen_layout = 2131297926;

    public static final int slide_show_pen_option = 2131297927;

    public static final int slide_show_pen_size = 2131297928;

    public static final int slide_show_play = 2131297929;

    public static final int slide_show_play_option = 2131297930;

    public static final int slide_show_pointer = 2131297931;

    public static final int slide_show_pointer_color = 2131297932;

    /**
     * slide_show_pointer_color_0N is 2131297932 + N for N from 1 to 5. slide_show_pointer_color
     * itself holds 2131297932, just below _01, and slide_show_pointer_draw follows at 2131297938.
     */
    public static final int slide_show_pointer_color_01 = 2131297933;

    public static final int slide_show_pointer_color_02 = 2131297934;

    public static final int slide_show_pointer_color_03 = 2131297935;

    public static final int slide_show_pointer_color_04 = 2131297936;

    public static final int slide_show_pointer_color_05 = 2131297937;

    public static final int slide_show_pointer_draw = 2131297938;

    public static final int slide_show_pointer_layout = 2131297939;

    public static final int slide_show_pointer_option = 2131297940;

    public static final int slide_show_preview_seekbar = 2131297941;

    public static final int slide_show_restart = 2131297942;

    public static final int slide_show_time = 2131297943;

    public static final int slide_show_top_bar = 2131297944;

    /**
     * slide_thumbnail_add_btn_land and _port (2131297945, 2131297946) are one apart.
     * slide_thumbnail_panel_root falls between the two add_btn names and the two recycler names,
     * so slide_thumbnail_recycler_land is 2131297948, not 2131297947.
     */
    public static final int slide_thumbnail_add_btn_land = 2131297945;

    public static final int slide_thumbnail_add_btn_port = 2131297946;

    public static final int slide_thumbnail_panel_root = 2131297947;

    public static final int slide_thumbnail_recycler_land = 2131297948;

    public static final int slide_thumbnail_recycler_port = 2131297949;

    public static final int slide_video_btn = 2131297950;

    public static final int snackbar_action = 2131297952;

    public static final int snackbar_text = 2131297953;

    public static final int spacer = 2131297957;

    public static final int spline = 2131297959;

    public static final int split_action_bar = 2131297960;

    public static final int split_cell_columns_edit_text = 2131297961;

    public static final int split_cell_columns_text_view = 2131297962;

    public static final int split_cell_fragment = 2131297963;

    public static final int split_cell_rows_edit_text = 2131297964;

    public static final int split_cell_rows_text_view = 2131297965;

    public static final int spread = 2131297966;

    public static final int spread_inside = 2131297967;

    public static final int square = 2131297968;

    public static final int src_atop = 2131297969;

    public static final int src_in = 2131297970;

    public static final int src_over = 2131297971;

    public static final int standard = 2131297972;

    /**
     * start, startHorizontal, startToEnd and startVertical are 2131297973 to 2131297976.
     * staticLayout and staticPostLayout follow at 2131297977 and 2131297978, because t in start
     * sorts below the i in static.
     */
    public static final int start = 2131297973;

    public static final int startHorizontal = 2131297974;

    public static final int startToEnd = 2131297975;

    public static final int startVertical = 2131297976;

    public static final int staticLayout = 2131297977;

    public static final int staticPostLayout = 2131297978;

    public static final int stop = 2131297980;

    public static final int stretch = 2131297984;

    public static final int submenuarrow = 2131297986;

    public static final int submit_area = 2131297987;

    /**
     * The five camel-case switch names are 2131297990 to 2131297994. 2131297995 is skipped before
     * switch_layout_x_axis_title at 2131297996 and its y twin at 2131297997.
     */
    public static final int switchAxisLabel = 2131297990;

    public static final int switchAxisLine = 2131297991;

    public static final int switchAxisMajorTick = 2131297992;

    public static final int switchAxisYLog = 2131297993;

    public static final int switchChartTitlePopUp = 2131297994;

    public static final int switch_layout_x_axis_title = 2131297996;

    public static final int switch_layout_y_axis_title = 2131297997;

    public static final int tab = 2131297998;

    public static final int tabLayout = 2131297999;

    public static final int tabMode = 2131298000;

    /**
     * The thirteen tag_ names fill 2131298006 to 2131298018 with no gap, in the order of the text
     * after tag_.
     */
    public static final int tag_accessibility_actions = 2131298006;

    public static final int tag_accessibility_clickable_spans = 2131298007;

    public static final int tag_accessibility_heading = 2131298008;

    public static final int tag_accessibility_pane_title = 2131298009;

    public static final int tag_on_apply_window_listener = 2131298010;

    public static final int tag_on_receive_content_listener = 2131298011;

    public static final int tag_on_receive_content_mime_types = 2131298012;

    public static final int tag_screen_reader_focusable = 2131298013;

    public static final int tag_state_description = 2131298014;

    public static final int tag_transition_group = 2131298015;

    public static final int tag_unhandled_key_event_manager = 2131298016;

    public static final int tag_unhandled_key_listeners = 2131298017;

    public static final int tag_window_insets_animation_callback = 2131298018;

    public static final int template_blank = 2131298020;

    public static final int template_name = 2131298021;

    public static final int template_thumbnail = 2131298022;

    /**
     * The four test_ names are 2131298023 to 2131298026. Each checkbox name comes before each
     * radiobutton name, and within a pair android sorts before app.
     */
    public static final int test_checkbox_android_button_tint = 2131298023;

    public static final int test_checkbox_app_button_tint = 2131298024;

    public static final int test_radiobutton_android_button_tint = 2131298025;

    public static final int test_radiobutton_app_button_tint = 2131298026;

    public static final int text = 2131298027;

    /**
     * One above text: 2131298028 against 2131298027. So the digit is not an offset from any
     * numbered base.
     */
    public static final int text2 = 2131298028;

    public static final int textSpacerNoButtons = 2131298031;

    public static final int textSpacerNoTitle = 2131298032;

    public static final int textView = 2131298035;

    public static final int text_box = 2131298050;

    public static final int text_fragment = 2131298051;

    public static final int text_input_end_icon = 2131298052;

    public static final int text_input_error_icon = 2131298053;

    public static final int text_input_start_icon = 2131298054;

    public static final int text_page_number = 2131298055;

    public static final int text_sheet_name = 2131298056;

    /**
     * The six textinput_ names are 2131298057 to 2131298062. They follow text_sheet_name at
     * 2131298056 because underscore sorts below i.
     */
    public static final int textinput_counter = 2131298057;

    public static final int textinput_error = 2131298058;

    public static final int textinput_helper_text = 2131298059;

    public static final int textinput_placeholder = 2131298060;

    public static final int textinput_prefix_text = 2131298061;

    public static final int textinput_suffix_text = 2131298062;

    public static final int textview_guide = 2131298074;

    public static final int thumbnail_frame_layout = 2131298084;

    public static final int thumbnail_image = 2131298085;

    public static final int thumbnail_item_hide = 2131298086;

    public static final int thumbnail_item_screen_change = 2131298087;

    public static final int thumbnail_number = 2131298088;

    public static final int thumbnail_pagenumber = 2131298089;

    public static final int thumbnail_panel_btn = 2131298090;

    public static final int thumbnails = 2131298091;

    public static final int time = 2131298092;

    public static final int title = 2131298093;

    public static final int titleDividerNoCustom = 2131298096;

    public static final int title_layer = 2131298098;

    public static final int title_more_edit = 2131298099;

    public static final int title_template = 2131298100;

    public static final int top = 2131298107;

    public static final int topPanel = 2131298108;

    public static final int touch_outside = 2131298111;

    /**
     * The five transition_ names fill 2131298114 to 2131298118, ordered by the text after
     * transition_.
     */
    public static final int transition_current_scene = 2131298114;

    public static final int transition_layout_save = 2131298115;

    public static final int transition_position = 2131298116;

    public static final int transition_scene_layoutid_cache = 2131298117;

    public static final int transition_transform = 2131298118;

    public static final int triangle = 2131298120;

    public static final int tv_sheet_list_popup = 2131298123;

    public static final int txt_sheet_insertcells = 2131298132;

    public static final int type = 2131298133;

    public static final int unchecked = 2131298135;

    public static final int uniform = 2131298136;

    public static final int unknown = 2131298137;

    public static final int unlabeled = 2131298138;

    public static final int up = 2131298140;

    public static final int userWaterMarkImageView = 2131298150;

    public static final int v_rule_type_gragient = 2131298152;

    /**
     * v_rule_type_iconN is 2131298152 + N for N from 1 to 5. The name sorted just before them
     * holds 2131298152 itself, and v_rule_type_solid and v_rule_type_text follow at 2131298158 and
     * 2131298159.
     */
    public static final int v_rule_type_icon1 = 2131298153;

    public static final int v_rule_type_icon2 = 2131298154;

    public static final int v_rule_type_icon3 = 2131298155;

    public static final int v_rule_type_icon4 = 2131298156;

    public static final int v_rule_type_icon5 = 2131298157;

    public static final int v_rule_type_solid = 2131298158;

    public static final int v_rule_type_text = 2131298159;

    public static final int video_framelayout = 2131298162;

    /**
     * A separate field from video_framelayout (2131298162). The underscore spelling sorts first,
     * and 2131298163 is skipped before this one's 2131298164.
     */
    public static final int videoframelayout = 2131298164;

    public static final int videoview = 2131298165;

    public static final int view_offset_helper = 2131298171;

    public static final int visible = 2131298172;

    public static final int visible_removing_fragment_view_tag = 2131298173;

    public static final int wheel_view = 2131298179;

    public static final int withinBounds = 2131298182;

    public static final int wrap = 2131298183;

    /**
     * One above wrap: 2131298184 against 2131298183. A name that extends another sorts straight
     * after it.
     */
    public static final int wrap_content = 2131298184;

    public static final int x = 2131298186;

    public static final int x_axis_more_edit = 2131298187;

    public static final int y_axis_more_edit = 2131298188;

    public static final int zero_corner_chip = 2131298189;

    /**
     * The largest value, 2131298199. It is 2131298199 − 2131296287 = 1912 above BOTTOM_END, so
     * 1026 fields share the 1913 numbers in that span. It is also 16185448 below
     * Integer.MAX_VALUE, so every value here is a positive int.
     */
    public static final int zoom_pagelist_grid = 2131298199;

    static {
        // Runs once, when ViewIds is initialized, and is the only place these three blank finals
        // get their values. Java requires each one to be assigned exactly once here, so leaving
        // one out or assigning it twice fails to compile. No other initializer in the class reads
        // them, so nothing here sees them at their default of 0.
        image_view = 2131297170;
        // One above image_view, which matches the order of the two names in the declarations
        // above.
        image_viewer_layout = 2131297171;
        // Falls between print_current's 2131297532 and progress_circular's 2131297537, the same
        // place its declaration holds in the name order.
        progressBarImageView = 2131297534;
    }
}
