package app.options;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An interface for uniquely identifying an object.
 *
 * <p>Implementations <em>must</em> correctly implement {@link #equals(Object)} and {@link
 * #hashCode()}.
 */
public interface Key2 {
  /**
   * One shared charset, so every implementation turns strings into the same digest bytes.
   */
  Charset CHARSET = Charset.forName("UTF-8");

  /**
   * Adds all uniquely identifying information to the given digest.
   */
  void updateDigest(@NonNull MessageDigest messageDigest);

  /**
   * Redeclared so implementers must supply equality that matches the identity written by
   * updateDigest.
   */
  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
