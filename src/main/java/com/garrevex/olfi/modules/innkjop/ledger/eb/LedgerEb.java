/*
 * Swing panel that shows the electronic document linked to one purchase voucher (Ingbilag) and
 * lets the user replace it. The constructor loads the linked node through LedgerEbUtil and
 * registers a file drop target. Startup, drops, the action buttons and the empty-state buttons all
 * end in acceptDocument, which rebuilds the panel for the given node or for null and then persists
 * the link. Before the document is displayed, an interpretable document that has no stored OCR
 * values triggers a prompt to interpret it. The voucher and the current node are exposed through
 * getBilag and getRepNode.
 */
package com.garrevex.olfi.modules.innkjop.ledger.eb;

import com.garrevex.cms.AcceptsDocument;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.innkjop.ledger.Ingbilag;
import com.garrevex.olfi.modules.innkjop.ledger.eb.actions.DeleteAction;
import com.garrevex.olfi.modules.innkjop.ledger.eb.actions.FromAcceptedAction;
import com.garrevex.olfi.modules.innkjop.ledger.eb.actions.FromFileAction;
import com.garrevex.olfi.modules.innkjop.ledger.eb.actions.FromInboxAction;
import com.garrevex.olfi.modules.innkjop.ledger.eb.actions.OverwriteInterpretedValuesAction;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;
import com.garrevex.olfi.services.ocr.interpreter.InterpretDocument;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.BorderLayout;
import java.io.File;
import java.util.List;

import javax.swing.Action;
import javax.swing.SpringLayout;

public class LedgerEb extends ZPanel implements AcceptsDocument
{
    private ViewerController docViewer;
    private Ingbilag bilag;
    private rep_nodeObject repNode;

    public LedgerEb(Ingbilag bilag)
    {
        this.bilag = bilag;
        this.setBorder(BorderUtil.createRoundCornerBorder("Elektronisk bilag"));
        
        // A hodeid of 0 means the voucher has no purchase header yet, so nothing is looked up and
        // the panel stays empty until a document is accepted. A header with no linked document
        // yields null, which shows the empty state.
        if (bilag.getHodeid() != 0)
        {
            acceptDocument(LedgerEbUtil.getEbToInnkjop(bilag));
        }
        
        new FileDrop(this,
          new FileDrop.Listener()
          {
            // Only the first dropped file is used. It is saved into the client inbox folder, and
            // the first node returned by the save becomes the accepted document; an empty result
            // is ignored.
            public void filesDropped( File[] files , Object source )
            {
                if (files[0] != null)
                {
                    List<rep_nodeObject> list =
                    CmsUtil.saveFiles(new File[]{files[0]},
                                   CmsDbTools.getFileOrFolderByPath("/garrevexRoot/garrevexClient/garrevexInbox"));

                    if (list.size() > 0)
                    {
                        acceptDocument(list.get(0));
                    }
                }
            }   // end filesDropped
          }); // end FileDrop.Listener
    }

    /**
     * Inside the anonymous EbButtonPanel below, "this" is the button panel, so this helper is how
     * that subclass reaches the enclosing LedgerEb.
     */
    private LedgerEb getThis()
    {
        return this;
    }


    public void acceptDocument(final rep_nodeObject rep)
    {
        // Each call rebuilds the panel from scratch, and repNode follows the latest call,
        // including null.
        this.removeAll();
        repNode = rep;

        if (rep != null)
        {
            // If any of the five invoice fields (due date, invoice date, total, invoice number,
            // KID) is still null, the overwrite action runs at once, with a null event.
            if (bilag.getForfallsdato() == null || bilag.getFakturadato() == null || bilag.getBeloptotal() == null
                    || bilag.getFakturanr() == null|| bilag.getKid() == null)
            {
                new OverwriteInterpretedValuesAction(this).actionPerformed(null);
            }

            docViewer = ViewerFactory.createViewer("LedgerEb");
            docViewer.setEditAllowed(true);
            docViewer.addDefaultViewerCustomizers();

            try
            {
                if (InterpreterUtil.isInterpretable(rep.getName()))
                {
                    InterpretedValues iv = null;
                    iv = OCRRepositoryUtil.getInterpretedValuesForDocumentId(rep.getNode_id());

                    // No stored interpretation: the user is asked whether to run OCR now, and the
                    // InterpretDocument task runs inside the progress dialog.
                    if (iv == null)
                    {
                        ZProgressDialog progressDialog =
                                MessageBox.createProgressMessageBox(Workbench.getMainFrame(), "Tolking ikke fullført",
                                                                    "Ønsker du å kjøre en ocr tolkning nå?");
                        
                        progressDialog.addTask(new InterpretDocument(rep, progressDialog));
                        progressDialog.showDialog();

                        // Unless the dialog was cancelled, the values are read again after
                        // interpretation. On cancel, an empty InterpretedValues is saved for the
                        // node instead.
                        if (progressDialog.getResult() != ZDialog.CANCEL)
                        {
                            iv = OCRRepositoryUtil.getInterpretedValuesForDocumentId(rep.getNode_id());
                            OCRRepositoryUtil.getInterpretedValuesForDocumentIdAsRepositoryNode(rep.getNode_id());
                        }
                        else
                        {
                            iv = new InterpretedValues();
                            OCRRepositoryUtil.saveInterpretedValues(iv, rep.getNode_id());
                        }
                    }
                    else
                    {
                        OCRRepositoryUtil.getInterpretedValuesForDocumentIdAsRepositoryNode(rep.getNode_id());
                    }
                }

                docViewer.viewNodeWithProgress(rep);
            }
            catch (Exception ex)
            {
                // A display failure only shows an error box. The viewer component and the buttons
                // are still added below.
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved visning",
                                                 "Det oppstod en feil ved visning av " + rep.getName()).showDialog();
            }

            this.add(docViewer.getViewerComponent());

            ZPanel wrapper = new ZPanel(new SpringLayout());
            wrapper.add(new VerticalButtonPanel("Rutiner",
                                                new Action[]
                                                {new FromInboxAction(this), new FromAcceptedAction(this),
                                                 new FromFileAction(this), new DeleteAction(this),
                                                 new OverwriteInterpretedValuesAction(this)}));
            // Lays out the wrapper's children as a single column with one row per child and
            // 2-pixel offsets and padding.
            SpringUtilities.makeCompactGrid(wrapper, wrapper.getComponentCount(), 1, 2, 2, 2, 2);

            ZPanel northWrapper = new ZPanel();
            northWrapper.add(wrapper, BorderLayout.NORTH);

            this.add(northWrapper, BorderLayout.EAST);
            this.validate();
        }
        else
        {
            NoEb eb = new NoEb();
            
            // In the empty state the NoEb view gets buttons whose chosen document is routed back
            // into this panel's acceptDocument.
            EbButtonPanel buttons = new EbButtonPanel(){
                public void acceptDocument(rep_nodeObject rep)
                {
                    getThis().acceptDocument(rep);
                }
            };
            
            // Swaps NoEb's component named "buttonpanel" for the button panel built above.
            GroupUtil.replaceComponent(eb, "buttonpanel", buttons,false);

            this.add(eb);
        }//end if

        try
        {
            // Runs for null as well. For example, accepting null after a document was linked
            // removes the old link and adds none.
            LedgerEbUtil.saveEbToInnkjop(bilag, rep);
        }
        catch (MissingResourceException ex)
        {
           MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring!", "Det oppstod en feil ved lagring av elektronisk bilag.", ex).showDialog();
        }
    }

    public Ingbilag getBilag()
    {
        return bilag;
    }

    public rep_nodeObject getRepNode()
    {
        return repNode;
    }
}
