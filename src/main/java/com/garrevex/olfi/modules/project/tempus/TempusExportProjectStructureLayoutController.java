/*
 * Builds the path field, browse button and encoding picker for the export dialog and exposes the
 * chosen file and encoding. The constructor creates them in init before handing itself and the
 * layout panel to GroupUtil, so the fields are filled when that call reads them.
 */
package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

class TempusExportProjectStructureLayoutController{

    private JTextField path;
    private JButton browse;
    private RememberingEncodingPicker encoding;
    private final String configId;

    TempusExportProjectStructureLayoutController( final String configId, final TempusExportProjectStructureLayout layout ){
        this.configId = configId;
        init();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName( layout, this );
    }

    private void init(){
        path = new JTextField();
        UiUtils.enterNextFocus( path );

        // The chooser opens as a save dialog limited to files, starting at Projdata.csv in the
        // current working directory, and writes the choice into the path field.
        FileChooserAction fileChooserAction = new FileChooserAction( configId + "fileChooser", new File( "Projdata.csv" ).getAbsolutePath(), path );
        fileChooserAction.setSaveDialog( true );
        fileChooserAction.setSelectionMode( JFileChooser.FILES_ONLY );
        browse = new JButton( fileChooserAction );
        encoding = new RememberingEncodingPicker( configId );
    }

    /**
     * Switches the three inputs together, so the path cannot be changed through the button while
     * the field is locked, or the reverse.
     */
    public void setAllowPathChange( boolean allowPathChange ){
        browse.setEnabled( allowPathChange );
        path.setEditable( allowPathChange );
        encoding.setEnabled( allowPathChange );
    }

    public JButton getBrowse(){
        return browse;
    }

    public JTextField getPath(){
        return path;
    }

    /**
     * Returns the picker's selected entry as text, which the dialog passes to OutputStreamWriter
     * as the charset name.
     */
    public String getEncoding(){
        return encoding.getSelectedItem().toString();
    }

    /**
     * Builds the File straight from the field's text with no existence check; an empty field gives
     * a File with an empty path, which then fails in the dialog with FileNotFoundException.
     */
    public File getFile() throws NotFoundException{
        return new File( path.getText() );
    }
}
