/*
 * Builds a save-as split button for the top-right toolbar that exports the report shown in the
 * current viewer through JasperReports save contributors. getButton loads each class named in
 * DEFAULT_CONTRIBUTORS by reflection and wraps it as a menu entry with its description and, where
 * one can be derived, a file-type icon. Choosing an entry opens a save dialog filtered by that
 * contributor; if approved and the viewer is a JasperViewerAsComponent, its JasperPrint is written
 * to the chosen file. The button is made only when the viewer supports "jasperExports".
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideSplitButton;
import com.garrevex.cms.viewers.viewers.JasperViewerAsComponent;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.Viewer;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRClassLoader;
import net.sf.jasperreports.view.JRSaveContributor;

public class JasperExportFunctionsCustomizer extends AbstractSingleButtonToolbarCustomizer
{
	private static final String source = JasperExportFunctionsCustomizer.class.getSimpleName();

	/**
	 * Fully qualified class names loaded in this order; menu entries follow the same order, minus
	 * any that fail to load.
	 */
	private static final String[] DEFAULT_CONTRIBUTORS = {
			"net.sf.jasperreports.view.save.JRPrintSaveContributor",
			"net.sf.jasperreports.view.save.JRPdfSaveContributor",
			"net.sf.jasperreports.view.save.JRRtfSaveContributor",
			"net.sf.jasperreports.view.save.JROdtSaveContributor",
			"net.sf.jasperreports.view.save.JRHtmlSaveContributor",
			"net.sf.jasperreports.view.save.JRSingleSheetXlsSaveContributor",
			"net.sf.jasperreports.view.save.JRMultipleSheetsXlsSaveContributor",
			"net.sf.jasperreports.view.save.JRCsvSaveContributor",
			"net.sf.jasperreports.view.save.JRXmlSaveContributor",
			"net.sf.jasperreports.view.save.JREmbeddedImagesXmlSaveContributor"

	};

	public JasperExportFunctionsCustomizer()
	{
		this(-1, false, (char) 0);
	}

	public JasperExportFunctionsCustomizer(int index, boolean addSeparatorIfNeccessary, char key)
	{
		super(index, addSeparatorIfNeccessary, key);
	}

	@Override
	public ToolBar getToolbar(ViewerController viewer)
	{
		return viewer.getTopRightToolbar();
	}

	@Override
	public AbstractButton initItemObjectOpened(ViewerController viewer, String name, Object object)
	{
		return getButton(viewer);
	}

	@Override
	public AbstractButton initItemDocumentOpened(ViewerController viewer, String name, byte[] binaryData)
	{
		return getButton(viewer);
	}

	@Override
	public AbstractButton initItemNodeOpened(ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node)
	{
		return getButton(viewer);
	}

	public AbstractButton getButton(final ViewerController viewer)
	{
		try
		{
			if (!viewer.isCommandSupportedByCurrentViewer("jasperExports", "", source))
			{
				return null;
			}
			JideSplitButton jideSplitButton = new JideSplitButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/save_as.png"))
			{
				// The main part of the button only opens the menu.
				public void actionPerformed(ActionEvent e)
				{
					((JideSplitButton) e.getSource()).doClickOnMenu();
				}
			});
			// Loaded with the button's locale and handed to every contributor, so descriptions
			// come out in that locale.
			ResourceBundle resourceBundle = ResourceBundle.getBundle("net/sf/jasperreports/view/viewer", jideSplitButton.getLocale());

			for (String s : DEFAULT_CONTRIBUTORS)
			{
				try
				{
					Class saveContribClass = JRClassLoader.loadClassForName(s);
					// Each contributor must offer a public (Locale, ResourceBundle) constructor; a
					// class without one throws and is skipped by the catch below.
					Constructor constructor = saveContribClass.getConstructor(Locale.class, ResourceBundle.class);
					final JRSaveContributor saveContrib = (JRSaveContributor) constructor.newInstance(jideSplitButton.getLocale(), resourceBundle);
					String description = saveContrib.getDescription();
					Icon icon = null;
					try
					{
						if (description.contains("(") && description.contains(".") && description.contains(")"))
						{
							// Takes from the last "(" up to but not including the final character:
							// a description like "PDF (*.pdf)" yields "(*.pdf". Icon lookup
							// failures are printed and the entry is still added, just without an
							// icon.
							String type = description.substring(description.lastIndexOf("("), description.length() - 1);
							icon = GarrevexIcons.getExternalFileTypeIcon(type, false);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					jideSplitButton.add(new AbstractAction(description, icon)
					{
						public void actionPerformed(ActionEvent e)
						{
							FileChooserAction fileChooserAction = new FileChooserAction(source);
							fileChooserAction.setSaveDialog(true);
							// The contributor itself serves as the dialog's file filter, since
							// JRSaveContributor is a FileFilter.
							fileChooserAction.setFileFilter(saveContrib);
							fileChooserAction.actionPerformed(e);

							if (fileChooserAction.isResultApproved())
							{
								Viewer currentViewer = viewer.getCurrentViewer();
								// For any other viewer type nothing is written.
								if (currentViewer instanceof JasperViewerAsComponent)
								{
									JasperPrint jasperPrint = ((JasperViewerAsComponent) currentViewer).getJasperPrint();
									try
									{
										jasperPrint.setName("test");
										saveContrib.save(jasperPrint, fileChooserAction.getSelectedFile());
									}
									catch (JRException ex)
									{
										// Only JRException is caught and reported in a message
										// box; other exceptions from save propagate out of the
										// action.
										MessageBox.createErrorMessageBox("Lagre rapport", "Noe gikk galt under lagring");
									}
								}
							}
						}
					});
				}
				catch (Exception e)
				{
					// One contributor that fails to load or construct is printed and skipped, so
					// the rest still appear.
					e.printStackTrace();
				}
			}
			return jideSplitButton;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
