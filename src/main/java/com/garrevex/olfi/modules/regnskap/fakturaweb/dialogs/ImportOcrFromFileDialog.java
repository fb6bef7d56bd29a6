/*
 * Lets the user pick an OCR payment file, parses it and lists the agreement headers found in it,
 * enabling import only when at least one header's agreement id matches a configured agreement. The
 * source file and the parsed data are shared fields set by parseFile; checkParsedForAgreement and
 * importOCRData read them, so parsing must come first. Import runs as a progress task. It copies
 * the file to a .bak in a "behandlet" subfolder, then stores each type-30 post of matched headers
 * as an ocr_transObject after SyncOcr analysis. It may then delete the source, closes the dialog,
 * and for AvtaleGiro data opens the AvtaleGiro import view.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.dialogs;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.imports.avtalegiro.ui.ImportPanelWrapper;
import com.garrevex.olfi.modules.ocr.OcrUtil;
import com.garrevex.olfi.services.fakturaweb.SyncOcr;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.parsers.ocr.FormatException;
import com.garrevex.parsers.ocr.OCRParser;
import com.garrevex.parsers.ocr.model.OCRHeader;
import com.garrevex.parsers.ocr.model.OCRParsedSource;
import com.garrevex.parsers.ocr.model.OCRPostType30;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ImportOcrFromFileDialog extends StandardDialog {

    /**
     * Loaded once when the dialog is built. It must stay declared above myAgreementId, because
     * field initializers run in textual order and getAvtaleListeCommaSeperated reads this list.
     */
    private final List<ocravtaleObject> agreementList = OcrUtil.getOcrAvtaler();
    /**
     * Holds the result of the last parseFile call. It is set to null before each parse, so after a
     * failed parse it is null rather than the previous file's data.
     */
    private OCRParsedSource parseOCRData = null;
    /**
     * The file most recently passed to parseFile, set even when parsing then fails; import backs
     * up and deletes this file.
     */
    private File source = null;
    
    private final JTextField sourceFile = new JTextField();
    /**
     * The chooser's start path is read from user preferences under the current database name
     * followed by "OCRImportPath", or null when no value is stored.
     */
    private final FileChooserAction fileChooserAction = new FileChooserAction(true, true, "orcImport", Workbench.userPreferences().get(Constants.currentserver.getDatabaseName() + "OCRImportPath", null), sourceFile) {

        @Override
        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            // The button is disabled before any new choice is handled, and only
            // checkParsedForAgreement enables it again; a cancelled chooser therefore leaves
            // import disabled.
            importButton.setEnabled(false);
            
            if(isResultApproved()) {
                try {
                    parseFile(getSelectedFile());
                    checkParsedForAgreement();
                } catch (FormatException ex) {
                    // Clears the headers of an earlier file so the list does not show data that no
                    // longer matches the selected file.
                    agreementsInFileList.setModel(new DefaultListModel());
                    MessageBox.createErrorMessageBox(ImportOcrFromFileDialog.this, "Feil format", "Filen kan ikke tolkes!", ex).showDialog();
                } catch (IOException ex) {
                    agreementsInFileList.setModel(new DefaultListModel());
                    MessageBox.createErrorMessageBox(ImportOcrFromFileDialog.this, "Lesefeil", "Garrevex kan ikke lese filen '" + getSelectedFile().getAbsolutePath() + "'", ex).showDialog();
                }
            }
        }

    };
    
    private final JButton browse = new JButton(fileChooserAction);
    /**
     * Shows the configured agreement ids as read-only text; it is also printed when a header has
     * no matching agreement.
     */
    private final JTextField myAgreementId = new JTextField(getAvtaleListeCommaSeperated());
    /**
     * The renderer set in the constructor casts every element to OCRHeader, so models given to
     * this list may hold only headers.
     */
    private final JList agreementsInFileList = new JList<>();
    private final JScrollPane agreementsInFile = new JScrollPane(agreementsInFileList);
    private final ImportOcrFromFileView view = new ImportOcrFromFileView();
    
    /**
     * Runs importOCRData inside a progress dialog through a ProgressRunnable built with no
     * workers.
     */
    private final AbstractButton importButton = addAffirmativeButton(new AbstractSimpleProgressAction("Importer") {
        {
            putValue(MNEMONIC_KEY, KeyEvent.VK_O);
        }
        
        @Override
        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
            return new ProgressRunnable(new ProgressWorker[0]) {
                @Override
                public void run() {
                    importOCRData(this);
                }
            };
        }

    });
    
    
    public ImportOcrFromFileDialog(Component owner) {
        super(owner, "OCR innlesning", null, GarrevexIcons.getIcon("images/32/address_book.png"), true);
        
        addDefaultAbortButton();
        
        agreementsInFileList.setCellRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Shows each header as "agreementId (bankAccount)", for example "1234
                // (12345678903)".
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                
                OCRHeader h = (OCRHeader) value;
                l.setText(h.getAgreementId() + " (" + h.getBankAccount() + ")");
                
                return l;
            }
      
        });
        
        // The list is only a display of what the file holds; selection plays no part in the
        // import.
        agreementsInFileList.setEnabled(false);
        sourceFile.setEditable(false);
        myAgreementId.setEditable(false);
        importButton.setEnabled(false);
        
        
        // Tries to parse the file the chooser already has selected, so the dialog can open with a
        // file loaded. Any exception here is printed, and the dialog waits for the user to choose
        // a file.
        try {
            parseFile(fileChooserAction.getSelectedFile());
            checkParsedForAgreement();
        } catch (Exception e) { //If this fails, wait on new file from user
            e.printStackTrace();
        }
        
        // Put the dialog's components into the view by field name. This must come after all fields
        // above are built.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        
        setView(view);
        
        UiUtils.enterPressesWhenFocused(importButton);
        setDefaultFocusComponent(browse);
        
        // The dialog still opens without agreements, but the import button can then never be
        // enabled.
        if(agreementList == null || agreementList.isEmpty()) {
            MessageBox.createMessageBox(owner, "Ingen avtale", "Du har ingen avtale satt opp, sjekk oppsett på avtaler").showDialog();
        }
        
    } 
    
    /**
     * The list model reads parseOCRData on each call instead of copying the headers, so it always
     * reflects the current field. The file is read as UTF-8, and FormatException or IOException
     * reach the caller.
     */
    private void parseFile(File file) throws FormatException,IOException {
        source = file;
        parseOCRData = null;
        parseOCRData = OCRParser.parseOCRData(file, "UTF-8");
        agreementsInFileList.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                return parseOCRData.getHeaders().size();
            }

            @Override
            public Object getElementAt(int i) {
                return parseOCRData.getHeaders().get(i);
            }
        });
    }
    
    /**
     * Enables import at the first header whose agreement id is configured; it never disables,
     * relying on the caller to have done so. For example, headers 101 and 202 with only 202
     * configured enable the button on the second header.
     */
    private void checkParsedForAgreement() {
        for (OCRHeader h : parseOCRData.getHeaders()) {
            ocravtaleObject agreement = getAgreement(h.getAgreementId());
                
            if(agreement != null) {
                importButton.setEnabled(true);
                break;
            } 
        }
    }
    
    private void importOCRData(ProgressRunnable runnable) {
        runnable.setProgressText("Tar backup av fil");
        // The backup goes to a "behandlet" folder beside the source, named after the source plus
        // ".bak", with FileUtil.getNextAvailableFile choosing the final file.
        File backupFolder = new File(source.getParentFile(), "behandlet");
        
        File backupFile = new File(backupFolder, source.getName() + ".bak");
        backupFile = FileUtil.getNextAvailableFile(backupFile);
        
        try {
            // The mkdirs result is not checked; a folder that cannot be made shows up as the
            // IOException from the copy.
            backupFile.getParentFile().mkdirs();
            backupFile(source, backupFile);
        } catch (IOException ex) {
            ex.printStackTrace();

            // Declining returns before any database write, so nothing is imported and the file is
            // left untouched.
            if(!QuestionDialogHelper.showQuestionMessageBox(importButton, "Mangler rettigheter", "Kunne ikke lage backup av ocr filen på bane '" + backupFile.getAbsolutePath() + "'.\n\nØnsker du å fortsette uten backup?")) {
                return;
            }
            // Pointing the backup at the source marks the failed backup; the delete condition
            // below and the AvtaleGiro view test this by reference.
            backupFile = source;
        }
        
        runnable.setProgressText("Importerer OCR data");
        List<OCRHeader> headers = parseOCRData.getHeaders();
        // Collects agreement ids from the file that have no configured agreement; their posts are
        // skipped and the ids are shown when the user is asked about deleting the file.
        Set<Integer> notImportedIds = new HashSet<>();
        for (OCRHeader o : headers) {
            ocravtaleObject agreement = getAgreement(o.getAgreementId());
            if (agreement != null) {
                for (OCRPostType30 t : o.getPostType30()) {
                    insertOcrPostType30(t, o, agreement);
                }
            } else {
                System.out.println("Finner avtaleID " + o.getAgreementId() + " og vi har avtaleID " + myAgreementId.getText());
                notImportedIds.add(o.getAgreementId());
            }
        }
        
        // The file is kept when the backup failed and it holds AvtaleGiro data, which is read
        // from it below. Otherwise, with no unknown ids it is deleted without asking; else the
        // user is asked first, since the file also holds other clients' data.
        if((backupFile != source || !parseOCRData.isContainsAvtaleGiroData()) && (notImportedIds.isEmpty() || QuestionDialogHelper.showQuestionMessageBox(importButton, "Flere avtaler", "Filen inneholder data også for andre klienter. Andre avtaler:\n" + Arrays.toString(notImportedIds.toArray()) +"\n\nØnsker du å slette filen?"))) {
            // A failed delete is reported so the user can avoid importing the same payments twice.
            boolean delete = source.delete();
            
            if(!delete) {
                MessageBox.createErrorMessageBox(importButton, "Kunne ikke slette", "Garrevex klarte ikke å slette filen, pass på at du ikke importerer den igjen!").showDialog();
            }
        }
        
       
        // The dispose call is queued with invokeLater, so it runs later on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ImportOcrFromFileDialog.this.dispose();
            }
        });
        
        if (parseOCRData.isContainsAvtaleGiroData()) {
            // Opens the AvtaleGiro import on the backup path, because the source may already be
            // deleted. If the backup failed, this is the source, which is then kept.
            UpdateManager.INSTANCE.setCurrentView(new ImportPanelWrapper(backupFile.getAbsolutePath()), "Avtalegiro innlesning");
        } 
    }
    
    /**
     * Copies the whole file with one FileChannel.transferTo call from position 0 for the source's
     * size. An existing target is overwritten. Errors while closing are printed, not thrown, so
     * only open or copy failures reach the caller.
     */
    public void backupFile(File source, File target) throws FileNotFoundException, IOException {
        FileChannel in = null;
        FileChannel out = null;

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
    
    /**
     * Builds one transaction row from a type-30 post and its header. Header totals are copied onto
     * every row, the header id and type id are set to 0, and the record type is set to 30.
     * SyncOcr.analyzeRecord runs with the matched agreement before DBService.lagre saves the row.
     * The result is always true and is ignored by the caller.
     */
    private static boolean insertOcrPostType30(OCRPostType30 dto, OCRHeader head, ocravtaleObject agreement) {
        DBService<ocr_transObject> s = new DBService<>(ocr_transObject.class);

        ocr_transObject x = new ocr_transObject();
        x.setAgreement_id(head.getAgreementId());
        x.setAmount(dto.getAmount());
        x.setKid(dto.getKidPaymentId());
        x.setOcr_header_id(0);
        x.setPost_id(dto.getPostId());
        x.setRecord_count_header(head.getTransactionCount());
        x.setRemittance_date(dto.getRemittanceDate());
        x.setTotal_amount_header(head.getTotalTransactionAmount());
        x.setType_id(0);
        x.setRecord_type(30);
        x.setBank_account(head.getBankAccount());

        SyncOcr.analyzeRecord(x, agreement);

        s.lagre(x);

        return true;
    }
    
    /**
     * Linear search that returns the first agreement with this id, or null when none matches.
     */
    private ocravtaleObject getAgreement(int agreementId) {
        for (ocravtaleObject a : agreementList) {
            if (a.getOcravtaleid() == agreementId) {
                return a;
            }
        }
        
        return null;
    }
    
    /**
     * Prefixes every id with ", " and then drops the first two characters. For example, ids 5 and
     * 7 give ", 5, 7", which becomes "5, 7". An empty list gives "".
     */
    private String getAvtaleListeCommaSeperated() {
        if(!agreementList.isEmpty()) {
            final StringBuilder stringBuilder = new StringBuilder();

            for (ocravtaleObject object : agreementList) {
                stringBuilder.append(", ").append(object.getOcravtaleid());
            }

            return stringBuilder.toString().substring(2);
        }
        
        return "";
    }
    
}
