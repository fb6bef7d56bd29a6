/*
 * Runs OCR and invoice interpretation for one repository document as a progress task. It first
 * calls OCRRequest.removeScheduleOnNode for the node. It then reuses the OCR text already stored
 * for the node and calls OcrUtil.interpretDocument only when that text is null or empty. The text
 * goes to InterpreterUtil.interpretInvoiceDocument, and the returned values are saved to the
 * repository and written into the document's voucher data. isStop() is checked between stages, so
 * a stopped task ends before it stores anything.
 */
package com.garrevex.olfi.services.ocr.interpreter;

import com.garrevex.core.exceptions.ServerErrorException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.modules.voucherdata.ui.VoucherDataPresentationModel;
import com.garrevex.olfi.services.ocr.OCRRequest;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;

import java.io.IOException;
import java.util.zip.DataFormatException;

public class InterpretDocument extends ProgressRunnable {

	/**
	 * May be null, in which case run() does nothing at all.
	 */
	private final rep_nodeObject document;

	public InterpretDocument(rep_nodeObject document, ZProgressDialog... dialog) {
		super("Tolker dokument", dialog);
		this.document = document;
	}

	@Override
	public void run() {
		if (document != null) {
			OCRRequest.removeScheduleOnNode(document.getNode_id());

            // Progress text is set only when getWorkers() is non-null, so the same task also runs
            // without attached workers.
            if (getWorkers() != null) {
                setProgressText("Kj\u00f8rer OCR p\u00e5 dokument...");
            }

            String ocr = OcrUtil.getOCRText(document.getNode_id());
            if(ocr == null || ocr.isEmpty()) {
                try {
                    // A null result only records an error and does not return, so a null text goes
                    // on to interpretInvoiceDocument, which returns an empty OCRDocument without
                    // contacting any server.
                    ocr = OcrUtil.interpretDocument(-1, document);
                    if (ocr == null) {
                        addErrorMessage("Klarte ikke \u00e5 tolke dokument!");
                    }
                    if(isStop()) return;
                } catch (IOException ex) {
                    addErrorMessage("Kunne ikke koble til OCR server", ex);
                    return;
                } catch (IllegalArgumentException ex) {
                    addErrorMessage("Du kan bare kj\u00f8re ocr tolking p\u00e5 bildefiler", ex);
                    return;
                } catch (DataFormatException ex) {
                    addErrorMessage("Dataen er korrupt!", ex);
                    return;
                } catch (ServerErrorException ex) {
                    addErrorMessage("Serverfeil", ex);
                    return;
                } catch (Exception ex) {
                    addErrorMessage("Serverfeil", ex);
                    return;
                }
            }
            // Checked here as well, so a stop also applies when stored OCR text was reused.
            if(isStop()) return;

			try {
                if (getWorkers() != null) {
                    setProgressText("Tolker tekst");
                }
				// This call already saves interpreted values and voucher data for the node. The
				// steps below store them a second time.
				OCRDocument tolk = InterpreterUtil.interpretInvoiceDocument(ocr,document);


                if(isStop()) return;
				if(tolk != null) {
                    if (getWorkers() != null) {
                        setProgressText("Lagrer tolking...");
                    }
					// lagre Interpreted values i repository
					OCRRepositoryUtil.saveInterpretedValues(tolk.getInterpretedValues(), document);
					// Lagre detaljer fra fakturaen
					VoucherData voucherData = VoucherDataStorage.getVoucherData(document);
					// Unlike interpretInvoiceDocument, which applies OCR data only when the
					// voucher data's version number is 0, this applies it unconditionally before
					// storing.
					VoucherDataPresentationModel voucherDataPresentationModel = new VoucherDataPresentationModel(voucherData, document);
					voucherDataPresentationModel.setDataFromOCR(tolk.getInterpretedValues());
					VoucherDataStorage.putVoucherData(voucherData, document);

				}
			} catch (IOException ex) {
                // Without workers there is nobody to show a message to, so the failure goes to
                // standard error with the document name. Exceptions other than IOException are not
                // caught here.
                if (getWorkers() != null) {
                    addErrorMessage("Kunne ikke koble til server");
                } else {
                    System.err.println("kunne ikke tolke dokument: " + document.getName() + " - " + ex);
                }
            }
		}
	}
}
