/*
 * Holds a flat table of named int values, one per public static field, that other code reads
 * directly as ColorResources.someName; the class has no methods, so every use is a plain static
 * field read. Values rise strictly in declaration order from 2131099648 to 2131100663, so no two
 * fields share a value and any value maps back to at most one name here. All fields are assigned
 * in the class's static initializer, which runs at the latest on the first read of any field, and
 * none is final, so each stays writable after that.
 */
package com.prirovia.gateway;

/**
 * The class is final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * public no-argument one and instances can be made, but they carry nothing because every field is
 * static. Each field has one storage slot per loaded copy of the class, so a write through any
 * reference or instance changes the value for every reader.
 */
public final class ColorResources {
  /**
   * This is the smallest value in the class, 2131099648, and the next field holds 2131099649, so
   * values step by one through this run of names. The field is not final, so javac does not inline
   * it into callers: each read loads the current static value, and the compiler treats it as a
   * variable, not a constant expression.
   */
  public static int abc_background_cache_hint_selector_material_dark = 2131099648;
  
  public static int abc_background_cache_hint_selector_material_light = 2131099649;
  
  public static int abc_btn_colored_borderless_text_material = 2131099650;
  
  /**
   * These fields are not constant expressions, so they cannot be used as case labels in a switch
   * or as annotation element values. Code that picks a branch by one of these values has to
   * compare with if chains or look the value up in a map.
   */
  public static int abc_btn_colored_text_material = 2131099651;
  
  public static int abc_color_highlight_material = 2131099652;
  
  public static int abc_decor_view_status_guard = 2131099653;
  
  public static int abc_decor_view_status_guard_light = 2131099654;
  
  public static int abc_hint_foreground_material_dark = 2131099655;
  
  public static int abc_hint_foreground_material_light = 2131099656;
  
  public static int abc_primary_text_disable_only_material_dark = 2131099657;
  
  /**
   * The first field holds 2131099648 and this one 2131099658, ten higher, matching its place ten
   * declarations later. That one-per-declaration step holds only inside runs like this one;
   * elsewhere in the class the values skip, so a value cannot be derived from a field's position
   * in the list.
   */
  public static int abc_primary_text_disable_only_material_light = 2131099658;
  
  public static int abc_primary_text_material_dark = 2131099659;
  
  public static int abc_primary_text_material_light = 2131099660;
  
  public static int abc_search_url_text = 2131099661;
  
  public static int abc_search_url_text_normal = 2131099662;
  
  public static int abc_search_url_text_pressed = 2131099663;
  
  public static int abc_search_url_text_selected = 2131099664;
  
  public static int abc_secondary_text_material_dark = 2131099665;
  
  public static int abc_secondary_text_material_light = 2131099666;
  
  public static int abc_tint_btn_checkable = 2131099667;
  
  public static int abc_tint_default = 2131099668;
  
  public static int abc_tint_edittext = 2131099669;
  
  public static int abc_tint_seek_thumb = 2131099670;
  
  public static int abc_tint_spinner = 2131099671;
  
  public static int abc_tint_switch_track = 2131099672;
  
  /**
   * 2131099673 follows abc_tint_switch_track's 2131099672 with no gap. Declaration order follows
   * the string order of the names, so "abc_..." sorts before "accent_..." because 'b' comes before
   * 'c' at the second character, and the values rise with that order.
   */
  public static int accent_material_dark = 2131099673;
  
  public static int accent_material_light = 2131099674;
  
  /**
   * Values are not contiguous here: accent_material_light holds 2131099674 and this field
   * 2131099676, so no field in the class holds 2131099675. Code that walks from one value to the
   * next by adding one cannot assume every step lands on a value named here.
   */
  public static int androidx_core_ripple_material_light = 2131099676;
  
  public static int androidx_core_secondary_text_default_material_light = 2131099677;
  
  /**
   * The step from androidx_core_secondary_text_default_material_light, 2131099677, to this field's
   * 2131099683 is six, another point where values are not one apart.
   */
  public static int background_floating_material_dark = 2131099683;
  
  public static int background_floating_material_light = 2131099684;
  
  public static int background_material_dark = 2131099685;
  
  public static int background_material_light = 2131099686;
  
  /**
   * Mixed-case names sit among the underscore names in plain string order:
   * "background_material_light" sorts before "bgGreyLightColor" because 'a' comes before 'g' at
   * the second character. The value 2131099689 is three above background_material_light's
   * 2131099686.
   */
  public static int bgGreyLightColor = 2131099689;
  
  public static int bgTranslucentColor = 2131099690;
  
  public static int bright_foreground_disabled_material_dark = 2131099698;
  
  public static int bright_foreground_disabled_material_light = 2131099699;
  
  public static int bright_foreground_inverse_material_dark = 2131099700;
  
  public static int bright_foreground_inverse_material_light = 2131099701;
  
  public static int bright_foreground_material_dark = 2131099702;
  
  public static int bright_foreground_material_light = 2131099703;
  
  public static int browser_actions_bg_grey = 2131099705;
  
  public static int browser_actions_divider_color = 2131099706;
  
  public static int browser_actions_text_color = 2131099707;
  
  public static int browser_actions_title_color = 2131099708;
  
  public static int button_material_dark = 2131099710;
  
  public static int button_material_light = 2131099711;
  
  public static int cardview_dark_background = 2131099715;
  
  public static int cardview_light_background = 2131099716;
  
  public static int cardview_shadow_end_color = 2131099717;
  
  public static int cardview_shadow_start_color = 2131099718;
  
  /**
   * The value 2131099725 is seven above cardview_shadow_start_color's 2131099718. The three
   * camel-case names from here to colorTransparent hold 2131099725, 2131099726 and 2131099727, and
   * the next field jumps 18 to 2131099745.
   */
  public static int colorPrimaryDark = 2131099725;
  
  public static int colorTabPrimary = 2131099726;
  
  public static int colorTransparent = 2131099727;
  
  public static int common_google_signin_btn_text_dark = 2131099745;
  
  public static int common_google_signin_btn_text_dark_default = 2131099746;
  
  public static int common_google_signin_btn_text_dark_disabled = 2131099747;
  
  public static int common_google_signin_btn_text_dark_focused = 2131099748;
  
  public static int common_google_signin_btn_text_dark_pressed = 2131099749;
  
  public static int common_google_signin_btn_text_light = 2131099750;
  
  public static int common_google_signin_btn_text_light_default = 2131099751;
  
  public static int common_google_signin_btn_text_light_disabled = 2131099752;
  
  public static int common_google_signin_btn_text_light_focused = 2131099753;
  
  public static int common_google_signin_btn_text_light_pressed = 2131099754;
  
  public static int common_google_signin_btn_tint = 2131099755;
  
  /**
   * This field holds 2131099756 and the next, design_bottom_navigation_shadow_color, holds
   * 2131099781, a step of 25, so neighbours by name can still be far apart by value.
   */
  public static int consent_bold = 2131099756;
  
  public static int design_bottom_navigation_shadow_color = 2131099781;
  
  public static int design_box_stroke_color = 2131099782;
  
  public static int design_dark_default_color_background = 2131099783;
  
  public static int design_dark_default_color_error = 2131099784;
  
  public static int design_dark_default_color_on_background = 2131099785;
  
  public static int design_dark_default_color_on_error = 2131099786;
  
  public static int design_dark_default_color_on_primary = 2131099787;
  
  public static int design_dark_default_color_on_secondary = 2131099788;
  
  /**
   * The design_dark_default_* run holds consecutive values from 2131099783 through 2131099795, and
   * design_default_color_background continues at 2131099796 with no gap. The split between the two
   * runs shows only in the names: "dark" sorts before "default" because 'a' comes before 'e'.
   */
  public static int design_dark_default_color_on_surface = 2131099789;
  
  public static int design_dark_default_color_primary = 2131099790;
  
  public static int design_dark_default_color_primary_dark = 2131099791;
  
  public static int design_dark_default_color_primary_variant = 2131099792;
  
  public static int design_dark_default_color_secondary = 2131099793;
  
  public static int design_dark_default_color_secondary_variant = 2131099794;
  
  public static int design_dark_default_color_surface = 2131099795;
  
  public static int design_default_color_background = 2131099796;
  
  public static int design_default_color_error = 2131099797;
  
  public static int design_default_color_on_background = 2131099798;
  
  public static int design_default_color_on_error = 2131099799;
  
  public static int design_default_color_on_primary = 2131099800;
  
  public static int design_default_color_on_secondary = 2131099801;
  
  public static int design_default_color_on_surface = 2131099802;
  
  public static int design_default_color_primary = 2131099803;
  
  public static int design_default_color_primary_dark = 2131099804;
  
  public static int design_default_color_primary_variant = 2131099805;
  
  public static int design_default_color_secondary = 2131099806;
  
  public static int design_default_color_secondary_variant = 2131099807;
  
  public static int design_default_color_surface = 2131099808;
  
  /**
   * design_error, at 2131099809, directly follows design_default_color_surface's 2131099808. The
   * shorter name "design_error" sorts after every "design_default..." name because 'e' comes after
   * 'd'.
   */
  public static int design_error = 2131099809;
  
  public static int design_fab_shadow_end_color = 2131099810;
  
  public static int design_fab_shadow_mid_color = 2131099811;
  
  public static int design_fab_shadow_start_color = 2131099812;
  
  public static int design_fab_stroke_end_inner_color = 2131099813;
  
  public static int design_fab_stroke_end_outer_color = 2131099814;
  
  public static int design_fab_stroke_top_inner_color = 2131099815;
  
  public static int design_fab_stroke_top_outer_color = 2131099816;
  
  public static int design_icon_tint = 2131099817;
  
  public static int design_snackbar_background_color = 2131099818;
  
  public static int dim_foreground_disabled_material_dark = 2131099819;
  
  public static int dim_foreground_disabled_material_light = 2131099820;
  
  public static int dim_foreground_material_dark = 2131099821;
  
  public static int dim_foreground_material_light = 2131099822;
  
  /**
   * The value 2131099824 follows dim_foreground_material_light's 2131099822, so no field holds
   * 2131099823. error_color_material_dark then comes at 2131099826, leaving 2131099825 unused as
   * well.
   */
  public static int divider_color = 2131099824;
  
  public static int error_color_material_dark = 2131099826;
  
  public static int error_color_material_light = 2131099827;
  
  public static int foreground_material_dark = 2131099838;
  
  public static int foreground_material_light = 2131099839;
  
  public static int header_text_color = 2131099849;
  
  public static int highlighted_text_material_dark = 2131099850;
  
  public static int highlighted_text_material_light = 2131099851;
  
  /**
   * This field's value, 2131099923, is 72 above the one before, highlighted_text_material_light's
   * 2131099851. That is the widest step between neighbouring fields anywhere in the class.
   */
  public static int linkColor = 2131099923;
  
  /**
   * The m3_ names begin here at 2131099924, one above linkColor. In string order "m3_" sorts after
   * "linkColor" because 'm' comes after 'l', and the rising values follow that order.
   */
  public static int m3_appbar_overlay_color = 2131099924;
  
  public static int m3_assist_chip_icon_tint_color = 2131099925;
  
  public static int m3_assist_chip_stroke_color = 2131099926;
  
  public static int m3_button_background_color_selector = 2131099927;
  
  public static int m3_button_foreground_color_selector = 2131099928;
  
  public static int m3_button_outline_color_selector = 2131099929;
  
  public static int m3_button_ripple_color = 2131099930;
  
  public static int m3_button_ripple_color_selector = 2131099931;
  
  public static int m3_calendar_item_disabled_text = 2131099932;
  
  public static int m3_calendar_item_stroke_color = 2131099933;
  
  public static int m3_card_foreground_color = 2131099934;
  
  public static int m3_card_ripple_color = 2131099935;
  
  public static int m3_card_stroke_color = 2131099936;
  
  /**
   * m3_card_stroke_color holds 2131099936 and this field 2131099939, so no field holds 2131099937
   * or 2131099938.
   */
  public static int m3_chip_assist_text_color = 2131099939;
  
  public static int m3_chip_background_color = 2131099940;
  
  public static int m3_chip_ripple_color = 2131099941;
  
  public static int m3_chip_stroke_color = 2131099942;
  
  public static int m3_chip_text_color = 2131099943;
  
  public static int m3_dark_default_color_primary_text = 2131099944;
  
  public static int m3_dark_default_color_secondary_text = 2131099945;
  
  public static int m3_dark_highlighted_text = 2131099946;
  
  public static int m3_dark_hint_foreground = 2131099947;
  
  public static int m3_dark_primary_text_disable_only = 2131099948;
  
  public static int m3_default_color_primary_text = 2131099949;
  
  public static int m3_default_color_secondary_text = 2131099950;
  
  public static int m3_dynamic_dark_default_color_primary_text = 2131099951;
  
  public static int m3_dynamic_dark_default_color_secondary_text = 2131099952;
  
  public static int m3_dynamic_dark_highlighted_text = 2131099953;
  
  public static int m3_dynamic_dark_hint_foreground = 2131099954;
  
  public static int m3_dynamic_dark_primary_text_disable_only = 2131099955;
  
  public static int m3_dynamic_default_color_primary_text = 2131099956;
  
  public static int m3_dynamic_default_color_secondary_text = 2131099957;
  
  public static int m3_dynamic_highlighted_text = 2131099958;
  
  public static int m3_dynamic_hint_foreground = 2131099959;
  
  public static int m3_dynamic_primary_text_disable_only = 2131099960;
  
  public static int m3_elevated_chip_background_color = 2131099962;
  
  public static int m3_highlighted_text = 2131099967;
  
  public static int m3_hint_foreground = 2131099968;
  
  public static int m3_navigation_bar_item_with_indicator_icon_tint = 2131099970;
  
  public static int m3_navigation_bar_item_with_indicator_label_tint = 2131099971;
  
  public static int m3_navigation_bar_ripple_color_selector = 2131099972;
  
  public static int m3_navigation_item_background_color = 2131099973;
  
  public static int m3_navigation_item_icon_tint = 2131099974;
  
  public static int m3_navigation_item_ripple_color = 2131099975;
  
  public static int m3_navigation_item_text_color = 2131099976;
  
  public static int m3_popupmenu_overlay_color = 2131099980;
  
  /**
   * m3_popupmenu_overlay_color holds 2131099980 and this field 2131099981. The next field,
   * m3_radiobutton_ripple_tint, holds 2131099983.
   */
  public static int m3_primary_text_disable_only = 2131099981;
  
  public static int m3_radiobutton_ripple_tint = 2131099983;
  
  public static int m3_ref_palette_black = 2131099984;
  
  public static int m3_ref_palette_dynamic_neutral0 = 2131099985;
  
  public static int m3_ref_palette_dynamic_neutral10 = 2131099986;
  
  /**
   * Numbered suffixes follow text order, not numeric order. neutral10 holds 2131099986 and
   * neutral100 holds 2131099987, one apart, because "100" begins with "10". neutral20 then comes
   * next at 2131099990, so suffix 100 sits between 10 and 20 in both declaration order and value.
   */
  public static int m3_ref_palette_dynamic_neutral100 = 2131099987;
  
  /**
   * The step from neutral100's 2131099987 to this field's 2131099990 is three, and neutral30
   * follows at 2131099993, so values inside one family of names are not evenly spaced. Code that
   * maps a numeric suffix to a value has to read each field, not compute it from a base and a
   * stride.
   */
  public static int m3_ref_palette_dynamic_neutral20 = 2131099990;
  
  public static int m3_ref_palette_dynamic_neutral30 = 2131099993;
  
  public static int m3_ref_palette_dynamic_neutral40 = 2131099995;
  
  public static int m3_ref_palette_dynamic_neutral50 = 2131099996;
  
  public static int m3_ref_palette_dynamic_neutral60 = 2131099998;
  
  public static int m3_ref_palette_dynamic_neutral70 = 2131099999;
  
  public static int m3_ref_palette_dynamic_neutral80 = 2131100000;
  
  public static int m3_ref_palette_dynamic_neutral90 = 2131100002;
  
  public static int m3_ref_palette_dynamic_neutral95 = 2131100005;
  
  public static int m3_ref_palette_dynamic_neutral99 = 2131100008;
  
  public static int m3_ref_palette_dynamic_neutral_variant0 = 2131100009;
  
  public static int m3_ref_palette_dynamic_neutral_variant10 = 2131100010;
  
  public static int m3_ref_palette_dynamic_neutral_variant100 = 2131100011;
  
  public static int m3_ref_palette_dynamic_neutral_variant20 = 2131100012;
  
  public static int m3_ref_palette_dynamic_neutral_variant30 = 2131100013;
  
  public static int m3_ref_palette_dynamic_neutral_variant40 = 2131100014;
  
  public static int m3_ref_palette_dynamic_neutral_variant50 = 2131100015;
  
  public static int m3_ref_palette_dynamic_neutral_variant60 = 2131100016;
  
  public static int m3_ref_palette_dynamic_neutral_variant70 = 2131100017;
  
  public static int m3_ref_palette_dynamic_neutral_variant80 = 2131100018;
  
  public static int m3_ref_palette_dynamic_neutral_variant90 = 2131100019;
  
  public static int m3_ref_palette_dynamic_neutral_variant95 = 2131100020;
  
  public static int m3_ref_palette_dynamic_neutral_variant99 = 2131100021;
  
  /**
   * The dynamic primary, secondary and tertiary families each run through 13 names, from suffix 0
   * to suffix 99, in text order: 0, 10, 100, 20 and so on up to 99. Within each family the values
   * are consecutive, for example primary0 at 2131100022 through primary99 at 2131100034.
   */
  public static int m3_ref_palette_dynamic_primary0 = 2131100022;
  
  public static int m3_ref_palette_dynamic_primary10 = 2131100023;
  
  public static int m3_ref_palette_dynamic_primary100 = 2131100024;
  
  public static int m3_ref_palette_dynamic_primary20 = 2131100025;
  
  public static int m3_ref_palette_dynamic_primary30 = 2131100026;
  
  public static int m3_ref_palette_dynamic_primary40 = 2131100027;
  
  public static int m3_ref_palette_dynamic_primary50 = 2131100028;
  
  public static int m3_ref_palette_dynamic_primary60 = 2131100029;
  
  public static int m3_ref_palette_dynamic_primary70 = 2131100030;
  
  public static int m3_ref_palette_dynamic_primary80 = 2131100031;
  
  public static int m3_ref_palette_dynamic_primary90 = 2131100032;
  
  public static int m3_ref_palette_dynamic_primary95 = 2131100033;
  
  public static int m3_ref_palette_dynamic_primary99 = 2131100034;
  
  public static int m3_ref_palette_dynamic_secondary0 = 2131100035;
  
  public static int m3_ref_palette_dynamic_secondary10 = 2131100036;
  
  public static int m3_ref_palette_dynamic_secondary100 = 2131100037;
  
  public static int m3_ref_palette_dynamic_secondary20 = 2131100038;
  
  public static int m3_ref_palette_dynamic_secondary30 = 2131100039;
  
  public static int m3_ref_palette_dynamic_secondary40 = 2131100040;
  
  public static int m3_ref_palette_dynamic_secondary50 = 2131100041;
  
  public static int m3_ref_palette_dynamic_secondary60 = 2131100042;
  
  public static int m3_ref_palette_dynamic_secondary70 = 2131100043;
  
  public static int m3_ref_palette_dynamic_secondary80 = 2131100044;
  
  public static int m3_ref_palette_dynamic_secondary90 = 2131100045;
  
  public static int m3_ref_palette_dynamic_secondary95 = 2131100046;
  
  public static int m3_ref_palette_dynamic_secondary99 = 2131100047;
  
  public static int m3_ref_palette_dynamic_tertiary0 = 2131100048;
  
  public static int m3_ref_palette_dynamic_tertiary10 = 2131100049;
  
  public static int m3_ref_palette_dynamic_tertiary100 = 2131100050;
  
  public static int m3_ref_palette_dynamic_tertiary20 = 2131100051;
  
  public static int m3_ref_palette_dynamic_tertiary30 = 2131100052;
  
  public static int m3_ref_palette_dynamic_tertiary40 = 2131100053;
  
  public static int m3_ref_palette_dynamic_tertiary50 = 2131100054;
  
  public static int m3_ref_palette_dynamic_tertiary60 = 2131100055;
  
  public static int m3_ref_palette_dynamic_tertiary70 = 2131100056;
  
  public static int m3_ref_palette_dynamic_tertiary80 = 2131100057;
  
  public static int m3_ref_palette_dynamic_tertiary90 = 2131100058;
  
  public static int m3_ref_palette_dynamic_tertiary95 = 2131100059;
  
  public static int m3_ref_palette_dynamic_tertiary99 = 2131100060;
  
  /**
   * The error family starts at 2131100061, one above dynamic_tertiary99's 2131100060. "error"
   * sorts after "dynamic_..." because 'e' comes after 'd'.
   */
  public static int m3_ref_palette_error0 = 2131100061;
  
  public static int m3_ref_palette_error10 = 2131100062;
  
  public static int m3_ref_palette_error100 = 2131100063;
  
  public static int m3_ref_palette_error20 = 2131100064;
  
  public static int m3_ref_palette_error30 = 2131100065;
  
  public static int m3_ref_palette_error40 = 2131100066;
  
  public static int m3_ref_palette_error50 = 2131100067;
  
  public static int m3_ref_palette_error60 = 2131100068;
  
  public static int m3_ref_palette_error70 = 2131100069;
  
  public static int m3_ref_palette_error80 = 2131100070;
  
  public static int m3_ref_palette_error90 = 2131100071;
  
  public static int m3_ref_palette_error95 = 2131100072;
  
  public static int m3_ref_palette_error99 = 2131100073;
  
  /**
   * Names that differ only by "dynamic_" hold separate values. m3_ref_palette_neutral0 holds
   * 2131100074 while m3_ref_palette_dynamic_neutral0 holds 2131099985, so reading the wrong field
   * gives a different int with no error.
   */
  public static int m3_ref_palette_neutral0 = 2131100074;
  
  public static int m3_ref_palette_neutral10 = 2131100075;
  
  public static int m3_ref_palette_neutral100 = 2131100076;
  
  public static int m3_ref_palette_neutral20 = 2131100079;
  
  public static int m3_ref_palette_neutral30 = 2131100082;
  
  public static int m3_ref_palette_neutral40 = 2131100084;
  
  public static int m3_ref_palette_neutral50 = 2131100085;
  
  public static int m3_ref_palette_neutral60 = 2131100087;
  
  public static int m3_ref_palette_neutral70 = 2131100088;
  
  public static int m3_ref_palette_neutral80 = 2131100089;
  
  public static int m3_ref_palette_neutral90 = 2131100091;
  
  public static int m3_ref_palette_neutral95 = 2131100094;
  
  public static int m3_ref_palette_neutral99 = 2131100097;
  
  public static int m3_ref_palette_neutral_variant0 = 2131100098;
  
  public static int m3_ref_palette_neutral_variant10 = 2131100099;
  
  public static int m3_ref_palette_neutral_variant100 = 2131100100;
  
  public static int m3_ref_palette_neutral_variant20 = 2131100101;
  
  public static int m3_ref_palette_neutral_variant30 = 2131100102;
  
  public static int m3_ref_palette_neutral_variant40 = 2131100103;
  
  public static int m3_ref_palette_neutral_variant50 = 2131100104;
  
  public static int m3_ref_palette_neutral_variant60 = 2131100105;
  
  public static int m3_ref_palette_neutral_variant70 = 2131100106;
  
  public static int m3_ref_palette_neutral_variant80 = 2131100107;
  
  public static int m3_ref_palette_neutral_variant90 = 2131100108;
  
  public static int m3_ref_palette_neutral_variant95 = 2131100109;
  
  public static int m3_ref_palette_neutral_variant99 = 2131100110;
  
  public static int m3_ref_palette_primary0 = 2131100111;
  
  public static int m3_ref_palette_primary10 = 2131100112;
  
  public static int m3_ref_palette_primary100 = 2131100113;
  
  public static int m3_ref_palette_primary20 = 2131100114;
  
  public static int m3_ref_palette_primary30 = 2131100115;
  
  public static int m3_ref_palette_primary40 = 2131100116;
  
  public static int m3_ref_palette_primary50 = 2131100117;
  
  public static int m3_ref_palette_primary60 = 2131100118;
  
  public static int m3_ref_palette_primary70 = 2131100119;
  
  public static int m3_ref_palette_primary80 = 2131100120;
  
  public static int m3_ref_palette_primary90 = 2131100121;
  
  public static int m3_ref_palette_primary95 = 2131100122;
  
  public static int m3_ref_palette_primary99 = 2131100123;
  
  public static int m3_ref_palette_secondary0 = 2131100124;
  
  public static int m3_ref_palette_secondary10 = 2131100125;
  
  public static int m3_ref_palette_secondary100 = 2131100126;
  
  public static int m3_ref_palette_secondary20 = 2131100127;
  
  public static int m3_ref_palette_secondary30 = 2131100128;
  
  public static int m3_ref_palette_secondary40 = 2131100129;
  
  public static int m3_ref_palette_secondary50 = 2131100130;
  
  public static int m3_ref_palette_secondary60 = 2131100131;
  
  public static int m3_ref_palette_secondary70 = 2131100132;
  
  public static int m3_ref_palette_secondary80 = 2131100133;
  
  public static int m3_ref_palette_secondary90 = 2131100134;
  
  public static int m3_ref_palette_secondary95 = 2131100135;
  
  public static int m3_ref_palette_secondary99 = 2131100136;
  
  public static int m3_ref_palette_tertiary0 = 2131100137;
  
  public static int m3_ref_palette_tertiary10 = 2131100138;
  
  public static int m3_ref_palette_tertiary100 = 2131100139;
  
  public static int m3_ref_palette_tertiary20 = 2131100140;
  
  public static int m3_ref_palette_tertiary30 = 2131100141;
  
  public static int m3_ref_palette_tertiary40 = 2131100142;
  
  public static int m3_ref_palette_tertiary50 = 2131100143;
  
  public static int m3_ref_palette_tertiary60 = 2131100144;
  
  public static int m3_ref_palette_tertiary70 = 2131100145;
  
  public static int m3_ref_palette_tertiary80 = 2131100146;
  
  public static int m3_ref_palette_tertiary90 = 2131100147;
  
  public static int m3_ref_palette_tertiary95 = 2131100148;
  
  public static int m3_ref_palette_tertiary99 = 2131100149;
  
  /**
   * This is the last of the m3_ref_palette names. "white" sorts after every "tertiary..." name,
   * and its value 2131100150 is one above tertiary99's 2131100149.
   */
  public static int m3_ref_palette_white = 2131100150;
  
  public static int m3_selection_control_ripple_color_selector = 2131100151;
  
  public static int m3_slider_active_track_color = 2131100153;
  
  public static int m3_slider_halo_color = 2131100154;
  
  public static int m3_slider_inactive_track_color = 2131100155;
  
  public static int m3_slider_thumb_color = 2131100156;
  
  public static int m3_switch_thumb_tint = 2131100157;
  
  public static int m3_switch_track_tint = 2131100158;
  
  /**
   * The m3_sys_color_dark_ run starts at 2131100159. The fields just before it hold 2131100151 for
   * m3_selection_control_ripple_color_selector and then 2131100153 through 2131100158, so no field
   * holds 2131100152.
   */
  public static int m3_sys_color_dark_background = 2131100159;
  
  public static int m3_sys_color_dark_error = 2131100160;
  
  public static int m3_sys_color_dark_error_container = 2131100161;
  
  public static int m3_sys_color_dark_inverse_on_surface = 2131100162;
  
  public static int m3_sys_color_dark_inverse_primary = 2131100163;
  
  public static int m3_sys_color_dark_inverse_surface = 2131100164;
  
  public static int m3_sys_color_dark_on_background = 2131100165;
  
  public static int m3_sys_color_dark_on_error = 2131100166;
  
  public static int m3_sys_color_dark_on_error_container = 2131100167;
  
  public static int m3_sys_color_dark_on_primary = 2131100168;
  
  public static int m3_sys_color_dark_on_primary_container = 2131100169;
  
  public static int m3_sys_color_dark_on_secondary = 2131100170;
  
  public static int m3_sys_color_dark_on_secondary_container = 2131100171;
  
  public static int m3_sys_color_dark_on_surface = 2131100172;
  
  public static int m3_sys_color_dark_on_surface_variant = 2131100173;
  
  public static int m3_sys_color_dark_on_tertiary = 2131100174;
  
  public static int m3_sys_color_dark_on_tertiary_container = 2131100175;
  
  public static int m3_sys_color_dark_outline = 2131100176;
  
  /**
   * dark_outline holds 2131100176 and dark_primary 2131100178, a step of two. The same step recurs
   * from outline to primary in the dynamic dark run (2131100206 to 2131100208), the dynamic light
   * run (2131100236 to 2131100238) and the light run (2131100282 to 2131100284).
   */
  public static int m3_sys_color_dark_primary = 2131100178;
  
  public static int m3_sys_color_dark_primary_container = 2131100179;
  
  public static int m3_sys_color_dark_secondary = 2131100180;
  
  public static int m3_sys_color_dark_secondary_container = 2131100181;
  
  public static int m3_sys_color_dark_surface = 2131100182;
  
  /**
   * dark_surface holds 2131100182 and dark_surface_variant 2131100190, a step of eight. The same
   * step recurs in the dynamic dark run (2131100212 to 2131100220), the dynamic light run
   * (2131100242 to 2131100250) and the light run (2131100288 to 2131100296).
   */
  public static int m3_sys_color_dark_surface_variant = 2131100190;
  
  public static int m3_sys_color_dark_tertiary = 2131100191;
  
  public static int m3_sys_color_dark_tertiary_container = 2131100192;
  
  /**
   * The dynamic dark run starts at 2131100193, one above dark_tertiary_container's 2131100192.
   * "dynamic_dark" sorts after "dark" because 'y' comes after 'a' at the second character.
   */
  public static int m3_sys_color_dynamic_dark_background = 2131100193;
  
  public static int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100194;
  
  public static int m3_sys_color_dynamic_dark_inverse_primary = 2131100195;
  
  public static int m3_sys_color_dynamic_dark_inverse_surface = 2131100196;
  
  public static int m3_sys_color_dynamic_dark_on_background = 2131100197;
  
  /**
   * In this run on_background, at 2131100197, is followed directly by on_primary at 2131100198, so
   * the names in a run need not match one for one with the neighbouring dark and light runs.
   */
  public static int m3_sys_color_dynamic_dark_on_primary = 2131100198;
  
  public static int m3_sys_color_dynamic_dark_on_primary_container = 2131100199;
  
  public static int m3_sys_color_dynamic_dark_on_secondary = 2131100200;
  
  public static int m3_sys_color_dynamic_dark_on_secondary_container = 2131100201;
  
  public static int m3_sys_color_dynamic_dark_on_surface = 2131100202;
  
  public static int m3_sys_color_dynamic_dark_on_surface_variant = 2131100203;
  
  public static int m3_sys_color_dynamic_dark_on_tertiary = 2131100204;
  
  public static int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100205;
  
  public static int m3_sys_color_dynamic_dark_outline = 2131100206;
  
  public static int m3_sys_color_dynamic_dark_primary = 2131100208;
  
  public static int m3_sys_color_dynamic_dark_primary_container = 2131100209;
  
  public static int m3_sys_color_dynamic_dark_secondary = 2131100210;
  
  public static int m3_sys_color_dynamic_dark_secondary_container = 2131100211;
  
  public static int m3_sys_color_dynamic_dark_surface = 2131100212;
  
  public static int m3_sys_color_dynamic_dark_surface_variant = 2131100220;
  
  public static int m3_sys_color_dynamic_dark_tertiary = 2131100221;
  
  public static int m3_sys_color_dynamic_dark_tertiary_container = 2131100222;
  
  /**
   * The dynamic light run starts at 2131100223, directly after dynamic_dark_tertiary_container's
   * 2131100222, and holds the same suffixes in the same order as the dynamic dark run.
   */
  public static int m3_sys_color_dynamic_light_background = 2131100223;
  
  public static int m3_sys_color_dynamic_light_inverse_on_surface = 2131100224;
  
  public static int m3_sys_color_dynamic_light_inverse_primary = 2131100225;
  
  public static int m3_sys_color_dynamic_light_inverse_surface = 2131100226;
  
  public static int m3_sys_color_dynamic_light_on_background = 2131100227;
  
  public static int m3_sys_color_dynamic_light_on_primary = 2131100228;
  
  public static int m3_sys_color_dynamic_light_on_primary_container = 2131100229;
  
  public static int m3_sys_color_dynamic_light_on_secondary = 2131100230;
  
  public static int m3_sys_color_dynamic_light_on_secondary_container = 2131100231;
  
  public static int m3_sys_color_dynamic_light_on_surface = 2131100232;
  
  public static int m3_sys_color_dynamic_light_on_surface_variant = 2131100233;
  
  public static int m3_sys_color_dynamic_light_on_tertiary = 2131100234;
  
  public static int m3_sys_color_dynamic_light_on_tertiary_container = 2131100235;
  
  public static int m3_sys_color_dynamic_light_outline = 2131100236;
  
  public static int m3_sys_color_dynamic_light_primary = 2131100238;
  
  public static int m3_sys_color_dynamic_light_primary_container = 2131100239;
  
  public static int m3_sys_color_dynamic_light_secondary = 2131100240;
  
  public static int m3_sys_color_dynamic_light_secondary_container = 2131100241;
  
  public static int m3_sys_color_dynamic_light_surface = 2131100242;
  
  public static int m3_sys_color_dynamic_light_surface_variant = 2131100250;
  
  public static int m3_sys_color_dynamic_light_tertiary = 2131100251;
  
  public static int m3_sys_color_dynamic_light_tertiary_container = 2131100252;
  
  /**
   * The light run starts at 2131100265, 13 above dynamic_light_tertiary_container's 2131100252.
   * "light" sorts after "dynamic_light" because 'l' comes after 'd'.
   */
  public static int m3_sys_color_light_background = 2131100265;
  
  public static int m3_sys_color_light_error = 2131100266;
  
  public static int m3_sys_color_light_error_container = 2131100267;
  
  public static int m3_sys_color_light_inverse_on_surface = 2131100268;
  
  public static int m3_sys_color_light_inverse_primary = 2131100269;
  
  public static int m3_sys_color_light_inverse_surface = 2131100270;
  
  public static int m3_sys_color_light_on_background = 2131100271;
  
  public static int m3_sys_color_light_on_error = 2131100272;
  
  public static int m3_sys_color_light_on_error_container = 2131100273;
  
  public static int m3_sys_color_light_on_primary = 2131100274;
  
  public static int m3_sys_color_light_on_primary_container = 2131100275;
  
  public static int m3_sys_color_light_on_secondary = 2131100276;
  
  public static int m3_sys_color_light_on_secondary_container = 2131100277;
  
  public static int m3_sys_color_light_on_surface = 2131100278;
  
  public static int m3_sys_color_light_on_surface_variant = 2131100279;
  
  public static int m3_sys_color_light_on_tertiary = 2131100280;
  
  public static int m3_sys_color_light_on_tertiary_container = 2131100281;
  
  public static int m3_sys_color_light_outline = 2131100282;
  
  public static int m3_sys_color_light_primary = 2131100284;
  
  public static int m3_sys_color_light_primary_container = 2131100285;
  
  public static int m3_sys_color_light_secondary = 2131100286;
  
  public static int m3_sys_color_light_secondary_container = 2131100287;
  
  public static int m3_sys_color_light_surface = 2131100288;
  
  public static int m3_sys_color_light_surface_variant = 2131100296;
  
  public static int m3_sys_color_light_tertiary = 2131100297;
  
  public static int m3_sys_color_light_tertiary_container = 2131100298;
  
  /**
   * m3_tabs_icon_color holds 2131100311, 13 above m3_sys_color_light_tertiary_container's
   * 2131100298. The next field, m3_tabs_ripple_color, steps by two to 2131100313.
   */
  public static int m3_tabs_icon_color = 2131100311;
  
  public static int m3_tabs_ripple_color = 2131100313;
  
  public static int m3_text_button_background_color_selector = 2131100317;
  
  public static int m3_text_button_foreground_color_selector = 2131100318;
  
  public static int m3_text_button_ripple_color_selector = 2131100319;
  
  public static int m3_textfield_filled_background_color = 2131100320;
  
  public static int m3_textfield_indicator_text_color = 2131100321;
  
  public static int m3_textfield_input_text_color = 2131100322;
  
  public static int m3_textfield_label_color = 2131100323;
  
  public static int m3_textfield_stroke_color = 2131100324;
  
  public static int m3_timepicker_button_background_color = 2131100325;
  
  public static int m3_timepicker_button_ripple_color = 2131100326;
  
  public static int m3_timepicker_button_text_color = 2131100327;
  
  public static int m3_timepicker_clock_text_color = 2131100328;
  
  public static int m3_timepicker_display_background_color = 2131100329;
  
  public static int m3_timepicker_display_ripple_color = 2131100330;
  
  public static int m3_timepicker_display_text_color = 2131100331;
  
  public static int m3_timepicker_secondary_text_button_ripple_color = 2131100332;
  
  public static int m3_timepicker_secondary_text_button_text_color = 2131100333;
  
  public static int m3_tonal_button_ripple_color_selector = 2131100335;
  
  /**
   * The material_ names begin at 2131100338, three above m3_tonal_button_ripple_color_selector's
   * 2131100335. "material" sorts after "m3_" because 'a' comes after '3' in character order.
   */
  public static int material_blue_grey_800 = 2131100338;
  
  public static int material_blue_grey_900 = 2131100339;
  
  public static int material_blue_grey_950 = 2131100340;
  
  public static int material_cursor_color = 2131100341;
  
  public static int material_deep_teal_200 = 2131100342;
  
  public static int material_deep_teal_500 = 2131100343;
  
  public static int material_divider_color = 2131100344;
  
  /**
   * The material_dynamic_ families use the same text-ordered numeric suffixes as the
   * m3_ref_palette_dynamic_ families, but they hold their own values. material_dynamic_neutral0
   * holds 2131100345, not m3_ref_palette_dynamic_neutral0's 2131099985.
   */
  public static int material_dynamic_neutral0 = 2131100345;
  
  public static int material_dynamic_neutral10 = 2131100346;
  
  public static int material_dynamic_neutral100 = 2131100347;
  
  public static int material_dynamic_neutral20 = 2131100348;
  
  public static int material_dynamic_neutral30 = 2131100349;
  
  public static int material_dynamic_neutral40 = 2131100350;
  
  public static int material_dynamic_neutral50 = 2131100351;
  
  public static int material_dynamic_neutral60 = 2131100352;
  
  public static int material_dynamic_neutral70 = 2131100353;
  
  public static int material_dynamic_neutral80 = 2131100354;
  
  public static int material_dynamic_neutral90 = 2131100355;
  
  public static int material_dynamic_neutral95 = 2131100356;
  
  public static int material_dynamic_neutral99 = 2131100357;
  
  public static int material_dynamic_neutral_variant0 = 2131100358;
  
  public static int material_dynamic_neutral_variant10 = 2131100359;
  
  public static int material_dynamic_neutral_variant100 = 2131100360;
  
  public static int material_dynamic_neutral_variant20 = 2131100361;
  
  public static int material_dynamic_neutral_variant30 = 2131100362;
  
  public static int material_dynamic_neutral_variant40 = 2131100363;
  
  public static int material_dynamic_neutral_variant50 = 2131100364;
  
  public static int material_dynamic_neutral_variant60 = 2131100365;
  
  public static int material_dynamic_neutral_variant70 = 2131100366;
  
  public static int material_dynamic_neutral_variant80 = 2131100367;
  
  public static int material_dynamic_neutral_variant90 = 2131100368;
  
  public static int material_dynamic_neutral_variant95 = 2131100369;
  
  public static int material_dynamic_neutral_variant99 = 2131100370;
  
  public static int material_dynamic_primary0 = 2131100371;
  
  public static int material_dynamic_primary10 = 2131100372;
  
  public static int material_dynamic_primary100 = 2131100373;
  
  public static int material_dynamic_primary20 = 2131100374;
  
  public static int material_dynamic_primary30 = 2131100375;
  
  public static int material_dynamic_primary40 = 2131100376;
  
  public static int material_dynamic_primary50 = 2131100377;
  
  public static int material_dynamic_primary60 = 2131100378;
  
  public static int material_dynamic_primary70 = 2131100379;
  
  public static int material_dynamic_primary80 = 2131100380;
  
  public static int material_dynamic_primary90 = 2131100381;
  
  public static int material_dynamic_primary95 = 2131100382;
  
  public static int material_dynamic_primary99 = 2131100383;
  
  public static int material_dynamic_secondary0 = 2131100384;
  
  public static int material_dynamic_secondary10 = 2131100385;
  
  public static int material_dynamic_secondary100 = 2131100386;
  
  public static int material_dynamic_secondary20 = 2131100387;
  
  public static int material_dynamic_secondary30 = 2131100388;
  
  public static int material_dynamic_secondary40 = 2131100389;
  
  public static int material_dynamic_secondary50 = 2131100390;
  
  public static int material_dynamic_secondary60 = 2131100391;
  
  public static int material_dynamic_secondary70 = 2131100392;
  
  public static int material_dynamic_secondary80 = 2131100393;
  
  public static int material_dynamic_secondary90 = 2131100394;
  
  public static int material_dynamic_secondary95 = 2131100395;
  
  public static int material_dynamic_secondary99 = 2131100396;
  
  public static int material_dynamic_tertiary0 = 2131100397;
  
  public static int material_dynamic_tertiary10 = 2131100398;
  
  public static int material_dynamic_tertiary100 = 2131100399;
  
  public static int material_dynamic_tertiary20 = 2131100400;
  
  public static int material_dynamic_tertiary30 = 2131100401;
  
  public static int material_dynamic_tertiary40 = 2131100402;
  
  public static int material_dynamic_tertiary50 = 2131100403;
  
  public static int material_dynamic_tertiary60 = 2131100404;
  
  public static int material_dynamic_tertiary70 = 2131100405;
  
  public static int material_dynamic_tertiary80 = 2131100406;
  
  public static int material_dynamic_tertiary90 = 2131100407;
  
  public static int material_dynamic_tertiary95 = 2131100408;
  
  public static int material_dynamic_tertiary99 = 2131100409;
  
  /**
   * The grey names sort as text: "material_grey_300" (2131100411) comes before "material_grey_50"
   * (2131100412), and that comes before "material_grey_600" (2131100413), because '3' < '5' < '6'
   * at the first differing character.
   */
  public static int material_grey_100 = 2131100410;
  
  public static int material_grey_300 = 2131100411;
  
  public static int material_grey_50 = 2131100412;
  
  public static int material_grey_600 = 2131100413;
  
  public static int material_grey_800 = 2131100414;
  
  public static int material_grey_850 = 2131100415;
  
  public static int material_grey_900 = 2131100416;
  
  /**
   * The material_harmonized_ names hold four consecutive values, 2131100417 through 2131100420,
   * directly after material_grey_900's 2131100416.
   */
  public static int material_harmonized_color_error = 2131100417;
  
  public static int material_harmonized_color_error_container = 2131100418;
  
  public static int material_harmonized_color_on_error = 2131100419;
  
  public static int material_harmonized_color_on_error_container = 2131100420;
  
  public static int material_on_background_disabled = 2131100421;
  
  public static int material_on_background_emphasis_high_type = 2131100422;
  
  public static int material_on_background_emphasis_medium = 2131100423;
  
  public static int material_on_primary_disabled = 2131100424;
  
  public static int material_on_primary_emphasis_high_type = 2131100425;
  
  public static int material_on_primary_emphasis_medium = 2131100426;
  
  public static int material_on_surface_disabled = 2131100427;
  
  public static int material_on_surface_emphasis_high_type = 2131100428;
  
  public static int material_on_surface_emphasis_medium = 2131100429;
  
  public static int material_on_surface_stroke = 2131100430;
  
  /**
   * This field holds 2131100483, 53 above material_on_surface_stroke's 2131100430. That is the
   * second-widest step between neighbouring fields in the class.
   */
  public static int material_slider_active_tick_marks_color = 2131100483;
  
  public static int material_slider_active_track_color = 2131100484;
  
  public static int material_slider_halo_color = 2131100485;
  
  public static int material_slider_inactive_tick_marks_color = 2131100486;
  
  public static int material_slider_inactive_track_color = 2131100487;
  
  public static int material_slider_thumb_color = 2131100488;
  
  public static int material_timepicker_button_background = 2131100489;
  
  public static int material_timepicker_button_stroke = 2131100490;
  
  public static int material_timepicker_clock_text_color = 2131100491;
  
  public static int material_timepicker_clockface = 2131100492;
  
  public static int material_timepicker_modebutton_tint = 2131100493;
  
  /**
   * The mtrl_ names start at 2131100507, 14 above material_timepicker_modebutton_tint's
   * 2131100493.
   */
  public static int mtrl_btn_bg_color_selector = 2131100507;
  
  public static int mtrl_btn_ripple_color = 2131100508;
  
  public static int mtrl_btn_stroke_color_selector = 2131100509;
  
  public static int mtrl_btn_text_btn_bg_color_selector = 2131100510;
  
  public static int mtrl_btn_text_btn_ripple_color = 2131100511;
  
  public static int mtrl_btn_text_color_disabled = 2131100512;
  
  public static int mtrl_btn_text_color_selector = 2131100513;
  
  public static int mtrl_btn_transparent_bg_color = 2131100514;
  
  public static int mtrl_calendar_item_stroke_color = 2131100515;
  
  public static int mtrl_calendar_selected_range = 2131100516;
  
  public static int mtrl_card_view_foreground = 2131100517;
  
  public static int mtrl_card_view_ripple = 2131100518;
  
  public static int mtrl_chip_background_color = 2131100519;
  
  public static int mtrl_chip_close_icon_tint = 2131100520;
  
  public static int mtrl_chip_surface_color = 2131100521;
  
  public static int mtrl_chip_text_color = 2131100522;
  
  public static int mtrl_choice_chip_background_color = 2131100523;
  
  public static int mtrl_choice_chip_ripple_color = 2131100524;
  
  public static int mtrl_choice_chip_text_color = 2131100525;
  
  public static int mtrl_error = 2131100526;
  
  public static int mtrl_fab_bg_color_selector = 2131100527;
  
  public static int mtrl_fab_icon_text_color_selector = 2131100528;
  
  public static int mtrl_fab_ripple_color = 2131100529;
  
  public static int mtrl_filled_background_color = 2131100530;
  
  public static int mtrl_filled_icon_tint = 2131100531;
  
  public static int mtrl_filled_stroke_color = 2131100532;
  
  public static int mtrl_indicator_text_color = 2131100533;
  
  public static int mtrl_navigation_bar_colored_item_tint = 2131100534;
  
  public static int mtrl_navigation_bar_colored_ripple_color = 2131100535;
  
  public static int mtrl_navigation_bar_item_tint = 2131100536;
  
  public static int mtrl_navigation_bar_ripple_color = 2131100537;
  
  public static int mtrl_navigation_item_background_color = 2131100538;
  
  public static int mtrl_navigation_item_icon_tint = 2131100539;
  
  public static int mtrl_navigation_item_text_color = 2131100540;
  
  public static int mtrl_on_primary_text_btn_text_color_selector = 2131100541;
  
  public static int mtrl_on_surface_ripple_color = 2131100542;
  
  public static int mtrl_outlined_icon_tint = 2131100543;
  
  public static int mtrl_outlined_stroke_color = 2131100544;
  
  public static int mtrl_popupmenu_overlay_color = 2131100545;
  
  public static int mtrl_scrim_color = 2131100546;
  
  /**
   * mtrl_scrim_color holds 2131100546 and this field 2131100551, so the values from 2131100547 to
   * 2131100550 belong to no field here.
   */
  public static int mtrl_tabs_colored_ripple_color = 2131100551;
  
  public static int mtrl_tabs_icon_color_selector = 2131100552;
  
  public static int mtrl_tabs_icon_color_selector_colored = 2131100553;
  
  public static int mtrl_tabs_legacy_text_color_selector = 2131100554;
  
  public static int mtrl_tabs_ripple_color = 2131100555;
  
  public static int mtrl_text_btn_text_color_selector = 2131100556;
  
  public static int mtrl_textinput_default_box_stroke_color = 2131100557;
  
  public static int mtrl_textinput_disabled_color = 2131100558;
  
  public static int mtrl_textinput_filled_box_default_background_color = 2131100559;
  
  public static int mtrl_textinput_focused_box_stroke_color = 2131100560;
  
  public static int mtrl_textinput_hovered_box_stroke_color = 2131100561;
  
  /**
   * The value 2131100564 is three above mtrl_textinput_hovered_box_stroke_color's 2131100561.
   */
  public static int notification_action_color_filter = 2131100564;
  
  public static int notification_icon_bg_color = 2131100565;
  
  public static int notification_material_background_media_default_color = 2131100566;
  
  /**
   * The value 2131100583 is 17 above notification_material_background_media_default_color's
   * 2131100566.
   */
  public static int primary_dark_material_dark = 2131100583;
  
  public static int primary_dark_material_light = 2131100584;
  
  public static int primary_material_dark = 2131100585;
  
  public static int primary_material_light = 2131100586;
  
  public static int primary_text_default_material_dark = 2131100587;
  
  public static int primary_text_default_material_light = 2131100588;
  
  public static int primary_text_disabled_material_dark = 2131100589;
  
  public static int primary_text_disabled_material_light = 2131100590;
  
  public static int ripple_material_dark = 2131100593;
  
  public static int ripple_material_light = 2131100594;
  
  public static int secondary_text_default_material_dark = 2131100603;
  
  public static int secondary_text_default_material_light = 2131100604;
  
  public static int secondary_text_disabled_material_dark = 2131100605;
  
  public static int secondary_text_disabled_material_light = 2131100606;
  
  /**
   * The value 2131100607 is three above secondary_text_disabled_material_light's 2131100606.
   * separator_color then follows at 2131100608.
   */
  public static int selected_other_broker_text_color = 2131100607;
  
  public static int separator_color = 2131100608;
  
  public static int signup_container_bg = 2131100610;
  
  public static int signup_text_color_bold = 2131100611;
  
  /**
   * This field holds 2131100619, eight above signup_text_color_bold's 2131100611.
   */
  public static int switch_thumb_disabled_material_dark = 2131100619;
  
  public static int switch_thumb_disabled_material_light = 2131100620;
  
  public static int switch_thumb_material_dark = 2131100621;
  
  public static int switch_thumb_material_light = 2131100622;
  
  public static int switch_thumb_normal_material_dark = 2131100623;
  
  public static int switch_thumb_normal_material_light = 2131100624;
  
  /**
   * The value 2131100629 is five above switch_thumb_normal_material_light's 2131100624.
   */
  public static int text_inactive_color = 2131100629;
  
  public static int tooltip_background_dark = 2131100633;
  
  public static int tooltip_background_light = 2131100634;
  
  /**
   * Writes to these non-final, non-volatile fields after class initialization are not guaranteed
   * visible to other threads without synchronization. The values set by the static initializer
   * itself are visible to every thread that reads the class, because class initialization
   * completes before any other thread can use the class.
   */
  public static int translucent = 2131100635;
  
  /**
   * The value 2131100662 is 27 above translucent's 2131100635.
   */
  public static int vector_tint_color = 2131100662;
  
  /**
   * This is the largest value in the class, 2131100663, which is 1015 above the smallest,
   * 2131099648. There are 16382984 values left below Integer.MAX_VALUE (2147483647), so adding
   * more than that to this value overflows int and wraps to a negative number.
   */
  public static int vector_tint_theme_color = 2131100663;
}
