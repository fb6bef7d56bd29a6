package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Builds and reads the precut lines of an order: type 52 holds the cut list as text, type 54 is an
 * aggregated or split variant, type 70 marks the generated child lines and type 45 marks the
 * parent price line.
 */
public class PrecutUtil {

    /**
     * Collects every "count x length" entry found in the 52 and 54 lines of the group
     * mainLineStrukturid. Any exception is printed and the list built so far is returned, so a bad
     * line can make the result come back short.
     */
    public static List<PrecutObject> getPrecutLineList(OrdreDAO d, int mainLineStrukturid) {
        List<PrecutObject> precutLineList = new ArrayList<PrecutObject>();
        try {

            //declare pre-calculation info line
            boolean isPrecut52defined = false;

            //perform prerequisit on the ordre
            List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();

            //check the whole group for a precut line, 52 (or deprecated 50), before parsing
            for (linjeObject object : linjer) {
                if (object.getGruppeid() == mainLineStrukturid && (object.getBehandling() == 52 || object.getBehandling() == 50)) {
                    isPrecut52defined = true;
                }
            }

            for (linjeObject object : linjer) {

                //only look at lines that belong to the supplied main line structure id
                if (object.getGruppeid() == mainLineStrukturid ) {
                    
                    //hadle depricated type
                    if(object.getBehandling() == 50){
                        // This mutates the order line itself, so a type 50 line stays 52 after the
                        // call.
                        object.setBehandling(52);
                    }

                    if (object.getBehandling() == 52) {

                        //build up the precut objects
                        String varenavn = object.getVarenavn();
                        // A 52 line holds entries split by commas, for example "2 x 0.80,3 x
                        // 1.20", which gives two entries.
                        String[] precutInfoList = varenavn.trim().split(",");

                        for (String currentInfo : precutInfoList) {
                            precutLineList.add(getPrecutData(currentInfo));
                        }

                        //this is the precutline
                        isPrecut52defined = true;
                    }

                    if(object.getBehandling() == 54){

                        // The flag covers every 52 line of the group, wherever it sits, so a 54
                        // line is only parsed when the group has no 52 line.
                        if(!isPrecut52defined){
                            //this may be a precut line, 52, that was split before and has to be aggregated
                            //format(54): <text> (antall x lengde ; antall x lengde)
                            String varenavn = object.getVarenavn();

                            // Parsing starts just after the last "(". If there is none, or it sits
                            // at index 0, parsing starts at 0.
                            int idxStart = (varenavn.lastIndexOf("(") > 0 ? varenavn.lastIndexOf("(") + 1 : 0);
                            int idxFinish = (varenavn.lastIndexOf(")") > 0 ? varenavn.lastIndexOf(")") : 0);

                            // If there is no ")", the text ends at the last ";". This drops
                            // whatever follows that ";".
                            if (idxFinish == 0) {
                                idxFinish = (varenavn.lastIndexOf(";") > 0 ? varenavn.lastIndexOf(";") : 0);
                            }

                            // A text with neither ")" nor ";" past index 0 adds nothing.
                            if (idxFinish > 0) {
                                // For "Lekt (2x0.80 ; 3x1.20)" this yields "2x0.80" and "3x1.20".
                                String[] precutInfoList = (varenavn.substring(idxStart, idxFinish)).trim().split(";");
                                for (String currentInfo : precutInfoList) {
                                    precutLineList.add(getPrecutData(currentInfo));
                                }
                            }
                        }

                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return precutLineList;

    }

    /**
     * Writes one hidden type 70 child line for each row under the group, plus visible type 52 text
     * lines that summarise the rows. It then turns l into the type 45 parent line whose quantity
     * is the sum of the child quantities. With clear set, the earlier non-99 lines of the group
     * are removed first.
     */
    public static void generatePrecutOrderLines(List<PrecutObject> rows, OrdreDAO d, linjeObject l, boolean clear, boolean isAddMainLine) throws IllegalAccessException, InvocationTargetException {


            //first, get the basis unit, it must be equal in the whole process.
            String enhet = vareUtil.getBasisUnit(l.getVareid());

            //never accept that the enhet on this line is different from the basisunit
            l.setEnhet(enhet);

            // A random group id can collide with one already present in the order, and nothing
            // here checks for that.
            Random generator = new Random();

            int gruppe = l.getStrukturid();
            if (gruppe == 0) {
                gruppe = generator.nextInt(100000);
            }

            //CLEAR OLD LINES IN THE GROUP NOT BEHANDLED (TYPE 99)
            if (clear) {
                List<linjeObject> slettes = new ArrayList<linjeObject>();
                List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
                for (linjeObject object : linjer) {
                    // The filter uses l's original strukturid. When that was 0 nothing is cleared,
                    // even though a new random group is chosen above.
                    if (object.getGruppeid() != 0 && object.getGruppeid() == l.getStrukturid()) {
                        if (object.getBehandling() != 99) {
                            slettes.add(object);
                        }
                    }
                }
                //remove all lines not behandled
                for (linjeObject object : slettes) {
                    d.getOrdreLinjer().slettLine(object);
                }
            }

            //check if main line is to be added to the order
            if (!clear && isAddMainLine) //add this as the main line
            {
                // The main line is only added when nothing was cleared. With clear set, l is taken
                // to be in the order already.
                d.addLinjeObject(l);
            }


            //add the precut lines
            List<linjeObject> precutLinjer = new ArrayList<linjeObject>();

            for (PrecutObject row : rows) {

                linjeObject li = new linjeObject();

                //copy the main object to a new object
                BeanUtils.copyProperties(li, l);

                // Whatever getNewOrdreLinje returns replaces the copy, so the copied properties
                // last only as far as that method keeps them.
                li = d.getNewOrdreLinje(li);

                //A full new object

                //enhet should always be the same for precut and main line
                li.setEnhet(enhet);

                // These are reset so that each child is stored as a new line in the group and is
                // not taken as a copy of the parent's key or structure.
                li.setDbkey(null);
                li.setLinjeid(0);
                li.setLinjenr(0);
                li.setGruppeid(gruppe);
                li.setStrukturtypeid(0);
                li.setStrukturid(0);

                //add the sales prise as stukturenhetspris
                li.setStrukturenhetspris(li.getEnhetspris());
                // The price moves to strukturenhetspris and enhetspris is zeroed, so the children
                // add nothing to the order total. The price is carried by the parent.
                li.setEnhetspris(BigDecimal.ZERO);

                li.setLagerstyring(false); //do not trigger any stock activities

                li.setLagerstyring2(false);

                li.setSynlig(false);

                // count is taken as pieces and length is stored in antall_2.
                li.setAntall_1(new BigDecimal(row.getCount()));
                li.setAntall_2(row.getLength());

                //set the line type to 70 to be able to distinguish from others
                li.setBehandling(70);

                //if fremmedreflinjenr has been set on parent, set this on children
                if( row.getFremmedreflinjenr() != null && !row.getFremmedreflinjenr().isEmpty() ){
                    li.setFremmedreflinjenr(row.getFremmedreflinjenr());
                    System.err.println("Setter fremmedreflinjenr p\u00e5 precut generering : " + row.getFremmedreflinjenr());
                }

                //add the line to the list of lines
                precutLinjer.add(li);
            }

            //add to order
            //go through the lines to get the count
            BigDecimal antall = BigDecimal.ZERO;

            //added to generer order lines per 4
            String s = "";
            // Counts the entries in the current text line. Every 4 entries are flushed as one type
            // 52 text line.
            int teller = 0;

            for (linjeObject object : precutLinjer) {
                //add the linje
                d.getOrdreLinjer().addLinje(object, (l.getLinjenr() + 1)); //add after the X line
                // This sums getAntall, which is a separate field from the antall_1 and antall_2
                // set above.
                antall = antall.add(object.getAntall());

                //added to generer order lines per 4
                if (teller == 4) {
                    teller = 0;
                    linjeObject textLine = getTextLine(s, gruppe, 52);
                    d.addLinjeObject(textLine);
                    s = "";
                }
                if (s.length() != 0) {
                    s += ", ";
            }
            // For count 2 and length 0.8 this gives "2x0.800".
            s += object.getAntall_1().setScale(0, BigDecimal.ROUND_HALF_UP) + "x" + object.getAntall_2().setScale(3, BigDecimal.ROUND_HALF_UP);
                teller++;

            }
            //generate the last order line if there is any
            if (s.length() != 0) {
                linjeObject textLine = getTextLine(s, gruppe, 52);
                d.addLinjeObject(textLine);
            }

            //CREATE THE PARENT LINE
            l.setStrukturtypeid(1);
            l.setStrukturid(gruppe);
            //PRIS linje (45)
            l.setBehandling(45);
            // The parent quantity is the sum collected from the children.
            l.setAntall(antall);
            l.setEnhet(enhet);

        
    }

    /**
     * Checks if the line is part of a precut calculation group
     * @param d
     * @param l
     */
    public static boolean isPrecutLine(OrdreDAO d, linjeObject l) {

        // Returns true as soon as a 52 or 54 line is found in the group whose id is l's
        // strukturid. A group id of 0 never matches, and any exception gives false.
        boolean isPrecutLine = false;

        try {

            //get lines of the order
            List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
            for (linjeObject object : linjer) {
                if (object.getGruppeid() != 0 && object.getGruppeid() == l.getStrukturid()) {
                    if (object.getBehandling() == 52 || object.getBehandling() == 54) {
                        isPrecutLine = true;
                        return isPrecutLine;
                    }
                }
            }
        } catch(Exception ex){

        }
        return isPrecutLine;
    }

    /**
     *
     * @param info on the format 2 x 0.80
     * @return a precut object
     */
    public static PrecutObject getPrecutData(String info) {
        PrecutObject precutObject = new PrecutObject();
        try {
            String[] precutInfo = info.trim().split("x");

            // The text is split on a lowercase "x", so "2 X 0.80" does not parse. The count must
            // be an integer, which means "2,5" becomes "2.5" and fails.
            precutObject.setCount(Integer.parseInt(precutInfo[0].replaceAll("[,]", ".").trim()));
            // A decimal comma in the length is accepted, so "0,80" is read as 0.80.
            precutObject.setLength(new BigDecimal(precutInfo[1].replaceAll("[,]", ".").trim()));

        } catch (Exception ex) {
        }
        // On a parse failure the object comes back partly or wholly unset, and the caller cannot
        // tell this from a valid entry.
        return precutObject;
    }

    /**
     * Builds an unsaved visible line that carries only text, group, type and zeroed structure
     * fields.
     */
    public static linjeObject getTextLine(String s, int gruppeid, int behandling) {

        linjeObject txt = new linjeObject();
        txt.setVarenavn(s);
        txt.setBehandling(behandling);
        txt.setGruppeid(gruppeid);

        txt.setStrukturtypeid(0);
        txt.setStrukturid(0);
        txt.setAntall_2(BigDecimal.ZERO);
        txt.setSynlig(true);
        return txt;
    }

    /**
     *
     * @param pakkeid
     * @return a string in parentheses where ; separates the lengths of the package on the format antall x lengde
     */
    public static String getPackageLengdeInfo(int pakkeid) {

        // Returns "" when there are no rows or the query fails.
        String info = "";

        jData jdata = new jData();

        try {
            // MySQL GROUP_CONCAT gives, for example, "(2x0.80 ; 3x1.20)", which is the 54 text
            // form parsed above. LENGDE/10 is rounded to 2 decimals. GROUP_CONCAT returns NULL
            // when no rows match.
            String sql = " SELECT CONCAT('(', GROUP_CONCAT( "
                    + " ROUND(antall, 0), 'x', ROUND(LENGDE/10, 2) SEPARATOR ' ; ' ), ')' ) as pakke_lengde_info "
                    + " FROM trelast_pakke_lengder  WHERE pakkeid = " + pakkeid;

            jdata.query(sql);

            if (jdata.gotoFirst()) {
                info = jdata.getPropertyString("pakke_lengde_info");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The connection is always closed, whether the query succeeded or not.
            jdata.close();
        }

        return info;
    }
}
