package com.garrevex.olfi.modules.woocommerce;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class Latin1NorwegianSafe {
    private Latin1NorwegianSafe() {}

    // Diakritikk å fjerne, men IKKE ring-over (U+030A)
    private static final Pattern COMBINING_MARKS_EXCEPT_RING =
            Pattern.compile("[\\p{M}&&[^\\u030A]]");

    // “Mojibake”-indikatorer (typiske når UTF-8 er tolket som Latin-1/Windows-1252)
    private static final Pattern MOJIBAKE =
            Pattern.compile("(Ã.|Â.|Ä.|Å.)");

    // Utvidet erstattningsmap
    private static final Map<Integer, String> REPL = new HashMap<>();
    static {
        REPL.put((int) '\u0141', "L");  REPL.put((int) '\u0142', "l");
        REPL.put((int) '\u0110', "D");  REPL.put((int) '\u0111', "d");
        REPL.put((int) 'ß', "ss");
        REPL.put((int) '‘', "'");   REPL.put((int) '’', "'");
        REPL.put((int) '“', "\"");  REPL.put((int) '”', "\"");
        REPL.put((int) '–', "-");   REPL.put((int) '—', "-");
        // NBSP is itself Latin-1 (0xA0) but is mapped to a plain space anyway.
        REPL.put((int) '\u00A0', " "); // NBSP
        
    }

    /** Standard: behold ÆØÅ/æøå, fjern diakritikk, akseptér kun '?' som fallback. */
    public static String sanitizeKeepNorwegian(String input) {
        return sanitizeKeepNorwegian(input, /*attemptMojibakeRepair=*/false);
    }

    /**
     * @param attemptMojibakeRepair hvis true, forsøk å fikse mojibake (UTF-8→Latin-1)
     */
    public static String sanitizeKeepNorwegian(String input, boolean attemptMojibakeRepair) {
        if (input == null) return null;
        // Empty input returns the same instance without normalisation.
        if (input.isEmpty()) return input;

        String s = input;

        // 0) Valgfri: “reparér” mojibake hvis det ser ut til å stå feil
		if (attemptMojibakeRepair) {
			s = repairMojibakeIfLikely(s);
		}

        // 1) Kanonisk dekomponering (NFD) for å skille ut diakritikk
        String nfd = Normalizer.normalize(s, Normalizer.Form.NFD);

        // 2) Fjern diakritikk unntatt ring-over (så å/Å beholdes)
        String stripped = COMBINING_MARKS_EXCEPT_RING.matcher(nfd).replaceAll("");

        // 3) Komponer tilbake til NFC
        s = Normalizer.normalize(stripped, Normalizer.Form.NFC);

        // 4) Erstatninger (bokstaver, typografi, NBSP)
        s = applyReplacements(s);

        // 5) Tving alt til Latin-1: alt > 0xFF blir '?'
        s = forceLatin1(s, '?');

        return s;
    }

    private static String applyReplacements(String s) {
        StringBuilder out = new StringBuilder(s.length());
        s.codePoints().forEach(cp -> {
            String r = REPL.get(cp);
            if (r != null) out.append(r);
            else out.appendCodePoint(cp);
        });
        return out.toString();
    }

    private static String forceLatin1(String s, char replacement) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            if (cp >= 0 && cp <= 0xFF) {
                out.append((char) cp);
            } else {
                out.append(replacement);
            }
        }
        return out.toString();
    }

    // --------- Mojibake-repair (valgfri) ---------

    private static String repairMojibakeIfLikely(String s) {
        // Cheap pre-check: only text containing one of these lead characters followed by anything
        // is re-decoded; all other input is returned unchanged.
        if (!MOJIBAKE.matcher(s).find()) return s;
        // Kandidatreparasjon: behandle nåværende String som bytes i ISO-8859-1 og dekod som UTF-8
        String repaired = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        // Keeps the re-decoded text only if it scores strictly lower; a tie keeps the input, and
        // invalid UTF-8 yields U+FFFD which costs 5 each, so a failed repair loses.
        return mojibakeScore(repaired) < mojibakeScore(s) ? repaired : s;
    }

    private static int mojibakeScore(String s) {
        int score = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each suspicious lead character costs 3; a real Norwegian Å also counts, so genuine
            // text can score the same as its repair.
            if (c == 'Ã' || c == 'Â' || c == 'Ä' || c == 'Å') score += 3;
            if (c == '\uFFFD') score += 5; // replacement char = dårlig
        }
        return score;
    }

    // --------- Debug: vis eksakte kodepunkter ---------
    public static String dumpCodepoints(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length();) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            // One line per code point, e.g. "å" gives "U+00E5 'å'".
            sb.append(String.format("U+%04X '%s'%n", cp, new String(Character.toChars(cp))));
        }
        return sb.toString();
    }
}
