package com.garrevex.olfi.modules.imports.saft;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Normalizer;
import java.util.Locale;

public final class TextSanitizer {
    private TextSanitizer() {}

    // Mellomromvarianter som erstattes med vanlig mellomrom
    private static final String WEIRD_SPACES_REGEX =
        "[\\u00A0\\u1680\\u2000-\\u200A\\u202F\\u205F\\u3000\\u2800]";

    // Zero-width/BOM/“usynlige” kontrolltegn
    private static final String ZERO_WIDTH_REGEX =
        "[\\u200B-\\u200D\\uFEFF]";

    // Kontrolltegn (unntatt TAB/CR/LF)
    private static final String CONTROL_EXCEPT_WHITESPACE_REGEX =
        "[\\p{Cc}&&[^\\t\\n\\r]]";

    /**
     * Rens tekst: NFC + erstatt mellomromvarianter, fjern zero-width/BOM osv.
     * Kollaps flere mellomrom til ett og trim.
     */
    public static String sanitizeBasic(String in) {
        // Null and empty input come back unchanged, so a null value stays null rather than
        // becoming "".
        if (in == null || in.isEmpty()) return in;

        // 1) NFC-normalisering for stabil representasjon
        String s = Normalizer.normalize(in, Normalizer.Form.NFC);

        // 2) Erstatt varianter av mellomrom med vanlig space
        s = s.replaceAll(WEIRD_SPACES_REGEX, " ");

        // 3) Fjern zero-width/BOM og kontrolltegn
        s = s.replaceAll(ZERO_WIDTH_REGEX, "");
        // Tab, CR and LF are kept, so multi-line text keeps its line breaks; only runs of plain
        // spaces are collapsed below.
        s = s.replaceAll(CONTROL_EXCEPT_WHITESPACE_REGEX, ""); // beholder \t,\n,\r

        // 4) Kollaps og trim mellomrom
        s = s.replaceAll(" +", " ").trim();

        return s;
    }

    /**
     * Fjern tegn som ikke lar seg encode i målcharset (CharsetEncoder.canEncode).
     * Erstatter ikke non-encodable codepoints med mellomrom dersom de ikke er whitespace.
     */
    public static String stripNonEncodable(String in, Charset charset) {
        if (in == null || in.isEmpty()) return in;

        CharsetEncoder enc = charset.newEncoder();
        StringBuilder out = new StringBuilder(in.length());

        // The index advances by the code point's char count, so a surrogate pair is tested and
        // kept or dropped as one character.
        for (int i = 0, cp; i < in.length(); i += Character.charCount(cp)) {
            cp = in.codePointAt(i);

            // Lag en String av codepointen for encode-test
            String ch = new String(Character.toChars(cp));
            // A fresh encoder from the charset is used per call, since encoders are stateful and
            // not shared between threads.
            if (enc.canEncode(ch)) {
                out.append(ch);
            } else {
                // Hvis den ikke kan encodes: drop den, eller skift ut whitespace med vanlig space
                if (Character.isWhitespace(cp)) {
                    // Unencodable whitespace becomes a plain space so that words stay separated;
                    // other unencodable characters are dropped with no marker.
                    out.append(' ');
                }
                // ellers: hopp over
            }
        }

        // Kollaps ekstra mellomrom igjen
        return out.toString().replaceAll(" +", " ").trim();
    }

    /**
     * 1) sanitizeBasic
     * 2) stripNonEncodable mot db-charset
     */
    public static String sanitizeForDb(String in, Charset dbCharset) {
        // Viktig rekkefølge: først fjern/normaliser “usynlige” mellomrom/tegn…
        String step1 = sanitizeBasic(in);
        // …deretter strip til legal encoding i DB:
        return stripNonEncodable(step1, dbCharset);
    }

    /** Hent applikasjonens effektive MySQL-charset fra tilkoblingen. (utf8, utf8mb4, latin1) */
    public static Charset mysqlConnectionCharset(Connection conn) {
        try (Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery("SELECT @@character_set_connection")) {
            if (rs.next()) {
                String cs = rs.getString(1).toLowerCase(Locale.ROOT);
                // MySQL's utf8 and utf8mb4 both map to Java UTF-8, so characters outside the basic
                // plane still pass the encode test under utf8.
                if ("utf8".equals(cs) || "utf8mb4".equals(cs)) return StandardCharsets.UTF_8;
                if ("latin1".equals(cs)) return StandardCharsets.ISO_8859_1;
                // Other names are tried as Java charset names; an unknown name, an empty result or
                // any query failure falls back to UTF-8.
                try { return Charset.forName(cs); } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}
        // fallback:
        return StandardCharsets.UTF_8;
    }
}
