/*
 * Opens a purchase suggestion for the merchandise lines selected in a table. The user first picks
 * whether the suggestion is based on not-reserved or not-available quantities. Only selected lines
 * with a nonzero quantity of that kind are kept. Those lines go to a PurchaseSuggestionView, which
 * is shown as an overlay on the parent view, and the given Refreshable is then refreshed. If no
 * line qualifies, only a message box is shown.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.actions;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.purchase.ui.PurchaseSuggestionView;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class CreatePurchaseAction extends AbstractAction {

    /**
     * Suggestion-type codes. askForSuggestionType returns one of them as the dialog's exit value,
     * and the chosen code is passed unchanged to PurchaseSuggestionView.
     */
    public final static int PURCHASE_SUGGESTION_FROM_NOT_RESERVED = 1;
    public final static int PURCHASE_SUGGESTION_FROM_NOT_AVAILABLE = 2;

	private static final String TITLE = "Innkjøpsforslag";
	private static final String TOOLTIP = "Innkjøpsforslag";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/shoppingcart_full.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0;
	private final ProjectComponent detailedProject;
	private BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom;
	
	private final Overlayable parentView;
    private final Refreshable refreshable;

	public CreatePurchaseAction(ProjectComponent detailedProject, BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom, Overlayable parentView, Refreshable refreshable) {

		// Each action property is set only when its constant is non-null, so with ACCELERATOR null
		// no accelerator key is put.
		if (TITLE != null) {
			putValue(NAME, TITLE);
		}
		if (ICON != null) {
			putValue(SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			putValue(SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			putValue(ACCELERATOR_KEY, ACCELERATOR);
		}
		
		//spesielt for dette objektet
		this.detailedProject = detailedProject;
		this.tableToLoadSelectedObjectFrom = tableToLoadSelectedObjectFrom;
		this.parentView = parentView;
        this.refreshable = refreshable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no selected rows the action returns before the type dialog is shown, so the user is
		// never asked when there is nothing to order.
		List<ProjectStructureMerchandiseLine> selectedObjects =  tableToLoadSelectedObjectFrom.getSelectedObjects();
		if(selectedObjects.isEmpty()){
			return;
		}
		
		List<ProjectStructureMerchandiseLine> linesToOrder = new ArrayList<ProjectStructureMerchandiseLine>();
		
		int suggestionType = askForSuggestionType();
		
		// Neither choice button sets an exit value below 1, so such a value ends the action
		// without building a suggestion.
		if(suggestionType < 1){
			return;
		}

		// Any code other than 1 falls into the not-available branch. The test is nonzero rather
		// than positive, so a line with a not-reserved quantity of -3 is kept just like one with
		// 3.
		if(suggestionType == PURCHASE_SUGGESTION_FROM_NOT_RESERVED){
    		for(ProjectStructureMerchandiseLine line : selectedObjects){
    	        if(line.getNotReserved().compareTo(BigDecimal.ZERO) != 0){
    	        	linesToOrder.add(line);
    	        }
    		}
		}else{
    		for(ProjectStructureMerchandiseLine line : selectedObjects){
    	        if(line.getNotAvailable().compareTo(BigDecimal.ZERO) != 0){
    	        	linesToOrder.add(line);
    	        }
    		}		
        }
		
		// Reached when every selected line has zero in the chosen quantity, for example three
		// lines whose not-available amounts are all 0.
		if(linesToOrder.isEmpty()){
		    MessageBox.createMessageBox("Innkjøpsforslag", "Ingen varer å bestille").showDialog();
		}else{
	        PurchaseSuggestionView multiplePurchaseView = new PurchaseSuggestionView(detailedProject, parentView, linesToOrder, suggestionType);

	        parentView.showOverlay(multiplePurchaseView, "Innkjøpsforslag");
	        // The view is refreshed once right away and again through invokeLater, which runs only
	        // after the events already queued on the Swing event thread.
	        refreshable.refresh();
	        SwingUtilities.invokeLater(new Runnable() {
	                public void run() {
	                    System.out.println("Kjører refreshTable");
	                    refreshable.refresh();
	                }
	            });
		}
	}
	
    /**
     * The result is the exit value set by the button that closed the dialog: 1 for "Ikke
     * reserverte" and 2 for "Ikke tilgjengelige". The abort button sets neither, so the result
     * then is whatever value the dialog holds by default.
     */
    private int askForSuggestionType() {
        final IntegerStandardDialog dialog = new IntegerStandardDialog("Innkjøpsforslag", "Velg type", GarrevexIcons.getIcon("images/32/question.png"));

        dialog.setView(new MultilineLabel("Velg hvordan du ønsker å generer innkjøpet. Basert på ikke tilgjenglige eller ikke reserverte varer"));
        
        AbstractAction defaultAction = new AbstractAction("Ikke reserverte",GarrevexIcons.getIcon("images/16/check_blue.png")) {
            public void actionPerformed(ActionEvent e) {
                dialog.setExitValue(1);
                dialog.dispose();
            }
        };
        dialog.addAffirmativeButton(defaultAction);

        // The same variable is reused for the second button, which is added as a separate
        // affirmative button.
        defaultAction = new AbstractAction("Ikke tilgjengelige",GarrevexIcons.getIcon("images/16/check_yellow.png")) {
            public void actionPerformed(ActionEvent e) {
                dialog.setExitValue(2);
                dialog.dispose();
            }
        };
        dialog.addAffirmativeButton(defaultAction);

        dialog.addDefaultAbortButton();

        dialog.showDialogInCenter();

        return  dialog.getExitValue();
    }	
}
