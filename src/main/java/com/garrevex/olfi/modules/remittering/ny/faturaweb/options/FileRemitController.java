/*
 * Holds the file remittance panel: the output and input folders from RemitConfig, a format combo
 * with Telepay and SEPA, and four firm id fields used by SEPA. The browse buttons write a chosen
 * folder to RemitConfig at once, so folder changes take effect without the page save. The format
 * is remembered under "FileRemitFormat", and a listener on it keeps the id fields enabled only
 * when SEPA is selected. saveRemitInfo copies the four ids onto the firm and persists it.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.options;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class FileRemitController extends FileRemitView {

    /**
     * Not editable, so this field changes only through outBrowse and setupDirectory.
     */
    private final JTextField outfolder = new JTextField(RemitConfig.getOutputFile().getAbsolutePath());
    private final JButton outBrowse = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            setupDirectory(false, outfolder);
        }
    });

    private final JTextField infolder = new JTextField(RemitConfig.getInputFolder().getAbsolutePath());
    private final JButton inBrowse = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            setupDirectory(true, infolder);
        }
    });
    /**
     * Index 0 is Telepay and index 1 is SEPA, the index that both setSepa and isUseSepaFormat
     * check.
     */
    private final RememberingComboBox format = new RememberingComboBox("FileRemitFormat", false, new Object[]{"Telepay", "SEPA (ISO20022)"});

    private final JTextField rem_signerid_innenlands = new JTextField(Workbench.getFirma().getRem_signerid_innland());
    private final JTextField rem_bankkundeid_innenlands = new JTextField(Workbench.getFirma().getRem_bankkundeid_innland());

    private final JTextField rem_signerid_utenlands = new JTextField(Workbench.getFirma().getRem_signerid_utland());
    private final JTextField rem_bankkundeid_utenlands = new JTextField(Workbench.getFirma().getRem_bankkundeid_utland());

    public FileRemitController() {
        outfolder.setEditable(false);
        infolder.setEditable(false);
        // The format can be changed only in developer mode. Everyone else keeps whichever format
        // is stored.
        format.setEnabled(false);
        format.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setSepa();
            }
        });
        if (Workbench.isDeveloperMode()) {
            format.setEnabled(true);
        }
        // This call runs once at build time so the id fields match the loaded format before any
        // selection event fires.
        setSepa();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(this, this);

    }

    /**
     * The chooser opens at the folder in the text field. Any result other than CANCEL_OPTION
     * stores the selected folder in RemitConfig and shows it in the field, using input to pick the
     * setter.
     */
    private void setupDirectory(boolean input, JTextField textfield) {
        JFileChooser jfc = new JFileChooser(textfield.getText());
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jfc.setCurrentDirectory(new File(textfield.getText()));
        int result = jfc.showSaveDialog(null);
        if (result == JFileChooser.CANCEL_OPTION) {
            return;
        }
        if (input) {
            RemitConfig.setInputFolder(jfc.getSelectedFile().getAbsolutePath());
        } else {
            RemitConfig.setOutputFile(jfc.getSelectedFile().getAbsolutePath());

        }
        textfield.setText(jfc.getSelectedFile().getAbsolutePath());

    }

    public static boolean isUseSepaFormat() {
        // This reads the saved index, not the combo, so a new selection counts only after the page
        // save stores remembered values.
        return RememberingComboBox.getSavedIndex("FileRemitFormat") == 1;
    }

    /**
     * Only the four ids are written here. The folders are already in RemitConfig, and the format
     * is stored by the page's remembered-value save.
     */
    public void saveRemitInfo() {
        firmaObject firma = Workbench.getFirma();
        firma.setRem_bankkundeid_innland(rem_bankkundeid_innenlands.getText());
        firma.setRem_signerid_innland(rem_signerid_innenlands.getText());

        firma.setRem_bankkundeid_utland(rem_bankkundeid_utenlands.getText());
        firma.setRem_signerid_utland(rem_signerid_utenlands.getText());

        System.out.println("SAver firma : rem_bankkundeid_innenlands.getText()" + rem_bankkundeid_innenlands.getText());

        EntityService.save(firma);
    }

    // The signer and bank customer ids are only used by the SEPA format (index 1)
    private void setSepa() {
        rem_signerid_innenlands.setEnabled(format.getSelectedIndex() == 1);
        rem_bankkundeid_innenlands.setEnabled(format.getSelectedIndex() == 1);
        rem_signerid_utenlands.setEnabled(format.getSelectedIndex() == 1);
        rem_bankkundeid_utenlands.setEnabled(format.getSelectedIndex() == 1);
    }

}
