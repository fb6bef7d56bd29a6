/*
 * Imports a semicolon-separated Klarna payment file as OCR transaction records. Choosing a file
 * parses it at once into transList and enables the import button once parsing succeeds. The import
 * action then backs the file up into a "behandlet" folder beside it, saves one ocr_transObject per
 * parsed row, deletes the source file and closes the dialog. parseFile must run before
 * importKlarnaCSVData, because it sets the source field that the import reads.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.dialogs;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.parsers.ocr.FormatException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ImportKlarnaCSVFromFileDialog extends StandardDialog {
    
	/**
	 * Parsed rows of the chosen file; parseFile clears the list before reading, so choosing a
	 * second file replaces the rows of the first.
	 */
	final List<KlarnaTransactions> transList = new ArrayList<>();
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    
	private File source = null;

	private final JTextField sourceFile =  new JTextField();
	/**
	 * The chooser starts in a directory stored in user preferences under the current database name
	 * plus "klarnaCsvImportPath". When parsing fails, an error box is shown and the import button
	 * is not enabled.
	 */
	private final FileChooserAction fileChooserAction = new FileChooserAction(true, true, "klarnaCsvImport", Workbench.userPreferences().get(Constants.currentserver.getDatabaseName() + "klarnaCsvImportPath", null), sourceFile) {

		@Override
		public void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
			if (isResultApproved()) {
				try {
					parseFile(getSelectedFile());
					importButton.setEnabled(true);
				} catch (FormatException ex) {
					MessageBox.createErrorMessageBox(ImportKlarnaCSVFromFileDialog.this,
							"Feil format", "Filen kan ikke tolkes!", ex).showDialog();
				} catch (IOException ex) {
					MessageBox.createErrorMessageBox(ImportKlarnaCSVFromFileDialog.this,
							"Lesefeil",
							"Garrevex kan ikke lese filen '" + getSelectedFile().getAbsolutePath() + "'",
							ex).showDialog();
				}
			}
		}
	};
	
	
	private final JButton browse = new JButton(fileChooserAction);

	/**
	 * Runs importKlarnaCSVData inside a progress runnable with no sub-workers, and the initializer
	 * block gives the action the O mnemonic.
	 */
	private final AbstractButton importButton = addAffirmativeButton(new AbstractSimpleProgressAction("Importer") {
		public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
			return new ProgressRunnable(new ProgressWorker[0]) {
				@Override
				public void run() {
					importKlarnaCSVData(this);
				}
			};
		}

		{
			this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
		}
	});
    
    public ImportKlarnaCSVFromFileDialog(Component owner) {
        super(owner, "Klarna betalinger innlesning", null, GarrevexIcons.getIcon("images/32/address_book.png"), true);
        addDefaultAbortButton();
        addAffirmativeButton(fileChooserAction);
        // The path field is read-only, so the chooser is the only way to set a source, and import
        // stays disabled until a file has been parsed.
        sourceFile.setEditable(false);
        importButton.setEnabled(false);
        UiUtils.enterPressesWhenFocused(importButton);
        setDefaultFocusComponent(browse);
    }
    
    /**
     * Expects lines "yyyy-MM-dd;invoice;order;amount". An unparseable date falls back to today,
     * while a line with fewer than four fields or an unparseable amount, such as a header or
     * blank line, is skipped.
     */
    private List<KlarnaTransactions> parseFile(File file) throws FormatException, IOException {
        
		// Stored before reading so that the import step uses the same file for the backup, the
		// free text and the deletion.
		source = file;
		transList.clear();
		byte[] readBytes = FileUtil.readBytes(source);

		String encoding = "UTF-8";
		String string = new String(readBytes,encoding);
		System.out.println(string);
		// Splitting on "\n" leaves a trailing "\r" when lines end in CRLF; it lands in the amount
		// field, where the trim below removes it.
		String[] lines = string.split("\n");

		for (String line : lines) {
			String[] split = line.split(";");
			if (split.length < 4) {
				continue;
			}
			KlarnaTransactions t = new KlarnaTransactions();
			System.out.println(line);

			try {
				t.setDate(dateFormat.parse(split[0]));
			} catch (ParseException ex) {
				ex.printStackTrace();
				t.setDate(new Date());

			}
			t.setInvoiceNumber(split[1]);
			t.setOrderNumber(split[2]);

			String amountString = split[3];

			System.out.println(amountString);
			// decimal comma to decimal point
			amountString = amountString.trim().replace(",", ".");
			System.out.println(amountString);
			BigDecimal amount;
			try {
				amount = new BigDecimal(amountString);
			} catch (NumberFormatException ex) {
				continue;
			}
			System.out.println("amountString: " + amount);
			t.setAmount(amount);
			
			transList.add(t);
		}
		return transList;
    }
    
    private void importKlarnaCSVData(final ProgressRunnable progress) {
        progress.setProgressText("Tar backup av klarna fil");
        
        // The backup path is <source folder>/behandlet/<name>.bak, passed through
        // FileUtil.getNextAvailableFile, and mkdirs below creates the folder when needed.
        File backupFolder = new File(source.getParentFile(), "behandlet");
        File backupFile = new File(backupFolder, source.getName() + ".bak");
        backupFile = FileUtil.getNextAvailableFile(backupFile);
        
        try {
            backupFile.getParentFile().mkdirs();
            backupFile(source, backupFile);
        } catch (IOException ex) {
            ex.printStackTrace();
            // Declining returns before anything is saved, which leaves the source file in place
            // and the dialog open.
            if (! QuestionDialogHelper.showQuestionMessageBox(importButton, "Mangler rettigheter", "Kunne ikke lage backup av klarna filen på bane '" + backupFile.getAbsolutePath() + "'.\n\nØnsker du å fortsette uten backup?")) {
                return;
            }
        }
        
        
        progress.setProgressText("Importerer Klarna data");
        List<ocr_transObject> ocrList = new ArrayList<ocr_transObject>();
        
        final Set<Integer> notImportedIds = new HashSet<Integer>();
        
        // Each row is saved as soon as it is built, so a failure midway leaves the earlier rows
        // stored. The agreement, post and voucher numbers are the same fixed constants for every
        // row.
        for (KlarnaTransactions o : transList) {
            
            ocr_transObject ocr = EntityService.newObject(ocr_transObject.class);

            int bilagsnummer= 2222;
            int bunt = 11111111;

            ocr.setAgreement_id(888888);
            ocr.setPost_id(bunt);
            ocr.setBilagsnr(bilagsnummer);
            ocr.setC_avsender_navn("Klarna");
            ocr.setAmount(o.getAmount());
            // Because amount and invoice_amount are equal, OCRTransRow.calcPaymentDiff gives zero
            // for these records as long as avrunding and gebyr are null or zero.
            ocr.setInvoice_amount(o.getAmount());
            ocr.setRemittance_date(o.getDate());
            ocr.setC_free_text("Klarna fil : " + source.getName());

            System.out.println(" o.getInvoiceNumber() : " + o.getInvoiceNumber());
            // The Klarna invoice number goes into the KID field and the order number into the
            // reference field.
            ocr.setKid(o.getInvoiceNumber());
            
            ocr.setC_ref(o.getOrderNumber());
            
            EntityService.save(ocr);
            ocrList.add(ocr);
        }
        
        // With notImportedIds empty, the source is deleted without asking; otherwise the user
        // decides. Deletion also happens when the user chose to continue without a backup, and a
        // failed delete only shows a warning.
        if (notImportedIds.isEmpty() || QuestionDialogHelper.showQuestionMessageBox(importButton, "Flere avtaler", "Filen inneholder data også for andre klienter. Andre avtaler:\n" + Arrays.toString(notImportedIds.toArray()) + "\n\nØnsker du å slette filen?")) {
            boolean delete = source.delete();
            if (! delete) {
                MessageBox.createErrorMessageBox(importButton, "Kunne ikke slette", "Garrevex klarte ikke å slette filen, pass på at du ikke importerer den igjen!").showDialog();
            }
        }

        // Disposal is queued on the Swing event thread, whichever thread runs the import.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dispose();
            }
        });
    }
    
    
    /**
     * Copies the source file to the target file as a backup
     *
     * @param source File
     * @param target File
     */
    public void backupFile(File source, File target) throws FileNotFoundException, IOException {
        FileChannel in = null;
        FileChannel out = null;

        // Copies with a single transferTo call from position zero over the source's size, and
        // FileOutputStream truncates an existing target. Errors from opening or copying reach the
        // caller, while errors from closing are printed and swallowed.
        try {
            in = new FileInputStream(source).getChannel();
            out = new FileOutputStream(target).getChannel();
            in.transferTo(0, in.size(), out);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

}
