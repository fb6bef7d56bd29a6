/*
 * Shows the import formats as a grouped list beside a parameter editor and a save button. Picking
 * a format entry loads it from CMS storage, falling back to the property settings, and makes it
 * the current format. The save action writes that current format back through the same storage, so
 * nothing is saved before a format has been picked.
 */
package com.garrevex.olfi.modules.importer.ui.global;

import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.settings.ImporterId;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.importer.ui.FormatModel;
import com.garrevex.olfi.modules.importer.ui.ImportGroupedList;
import com.garrevex.olfi.modules.importer.ui.ParamGuiBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class Methods extends ImportView {

	/**
	 * Does nothing until loadImportFormat has set currentFormat; save failures are printed and
	 * swallowed.
	 */
	Action save = new AbstractSaveAction(true) {
		public void actionPerformed(ActionEvent e) {
			if (Methods.this.currentFormat != null) {
				try {
					loader.saveSuperImportFormat(currentFormat);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

	};
	private final ImportStorage loader = new CmsImportStorage();

	private ImportFormat currentFormat = null;

	public Methods() {
		super("ImportMethods", "Import Metoder");
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(new LineBorder(Color.black, 1));
		p.setBackground(Color.white);
		p.add(createList());
		setList(p);
		addButton(save);

		setHeader(new ZBanner("Import Formater"));
	}

	public Component createList() {
		FormatModel m = new FormatModel(loader, true);
		return new ImportGroupedList(m) {
			// Only entries whose type equals ImporterId.IMPORTFORMAT are handled, and other types
			// leave the view unchanged. A format missing from both storage and the property
			// settings raises an Error instead of showing an empty editor.
			public void setView(ImporterId id) {
				// type 2 is an import format
				if (id.getType() == ImporterId.IMPORTFORMAT) {
					ImportFormat format = null;
					if (loader != null)
						format = loader.getSuperImportFormat(id.getId());
					if (format == null)
						format = ImportPropertyUtil.getFormat(id.getId());
					if (format == null)
						throw new Error("finner ikke format med id: " + id.getId());

					loadImportFormat(format);
				}

			}
		};
	}

	public void loadImportFormat(ImportFormat importFormat) {
		// Set before the view is rebuilt, so a save right after this targets the format now on
		// screen; the parameter list is copied to an array because ParamGuiBuilder takes one.
		currentFormat = importFormat;

		setView(new ParamGuiBuilder(
				importFormat.getImportParamters().toArray(new ImportParameter[importFormat.getImportParamters().size()]),
				importFormat.getId(), true, false));
		updateUI();
	}

	public Methods getThis() {
		return this;
	}

	public ImportFormat getCurrentFormat() {
		return currentFormat;
	}

}
