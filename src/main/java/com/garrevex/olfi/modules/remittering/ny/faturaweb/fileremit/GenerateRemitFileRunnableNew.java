/*
 * Builds a remittance file from the ticked payment rows as a progress task. It fetches updated
 * telepay records for the rows with the status STATUS_TILGODKJENNING and optionally overwrites
 * their due date. It then takes either the ISO20022 path through PainFactory or the Telepay path.
 * The Telepay path writes the file, stamps and saves the assignment number on each record, moves
 * the posts to transferred, and then prints the assignment report or shows a totals dialog.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.fileremit;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ResultDialog;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.io.TelepayRecord;
import com.garrevex.olfi.modules.remittering.iso20022.PainFactory;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.FileRemitController;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class GenerateRemitFileRunnableNew extends ProgressRunnable {
	private final boolean showReport;
	private final boolean setPaymentDate;
	private final Date paymentDate;
	/**
	 * Passed as the assignment number to createTelepayFile; the first constructor fixes it at 0.
	 */
	private final int remitFileToGenerate;
	private final File outputFile;
	/**
	 * Filled by createTelepayFile and then shared by updateBetalingsdato, the SEPA call, the save
	 * loop and setInBank, so it must be loaded before any of them run.
	 */
	private List<telepayObject> updatedTelepayRecords = null;
	List<OnlinePaymentRow> tickedRows = null;

	public GenerateRemitFileRunnableNew(List<OnlinePaymentRow> tickedRows, boolean showReport, boolean setPaymentDate, Date paymentDate, File outputFileLocal,  ProgressWorker ... workers) {		
		super(workers);

		this.showReport = showReport;
		this.setPaymentDate = setPaymentDate;
		this.paymentDate = paymentDate;
		this.remitFileToGenerate = 0;
		outputFile = outputFileLocal;

		this.tickedRows = tickedRows;		

	}
	
	public GenerateRemitFileRunnableNew(boolean showReport, int remitFileToGenerate, File outputFile, 
			ProgressWorker ... workers) {
		super(workers);
		this.showReport = showReport;
		this.remitFileToGenerate = remitFileToGenerate;
		this.setPaymentDate = false;
		this.paymentDate = null;
		remitFileToGenerate = 0;
		this.outputFile = outputFile;		
	}

	@Override
	public void run() {
		try {
			// A failure is reported to the progress dialog, so a half-finished remittance is
			// noticed.
			this.createTelepayFile(remitFileToGenerate);
		} catch (Exception ex) {
			ex.printStackTrace();
			addErrorMessage(ex.getMessage(), ex);
		}
	}

	/**
	 * A missing output file is reported in a message box and returns normally, so the progress
	 * dialog gets no error message.
	 */
	private void createTelepayFile(int oppdragsnr) throws Exception {
		if(outputFile==null) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Oppdragskatalog", "Oppdragsfil ikke angitt").showDialog();
			return;
		}
		File parentPath = outputFile.getParentFile();
		if(!parentPath.exists() && !parentPath.exists()) {
			parentPath.mkdirs();
		}

		updatedTelepayRecords = RemmiteringUtilsNy.getUpdatedTelepayRecords(this.tickedRows, RemitteringUtils.STATUS_TILGODKJENNING);

		if(setPaymentDate) {
			// The chosen date overwrites the due date on every record before either file format is
			// built.
			this.updateBetalingsdato(new java.sql.Date(paymentDate.getTime()));
		}

		RemmiteringUtilsNy remutil = new RemmiteringUtilsNy();	

		// The SEPA path returns early, whether or not the file was made. It does not save records,
		// move posts to transferred or show a report. A failed validation has shown its own
		// message; an error is logged and passed on to the progress dialog.
		if(FileRemitController.isUseSepaFormat()) { 
			try {
				setProgressText("Validerer grunndata for ISO20022.");
				boolean call = PainFactory.validatePAINGrunndata(this.updatedTelepayRecords, 
						this.setPaymentDate ? this.paymentDate : null);
				System.out.println("Sjekker validatePAINGrunndata : " + call);
				if(call) {
					setProgressText("Grunndata validert og genrerer ISO20022 fil.");
					PainFactory.createPainFile(this.updatedTelepayRecords, oppdragsnr,	
							this.setPaymentDate ? this.paymentDate : null, 
							false);					
				}
			} catch (Exception ex) {
				Logger.getLogger(RemitteringUtils.class.getName()).log(Level.SEVERE, null, ex);
				throw ex;
			}

			return;
		} 			

		setProgressText("Generer telpay fil: " + outputFile.getAbsolutePath());
		
		// A null date means that each record keeps its own due date. A null parser means no file
		// was made, so nothing is saved or moved.
		TelepayParser parser = remutil.createTelepayFile(updatedTelepayRecords,
				oppdragsnr,
				setPaymentDate ? paymentDate : null); 
		
		if(parser==null) {
			return;
		} else {

			parser.writeToFile(outputFile.getAbsolutePath());

			DBService s = new DBService<telepayObject>(telepayObject.class);
			for (telepayObject updatedTelepayRecord : updatedTelepayRecords) {
				// The number assigned by the parser replaces the one passed in, so a call with 0
				// still stores the real assignment number.
				updatedTelepayRecord.setOppdragsnr(parser.getOppdragsnr());				
				s.lagre(updatedTelepayRecord);
			}


			// Posts are moved to transferred only after the file is written, so a failing write
			// leaves them in the queue.
			this.setInBank(this.updatedTelepayRecords);

			// With the report option, the assignment list is printed filtered on
			// telepay.OPPDRAGSNR; otherwise a short totals dialog is shown.
			if(showReport) {            	        	
				parameters p = new parameters();

				reportQue rep = new reportQue();
				rep.addReport(reportUtil.oppdragsliste,"telepay.OPPDRAGSNR",parser.getOppdragsnr(),p);
				rep.printReport();
			} else {
				createReportPanel(parser);
			}
		} 
	}

	/**
	 * Each record is mapped to its external key through FakturawebSyncIdCacher, and the move is
	 * skipped when there are no records.
	 */
	private void setInBank(List<telepayObject> rows) throws Exception {
		List<Long> toMove = new ArrayList<Long>();
		for (telepayObject row : rows) {
			Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(row);  
			toMove.add(externalKey);
		}
		if(!toMove.isEmpty()) {
			SyncRemit.movePost(toMove, FWRemittanceStatus.transferred);
		}
	}

	private void updateBetalingsdato(java.sql.Date betdato) {
		for (telepayObject updatedTelepayRecord : updatedTelepayRecords) {
			updatedTelepayRecord.setForfallsdato(betdato);
		}
	}


	/**
	 * Counts the BETFOR23 and BETFOR04 lines and adds up their amounts; other record types are
	 * skipped. A null or "D" code adds the amount and any other code subtracts it. For example,
	 * lines of D 100 and K 30 give two transactions and a total of 70.
	 */
	private void createReportPanel(TelepayParser parser) {
		if(parser==null) {
			return;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("Oppdragsnr: ").append(parser.getOppdragsnr()).append("\r\n");
		List linjer = parser.getLinjer();
		BigDecimal sum = BigDecimal.ZERO;
		int antTrans = 0;
		for(int i=0;i<linjer.size();i++) {
			TelepayRecord rec = (TelepayRecord)linjer.get(i);
			if(rec.getTransaksjonskode().equals("BETFOR23")) {
				BF23Record bf23 = (BF23Record) rec;
				String dkkode = bf23.getDkkode();
				if(dkkode!=null && !dkkode.equalsIgnoreCase("D")) {
					sum = sum.add(bf23.getFakturabelop().negate());
				} else {
					sum = sum.add(bf23.getFakturabelop());
				}
				antTrans++;
			} else if(rec.getTransaksjonskode().equals("BETFOR04")) {
				BF04Record bf04 = (BF04Record) rec;
				String dkkode = bf04.getDkkode();
				if(dkkode!=null && !dkkode.equalsIgnoreCase("D")) {
					sum = sum.add(bf04.getFakturabelop().negate());
				} else {
					sum = sum.add(bf04.getFakturabelop());
				}
				antTrans++;
			}
		}
		sb.append("Antall transaksjoner: ").append(antTrans).append("\r\n");
		sb.append("Totalsum: ").append(FormatHelper.formatDecimal(sum)).append("\r\n");
		// The result dialog is built and shown on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {            
			public void run() {
				ResultDialog result = new ResultDialog("Remitteringsresultat",sb.toString());
				result.pack();                
				JideSwingUtilities.centerWindow(result);
				result.setVisible(true);
			}
		});
	}

}
