/*
 * Maps SAF-T VAT codes onto numbered Altinn VAT return posts and sums VAT line amounts per post.
 * Each constant holds a post number, a chapter letter, a display name and the codes whose lines
 * feed it. The static getReportingAmount overloads scan a list of lines and add up turnover and
 * VAT, either for one post or for every post. getFromPostId looks a constant up by its post
 * number. A code may appear under several posts, so one line can count toward more than one post.
 */
package com.garrevex.olfi.modules.altinn2;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.momsposter_linjeObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SaftCodeToAltinnPostMapping {
    post_1_SumOmsetningUtenforMva(1, "A", "Utenfor", new String[] { "6" }),
    /**
     * Post 2 lists exactly the codes of posts 3 to 12, so its sums cover every line counted in
     * those posts; codes 91 and 92 of post 13 are not in it.
     */
    post_2_SumOmsetningInnenforMvaUttakOgInnfoersel(2, "A", "Samlet oms., uttak og innførsel", new String[] { "3", "5", "31", "32", "33", "51", "52", "81", "82", "83", "84", "85", "86", "87", "88", "89"}),
    post_3_InnlandOmsetningUttakHoeySats(3, "B", "Innenlands oms. sats 1", new String[] { "3" }),
    post_4_InnlandOmsetningUttakMiddelsSats(4, "B", "Innenlands oms. sats 2", new String[] { "31", "32" }),
    post_5_InnlandOmsetningUttakLavSats(5, "B", "Innenlands oms. sats 3", new String[] { "33" }),
    post_6_InnlandOmsetningUttakFritattMva(6, "B", "Innenlands oms. utenfor", new String[] { "5" }),
    post_7_InnlandOmsetningOmvendtAvgiftsplikt(7, "B", "Innenlands oms. omvendt", new String[] { "51" }),
    post_8_UtfoerselVareTjenesteFritattMva(8, "C", "Utførsel fritatt", new String[] { "52" }),
    post_9_InnfoerselVareHoeySats(9, "D", "Innførsel varer og beregnet sats 1", new String[] { "81", "82" }),
    post_10_InnfoerselVareMiddelsSats(10, "D", "Innførsel og beregnet sats 2 ", new String[] { "83", "84" }),
    post_11_InnfoerselVareFritattMva(11, "D", "Innførsel utenfor", new String[] { "85" }),
    post_12_KjoepUtlandTjenesteHoeySats(12, "E", "Omv. Tjenester utland og beregnet sats 1", new String[] { "86", "87", "88", "89" }),
    post_13_KjoepInnlandVareTjenesteHoeySats(13, "E", "Omv. Innenlands varer, tjenester og beregnet sats 1", new String[] { "91", "92" }),
    post_14_FradragInnlandInngaaendeHoeySats(14, "F", "Fradrag innenlands inng. sats 1", new String[] { "1", "91" }),
    post_15_FradragInnlandInngaaendeMiddelsSats(15, "F", "Fradrag innenlands. inng. sats 2", new String[] { "11", "12" }),
    post_16_FradragInnlandInngaaendeLavSats(16, "F", "Fradrag innenlands inng. sats 3", new String[] { "13", }),
    /**
     * Codes 81, 86 and 88 here, 83 in post 18 and 91 in post 14 also belong to earlier posts, so
     * those lines are counted once for each post that lists them.
     */
    post_17_FradragInnfoerselMvaHoeySats(17, "G", "Fradrag innførsel sats 1", new String[] { "14", "81", "86", "88" }),
    post_18_FradragInnfoerselMvaMiddelsSats(18, "G", "Fradrag innførsel sats 2", new String[] { "15", "83" })
    ;

    /**
     * Matching uses String equality against a line's GRLSATS_STD value, so a line coded "03" would
     * not match the entry "3".
     */
    private final List<String> saftCodes = new ArrayList<>();
    private final int vatPost;
    private final String chapter;
    private final String name;

    private static final String sqlTemplate = "SELECT sum(OMSETNING), sum(MVA) FROM `momsposter_linje` where MOMSPOSTERID = ? and GRLSATS_STD in ";

    SaftCodeToAltinnPostMapping(int vatPost, String chapter, String name, String... codes) {
        saftCodes.addAll(Arrays.asList(codes));
        this.vatPost = vatPost;
        this.chapter = chapter;
        this.name = name;
    }

    public int getVatPost() {
        return vatPost;
    }

    public String getChapter() {
        return chapter;
    }

    public String getName() {
        return name;
    }

    public List<String> getSaftCodes() {
        return saftCodes;
    }

    public static Map<SaftCodeToAltinnPostMapping, Pair<BigDecimal, BigDecimal>> getReportingAmount(
            momsposterObject momspost, List<momsposter_linjeObject> lines) {
        return getReportingAmount(momspost.getMomsposterid(), lines);
    }

    /**
     * Returns one entry for each of the 18 constants, each from a full scan of the lines, so a
     * post with no matching lines maps to a zero pair rather than being absent.
     */
    public static Map<SaftCodeToAltinnPostMapping, Pair<BigDecimal, BigDecimal>> getReportingAmount(
            int momspostId, List<momsposter_linjeObject> lines) {

        Map<SaftCodeToAltinnPostMapping, Pair<BigDecimal, BigDecimal>> mapping = new HashMap<>();

        for (SaftCodeToAltinnPostMapping s : SaftCodeToAltinnPostMapping.values()) {
            mapping.put(s, getReportingAmount(momspostId, lines, s));
        }

        return mapping;
    }

    /**
     * Adds up the turnover and VAT of every line whose code is in this constant's list, starting
     * from zero, so an empty list or no match gives (0, 0). For post 4, lines coded 31 with (100,
     * 25) and 32 with (200, 50) give (300, 75). A null amount on a matching line makes
     * BigDecimal.add throw.
     */
    public static Pair<BigDecimal, BigDecimal> getReportingAmount(int momspostId, List<momsposter_linjeObject> lines,
            SaftCodeToAltinnPostMapping code) {
        BigDecimal omsettning = BigDecimal.ZERO;
        BigDecimal mva = BigDecimal.ZERO;

        for (momsposter_linjeObject l : lines) {
            if (code.getSaftCodes().contains(l.getGrlsats_std())) {
                omsettning = omsettning.add(l.getOmsetning());
                mva = mva.add(l.getMva());
            }
        }

        return new Pair<>(omsettning, mva);
    }

    public static Pair<BigDecimal, BigDecimal> getReportingAmount(momsposterObject object,
            List<momsposter_linjeObject> lines,
            SaftCodeToAltinnPostMapping code) {
        return getReportingAmount(object.getMomsposterid(), lines, code);
    }

    /**
     * Parses the text and delegates to the int lookup. For text that is null, not a whole number
     * or outside int range, the exception is printed and null is returned.
     */
    public static SaftCodeToAltinnPostMapping getFromPostId(String postId) {
        try {
            return getFromPostId(Integer.parseInt(postId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Scans the constants in order for this post number, so any number outside 1 to 18, such as 0,
     * gives null.
     */
    public static SaftCodeToAltinnPostMapping getFromPostId(int postId) {
        for (SaftCodeToAltinnPostMapping value : SaftCodeToAltinnPostMapping.values()) {
            if (value.getVatPost() == postId) {
                return value;
            }
        }
        return null;
    }
}
