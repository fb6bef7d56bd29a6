/*
 * Dialog that files a workflow document's attachments into the archive under an existing posting,
 * found by year, period and voucher number. The search tab queries posting rows filtered on the
 * nonzero fields and shows them in a table, and a second tab previews the document. OK takes the
 * first row of the current result and moves each attachment to the archive with that row's year,
 * period and voucher. It then deletes the node's links to workflow documents and fires two CMS
 * events, and finally removes the invoice data and the document from the workflow. The exit value
 * holds the three entered numbers, and it stays null unless OK completes.
 */
package com.garrevex.workflow.flows.other.steps.inbox;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.DocumentAttachmentViewerDefaultImplementation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ArchiveToEb extends StandardDialog<int[]>
{

    /**
     * A value of 0 means "no filter" in search; the constructor seeds these from its arguments and
     * the integer fields edit them.
     */
    private ValueModel aar = new ValueHolder(0);
    private ValueModel periode = new ValueHolder(0);
    private ValueModel bilagsnr = new ValueHolder(0);
    private JLabel l_aar = new JLabel("År");
    private JLabel l_periode = new JLabel("Periode");
    private JLabel l_bilagsnr = new JLabel("Bilagsnr");
    private JLabel l_button = new JLabel("");
    /**
     * Query service for posting rows; each search rebuilds its persistent where clauses.
     */
    private DBService<kontoposterObject> postService = new DBService<kontoposterObject>(kontoposterObject.class);
    private JFormattedTextField formatedText = null;
    /**
     * Replaced by each search. OK reads it, and OK can only be enabled inside a search that also
     * sets this table.
     */
    private GarrevexTable<kontoposterObject> currentTable;
    private JButton okButton = new JButton(new AbstractOkAction()
    {

        public void actionPerformed(ActionEvent e)
        {
            // The archive coordinates come from the first result row, not from the entered fields.
            kontoposterObject bj = currentTable.getRowManager().getAllRows().get(0);
            WorkflowController controller = grid.getWorkflow().getController();
            List<AttachmentObject> attachmentsForDocument = controller.getAttachmentsForDocument(document);
            for(AttachmentObject a : attachmentsForDocument){
                CmsUtil.moveToArchive(a.getNode(),bj.getForingsaar(),bj.getForingsperiode(),bj.getBilagsnr(),0);
                
                    rep_nodeObject node = a.getNode();
                    List<rep_zindexObject> relatedObjectsTooNode = CmsDbTools.getRelatedObjectsTooNode(node);
                    for(rep_zindexObject relatedObjectsTooNode1 : relatedObjectsTooNode){
                        // Deletes only index links whose type is wf_document (compared
                        // case-insensitively), detaching the node from workflow documents; links
                        // with a null type are skipped.
                        if(relatedObjectsTooNode1.getType()!=null&&relatedObjectsTooNode1.getType().equalsIgnoreCase("wf_document")){
                            DBService s = new DBService(rep_zindexObject.class);
                            s.delete(relatedObjectsTooNode1);    
                        }
                    }                
                // For each moved node, two CmsEvents are fired through UpdateManager, with codes 2
                // and then 1.
                CmsEvent v = new CmsEvent(a.getNode(),2);
                UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
                v = new CmsEvent(a.getNode(),1);
                UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);          
            }
            InvoiceFlowDbUtil.removeInvoiceDataForDocument(document);
            controller.removeDocument(document, grid.getStep(),true);
            
            
            // The exit value carries the entered field values, which are not necessarily those of
            // the row used for archiving.
            setExitValue(new int[]
                    {
                        ((Integer)aar.getValue()), ((Integer)periode.getValue()), ((Integer)bilagsnr.getValue())
                    });
            dispose();
        }

    });

    private final AbstractAction search = new AbstractAction("Søk")
    {

        public void actionPerformed(ActionEvent e)
        {
            // Clearing first means the initial key = 0 clause from createContents applies only
            // until the first search.
            postService.clearPersistentWhere();
            // Each nonzero field adds an equality filter. For example, aar 5, periode 0 and
            // bilagsnr 15 filters on foringsaar and bilagsnr only.
            if (((Integer)aar.getValue()) != 0)
            {
                postService.addPersistentWhere("foringsaar", "" + aar.getValue(), "=");
            }
            if (((Integer)periode.getValue()) != 0)
            {
                postService.addPersistentWhere("foringsperiode", "" + periode.getValue(), "=");
            }
            if (((Integer)bilagsnr.getValue()) != 0)
            {
                // OK is enabled only when both the voucher number and the year are nonzero. A zero
                // voucher number or a zero year disables it.
                okButton.setEnabled(((Integer)aar.getValue()) != 0);
                postService.addPersistentWhere("bilagsnr", "" + bilagsnr.getValue(), "=");
            }
            else
            {
                okButton.setEnabled(false);
            }
            gridWrapper.removeAll();
            List<kontoposterObject> result = postService.getResult();
            // An empty result disables OK even when the fields qualified above.
            if (result.isEmpty())
            {
                okButton.setEnabled(false);
            }
            // Each search builds a new table that replaces the previous view in gridWrapper;
            // revalidate and repaint make the swap visible.
            currentTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, new kontoposterObject());
            gridWrapper.add(currentTable.getView());
            gridWrapper.revalidate();
            gridWrapper.repaint();
            try
            {
               // When a voucher search returns rows, focus moves to OK so that Enter can confirm.
               if(!result.isEmpty()&&((Integer)bilagsnr.getValue()) != 0){
                    okButton.requestFocus();
               }
            }
            catch(Exception exx){
            exx.printStackTrace();
            }
        }

    };
    private final TabbedPane tab = new TabbedPane("ArchiveToEb");
    private final JPanel root = new JPanel(new BorderLayout());
    private final DocumentAttachmentViewer viewer = new DocumentAttachmentViewerDefaultImplementation();
    private final JPanel gridWrapper = new JPanel(new BorderLayout());

    private final wf_documentObject document;
    private final InboxUIComponent grid;
    /**
     * Table layout stored under the name ArchiveToEb. The constructor gives it fixed visible
     * columns and a column sum for every BigDecimal field of the posting class.
     */
    final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ArchiveToEb");

    public ArchiveToEb(InboxUIComponent grid, wf_documentObject document, int year, int periode, int voucherNo)
    {
        super(grid.getSwingComponent(), "Arkivere dokument " + document.getWf_document_id() + " til eksisterende post", null, GarrevexIcons.getIcon("images/32/voucher_into.png"), true);
        aar.setValue(year);
        this.periode.setValue(periode);
        bilagsnr.setValue(voucherNo);
        this.document = document;
        this.grid = grid;

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]
                {
                    "kontoid", "bilagsnr", "art", "foringsdato", "avdeling", "prosjekt", "mvakode", "tekst", "debetbelop", "kreditbelop"
                }));

        for (String s : GarrevexTableHelper.listAllBigDecimalFields(kontoposterObject.class))
        {
            garrevexTablePersistableRecipe.getColumnSum().put(s, true);
        }
        // Stays null unless the OK action completes.
        setExitValue(null);
        setRememberWindowPreferences("ArchiveToEb");
        setRememberLocation(true);
        setRememberSize(true);
        setView(tab);
        tab.setPreferredSize(new Dimension(800, 600));
        tab.addTab("Bilagssøk", root);
        tab.addTab("Dokumentvisning", viewer.getViewComponent());
        viewer.setDocumentToView(document);

        createContents();
        createButtons();

    }

    private void createContents()
    {
        JPanel utvalg = new JPanel(new SpringLayout());
        utvalg.add(l_aar);
        utvalg.add(l_periode);
        utvalg.add(l_bilagsnr);
        utvalg.add(l_button);
        utvalg.add(CustomComponentFactory.createIntegerField(aar, true, true));
        utvalg.add(CustomComponentFactory.createIntegerField(periode, true, true));
        formatedText = CustomComponentFactory.createIntegerField(bilagsnr, true, true);
        utvalg.add(formatedText);
        JButton searchButton = new JButton(search);
        UiUtils.enterPressesWhenFocused(searchButton);
        utvalg.add(searchButton);
        // Two rows of four cells: the labels on top, and below them the three fields and the
        // search button in the order they were added.
        SpringUtilities.makeCompactGrid(utvalg, 2, 4, 2, 2, 5, 5);
        root.add(utvalg, BorderLayout.NORTH);
        root.add(gridWrapper);
        // Until the first search, the service filters the model's key column on 0.
        postService.addPersistentWhere(((ObjectDataKey)postService.getModel()).getKey(), "0", "=");


    }

    private void createButtons()
    {
        addDefaultAbortButton();
        // OK starts disabled; only the search action can enable it.
        okButton.setEnabled(false);
        addAffirmativeComponent(okButton);
    }

}
