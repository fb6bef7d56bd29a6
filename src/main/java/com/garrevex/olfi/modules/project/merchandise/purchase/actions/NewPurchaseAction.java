/*
 * Swing action that opens a new purchase form for the project shown in a PurchaseView, as an
 * overlay. The form is configured and shown during the current event, while its new head is
 * created and filled with order type, project and department on a later event. Saving copies the
 * project department onto the head, saves, transfers the purchase to the project order and closes
 * the overlay.
 */
package com.garrevex.olfi.modules.project.merchandise.purchase.actions;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.ordre.utils.InnkjopTilOrdreUtil;
import com.garrevex.olfi.modules.project.merchandise.purchase.ui.PurchaseView;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class NewPurchaseAction extends AbstractAction {

	private PurchaseView view;
	
	public NewPurchaseAction(PurchaseView view) {
		this.view = view;
	
		putValue(NAME, "Nytt Innkjøp");
		putValue(SHORT_DESCRIPTION, "Klikk her for å opprette et nytt innkjøp");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_new.png"));
		// The accelerator uses the platform's menu shortcut modifier, so N is combined with Ctrl
		// or Command depending on the system.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(MNEMONIC_KEY, KeyEvent.VK_N);
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		final InnkjopForm of = new InnkjopForm() {
			@Override
			public void lagre() {
				super.lagre();
			}

			@Override
			public void saveAndClose() {
				try {
					// The department must be set before super.saveAndClose so the saved head
					// carries it; the transfer then needs the new head id that the save produced.
					getOrdreDao().getHodeModel().setAvdelingid(view.getProjectComponent().getProjectHode().getAvdelingid());
					super.saveAndClose();
					InnkjopTilOrdreUtil.transferInnkjopToOrder(view.getProjectComponent().getProjectHode().getHodeid(), getOrdreDao().getHodeModel().getHodeid(), true);
					
					view.closeOverlay();
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();
				} catch (InstantiationException ex) {
					ex.printStackTrace();
				} catch (InvocationTargetException ex) {
					ex.printStackTrace();
				} catch (NoSuchMethodException ex) {
					ex.printStackTrace();
				}
			};
		};
		of.setProjectReservation(Boolean.TRUE);
		of.getVarelinje().buildVarelinje(null);
		of.activate();
		of.addSaveAndCose();
		// Queued to run after this event finishes, so ny() and the head fields are applied only
		// once showOverlay and refresh below have already run.
		SwingUtilities.invokeLater(new Runnable() { @Override public void run() {
			of.ny();
			((hodeObject)of.hodedata.getModel()).setOrdretypeid(10012);
			((hodeObject)of.hodedata.getModel()).setProsjektid(view.getProject().getProsjektid());
			((hodeObject)of.hodedata.getModel()).setAvdelingid(view.getProjectComponent().getProjectHode().getAvdelingid());
			((hodeObject)of.hodedata.getModel()).setCust_idref2("Prosjekt");
			System.err.println("Hvordan hente ut aktivitet / avsnitt ?");			
		} });
		
		view.showOverlay(of, "Nytt innkjøp for prosjekt "+view.getProject().getProsjektid() +": "+view.getProject().getNavn());	
		view.refresh();
	}
}
