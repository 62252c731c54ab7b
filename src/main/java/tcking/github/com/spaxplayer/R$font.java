/*
 * Maps font resource names to int constants that share the 0x7f08 prefix and ascend with the
 * sorted names; the private constructor blocks instances.
 */
package tcking.github.com.spaxplayer;

public final class R$font {
  public static final int font_number_light = 0x7f080002;

  public static final int font_spax = 0x7f080003;

  public static final int futura_lt_book = 0x7f080009;

  public static final int futura_lt_light = 0x7f08000a;

  public static final int futura_lt_medium = 0x7f08000b;

  public static final int spax = 0x7f08001a;

  private R$font() {}
}
