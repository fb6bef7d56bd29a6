/*
 * Builds a Kardex picking-list file from the first job's order, turning each qualifying order line
 * into one semicolon-separated line in the format noted in convert. convert filters the lines,
 * asks isKardexMerchandise, which queries the database, about each item, and formats each line
 * with appendMerchandiseLine. The text is then encoded with the job converter's encoding.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Denne skal kun ta med kardex vare. Disse sjekkes med at vare.lagerstyring == 1 og vare.sokegruppe1id ikke er null eller "0".
 *
 * Ordrelinja vare antall skrives negativt
 */
public class KardexStoragePickingList extends Converter {
    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
        // With no jobs the method falls through to return null; otherwise only jobs[0] is used.
        if(jobs == null || jobs.length ==0 ){

        } else {
            String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());
            EdiOrder ho = (EdiOrder)jobs[0].getSource();
            //Ordrenr;VareId;Antall(negativt);LinjeId;PO-nummer\r\n

            StringBuilder buffer = new StringBuilder(5000);
            ArrayList<EanLineObject> orderLines = ho.getOrderLines();

            for (EanLineObject o : orderLines) {
                // Only lines with a positive quantity and a non-empty item id qualify. The
                // database check comes last in the condition, so it runs only for those lines,
                // once per line. The quantity is negated, so 3 is written as -3.
                if(o.getAntall().compareTo(BigDecimal.ZERO) > 0 && o.getVareid() != null && !o.getVareid().isEmpty() &&  isKardexMerchandise(o.getVareid())){
                    appendMerchandiseLine(buffer, ho.getOrdrenr(), o.getVareid(), o.getAntall().negate(), o.getLinjeid(), ho.getPonumber());
                }
                //Sjekk om vare er kardexvare og i positivt
            }
            String genericFileName = FileNameUtil.getGenericFileName(jobs[0].getJob().getConverter(), jobs[0], "0");
            return new ConvertedData(buffer.toString().getBytes(encoding), null, FileNameUtil.getGenericFileName(jobs[0].getJob().getConverter(), jobs[0], genericFileName));

        }
        return null;
    }

    /**
     * Sjekk om en vare skal inkluderes i kardex pikke liste
     */
    public static boolean isKardexMerchandise(String merchandiseId){
        if(merchandiseId == null || merchandiseId.isEmpty()) return false;
        jData sql = new jData();
        try{
            sql.query("select 1 from varer where varer.vareid = '"+merchandiseId.replace("'", "''")+"' and passivkode = 0 and lagerstyring = 1 and sokegruppe1id is not null and sokegruppe1id <> '0'");
            return sql.gotoFirst();
        }finally {
            sql.close();
        }
    }

    public static void appendMerchandiseLine(StringBuilder buffer,int ordrenr, String vareid, BigDecimal antall, int linjeid, String ponumber){
        buffer.append(ordrenr);
        buffer.append(";");
        buffer.append(vareid.replaceAll(";", "¿"));
        buffer.append(";");
        buffer.append(antall);
        buffer.append(";");
        buffer.append(linjeid);
        buffer.append(";");
        buffer.append(ponumber != null ? ponumber.replaceAll(";", "¿") : "");
        buffer.append("\r\n");
    }

}
