package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.cms.PathDialog;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokUtil;
import com.garrevex.olfi.modules.regnskap.distribution.DistributionTemplateDialog;
import com.garrevex.olfi.modules.regnskap.distribution.model.Distribution;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTemplate;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.workflowotherdocuments.OtherDocumentsSelectionDialog;
import com.garrevex.olfi.modules.regnskap.options.AccountingSettings;
import com.garrevex.olfi.modules.regnskap.options.ClientBookkeepingOptionsController;
import com.garrevex.olfi.modules.voucherdata.VoucherDataDiaryUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer.VouchersAnswerView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.commons.beanutils.BeanUtils;

public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener{
    private PresentationModel dagbokModel;
    private JButton add;

    private JideTabbedPane tab;
    private JPanel ViewPanel = new JPanel(new BorderLayout());
    private ViewerController nonFloatingViewerImplemenation;
    private rep_nodeObject currentDocument = null;
    private InvoiceRow currentInvoice=null;
    private PathDialog pathDialog;
    public dagbokObject currentDiaryLine;

    private final Map<String,String> documentIdToVoucherNumber= new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<dagbokObject> fordeling(Object[] m) {
        List<dagbokObject> retur = new ArrayList<dagbokObject>();
        try {
            if (m != null && m.length != 0) {

                List<dagbokObject> ddlist = new ArrayList<dagbokObject>();
                for (Object model : m) {
                    ddlist.add((dagbokObject) model);
                }

                boolean ok = false;
                for (dagbokObject dagbok : ddlist) {
                    // At least one selected line must use departments on some side. Otherwise the
                    // user sees an error and the method returns null, not an empty list, and also
                    // skips updateView.
                    if (dagbok.getDebetuseavdeling() || dagbok.getKredituseavdeling()) {
                        ok = true;
                    }
                }

                if (!ok) {
                    MessageBox.createErrorMessageBox("Feil", "Ingen av de valgte kontoene skal bruke avdeling.\nDette kan endres på oppsett av kontoer.").showDialog();
                    return null;
                } else {

                    DBService data = new DBService(dagbokObject.class);

                    DistributionTemplateDialog diag = new DistributionTemplateDialog(Workbench.getMainFrame());
                    int res = diag.showDialog();
                    // Only dialog result 3 continues with the split. Any other result leaves the
                    // lines untouched and returns an empty list.
                    if (res == 3) {
                        try {
                            DistributionTemplate template = diag.getForm().getSelectedTemplate();
                            List<Distribution> distributions = template.getDistributions();

                            for (dagbokObject dagbok : ddlist) {

                                // Lines with both account numbers set take the two-sided split.
                                // Lines with an account on one side only are split and then
                                // replaced by their parts.
                                if (dagbok.getDebetkontonr() != 0 && dagbok.getKreditkontonr() != 0) {
                                    boolean isDebet = false;
                                    int debetreskontronr1 = dagbok.getDebetreskontronr();

                                    if (debetreskontronr1 != 0) {
                                        isDebet = true;
                                    }

                                    if (dagbok.getDebetuseavdeling() || dagbok.getKredituseavdeling()) {
                                        // Dagbok har informasjon på begge sider skal det være med avdeling
                                        BigDecimal rest = dagbok.getBelop();

                                        for (Distribution dist : distributions) {

                                            avdelingObject avdeling = dist.getDepartment();
                                            BigDecimal percentage = dist.getPercentage();

                                            // Only strictly positive percentages make a part. Zero
                                            // or negative distributions are skipped and produce no
                                            // line.
                                            if (percentage.compareTo(BigDecimal.ZERO) == 1) {
                                                // The clone gets id 0 and a null dbkey so that lagre
                                                // stores it as a new row instead of overwriting the
                                                // original.
                                                dagbokObject dd = (dagbokObject) BeanUtils.cloneBean(dagbok);
                                                dd.setDagbokid(0);
                                                dd.setDbkey(null);

                                                BigDecimal belop = dagbok.getBelop();
                                                // The part is amount × percentage / 100, rounded
                                                // half-up to two decimals, e.g. 1000.00 × 12.5 / 100
                                                // = 125.00. The divide runs before the rounding, so
                                                // a quotient that does not terminate would throw
                                                // ArithmeticException, which the outer catch only
                                                // prints.
                                                belop = belop.multiply(percentage).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);

                                                if (dd.getDebetuseavdeling()) {
                                                    dd.setDebetavdeling(avdeling.getAvdelingid());
                                                    dd.setDebetavdelingnavn(avdeling.getNavn());
                                                }

                                                if (dd.getKredituseavdeling()) {
                                                    dd.setKreditavdeling(avdeling.getAvdelingid());
                                                    dd.setKreditavdelingnavn(avdeling.getNavn());
                                                }
                                                // Each clone keeps only the side opposite the
                                                // sub-ledger (reskontro) side, and the original
                                                // below keeps only the sub-ledger side. The
                                                // sub-ledger posting therefore stays whole while the
                                                // other side is split per department. The printed
                                                // message says debit in both branches, but the else
                                                // branch clears credit.
                                                if (isDebet) {
                                                    System.out.println("Reskontro er på debet - vi nuller ut debet");
                                                    dd.setDebetreskontronr(0);
                                                    dd.setDebetkontonr(0);
                                                    dd.setDebetavdeling(null);
                                                } else {
                                                    System.out.println("Reskontro er på kredit - vi nuller ut debet");
                                                    dd.setKreditreskontronr(0);
                                                    dd.setKreditkontonr(0);
                                                    dd.setKreditavdeling(null);
                                                }

                                                dd.setBelop(belop);
                                                data.lagre(dd);
                                                CmsDbTools.copyRelations(dagbok, dd);
                                                retur.add(dd);

                                                // For a line with both sides filled, rest is reduced
                                                // here but never added back to any part. Rounding
                                                // differences stay out of the clones, and the
                                                // original line is kept with one side cleared
                                                // instead of being deleted.
                                                rest = rest.subtract(belop);
                                            }
                                        }

                                        if (!isDebet) {
                                            dagbok.setDebetreskontronr(0);
                                            dagbok.setDebetkontonr(0);
                                            dagbok.setDebetavdeling(null);
                                        } else {
                                            dagbok.setKreditreskontronr(0);
                                            dagbok.setKreditkontonr(0);
                                            dagbok.setKreditavdeling(null);
                                        }
                                        data.lagre(dagbok);
                                    }

                                } else if (dagbok.getDebetuseavdeling() || dagbok.getKredituseavdeling()) {
                                    // Dagbok har bare informasjon på en side
                                    BigDecimal rest = dagbok.getBelop();
                                    dagbokObject last = null;
                                    for (Distribution dist : distributions) {

                                        avdelingObject avdeling = dist.getDepartment();
                                        BigDecimal percentage = dist.getPercentage();

                                        if (percentage.compareTo(BigDecimal.ZERO) == 1) {
                                            dagbokObject dd = (dagbokObject) BeanUtils.cloneBean(dagbok);
                                            dd.setDagbokid(0);
                                            dd.setDbkey(null);

                                            BigDecimal belop = dagbok.getBelop();
                                            belop = belop.multiply(percentage).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);

                                            if (dd.getDebetuseavdeling()) {
                                                dd.setDebetavdeling(avdeling.getAvdelingid());
                                                dd.setDebetavdelingnavn(avdeling.getNavn());
                                            }

                                            if (dd.getKredituseavdeling()) {
                                                dd.setKreditavdeling(avdeling.getAvdelingid());
                                                dd.setKreditavdelingnavn(avdeling.getNavn());
                                            }

                                            dd.setBelop(belop);
                                            data.lagre(dd);
                                            CmsDbTools.copyRelations(dagbok, dd);

                                            retur.add(dd);
                                            rest = rest.subtract(belop);
                                            last = dd;
                                        }
                                    }
                                    // Only the last clone created for a one-sided line takes the
                                    // rounding remainder, so the parts add up to the original
                                    // amount. For example, 100.00 split 33.33/33.33/33.34 percent
                                    // gives 33.33, 33.33 and 33.34, with a rest of 0.00. If no
                                    // distribution has a percentage above zero, last stays null
                                    // and this throws; the outer catch only prints it, and the
                                    // original line is neither split nor deleted.
                                    last.setBelop(last.getBelop().add(rest));
                                    data.lagre(last);
                                    CmsDbTools.copyRelations(dagbok, last);
                                    // The original one-sided line is deleted only after every part
                                    // has been saved and has copied its relations, so its
                                    // relations are still there to copy.
                                    data.slett(dagbok.getDagbokid());
                                }
                            }

                        } catch (IllegalAccessException ex) {
                            System.err.println("fant ikke template!");
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateView();

        return retur;
    }

    /**
     * Lagre bilaget i dagbokobject og node objecten.
     */
    public boolean lagreBilag(){
        boolean retur=false;
        // Type 2 means the side is posted on a general-ledger account, so its sub-ledger number is
        // cleared. The bean is detached first so the model does not push the change back while it
        // is being made, and the account number is set again in case clearing the sub-ledger
        // number reset it.
        if(dagbokModel.getModel("debettype").intValue()==2){
            dagbokModel.setBean(null);
            int kontonr=currentDiaryLine.getDebetkontonr();
            currentDiaryLine.setDebetreskontronr(0);
            currentDiaryLine.setDebetkontonr(kontonr);
            dagbokModel.setBean(currentDiaryLine);
        }
        if(dagbokModel.getModel("kredittype").intValue()==2){
            dagbokModel.setBean(null);
            int kontonr=currentDiaryLine.getKreditkontonr();
            currentDiaryLine.setKreditreskontronr(0);
            currentDiaryLine.setKreditkontonr(kontonr);
            dagbokModel.setBean(currentDiaryLine);
        }
        // The diary line is saved before the link to the document is made, so it has the dbkey and
        // bilagsnr that saveEBilag needs.
        data.lagre(currentDiaryLine);
        retur=saveEBilag(currentDiaryLine);
        return retur;
    }

    private void showVoucherChooser(){
        if(ClientBookkeepingOptionsController.isUseWorkflowOtherVouchers()){
            // The SQL has no brackets, so AND binds before OR. It matches otherDocuments steps of
            // type 100, and every step of type 70 in any workflow.
            List<Integer> allIntegersFromFirstColumn=SqlUtil.getAllIntegersFromFirstColumn("select wf_step_id from wf_step where workflowid = 'otherDocuments'  and wf_type_id = 100 or wf_type_id = 70");
            List<wf_documentObject> docs = EntityService.getAll(wf_documentObject.class, "wf_step_id", allIntegersFromFirstColumn);
            List<wf_invoiceObject> invoices= EntityService.getAll(wf_invoiceObject.class, "wf_document_id", docs,new EntityService.DBKeyKeyExtractor() );

            List<InvoiceRow> rows = new ArrayList<InvoiceRow>(invoices.size());
            for(wf_invoiceObject  o:invoices){
                wf_documentObject d =null;
                // No break, so the last document with a matching id wins. If none matches, d stays
                // null and is passed as it is.
                for(wf_documentObject w :docs){
                    if(w.getWf_document_id() == o.getWf_document_id()){
                        d=w;
                    }
                }
                rows.add(new InvoiceRow(o,d,false));
            }
            OtherDocumentsSelectionDialog otherDocumentsSelectionDialog = new OtherDocumentsSelectionDialog(this, rows);
            otherDocumentsSelectionDialog.setDocumentIdToVoucherNumber(documentIdToVoucherNumber);
            InvoiceRow s=(InvoiceRow) otherDocumentsSelectionDialog.showDialog();
            if(s!=null){
                currentDiaryLine=(dagbokObject) dagbokModel.getBean();
                AccountingSettings settings = ConfigUtil.getClientConfig(true, false, "accountingSettings", AccountingSettings.class);
                setBilag(settings.isUseFreeFloatingArchiveWindow(),s);
                artChange();
                kontrollPeriode(true);
                kontrollAar(true);
            }
        }else{
            // The path dialog is created once and reused, and setDispose(false) keeps it alive
            // between calls. The callback reads dagbokModel each time, so it always fills the
            // current line.
            if(pathDialog==null){
                pathDialog=new PathDialog("Bilag til bokføring", "/garrevexESupplement/garrevexArchived"){
                    @Override
                    public void acceptDocument(rep_nodeObject rep){
                        if(rep!=null){
                            DagbokUtil.putFEBinDagbok( (dagbokObject) dagbokModel.getBean(),rep,dagbokModel);
                            currentDiaryLine=(dagbokObject) dagbokModel.getBean();
                            AccountingSettings settings = ConfigUtil.getClientConfig(true, false, "accountingSettings", AccountingSettings.class);
                            setBilag(settings.isUseFreeFloatingArchiveWindow(),rep);
                            VoucherDataDiaryUtil.insertValuesInUI(dagbokModel, rep,formRegnskapbokforing.this);
                            artChange();
                            kontrollPeriode(true);
                            kontrollAar(true);
                        }
                    }
                };
                pathDialog.setDocumentToVoucherIdMapping(documentIdToVoucherNumber);
                pathDialog.setDispose(false);
            }
            pathDialog.showDialog();
            // showDialog blocks until the user is done, so the preview is closed after each
            // choice.
            pathDialog.closeDocument();
        }
    }


    private boolean saveEBilag(dagbokObject o){
        Component x=getComponent("LINJER");
        // The link is only made while the document tab is showing, meaning LINJER has been
        // replaced by the tabbed pane. Otherwise nothing is linked and false is returned.
        if(x!=null && x.getClass().isAssignableFrom(JideTabbedPane.class)){
            try {
                if(currentDocument!=null){
                    CmsDbTools.addRelation(currentDocument.getNode_id(), o.getDbkey(), o.getTable());
                    // The voucher number is remembered per document so that the choosers can show
                    // which documents are already booked.
                    documentIdToVoucherNumber.put(currentDocument.getNode_id(), Integer.toString(o.getBilagsnr()));
                }else if(currentInvoice!=null){
                    documentIdToVoucherNumber.put(Integer.toString(currentInvoice.getWf_document_id()), Integer.toString(o.getBilagsnr()));
                    // Workflow invoices are linked through wf_document_id on the line instead of
                    // through a CMS relation. The line was already saved in lagreBilag before this
                    // is set.
                    o.setWf_document_id(currentInvoice.getWf_document_id());
                }
                return true;
            }catch (Exception ex){
                ex.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
    }

    private void removeEBilag(){
        Component x=getComponent("LINJER");
        if(x!=null && x.getClass().isAssignableFrom(JideTabbedPane.class)){
            replaceComponent("LINJER", formGrid);
        }
    }

    private void showDocument(boolean freeFloating, rep_nodeObject rep){
        ViewPanel.removeAll();
        ViewPanel.add(nonFloatingViewerImplemenation.getViewerComponent());
        currentDocument = rep;
        currentInvoice=null;
        if(freeFloating){
            // When the viewer floats, the document goes to the shared preview dialog and the
            // embedded viewer is closed, so the document is not shown twice.
            PreviewDialog.getPreviewDialog().setDocumentToDisplay(rep.getName(), rep, Arrays.asList(rep),null);
            nonFloatingViewerImplemenation.closeViewer();
        }else{
            nonFloatingViewerImplemenation.viewNodeWithProgress(rep);
        }
        ViewPanel.revalidate();
        ViewPanel.repaint();
    }

    private void showDocument(boolean freeFloating, String name,InvoiceRow rep){
        ViewPanel.removeAll();
        // Only one of currentDocument and currentInvoice is set at a time, and saveEBilag uses
        // whichever one is set to decide how to link.
        currentDocument = null;
        currentInvoice=rep;
        VouchersAnswerView vouchersAnswerView = new VouchersAnswerView(rep.documentRow,rep);
        // The runnable lets the preview dialog close this answer view when it lets the document
        // go.
        Runnable runnable= new Runnable() {
            @Override
            public void run() {
                vouchersAnswerView.closeViewer();
            }
        };
        if(freeFloating){

            PreviewDialog.getPreviewDialog().setDocumentToDisplay(name, rep, vouchersAnswerView,runnable);
            ViewPanel.add(nonFloatingViewerImplemenation.getViewerComponent());
            nonFloatingViewerImplemenation.closeViewer();
        }else{
            ViewPanel.add(vouchersAnswerView);
        }
        ViewPanel.revalidate();
        ViewPanel.repaint();
    }

    private void focusDocument(boolean freeFloating, String name){
        Component x=getComponent("LINJER");
        if(x!=null){
            if(x instanceof JideTabbedPane){
                if(freeFloating){
                    tab.setSelectedIndex(0);
                }else{
                    tab.setSelectedIndex(1);
                    tab.setTitleAt(1, name);
                }
            }else{
                // The first time a document is chosen, the grid is wrapped in a tab pane: tab 0
                // holds the lines and tab 1 the document. The pane keeps the name LINJER so later
                // lookups find it. Floating mode keeps tab 0 selected because the document is
                // shown elsewhere.
                tab = new JideTabbedPane();
                replaceComponent("LINJER", tab);
                tab.add("Dagbokslinjer", formGrid);
                tab.setName("LINJER");
                tab.add(name, ViewPanel);
                if(freeFloating){
                    tab.setSelectedIndex(0);
                }else{
                    tab.setSelectedIndex(1);
                }
            }
        }
    }

    private void setBilag(boolean freeFloating,InvoiceRow s){
        String name=getDocumentName(s);
        showDocument(freeFloating,name,s);
        focusDocument(freeFloating,name);
        currentDiaryLine.setWf_document_id(s.getWf_document_id());
        currentDiaryLine.setArt(s.getArt());
        // Year and period come from the invoice only when it has a year. A year of 0 leaves the
        // line's own values as they are.
        if(s.getForingsaar()!=0){
            currentDiaryLine.setAar(s.getForingsaar());
            currentDiaryLine.setPeriode(s.getForingsperiode());
        }

    }

    private void setBilag(boolean freeFloating,rep_nodeObject rep){
        showDocument(freeFloating,rep);
        focusDocument(freeFloating, rep.getName());

    }

    private void initCache(){
        initMva();
    }

    private List<mvabehandlingskodeObject> mvakoder = null;
    private bilagsartObject currentbilagsartobject;
    private mvabehandlingskodeObject getMvabehandlingskodeObject(int mvakodeid){
        // initMva must run first, or mvakoder is null and this throws. Returns null when the code
        // is not found.
        for(mvabehandlingskodeObject f:mvakoder){
            if(f.getMvabehandlingskodeid()==mvakodeid){
                return f;
            }
        }
        return null;
    }

    private void initMva(){
        DBService s = new DBService(mvabehandlingskodeObject.class);
        Model[] x = s.getListFromModel();
        mvakoder = new ArrayList<mvabehandlingskodeObject>();
        for(Model f:x){
            mvakoder.add((mvabehandlingskodeObject)f);
        }
    }

    public class MyOwnFocusTraversalPolicy extends FocusTraversalPolicy {


        // Orginal policy - policy which we are replacing
        FocusTraversalPolicy  org;

        // We could specify any policy in constructor to
        // override only specific methods, and use orginal
        // policy (or any other) for other methods.
        public MyOwnFocusTraversalPolicy(FocusTraversalPolicy original) {
            org = original;
        }

        public Component getComponentAfter(Container focusCycleRoot, Component aComponent){
            try {
                // This skips forward past fields where the current voucher type does not stop, by
                // recursing from the next component. If every field is skipped the recursion never
                // ends; the resulting StackOverflowError is an Error and is not caught by catch
                // Exception. Any exception, such as a null component, falls back to the plain next
                // component.
                if (nextByArtOk(org.getComponentAfter(focusCycleRoot, aComponent).getName())) {
                    return (org.getComponentAfter(focusCycleRoot, aComponent));
                } else {
                    return (getComponentAfter(focusCycleRoot, org.getComponentAfter(focusCycleRoot, aComponent)));
                }
            } catch(Exception e){
                return(org.getComponentAfter(focusCycleRoot, aComponent));
            }
        }
        // Delegate all other methods to original policy

        public Component getComponentBefore(Container focusCycleRoot,
                                            Component aComponent)
        { return(org.getComponentBefore(focusCycleRoot, aComponent)); }
        public Component getDefaultComponent(Container focusCycleRoot) {
            return(org.getDefaultComponent(focusCycleRoot));
        }
        public Component getLastComponent(Container focusCycleRoot) {
            return(org.getLastComponent(focusCycleRoot));
        }
        public Component getFirstComponent(Container focusCycleRoot) {
            return(org.getFirstComponent(focusCycleRoot));
        }
    }

    public boolean nextByArtOk(String name){
        // The voucher type is looked up once and cached, so a later change of art is only picked
        // up if this field is reset. If no type is found every field counts as a stop, and it is
        // queried again on the next call.
        if(currentbilagsartobject==null){
            DBService artservice = new DBService<bilagsartObject>(bilagsartObject.class);
            artservice.addPersistentWhere("bilagsartid", ((dagbokObject)dagbokModel.getBean()).getArt(), "=");
            Model[] y = artservice.getListFromModel();
            if (y.length != 0) {
                currentbilagsartobject=((bilagsartObject) y[0]);
            } else {
                currentbilagsartobject=null;
            }
        }
        if(currentbilagsartobject==null){
            return true;
        }

        if(name!=null ){
            if(name.equalsIgnoreCase("BILAGSNRX")){
                return !currentbilagsartobject.getStoppibilagsnr();
            }else if(name.equalsIgnoreCase("BELOPX")){
                return !currentbilagsartobject.getStoppibelop();
            }else if(name.equalsIgnoreCase("BILAGSDATOX")){
                return !currentbilagsartobject.getStoppidato();
            }else if(name.equalsIgnoreCase("DEBETKONONRX")){
                return !currentbilagsartobject.getStoppidebet();
            }else if(name.equalsIgnoreCase("KREDITKONTONRX")){
                return !currentbilagsartobject.getStoppikredit();
            }else if(name.equalsIgnoreCase("FORFALLSDATOX")){
                return !currentbilagsartobject.getStoppiforfall();
            }else if(name.equalsIgnoreCase("REFERANSENRX")){
                return !currentbilagsartobject.getStoppirefnr();
            }else if(name.equalsIgnoreCase("TEKSTX")){
                return !currentbilagsartobject.getStoppitekst();
            }else if(name.equalsIgnoreCase("DEBETMVAKODEX")){
                return !currentbilagsartobject.getStoppidebet();
            }else if(name.equalsIgnoreCase("KREDITMVAKODEX")){
                return !currentbilagsartobject.getStoppikredit();
            }
        }
        return true;
    }



}
