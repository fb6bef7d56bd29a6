package com.garrevex.olfi.modules.regnskap.factoring;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A static lookup table from letter country codes to three-digit numeric codes, held as strings.
 * It is filled lazily by init and searched linearly by getLandkodeId.
 */
public class SGFinansCountryCodeModel {

    /**
     * Values are kept as String so the leading zeros survive. "004" would become 4 if it were
     * parsed to a number. The list is shared by every caller of init and is only ever appended to
     * here.
     */
    static final List<Map.Entry<String, String>> pairList = new ArrayList<Map.Entry<String, String>>();


    /**
     * Fills the shared list on the first call and returns the same list on every call after that.
     * Callers get the live list, so any entry they add or remove changes all later lookups. If the
     * list is ever emptied, the next call refills it.
     */
    public static List<Map.Entry<String, String>> init() {
        // Populate only once; repeated calls would otherwise keep appending duplicates
        if (!pairList.isEmpty()) {
            // This returns the already-filled list without checking its contents. A partly filled
            // or externally modified list is handed back as it is.
            return pairList;
        }
        // Entries are not sorted by key ("AF", "AL", "DZ", ...), so a lookup must scan the whole
        // list. A binary search would miss entries unless the list is sorted first.
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AF", "004"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AL", "008"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("DZ", "012"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AS", "016"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AD", "020"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AO", "024"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AI", "660"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AQ", "010"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AG", "028"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AR", "032"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AM", "051"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AW", "533"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AU", "036"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AT", "040"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AZ", "031"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BS", "044"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BH", "048"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BD", "050"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BB", "052"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BY", "112"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BE", "056"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BZ", "084"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BJ", "204"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BM", "060"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BT", "064"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BO", "068"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BA", "070"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BW", "072"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BV", "074"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BR", "076"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("IO", "086"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BN", "096"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BG", "100"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BF", "854"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("BI", "108"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KH", "116"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CM", "120"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CA", "124"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CV", "132"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KY", "136"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CF", "140"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TD", "148"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CL", "152"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CN", "156"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CX", "162"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CC", "166"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CO", "170"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KM", "174"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CG", "178"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CD", "180"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CK", "184"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CR", "188"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CI", "384"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("HR", "191"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CU", "192"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CY", "196"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CZ", "203"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("DK", "208"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("DJ", "262"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("DM", "212"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("DO", "214"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TP", "626"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("EC", "218"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("EG", "818"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SV", "222"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GQ", "226"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ER", "002"));
        // This is the only three-letter key. It shares "002" with "ER", so both "ER" and "ERI"
        // return the same value.
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ERI", "002"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("EE", "233"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ET", "231"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("FK", "238"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("FO", "234"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("FJ", "242"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("FI", "246"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("FR", "250"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("FX", "249"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GF", "254"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PF", "258"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TF", "260"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GA", "266"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GM", "270"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GE", "268"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("DE", "276"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GH", "288"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GI", "292"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GR", "300"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GL", "304"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GD", "308"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GP", "312"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GU", "316"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GT", "320"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GN", "324"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GW", "624"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GY", "328"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("HT", "332"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("HM", "334"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("VA", "336"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("HN", "340"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("HK", "344"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("HU", "348"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("IS", "352"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("IN", "356"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ID", "360"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("IR", "364"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("IQ", "368"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("IE", "372"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("IL", "376"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("IT", "380"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("JM", "388"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("JP", "392"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("JO", "400"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KZ", "398"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KE", "404"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KI", "296"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KP", "408"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KR", "410"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KW", "414"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KG", "417"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LA", "418"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LV", "428"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LB", "422"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LS", "426"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LR", "430"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LY", "434"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LI", "438"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LT", "440"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LU", "442"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MO", "446"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MK", "807"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MG", "450"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MW", "454"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MY", "458"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MV", "462"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ML", "466"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MT", "470"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MH", "584"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MQ", "474"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MR", "478"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MU", "480"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("YT", "175"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MX", "484"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("FM", "583"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MD", "498"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MC", "492"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MN", "496"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MS", "500"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MA", "504"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MZ", "508"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MM", "104"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NA", "516"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NR", "520"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NP", "524"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NL", "528"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AN", "530"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NC", "540"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NZ", "554"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NI", "558"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NE", "562"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NG", "566"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NU", "570"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NF", "574"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("MP", "580"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("NO", "578"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("OM", "512"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PK", "586"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PW", "585"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PA", "591"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PG", "598"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PY", "600"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PE", "604"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PH", "608"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PN", "612"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PL", "616"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PT", "620"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PR", "630"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("QA", "634"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("RE", "638"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("RO", "642"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("RU", "643"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("RW", "646"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("KN", "659"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LC", "662"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("VC", "670"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("WS", "882"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SM", "674"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ST", "678"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SA", "682"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SN", "686"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("RS", "891"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SC", "690"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SL", "694"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SG", "702"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SK", "703"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SI", "705"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SB", "090"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SO", "706"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ZA", "710"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GS", "239"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ES", "724"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("LK", "144"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SH", "654"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("PM", "666"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SD", "736"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SR", "740"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SJ", "744"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SZ", "748"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SE", "752"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("CH", "756"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("SY", "760"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TW", "158"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TJ", "762"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TZ", "834"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TH", "764"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TG", "768"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TK", "772"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TO", "776"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TT", "780"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TN", "788"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TR", "792"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TM", "795"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TC", "796"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("TV", "798"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("UG", "800"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("UA", "804"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("AE", "784"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("GB", "826"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("US", "840"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("UM", "581"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("UY", "858"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("UZ", "860"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("VU", "548"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("VE", "862"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("VN", "704"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("VG", "092"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("VI", "850"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("WF", "876"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("EH", "732"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("YE", "887"));
        // "YU" and "RS" both map to "891". Lookups by key are unaffected, but a reverse lookup
        // from "891" would hit "RS" first.
        pairList.add(new AbstractMap.SimpleEntry<String, String>("YU", "891"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ZM", "894"));
        pairList.add(new AbstractMap.SimpleEntry<String, String>("ZW", "716"));

        // The same list object is returned on the first call and on every later call.
        return pairList;
    }



    /**
     * Returns the numeric code paired with a country code, such as "DK" giving "208". Codes that
     * are not in the table, including null, return "578", which is also the value stored for "NO".
     * A result of "578" therefore cannot tell Norway apart from an unknown input.
     */
    public static String getLandkodeId(String landkode) {

        // This local shadows the field but refers to the same list, because init returns pairList
        // itself rather than a copy.
        List<Map.Entry<String, String>> pairList = init();
        // The scan stops at the first equal key. If a key were added twice, only the earlier entry
        // would ever be returned.
        for (Map.Entry<String, String> conty: pairList) {
            // The match is exact and case-sensitive, so "dk" or " DK" finds nothing and ends in
            // the "578" fallback. A null landkode also reaches the fallback without an exception,
            // because equals is called on the non-null table key.
            if (conty.getKey().equals(landkode)) {
                // This prints one line to standard output on every successful lookup, e.g.
                // "DK-LANDKODEID : 208". Misses print nothing.
                System.out.println(landkode + "-LANDKODEID : " + conty.getValue());
                return conty.getValue();
            }
        }
        // Unknown codes fall back to Norway's numeric code
        return "578";
    }


    public static void main(String[] args) {

        // The result is discarded, so only the printed line "DK-LANDKODEID : 208" shows the
        // outcome.
        getLandkodeId("DK");


    }


}
