/*
 * Registers a routine entry in the accounting group that offers three archive maintenance jobs,
 * each run as a progress action tied to its dialog. One job removes duplicate archive entries and
 * another generates missing HTML for stored e-invoices; each reports a count returned by CmsUtil.
 * The third converts every stored PDF node to TIFF, replacing its binary and then saving its new
 * name and mime type. Result dialogs are posted back to the Swing event thread with invokeLater,
 * because the work runs inside the progress runnable.
 */
package com.garrevex.cms.welcomepage.dbinfo;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;

import java.util.List;

import javax.swing.SwingUtilities;

public class DeleteDuplicateRoutine extends DefaultActionRoutine
{
	/**
	 * The constructor only sets the menu metadata and adds the single action group; nothing runs
	 * until the user triggers one of the actions.
	 */
	public DeleteDuplicateRoutine()
	{
		setGroupId("Accounting");
		setTitle("Bilagsarkiv rutiner");
		setSubtitle("Diverse rutiner for bilagsarkiv");
		setLargeIconPath("images/32/address_book.png");
		setSmallIconPath("images/16/address_book.png");

		addActionGroup(new ActionGroup("Bilagsarkiv rutiner", new AbstractSimpleProgressAction("Slette duplikater i arkiv", GarrevexIcons.getIcon("images/16/arrowGreen.gif"))
		{
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
			{
				// The dialog is passed as the progress worker, so setProgressText updates in run()
				// appear in that dialog.
				return new ProgressRunnable(new ProgressWorker[] { dialog })
				{
					@Override
					public void run()
					{
						setProgressText("Sletter poster");

						// The count is copied into a final local so the anonymous Runnable below
						// can capture it after the deletion has finished.
						final int removeDuplicatesFromArchive = CmsUtil.removeDuplicatesFromArchive();

						// invokeLater moves the message box onto the Swing event thread instead of
						// showing it from the worker code.
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								MessageBox.createMessageBox("Sletting av duplikater fullført", "Slettet " + removeDuplicatesFromArchive + " duplikater").showDialog();
							}
						});

					}
				};
			}
		}, new AbstractSimpleProgressAction("Konvertere alle filer fra PDF til TIFF", GarrevexIcons.getIcon("images/16/arrowGreen.gif"))
		{
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
			{
				return new ProgressRunnable(new ProgressWorker[] { dialog })
				{
					@Override
					public void run()
					{
						setProgressText("Konverterer PDF til TIFF");
						DBService<rep_nodeObject> s = new DBService<>(rep_nodeObject.class);
						// Only nodes whose stored mimetype is exactly application/pdf are picked
						// up, so nodes already converted to image/tiff are not selected again on a
						// second run.
						s.addPersistentWhere("mimetype", "application/pdf");
						List<rep_nodeObject> result = s.getResult();
						// completed is raised only after a node is fully saved, so the "N av M"
						// progress text counts finished nodes plus one, against the total ant.
						int completed = 0;
						int ant = result.size();
						for (rep_nodeObject node : result)
						{
							try
							{
								setProgressText("Konverterer " + (completed + 1) + " av " + ant + ", " + node.getName());

								byte[] bytes = CmsDbTools.getBinaryFromDocument(node);
								// The PDF bytes are replaced by TIFF bytes using the quality set
								// in the PDF viewer options.
								bytes = ImageUtil.convertPdfToTiff(bytes, PDFViewerOptionsController.getPdfToTiffQuality(), -1);

								// Only the extension changes, so a node named "faktura.pdf" is
								// renamed "faktura.tif" and keeps its base name.
								node.setName(FileUtil.renameFileExtension(node.getName(), "tif"));
								node.setMimetype("image/tiff");
								// The binary is replaced before the node is saved with its new name
								// and mime type; if the binary write throws, the node stays a PDF.
								CmsDbTools.insertUpdateBinaryData(node, bytes);
								CmsDbTools.saveNode(node);
								completed++;

							} catch (Exception e)
							{
								// A failing node is logged and skipped, and the loop goes on with
								// the rest; no summary dialog is shown for this job.
								e.printStackTrace();
							}
						}
					}
				};
			}
		},
				new AbstractSimpleProgressAction("Generere HTML file for HEF som mangler HTML", GarrevexIcons.getIcon("images/16/arrowGreen.gif"))
				{
					public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
					{
						return new ProgressRunnable(new ProgressWorker[] { dialog })
						{
							@Override
							public void run()
							{
								setProgressText("Sletter poster");

								// The returned value is the number of HTML files generated, and it
								// is shown in the dialog below.
								final int removeDuplicatesFromArchive = CmsUtil.generateHTMLforEhfMissingHTML();

								SwingUtilities.invokeLater(new Runnable()
								{
									@Override
									public void run()
									{
										MessageBox.createMessageBox("Generering av HTML", "Genererte " + removeDuplicatesFromArchive + " HTML filer").showDialog();
									}
								});

							}
						};
					}
				}));
	}
}
