/*
 * Reads a fixed-length text file using a pzfilereader mapping loaded from the classpath, then goes
 * through the parsed records in file order. Each "hode" record starts and saves a new order
 * header, and each "linje" record becomes a line attached to the most recently saved header.
 * Header and line state is carried between records by the one OrdreDAO and the currentId local, so
 * a line belongs to whatever header came before it. After every line the order is recalculated and
 * the header saved again. Any failure is printed and swallowed, and records saved before it stay
 * saved.
 */
package com.garrevex.olfi.modules.imports.strategy;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.NoSuchElementException;

import net.sf.pzfilereader.DataSet;
import net.sf.pzfilereader.DefaultPZParserFactory;
import net.sf.pzfilereader.PZParser;

import org.apache.commons.lang.StringUtils;

/**
 * EvaticOrderImportStrategy imports from a EVATIC materialliste text file.
 * Materialliste is a list of items for orders.
 */
public class EvaticOrderImportStrategy extends ImportStrategy {
    private final static String MAPPING_XML_PATH = "com/garrevex/olfi/modules/imports/strategy/evatic_order_import.pzmap.xml";

    public EvaticOrderImportStrategy() {
    }

    public void doImport() {
        try {
            // The data file path comes from the importer set through setFileReader, so that setter
            // must be called before doImport; otherwise the resulting exception ends up in the
            // catch below.
            PZParser pzparser = DefaultPZParserFactory.getInstance().newFixedLengthParser(ResourceManager.getInputStream(
                    MAPPING_XML_PATH), new FileInputStream(getFileReader().getData().getPath()));
            pzparser.setHandlingShortLines(true); //tillater linjer som er kortere enn mapping config file
            DataSet dataSet = pzparser.parse();
            insert(dataSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insert(DataSet dataSet) {
        DBService hodeDao = new DBService(hodeObject.class);
        OrdreDAO ordreDAO = new OrdreDAO();
        DBService linjeDao = new DBService(linjeObject.class);
        // Stays 0 until the first header is saved, so any line records before the first header are
        // saved with hodeid 0.
        int currentId = 0;

        while (dataSet.next()) {
            if (dataSet.isRecordID("hode")) {
                // The change flag is reset before ny() starts a fresh order in the same DAO, so
                // the lines that follow are collected under this header.
                ordreDAO.getPresentation().resetChanged();
                ordreDAO.ny();
                hodeObject hode = ordreDAO.getHodeModel();
                try {
                    // An unparsable date is only printed, and the rest of the header is still
                    // filled and saved.
                    hode.setOrdredato(dataSet.getDate("ORDREDATO"));
                } catch (ParseException ignore) {
                	ignore.printStackTrace();
                }
                hode.setOrdrenr(dataSet.getInt("ORDRENR"));
                hode.setKundeid(dataSet.getInt("KUNDEID"));
                hode.setLevertadresse1(dataSet.getString("LEVERTADRESSE1"));
                hode.setLevertadresse2(dataSet.getString("LEVERTADRESSE2"));
                hode.setLevertpostnrid(dataSet.getString("LEVERTPOSTNRID"));
                hode.setLevertpoststed(dataSet.getString("LEVERTPOSTSTED"));
                hode.setSelgerid(dataSet.getString("SELGERID"));
                hode.setVaaresref(dataSet.getString("VAARESREF"));
                hode.setKundensref(dataSet.getString("KUNDENSREF"));
                hode.setBetalingsbetid(dataSet.getInt("BETALINGSBETID"));
                hode.setLeveringsmateid(dataSet.getString("LEVERINGSMATEID"));
                hode.setLeveringsbetid(dataSet.getString("LEVERINGSBETID"));
                hode.setAvdelingid(dataSet.getString("AVDELINGID"));
                // A LAGERID that cannot be read as an int gives the header store 0.
                try{
                	hode.setLagerid(dataSet.getInt("LAGERID"));
                }catch(Exception e){
                	hode.setLagerid(0);
                }
                hode.setLevertnavn(dataSet.getString("LEVERTNAVN"));
                // The id is read only after the save, so the following lines get whatever id the
                // save leaves on the header.
                hodeDao.lagre(hode);
                currentId = hode.getHodeid();

            }
            // This is a separate if rather than else-if, so each record is tested against both
            // record ids.
            if (dataSet.isRecordID("linje")) {
                linjeObject linje = ordreDAO.getNewOrdreLinje();
                linje.setVareid(dataSet.getString("VAREID"));
                linje.setVarenavn(dataSet.getString("VARENAVN"));
                // Both unit price and sales unit price come from ENHETSPRIS scaled by 1000, e.g.
                // 125000 becomes 125.
                linje.setEnhetspris(convertToBigDecimal(dataSet, "ENHETSPRIS", 1000));
                linje.setSalgsenhetspris(convertToBigDecimal(dataSet, "ENHETSPRIS", 1000));
                // Scaled by 100, e.g. 1500 becomes 15.
                linje.setRabattprosent(convertToBigDecimal(dataSet, "RABATTPROSENT", 100));
                linje.setAvdelingid(dataSet.getString("AVDELINGID"));
                linje.setDimensjon1id(dataSet.getString("DIMENSJON1ID"));
                linje.setSelgerid(dataSet.getString("SELGERID"));
                // Only an all-digit LAGERID is used; blank, signed or other text, or a failed
                // read, gives store 1 (the header uses 0 instead).
                try{
                	String lagerid = dataSet.getString("LAGERID");
                	if(isNumeric(lagerid)){
                		linje.setLagerid(Integer.valueOf(lagerid));
                	}else{
                		linje.setLagerid(1);
                	}
                }catch(Exception e){
                	linje.setLagerid(1);
                }
                // One value, scaled by 1000 (2500 becomes 2.5), is used for both delivered and
                // ordered quantity.
                BigDecimal quantity = convertToBigDecimal(dataSet, "ANTALLLEVERT", 1000);
                linje.setAntalllevert(quantity);
                linje.setAntallbestilt(quantity);
                // Each line is saved, added to the DAO's line list, and then the order is
                // recalculated and the header saved again, so header totals follow every line read
                // so far.
                linje.setHodeid(currentId);
                linjeDao.lagre(linje);
                ordreDAO.getOrdreLinjer().addLinje(linje);
                ordreDAO.calculateOrdre();
                ordreDAO.lagre(ordreDAO.getHodeModel());
            }
        }
    }

    /**
     * True only for non-blank strings made entirely of digits, e.g. "12" is true while " 12" and
     * "-1" are false.
     */
    private boolean isNumeric(String string) {
		return StringUtils.isNotBlank(string) && StringUtils.isNumeric(string);
	}

	/**
     * Gets the BigDecimal value and divides the number
     *
     * @param dataSet    the <code>DataSet</code> object
     * @param column     the column to get value
     * @param divideBy   the integer which the value to be divided
     * @return Returns the column value divided by <code>divideBy</code> when positive, otherwise the value as read
     */
    private BigDecimal convertToBigDecimal(DataSet dataSet, String column, int divideBy) {
        // Starts at zero, so a missing column or unreadable number returns 0.
        BigDecimal value = BigDecimal.ZERO;
        try {
            value = BigDecimal.valueOf(dataSet.getDouble(column));
            if (value.compareTo(BigDecimal.ZERO) == 1) {
                // divide without a scale gives the exact quotient, which always terminates for
                // divisors such as 100 or 1000, e.g. 12345 / 1000 = 12.345.
                value = value.divide(BigDecimal.valueOf(divideBy));
            }
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
