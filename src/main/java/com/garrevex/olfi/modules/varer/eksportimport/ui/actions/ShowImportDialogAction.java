package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportOptionsController;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * This action runs {@link MerchandiseImportOptionsController#showDialog()} on calls to
 * {@link #actionPerformed(ActionEvent)}, based on the input from the specified tab.
 * 
 * 
 */
public class ShowImportDialogAction extends AbstractAction {

    private static final String TITLE = "Importer tabell";
    private static final String TOOLTIP = "Importer data fra tabell";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/import.png");

    protected final MerchandiseImportTab tableTab;

    /**
     * Constructs the action, with the properties:
     * <p>
     * <table>
     * <tr>
     * <td>NAME</td>
     * <td>"Importer tabell"</td>
     * </tr>
     * <tr>
     * <td>SHORT_DESCRIPTION</td>
     * <td>"Importer data fra tabell"</td>
     * </tr>
     * <tr>
     * <td>SMALL_ICON</td>
     * <td>"images/16/import.png"</td>
     * </tr>
     * </table>
     * 
     * @param tableTab
     *            the merchandise import table tab
     */
    public ShowImportDialogAction(MerchandiseImportTab tableTab) {
	putValue(AbstractAction.NAME, TITLE);
	putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
	putValue(AbstractAction.SMALL_ICON, ICON);
	this.tableTab = tableTab;
    }

    /**
     * Any tableTab is assumed non-null here, unlike the Remove actions, which check for null.
     */
    @Override
    public boolean isEnabled() {
	// disabled once the current lines are imported
	if (tableTab.isImportedCurrentLines()) {
	    return false;
	}
	return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	// The controller is built from the tab's summary at click time, so it sees any edits made to
	// the lines since the file was read.
	MerchandiseImportOptionsController controller = new MerchandiseImportOptionsController(tableTab.getSummary());
	controller.showDialog();
    }

}
