package com.garrevex.cms.viewer;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokUtil;
import com.garrevex.olfi.modules.regnskap.dagbok.dagbokLinje;
import com.garrevex.olfi.modules.regnskap.dagbok.profilUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Form for editing a journal (dagbok) entry kept as XML in the binary content of a repository
 * node.
 */
public class PreRegistration extends dataForm {

	protected rep_nodeObject doc = null;

	public PreRegistration() {
		super("Forhåndsregistrering", "Forhåndsregistrering,");
		this.data = new DBService(dagbokObject.class);

	}

	/**
	 * Saves the node before the binary data, so a node not yet in the database gets its id before
	 * the data is written against it. Errors are printed and shown to the user.
	 */
	public void save() {

		try {

			String dagbok = DagbokUtil.dagbokToXml((dagbokObject) data.getPresentation().getBean());
			CmsDbTools.saveNode(doc); // sjekker om dokumentet finnes i basen, hvis ikke får vi nytt uuid
			CmsDbTools.insertUpdateBinaryData(doc, dagbok.getBytes());

		} catch (Exception e) {

			e.printStackTrace();
			MessageBox.createErrorMessageBox("Forhåndsregistrering", "Kunne ikke lagre: " + e.getMessage()).showDialog();
		}
	}

	/**
	 * If loading or parsing the stored XML fails, the error is printed and the form is still built
	 * over the current model.
	 */
	public void setDagbokObject(rep_nodeObject doc) {

		this.doc = doc;

		try {

			byte[] b = CmsDbTools.getBinaryFromDocument(doc);

			// The bytes are decoded with the platform default charset, while save() encodes with
			// getBytes(), which also uses the default charset.
			dagbokObject dobj = DagbokUtil.getDagbokFromXml(new String(b));
			data.setCurrentModel(dobj);
			((DBService) data).k.hentet = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		dagbokLinje l = new dagbokLinje(data.getPresentation(), this);
		l.setSubmitAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent event) {
				save();

			}
		});
		l.build(profilUtil.getProfil("Arkiv"));
		removeAll();
		add(l, BorderLayout.CENTER);

		// Focus is requested after the new components have been laid out on the event thread.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				l.focusFirstComponent();
			}

		});
	}

}
