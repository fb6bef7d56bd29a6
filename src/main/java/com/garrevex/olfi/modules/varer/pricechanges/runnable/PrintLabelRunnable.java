/*
 * Background task that outputs price-change labels in one of three ways chosen by the type code.
 * Code 69 serializes the whole PriceChanges object to a file the user picks. Codes 0 and 99 build
 * a Jasper label report and send it to the printer found by BlankettDispatcher. Any other code
 * shows that report on screen. The stop flag is checked once, before any work starts.
 */
package com.garrevex.olfi.modules.varer.pricechanges.runnable;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeUtil;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChanges;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.io.FileUtils;
import org.xml.sax.SAXException;

public class PrintLabelRunnable extends ProgressRunnable
{
	private PriceChanges pricesToPrint;
	private int type;
	
	public PrintLabelRunnable(PriceChanges pricesToPrint, ZProgressDialog ... dialog)
	{
		// Type defaults to 0, the printer route.
		this(pricesToPrint, 0, dialog);
	}
	
	public PrintLabelRunnable(PriceChanges pricesToPrint, int type, ZProgressDialog ... dialog)
	{
		// The progress total is the entry count only above three entries and 0 otherwise: five
		// changes give 5, three give 0.
		super("Printe etiketter", pricesToPrint.getPriceChanges().size() > 3 ? pricesToPrint.getPriceChanges().size() : 0, dialog);
		this.pricesToPrint = pricesToPrint;
		this.type = type;
	}
	
	@Override
	public void run()
	{
		this.setProgressText("Printer Etiketter...");
		if(!this.isStop())
		{
			// type 69 exports the price changes to a file chosen by the user
			if(type == 69)
			{
				final FileChooserAction fileChooser = new FileChooserAction("etikkettprint");
				fileChooser.setSaveDialog(true);
				fileChooser.setSelectionMode(JFileChooser.FILES_ONLY);
				// The chooser and the file write run later on the Swing event thread, so run()
				// returns before a file is chosen or written.
				SwingUtilities.invokeLater(new Runnable()
				{
					    @Override
					    public void run()
					    {
							fileChooser.actionPerformed(null);
							// Cancelling the chooser leaves no file selected, so nothing is
							// written.
							if(fileChooser.getSelectedFile() != null)
							{
								File exportFile = fileChooser.getSelectedFile();
								setProgressText("Eksporterer "+exportFile.getName());
								try
								{
									FileUtils.writeByteArrayToFile(exportFile, CmsUtil.getByteFromObject(pricesToPrint));
								}
								catch (IOException ex)
								{
									// Write failures are reported through the task's error
									// messages.
									addErrorMessage("Det oppstod et problem ved skriving til fil!", ex);
								}
							}
					    }
				});
			}
			else
			{
				try
				{
					JasperPrint jr = PriceChangeUtil.getPriceChangeUtskrift(pricesToPrint);
					// Only 0 and 99 reach the else branch, so code 3 takes the screen route.
					if(type != 0 && type != 99)
					{
						reportUtil.visRapportTilSkjerm(jr, reportUtil.prisetikett);
					}
					else
					{
						BlankettDispatcher b = new BlankettDispatcher();
						b.getBlankettId(reportUtil.prisetikett, null);
						reportUtil.printReportToPrinter(jr, reportUtil.prisetikett, b.getPrinter());
					}
					this.setProgressText("Fullført med å lage etiketter...");
				}
				catch (IOException ex)
				{
					// These failures go only to standard error, and the completion text is not
					// set.
					System.err.println("IOException: " + ex.getMessage());
				}
				catch (SAXException ex)
				{
					System.err.println("SAXException: " + ex.getMessage());
				}
				catch (JRException ex)
				{
					System.err.println("JRException: " + ex.getMessage());
				}
			}
		}
	}
}
