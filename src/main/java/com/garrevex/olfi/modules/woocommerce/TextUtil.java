package com.garrevex.olfi.modules.woocommerce;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class TextUtil {

	private static final Pattern COMBINING_MARKS_EXCEPT_RING =
            Pattern.compile("[\\p{M}&&[^\\u030A]]");

	public static String normalizeKeepNorwegian(String input) {
        // Same result as toLatin1Closest; ring above is kept, other diacritics dropped.
        return toLatin1Closest(input);
    }
	
	public static void main2(String[] args) throws IOException
	{
		String navn = "Kari Nor? Berg \u00f8\u00e6\u00e5";
	    dump(navn);
	    
	    String normalized = Normalizer.normalize(navn, Normalizer.Form.NFD);
	    // Strips all marks including the ring, so å becomes a here, for comparison with the
	    // Norwegian-preserving result.
	    String replaceAll = normalized.replaceAll("\\p{M}", "");
	    System.err.println(navn+" --> "+replaceAll);
	    String normalizeToAscii = normalizeKeepNorwegian(navn);
	    System.err.println(navn+" --> "+normalizeToAscii);
	}
	
    public static void main(String[] args) {
        // Eksempeltekst med æ: LATIN SMALL LETTER AE, ø: LATIN SMALL LETTER O WITH STROKE, å: LATIN SMALL LETTER A WITH RING
        String raw = "MA?Nor?d\u00df\u00df\u00d8\u00c6\u00c5\u00f8\u00e6\u00e5 Any\u00d8\u00c6\u00c5\u00f8\u00e6\u00e5???";
        dump(raw);

        String latin1 = toLatin1Closest(raw);
        System.out.println(latin1);
    }

    static void dump(String s) {
        // Printed because console output of the non-ASCII text depends on the platform default
        // charset.
        System.out.println("Default charset: " + java.nio.charset.Charset.defaultCharset());
        System.out.println("Raw: " + s);
        s.codePoints().forEach(cp -> System.out.printf("U+%04X ", cp));
        System.out.println();
    }

    // --- saneringsverktøy ---

    // Latin-1 encoder for å sjekke «kan tegnet representeres i ISO-8859-1»
    private static final CharsetEncoder LATIN1 =
            Charset.forName("ISO-8859-1").newEncoder();

    // Vanlige bokstaver / symboler utenfor Latin-1 (utvid ved behov)
    private static final Map<Integer, String> MAP = new HashMap<>();
    static {
    	
    	MAP.put((int) '\u0141', "L");
    	MAP.put((int) '\u0142', "l");
    	
    	MAP.put((int) '\u0110', "D");
    	MAP.put((int) '\u0111', "d");
    	
        // Norske bokstaver → bevares som Latin-1
        MAP.put(0x00D8, "Ø"); // Ø
        MAP.put(0x00F8, "ø"); // ø
        MAP.put(0x00C6, "Æ"); // Æ
        MAP.put(0x00E6, "æ"); // æ
        MAP.put(0x00C5, "Å"); // Å
        MAP.put(0x00E5, "å"); // å

        // Andre typiske latinske ligaturer/ekstra
        MAP.put(0x00DE, "Th"); // Þ
        MAP.put(0x00FE, "th"); // þ
        MAP.put(0x00D0, "D");   // Ð
        MAP.put(0x00F0, "d");   // ð
        MAP.put(0x0152, "OE"); // Œ
        MAP.put(0x0153, "oe"); // œ

        // Typografi vi ofte vil «lese som ASCII»
        MAP.put(0x2013, "-");   // en dash –
        MAP.put(0x2014, "-");   // em dash —
        MAP.put(0x2018, "'");   // ‘
        MAP.put(0x2019, "'");   // ’
        MAP.put(0x201C, "\"");  // “
        MAP.put(0x201D, "\"");  // ”
        MAP.put(0x2026, "...");
    }

    /**
     * Gjør strengen «lagringsvenlig» i Latin-1 (ISO-8859-1) med minst mulig dataskade.
     * Strategi:
     *  1) Normaliser til NFD slik at diakritikk blir egne kombineringstegn.
     *  2) Fjern kombineringstegn (Mn/Me/Mc) unntatt U+030A.
     *  3) For hvert øvrige kodepunkt:
     *      - Hvis Latin-1 kan representere det direkte → behold.
     *      - Ellers; bruk MAP-fallback (ASCII/minste tap).
     *      - Ellers; forsøk små eller store bokstaver.
     *      - Ellers; erstatt med '?'.
     *  4) Komponer tilbake til NFC.
     */
    public static synchronized String toLatin1Closest(String input) {
        // Unlike the other sanitiser, empty input is normalised and returned as a new empty string
        // rather than short-circuited.
        if (input == null) return null;

        // 1) Del opp diakritikk som egne kombineringstegn
        String norm = Normalizer.normalize(input, Normalizer.Form.NFD);

        StringBuilder out = new StringBuilder(norm.length());
        for (int i = 0; i < norm.length();) {
            int cp = norm.codePointAt(i);
            i += Character.charCount(cp);

            // Behold U+030A (COMBINING RING ABOVE) for korrekt laging av å/Å
            if (cp == 0x030A) {
                // Cast is valid because U+030A is in the BMP; the lone mark is recombined by the
                // final NFC, e.g. "a"+U+030A → å.
                out.append((char) cp);
                continue;
            }

            // Dropp andre løse kombineringstegn (Mn/Me/Mc) – intensjonen fra NFD spleis
            int type = Character.getType(cp);
            // NFD has already split accents off their base letters, so dropping marks here turns é
            // into e while the base letter continues through the loop.
            if (type == Character.NON_SPACING_MARK
             || type == Character.ENCLOSING_MARK
             || type == Character.COMBINING_SPACING_MARK) {
                // dropp - løs diakritikk fra NFD
                continue;
            }

            // Hvis koden er Latin-1: behold
            String ch = new String(Character.toChars(cp));
            // Code points up to U+00FF are kept as they are; this includes ß and Ø/Æ/Å, so those
            // entries in MAP are never reached.
            if (LATIN1.canEncode(ch)) {
                out.append(ch);
                continue;
            }

            // Vanskelig tegn: sjekk MAP (samme store/små tegnkandidater også kan finnes her)
            String mapped = MAP.get(cp);
            if (mapped != null) {
                out.append(latin1Fallback(mapped));
                continue;
            }

            // Prøv små eller store bokstaver
            int lower = Character.toLowerCase(cp);
            String lowerStr = new String(Character.toChars(lower));
            if (LATIN1.canEncode(lowerStr)) {
                out.append(lowerStr);
                continue;
            }
            // Tried only after lower case failed.
            int upper = Character.toUpperCase(cp);
            String upperStr = new String(Character.toChars(upper));
            if (LATIN1.canEncode(upperStr)) {
                out.append(upperStr);
                continue;
            }

            // Siste utvei: '?'
            out.append('?');
        }

        // Komponer riktig igjen til NFC (A + U+030A → Å osv.)
        return Normalizer.normalize(out.toString(), Normalizer.Form.NFC);
    }

    private static String latin1Fallback(String s) {
        // Hvis MAP-treff gir flere tegn, last dem ned til Latin-1 også
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length();) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            // Behold Latin-1-tegn (kan inneholde Æ/æ osv.)
            String ch = new String(Character.toChars(cp));
            // Replacement strings are checked again so a non-Latin-1 entry in MAP still comes out
            // as '?'.
            out.append(LATIN1.canEncode(ch) ? ch : Character.valueOf('?'));
        }
        return Normalizer.normalize(out.toString(), Normalizer.Form.NFC);
    }
}
