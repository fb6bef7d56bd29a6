/*
 * Opens a blank order form in an overlay and then fills its head from the current project's head,
 * so a new additional order starts with the project's data. The constructor sets the label,
 * tooltip, icon and Alt+O mnemonic. actionPerformed builds the form through OrdreGuiTools, shows
 * it, and queues the filling for a later event-queue turn. The form's setOldMainPanel also closes
 * the overlay.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.dataObjects.changeListeners.hodeListener;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.PropertyUtils;

public class NewOrder extends AbstractAction {

	private Overlayable view;
	private final ProjectComponent details;

	public NewOrder(Overlayable parentView, ProjectComponent details) {
		this.view = parentView;
		putValue(AbstractAction.NAME, "Ny tilleggsordre");
		putValue(AbstractAction.SHORT_DESCRIPTION, "Ny tilleggsordre (ALT + O)");
		putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
		putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_O);
		this.details = details;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		// Overriding setOldMainPanel ties the form's return to its old panel to closing the
		// overlay shown below.
		dataForm df = new dataForm() {
			@Override
			public void setOldMainPanel() {
				super.setOldMainPanel();
				System.out.println("setOldMainPanel");
				view.closeOverlay();
			}
		};
		final OrdreForm of = OrdreGuiTools.nyOrdre(df,0);

		view.showOverlay(of, "Ny ordre");

		// The head is filled on a later event-queue turn, after the form is built and shown; any
		// exception is only printed.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					hodeObject newHead = of.getHodeModel();
					hodeObject tempHead = new hodeObject();

					// Copying into a fresh hodeObject first leaves the project's own head
					// unchanged while identity, dates and type are reset below.
					PropertyUtils.copyProperties(tempHead, details.getProjectHode());

					// Zero ids, a null dbkey and a new random lock id mark the copy as a new
					// order; every date field is set to now.
					tempHead.setOrdrenr(0);
					tempHead.setDbkey(null);
					tempHead.setHodeid(0);
					tempHead.setLock_id(UUID.randomUUID().toString());
					tempHead.setOrdredato(new Date());
					tempHead.setLeveringsdato(new Date());
					tempHead.setAbofra(new Date());
					tempHead.setAbotil(new Date());
					tempHead.setLevdatoonsket(new Date());
					tempHead.setForfallsdato(new Date());
					tempHead.setOrdretypeid(200);
					tempHead.setFakturatype("F");
					tempHead.setFremmedref(0);

					PropertyChangeListener[] propertyChangeListeners = newHead.getPropertyChangeListeners();
					
					// Blokkerer alle listeners
					for (PropertyChangeListener l : propertyChangeListeners) {
						// Each hodeListener has hentet set to false for the bulk copy and back to
						// true after it, so those listeners see false only while copyProperties
						// runs.
						if (l instanceof hodeListener)
							((hodeListener)l).hentet = false;
					}

					System.out.println(tempHead.getLevertadresse2());
					PropertyUtils.copyProperties(newHead, tempHead);

					// Åpner for alle listeners
					for (PropertyChangeListener l : propertyChangeListeners) {
						if (l instanceof hodeListener)
							((hodeListener)l).hentet = true;
					}
					
					// The delivery name, address lines, post code, place and country are set again
					// one by one after hentet is true again, so these changes reach the listeners
					// in that state.
					newHead.setLevertnavn(tempHead.getLevertnavn());
					newHead.setLevertadresse1(tempHead.getLevertadresse1());
					newHead.setLevertadresse2(tempHead.getLevertadresse2());
					newHead.setLevertadresse3(tempHead.getLevertadresse3());
					newHead.setLevertpostnrid(tempHead.getLevertpostnrid());
					newHead.setLevertpoststed(tempHead.getLevertpoststed());
					newHead.setLevertland_kode(tempHead.getLevertland_kode());
					newHead.setLevertland(tempHead.getLevertland());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
}
