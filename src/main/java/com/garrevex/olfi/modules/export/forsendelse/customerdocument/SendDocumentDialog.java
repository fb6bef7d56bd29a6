/*
 * Lets the user pick one PDF file and start job creation for a set of customers. The constructor
 * turns the customers into table rows, lays out a file field, a customer count and the table, and
 * installs a create action. That action checks that a file is chosen and at least one row is
 * marked, then passes on to the inherited progress action. Its runnable gets the table model and
 * the selected file. The chosen file lives only in selectedDocument and is changed only by
 * chooseDocument.
 */
package com.garrevex.olfi.modules.export.forsendelse.customerdocument;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SendDocumentDialog extends StandardDialog {

    private static final Logger LOGGER = Logger.getLogger(SendDocumentDialog.class.getName());

    private final SendDocumentTable table;
    private final JTextField documentField = new JTextField();

    /**
     * Null until the user approves a file in chooseDocument; a cancelled chooser leaves the
     * earlier choice in place.
     */
    private File selectedDocument;

    public SendDocumentDialog(kundeObject[] customers) {
        super("Send dokument", "Opprett Garrevex OnlinePrint-jobber for markerte kunder", GarrevexIcons.getIcon("images/32/earth_new.png"));
        // Rows come from SendDocumentJobUtil.createRows, which also looks up each non-null
        // customer's earlier document jobs while the dialog is being built.
        table = new SendDocumentTable(SendDocumentJobUtil.createRows(customers));

        setPreferredSize(new Dimension(900, 520));
        setView(createView(customers == null ? 0 : customers.length));

        addDefaultAbortButton();
        addAffirmativeButton(new AbstractSimpleProgressAction("Opprett jobber",
                GarrevexIcons.getIcon("images/16/earth_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Called only for its check: a missing file throws NotFoundException, whose
                    // text is shown before the action stops.
                    getSelectedDocument();
                } catch (NotFoundException ex) {
                    MessageBox.createErrorMessageBox("Dokument", ex.getMessage()).showDialog();
                    return;
                }

                // Rows the user has unmarked don't count, so a table with no marked rows stops
                // here.
                if (table.getSendDocumentTableModel().getRowsToCreateCount() == 0) {
                    MessageBox.createErrorMessageBox("Send dokument", "Minst én kunde må være valgt for sending.").showDialog();
                    return;
                }

                LOGGER.log(Level.INFO, "Starter Send dokument-dialog med fil {0} og {1} valgte kunder",
                        new Object[]{selectedDocument == null ? "<ingen fil>" : selectedDocument.getAbsolutePath(), table.getSendDocumentTableModel().getRowsToCreateCount()});

                // Reached only when both checks pass. getProgressRunnable then hands the runnable
                // the live table model and whatever file is selected at the moment it is called.
                super.actionPerformed(e);
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new SendDocumentProgressRunnable(table.getSendDocumentTableModel(), selectedDocument, dialog);
            }
        });
    }

    private JPanel createView(int customerCount) {
        JPanel root = new JPanel(new BorderLayout(0, 10));
        root.setBorder(new EmptyBorder(10, 10, 10, 10));

        JPanel documentPanel = new JPanel(new BorderLayout(5, 5));
        documentPanel.add(new JLabel("Dokument (PDF)"), BorderLayout.WEST);
        // Read-only, so the path can only change through the chooser button.
        documentField.setEditable(false);
        documentPanel.add(documentField, BorderLayout.CENTER);
        documentPanel.add(new JButton(new AbstractAction("Velg dokument", GarrevexIcons.getIcon("images/16/find.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseDocument();
            }
        }), BorderLayout.EAST);

        JPanel north = new JPanel(new BorderLayout(0, 8));
        north.add(documentPanel, BorderLayout.NORTH);
        JPanel infoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        infoPanel.add(new JLabel("Markerte kunder: " + customerCount));
        north.add(infoPanel, BorderLayout.SOUTH);

        root.add(north, BorderLayout.NORTH);
        root.add(new JScrollPane(table), BorderLayout.CENTER);
        return root;
    }

    private void chooseDocument() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Velg PDF-dokument");
        // The filter only narrows what the chooser lists. Names not ending in .pdf are rejected
        // later by SendDocumentJobUtil.validateInput.
        fileChooser.setFileFilter(new FileNameExtensionFilter("PDF-dokument (*.pdf)", "pdf"));
        fileChooser.setMultiSelectionEnabled(false);
        // Reopening the chooser starts at the previously chosen file.
        if (selectedDocument != null) {
            fileChooser.setSelectedFile(selectedDocument);
        }

        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            selectedDocument = fileChooser.getSelectedFile();
            documentField.setText(selectedDocument.getAbsolutePath());
            LOGGER.log(Level.INFO, "Valgte dokument for Send dokument-rutine: {0}", selectedDocument.getAbsolutePath());
        }
    }

    private File getSelectedDocument() throws NotFoundException {
        if (selectedDocument == null) {
            throw new NotFoundException("Du må velge et PDF-dokument.");
        }
        return selectedDocument;
    }
}
