/*
 * Shows purchase suggestions in a bean table, loaded either from a CSV file of item id and
 * quantity or from PurchaseSuggestionHelper's stock computation. The constructor chosen decides
 * the source: initializeRows reads the file when one was given, and otherwise asks the helper and
 * may keep only one supplier. Both constructors make the amountToOrder column editable once
 * loading finishes.
 */
package com.garrevex.olfi.modules.varer.purchasesuggestion;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class PurchaseSuggestionTable extends BeanTable<MerchandisePurchaseSuggestion> {

    private final Date productionDate;
    private final int fromOrderType;
    private final PurchaseSuggestionHelper helper = new PurchaseSuggestionHelper();
    private final String supplierId;
    /**
     * The file constructor leaves this at false, so file mode keeps only items whose getProdvare()
     * is false.
     */
    boolean produksjon;
    private File file;

    /**
     * In file mode, date, order type and supplier are unused, and rows come only from the CSV.
     */
    public PurchaseSuggestionTable(File file) {
	super("PurchaseSuggestionFromCsvTable", new MerchandisePurchaseSuggestion());
	this.file = file;
	this.productionDate = null;
	this.fromOrderType = 0;
	this.supplierId = null;
	// When loading finishes, amountToOrder becomes editable; the change is scheduled on the Swing
	// event thread.
	addProgressListener(new ProgressListener() {

	    @Override
	    public void progressStarted() {
	    }

	    @Override
	    public void progressFinished() {
		SwingUtilities.invokeLater(new Runnable() {

		    @Override
		    public void run() {
			PurchaseSuggestionTable.this.getTableModel().addEditableColumn("amountToOrder");
		    }
		});
	    }
	});
    }

    /**
     * In computed mode, rows come from the helper and may be narrowed to one supplier.
     */
    public PurchaseSuggestionTable(Date productionDate, int fromOrderType, String supplierId, boolean produksjon) {
	super("PurchaseSugTable", new MerchandisePurchaseSuggestion());
	this.productionDate = productionDate;
	this.fromOrderType = fromOrderType;
	this.supplierId = supplierId;
	this.produksjon = produksjon;
	addProgressListener(new ProgressListener() {

	    @Override
	    public void progressStarted() {

	    }

	    @Override
	    public void progressFinished() {
		SwingUtilities.invokeLater(new Runnable() {
		    @Override
		    public void run() {
			PurchaseSuggestionTable.this.getTableModel().addEditableColumn("amountToOrder");
		    }
		});
	    }
	});

    }

    @Override
    public List<MerchandisePurchaseSuggestion> initializeRows() {
	if (this.file != null) {
	    List<MerchandisePurchaseSuggestion> purchaseSuggestionRows = new ArrayList<>();
	    StringBuilder error = new StringBuilder();
	    try (BufferedReader br = new BufferedReader(new FileReader(this.file))) {
		int teller = 0;
		String line;
		while ((line = br.readLine()) != null) {
		    teller++;
		    System.out.println(line);
		    String[] split = line.split(",");
		    // The line is split on ';' only when a semicolon sits past the second character:
		    // '1234;5' splits on ';', but 'A;5' falls back to commas, has no second field and is
		    // reported as an invalid quantity.
		    if (line.indexOf(";") > 1) {
			split = line.split(";");
		    }
		    String vareid = split[0];
		    String resolvedVareid = vareid;

		    try {
			// A line with fewer than two fields, or a non-numeric quantity, is reported as an
			// error and reading continues.
			resolvedVareid = vareUtil.getVareid(vareid, vareid, vareid, vareid);
			varerObject vare = vareUtil.getVare(resolvedVareid);
			// Items whose production flag differs from produksjon are skipped without an error.
			if (vare.getProdvare() == produksjon) {
			    BigDecimal ant = new BigDecimal(split[1]);
			    System.out.println("vareid/ant: " + vareid + " / " + ant);
			    MerchandisePurchaseSuggestion m = new MerchandisePurchaseSuggestion();

			    m.setVareNavn(vare.getVarenavn());
			    m.setVareid(resolvedVareid);
			    m.setLagerid(LagerUtil.getDefaultLagerForVare(resolvedVareid));
			    m.setAmountToOrder(ant);
			    purchaseSuggestionRows.add(m);
			}
		    } catch (NotFoundException ex) {
			// Errors are collected with the 1-based line number and shown together in one dialog
			// after reading.
			error.append("Linjeid :" + teller + " Finner ikke vare for linje : " + line + "\n");
		    } catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
			error.append("Linjeid :" + teller + " Ugyldig antall for linje : " + line + "\n");
		    }

		}
	    } catch (IOException ex) {
		ex.printStackTrace();
		// A read failure ends reading, but rows parsed so far are still returned.
		error.append(ex.getMessage());
	    }
	    if (error.length() > 0) {
		MessageBox.createErrorMessageBox("Feil i fil", error.toString()).showDialog();
	    }
	    return purchaseSuggestionRows;
	} else {
	    List<MerchandisePurchaseSuggestion> purchaseSuggestionRows = helper
		    .getPurchaseSuggestionRows(productionDate, fromOrderType, produksjon);

	    // When non-empty, supplierId must parse as an int; rows with any other supplier number are
	    // removed in place through the iterator.
	    if (null != supplierId && !supplierId.isEmpty()) {

		int parseInt = Integer.parseInt(supplierId);
		Iterator<MerchandisePurchaseSuggestion> it = purchaseSuggestionRows.iterator();
		while (it.hasNext()) {
		    MerchandisePurchaseSuggestion merchandisePurchaseSuggestion = it.next();
		    if (merchandisePurchaseSuggestion.getLeverandorNr() != parseInt) {
			it.remove();
		    }
		}
	    }

	    return purchaseSuggestionRows;
	}
    }

}
