/*
 * Turns precut rows, each a count and a length, into hidden order lines that share one group id
 * with a parent line, plus visible text lines listing them, and makes the parent the head of that
 * group. generatePrecutOrderLines works through the OrdreDAO in a fixed order. It first removes
 * the old group when clearing, or otherwise adds the parent. It then adds one copied line per row,
 * with a text line per batch, and finally rewrites the parent's structure fields and total
 * quantity. getTextLine builds those text lines.
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.beanutils.BeanUtils;

public class PrecutUtil {

    /**
     * With clear set, lines of the parent's old group are deleted and the parent, already on the
     * order, is not added again. Without it, the parent is added before its precut lines.
     */
    public static void generatePrecutOrderLines(List<PrecutObject> rows,OrdreDAO d, linjeObject l, boolean clear) throws IllegalAccessException, InvocationTargetException {
        String enhet = vareUtil.getBasisUnit(l.getVareid());
        l.setEnhet(enhet);
        Random generator = new Random();
        int gruppe = l.getStrukturid();
        // A parent with strukturid 0 has no group yet, so a random id from 0 to 99999 is drawn;
        // otherwise its existing group is reused.
        if(gruppe==0){
            gruppe = generator.nextInt(100000);
        }
        if(clear){
            System.out.println("Antall linjer: "+d.getOrdreLinjer().getLinjer().size());
            // Matching lines are gathered first, so iteration over getLinjer() ends before any
            // slettLine call.
            List<linjeObject> slettes = new ArrayList<linjeObject>();
            List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
            for (linjeObject object : linjer) {
                if(object.getGruppeid()!=0){
                    if(object.getGruppeid()==l.getStrukturid()){
                        slettes.add(object);
                    }
                }
            }
            for (linjeObject object : slettes) {
                System.out.println("Skal slette her!!!");
                d.getOrdreLinjer().slettLine(object);
            }
        }

        if(!clear){
            d.addLinjeObject(l);
        }
        List<linjeObject> precutLinjer = new ArrayList<linjeObject>();
        for (PrecutObject row : rows) {
            linjeObject li = new linjeObject();
            // Each precut line starts as a property copy of the parent; its id, line number and
            // structure fields are then reset so it is stored as a separate member of the group.
            BeanUtils.copyProperties(li, l);
            li = d.getNewOrdreLinje(li);
            li.setEnhet(enhet);
            li.setDbkey(null);
            li.setLinjeid(0);
            li.setLinjenr(0);
            li.setGruppeid(gruppe);
            li.setStrukturtypeid(0);
            li.setStrukturid(0);
            li.setStrukturenhetspris(li.getEnhetspris());
            li.setEnhetspris(BigDecimal.ZERO);
            li.setLagerstyring(false);
            li.setLagerstyring2(false);
            li.setSynlig(false);

            li.setAntall_1(new BigDecimal(row.getCount()));
            li.setAntall_2(row.getLength());
            li.setBehandling(70);

            precutLinjer.add(li);
        }

        BigDecimal antall = BigDecimal.ZERO;
        String s="";
        int teller=0;
        for (linjeObject object : precutLinjer) {
            d.addLinjeObject(object);
            // Sum of getAntall() over all precut lines, written to the parent as its quantity at
            // the end.
            antall = antall.add(object.getAntall());
            // a text line summarises every four precut lines
            if(teller==4){
                // Trace with six rows: on the fifth pass teller is 4, so the text for rows 1 to 4
                // is added right after row 5. Rows 5 and 6 are flushed after the loop.
                teller = 0;
                linjeObject textLine = getTextLine(s,gruppe);
                d.addLinjeObject(textLine);
                s="";
            }

            if(s.length()!=0){
                s=s+", ";
            }
            // Entries read count x length, so count 3 and length 4.8 give "3x4.800", joined by ",
            // ".
            s =s+object.getAntall_1().setScale(0, BigDecimal.ROUND_HALF_UP)+"x"+object.getAntall_2().setScale(3, BigDecimal.ROUND_HALF_UP);

            teller ++;
        }

        // Flushes the last batch of one to four entries; with no rows no text line is added.
        if(s.length()!=0){
            linjeObject textLine = getTextLine(s,gruppe);
            d.addLinjeObject(textLine);
        }

        // The parent becomes the group head: strukturtypeid 1 and strukturid equal to the group id
        // used by the precut and text lines.
        l.setStrukturtypeid(1);
        l.setStrukturid(gruppe);
        l.setBehandling(45);
        l.setAntall(antall);
        l.setEnhet(enhet);


    }

    /**
     * Builds a visible line whose name is the given text, with behandling 50, the given group id,
     * no structure of its own and a zero second quantity.
     */
    public static linjeObject getTextLine(String s, int gruppeid) {
        linjeObject txt = new linjeObject();
        txt.setVarenavn(s);
        txt.setBehandling(50);
        txt.setGruppeid(gruppeid);
        txt.setStrukturtypeid(0);
        txt.setStrukturid(0);
        txt.setAntall_2(BigDecimal.ZERO);
        txt.setSynlig(true);
        return txt;
    }

}
