/*
 * Lets the user edit source getters. A grouped list, backed by a SourceGetterModel over one
 * CmsImportStorage, passes each selection to loadImportSourceGetter. That method records the
 * selection in currentSourceGetter and shows its parameters in a ParamGuiBuilder view. The save
 * action writes the recorded getter back through the same storage. Lookup tries the storage first
 * and then ImportPropertyUtil.
 */
package com.garrevex.olfi.modules.importer.ui.global;

import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.settings.ImporterId;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.importer.ui.ImportGroupedList;
import com.garrevex.olfi.modules.importer.ui.ParamGuiBuilder;
import com.garrevex.olfi.modules.importer.ui.SourceGetterModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Screen for editing source getters; it mirrors the formats screen but uses type 1 entries and
 * different storage calls.
 */
public class SourceGetters extends ImportView {

	private final Action save = new AbstractSaveAction(true) {
		public void actionPerformed(ActionEvent e) {
			// Save is ignored until a source getter has been selected.
			if (currentSourceGetter != null) {
				try {
					// Save failures are only printed; the selected getter stays current, so saving
					// can be retried.
					loader.saveSuperImportSourceGetter(currentSourceGetter);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

	};
	private ImportSourceGetter currentSourceGetter;
	/**
	 * Declared after save, but the action reads this field only when it runs, after construction,
	 * so the order does not matter.
	 */
	private final ImportStorage loader = new CmsImportStorage();

	public SourceGetters() {
		super("SoruceGetters", "Datahentere");
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(new LineBorder(Color.black, 1));
		p.setBackground(Color.white);
		// Field initializers have run by now, so the model and the list handler share the loader
		// that was already created.
		p.add(createList());
		setList(p);
		addButton(save);
		setHeader(new ZBanner("Datahenting"));
	}

	public Component createList() {
		SourceGetterModel m = new SourceGetterModel(loader, true);
		return new ImportGroupedList(m) {
			public void setView(ImporterId id) {
				// type 1 is a source getter
				if (id.getType() == ImporterId.SOURCEGETTER) {
					ImportSourceGetter sourceGetter = null;
					if (loader != null)
						sourceGetter = loader.getSuperImportSourceGetter(id.getId());
					// The storage takes priority; property-based definitions are used only when it
					// returns nothing.
					if (sourceGetter == null)
						sourceGetter = ImportPropertyUtil.getImportSourceGetter(id.getId());
					// A missing id stops the list handler with an Error rather than showing an
					// empty editor.
					if (sourceGetter == null)
						throw new Error("finner ikke format med id: " + id.getId());

					loadImportSourceGetter(sourceGetter);
				}

			}
		};
	}

	public void loadImportSourceGetter(ImportSourceGetter sourceGetter) {
		// The getter is recorded before the editor is built, so a save always targets the one
		// being shown.
		currentSourceGetter = sourceGetter;

		// Unlike the formats screen, the last flag passed here is true.
		setView(new ParamGuiBuilder(sourceGetter.getImportParamters()
				.toArray(new ImportParameter[sourceGetter.getImportParamters().size()]), sourceGetter.getId(), true, true));
		updateUI();
	}

	public ImportSourceGetter getCurrentSourceGetter() {
		return currentSourceGetter;
	}
}
