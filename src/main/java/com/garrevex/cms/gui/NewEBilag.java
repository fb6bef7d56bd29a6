/*
 * Dialog that attaches one document, either a local file or a node from the inbox, to the records
 * passed in. Choosing a source fills the label and enables the save action. The first record
 * decides how saving works. For posting and voucher-history records, the file is saved, or the
 * node is moved, into the archive under that record's year, period and voucher number, and the
 * other records get relations to it. For any other record, the document is stored against the
 * first record and every record gets a relation.
 */
package com.garrevex.cms.gui;

import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.PathDialog;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bilagshistorikkObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class NewEBilag extends StandardDialog {

	/**
	 * The records being attached to; obj[0] is read on every save, so the array must not be empty,
	 * and any item reached by the relation loops must be an ObjectDataKey.
	 */
	private Object[] obj = null;
	private rep_nodeObject selectedDocument = null;
	private File selectedFile = null;

	/**
	 * The node comes from the event source, so that source must be a rep_nodeObject.
	 */
	public Action setEBileag = new AbstractAction("E-Bilag") {
		{
			putValue(SHORT_DESCRIPTION, "E-Bilag");
		}

		public void actionPerformed(ActionEvent evt) {
			setSelectedDocument((rep_nodeObject) evt.getSource());
		}
	};

	/**
	 * Starts disabled and is enabled only by setSelectedFile or setSelectedDocument, so a save
	 * always has a file or a node to work with.
	 */
	public Action lagrenaa = new AbstractAction("Legg til", GarrevexIcons.getIcon("images/16/add.png")) {
		{
			putValue(SHORT_DESCRIPTION, "Lagre");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent evt) {
			int aar = 0, periode = 0, bilagsnr = 0;
			Object item = obj[0];
			rep_nodeObject savedNode = null;
			if (item instanceof kontoposterObject ||
					item instanceof reskontroposterObject ||
					item instanceof bilagshistorikkObject) {
				try {
					// Each of the three record types gives its year, period and voucher number
					// through its own getters.
					if (item instanceof kontoposterObject) {
						kontoposterObject k = (kontoposterObject) item;
						aar = k.getForingsaar();
						periode = k.getForingsperiode();
						bilagsnr = k.getBilagsnr();
					} else if (item instanceof reskontroposterObject) {
						reskontroposterObject k = (reskontroposterObject) item;
						aar = k.getForingsaar();
						periode = k.getForingsperiode();
						bilagsnr = k.getBilagsnr();
					} else if (item instanceof bilagshistorikkObject) {
						bilagshistorikkObject k = (bilagshistorikkObject) item;
						aar = k.getAar();
						periode = k.getPeriode();
						bilagsnr = k.getBilagsnr();
					}
					if (selectedFile != null) {
						try {
							savedNode = CmsUtil.saveNewArchiveFile(aar, periode, bilagsnr, selectedFile);
						} catch (Exception ex) {
							ex.printStackTrace();
							// The inner catch prints the error and rethrows it, so the outer catch
							// can still show the error box and return before the dialog closes.
							throw ex;
						}
					} else if (selectedDocument != null) {
						CmsUtil.moveToArchive(selectedDocument, aar, periode, bilagsnr, 0);
						// Fires two CmsEvents for the moved node through the shared update
						// manager, with code 2 first and then code 1.
						CmsEvent v = new CmsEvent(selectedDocument, 2);
						UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
						v = new CmsEvent(selectedDocument, 1);
						UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
						savedNode = selectedDocument;
					}
					// obj[0] only supplies the year, period and number, so relations are inserted
					// from obj[1] onward. With three records, two relations are made; with one
					// record, none are.
					if (obj.length != 1) {
						int i = 0;
						for (Object object : obj) {
							if (i != 0) {
								// savedNode is set by the save above; a failed save never gets
								// here.
								CmsDbTools.insertRelation(savedNode, (ObjectDataKey) object);
							}
							i++;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					MessageBox.createErrorMessageBox(NewEBilag.this, "Feil", "Kunne ikke lagre dokumentet.", ex).showDialog();
					return;
				}
			} else {
				try {
					if (selectedFile != null) {
						// Here obj[0] must be an ObjectDataKey; the file is saved against it, and
						// the loop below then relates every record, obj[0] included. With two
						// records, two relations are made.
						savedNode = CmsUtil.saveNewFile((ObjectDataKey) obj[0], selectedFile);
					} else {
						// When no file is chosen, selectedDocument is set, because the action is
						// enabled only after one of the two setters has run.
						CmsUtil.moveToArchivedFolder(selectedDocument);
						savedNode = selectedDocument;
					}
					for (Object object : obj) {
						CmsDbTools.insertRelation(savedNode, (ObjectDataKey) object);
					}
				} catch (Exception e) {
					e.printStackTrace();
					MessageBox.createErrorMessageBox(NewEBilag.this, "Feil", "Kunne ikke lagre dokumentet.", e).showDialog();
					return;
				}
			}
			// The dialog closes only after saving succeeded; errors are shown and keep it open.
			setVisible(false);
			dispose();
		}
	};

	private JLabel textField = new JLabel();
	private final ButtonPanel buttonPanel = new ButtonPanel();

	public NewEBilag(Object[] o) throws HeadlessException {
		super("Nytt document", "Legg til dokument", GarrevexIcons.getIcon("images/32/document_new.png"));
		obj = o;

		// obj is stored before the view is built, and the save action is registered as the
		// affirmative button.
		setView(createContentPanel());

		getButtonPanel().addAffirmativeButton(lagrenaa);

		getButtonPanel().addHelpButton(new AbstractAction("Fra fil", GarrevexIcons.getIcon("images/16/folder.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {

				File f = null;

				try {

					JFileChooser fileChooser = new JFileChooser();
					// The stored preference is the last chosen file's path. JFileChooser then
					// opens in that file's parent folder, because a path that is not a directory
					// is replaced by its parent.
					File pathx = new File(Workbench.userPreferences().get("NewEBilagPath", ""));
					fileChooser.setCurrentDirectory(pathx);
					fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
					fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fileChooser.setMultiSelectionEnabled(false);

					int result = fileChooser.showOpenDialog(buttonPanel);
					// A cancelled chooser, or one with no file, leaves the earlier selection
					// unchanged.
					if (result != JFileChooser.CANCEL_OPTION && fileChooser.getSelectedFile() != null) {
						f = fileChooser.getSelectedFile();
						setSelectedFile(f);
						Workbench.userPreferences().put("NewEBilagPath", f.getPath());
					}
				} catch (Exception ex) {
					// Errors are only printed; the dialog stays open with its earlier selection.
					ex.printStackTrace();
				}
			}
		});

		getButtonPanel().addHelpButton(new AbstractAction("Fra innboks", GarrevexIcons.getIcon("images/16/cabinet.png")) {
            @Override
			public void actionPerformed(ActionEvent e) {
				// The dialog is rooted at the inbox folder; a node accepted there replaces the
				// current selection.
				PathDialog dialog = new PathDialog("Innboks", "/garrevexRoot/garrevexClient/garrevexInbox") {
					@Override
					public void acceptDocument(rep_nodeObject rep) {
						setSelectedDocument(rep);
					}
				};
				dialog.showDialog();
				dialog.closeDocument();
			}
		});

		getButtonPanel().addCancelButton(new AbstractAction("Avbryt", GarrevexIcons.getIcon("images/16/cancel.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Disposes the dialog without saving anything.
				dispose();
			}
		});
	}
	
    public JComponent createContentPanel() {
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        ZPanel p = new ZPanel(new SpringLayout());

        p.add(new JLabel("Valgt fil:"));
        p.add(textField);	

        // One row and two columns place the label and the chosen name side by side.
        SpringUtilities.makeCompactGrid(p, 1, 2, 0, 0, 5, 5);

        panel.add(p, BorderLayout.CENTER);
        panel.add(new JLabel("Velg hvor du vil hente filen fra, \"Fra innboks\" eller \"Fra fil"), BorderLayout.NORTH);

        return panel;
    }

	/**
	 * A null file is ignored. Choosing a file clears any chosen node, and setSelectedDocument does
	 * the reverse, so at most one source is set when saving.
	 */
	private void setSelectedFile(File d) {
		if (d !=null) {
			textField.setText(d.getName());
			lagrenaa.setEnabled(true);
			buttonPanel.updateUI();
			selectedFile = d;
			selectedDocument = null;
			pack();
		}
	}

	private void setSelectedDocument(rep_nodeObject d) {
		if (d != null) {
			textField.setText(d.getName());
			buttonPanel.updateUI();
			pack();
			lagrenaa.setEnabled(true);
			selectedFile = null;
			selectedDocument = d;
		}
	}
}
