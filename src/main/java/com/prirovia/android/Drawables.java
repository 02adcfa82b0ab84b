/*
 * Holds a fixed table of 502 named int values, each in its own public static field of one final
 * class, for other code to read by field name instead of writing the number. Nothing here
 * computes, checks or looks anything up. Each field gets a literal initializer when the class is
 * first initialized, and no literal depends on another field, so the order of assignment has no
 * effect on the result. The values rise strictly from the first field to the last, so no two
 * fields share a value, but they are not all consecutive. Because the fields are not final, every
 * reader sees whatever value was last assigned to them, and none of them counts as a compile-time
 * constant.
 */
package com.prirovia.android;

/**
 * Helper class to provide easy reference to each drawable.
 */
public final class Drawables {
    /**
     * First and lowest value in the table. 0x7f08007e is 2131230846 in decimal, which is how the
     * int appears when printed through Integer.toString or string concatenation. The nine fields
     * from here through the one holding 0x7f080086 take consecutive values, one step apart in
     * declaration order.
     */
    public static int app_fundspage_assets_alpacalogo = 0x7f08007e;

    /**
     * Declared without final, so this field is not a constant expression. A switch case label
     * cannot name it, and each use reads the field's current value instead of a fixed copy of
     * 0x7f08007f.
     */
    public static int app_fundspage_assets_deposittransaction = 0x7f08007f;

    /**
     * There is one static copy of this field per loaded class, so an assignment anywhere in the
     * process changes what every later read returns. A local variable that copied the int earlier
     * keeps the old value.
     */
    public static int app_fundspage_assets_greencheck = 0x7f080080;

    /**
     * Every field here is public, so code in any package can both read and assign it. The class
     * has no method through which such reads or writes must pass, and nothing here checks what a
     * caller stores.
     */
    public static int app_fundspage_assets_offerpercent = 0x7f080081;

    /**
     * This initializer is a plain int literal, like every other field's. Setting it cannot throw,
     * and it does not rely on any other field being set first. Class initialization assigns all
     * fields in declaration order the first time the class is used.
     */
    public static int app_fundspage_assets_redexclaim = 0x7f080082;

    /**
     * The first run is dense. 0x7f080083 is 0x7f08007e plus 5, which matches this field's place as
     * the sixth declared field.
     */
    public static int app_fundspage_assets_withdrawtransaction = 0x7f080083;

    public static int app_fundspage_assets_yellowwaiting = 0x7f080084;

    /**
     * This field and the next differ in a single word of the name but hold different values,
     * 0x7f080085 and 0x7f080086. An equality test against one of them never matches the other.
     */
    public static int app_fundspage_fundscards_alpacamcard = 0x7f080085;

    public static int app_fundspage_fundscards_sbmmcard = 0x7f080086;

    /**
     * The value jumps here from 0x7f080086 to 0x7f080089, a step of 3, so 0x7f080087 and
     * 0x7f080088 belong to no field in this class. From here a run of 460 fields takes every value
     * up to 0x7f080254 with no further gap: 0x7f080254 minus 0x7f080089 is 459, and there are 460
     * fields.
     */
    public static int assets_accounts_screen_footer_footerimg = 0x7f080089;

    /**
     * This field and the next differ only by a trailing word and sit one apart, 0x7f08008a and
     * 0x7f08008b. Nothing in this class picks one of them based on a setting, so each is reached
     * only through its own name.
     */
    public static int assets_accounts_screen_header_accountpattern = 0x7f08008a;

    public static int assets_accounts_screen_header_accountpatterndark = 0x7f08008b;

    public static int assets_accounts_screen_icons_add_broker_addbrokers = 0x7f08008c;

    public static int assets_accounts_screen_icons_addfunds_addfunds = 0x7f08008d;

    public static int assets_accounts_screen_icons_broker_account_broker_account = 0x7f08008e;

    public static int assets_accounts_screen_icons_darkmode_darkmode = 0x7f08008f;

    /**
     * This is one of several fields whose names contain an exit word; the others hold 0x7f0800e6,
     * 0x7f0800e7 and 0x7f080195. Each value differs, so a comparison with this field matches only
     * 0x7f080090.
     */
    public static int assets_accounts_screen_icons_exit_exit = 0x7f080090;

    public static int assets_accounts_screen_icons_fees_fees = 0x7f080091;

    public static int assets_accounts_screen_icons_fineprint_fineprint = 0x7f080092;

    public static int assets_accounts_screen_icons_forward_forward = 0x7f080093;

    public static int assets_accounts_screen_icons_help_help = 0x7f080094;

    public static int assets_accounts_screen_icons_holdings_holdings = 0x7f080095;

    public static int assets_accounts_screen_icons_info_info = 0x7f080096;

    public static int assets_accounts_screen_icons_invest_alerts_invest_alerts = 0x7f080097;

    /**
     * This field shares its leading path words with the next one but not its value: 0x7f080098
     * here and 0x7f080099 next.
     */
    public static int assets_accounts_screen_icons_logo_logo = 0x7f080098;

    public static int assets_accounts_screen_icons_logo_sclogo = 0x7f080099;

    /**
     * This field and the next differ by a suffix that names a platform. Both are plain ints set
     * unconditionally, because this class has no platform check, so both exist whatever platform
     * the code runs on.
     */
    public static int assets_accounts_screen_icons_notification_notification = 0x7f08009a;

    public static int assets_accounts_screen_icons_notification_notification_ios_icon = 0x7f08009b;

    public static int assets_accounts_screen_icons_orders_orders = 0x7f08009c;

    public static int assets_accounts_screen_icons_passcode_passcode = 0x7f08009d;

    public static int assets_accounts_screen_icons_pn_pn = 0x7f08009e;

    public static int assets_accounts_screen_icons_rateus_rateus = 0x7f08009f;

    public static int assets_accounts_screen_icons_refer_diwali_refer_diwali = 0x7f0800a0;

    public static int assets_accounts_screen_icons_rewards_rewards = 0x7f0800a1;

    /**
     * Like the notification pair above, this field takes the value one step after its unsuffixed
     * partner, 0x7f0800a2 against 0x7f0800a1. That spacing holds only because the two are declared
     * next to each other.
     */
    public static int assets_accounts_screen_icons_rewards_rewards_android_icon = 0x7f0800a2;

    public static int assets_accounts_screen_icons_sc_logo_sc_logo = 0x7f0800a3;

    public static int assets_accounts_screen_icons_settings_settings = 0x7f0800a4;

    public static int assets_accounts_screen_icons_share_share = 0x7f0800a5;

    public static int assets_accounts_screen_icons_sounds_appsound = 0x7f0800a6;

    public static int assets_accounts_screen_icons_subscriptions_subscriptions = 0x7f0800a7;

    public static int assets_accounts_screen_icons_switch_switch = 0x7f0800a8;

    public static int assets_accounts_screen_icons_update_app_update_app = 0x7f0800a9;

    public static int assets_accounts_screen_icons_whatsapp_whatsapp_inverted = 0x7f0800aa;

    public static int assets_accounts_screen_invitebg_invitebg = 0x7f0800ab;

    /**
     * A short name sits between long ones here. Value order follows declaration order, not name
     * length or depth: 0x7f0800ac here follows 0x7f0800ab just above.
     */
    public static int assets_adhoc = 0x7f0800ac;

    public static int assets_all_investments_empty_all_investments_empty = 0x7f0800ad;

    public static int assets_auth_shield = 0x7f0800ae;

    public static int assets_blog_blog = 0x7f0800af;

    public static int assets_blurs_green_green = 0x7f0800b0;

    public static int assets_blurs_orange_orange = 0x7f0800b1;

    public static int assets_bootsplash_bootsplash_logo_bootsplash_logo = 0x7f0800b2;

    public static int assets_camera_camera = 0x7f0800b3;

    public static int assets_card_shapes_left_card_shapes_left = 0x7f0800b4;

    public static int assets_card_shapes_right_card_shapes_right = 0x7f0800b5;

    public static int assets_celebrate_celebrate = 0x7f0800b6;

    public static int assets_chat_active_chat_active = 0x7f0800b7;

    public static int assets_chat_chat = 0x7f0800b8;

    public static int assets_checkmark_checkmark = 0x7f0800b9;

    /**
     * This is the first of six chevron fields declared back to back, holding 0x7f0800ba through
     * 0x7f0800bf. Another chevron field, holding 0x7f080129, is declared further down, so a test
     * meant to catch every chevron value would have to list seven values.
     */
    public static int assets_chevron_down_chevron_down = 0x7f0800ba;

    public static int assets_chevron_left_chevron_left = 0x7f0800bb;

    public static int assets_chevron_right_aligned_chevron_right_aligned = 0x7f0800bc;

    public static int assets_chevron_right_blue_chevron_right_blue = 0x7f0800bd;

    public static int assets_chevron_right_chevron_right = 0x7f0800be;

    public static int assets_chevron_up_chevron_up = 0x7f0800bf;

    /**
     * This is separate from the similarly named close field near the end of the table, which holds
     * 0x7f0806e5. The two values are 0x7f0800c0 and 0x7f0806e5, 0x625 (1573) apart.
     */
    public static int assets_close = 0x7f0800c0;

    public static int assets_combined_shape_combined_shape = 0x7f0800c1;

    public static int assets_contact_info_otp_lock = 0x7f0800c2;

    /**
     * This field and the next differ only by a colour word and hold adjacent values, 0x7f0800c3
     * and 0x7f0800c4. Going from one to the other takes an explicit choice of field, because no
     * arithmetic rule is defined here.
     */
    public static int assets_cost_calculator_bar_returns_green = 0x7f0800c3;

    public static int assets_cost_calculator_bar_returns_red = 0x7f0800c4;

    public static int assets_cost_calculator_bar_sc_value = 0x7f0800c5;

    public static int assets_cost_calculator_bar_total_investment = 0x7f0800c6;

    public static int assets_cost_calculator_money = 0x7f0800c7;

    public static int assets_cost_calculator_prirovia_costs_exit_load = 0x7f0800c8;

    public static int assets_cost_calculator_prirovia_costs_sips = 0x7f0800c9;

    public static int assets_cost_calculator_prirovia_costs_subscription_fee = 0x7f0800ca;

    public static int assets_cost_calculator_prirovia_costs_transaction_charges = 0x7f0800cb;

    public static int assets_create_create = 0x7f0800cc;

    public static int assets_create_img_create_img = 0x7f0800cd;

    public static int assets_credit_icon_credit_icon = 0x7f0800ce;

    public static int assets_delete_delete = 0x7f0800cf;

    public static int assets_dots_pattern_background_dots_pattern_background = 0x7f0800d0;

    public static int assets_drafts_empty_drafts_empty = 0x7f0800d1;

    public static int assets_drag_drag = 0x7f0800d2;

    public static int assets_e_mandate_e_mandate = 0x7f0800d3;

    public static int assets_edit = 0x7f0800d4;

    /**
     * This starts twelve fields sharing the em prefix, holding 0x7f0800d5 through 0x7f0800e0 in
     * declaration order: 0xe0 minus 0xd5 is 11, which gives twelve values.
     */
    public static int assets_em_bank = 0x7f0800d5;

    public static int assets_em_cityscape = 0x7f0800d6;

    public static int assets_em_computer = 0x7f0800d7;

    public static int assets_em_construction = 0x7f0800d8;

    public static int assets_em_electric_plug = 0x7f0800d9;

    public static int assets_em_factory = 0x7f0800da;

    public static int assets_em_index = 0x7f0800db;

    public static int assets_em_pill = 0x7f0800dc;

    public static int assets_em_rice = 0x7f0800dd;

    public static int assets_em_shopping = 0x7f0800de;

    public static int assets_em_signal_strength = 0x7f0800df;

    public static int assets_em_zap_em_zap = 0x7f0800e0;

    public static int assets_envelope = 0x7f0800e1;

    /**
     * This is the first of four error-named fields in a row, holding 0x7f0800e2 to 0x7f0800e5.
     * Other fields with error in their names, such as the info-error field at 0x7f080156, are
     * declared elsewhere with their own values.
     */
    public static int assets_error = 0x7f0800e2;

    public static int assets_error_404_illustration = 0x7f0800e3;

    public static int assets_error_500_error_500 = 0x7f0800e4;

    public static int assets_error_large_error_large = 0x7f0800e5;

    public static int assets_exit = 0x7f0800e6;

    public static int assets_exit_icon_exit_icon = 0x7f0800e7;

    public static int assets_explain_terms_keyterms = 0x7f0800e8;

    public static int assets_explain_terms_waves = 0x7f0800e9;

    public static int assets_factsheet = 0x7f0800ea;

    public static int assets_fees_empty_state_fees_empty_state = 0x7f0800eb;

    public static int assets_filter = 0x7f0800ec;

    public static int assets_fingerprint_scan_fingerprint_scan = 0x7f0800ed;

    /**
     * There are two dotted-background fields in the table, this one and the one holding
     * 0x7f0800d0. They are unrelated by value: 0x7f0800ee minus 0x7f0800d0 is 30.
     */
    public static int assets_fixed_deposits_dotted_bg = 0x7f0800ee;

    public static int assets_fmasc_empty_state = 0x7f0800ef;

    public static int assets_fmasc_fmasc_core = 0x7f0800f0;

    public static int assets_fmasc_fmasc_high = 0x7f0800f1;

    public static int assets_fmasc_smart_beta = 0x7f0800f2;

    public static int assets_graph = 0x7f0800f3;

    public static int assets_graph_empty_state_graph_empty_state = 0x7f0800f4;

    public static int assets_graphic = 0x7f0800f5;

    public static int assets_home_broker_card_login_card = 0x7f0800f6;

    public static int assets_home_collectionillustration_collectionillustration = 0x7f0800f7;

    public static int assets_home_cta_card_broker_login = 0x7f0800f8;

    public static int assets_home_cta_card_core_missing = 0x7f0800f9;

    public static int assets_home_cta_card_fast_moving_missing = 0x7f0800fa;

    public static int assets_home_cta_card_fmasc = 0x7f0800fb;

    /**
     * The unversioned next-steps fields run from 0x7f0800fc to 0x7f080103, and the v1 set below
     * runs from 0x7f080104 to 0x7f08010d. Same-named pairs are not a fixed distance apart: the
     * add-funds pair differs by 8 and the e-mandate pair by 10, so no single offset turns one set
     * into the other.
     */
    public static int assets_home_next_steps_add_funds_add_funds = 0x7f0800fc;

    public static int assets_home_next_steps_connect_broker_connect_broker = 0x7f0800fd;

    public static int assets_home_next_steps_e_mandate_e_mandate = 0x7f0800fe;

    public static int assets_home_next_steps_open_broker_account_open_broker_account = 0x7f0800ff;

    public static int assets_home_next_steps_pending_rebalance_pending_rebalance = 0x7f080100;

    public static int assets_home_next_steps_pending_repair_pending_repair = 0x7f080101;

    public static int assets_home_next_steps_pending_sip_pending_sip = 0x7f080102;

    public static int assets_home_next_steps_pending_subscription_pending_subscription = 0x7f080103;

    /**
     * This is the first of the ten v1 fields. The set has two names with no unversioned partner,
     * the two gradients and the shortfall entry. It also lacks partners for the connect-broker and
     * open-broker-account entries, so the sets do not line up one to one.
     */
    public static int assets_home_next_steps_v1_add_funds_add_funds = 0x7f080104;

    public static int assets_home_next_steps_v1_bg_gradient_blue = 0x7f080105;

    public static int assets_home_next_steps_v1_bg_gradient_green = 0x7f080106;

    public static int assets_home_next_steps_v1_bg_gradient_purple = 0x7f080107;

    public static int assets_home_next_steps_v1_e_mandate_e_mandate = 0x7f080108;

    public static int assets_home_next_steps_v1_pending_rebalance_pending_rebalance = 0x7f080109;

    public static int assets_home_next_steps_v1_pending_repair_pending_repair = 0x7f08010a;

    public static int assets_home_next_steps_v1_pending_sip_pending_sip = 0x7f08010b;

    public static int assets_home_next_steps_v1_pending_subscription_pending_subscription = 0x7f08010c;

    public static int assets_home_next_steps_v1_shortfall_detected_shortfall_detected = 0x7f08010d;

    /**
     * These six progress-icon fields take consecutive values 0x7f08010e through 0x7f080113, in the
     * order invest, login, sc, sip, view, watchlist, as declared.
     */
    public static int assets_home_progress_icons_invest = 0x7f08010e;

    public static int assets_home_progress_icons_login = 0x7f08010f;

    public static int assets_home_progress_icons_sc = 0x7f080110;

    public static int assets_home_progress_icons_sip = 0x7f080111;

    public static int assets_home_progress_icons_view = 0x7f080112;

    public static int assets_home_progress_icons_watchlist = 0x7f080113;

    public static int assets_home_section_illustrations_new_investors_illustration = 0x7f080114;

    public static int assets_home_section_illustrations_section_illustration_rv = 0x7f080115;

    public static int assets_home_story_benefits_idea = 0x7f080116;

    public static int assets_home_story_benefits_lock = 0x7f080117;

    public static int assets_home_story_benefits_pro = 0x7f080118;

    public static int assets_home_story_benefits_share = 0x7f080119;

    /**
     * This field and the next share a leading word, and the next adds a banner suffix. They hold
     * 0x7f08011a and 0x7f08011b.
     */
    public static int assets_home_story_done_done = 0x7f08011a;

    public static int assets_home_story_done_done_banner = 0x7f08011b;

    public static int assets_home_story_icons_find = 0x7f08011c;

    public static int assets_home_story_icons_idea = 0x7f08011d;

    public static int assets_home_story_icons_invest_20_seconds = 0x7f08011e;

    public static int assets_home_story_icons_no_lockin = 0x7f08011f;

    public static int assets_home_story_icons_ownership = 0x7f080120;

    public static int assets_home_story_icons_sc = 0x7f080121;

    public static int assets_home_story_video_story_video = 0x7f080122;

    public static int assets_ic_arrow_left_ic_arrow_left = 0x7f080123;

    public static int assets_ic_badge_ic_badge = 0x7f080124;

    public static int assets_ic_calender_ic_calender = 0x7f080125;

    public static int assets_ic_check_hexagon_ic_check_hexagon = 0x7f080126;

    /**
     * This field and the next differ only by a colour word, holding 0x7f080127 and 0x7f080128.
     * Separately, the unrelated checkmark field declared above holds 0x7f0800b9.
     */
    public static int assets_ic_check_mark_check_blue = 0x7f080127;

    public static int assets_ic_check_mark_check_green = 0x7f080128;

    public static int assets_ic_chevron_down_ic_chevron_down = 0x7f080129;

    public static int assets_ic_connect_ic_connect = 0x7f08012a;

    public static int assets_ic_download_ic_download = 0x7f08012b;

    public static int assets_ic_finger_tap_ic_finger_tap = 0x7f08012c;

    public static int assets_ic_floating_money_ic_floating_money = 0x7f08012d;

    public static int assets_ic_gaurd_ic_gaurd = 0x7f08012e;

    public static int assets_ic_history_ic_history = 0x7f08012f;

    public static int assets_ic_home_tab_ic_home_tab = 0x7f080130;

    public static int assets_ic_hourglass_ic_hourglass = 0x7f080131;

    public static int assets_ic_invest_more_ic_invest_more = 0x7f080132;

    public static int assets_ic_invest_now_ic_invest_now = 0x7f080133;

    public static int assets_ic_investments_tab_ic_investments_tab = 0x7f080134;

    public static int assets_ic_like_ic_like = 0x7f080135;

    public static int assets_ic_loading_progress_ic_loading_progress = 0x7f080136;

    public static int assets_ic_mandates_ic_mandates = 0x7f080137;

    public static int assets_ic_mf_import_ic_mf_import = 0x7f080138;

    public static int assets_ic_money_ic_money = 0x7f080139;

    public static int assets_ic_more_services_tab_more_services_icon = 0x7f08013a;

    public static int assets_ic_pause_blue_ic_pause_blue = 0x7f08013b;

    public static int assets_ic_pending_ic_pending = 0x7f08013c;

    public static int assets_ic_play_blue_ic_play_blue = 0x7f08013d;

    /**
     * There are two played-out fields, this one at 0x7f08013e and another further down at
     * 0x7f0801d3. They are distinct values, so a comparison with one never matches the other.
     */
    public static int assets_ic_played_out_ic_played_out = 0x7f08013e;

    public static int assets_ic_rebalance_add_funds_ic_rebalance_add_funds = 0x7f08013f;

    public static int assets_ic_refresh_ic_refresh = 0x7f080140;

    public static int assets_ic_repair_pending_ic_repair_pending = 0x7f080141;

    public static int assets_ic_ribbon_ic_ribbon = 0x7f080142;

    public static int assets_ic_rupee_ic_rupee = 0x7f080143;

    public static int assets_ic_share_ic_share = 0x7f080144;

    public static int assets_ic_shared_sc_ic_shared_sc = 0x7f080145;

    public static int assets_ic_prirovia_blue_cube_ic_prirovia_blue_cube = 0x7f080146;

    public static int assets_ic_sparkle_ic_sparkle = 0x7f080147;

    public static int assets_ic_stock_import_ic_stock_import = 0x7f080148;

    public static int assets_ic_trend_up_purple_ic_trend_up_purple = 0x7f080149;

    public static int assets_ic_trending_ic_trending = 0x7f08014a;

    public static int assets_ic_triangle_ic_triangle = 0x7f08014b;

    /**
     * These are three watchlist fields in a row: not selected at 0x7f08014c, a platform-suffixed
     * selected entry at 0x7f08014d, and plain selected at 0x7f08014e. Which selected entry applies
     * is left entirely to the caller.
     */
    public static int assets_ic_watchlist_not_selected_not_selected = 0x7f08014c;

    public static int assets_ic_watchlist_selected_android_selected_android = 0x7f08014d;

    public static int assets_ic_watchlist_selected_selected = 0x7f08014e;

    public static int assets_ic_youtube_ic_youtube = 0x7f08014f;

    public static int assets_icon_arrow_down_blue_icon_arrow_down_blue = 0x7f080150;

    public static int assets_icon_mobile_icon_mobile = 0x7f080151;

    public static int assets_icon_unavailable_icon_unavailable = 0x7f080152;

    public static int assets_image_noob_investor_image_noob_investor = 0x7f080153;

    /**
     * This is the first of five info-named fields in a row, holding 0x7f080154 to 0x7f080158. The
     * bare info field sorts first, and the coloured and inverse variants follow one step apart.
     */
    public static int assets_info = 0x7f080154;

    public static int assets_info_blue_info_blue = 0x7f080155;

    public static int assets_info_error_info_error = 0x7f080156;

    public static int assets_info_inverse_info_inverse = 0x7f080157;

    public static int assets_info_warning_info_warning = 0x7f080158;

    public static int assets_inv_assets_deposit_deposit = 0x7f080159;

    public static int assets_inv_ideas_pattern_inv_ideas_pattern = 0x7f08015a;

    public static int assets_invest_alert_invest_alert = 0x7f08015b;

    public static int assets_invest_alerts_list_icons_manager_manager = 0x7f08015c;

    public static int assets_invest_alerts_list_icons_market_conditions_market_conditions = 0x7f08015d;

    public static int assets_invest_alerts_list_icons_performance_performance = 0x7f08015e;

    public static int assets_invest_more_invest_more = 0x7f08015f;

    public static int assets_invested = 0x7f080160;

    public static int assets_investment_details_investment_details = 0x7f080161;

    public static int assets_investment_growth_investment_growth = 0x7f080162;

    public static int assets_investment_strategy_investment_strategy = 0x7f080163;

    /**
     * The three badge fields hold 0x7f080164 to 0x7f080166. The five laurel fields after them hold
     * 0x7f080167 to 0x7f08016b in the order gold, green, grey, orange, red. That order is
     * alphabetical by colour word, not any ranking.
     */
    public static int assets_investments_details_fund_rank_badge_highest_return_highest_return = 0x7f080164;

    public static int assets_investments_details_fund_rank_badge_least_volatile_least_volatile = 0x7f080165;

    public static int assets_investments_details_fund_rank_badge_lowest_cost_lowest_cost = 0x7f080166;

    public static int assets_investments_details_fund_rank_laurels_gold = 0x7f080167;

    public static int assets_investments_details_fund_rank_laurels_green = 0x7f080168;

    public static int assets_investments_details_fund_rank_laurels_grey = 0x7f080169;

    public static int assets_investments_details_fund_rank_laurels_orange = 0x7f08016a;

    public static int assets_investments_details_fund_rank_laurels_red = 0x7f08016b;

    public static int assets_investments_fixed_deposits_fixed_deposits = 0x7f08016c;

    public static int assets_investments_gift_gift = 0x7f08016d;

    public static int assets_investments_holdings_import_assets_shapes_assets_shapes = 0x7f08016e;

    /**
     * These three showcase fields differ only in their middle word and hold consecutive values
     * 0x7f08016f, 0x7f080170 and 0x7f080171.
     */
    public static int assets_investments_holdings_import_holdings_import_benefits_fds_showcase_fds_showcase = 0x7f08016f;

    public static int assets_investments_holdings_import_holdings_import_benefits_mfs_showcase_mfs_showcase = 0x7f080170;

    public static int assets_investments_holdings_import_holdings_import_benefits_stocks_showcase_stocks_showcase = 0x7f080171;

    public static int assets_investments_holdings_import_holdings_import_entry_holdings_import_entry = 0x7f080172;

    public static int assets_investments_holdings_import_holdings_import_modal_header_holdings_import_modal_header = 0x7f080173;

    public static int assets_investments_holdings_import_investments_import_investments_import = 0x7f080174;

    /**
     * This field and the next differ by a radius word and hold 0x7f080175 and 0x7f080176. The
     * plainer name takes the higher value because it is declared second.
     */
    public static int assets_investments_holdings_import_success_green_radius_success_green_radius = 0x7f080175;

    public static int assets_investments_holdings_import_success_green_success_green = 0x7f080176;

    public static int assets_investments_holdings_import_tracking_holdings_import_tracking_holdings_import = 0x7f080177;

    public static int assets_investments_inv_list_empty_state_inv_list_empty_state = 0x7f080178;

    public static int assets_investments_investment_score_actionable_insights_actionable_insights = 0x7f080179;

    public static int assets_investments_investment_score_bg_radial_dots_pattern_bg_radial_dots_pattern = 0x7f08017a;

    public static int assets_investments_investment_score_next_steps_card_all_caught_up_all_caught_up = 0x7f08017b;

    public static int assets_investments_investment_score_next_steps_card_arrow_right_with_bg_arrow_right_with_bg = 0x7f08017c;

    public static int assets_investments_investment_score_next_steps_card_background_blue_blur_blue_blur = 0x7f08017d;

    public static int assets_investments_investment_score_next_steps_card_background_purple_blur_purple_blur = 0x7f08017e;

    /**
     * There are two score-nudge fields, this one at 0x7f08017f and another at 0x7f080184. Their
     * names differ only in the middle path, and their values are 5 apart.
     */
    public static int assets_investments_investment_score_next_steps_card_score_nudge_score_nudge = 0x7f08017f;

    public static int assets_investments_investment_score_pending_actions_balance_bg_balance_bg = 0x7f080180;

    public static int assets_investments_investment_score_pending_actions_balance_risk_balance_risk = 0x7f080181;

    public static int assets_investments_investment_score_pending_actions_choose_an_asset_choose_an_asset = 0x7f080182;

    public static int assets_investments_investment_score_pending_actions_discipline_bg_discipline_bg = 0x7f080183;

    public static int assets_investments_investment_score_pending_actions_score_nudge_score_nudge = 0x7f080184;

    /**
     * These three portfolio-breakdown fields, growth, stable and steady, hold adjacent values
     * 0x7f080185 to 0x7f080187. Nothing here ties them to a score or a level.
     */
    public static int assets_investments_investment_score_portfolio_breakdown_growth_asset_growth_asset = 0x7f080185;

    public static int assets_investments_investment_score_portfolio_breakdown_stable_asset_stable_asset = 0x7f080186;

    public static int assets_investments_investment_score_portfolio_breakdown_steady_asset_steady_asset = 0x7f080187;

    public static int assets_investments_investment_score_report_report = 0x7f080188;

    public static int assets_investments_investment_score_score_indicator_score_indicator = 0x7f080189;

    public static int assets_investments_investment_score_score_inprogress_score_inprogress = 0x7f08018a;

    public static int assets_lamf_servicing_bajaj_lender_logo_disabled_dark_bajaj_lender_logo_disabled_dark = 0x7f08018b;

    /**
     * This field and the next differ only in a mode word and sit one apart, 0x7f08018c and
     * 0x7f08018d. The front background after them holds 0x7f08018e.
     */
    public static int assets_lamf_servicing_lamf_servicing_card_closed_dark_mode_bg_lamf_servicing_card_closed_dark_mode_bg = 0x7f08018c;

    public static int assets_lamf_servicing_lamf_servicing_card_closed_light_mode_bg_lamf_servicing_card_closed_light_mode_bg = 0x7f08018d;

    public static int assets_lamf_servicing_lamf_servicing_card_front_bg_lamf_servicing_card_front_bg = 0x7f08018e;

    public static int assets_light_box_light_box = 0x7f08018f;

    public static int assets_loader_sc_animated_loader = 0x7f080190;

    public static int assets_loan_against_securities_lamf_bg_waves_full_bg_waves_full = 0x7f080191;

    public static int assets_loan_against_securities_lamf_close_hexagon_close_hexagon = 0x7f080192;

    public static int assets_loan_against_securities_lamf_close_loan_close_loan = 0x7f080193;

    public static int assets_loan_against_securities_lamf_credit_score_card_bg_credit_score_card_bg = 0x7f080194;

    public static int assets_loan_against_securities_lamf_exit_exit = 0x7f080195;

    public static int assets_loan_against_securities_lamf_lamf_story_lamf_story = 0x7f080196;

    public static int assets_loan_against_securities_lamf_lock_lock = 0x7f080197;

    public static int assets_loan_against_securities_lamf_not_found_lens_not_found_lens = 0x7f080198;

    public static int assets_loan_against_securities_lamf_repay_rupee_repay_rupee = 0x7f080199;

    public static int assets_loanagainstsecurities_topup_topup = 0x7f08019a;

    /**
     * There are two lock-named fields, this short one at 0x7f08019b and the longer one above at
     * 0x7f080197. They are separate fields with different values.
     */
    public static int assets_lock = 0x7f08019b;

    /**
     * These four logo-with-tag fields hold 0x7f08019c to 0x7f08019f. Their names differ by suffix
     * words only, so each must be chosen by its full name.
     */
    public static int assets_logo_with_tag_bw_logo_with_tag_bw = 0x7f08019c;

    public static int assets_logo_with_tag_large_logo_with_tag_large = 0x7f08019d;

    public static int assets_logo_with_tag_logo_with_tag = 0x7f08019e;

    public static int assets_logo_with_tagline_b_w_logo_with_tagline_b_w = 0x7f08019f;

    public static int assets_manage = 0x7f0801a0;

    public static int assets_manage_sc_manage_sc = 0x7f0801a1;

    public static int assets_manager_blog_default = 0x7f0801a2;

    public static int assets_manager_fallback_fallback = 0x7f0801a3;

    public static int assets_manager_select_manager_bg_select_manager_bg = 0x7f0801a4;

    public static int assets_manager_prirovia_managers_prirovia_managers = 0x7f0801a5;

    public static int assets_manager_prirovia_subs_prirovia_subs = 0x7f0801a6;

    public static int assets_managers_featured_video_managers_featured_video = 0x7f0801a7;

    public static int assets_methodology = 0x7f0801a8;

    public static int assets_minus = 0x7f0801a9;

    public static int assets_modal_rename_rename = 0x7f0801aa;

    public static int assets_modal_reset_reset = 0x7f0801ab;

    public static int assets_modal_see_manager_see_manager = 0x7f0801ac;

    public static int assets_modal_see_original_sc_see_original_sc = 0x7f0801ad;

    public static int assets_modal_sip_sip = 0x7f0801ae;

    public static int assets_more_returns_more_returns = 0x7f0801af;

    public static int assets_not_found_not_found = 0x7f0801b0;

    public static int assets_notification_screen_notif_header = 0x7f0801b1;

    public static int assets_notifications_empty_state_notifications_empty_state = 0x7f0801b2;

    public static int assets_onboarding_connect_connect = 0x7f0801b3;

    public static int assets_onboarding_invest_icon_invest_icon = 0x7f0801b4;

    public static int assets_onboarding_login_fallback_lamf_lamf_onboarding = 0x7f0801b5;

    public static int assets_onboarding_login_fallback_score_score_onboarding = 0x7f0801b6;

    public static int assets_onboarding_login_fallback_prirovia_prirovia_onboarding = 0x7f0801b7;

    public static int assets_onboarding_secure_login_secure_login = 0x7f0801b8;

    public static int assets_one_tap_renewal_wave_bg = 0x7f0801b9;

    /**
     * These four order-landing icons, buy, rebalance, repair and sip, hold consecutive values
     * 0x7f0801ba to 0x7f0801bd.
     */
    public static int assets_order_landing_buy_icon_order_landing_buy_icon = 0x7f0801ba;

    public static int assets_order_landing_rebalance_icon_order_landing_rebalance_icon = 0x7f0801bb;

    public static int assets_order_landing_repair_icon_order_landing_repair_icon = 0x7f0801bc;

    public static int assets_order_landing_sip_icon_order_landing_sip_icon = 0x7f0801bd;

    public static int assets_orders_empty_state_orders_empty_state = 0x7f0801be;

    public static int assets_partial_exit_partial_exit = 0x7f0801bf;

    public static int assets_personal_loans_no_offers_no_offers = 0x7f0801c0;

    public static int assets_personal_loans_pl_card_bg_pl_card_bg = 0x7f0801c1;

    public static int assets_personalloans_servicing_abfllenderlogodisableddark_abfllenderlogodisableddark = 0x7f0801c2;

    public static int assets_personalloans_servicing_abfllenderlogodisabledlight_abfllenderlogodisabledlight = 0x7f0801c3;

    public static int assets_personalloans_servicing_loanclosedcheckmarkdark_loanclosedcheckmarkdark = 0x7f0801c4;

    /**
     * This field and the next differ only by a mode word inside a long run-together name, holding
     * 0x7f0801c5 and 0x7f0801c6.
     */
    public static int assets_personalloans_servicing_plservicingcardcloseddarkmodebg_plservicingcardcloseddarkmodebg = 0x7f0801c5;

    public static int assets_personalloans_servicing_plservicingcardclosedlightmodebg_plservicingcardclosedlightmodebg = 0x7f0801c6;

    public static int assets_personalloans_servicing_plservicingcardfrontbg_plservicingcardfrontbg = 0x7f0801c7;

    public static int assets_phone_number_login_background_login_bg = 0x7f0801c8;

    public static int assets_phone_number_login_broker_broker = 0x7f0801c9;

    public static int assets_phone_number_login_hand_wave_hand_wave = 0x7f0801ca;

    public static int assets_phone_number_login_prirovia_logo_prirovia_logo = 0x7f0801cb;

    public static int assets_phone_number_login_sso_apple_apple = 0x7f0801cc;

    public static int assets_phone_number_login_sso_google_google = 0x7f0801cd;

    /**
     * These four usp fields hold 0x7f0801ce to 0x7f0801d1. The static-banner field after them
     * continues the run at 0x7f0801d2.
     */
    public static int assets_phone_number_login_usps_usp_fd = 0x7f0801ce;

    public static int assets_phone_number_login_usps_usp_invest = 0x7f0801cf;

    public static int assets_phone_number_login_usps_usp_lamf = 0x7f0801d0;

    public static int assets_phone_number_login_usps_usp_track = 0x7f0801d1;

    public static int assets_phone_number_login_usps_usps_static_banner = 0x7f0801d2;

    public static int assets_played_out_played_out = 0x7f0801d3;

    public static int assets_publisher_empty_smallcases = 0x7f0801d4;

    /**
     * This field and the next form a pair, holding 0x7f0801d5 and 0x7f0801d6. A caller switching
     * between the two states has to name both fields, because this class offers no toggle.
     */
    public static int assets_radio = 0x7f0801d5;

    public static int assets_radio_active_radio_active = 0x7f0801d6;

    public static int assets_rebalance_access_rebalance_access = 0x7f0801d7;

    public static int assets_rebalance_action_rebalance_action = 0x7f0801d8;

    public static int assets_rebalance_notification_rebalance_notification = 0x7f0801d9;

    public static int assets_rebalance_pending_rebalance_pending = 0x7f0801da;

    public static int assets_referral_mesh_mesh = 0x7f0801db;

    public static int assets_referral_referral_illustration_diwali_referral_illustration_diwali = 0x7f0801dc;

    public static int assets_referral_referral_illustration_referral_illustration = 0x7f0801dd;

    public static int assets_referral_rewards_coin_rewards_coin = 0x7f0801de;

    public static int assets_referral_rewards_entry_card_background_rewards_entry_bg = 0x7f0801df;

    public static int assets_referral_rewards_entry_card_illustration_rewards_entry_illustration = 0x7f0801e0;

    public static int assets_referral_rewards_entry_card_pattern_bottom_rewards_pattern_bottom = 0x7f0801e1;

    public static int assets_referral_rewards_entry_card_pattern_top_rewards_pattern_top = 0x7f0801e2;

    public static int assets_referral_rewards_icon_rewards_icon = 0x7f0801e3;

    public static int assets_referral_rewards_illustration_rewards_illustration = 0x7f0801e4;

    public static int assets_referral_whatsapp_whatsapp = 0x7f0801e5;

    public static int assets_repair = 0x7f0801e6;

    public static int assets_rewards_discount_percent = 0x7f0801e7;

    public static int assets_rewards_header_img_header_img = 0x7f0801e8;

    /**
     * These three reward icon fields, expired, locked and upi, hold 0x7f0801e9 to 0x7f0801eb.
     */
    public static int assets_rewards_icons_expired_icon_expired_icon = 0x7f0801e9;

    public static int assets_rewards_icons_locked_icon_locked_icon = 0x7f0801ea;

    public static int assets_rewards_icons_upi_icon_upi_icon = 0x7f0801eb;

    public static int assets_rewards_nudge_cash_bag = 0x7f0801ec;

    public static int assets_rewards_refer_no_reward_img_no_reward_img = 0x7f0801ed;

    public static int assets_rewards_refer_reward_img_diwali_reward_img_diwali = 0x7f0801ee;

    public static int assets_rewards_refer_reward_img_reward_img = 0x7f0801ef;

    public static int assets_rewards_reward_cash_reward_cash_reward = 0x7f0801f0;

    /**
     * This field and the next differ only in a colour word, 0x7f0801f1 and 0x7f0801f2. The same
     * grey-versus-white pattern repeats for the reward-unlocked pair at 0x7f0801f5 and 0x7f0801f6.
     */
    public static int assets_rewards_reward_details_30_days_grey_30_days_grey = 0x7f0801f1;

    public static int assets_rewards_reward_details_30_days_white_30_days_white = 0x7f0801f2;

    public static int assets_rewards_reward_details_expired_reward_image_expired_reward_image = 0x7f0801f3;

    public static int assets_rewards_reward_details_invest_white_invest_white = 0x7f0801f4;

    public static int assets_rewards_reward_details_reward_unlocked_grey_reward_unlocked_grey = 0x7f0801f5;

    public static int assets_rewards_reward_details_reward_unlocked_white_reward_unlocked_white = 0x7f0801f6;

    public static int assets_rewards_reward_details_prirovia_icon_grey_prirovia_icon_grey = 0x7f0801f7;

    public static int assets_rewards_reward_discount_reward_discount_reward = 0x7f0801f8;

    public static int assets_rewards_reward_expired_discount_reward_expired_discount_reward = 0x7f0801f9;

    /**
     * These three risk-icon fields hold 0x7f0801fa, 0x7f0801fb and 0x7f0801fc for high, low and
     * med. A larger value therefore does not mean a higher level: high is below low.
     */
    public static int assets_risk_icons_high = 0x7f0801fa;

    public static int assets_risk_icons_low = 0x7f0801fb;

    public static int assets_risk_icons_med = 0x7f0801fc;

    /**
     * The six riskometer fields hold 0x7f0801fd to 0x7f080202 in the order high, low,
     * moderate_high, moderate_low, moderate, very_high. Comparing their values says nothing about
     * severity. For example, moderate at 0x7f080201 is above high at 0x7f0801fd.
     */
    public static int assets_riskometer_high_high = 0x7f0801fd;

    public static int assets_riskometer_low_low = 0x7f0801fe;

    public static int assets_riskometer_moderate_high_moderate_high = 0x7f0801ff;

    public static int assets_riskometer_moderate_low_moderate_low = 0x7f080200;

    public static int assets_riskometer_moderate_moderate = 0x7f080201;

    public static int assets_riskometer_very_high_very_high = 0x7f080202;

    /**
     * There are two rupee fields, this one at 0x7f080203 and the one holding 0x7f080143. The
     * difference is 0xc0, or 192.
     */
    public static int assets_rupee = 0x7f080203;

    public static int assets_search = 0x7f080204;

    public static int assets_search_empty_search_empty = 0x7f080205;

    public static int assets_search_growth_growth = 0x7f080206;

    public static int assets_search_search_results_empty_search_results_empty = 0x7f080207;

    public static int assets_see_sc_illustration_left_see_sc_illustration_left = 0x7f080208;

    public static int assets_see_sc_illustration_right_see_sc_illustration_right = 0x7f080209;

    public static int assets_share = 0x7f08020a;

    public static int assets_share_sc_card_bottom_banner = 0x7f08020b;

    public static int assets_share_sc_card_top_banner = 0x7f08020c;

    public static int assets_shortfall_detected_shortfall_detected = 0x7f08020d;

    /**
     * There are several fields whose names start with sip: this one at 0x7f08020e, the conversion
     * set at 0x7f08020f to 0x7f080212, and more up to 0x7f080217. The plain sip field and the
     * sip_sip field just below differ by 7.
     */
    public static int assets_sip = 0x7f08020e;

    public static int assets_sip_conversion_calendar_sip = 0x7f08020f;

    public static int assets_sip_conversion_e_mandate_card = 0x7f080210;

    public static int assets_sip_conversion_final_result = 0x7f080211;

    public static int assets_sip_conversion_no_login_sip = 0x7f080212;

    public static int assets_sip_emandate_sip_emandate = 0x7f080213;

    public static int assets_sip_overdue_sip_overdue = 0x7f080214;

    public static int assets_sip_sip = 0x7f080215;

    public static int assets_sip_sip_large_sip_large = 0x7f080216;

    public static int assets_sip_small_sip_small = 0x7f080217;

    public static int assets_skew_x_shimmer_skew_x_shimmer = 0x7f080218;

    public static int assets_prirovia_image_background_prirovia_image_background = 0x7f080219;

    public static int assets_prirovia_logo_prirovia_logo = 0x7f08021a;

    public static int assets_prirovia_profile_blacklist_blacklist = 0x7f08021b;

    /**
     * This field and the next are a down and up pair at 0x7f08021c and 0x7f08021d. Flipping
     * between them takes a choice between the two fields, because no operation on the value is
     * defined here.
     */
    public static int assets_sort_down = 0x7f08021c;

    public static int assets_sort_up = 0x7f08021d;

    public static int assets_spaceman = 0x7f08021e;

    /**
     * These three star fields hold 0x7f08021f, 0x7f080220 and 0x7f080221 for asterisk, grey and
     * orange.
     */
    public static int assets_star_star_asterisk = 0x7f08021f;

    public static int assets_star_star_grey = 0x7f080220;

    public static int assets_star_star_orange = 0x7f080221;

    public static int assets_stock_bg_light_stock_bg_light = 0x7f080222;

    public static int assets_stock_bg_stock_bg = 0x7f080223;

    public static int assets_stock_magician_organised_stock_magician_organised = 0x7f080224;

    public static int assets_story_ring_story_ring = 0x7f080225;

    public static int assets_subscription_info_banner_subscription_info_banner = 0x7f080226;

    /**
     * This starts ten subscription-management fields holding 0x7f080227 through 0x7f080230; 0x230
     * minus 0x227 is 9, which gives ten consecutive values.
     */
    public static int assets_subscription_management_alert_alert = 0x7f080227;

    public static int assets_subscription_management_billing_billing = 0x7f080228;

    public static int assets_subscription_management_cancel_cancel = 0x7f080229;

    public static int assets_subscription_management_due_due = 0x7f08022a;

    public static int assets_subscription_management_expired_expired = 0x7f08022b;

    public static int assets_subscription_management_gift_green_gift_green = 0x7f08022c;

    public static int assets_subscription_management_inv_sharing_inv_sharing = 0x7f08022d;

    public static int assets_subscription_management_reactivate_reactivate = 0x7f08022e;

    public static int assets_subscription_management_subscription_renewal_subscription_renewal = 0x7f08022f;

    public static int assets_subscription_management_subscriptions_icon = 0x7f080230;

    /**
     * This field and the next hold 0x7f080231 and 0x7f080232. The same plain-then-large pattern
     * appears in the error fields, where the large variant is 0x7f0800e5.
     */
    public static int assets_success = 0x7f080231;

    public static int assets_success_large = 0x7f080232;

    public static int assets_thumbs_up_thumbs_up = 0x7f080233;

    public static int assets_tickertape_screener_illustration_screener_illustration = 0x7f080234;

    public static int assets_tickertape_screener_screener = 0x7f080235;

    public static int assets_tickertape_tickertape_logo_tickertapelogo = 0x7f080236;

    public static int assets_trending_most_bought_fee_based_most_bought_fee_based = 0x7f080237;

    public static int assets_trending_most_bought_most_bought = 0x7f080238;

    public static int assets_trending_most_watchlisted_most_watchlisted = 0x7f080239;

    public static int assets_volume_mute_volume_mute = 0x7f08023a;

    public static int assets_warn_triangle_warn_triangle = 0x7f08023b;

    /**
     * This field and the next differ by a colour word, 0x7f08023c and 0x7f08023d. The
     * triangle-named warning field just above holds 0x7f08023b.
     */
    public static int assets_warning = 0x7f08023c;

    public static int assets_warning_red_warning_red = 0x7f08023d;

    public static int assets_watchlist_empty_wl_empty = 0x7f08023e;

    public static int assets_watchlist_watchlist_reco = 0x7f08023f;

    public static int assets_wealth_office_bank_account_bank_account = 0x7f080240;

    public static int assets_wealth_office_credit_score_pattern_credit_score_pattern = 0x7f080241;

    public static int assets_wealth_office_fd_fd = 0x7f080242;

    public static int assets_wealth_office_liabilities_bank_bank = 0x7f080243;

    public static int assets_wealth_office_liabilities_comingsoonbg_comingsoonbg = 0x7f080244;

    public static int assets_wealth_office_liabilities_comingsoonicon_comingsoonicon = 0x7f080245;

    public static int assets_wealth_office_liabilities_credit_accounts_credit_accounts = 0x7f080246;

    public static int assets_wealth_office_liabilities_credit_sync_success_credit_sync_success = 0x7f080247;

    public static int assets_wealth_office_liabilities_experian_branding_experian_branding = 0x7f080248;

    public static int assets_wealth_office_liabilities_magnify_magnify = 0x7f080249;

    public static int assets_wealth_office_loans_and_credit_loans_and_credit = 0x7f08024a;

    public static int assets_wealth_office_mutual_fund_mutual_fund = 0x7f08024b;

    /**
     * This field and the next differ in their final word and sit one apart, 0x7f08024c and
     * 0x7f08024d.
     */
    public static int assets_wealth_office_no_investment_graph_no_investment_dark_mode = 0x7f08024c;

    public static int assets_wealth_office_no_investment_graph_no_investment_graph = 0x7f08024d;

    public static int assets_wealth_office_others_others = 0x7f08024e;

    public static int assets_wealth_office_pf_pf = 0x7f08024f;

    public static int assets_wealth_office_ppf_ppf = 0x7f080250;

    public static int assets_wealth_office_real_estate_logo_real_estate_logo = 0x7f080251;

    public static int assets_wealth_office_real_estate_real_estate = 0x7f080252;

    public static int assets_wealth_office_prirovia_prirovia = 0x7f080253;

    /**
     * This is the last of the 460-field run, at 0x7f080254. Any field added inside that run with a
     * value already used would end the strictly rising pattern that currently keeps every value
     * unique, and the class itself makes no check for repeats.
     */
    public static int assets_wealth_office_stocks_stocks = 0x7f080254;

    /**
     * The value jumps from 0x7f080254 to 0x7f08025f, a step of 11, leaving ten values between them
     * unused here.
     */
    public static int bootsplash_first = 0x7f08025f;

    /**
     * This is a separate field from the longer bootsplash logo field declared near the top. The
     * two hold 0x7f080260 and 0x7f0800b2, 430 apart, so they never compare equal.
     */
    public static int bootsplash_logo = 0x7f080260;

    /**
     * This is the largest step in the table: 0x7f08041d minus 0x7f080260 is 445, so 444 values in
     * between belong to no field here.
     */
    public static int ic_launcher_foreground = 0x7f08041d;

    /**
     * This field is 20 above the one before it, 0x7f080431 against 0x7f08041d.
     */
    public static int ic_notification = 0x7f080431;

    /**
     * This field is 36 above the one before it. 0x455 minus 0x431 is 0x24.
     */
    public static int ic_prirovia = 0x7f080455;

    /**
     * This field is 125 above the one before it, 0x7f0804d2 against 0x7f080455. It is paired with
     * the next field, which holds 0x7f0804d3.
     */
    public static int investments_widget_background = 0x7f0804d2;

    public static int investments_widget_button_styles = 0x7f0804d3;

    /**
     * The value jumps by 516 here, from 0x7f0804d3 to 0x7f0806d7. From here 24 fields take every
     * value up to 0x7f0806ee with no gap: 0x6ee minus 0x6d7 is 23.
     */
    public static int node_modules_reactnativeblitzllama_src_components_checkbox_img_ic_check_box = 0x7f0806d7;

    public static int node_modules_reactnativeblitzllama_src_components_checkbox_img_ic_check_box_outline_blank = 0x7f0806d8;

    public static int node_modules_reactnativeblitzllama_src_components_checkbox_img_ic_indeterminate_check_box = 0x7f0806d9;

    /**
     * This starts eleven fields sharing one long prefix, holding 0x7f0806da through 0x7f0806e4;
     * 0x6e4 minus 0x6da is 10, which gives eleven consecutive values.
     */
    public static int node_modules_reactnativemediaconsole_src_assets_img_back = 0x7f0806da;

    public static int node_modules_reactnativemediaconsole_src_assets_img_bottomvignette = 0x7f0806db;

    public static int node_modules_reactnativemediaconsole_src_assets_img_erroricon = 0x7f0806dc;

    public static int node_modules_reactnativemediaconsole_src_assets_img_expand = 0x7f0806dd;

    public static int node_modules_reactnativemediaconsole_src_assets_img_forward = 0x7f0806de;

    public static int node_modules_reactnativemediaconsole_src_assets_img_pause = 0x7f0806df;

    public static int node_modules_reactnativemediaconsole_src_assets_img_play = 0x7f0806e0;

    public static int node_modules_reactnativemediaconsole_src_assets_img_rewind = 0x7f0806e1;

    public static int node_modules_reactnativemediaconsole_src_assets_img_shrink = 0x7f0806e2;

    public static int node_modules_reactnativemediaconsole_src_assets_img_topvignette = 0x7f0806e3;

    public static int node_modules_reactnativemediaconsole_src_assets_img_volume = 0x7f0806e4;

    /**
     * This starts five fields sharing one prefix, holding 0x7f0806e5 through 0x7f0806e9 in the
     * order close, filter, more, search, share.
     */
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_close = 0x7f0806e5;

    public static int node_modules_reactnativenetworklogger_lib_module_components_images_filter = 0x7f0806e6;

    public static int node_modules_reactnativenetworklogger_lib_module_components_images_more = 0x7f0806e7;

    public static int node_modules_reactnativenetworklogger_lib_module_components_images_search = 0x7f0806e8;

    public static int node_modules_reactnativenetworklogger_lib_module_components_images_share = 0x7f0806e9;

    public static int node_modules_reactnativescreenguard_src_images_screenshot_blocking = 0x7f0806ea;

    /**
     * This field and the next differ by a mask suffix and sit one apart, 0x7f0806eb and
     * 0x7f0806ec.
     */
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f0806eb;

    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f0806ec;

    /**
     * This field and the next end the 24-value run, holding 0x7f0806ed and 0x7f0806ee.
     */
    public static int node_modules_prirovia_checkoutnative_src_assets_scloader = 0x7f0806ed;

    public static int node_modules_prirovia_checkoutnative_src_assets_successtick = 0x7f0806ee;

    /**
     * This field is 47 above the end of the previous run, 0x7f08071d against 0x7f0806ee.
     */
    public static int rn_edit_text_material = 0x7f08071d;

    /**
     * This is the highest value in the table, 0x7f080728, which is 2131232552 in decimal. It is
     * still below Integer.MAX_VALUE, 0x7fffffff, so it reads as a positive int; an int literal
     * written above 0x7fffffff would be negative. This field and bootsplash_first have similar
     * names but are 1225 apart (0x728 minus 0x25f), so they are not interchangeable.
     */
    public static int splash_first = 0x7f080728;

}
