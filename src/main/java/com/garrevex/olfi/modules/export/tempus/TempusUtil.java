/*
 * Writes the lines of one order as a semicolon-separated text file into the folder stored under
 * "TempusPath". The TempusConfig action opens TempusFolderDialog, which sets that preference;
 * exportTempus later reads it when building the output path. The two public entry points differ
 * only in the type code, 0 or 1, that is written as the first column of each line.
 */
package com.garrevex.olfi.modules.export.tempus;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TempusUtil {

    
    /**
     * Shared menu or toolbar action; the dialog it opens saves the folder itself when the user
     * presses Ok.
     */
    static public Action TempusConfig = new AbstractAction("Tempus") {
        {
            putValue(SHORT_DESCRIPTION,"Tempus");
       
        }
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent evt) {

            TempusFolderDialog dialog = new TempusFolderDialog();
            // Set before pack so that pack sizes the dialog from this preferred size.
            dialog.setPreferredSize(new Dimension(400,187));
            dialog.pack();
            dialog.setLocationRelativeTo(UpdateManager.INSTANCE.getDataPanel());
            dialog.setVisible(true);

        }
    };
    
       
    public static void exportTempus_type_0(hodeObject hode) {
        exportTempus(0,hode);
           
    }
    public static void exportTempus_type_1(hodeObject hode) {
        exportTempus(1,hode);
           
    }
    private  static void exportTempus(int type
            ,hodeObject hode) {
        // Quantities are written with two decimals, e.g. 12.5 becomes "12.50"; the decimal
        // separator is always a dot, whatever the default locale.
        DecimalFormat df = new DecimalFormat("#####0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    
        jData jdata = new jData();
        try {
            // Order number is embedded as an SQL literal, so quotes are doubled
            String ordrenr = String.valueOf(hode.getOrdrenr()).replace("'", "''");
            // Groups order lines by vareid and sums antallbestilt, so each article yields a single
            // row, sorted by vareid.
            jdata.query("select '"
                    + type+"' as otype, '"
                    + ordrenr+"' as ordrenr, vareid, sum(antallbestilt) as ant "
                    + " from linje where hodeid = "+hode.getHodeid()
                    + " group by vareid order by vareid");
            // When the order has no lines, no file is written at all.
            if ( jdata.gotoFirst()) {
                String content = "";
                do {
                    
                     // Inside do-while, continue jumps to the gotoNext condition, so the row is
                     // skipped without ending the loop; rows where the value is null are still
                     // written.
                     if(jdata.getPropertyString(3)!=null && jdata.getPropertyString(3).length()==0 )
                         continue;
                    
                     // CRLF goes only between records, so the file has no trailing line break.
                     if(content.length()!=0)
                         content += "\r\n";
                    // Rounds half up to two decimals, for example a sum of 12.345 becomes "12.35"
                    // and 3 becomes "3.00".
                    String ant = df.format(jdata.getPropertyBigDecimalNotNull("ant").setScale(2, BigDecimal.ROUND_HALF_UP));
                    ant=ant.replace(",", "");
                    content+=jdata.getPropertyString(1)
                            + ";"+jdata.getPropertyString(2)
                            + ";"+jdata.getPropertyString(3)
                            + ";"+ant;
                             
                } while (jdata.gotoNext());
               
                Calendar cal =Calendar.getInstance();
                
                // MONTH is zero-based, hence +1; no field is zero-padded, so minute 7 appears as
                // "7" in the name.
                String filename ="GARREVEX_" + hode.getOrdrenr() + "_"
                        +cal.get(Calendar.YEAR) + "_"
                        + (cal.get(Calendar.MONTH)+1)+"_"
                        +cal.get(Calendar.DATE) + "_"
                        +cal.get(Calendar.HOUR_OF_DAY) + "_"
                        +cal.get(Calendar.MINUTE) + "_"
                        +cal.get(Calendar.SECOND) + ".txt";
                
                // Joins the stored folder and the file name with a backslash.
                File file=new File(Workbench.userPreferences().get("TempusPath", "")+"\\"+filename);
                
                FileUtil.wiriteToFile(file,content);
             
           
            }
            
        }  finally {
            // Runs even when the query or the file write throws; the exception still reaches the
            // caller.
            jdata.close();
            
        }

    }
}
