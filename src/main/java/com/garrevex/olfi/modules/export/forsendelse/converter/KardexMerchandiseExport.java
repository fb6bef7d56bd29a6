/*
 * Exports the full list of Kardex-managed items as a semicolon-separated text file, independent of
 * the jobs passed in. Each active, stock-controlled item whose search group 1 is neither null nor
 * "0" becomes one CRLF-terminated line. The text is encoded with the recipe's encoding and named
 * ziriusvarer.txt.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

public class KardexMerchandiseExport extends Converter {
    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... j) throws Exception {
        // The initial capacity of 25000 characters only sizes the buffer, which grows as needed;
        // if the query returns no rows the file is empty.
        StringBuffer buffer = new StringBuffer(25000);
        jData sql = new jData();
        // The connection is closed in finally, so it is released even when a query or read fails.
        try{
            System.out.println("ok");
            sql.query("SELECT VAREID, VARENAVN, hyllenavn, sokegruppe1id,sokegruppe2id from varer where passivkode = 0 and lagerstyring = 1 and sokegruppe1id is not null and sokegruppe1id <> '0'");
            System.out.println("SELECT VAREID, VARENAVN, hyllenavn, sokegruppe1id,sokegruppe2id from varer where passivkode = 0 and lagerstyring = 1 and sokegruppe1id is not null and sokegruppe1id <> '0'");
            if(sql.gotoFirst()){
                System.out.println("gotofirst");
                do{

                    // Fields per line are item id, name, two fixed zeros, shelf name, search group
                    // 1 and search group 2. Semicolons inside values become "¿" so they cannot
                    // split a field, e.g. the name "Bolt;M8" is written as "Bolt¿M8".
                    buffer.append(sql.getPropertyNotNull("VAREID").replaceAll(";", "¿"));
                    buffer.append(";");
                    buffer.append(sql.getPropertyNotNull("VARENAVN").replaceAll(";", "¿"));
                    buffer.append(";");
                    buffer.append("0");
                    buffer.append(";");
                    buffer.append("0");
                    buffer.append(";");
                    buffer.append(sql.getPropertyNotNull("hyllenavn").replaceAll(";", "¿"));
                    buffer.append(";");
                    buffer.append(sql.getPropertyNotNull("sokegruppe1id").replaceAll(";", "¿"));
                    buffer.append(";");
                    buffer.append(sql.getPropertyNotNull("sokegruppe2id").replaceAll(";", "¿"));
                    buffer.append("\r\n");

                }while (sql.gotoNext());
            }
        }finally {
             sql.close();
        }
        // The encoding comes from the recipe rather than a job, matching the job-independent
        // content; the bytes are already encoded, and null is passed where other converters pass
        // the encoding.
        String encoding = JobUtil.getEncoding(converterRecipeToUse);
        System.out.println("buffer: "+buffer.toString());
        return new ConvertedData(buffer.toString().getBytes(encoding), null, "ziriusvarer.txt");
    }
}
