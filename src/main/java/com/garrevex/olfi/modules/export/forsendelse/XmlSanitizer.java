/*
 * Cleans text for XML and transport use: sanitizeXmlText drops leading byte order marks and any
 * code point outside the XML 1.0 character ranges, and sanitizeTransportText also cuts a short
 * noisy prefix before the first JSON or XML start.
 */
package com.garrevex.olfi.modules.export.forsendelse;

public final class XmlSanitizer {

  private XmlSanitizer() {
  }

  public static String sanitizeXmlText(String value) {
    if (value == null || value.isEmpty()) {
      return value;
    }

    int offset = 0;

    while (offset < value.length() && value.charAt(offset) == 0xFEFF) {
      offset++;
    }

    StringBuilder builder = null;
    int index = offset;
    while (index < value.length()) {
      int codePoint = value.codePointAt(index);
      if (isValidXml10Character(codePoint)) {
        if (builder != null) {
          builder.appendCodePoint(codePoint);
        }
      } else if (builder == null) {
        builder = new StringBuilder(value.length() - offset);
        builder.append(value, offset, index);
      }
      index += Character.charCount(codePoint);
    }

    if (builder == null) {
      return offset == 0 ? value : value.substring(offset);
    }
    return builder.toString();
  }

  public static String sanitizeTransportText(String value) {
    String sanitized = sanitizeXmlText(value);
    if (sanitized == null || sanitized.isEmpty()) {
      return sanitized;
    }

    int structuredStart = findStructuredContentStart(sanitized);
    if (structuredStart > 0 && shouldTrimLeadingNoise(sanitized, structuredStart)) {
      return sanitized.substring(structuredStart);
    }

    return sanitized;
  }

  private static int findStructuredContentStart(String value) {
    // Takes the earliest of the markers, with absent ones mapped to Integer.MAX_VALUE by
    // indexOrMax; -1 means none was found.
    int firstIndex = indexOrMax(value.indexOf("{\""));
    firstIndex = Math.min(firstIndex, indexOrMax(value.indexOf("[{\"")));
    firstIndex = Math.min(firstIndex, indexOrMax(value.indexOf("<?xml")));
    firstIndex = Math.min(firstIndex, indexOrMax(value.indexOf('<')));
    return firstIndex == Integer.MAX_VALUE ? -1 : firstIndex;
  }

  private static int indexOrMax(int value) {
    return value < 0 ? Integer.MAX_VALUE : value;
  }

  // Only a short prefix of whitespace, control characters, markers and at most two letters/digits counts as noise.
  private static boolean shouldTrimLeadingNoise(String value, int structuredStart) {
    // A prefix longer than eight characters is kept. Example: in ok {"a":1} the start is 3 and the
    // prefix holds two letters and a space, so it is trimmed; in abc<x> the third letter makes it
    // return false.
    if (structuredStart <= 0 || structuredStart > 8) {
      return false;
    }

    int letterOrDigitCount = 0;
    for (int i = 0; i < structuredStart; i++) {
      char current = value.charAt(i);
      if (Character.isWhitespace(current)) {
        continue;
      }
      if (current == 0xFEFF || current == 0xFFFD || current == '?' || current == '{' || current == '(') {
        continue;
      }
      if (current < 32) {
        continue;
      }
      if (Character.isLetterOrDigit(current)) {
        letterOrDigitCount++;
        if (letterOrDigitCount <= 2) {
          continue;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Surrogate values D800 to DFFF, which codePointAt yields for unpaired surrogates, and FFFE and
   * FFFF fall outside these ranges and are dropped.
   */
  private static boolean isValidXml10Character(int codePoint) {
    return codePoint == 0x9
        || codePoint == 0xA
        || codePoint == 0xD
        || (codePoint >= 0x20 && codePoint <= 0xD7FF)
        || (codePoint >= 0xE000 && codePoint <= 0xFFFD)
        || (codePoint >= 0x10000 && codePoint <= 0x10FFFF);
  }
}
