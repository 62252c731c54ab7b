/*
 * Maps each color resource name of the app to the integer ID that the Android resource system uses
 * to find that color at run time. Callers pass one of these fields to a Resources, Context or
 * ContextCompat lookup, which returns the actual color for the current configuration. The class
 * holds no mutable state and has no methods. Every field is a static final int with a constant
 * initializer, so reading one has no side effects and needs no order of calls. The IDs rise by one
 * per field in the order the names sort, so each value is unique within the table.
 */
package com.branenex.client;

/**
 * Acts purely as a namespace. Being final and having only a private constructor, it can be neither
 * subclassed nor instantiated, and all 649 fields are reached statically. The IDs run without a
 * gap from 0x7f050000 to 0x7f050288, so the last entry index, 0x288 or 648, is one less than the
 * count.
 */
public final class R$color {
  /**
   * Each value packs three parts. The top byte 0x7f marks a resource of the app's own package, the
   * next byte 0x05 is the resource type shared by every field here, and the low 16 bits are the
   * entry index, 0x0000 for this first entry. The int is an ID, not an ARGB color, so it must be
   * resolved, for example through ContextCompat.getColor(context, id), before it reaches a view or
   * paint method that expects a color value.
   */
  public static final int COLOR_333333 = 0x7f050000;

  /**
   * Index 1 follows from ordering by character code, with case counted. The uppercase 'C' (0x43)
   * of COLOR_333333 precedes 'G' (0x47), so every Grey_ name comes after it.
   */
  public static final int Grey_100 = 0x7f050001;

  public static final int Grey_200 = 0x7f050002;

  public static final int Grey_300 = 0x7f050003;

  public static final int Grey_400 = 0x7f050004;

  public static final int Grey_50 = 0x7f050005;

  /**
   * Grey_50 sits between Grey_400 and Grey_500 because names are compared character by character,
   * not by numeric value. '4' precedes '5', and Grey_50 is a prefix of Grey_500, so the shorter
   * name comes first and takes index 5.
   */
  public static final int Grey_500 = 0x7f050006;

  public static final int Grey_600 = 0x7f050007;

  public static final int Grey_700 = 0x7f050008;

  public static final int Grey_800 = 0x7f050009;

  public static final int Grey_900 = 0x7f05000a;

  /**
   * Underscore-led names begin at index 11 (0x0b), right after all eleven uppercase-led names: one
   * COLOR_ name and ten Grey_ names. This is because '_' (0x5F) sorts after every uppercase letter
   * (up to 0x5A) and before every lowercase one (from 0x61).
   */
  public static final int _xpopup_content_color = 0x7f05000b;

  public static final int _xpopup_dark_color = 0x7f05000c;

  public static final int _xpopup_light_color = 0x7f05000d;

  public static final int _xpopup_list_dark_divider = 0x7f05000e;

  public static final int _xpopup_list_divider = 0x7f05000f;

  public static final int _xpopup_title_color = 0x7f050010;

  public static final int _xpopup_white_color = 0x7f050011;

  /**
   * The first lowercase-led name lands on index 18 (0x12). Eleven uppercase-led and seven
   * underscore-led entries precede it, and 11 + 7 = 18.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f050012;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f050013;

  public static final int abc_btn_colored_borderless_text_material = 0x7f050014;

  public static final int abc_btn_colored_text_material = 0x7f050015;

  public static final int abc_color_highlight_material = 0x7f050016;

  public static final int abc_decor_view_status_guard = 0x7f050017;

  public static final int abc_decor_view_status_guard_light = 0x7f050018;

  public static final int abc_hint_foreground_material_dark = 0x7f050019;

  public static final int abc_hint_foreground_material_light = 0x7f05001a;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f05001b;

  public static final int abc_primary_text_disable_only_material_light = 0x7f05001c;

  public static final int abc_primary_text_material_dark = 0x7f05001d;

  public static final int abc_primary_text_material_light = 0x7f05001e;

  /**
   * The bare abc_search_url_text takes 0x1f, and its three longer variants follow at 0x20, 0x21
   * and 0x22. A name that is a strict prefix of another always sorts first, and the suffixes
   * _normal, _pressed and _selected then order by their own letters.
   */
  public static final int abc_search_url_text = 0x7f05001f;

  public static final int abc_search_url_text_normal = 0x7f050020;

  public static final int abc_search_url_text_pressed = 0x7f050021;

  public static final int abc_search_url_text_selected = 0x7f050022;

  public static final int abc_secondary_text_material_dark = 0x7f050023;

  public static final int abc_secondary_text_material_light = 0x7f050024;

  public static final int abc_tint_btn_checkable = 0x7f050025;

  public static final int abc_tint_default = 0x7f050026;

  public static final int abc_tint_edittext = 0x7f050027;

  public static final int abc_tint_seek_thumb = 0x7f050028;

  public static final int abc_tint_spinner = 0x7f050029;

  public static final int abc_tint_switch_track = 0x7f05002a;

  public static final int accent_material_dark = 0x7f05002b;

  public static final int accent_material_light = 0x7f05002c;

  /**
   * To map a logged ID back to its field, subtract 0x7f050000 to get the entry index. For
   * activity_bg, 0x7f05002d minus 0x7f050000 is 0x2d, so it is entry 45 counting from zero.
   */
  public static final int activity_bg = 0x7f05002d;

  public static final int androidx_core_ripple_material_light = 0x7f05002e;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f05002f;

  public static final int app = 0x7f050030;

  public static final int app_theme_color = 0x7f050031;

  /**
   * Every ID here is positive because the top byte 0x7f is below 0x80. No entry equals 0, which
   * the Android resource system treats as "no resource" (Resources.ID_NULL), so callers can use 0
   * to mean "no color chosen" without clashing with any field.
   */
  public static final int background = 0x7f050032;

  public static final int background_floating_material_dark = 0x7f050033;

  public static final int background_floating_material_light = 0x7f050034;

  public static final int background_material_dark = 0x7f050035;

  public static final int background_material_light = 0x7f050036;

  public static final int background_tab_pressed = 0x7f050037;

  /**
   * The hex-looking digits in this name are part of the name only. The value 0x7f050038 is an
   * entry index like any other, and the color it resolves to comes from the resource data, not
   * from this table.
   */
  public static final int bank_FF6C6C6C = 0x7f050038;

  public static final int bank_bg01 = 0x7f050039;

  public static final int bank_bg02 = 0x7f05003a;

  /**
   * base_333333 (0x7f05003d), COLOR_333333 (0x7f050000) and color_333333 (0x7f05008a) are three
   * separate entries. Comparing two IDs only tests whether they name the same entry. To learn
   * whether two entries give the same color, resolve both and compare the resulting ints.
   */
  public static final int base_000000 = 0x7f05003b;

  public static final int base_222230 = 0x7f05003c;

  public static final int base_333333 = 0x7f05003d;

  public static final int base_3FB838 = 0x7f05003e;

  public static final int base_697A9F = 0x7f05003f;

  public static final int base_B5B5B5 = 0x7f050040;

  public static final int base_DCDCDC = 0x7f050041;

  public static final int base_F0F0F0 = 0x7f050042;

  public static final int base_F2F2F2 = 0x7f050043;

  public static final int base_F5F5F5 = 0x7f050044;

  public static final int base_F8F8F8 = 0x7f050045;

  public static final int base_FFFFFF = 0x7f050046;

  public static final int bg_color = 0x7f050047;

  public static final int biz_audio_progress_bg = 0x7f050048;

  public static final int biz_audio_progress_first = 0x7f050049;

  public static final int biz_audio_progress_second = 0x7f05004a;

  /**
   * The black group orders as black 0x4b, black_25 0x4c, black_5 0x4d and black_50 0x4e. '2'
   * precedes '5', and black_5 is a prefix of black_50, so a field's position never implies a
   * numeric ranking of its suffix.
   */
  public static final int black = 0x7f05004b;

  public static final int black_25 = 0x7f05004c;

  public static final int black_5 = 0x7f05004d;

  public static final int black_50 = 0x7f05004e;

  public static final int black_a10_color = 0x7f05004f;

  public static final int black_overlay = 0x7f050050;

  public static final int bottom_container_bg = 0x7f050051;

  public static final int bright_foreground_disabled_material_dark = 0x7f050052;

  public static final int bright_foreground_disabled_material_light = 0x7f050053;

  public static final int bright_foreground_inverse_material_dark = 0x7f050054;

  public static final int bright_foreground_inverse_material_light = 0x7f050055;

  public static final int bright_foreground_material_dark = 0x7f050056;

  public static final int bright_foreground_material_light = 0x7f050057;

  public static final int buke_tv_color = 0x7f050058;

  public static final int button_material_dark = 0x7f050059;

  public static final int button_material_light = 0x7f05005a;

  public static final int button_primary_disabled = 0x7f05005b;

  public static final int button_primary_normal = 0x7f05005c;

  public static final int button_primary_pressed = 0x7f05005d;

  public static final int button_wechat_normal = 0x7f05005e;

  public static final int button_wechat_pressed = 0x7f05005f;

  public static final int cancle_tv_color = 0x7f050060;

  public static final int cardview_dark_background = 0x7f050061;

  public static final int cardview_light_background = 0x7f050062;

  public static final int cardview_shadow_end_color = 0x7f050063;

  public static final int cardview_shadow_start_color = 0x7f050064;

  public static final int cc = 0x7f050065;

  public static final int check_bg = 0x7f050066;

  public static final int checkbox_themeable_attribute_color = 0x7f050067;

  /**
   * camelCase names fall where character codes put them. The capitals in colorAccent, colorGray4,
   * colorPrimary, colorPrimaryDark, colorTintRed and colorWite ('A' < 'G' < 'P' < 'T' < 'W') give
   * 0x68 through 0x6d. All of these precede color_000000 at 0x6e because 'W' (0x57) is below '_'
   * (0x5F).
   */
  public static final int colorAccent = 0x7f050068;

  public static final int colorGray4 = 0x7f050069;

  public static final int colorPrimary = 0x7f05006a;

  public static final int colorPrimaryDark = 0x7f05006b;

  public static final int colorTintRed = 0x7f05006c;

  public static final int colorWite = 0x7f05006d;

  /**
   * Names beginning color_ fill the 167 indices from 0x6e (110) through 0x114 (276). Digit-led
   * suffixes come first, then uppercase-led ones from color_A13646 at 0xba, then lowercase-led
   * ones from color_a1000000 at 0xfb, matching '0'-'9' < 'A'-'Z' < 'a'-'z'.
   */
  public static final int color_000000 = 0x7f05006e;

  public static final int color_007AFF = 0x7f05006f;

  public static final int color_00CAFE = 0x7f050070;

  public static final int color_05001E = 0x7f050071;

  public static final int color_06FFFFFF = 0x7f050072;

  public static final int color_070707 = 0x7f050073;

  public static final int color_0E0E10 = 0x7f050074;

  public static final int color_0a0a0a = 0x7f050075;

  public static final int color_1677FE = 0x7f050076;

  public static final int color_1A000000 = 0x7f050077;

  public static final int color_1A191D = 0x7f050078;

  public static final int color_1AFFFFFF = 0x7f050079;

  public static final int color_1C1C1F = 0x7f05007a;

  public static final int color_1a1a1a = 0x7f05007b;

  public static final int color_1c1c1c = 0x7f05007c;

  public static final int color_20C46A = 0x7f05007d;

  public static final int color_212121 = 0x7f05007e;

  public static final int color_24ffffff = 0x7f05007f;

  public static final int color_252525 = 0x7f050080;

  public static final int color_252B48 = 0x7f050081;

  public static final int color_2759B8 = 0x7f050082;

  public static final int color_292929 = 0x7f050083;

  public static final int color_2e20c46a = 0x7f050084;

  public static final int color_313131 = 0x7f050085;

  /**
   * color_32000 sits after color_313131 and before color_322E4C. At the third suffix character,
   * '0' beats '2' (its next neighbour) and loses to nothing in 313131 once '2' > '1' is settled at
   * the second character.
   */
  public static final int color_32000 = 0x7f050086;

  public static final int color_322E4C = 0x7f050087;

  public static final int color_32fff = 0x7f050088;

  public static final int color_33000000 = 0x7f050089;

  public static final int color_333333 = 0x7f05008a;

  public static final int color_33FFFFFF = 0x7f05008b;

  public static final int color_35393E = 0x7f05008c;

  public static final int color_353D65 = 0x7f05008d;

  public static final int color_373650 = 0x7f05008e;

  public static final int color_3DFFFFFF = 0x7f05008f;

  public static final int color_424242 = 0x7f050090;

  public static final int color_444957 = 0x7f050091;

  public static final int color_45445E = 0x7f050092;

  public static final int color_46C4A8 = 0x7f050093;

  /**
   * The _l suffix makes a distinct entry, 0x94, one past color_46C4A8 at 0x93. The longer name
   * sorts immediately after its prefix, and resolving one says nothing about the other.
   */
  public static final int color_46C4A8_l = 0x7f050094;

  public static final int color_484E6C = 0x7f050095;

  public static final int color_48ffffff = 0x7f050096;

  public static final int color_49464D = 0x7f050097;

  public static final int color_4C4A61 = 0x7f050098;

  public static final int color_4D526A = 0x7f050099;

  public static final int color_575758 = 0x7f05009a;

  public static final int color_5A5F6E = 0x7f05009b;

  public static final int color_60FFFFFF = 0x7f05009c;

  public static final int color_61000000 = 0x7f05009d;

  public static final int color_64000000 = 0x7f05009e;

  public static final int color_6424262F = 0x7f05009f;

  public static final int color_6497CD = 0x7f0500a0;

  public static final int color_64FFFFFF = 0x7f0500a1;

  public static final int color_666666 = 0x7f0500a2;

  public static final int color_674B23 = 0x7f0500a3;

  public static final int color_674C24 = 0x7f0500a4;

  public static final int color_70FFFFFF = 0x7f0500a5;

  public static final int color_72C6AC = 0x7f0500a6;

  public static final int color_7876CF = 0x7f0500a7;

  public static final int color_787776 = 0x7f0500a8;

  public static final int color_7F333333 = 0x7f0500a9;

  public static final int color_80000000 = 0x7f0500aa;

  public static final int color_80333333 = 0x7f0500ab;

  public static final int color_80FF3F5C = 0x7f0500ac;

  public static final int color_80FFFFFF = 0x7f0500ad;

  public static final int color_900E0E10 = 0x7f0500ae;

  public static final int color_9396A4 = 0x7f0500af;

  public static final int color_96000000 = 0x7f0500b0;

  public static final int color_96333333 = 0x7f0500b1;

  public static final int color_96B1B4B9 = 0x7f0500b2;

  public static final int color_96FFFFFF = 0x7f0500b3;

  public static final int color_979797 = 0x7f0500b4;

  public static final int color_989898 = 0x7f0500b5;

  public static final int color_989DAB = 0x7f0500b6;

  public static final int color_999999 = 0x7f0500b7;

  public static final int color_9EA4B3 = 0x7f0500b8;

  public static final int color_9FF013 = 0x7f0500b9;

  public static final int color_A13646 = 0x7f0500ba;

  public static final int color_A1FFFFFF = 0x7f0500bb;

  public static final int color_A9ABAB = 0x7f0500bc;

  public static final int color_AECA1C = 0x7f0500bd;

  public static final int color_AFAFD3 = 0x7f0500be;

  public static final int color_B1DB10 = 0x7f0500bf;

  public static final int color_B2FFFFFF = 0x7f0500c0;

  public static final int color_B8B8B8 = 0x7f0500c1;

  public static final int color_BCBCBC = 0x7f0500c2;

  public static final int color_BFB267 = 0x7f0500c3;

  public static final int color_C5CBF0 = 0x7f0500c4;

  public static final int color_C69758 = 0x7f0500c5;

  public static final int color_CA7680 = 0x7f0500c6;

  public static final int color_CC0E0E10 = 0x7f0500c7;

  public static final int color_CC8F55 = 0x7f0500c8;

  public static final int color_CCCCCC = 0x7f0500c9;

  public static final int color_CCFFFFFF = 0x7f0500ca;

  public static final int color_CDCDCF = 0x7f0500cb;

  public static final int color_D1D7E7 = 0x7f0500cc;

  public static final int color_DCB87C = 0x7f0500cd;

  public static final int color_DDC70A = 0x7f0500ce;

  public static final int color_DDDDDD = 0x7f0500cf;

  public static final int color_E2B87D = 0x7f0500d0;

  public static final int color_E2E2E2 = 0x7f0500d1;

  public static final int color_E4C18B = 0x7f0500d2;

  public static final int color_E6000 = 0x7f0500d3;

  public static final int color_E80E0E10 = 0x7f0500d4;

  public static final int color_E8E8E9 = 0x7f0500d5;

  public static final int color_E9C294 = 0x7f0500d6;

  public static final int color_EBEBEB = 0x7f0500d7;

  public static final int color_EDEDED = 0x7f0500d8;

  public static final int color_EED4A4 = 0x7f0500d9;

  public static final int color_EEEEEE = 0x7f0500da;

  public static final int color_EFEFEF = 0x7f0500db;

  public static final int color_F0CF8D = 0x7f0500dc;

  public static final int color_F1CF8D = 0x7f0500dd;

  public static final int color_F218191A = 0x7f0500de;

  public static final int color_F3F3F3 = 0x7f0500df;

  public static final int color_F5D9A0 = 0x7f0500e0;

  public static final int color_F8B590 = 0x7f0500e1;

  public static final int color_F8F8F8 = 0x7f0500e2;

  public static final int color_FA7B89 = 0x7f0500e3;

  public static final int color_FAFAFA = 0x7f0500e4;

  public static final int color_FB3E5A = 0x7f0500e5;

  public static final int color_FCFCFC = 0x7f0500e6;

  public static final int color_FE316B = 0x7f0500e7;

  public static final int color_FE47A5 = 0x7f0500e8;

  public static final int color_FF1F1F1F = 0x7f0500e9;

  public static final int color_FF3F5C = 0x7f0500ea;

  public static final int color_FF4747 = 0x7f0500eb;

  public static final int color_FF658698 = 0x7f0500ec;

  public static final int color_FF66988B = 0x7f0500ed;

  public static final int color_FF726698 = 0x7f0500ee;

  public static final int color_FF726798 = 0x7f0500ef;

  public static final int color_FF986666 = 0x7f0500f0;

  public static final int color_FF98677F = 0x7f0500f1;

  public static final int color_FF9EA4B3 = 0x7f0500f2;

  public static final int color_FF9FAE = 0x7f0500f3;

  public static final int color_FFA921 = 0x7f0500f4;

  public static final int color_FFB794 = 0x7f0500f5;

  public static final int color_FFCCA3 = 0x7f0500f6;

  public static final int color_FFD406 = 0x7f0500f7;

  public static final int color_FFE0B578 = 0x7f0500f8;

  public static final int color_FFE4BE7E = 0x7f0500f9;

  /**
   * color_FFFFFF at 0xfa is the last uppercase-led color_ entry, and the next index starts the
   * lowercase ones. Resource and field names are case-sensitive, so color_ff000000 (0x10d) and any
   * uppercase name with the same letters would be separate entries.
   */
  public static final int color_FFFFFF = 0x7f0500fa;

  public static final int color_a1000000 = 0x7f0500fb;

  public static final int color_aaaaaa = 0x7f0500fc;

  public static final int color_b2b2b2 = 0x7f0500fd;

  public static final int color_b3000000 = 0x7f0500fe;

  public static final int color_b5FFFFFF = 0x7f0500ff;

  public static final int color_c8ffffff = 0x7f050100;

  public static final int color_c9c9c9 = 0x7f050101;

  public static final int color_d8d8d8 = 0x7f050102;

  public static final int color_e4ece9 = 0x7f050103;

  public static final int color_f0000 = 0x7f050104;

  public static final int color_f2f3f5 = 0x7f050105;

  public static final int color_f4f4f4 = 0x7f050106;

  public static final int color_f5f5f5 = 0x7f050107;

  public static final int color_f5f8fa = 0x7f050108;

  public static final int color_f6f6f6 = 0x7f050109;

  public static final int color_f8f8fa = 0x7f05010a;

  public static final int color_f93f14 = 0x7f05010b;

  public static final int color_f9f9f9 = 0x7f05010c;

  public static final int color_ff000000 = 0x7f05010d;

  public static final int color_ff121212 = 0x7f05010e;

  public static final int color_ffc6cf = 0x7f05010f;

  /**
   * The descriptive color_ names sort after all hex-style lowercase names because 'm' and 't' come
   * after 'f'. color_main_tab (0x110) precedes color_main_tab_default (0x111) by the prefix rule.
   */
  public static final int color_main_tab = 0x7f050110;

  public static final int color_main_tab_default = 0x7f050111;

  /**
   * color_text_01, _02 and _03 hold the consecutive IDs 0x112 through 0x114. text_color_02 further
   * down (0x270) is a different name and therefore a different entry.
   */
  public static final int color_text_01 = 0x7f050112;

  public static final int color_text_02 = 0x7f050113;

  public static final int color_text_03 = 0x7f050114;

  public static final int commit_buy_color = 0x7f050115;

  public static final int content = 0x7f050116;

  public static final int contents_text = 0x7f050117;

  public static final int coupon_bg = 0x7f050118;

  public static final int coupon_num = 0x7f050119;

  public static final int coupon_qipao_bg = 0x7f05011a;

  public static final int coupon_symbol = 0x7f05011b;

  public static final int coupon_tag = 0x7f05011c;

  public static final int coupon_time = 0x7f05011d;

  public static final int culture_title = 0x7f05011e;

  public static final int default_bg = 0x7f05011f;

  public static final int default_progress_background_color = 0x7f050120;

  public static final int default_progress_color = 0x7f050121;

  public static final int design_bottom_navigation_shadow_color = 0x7f050122;

  public static final int design_box_stroke_color = 0x7f050123;

  /**
   * The 13 design_dark_default_ entries (0x124 through 0x130) precede the 13 design_default_
   * entries (0x131 through 0x13d) because "da" sorts before "de". Each light and dark pair is
   * therefore exactly 13 indices apart, but only because both groups happen to hold the same
   * suffixes.
   */
  public static final int design_dark_default_color_background = 0x7f050124;

  public static final int design_dark_default_color_error = 0x7f050125;

  public static final int design_dark_default_color_on_background = 0x7f050126;

  public static final int design_dark_default_color_on_error = 0x7f050127;

  public static final int design_dark_default_color_on_primary = 0x7f050128;

  public static final int design_dark_default_color_on_secondary = 0x7f050129;

  public static final int design_dark_default_color_on_surface = 0x7f05012a;

  public static final int design_dark_default_color_primary = 0x7f05012b;

  public static final int design_dark_default_color_primary_dark = 0x7f05012c;

  public static final int design_dark_default_color_primary_variant = 0x7f05012d;

  public static final int design_dark_default_color_secondary = 0x7f05012e;

  public static final int design_dark_default_color_secondary_variant = 0x7f05012f;

  public static final int design_dark_default_color_surface = 0x7f050130;

  public static final int design_default_color_background = 0x7f050131;

  public static final int design_default_color_error = 0x7f050132;

  public static final int design_default_color_on_background = 0x7f050133;

  public static final int design_default_color_on_error = 0x7f050134;

  public static final int design_default_color_on_primary = 0x7f050135;

  public static final int design_default_color_on_secondary = 0x7f050136;

  public static final int design_default_color_on_surface = 0x7f050137;

  public static final int design_default_color_primary = 0x7f050138;

  public static final int design_default_color_primary_dark = 0x7f050139;

  public static final int design_default_color_primary_variant = 0x7f05013a;

  public static final int design_default_color_secondary = 0x7f05013b;

  public static final int design_default_color_secondary_variant = 0x7f05013c;

  public static final int design_default_color_surface = 0x7f05013d;

  public static final int design_error = 0x7f05013e;

  /**
   * end (0x13f), mid (0x140) and start (0x141) are ordered only by their letters. A field's
   * position in this table carries no meaning about how the color is used or drawn.
   */
  public static final int design_fab_shadow_end_color = 0x7f05013f;

  public static final int design_fab_shadow_mid_color = 0x7f050140;

  public static final int design_fab_shadow_start_color = 0x7f050141;

  public static final int design_fab_stroke_end_inner_color = 0x7f050142;

  public static final int design_fab_stroke_end_outer_color = 0x7f050143;

  public static final int design_fab_stroke_top_inner_color = 0x7f050144;

  public static final int design_fab_stroke_top_outer_color = 0x7f050145;

  public static final int design_icon_tint = 0x7f050146;

  public static final int design_snackbar_background_color = 0x7f050147;

  public static final int dialog_divider = 0x7f050148;

  public static final int dialog_register_add_wechat_color = 0x7f050149;

  public static final int dialog_register_gift_color = 0x7f05014a;

  public static final int dim_foreground_disabled_material_dark = 0x7f05014b;

  public static final int dim_foreground_disabled_material_light = 0x7f05014c;

  public static final int dim_foreground_material_dark = 0x7f05014d;

  public static final int dim_foreground_material_light = 0x7f05014e;

  public static final int dis_select = 0x7f05014f;

  public static final int dis_unselect = 0x7f050150;

  public static final int divider = 0x7f050151;

  public static final int divline = 0x7f050152;

  public static final int drop_down_itemunselected = 0x7f050153;

  public static final int drop_down_selected = 0x7f050154;

  public static final int drop_down_unselected = 0x7f050155;

  public static final int emui_color_gray_1 = 0x7f050156;

  public static final int emui_color_gray_10 = 0x7f050157;

  public static final int emui_color_gray_7 = 0x7f050158;

  public static final int encode_view = 0x7f050159;

  public static final int error_color_material_dark = 0x7f05015a;

  public static final int error_color_material_light = 0x7f05015b;

  public static final int filled_color = 0x7f05015c;

  public static final int foreground_material_dark = 0x7f05015d;

  public static final int foreground_material_light = 0x7f05015e;

  public static final int golden = 0x7f05015f;

  public static final int gray = 0x7f050160;

  public static final int grgray = 0x7f050161;

  public static final int half_trans = 0x7f050162;

  public static final int header = 0x7f050163;

  public static final int headview_border = 0x7f050164;

  /**
   * The five heart_rate_step entries occupy 0x165 through 0x169 in step order. Arithmetic such as
   * adding a step number to the first ID depends on that exact layout. Collecting the named fields
   * in an int array gives the same lookup without relying on neighbouring values.
   */
  public static final int heart_rate_step1 = 0x7f050165;

  public static final int heart_rate_step2 = 0x7f050166;

  public static final int heart_rate_step3 = 0x7f050167;

  public static final int heart_rate_step4 = 0x7f050168;

  public static final int heart_rate_step5 = 0x7f050169;

  public static final int help_button_view = 0x7f05016a;

  public static final int help_view = 0x7f05016b;

  public static final int highlighted_text_material_dark = 0x7f05016c;

  public static final int highlighted_text_material_light = 0x7f05016d;

  public static final int ic_back_press = 0x7f05016e;

  public static final int icon_green_bgcolor = 0x7f05016f;

  public static final int image_defult_color = 0x7f050170;

  public static final int indicator_color = 0x7f050171;

  /**
   * The inner_, mid_ and out_ triples each hold consecutive IDs: 0x172 to 0x174, 0x1b2 to 0x1b4,
   * and 0x1f0 to 0x1f2. They sit far apart because their prefixes sort far apart, so code that
   * pairs them must refer to each named field.
   */
  public static final int inner_circle_bg = 0x7f050172;

  public static final int inner_circle_start = 0x7f050173;

  public static final int inner_much_circle_end = 0x7f050174;

  public static final int input_stock = 0x7f050175;

  public static final int ip_camera_pre = 0x7f050176;

  public static final int ip_color_accent = 0x7f050177;

  public static final int ip_color_press = 0x7f050178;

  public static final int ip_color_primary = 0x7f050179;

  public static final int ip_color_primary_dark = 0x7f05017a;

  public static final int ip_color_primary_trans = 0x7f05017b;

  public static final int ip_text_primary_inverted = 0x7f05017c;

  public static final int ip_text_secondary_inverted = 0x7f05017d;

  public static final int liji_c_blue = 0x7f05017e;

  public static final int liji_material_blue_500 = 0x7f05017f;

  public static final int liji_material_blue_700 = 0x7f050180;

  public static final int liji_material_red_500 = 0x7f050181;

  public static final int liji_material_red_700 = 0x7f050182;

  public static final int listview_item_normal = 0x7f050183;

  public static final int listview_item_pressed = 0x7f050184;

  public static final int live_hot_default = 0x7f050185;

  public static final int live_hot_select = 0x7f050186;

  public static final int live_progress_ab = 0x7f050187;

  public static final int live_progress_current = 0x7f050188;

  public static final int live_progress_no = 0x7f050189;

  public static final int live_rank_bg = 0x7f05018a;

  public static final int live_rank_distance = 0x7f05018b;

  public static final int live_rank_total_count = 0x7f05018c;

  public static final int location_circle_bg = 0x7f05018d;

  public static final int mask_color = 0x7f05018e;

  public static final int material_blue_grey_800 = 0x7f05018f;

  public static final int material_blue_grey_900 = 0x7f050190;

  public static final int material_blue_grey_950 = 0x7f050191;

  public static final int material_cursor_color = 0x7f050192;

  public static final int material_deep_teal_200 = 0x7f050193;

  public static final int material_deep_teal_500 = 0x7f050194;

  /**
   * material_grey_50 (0x197) falls after material_grey_300 (0x196) and before material_grey_600
   * (0x198). The character-wise rule that placed Grey_50 applies here too.
   */
  public static final int material_grey_100 = 0x7f050195;

  public static final int material_grey_300 = 0x7f050196;

  public static final int material_grey_50 = 0x7f050197;

  public static final int material_grey_600 = 0x7f050198;

  public static final int material_grey_800 = 0x7f050199;

  public static final int material_grey_850 = 0x7f05019a;

  public static final int material_grey_900 = 0x7f05019b;

  public static final int material_on_background_disabled = 0x7f05019c;

  public static final int material_on_background_emphasis_high_type = 0x7f05019d;

  public static final int material_on_background_emphasis_medium = 0x7f05019e;

  public static final int material_on_primary_disabled = 0x7f05019f;

  public static final int material_on_primary_emphasis_high_type = 0x7f0501a0;

  public static final int material_on_primary_emphasis_medium = 0x7f0501a1;

  public static final int material_on_surface_disabled = 0x7f0501a2;

  public static final int material_on_surface_emphasis_high_type = 0x7f0501a3;

  public static final int material_on_surface_emphasis_medium = 0x7f0501a4;

  public static final int material_on_surface_stroke = 0x7f0501a5;

  public static final int material_slider_active_tick_marks_color = 0x7f0501a6;

  public static final int material_slider_active_track_color = 0x7f0501a7;

  public static final int material_slider_halo_color = 0x7f0501a8;

  public static final int material_slider_inactive_tick_marks_color = 0x7f0501a9;

  public static final int material_slider_inactive_track_color = 0x7f0501aa;

  public static final int material_slider_thumb_color = 0x7f0501ab;

  public static final int material_timepicker_button_background = 0x7f0501ac;

  public static final int material_timepicker_button_stroke = 0x7f0501ad;

  public static final int material_timepicker_clock_text_color = 0x7f0501ae;

  public static final int material_timepicker_clockface = 0x7f0501af;

  public static final int material_timepicker_modebutton_tint = 0x7f0501b0;

  public static final int member_btn_txt = 0x7f0501b1;

  public static final int mid_circle_bg = 0x7f0501b2;

  public static final int mid_circle_start = 0x7f0501b3;

  public static final int mid_much_circle_end = 0x7f0501b4;

  /**
   * The mtrl_ prefix spans 51 consecutive entries, 0x1b5 through 0x1e7. Adding a name that sorts
   * inside this range would place it among them, and every entry after that point would sit one
   * index higher than shown.
   */
  public static final int mtrl_btn_bg_color_selector = 0x7f0501b5;

  public static final int mtrl_btn_ripple_color = 0x7f0501b6;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0501b7;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0501b8;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0501b9;

  public static final int mtrl_btn_text_color_disabled = 0x7f0501ba;

  public static final int mtrl_btn_text_color_selector = 0x7f0501bb;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0501bc;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0501bd;

  public static final int mtrl_calendar_selected_range = 0x7f0501be;

  public static final int mtrl_card_view_foreground = 0x7f0501bf;

  public static final int mtrl_card_view_ripple = 0x7f0501c0;

  public static final int mtrl_chip_background_color = 0x7f0501c1;

  public static final int mtrl_chip_close_icon_tint = 0x7f0501c2;

  public static final int mtrl_chip_surface_color = 0x7f0501c3;

  public static final int mtrl_chip_text_color = 0x7f0501c4;

  public static final int mtrl_choice_chip_background_color = 0x7f0501c5;

  public static final int mtrl_choice_chip_ripple_color = 0x7f0501c6;

  public static final int mtrl_choice_chip_text_color = 0x7f0501c7;

  public static final int mtrl_error = 0x7f0501c8;

  public static final int mtrl_fab_bg_color_selector = 0x7f0501c9;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f0501ca;

  public static final int mtrl_fab_ripple_color = 0x7f0501cb;

  public static final int mtrl_filled_background_color = 0x7f0501cc;

  public static final int mtrl_filled_icon_tint = 0x7f0501cd;

  public static final int mtrl_filled_stroke_color = 0x7f0501ce;

  public static final int mtrl_indicator_text_color = 0x7f0501cf;

  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f0501d0;

  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f0501d1;

  public static final int mtrl_navigation_bar_item_tint = 0x7f0501d2;

  public static final int mtrl_navigation_bar_ripple_color = 0x7f0501d3;

  public static final int mtrl_navigation_item_background_color = 0x7f0501d4;

  public static final int mtrl_navigation_item_icon_tint = 0x7f0501d5;

  public static final int mtrl_navigation_item_text_color = 0x7f0501d6;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0501d7;

  public static final int mtrl_on_surface_ripple_color = 0x7f0501d8;

  public static final int mtrl_outlined_icon_tint = 0x7f0501d9;

  public static final int mtrl_outlined_stroke_color = 0x7f0501da;

  public static final int mtrl_popupmenu_overlay_color = 0x7f0501db;

  public static final int mtrl_scrim_color = 0x7f0501dc;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f0501dd;

  public static final int mtrl_tabs_icon_color_selector = 0x7f0501de;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0501df;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0501e0;

  public static final int mtrl_tabs_ripple_color = 0x7f0501e1;

  public static final int mtrl_text_btn_text_color_selector = 0x7f0501e2;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0501e3;

  public static final int mtrl_textinput_disabled_color = 0x7f0501e4;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0501e5;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0501e6;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0501e7;

  public static final int my_bg_color = 0x7f0501e8;

  public static final int my_result_indro = 0x7f0501e9;

  public static final int notification_action_color_filter = 0x7f0501ea;

  public static final int notification_icon_bg_color = 0x7f0501eb;

  public static final int notification_material_background_media_default_color = 0x7f0501ec;

  public static final int number_name = 0x7f0501ed;

  public static final int number_top = 0x7f0501ee;

  public static final int option_choice_unselect = 0x7f0501ef;

  public static final int out_circle_bg = 0x7f0501f0;

  public static final int out_circle_start = 0x7f0501f1;

  public static final int out_much_circle_end = 0x7f0501f2;

  public static final int pay_line_color = 0x7f0501f3;

  /**
   * Each field here is a Java compile-time constant, so javac copies its number into every class
   * that reads it, and the field can serve as a switch case label. A class compiled against
   * different values keeps the numbers it copied, so callers must be compiled together with this
   * table.
   */
  public static final int pay_price_color = 0x7f0501f4;

  public static final int pay_title_bg = 0x7f0501f5;

  /**
   * pickerview_bgColor_default (0x1f6) and pickerview_bgColor_overlay (0x1f7) come before
   * pickerview_bg_topbar (0x1f8). After "pickerview_bg", the uppercase 'C' (0x43) sorts below '_'
   * (0x5F).
   */
  public static final int pickerview_bgColor_default = 0x7f0501f6;

  public static final int pickerview_bgColor_overlay = 0x7f0501f7;

  public static final int pickerview_bg_topbar = 0x7f0501f8;

  public static final int pickerview_timebtn_nor = 0x7f0501f9;

  public static final int pickerview_timebtn_pre = 0x7f0501fa;

  public static final int pickerview_topbar_title = 0x7f0501fb;

  public static final int pickerview_wheelview_textcolor_center = 0x7f0501fc;

  public static final int pickerview_wheelview_textcolor_divider = 0x7f0501fd;

  public static final int pickerview_wheelview_textcolor_out = 0x7f0501fe;

  public static final int pns_action_bar_background = 0x7f0501ff;

  public static final int poor_headview_border = 0x7f050200;

  public static final int possible_result_points = 0x7f050201;

  public static final int primary_dark_material_dark = 0x7f050202;

  public static final int primary_dark_material_light = 0x7f050203;

  public static final int primary_material_dark = 0x7f050204;

  public static final int primary_material_light = 0x7f050205;

  /**
   * Because IDs are positions in this sorted table, a raw number saved outside the running
   * process, such as in preferences, a database or a file, stays tied to exactly this table.
   * Saving the resource name and looking it up again with Resources.getIdentifier ties stored data
   * to the name instead.
   */
  public static final int primary_text_default_material_dark = 0x7f050206;

  public static final int primary_text_default_material_light = 0x7f050207;

  public static final int primary_text_disabled_material_dark = 0x7f050208;

  public static final int primary_text_disabled_material_light = 0x7f050209;

  public static final int prizes = 0x7f05020a;

  public static final int prizes_word = 0x7f05020b;

  public static final int progressColor = 0x7f05020c;

  public static final int progress_end_color = 0x7f05020d;

  public static final int progress_start_color = 0x7f05020e;

  public static final int province_line_border = 0x7f05020f;

  public static final int radiobutton_themeable_attribute_color = 0x7f050210;

  public static final int rank_item_bg = 0x7f050211;

  public static final int rank_textcolor = 0x7f050212;

  public static final int rank_textmin = 0x7f050213;

  public static final int rank_time = 0x7f050214;

  public static final int red_bg = 0x7f050215;

  public static final int reset = 0x7f050216;

  public static final int result_image_border = 0x7f050217;

  public static final int result_minor_text = 0x7f050218;

  public static final int result_points = 0x7f050219;

  public static final int result_text = 0x7f05021a;

  public static final int result_view = 0x7f05021b;

  public static final int ripple_material_dark = 0x7f05021c;

  public static final int ripple_material_light = 0x7f05021d;

  public static final int sbc_header_text = 0x7f05021e;

  public static final int sbc_header_view = 0x7f05021f;

  public static final int sbc_layout_view = 0x7f050220;

  public static final int sbc_list_item = 0x7f050221;

  public static final int sbc_page_number_text = 0x7f050222;

  public static final int sbc_snippet_text = 0x7f050223;

  public static final int secondary_text_default_material_dark = 0x7f050224;

  public static final int secondary_text_default_material_light = 0x7f050225;

  public static final int secondary_text_disabled_material_dark = 0x7f050226;

  public static final int secondary_text_disabled_material_light = 0x7f050227;

  /**
   * Whether an entry is a single color or a color state list is decided by its resource data, not
   * by this table, and both kinds share type byte 0x05. ContextCompat.getColorStateList can
   * resolve either kind, while getColor yields a single color.
   */
  public static final int selector_212121_white_color = 0x7f050228;

  public static final int selector_8d86f4_white_color = 0x7f050229;

  public static final int selector_999999_white_color = 0x7f05022a;

  public static final int selector_item_right_darwer_adpter = 0x7f05022b;

  public static final int selector_text_color_tab = 0x7f05022c;

  public static final int share_bg = 0x7f05022d;

  public static final int share_text = 0x7f05022e;

  public static final int share_view = 0x7f05022f;

  public static final int simple_player_stream_name_normal = 0x7f050230;

  public static final int simple_player_stream_name_playing = 0x7f050231;

  public static final int sort_catagory = 0x7f050232;

  /**
   * The spax_ prefix spans 40 consecutive entries, 0x233 through 0x25a. spax_2_gray precedes
   * spax_2d3032 because after "spax_2", '_' (0x5F) sorts below 'd' (0x64).
   */
  public static final int spax_2_gray = 0x7f050233;

  public static final int spax_2d3032 = 0x7f050234;

  public static final int spax_818181 = 0x7f050235;

  public static final int spax_888888 = 0x7f050236;

  public static final int spax_8b8b8b = 0x7f050237;

  public static final int spax_black = 0x7f050238;

  public static final int spax_carbon_gray = 0x7f050239;

  public static final int spax_chaoyu_black = 0x7f05023a;

  public static final int spax_chaoyu_grey = 0x7f05023b;

  public static final int spax_chaoyu_little_grey = 0x7f05023c;

  public static final int spax_chaoyu_rule_grey = 0x7f05023d;

  public static final int spax_coach_name_black = 0x7f05023e;

  public static final int spax_deep_gray = 0x7f05023f;

  public static final int spax_gray = 0x7f050240;

  public static final int spax_light = 0x7f050241;

  public static final int spax_little_gray = 0x7f050242;

  public static final int spax_logo_red = 0x7f050243;

  public static final int spax_lv = 0x7f050244;

  public static final int spax_master_red = 0x7f050245;

  public static final int spax_new_black = 0x7f050246;

  public static final int spax_philips_connect_bg = 0x7f050247;

  public static final int spax_philips_deep = 0x7f050248;

  public static final int spax_philips_disconnect_bg = 0x7f050249;

  public static final int spax_philips_logo = 0x7f05024a;

  public static final int spax_philips_low = 0x7f05024b;

  public static final int spax_philips_muid = 0x7f05024c;

  public static final int spax_philips_scan_bg = 0x7f05024d;

  public static final int spax_philips_sport_top_end_color = 0x7f05024e;

  public static final int spax_philips_sport_top_front_color = 0x7f05024f;

  public static final int spax_philips_title = 0x7f050250;

  public static final int spax_progress_black = 0x7f050251;

  public static final int spax_progress_unselect = 0x7f050252;

  /**
   * spax_qing (0x253), spax_qing_40 (0x254) and spax_qing_50 (0x255) follow the prefix-first rule
   * and then the order of their digits.
   */
  public static final int spax_qing = 0x7f050253;

  public static final int spax_qing_40 = 0x7f050254;

  public static final int spax_qing_50 = 0x7f050255;

  public static final int spax_question_hint = 0x7f050256;

  public static final int spax_ruler_color = 0x7f050257;

  public static final int spax_runtines = 0x7f050258;

  public static final int spax_small_gray = 0x7f050259;

  public static final int spax_title = 0x7f05025a;

  public static final int split_line_bootom_color = 0x7f05025b;

  public static final int split_line_color = 0x7f05025c;

  public static final int sport_result_bg = 0x7f05025d;

  public static final int status_text = 0x7f05025e;

  public static final int status_view = 0x7f05025f;

  public static final int stpi_default_circle_color = 0x7f050260;

  public static final int stpi_default_line_color = 0x7f050261;

  public static final int stpi_default_primary_color = 0x7f050262;

  public static final int stpi_default_text_color = 0x7f050263;

  public static final int style_color = 0x7f050264;

  public static final int super_vod_vtt_bg = 0x7f050265;

  public static final int switch_thumb_disabled_material_dark = 0x7f050266;

  public static final int switch_thumb_disabled_material_light = 0x7f050267;

  public static final int switch_thumb_material_dark = 0x7f050268;

  public static final int switch_thumb_material_light = 0x7f050269;

  public static final int switch_thumb_normal_material_dark = 0x7f05026a;

  public static final int switch_thumb_normal_material_light = 0x7f05026b;

  public static final int tabs_click = 0x7f05026c;

  public static final int test_mtrl_calendar_day = 0x7f05026d;

  public static final int test_mtrl_calendar_day_selected = 0x7f05026e;

  public static final int text_assist = 0x7f05026f;

  /**
   * text_color_02 (0x270) and color_text_02 (0x113) share words but are separate names. Each
   * resolves only to its own resource data.
   */
  public static final int text_color_02 = 0x7f050270;

  public static final int text_important = 0x7f050271;

  public static final int text_primary = 0x7f050272;

  public static final int text_radio_color = 0x7f050273;

  public static final int text_secondary = 0x7f050274;

  /**
   * themeColor takes 0x275 and themeColorRed 0x276, because a name that is a strict prefix of
   * another sorts first.
   */
  public static final int themeColor = 0x7f050275;

  public static final int themeColorRed = 0x7f050276;

  public static final int tip_bg = 0x7f050277;

  public static final int title_cancel = 0x7f050278;

  public static final int title_sure = 0x7f050279;

  public static final int tooltip_background_dark = 0x7f05027a;

  public static final int tooltip_background_light = 0x7f05027b;

  /**
   * transparent (0x27c) and transparent_bg (0x27d) are distinct entries. Code must pick the field
   * whose resource it means, since the two IDs never compare equal.
   */
  public static final int transparent = 0x7f05027c;

  public static final int transparent_bg = 0x7f05027d;

  public static final int tv_right_color = 0x7f05027e;

  public static final int un_press_color = 0x7f05027f;

  public static final int viewfinder_frame = 0x7f050280;

  public static final int viewfinder_laser = 0x7f050281;

  public static final int viewfinder_mask = 0x7f050282;

  public static final int vod_player_text_color = 0x7f050283;

  /**
   * The white group orders as white 0x284, white_10 0x285, white_20 0x286, white_50 0x287 and
   * white_color 0x288. Digits sort before letters, so white_color is last and closes the table at
   * entry index 648.
   */
  public static final int white = 0x7f050284;

  public static final int white_10 = 0x7f050285;

  public static final int white_20 = 0x7f050286;

  public static final int white_50 = 0x7f050287;

  public static final int white_color = 0x7f050288;

  /**
   * Private so that no instance can ever be made. Since the class is also final, every use goes
   * through the static fields.
   */
  private R$color() {}
}
