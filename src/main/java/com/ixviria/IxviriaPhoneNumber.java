/*
 * Reduces a phone number to a plain string of digits. It skips a leading plus, whitespace,
 * parentheses, hyphens and dots, and rejects any other character with an IxviriaApiException. The
 * two-argument form runs the same check and adds the field path to the exception.
 */
package com.ixviria;

final class IxviriaPhoneNumber {
    private IxviriaPhoneNumber() {
    }

    /**
     * Wraps a failure with "Felt: " plus the path, so the error names the field it came from.
     */
    static String normalize(String rawPhoneNumber, String fieldPath) throws IxviriaApiException {
        try {
            return normalize(rawPhoneNumber);
        } catch (IxviriaApiException exception) {
            throw IxviriaApiException.withContext("Felt: " + fieldPath, exception);
        }
    }

    static String normalize(String rawPhoneNumber) throws IxviriaApiException {
        // Null or blank input means no number and gives null, not an exception.
        if (rawPhoneNumber == null || rawPhoneNumber.trim().isEmpty()) {
            return null;
        }
        StringBuilder normalized = new StringBuilder();
        for (int i = 0; i < rawPhoneNumber.length(); i++) {
            char character = rawPhoneNumber.charAt(i);
            if (character >= '0' && character <= '9') {
                normalized.append(character);
            } else if (character == '+' && normalized.length() == 0 || isWhitespace(character)
                    || character == '(' || character == ')' || character == '-' || character == '.') {
                // Because && binds tighter than ||, a '+' is skipped only before any digit. For
                // example "+47 (22) 12-34.56" gives "4722123456", while "47+22" throws.
                continue;
            } else {
                throw invalidNumber();
            }
        }
        // Input made only of separators, such as "+" or "()-", has no digits and is rejected.
        if (normalized.length() == 0) {
            throw invalidNumber();
        }
        return normalized.toString();
    }

    /**
     * Also checking isSpaceChar means non-breaking spaces are skipped, which
     * Character.isWhitespace alone does not do.
     */
    private static boolean isWhitespace(char character) {
        return Character.isWhitespace(character) || Character.isSpaceChar(character);
    }

    private static IxviriaApiException invalidNumber() {
        return new IxviriaApiException(
                "Telephone number cannot be normalized for Ixviria.",
                "Et telefon- eller mobilnummer har ugyldig format. Kontroller kunden, kontaktpersonen og de involverte selgerne. Bruk ett nummer per felt, med eventuell landskode, og start synkroniseringen igjen.");
    }
}
