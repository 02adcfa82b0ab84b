/*
 * Maps drawable names to int identifiers in a flat class of public static fields, with no methods,
 * constructors or state beyond the fields. Values rise with the alphabetical order of the names,
 * from abc_ab_share_pack_mtrl_alpha at 2131230762 up to tooltip_frame_light at 2131232561. The
 * fields are not declared in that order, so a field's position says nothing about its value.
 * Because the fields are not final, they are not constant expressions: they cannot label a switch
 * case, and each read fetches the field at run time.
 */
package com.google.android.material;

/**
 * Contains useful Drawable resource values.
 */
public final class e {

  /**
   * Declared first, but its value 2131231819 sits between the ic_mtrl_ fields (up to 2131231791)
   * and the m3_ block starting at 2131232390, which is where ic_search falls alphabetically.
   */
  public static int ic_search_black_24 = 2131231819;

  /**
   * This mtrl_ group and navigation_empty_icon below form one unbroken run from 2131232430 to
   * 2131232467: thirty-eight values for thirty-eight fields.
   */
  public static int mtrl_bottomsheet_drag_handle = 2131232430;

  /**
   * Checkbox names follow name order inside the run: mtrl_checkbox_button is 2131232431 and
   * _checked_unchecked is 2131232432. The _icon variants take 2131232433 to 2131232439, and only
   * then comes mtrl_checkbox_button_unchecked_checked at 2131232440, because _icon sorts before
   * _unchecked.
   */
  public static int mtrl_checkbox_button = 2131232431;

  public static int mtrl_checkbox_button_checked_unchecked = 2131232432;

  public static int mtrl_checkbox_button_icon = 2131232433;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131232434;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 2131232435;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131232436;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232437;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 2131232438;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232439;

  public static int mtrl_checkbox_button_unchecked_checked = 2131232440;

  public static int mtrl_dialog_background = 2131232441;

  public static int mtrl_dropdown_arrow = 2131232442;

  public static int mtrl_ic_arrow_drop_down = 2131232443;

  public static int mtrl_ic_arrow_drop_up = 2131232444;

  public static int mtrl_ic_cancel = 2131232445;

  public static int mtrl_ic_check_mark = 2131232446;

  public static int mtrl_ic_checkbox_checked = 2131232447;

  public static int mtrl_ic_checkbox_unchecked = 2131232448;

  public static int mtrl_ic_error = 2131232449;

  public static int mtrl_ic_indeterminate = 2131232450;

  public static int mtrl_navigation_bar_item_background = 2131232451;

  public static int mtrl_popupmenu_background = 2131232452;

  public static int mtrl_popupmenu_background_overlay = 2131232453;

  /**
   * Each thumb name combining pressed, checked and unchecked has its own value, from 2131232454 to
   * 2131232463. So mtrl_switch_thumb_checked_pressed (2131232456) and
   * mtrl_switch_thumb_pressed_checked (2131232459) are different identifiers even though they use
   * the same two words.
   */
  public static int mtrl_switch_thumb = 2131232454;

  public static int mtrl_switch_thumb_checked = 2131232455;

  public static int mtrl_switch_thumb_checked_pressed = 2131232456;

  public static int mtrl_switch_thumb_checked_unchecked = 2131232457;

  public static int mtrl_switch_thumb_pressed = 2131232458;

  public static int mtrl_switch_thumb_pressed_checked = 2131232459;

  public static int mtrl_switch_thumb_pressed_unchecked = 2131232460;

  public static int mtrl_switch_thumb_unchecked = 2131232461;

  public static int mtrl_switch_thumb_unchecked_checked = 2131232462;

  public static int mtrl_switch_thumb_unchecked_pressed = 2131232463;

  public static int mtrl_switch_track = 2131232464;

  public static int mtrl_switch_track_decoration = 2131232465;

  public static int mtrl_tabs_default_indicator = 2131232466;

  /**
   * This ends the run at 2131232467; the next block starts at 2131232496, and no field in this
   * class holds a value in between.
   */
  public static int navigation_empty_icon = 2131232467;

  /**
   * The notification_ and notify_ names share one ascending run from 2131232496 to 2131232508,
   * since notification sorts before notify.
   */
  public static int notification_action_background = 2131232496;

  public static int notification_bg = 2131232497;

  public static int notification_bg_low = 2131232498;

  public static int notification_bg_low_normal = 2131232499;

  public static int notification_bg_low_pressed = 2131232500;

  public static int notification_bg_normal = 2131232501;

  public static int notification_bg_normal_pressed = 2131232502;

  public static int notification_icon_background = 2131232503;

  /**
   * The run resumes at 2131232505 after notification_icon_background at 2131232503, so no field in
   * this class holds 2131232504.
   */
  public static int notification_template_icon_bg = 2131232505;

  public static int notification_template_icon_low_bg = 2131232506;

  public static int notification_tile_bg = 2131232507;

  public static int notify_panel_notification_icon_bg = 2131232508;

  /**
   * The abc_ fields form the largest block: seventy-nine fields on the seventy-nine consecutive
   * values 2131230762 to 2131230840. These are the lowest values in the class, even though they
   * are declared after the mtrl_ and notification_ groups.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230762;

  public static int abc_action_bar_item_background_material = 2131230763;

  public static int abc_btn_borderless_material = 2131230764;

  public static int abc_btn_check_material = 2131230765;

  public static int abc_btn_check_material_anim = 2131230766;

  public static int abc_btn_check_to_on_mtrl_000 = 2131230767;

  public static int abc_btn_check_to_on_mtrl_015 = 2131230768;

  public static int abc_btn_colored_material = 2131230769;

  public static int abc_btn_default_mtrl_shape = 2131230770;

  public static int abc_btn_radio_material = 2131230771;

  public static int abc_btn_radio_material_anim = 2131230772;

  public static int abc_btn_radio_to_on_mtrl_000 = 2131230773;

  public static int abc_btn_radio_to_on_mtrl_015 = 2131230774;

  public static int abc_btn_switch_to_on_mtrl_00001 = 2131230775;

  public static int abc_btn_switch_to_on_mtrl_00012 = 2131230776;

  public static int abc_cab_background_internal_bg = 2131230777;

  public static int abc_cab_background_top_material = 2131230778;

  public static int abc_cab_background_top_mtrl_alpha = 2131230779;

  public static int abc_control_background_material = 2131230780;

  public static int abc_dialog_material_background = 2131230781;

  public static int abc_edit_text_material = 2131230782;

  public static int abc_ic_ab_back_material = 2131230783;

  public static int abc_ic_arrow_drop_right_black_24dp = 2131230784;

  public static int abc_ic_clear_material = 2131230785;

  public static int abc_ic_commit_search_api_mtrl_alpha = 2131230786;

  public static int abc_ic_go_search_api_material = 2131230787;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230788;

  public static int abc_ic_menu_cut_mtrl_alpha = 2131230789;

  public static int abc_ic_menu_overflow_material = 2131230790;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230791;

  public static int abc_ic_menu_selectall_mtrl_alpha = 2131230792;

  public static int abc_ic_menu_share_mtrl_alpha = 2131230793;

  public static int abc_ic_search_api_material = 2131230794;

  public static int abc_ic_voice_search_api_material = 2131230795;

  public static int abc_item_background_holo_dark = 2131230796;

  public static int abc_item_background_holo_light = 2131230797;

  public static int abc_list_divider_material = 2131230798;

  public static int abc_list_divider_mtrl_alpha = 2131230799;

  public static int abc_list_focused_holo = 2131230800;

  public static int abc_list_longpressed_holo = 2131230801;

  public static int abc_list_pressed_holo_dark = 2131230802;

  public static int abc_list_pressed_holo_light = 2131230803;

  public static int abc_list_selector_background_transition_holo_dark = 2131230804;

  public static int abc_list_selector_background_transition_holo_light = 2131230805;

  public static int abc_list_selector_disabled_holo_dark = 2131230806;

  public static int abc_list_selector_disabled_holo_light = 2131230807;

  public static int abc_list_selector_holo_dark = 2131230808;

  public static int abc_list_selector_holo_light = 2131230809;

  public static int abc_menu_hardkey_panel_mtrl_mult = 2131230810;

  public static int abc_popup_background_mtrl_mult = 2131230811;

  public static int abc_ratingbar_indicator_material = 2131230812;

  public static int abc_ratingbar_material = 2131230813;

  public static int abc_ratingbar_small_material = 2131230814;

  public static int abc_scrubber_control_off_mtrl_alpha = 2131230815;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230816;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230817;

  public static int abc_scrubber_primary_mtrl_alpha = 2131230818;

  public static int abc_scrubber_track_mtrl_alpha = 2131230819;

  public static int abc_seekbar_thumb_material = 2131230820;

  public static int abc_seekbar_tick_mark_material = 2131230821;

  public static int abc_seekbar_track_material = 2131230822;

  public static int abc_spinner_mtrl_am_alpha = 2131230823;

  public static int abc_spinner_textfield_background_material = 2131230824;

  public static int abc_star_black_48dp = 2131230825;

  public static int abc_star_half_black_48dp = 2131230826;

  public static int abc_switch_thumb_material = 2131230827;

  public static int abc_switch_track_mtrl_alpha = 2131230828;

  public static int abc_tab_indicator_material = 2131230829;

  public static int abc_tab_indicator_mtrl_alpha = 2131230830;

  public static int abc_text_cursor_material = 2131230831;

  public static int abc_text_select_handle_left_mtrl = 2131230832;

  public static int abc_text_select_handle_middle_mtrl = 2131230833;

  public static int abc_text_select_handle_right_mtrl = 2131230834;

  public static int abc_textfield_activated_mtrl_alpha = 2131230835;

  public static int abc_textfield_default_mtrl_alpha = 2131230836;

  public static int abc_textfield_search_activated_mtrl_alpha = 2131230837;

  public static int abc_textfield_search_default_mtrl_alpha = 2131230838;

  public static int abc_textfield_search_material = 2131230839;

  /**
   * This ends the abc_ block at 2131230840; the next value, avd_hide_password, is 2131231318, and
   * no field here sits between them.
   */
  public static int abc_vector_test = 2131230840;

  /**
   * The avd_ and btn_ names sort right after abc_, so their values come next: 2131231318 and
   * 2131231319 here, then btn_ at 2131231331 to 2131231338. No field in this class holds
   * 2131231320 to 2131231330.
   */
  public static int avd_hide_password = 2131231318;

  public static int avd_show_password = 2131231319;

  public static int btn_checkbox_checked_mtrl = 2131231331;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231332;

  public static int btn_checkbox_unchecked_mtrl = 2131231333;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231334;

  public static int btn_radio_off_mtrl = 2131231335;

  public static int btn_radio_off_to_on_mtrl_animation = 2131231336;

  public static int btn_radio_on_mtrl = 2131231337;

  public static int btn_radio_on_to_off_mtrl_animation = 2131231338;

  /**
   * The design_ fields take five consecutive values, 2131231425 to 2131231429. The similarly named
   * m3_avd_ and m3_password_eye entries are separate identifiers, much higher at 2131232391 to
   * 2131232393.
   */
  public static int design_fab_background = 2131231425;

  public static int design_ic_visibility = 2131231426;

  public static int design_ic_visibility_off = 2131231427;

  public static int design_password_eye = 2131231428;

  public static int design_snackbar_background = 2131231429;

  /**
   * The ic_ values are sparse: 2131231549, then 2131231736 and 2131231737, then 2131231770. No
   * field in this class holds the values in the gaps between them.
   */
  public static int ic_arrow_back_black_24 = 2131231549;

  public static int ic_clear_black_24 = 2131231736;

  public static int ic_clock_black_24dp = 2131231737;

  public static int ic_keyboard_black_24dp = 2131231770;

  /**
   * The three ic_m3_chip_ fields take 2131231777 to 2131231779 and the four ic_mtrl_ fields take
   * 2131231788 to 2131231791, with m3 sorting before mtrl as in the larger m3_ and mtrl_ blocks.
   */
  public static int ic_m3_chip_check = 2131231777;

  public static int ic_m3_chip_checked_circle = 2131231778;

  public static int ic_m3_chip_close = 2131231779;

  public static int ic_mtrl_checked_circle = 2131231788;

  public static int ic_mtrl_chip_checked_black = 2131231789;

  public static int ic_mtrl_chip_checked_circle = 2131231790;

  public static int ic_mtrl_chip_close_circle = 2131231791;

  /**
   * The m3_ fields and the material_ fields after them share one unbroken run from 2131232390 to
   * 2131232410, which ends twenty values below the mtrl_ block at 2131232430.
   */
  public static int m3_appbar_background = 2131232390;

  public static int m3_avd_hide_password = 2131232391;

  public static int m3_avd_show_password = 2131232392;

  public static int m3_password_eye = 2131232393;

  public static int m3_popupmenu_background_overlay = 2131232394;

  public static int m3_radiobutton_ripple = 2131232395;

  public static int m3_selection_control_ripple = 2131232396;

  public static int m3_tabs_background = 2131232397;

  public static int m3_tabs_line_indicator = 2131232398;

  public static int m3_tabs_rounded_line_indicator = 2131232399;

  public static int m3_tabs_transparent_background = 2131232400;

  /**
   * material_cursor_drawable at 2131232401 directly follows m3_tabs_transparent_background at
   * 2131232400, since material sorts after m3_ but before mtrl_.
   */
  public static int material_cursor_drawable = 2131232401;

  public static int material_ic_calendar_black_24dp = 2131232402;

  public static int material_ic_clear_black_24dp = 2131232403;

  public static int material_ic_edit_black_24dp = 2131232404;

  public static int material_ic_keyboard_arrow_left_black_24dp = 2131232405;

  public static int material_ic_keyboard_arrow_next_black_24dp = 2131232406;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131232407;

  public static int material_ic_keyboard_arrow_right_black_24dp = 2131232408;

  public static int material_ic_menu_arrow_down_black_24dp = 2131232409;

  public static int material_ic_menu_arrow_up_black_24dp = 2131232410;

  /**
   * The two tooltip values, 2131232560 and 2131232561, are the highest in the class.
   */
  public static int tooltip_frame_dark = 2131232560;

  public static int tooltip_frame_light = 2131232561;

  /**
   * This is declared last but numbered 2131232556, below both tooltip fields above it, because
   * test_level sorts before tooltip; the last field declared is therefore not the largest value.
   */
  public static int test_level_drawable = 2131232556;
}
