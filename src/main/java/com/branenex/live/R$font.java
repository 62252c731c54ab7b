/*
 * Maps eight font names to int constants that all begin with 0x7f08 and rise in declaration order,
 * and its private constructor prevents instances.
 */
package com.branenex.live;

public final class R$font {
  public static final int font_number_light = 0x7f080002;
  public static final int font_spax = 0x7f080003;
  public static final int futura_lt_book = 0x7f080009;
  public static final int futura_lt_light = 0x7f08000a;
  public static final int futura_lt_medium = 0x7f08000b;
  public static final int living_room_info = 0x7f080011;
  public static final int player_futura_num = 0x7f080018;
  public static final int spax = 0x7f08001a;

  private R$font() {
  }
}
