/*
 * Shows an array of bean objects as a sortable, searchable hierarchical grid. Data flows from a
 * LinjeTableModel through a LinjeTableFilter that picks the visible columns and their headers.
 * Every row lookup maps the view row back to the model row with
 * TableModelWrapperUtils.getActualRowAt, so sorting never changes which object is returned. When
 * built with a presentation class, row selection and single clicks drive a preview of the
 * documents related to the selected record. addSubGridView makes each expanded row build a child
 * grid filtered by that row's key. Column visibility comes from formatString and format();
 * showColumns and updateTable rebuild the filter and restore the sorting columns.
 */
package com.garrevex.olfi.modules.grid;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.TableSearchable;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.startup.cellrenders.TimeRenderer;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.olfi.modules.regnskap.util.AccountingUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VoucherAnswerViewWithAccountingData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.ddlutils.model.Table;

public class tableView extends HierarchicalTable {

    /**
     * The Object[] constructors install the BigDecimal renderer without this flag. It reaches
     * DecimalRenderer only through setDesimalFormat or setVisualizeZeroBigDecimalValues.
     */
    private boolean visualizeZeroBigDecimalValues = true;
    /**
     * DecimalFormat pattern for BigDecimal cells. It is read once in the constructor and again by
     * both renderer setters.
     */
    private String decimalFormat = "###, ##0.00";

    /**
     * Holds the row objects in model order. Every getter converts a view row to a model row before
     * indexing into it.
     */
    public LinjeTableModel tableModel;

    /**
     * The fallback answer of isCellEditable when no read-only rule or analyzer table decides the
     * cell.
     */
    public boolean editable = true;
    /**
     * Database table description set by enableTableAnalyzer. While it is non-null and editable is
     * true, only columns found in it can be edited.
     */
    Table table = null;
    /**
     * Passed inverted to setExpandOff each time a filter is built. Changing it therefore only
     * affects filters created afterwards.
     */
    public boolean expand = false;
    /**
     * Maps visible column indexes to real model indexes. It stays null until objects are given,
     * and format(boolean) does nothing while it is null.
     */
    public LinjeTableFilter filteredModel;
    /**
     * When false, the Date renderer formats only java.sql.Date values and shows every other value,
     * null included, as an empty cell. When true, null shows as "Not Available".
     */
    private boolean showNullDates = true;

    /**
     * Real column names, as returned by getRealColumnName, that isCellEditable always refuses.
     * Header captions are not matched.
     */
    private List readOnlyColumns = new ArrayList();

    /**
     * Created by addMouseListener(), which only the Object[] constructors call. It stays null for
     * tables built with the boolean or no-arg constructor.
     */
    public GridMouseListener mouseL;

    /**
     * subdata is the shared query object reused by every child grid. subwhere is its base where
     * clause with the keyword stripped; addSubGridView sets both.
     */
    ObjectData subdata = null;
    String subwhere = null;

    /**
     * Only stores the reference. A later addSubGridView replaces it and also derives the where
     * clause, which this setter does not do.
     */
    public void setSubGridData(ObjectData subdata) {
        this.subdata = subdata;
    }

    /**
     * Optional name used to build the child grid's column profile as "sub_" + name. When it is
     * null or blank, the sub data's table name is used.
     */
    public String subGridColumnProfile = null;
    /**
     * Set to the presentation class. getEditorContextAt uses it to give time columns a special
     * editor context.
     */
    public Class masterClazz = null;
    private boolean previewDisabled = false;

    /**
     * When set, prepareRenderer asks it for a background colour for each rendered cell's row
     * object.
     */
    private RowBackgroundColorProvider rowBackgroundColorProvider = null;

    /**
     * Constructor
     */
    public tableView() {
        this(true);
    }

    /**
     * Builds a bare table with no model, renderers, search or mouse menu. tableModel,
     * filteredModel and mouseL stay null until something assigns them.
     */
    public tableView(boolean visualizeZeroBigDecimalValues) {
        super();
        this.visualizeZeroBigDecimalValues = visualizeZeroBigDecimalValues;
    }

    /**
     * Constructor
     *
     * @param objects forekomster som initialieres i gridet
     */
    public tableView(Object[] objects) throws IntrospectionException {
        this(objects, null);
    }

    /**
     * Constructor
     *
     * @param objects forekomster som initialieres i gridet
     */
    public tableView(Object[] objects, Class presentationClazz) throws IntrospectionException {
        super();
        setCellEditorManagerEnabled(false);
        // The preview wiring exists only for a presentation class. Any exception while building it
        // is swallowed after printing a message, and the rest of the table is still built.
        if (presentationClazz != null) {
            try {
                final AbstractMultipleEventStorer eventStorer = new AbstractMultipleEventStorer(300L, 150L) {
                    @Override
                    public synchronized void save() {
                        // Runs only while preview is not disabled and the user setting allows the
                        // preview window. It returns early when the showing dialog already
                        // previews an equal object, so repeated events for the same row do no
                        // work.
                        if (!previewDisabled && UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
                            Object selectedObject = getSelectedObject();
                            if (selectedObject != null) {
                                if (selectedObject instanceof ObjectDataKey) {
                                    PreviewDialog previewDialog = PreviewDialog.getPreviewDialog();
                                    Object lastPreviewId = previewDialog.getPreviewId();
                                    if (previewDialog.isShowing()) {
                                        if (lastPreviewId != null) {
                                            if (lastPreviewId.equals(selectedObject)) {
                                                return;
                                            }
                                        }
                                    }

                                    // Each FilteredPreviewObjectType whose class is assignable
                                    // from the selected object's class builds a preview. If
                                    // several match, they run in turn and the last
                                    // setDocumentToDisplay call wins.
                                    for (FilteredPreviewObjectType previewObjectTypes : FilteredPreviewObjectType.values()) {
                                        Class clazz = previewObjectTypes.getClazz();
                                        if (clazz.isAssignableFrom(selectedObject.getClass())) {
                                            // Account and ledger entries can carry a workflow
                                            // document. A wf_document_id of 0 means none, so no
                                            // accounting lines are fetched and no approval tab is
                                            // added.
                                            if ((selectedObject instanceof kontoposterObject) || (selectedObject instanceof reskontroposterObject)) {
                                                //TRYING kontoposter
                                                ObjectDataKey objectDataKey = (ObjectDataKey) selectedObject;
                                                int documentId = 0;
                                                List<kontoposterObject> accountLinjes = new ArrayList<kontoposterObject>();
                                                if (objectDataKey instanceof reskontroposterObject) {
                                                    documentId = ((reskontroposterObject) objectDataKey).getWf_document_id();
                                                    if (documentId != 0) {
                                                        accountLinjes.addAll(AccountingUtil.getKontoposter((reskontroposterObject) objectDataKey));
                                                    }
                                                } else {
                                                    documentId = ((kontoposterObject) objectDataKey).getWf_document_id();
                                                    if (documentId != 0) {
                                                        accountLinjes.addAll(AccountingUtil.getKontoposter((kontoposterObject) objectDataKey));
                                                    }
                                                }
                                                // Loads the content nodes related to the record and
                                                // builds their image list. sortNodes reorders both
                                                // lists before the tabs are added in list order.
                                                List<rep_nodeObject> list = CmsDbTools.getRelatedNodesTooObject(objectDataKey);
                                                List<rep_nodeObject> enhancedList = PreviewDialog.createEnhancedListFromImagesForList(list);
                                                PreviewDialog.sortNodes(list, enhancedList);

                                                TabbedPane tbp = PreviewDialog.createEnhancedTabbedPane(list);

                                                VoucherAnswerViewWithAccountingData invoiceViewDialog = null;
                                                // The approval view becomes the first tab and the
                                                // node tabs follow it. Its accounting lines are the
                                                // entries fetched above for the same document.
                                                if (documentId != 0) {
                                                    wf_documentObject documentObject = WorkflowDatabaseUtil.getDocumentById(documentId);
                                                    InvoiceRow data = new InvoiceRow(InvoiceFlowDbUtil.getInvoiceDataForDocument(documentObject.getWf_document_id()), documentObject, false);
                                                    invoiceViewDialog = new VoucherAnswerViewWithAccountingData(documentObject, data, accountLinjes);
                                                    tbp.addTab("Attestasjon", invoiceViewDialog);
                                                }
                                                for (rep_nodeObject node : list) {
                                                    tbp.addTab(PreviewDialog.translateName(node.getName()), previewDialog.createDefaultPreviewComponent(node));
                                                }

                                                // There are three outcomes. With no approval view
                                                // and no nodes, the dialog is told there is nothing
                                                // and is refreshed only if already showing. With
                                                // nodes only, the node list is shown. With an
                                                // approval view, the whole tabbed pane is shown.
                                                if (invoiceViewDialog == null) {
                                                    if (list.isEmpty()) {
                                                        previewDialog.setNoDocument();
                                                        if (previewDialog.isShowing()) {
                                                            previewDialog.showPreview();
                                                        }
                                                    } else {
                                                        // The title joins table name, type prefix and field
                                                        // value with single spaces; the empty string adds
                                                        // nothing. For example, table "T", prefix "nr" and
                                                        // value "42" give "T nr 42".
                                                        previewDialog.setDocumentToDisplay(objectDataKey.getTable() + "" + " " + previewObjectTypes.getFieldDisplayPrefix() + " " + getFieldValue(objectDataKey, previewObjectTypes), selectedObject, list, enhancedList);
                                                        previewDialog.showPreview();
                                                    }
                                                } else {
                                                    final VoucherAnswerViewWithAccountingData finalInvoiceViewDialog = invoiceViewDialog;
                                                    // The Runnable closes the approval view's attachment
                                                    // viewer. When it runs is decided inside
                                                    // PreviewDialog.
                                                    previewDialog.setDocumentToDisplay(objectDataKey.getTable() + "" + " " + previewObjectTypes.getFieldDisplayPrefix() + " " + getFieldValue(objectDataKey, previewObjectTypes), selectedObject, tbp, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (finalInvoiceViewDialog != null) {
                                                                finalInvoiceViewDialog.getView().getDocumentAttachmentViewer().getViewer().closeViewer();
                                                            }
                                                        }
                                                    });
                                                    previewDialog.showPreview();
                                                }
                                            } else {
                                                // Other preview types always get their content set.
                                                // showPreview runs only when nodes exist or the
                                                // dialog is already showing, so an empty result does
                                                // not open a hidden dialog.
                                                ObjectDataKey objectDataKey = (ObjectDataKey) selectedObject;
                                                List<rep_nodeObject> list = CmsDbTools.getRelatedNodesTooObject(objectDataKey);
                                                List<rep_nodeObject> enhancedList = PreviewDialog.createEnhancedListFromImagesForList(list);
                                                previewDialog.setDocumentToDisplay(objectDataKey.getTable() + "" + " " + previewObjectTypes.getFieldDisplayPrefix() + " " + getFieldValue(objectDataKey, previewObjectTypes), selectedObject, list, enhancedList);
                                                if (list.isEmpty()) {
                                                    if (previewDialog.isShowing()) {
                                                        previewDialog.showPreview();
                                                    }
                                                } else {
                                                    previewDialog.showPreview();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // Reads the field named by the preview type through reflection on the object's
                    // own class. A field declared only in a superclass throws and is logged, and
                    // that case, like a null value, falls back to getDbkey().
                    private String getFieldValue(ObjectDataKey objectDataKey, FilteredPreviewObjectType t) {
                        try {
                            Field field = objectDataKey.getClass().getDeclaredField(t.getField());
                            field.setAccessible(true);
                            Object get = field.get(objectDataKey);
                            if (get != null) {
                                return get.toString();
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(tableView.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        return objectDataKey.getDbkey();
                    }
                };
                // A selection change only reports an event to the storer. A single click calls
                // save directly, so clicking the already selected row still refreshes the preview.
                getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        eventStorer.saveEventReceived();
                    }
                });
                addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (e.getClickCount() == 1) {
                            eventStorer.save();
                        }
                    }
                });
            } catch (Exception e) {
                System.err.println("kunne ikke legge til preview!");
            }
        }
        // The two-argument LinjeTableModel constructor is used only when a presentation class is
        // given, and the same class is remembered for editor contexts.
        if (presentationClazz != null) {
            masterClazz = presentationClazz;
            tableModel = new LinjeTableModel(objects, presentationClazz);
        } else {
            tableModel = new LinjeTableModel(objects);
        }

        // -1 means no expandable column. addSubGridView later switches it to column 0.
        setHierarchicalColumn(-1);

        // Dates are searched as dd-MM-yyyy, the same text the Date renderer shows, so typed search
        // text matches what the user sees. Search ignores case.
        TableSearchable tsa = new TableSearchable(this) {
            @Override
            protected String convertElementToString(Object elm) {
                if (elm instanceof Date) {
                    return new SimpleDateFormat("dd-MM-yyyy").format((Date) elm);
                }
                return super.convertElementToString(elm);
            }

        };
        tsa.installListeners();
        tsa.setCaseSensitive(false);
        tsa.setSearchColumnIndices(null);
        setAutoResort(true);
        //datofelt
        JDatePicker tableDatePicker = new JDatePicker();
        // One formatter is shared by every Date cell the renderer paints.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        tableDatePicker.setEmptySelectionText("Not Available");
        tableDatePicker.setDateFormat("dd-MM-yyyy");
        setDefaultEditor(Date.class, JDatePicker.createTableCellEditor(tableDatePicker));
        setDefaultRenderer(Date.class, new DefaultGarrevexRenderer() {

            @Override
            protected void setValue(Object value) {

                // With showNullDates false, only java.sql.Date values get text; any other value,
                // null included, renders as "". With it true, null renders as "Not Available" and
                // every Date is formatted.
                if (!isShowNullDates()) {
                    if (value instanceof java.sql.Date) {
                        setText(value == null ? "Not Available" : sdf.format((Date) value));
                    } else {
                        setText("");
                    }
                } else {
                    setText(value == null ? "Not Available" : sdf.format((Date) value));
                }

            }
        });
        // A keystroke that starts editing moves focus into the editor component, so typed text
        // goes into the cell editor.
        setSurrendersFocusOnKeystroke(true);
        //desimaltal
        setDefaultEditor(BigDecimal.class, new BigDecimalEditor());
        DecimalFormat ptformatter = new DecimalFormat(decimalFormat);
        setDefaultRenderer(BigDecimal.class, new DecimalRenderer(ptformatter));
        //timer
        setDefaultRenderer(Timestamp.class, new TimeStampRenderer());

        tableDatePicker.setEditable(true);

        // Without objects, no filter is built and format() is skipped, so the grid has no filtered
        // model until updateTable supplies data.
        if (objects != null) {
            if (presentationClazz != null) {
                tableModel.init(objects, presentationClazz);
            } else {
                tableModel.init(objects);
            }

            // Header text is resolved in three steps: the subclass's custom name for the visible
            // index, else the filter's own name, then the translation hook on any non-null result.
            filteredModel = new LinjeTableFilter(tableModel, this) {
                @Override
                public String getColumnName(int i) {
                    String cus = tableView.this.getCustomColumnName(i);
                    if (cus == null) {
                        cus = super.getCColumnName(i);
                    }
                    if (cus != null) {
                        cus = tableView.this.getColumnTranslation(cus);
                    }
                    return cus;
                }

            };
            filteredModel.setExpandOff(!expand);
            // format() installs the model: through format(true) and showColumns it builds a new
            // filter and calls setModel.
            format();
        }
        // Runs in both cases, so even an empty grid gets its context menu listener.
        addMouseListener();
    }

    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        if (masterClazz != null) {
            if (masterClazz.isAssignableFrom(timerObject.class)) {
                String column = tableModel.getRealColumnName(getColumnNameReal(columnIndex));
                if (column != null && (column.equalsIgnoreCase("tidfra") || column.equalsIgnoreCase("tidtil"))) {
                    return TimeRenderer.CONTEXT;
                }
            }
        }
        return null;
    }

    /**
     * @param editable the editable to set
     */
    public void setEditable(boolean editable) {
        // Only stores the flag; isCellEditable reads it each time a cell is checked.
        this.setCellEditorManagerEnabled(false);
        this.editable = editable;
    }

    /**
     * @return the previewDisabled
     */
    public boolean isPreviewDisabled() {
        return previewDisabled;
    }

    /**
     * @param previewDisabled the previewDisabled to set
     */
    public void setPreviewDisabled(boolean previewDisabled) {
        this.previewDisabled = previewDisabled;
    }

    /**
     * @return the decimalFormat
     */
    public String getDesimalFormat() {
        return decimalFormat;
    }

    /**
     * @param decimalFormat the decimalFormat to set
     */
    public void setDesimalFormat(String decimalFormat) {
        // Rebuilds the BigDecimal renderer from the new pattern and the current zero flag. The
        // field is assigned before the pattern is parsed.
        this.decimalFormat = decimalFormat;
        DecimalFormat ptformatter = new DecimalFormat(decimalFormat);
        setDefaultRenderer(BigDecimal.class, new DecimalRenderer(ptformatter, visualizeZeroBigDecimalValues));
    }

    /**
     * @return the visualizeZeroBigDecimalValues
     */
    public boolean isVisualizeZeroBigDecimalValues() {
        return visualizeZeroBigDecimalValues;
    }

    /**
     * @param visualizeZeroBigDecimalValues the visualizeZeroBigDecimalValues to
     * set
     */
    public void setVisualizeZeroBigDecimalValues(boolean visualizeZeroBigDecimalValues) {
        // Rebuilds the renderer with the stored pattern, so the two setters always agree on
        // pattern and flag.
        this.visualizeZeroBigDecimalValues = visualizeZeroBigDecimalValues;
        DecimalFormat ptformatter = new DecimalFormat(decimalFormat);
        setDefaultRenderer(BigDecimal.class, new DecimalRenderer(ptformatter, visualizeZeroBigDecimalValues));

    }

    /**
     * @return the showNullDates
     */
    public boolean isShowNullDates() {
        return showNullDates;
    }

    /**
     * @param showNullDates the showNullDates to set
     */
    public void setShowNullDates(boolean showNullDates) {
        this.showNullDates = showNullDates;
    }

    /**
     * Hook for subclasses: a non-null result replaces the header of that visible column, and null
     * falls back to the filter's name.
     */
    public String getCustomColumnName(int index) {
        return null;
    }

    /**
     * Hook applied to every non-null header name. The default returns it unchanged.
     */
    public String getColumnTranslation(String name) {
        return name;
    }

    public void addSubGrid(final String masterid, final String subid, final ObjectData subData, final boolean readonly) {
        // Delegates with no second key pair, no extra actions, no profile and no local model
        // method.
        addSubGrid(masterid, subid, null, null, subData, readonly, null);
    }

    public void addSubGrid(final String masterid, final String subid, final String masterid2, final String subid2, final ObjectData subData, final boolean readonly, final Action[] actions) {
        addSubGridView(masterid, subid, masterid2, subid2, subData, readonly, actions, null, null);
    }

    public void addSubGridView(final String masterid, final String subid, final String masterid2, final String subid2, final ObjectData subData, final boolean readonly, final Action[] actions, String subColumnProfile, final String localMethodToRun) {

        // expand only affects filters built later; format(), showColumns and updateTable rebuild
        // one. subData must be a ModelObject, or the cast throws.
        expand = true;
        subdata = subData;
        this.subGridColumnProfile = subColumnProfile;
        subwhere = WhereUtil.getWhere(((ModelObject) subdata).getWhereObject());
        // replaceAll removes every occurrence of "WHERE", including any inside values. For
        // example, "WHERE a=1" becomes " a=1".
        subwhere = subwhere.replaceAll("WHERE", "");

        // Column 0 now carries the expand control that calls the component factory below.
        setHierarchicalColumn(0);
        setComponentFactory(new HierarchicalTableComponentFactory() {
            public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
            }

            // Runs on each expansion. It clears and rebuilds the persistent where of the one
            // shared subData, so each new child grid replaces the previous filter. A null row
            // value gets an empty panel.
            public Component createChildComponent(HierarchicalTable table, Object value, int row) {

                if (value == null) {
                    return new JPanel();
                }
                try {
                    Object value3 = BeanUtils.getProperty(value, masterid); // Object fra mastergridet
                    subData.clearPersistentWhere();
                    // The master row's property value becomes a text equality condition. For
                    // example, masterid "id" with value 17 adds subid = "17". A null property
                    // gives the text "null".
                    subData.addPersistentWhere(subid, value3 + "", "=");
                    if (masterid2 != null) {
                        Object value4 = BeanUtils.getProperty(value, masterid2); // Object fra mastergridet
                        subData.addPersistentWhere(subid2, value4 + "", "=");
                    }
                    if (subwhere != null && subwhere.length() != 0) {
                        subData.addPersistentWhere(subwhere);
                    }
                    // For example, profile " lines " gives "sub_lines". A blank or null profile
                    // with table "x" gives "sub_x".
                    String subGridProfile = "sub_" + ((subGridColumnProfile != null && subGridColumnProfile.trim().length() != 0) ? subGridColumnProfile.trim() : subData.getTable());
                    dataGrid gr = new dataGrid(subData, subGridProfile) {

                        @Override
                        public Model[] updateModelLocal(Model[] dataModel) {
                            // Only the name updateModelLocalInGridFromVarefifo is recognised. Any
                            // other name leaves the child's models unchanged.
                            if (localMethodToRun == null || localMethodToRun.trim().length() == 0) {
                                return dataModel;
                            }
                            if (localMethodToRun.trim().equals("updateModelLocalInGridFromVarefifo")) {
                                return tableView.this.updateModelLocalInGridFromVarefifo(dataModel);
                            }
                            return dataModel;
                        }

                    };

                    gr.setReadOnly(readonly);
                    // The same Action objects are shared by every child grid. Each creation
                    // overwrites their "grid" value with the newest child's table and adds them to
                    // that child's menu.
                    if (actions != null) {
                        for (int i = 0; i < actions.length; i++) {
                            actions[i].putValue("grid", gr.t);
                            gr.t.getMouseMenu().addMouseMenu(actions[i]);
                        }
                    }
                    FitScrollPane p = new FitScrollPane(gr.t);
                    p.getViewport().setBackground(Color.white);
                    TreeLikeHierarchicalPanel panel = new TreeLikeHierarchicalPanel(p);
                    // Reflection failures from BeanUtils fall through to an empty panel, while
                    // runtime exceptions propagate to the table.
                    return panel;
                } catch (NoSuchMethodException ex) {
                } catch (InvocationTargetException ex) {
                } catch (IllegalAccessException ex) {
                }
                return new JPanel();

            }
        });

    }

    public void setRowBackgroundColorProvider(RowBackgroundColorProvider rowBackgroundColorProvider) {
        this.rowBackgroundColorProvider = rowBackgroundColorProvider;
    }

    /**
     * Lets callers colour whole rows from the row object. Returning null keeps the renderer's own
     * background.
     */
    public interface RowBackgroundColorProvider {

        Color getBackground(Object rowObject);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
        if (rowBackgroundColorProvider != null) {
            // getObject maps the view row to the model row, so colours follow the objects after
            // sorting. Selected rows get the colour darkened, so the selection stays visible.
            Color color = rowBackgroundColorProvider.getBackground(getObject(rowIndex));
            if (color != null) {
                if (isRowSelected(rowIndex)) {
                    color = color.darker();
                }
                c.setBackground(color);
            }

        }

        return c;
    }

    /**
     * Expands a child grid's lines with their package rows: each line is followed by one hidden
     * sub-line per matching varefifo record. Nothing changes when the first element is not a
     * linjeObject; after that, every element is cast to linjeObject. For example, lines L1 with 3
     * matches and L2 with none give L1, three sub-lines, L2.
     */
    public Model[] updateModelLocalInGridFromVarefifo(Model[] mainSubModel) {

        if (mainSubModel == null || mainSubModel.length == 0) {
            return mainSubModel;
        }

        if (!(mainSubModel[0] instanceof linjeObject)) {
            return mainSubModel;
        }

        List<Model> models = new ArrayList<Model>();
        // One query service is reused across lines. clearPersistentWhere at each step stops
        // conditions from one line piling onto the next.
        DBService<varefifoObject> varefifoBS = new DBService<varefifoObject>(varefifoObject.class);
        for (Model model : mainSubModel) {
            models.add(model);
            linjeObject linje = (linjeObject) model;
            varefifoBS.clearPersistentWhere();
            varefifoBS.addPersistentWhere("innkjoplinjeid", linje.getLinjeid(), "=");
            varefifoBS.addPersistentWhere("package_enhetid", "PAK", "=");
            varefifoBS.addPersistentWhere("innkjopstatus", 1, "=");
            varefifoBS.addPersistentWhere("motatt", 1, "=");
            List<varefifoObject> fifoList = varefifoBS.getResult();
            // A record that fails to convert is printed and skipped, so the remaining sub-lines of
            // that line are still added.
            for (varefifoObject fifo : fifoList) {
                try {
                    linjeObject createVarefifoSubLine = createVarefifoSubLine(linje, fifo);
                    models.add(createVarefifoSubLine);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return models.toArray(new Model[models.size()]);
    }

    /**
     * Copies line number, item and name from the parent line, and location, package and amounts
     * from the varefifo record. The sub-line is marked not visible and gets the parent's
     * strukturid as its gruppeid.
     */
    private linjeObject createVarefifoSubLine(linjeObject linje, varefifoObject fifo1) {
        try {
            linjeObject sub = new linjeObject();
            sub.setLinjenr(linje.getLinjenr());
            sub.setGruppeid(linje.getStrukturid());
            sub.setSynlig(false);
            sub.setVareid(linje.getVareid());
            sub.setVarenavn(linje.getVarenavn());
            sub.setLagerid(fifo1.getLagerid());
            sub.setLokasjonid(fifo1.getLokasjonid());
            sub.setPakkenr(fifo1.getSerienrid());
            // A null or empty pakkeid becomes 0. A non-numeric one throws NumberFormatException,
            // which is wrapped below.
            sub.setTrelast_pakkeid(Integer.parseInt(((fifo1.getPakkeid() != null && fifo1.getPakkeid().length() != 0) ? fifo1.getPakkeid() : "0")));
            sub.setEnhet(fifo1.getPackage_enhetid());
            sub.setEnhetsfaktor(fifo1.getAntall());
            sub.setAntall(fifo1.getPackage_antall());
            sub.setAntallbestilt(fifo1.getAntall());
            sub.setAntalllevert(fifo1.getAntall());
            sub.setKostpris(fifo1.getKostpris());
            sub.setVenhetspris(fifo1.getKostpris());
            // belop is kostpris times antall; for example, 12.50 and 4 give 50.00. A null kostpris
            // throws and is wrapped.
            sub.setBelop(fifo1.getKostpris().multiply(fifo1.getAntall()));
            return sub;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        // Selecting the whole text means the first typed key replaces the cell value instead of
        // appending to it.
        Component c = super.prepareEditor(editor, row, column);
        if (c instanceof JTextComponent) {
            JTextField t = (JTextField) c;
            t.selectAll();
        }
        return c;
    }

    public GridMouseListener getMouseMenu() {
        return mouseL;
    }

    /**
     * Each call registers a new GridMouseListener as both mouse and key listener. Earlier ones
     * stay registered, and only the newest is returned by getMouseMenu.
     */
    public void addMouseListener() {
        mouseL = new GridMouseListener(this);
        addMouseListener(mouseL);
        addKeyListener(mouseL);
    }

    /**
     * Passes straight through to the sortable model. updateTable and showColumns use this pair to
     * restore the sort after rebuilding.
     */
    public List getSortingColumns() {
        return (List) getSortableTableModel().getSortingColumns();
    }

    public void setSortingColumns(List l) {
        getSortableTableModel().setSortingColumns(l);
    }

    /**
     * Finner det virkelige kolonnenavnet for en synlig kolonneindeks.
     *
     * @param method synlig kolonneindeks
     */
    public String getColumnNameReal(int method) {
        // Converts a visible column index to the filter's real index, then to the model's column
        // name.
        return tableModel.getRealColumnName(filteredModel.getRealIndex(method));
    }

    /**
     * A null array is ignored. The sorting columns are saved first and put back at the end,
     * because setModel with a new filter would otherwise lose them.
     */
    public void updateTable(Object[] objektene) {
        if (objektene == null) {
            return;
        }

        List l = getSortableTableModel().getSortingColumns();

        // An empty array only reinitialises the existing model and reformats; no new filter is
        // built. Exceptions here, including a missing model, are swallowed.
        if (objektene.length == 0) {
            try {
                tableModel.init(objektene);
                format();
            } catch (Exception ex) {
            }
        } else {
            try {
                try {
                    // A model is created only if none exists yet; init then loads the objects
                    // either way.
                    if (tableModel == null) {
                        tableModel = new LinjeTableModel(objektene);
                    }
                    tableModel.init(objektene);
                } catch (IntrospectionException ex1) {
                }
                filteredModel = new LinjeTableFilter(tableModel, this) {
                    @Override
                    public String getColumnName(int i) {
                        String cus = tableView.this.getCustomColumnName(i);
                        if (cus == null) {
                            cus = super.getCColumnName(i);
                        }
                        if (cus != null) {
                            cus = tableView.this.getColumnTranslation(cus);
                        }
                        return cus;
                    }

                };
                filteredModel.setExpandOff(!expand);
                if (filteredModel != null) {
                    format();
                    setModel(filteredModel);
                }
            } catch (Exception e) {
            }
        }

        getSortableTableModel().setSortingColumns(l);
    }

    /**
     * Tegner raden på nytt etter at objektet i den er endret. Er raden utvidet, bygges
     * undertabellen på nytt, så den også viser de nye dataene.
     */
    public void refreshRow(int row) {
        if (isExpanded(row)) {
            collapseRow(row);
            expandRow(row);
        }
        repaint();
    }

    /**
     * A row whose object lookup fails leaves a null slot, so the array always keeps one entry per
     * selected row.
     */
    public Model[] getSelectedObjects() {
        try {
            int[] rows = getSelectedRows();
            Model[] mo = new Model[rows.length];

            // with no selection rows[0] throws and null is returned
            int j = 0;
            int i = rows.length;
            do {
                int x = TableModelWrapperUtils.getActualRowAt(this.getModel(), rows[j]);
                try {
                    mo[j] = (Model) tableModel.getObject(x);
                } catch (Exception es) {
                }

            } while (++j != i);
            return mo;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * With no selection the loop never runs and an empty array is returned, unlike
     * getSelectedObjects, which returns null.
     */
    public Object[] getSelectedObjectsAsObject() {
        try {
            int[] rows = getSelectedRows();
            Object[] mo = new Object[rows.length];

            for (int j = 0, i = rows.length; j != i; j++) {
                int x = TableModelWrapperUtils.getActualRowAt(this.getModel(), rows[j]);
                mo[j] = tableModel.getObject(x);
            }
            return mo;
        } catch (IndexOutOfBoundsException e) {
            return new Object[0];
        }
    }

    /**
     * Returns objects in view order, so the current sort applies. An empty grid gives null, not an
     * empty array.
     */
    public Model[] getAllObjects() {
        try {
            if(this.getRowCount()==0) return null;
            Model[] mo = new Model[getRowCount()];

            for (int j = 0, i = getRowCount(); j != i; j++) {
                int x = TableModelWrapperUtils.getActualRowAt(this.getModel(), j);
                mo[j] = (Model) tableModel.getObject(x);
            }
            return mo;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Same view-order walk as getAllObjects, returning a list; an empty grid again gives null.
     */
    public List getAllObjectsAsList() {
        try {
            if(this.getRowCount()==0) return null;
            List mo = new ArrayList();

            for (int j = 0, i = getRowCount(); j != i; j++) {
                int x = TableModelWrapperUtils.getActualRowAt(this.getModel(), j);
                mo.add(tableModel.getObject(x));
            }
            return mo;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * x is a view row. A lookup that throws IndexOutOfBoundsException yields null instead.
     */
    public Object getObject(int x) {
        try {
            return tableModel.getObject(this.getOrginalIndex(x));
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public int getOrginalIndex(int x) {
        return TableModelWrapperUtils.getActualRowAt(this.getModel(), x);
    }

    /**
     * Uses only the lead selected row. A lookup that throws IndexOutOfBoundsException yields null,
     * which the Enter and double-click listeners treat as nothing to act on.
     */
    public Object getSelectedObject() {
        try {
            int j = getSelectedRow();
            int x = TableModelWrapperUtils.getActualRowAt(this.getModel(), j);
            return tableModel.getObject(x);
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
    }

    /**
     * The name must match the real model column name, not the header caption, because
     * isCellEditable compares real names.
     */
    public void setReadOnly(String header) {
        try {
            readOnlyColumns.add(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The table name is the object name with every "Object" removed, then lowercased; for example,
     * "linjeObject" gives "linje". The lookup ignores case. A failure before the assignment keeps
     * the previous value.
     */
    public void enableTableAnalyzer(boolean b) {
        try {
            if (b) {
                String name = tableModel.getObjectName();
                String TableName = name.replaceAll("Object", "");
                table = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(TableName.toLowerCase(), false);
            } else {
                table = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isCellEditable(int x, int y) {
        try {
            String fieldx = null;
            try {
                fieldx = tableModel.getRealColumnName(filteredModel.getRealIndex(y));
            } catch (Exception e) {
                return false;
            }
            if (fieldx != null && readOnlyColumns.contains(fieldx)) {
                return false;
            }
            if (table != null && editable) {
                if (table.findColumn(tableModel.getRealColumnName(filteredModel.getRealIndex(y)), false) != null) {
                    return true;
                } else {
                    return false;
                }
            }
            return editable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return editable;
    }

    public void showColumns(String cols) {
        // A new filter is built on every call, so only the column list and the saved sorting
        // columns carry over.
        List l = getSortableTableModel().getSortingColumns();
        filteredModel = new LinjeTableFilter(tableModel, this) {
            @Override
            public String getColumnName(int i) {
                String cus = tableView.this.getCustomColumnName(i);
                if (cus == null) {
                    cus = super.getCColumnName(i);
                }
                if (cus != null) {
                    cus = tableView.this.getColumnTranslation(cus);
                }
                return cus;
            }

        };
        filteredModel.setExpandOff(!expand);

        // setModel with the new filter replaces the previous model; setting the current header
        // again keeps the header attached to the table.
        filteredModel.showColumns(cols);
        setModel(filteredModel);
        setTableHeader(getTableHeader());
        getSortableTableModel().setSortingColumns(l);
    }

    /**
     * Splits the list on commas and appends every part to colums without clearing it. The given
     * string is stored as is and applied at once. For example, "a,b" followed by addColumn("c")
     * makes formatString "a,b,c".
     */
    public void setFormatString(String method2) {
        this.formatString = method2;
        String[] col = method2.split(",");
        int j = col.length;
        int i = 0;
        do {
            colums.add(col[i]);
        } while (j != ++i);
        format();
    }

    public void setExpand(boolean b) {
        // Only filters built after this call use the new value.
        expand = b;
    }
    /**
     * Accumulates column names from setFormatString and addColumn; addColumn rebuilds formatString
     * from all of them.
     */
    private List colums = new Vector();

    /**
     * Only rebuilds formatString by joining every entry with commas. format() must be called
     * before the grid shows the change.
     */
    public void addColumn(String column) {
        colums.add(column);
        this.formatString = "";
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < colums.size(); i++) {
            String h = (String) colums.get(i);
            if (i != 0) {
                b.append(",");
            }
            b.append(h);
        }
        formatString = b.toString();
    }

    public void format() {
        // With no format given, all filter columns are shown; a grid with no data yet keeps no
        // format until its data comes.
        if (formatString == null && filteredModel != null) {
            formatString = filteredModel.getColumnList();
            try {
                String x = formatString.substring(0, 0);
                if (x.equalsIgnoreCase(",")) {
                    formatString = formatString.substring(1, formatString.length());
                }
            } catch (Exception e) {
            }
        }
        // Always formats with content-based column sizing.
        format(true);
    }

    public String formatString;

    public void format(boolean header) {
        // With no filter yet there is nothing to format, so grids built without objects skip it.
        if (filteredModel == null) {
            return;
        }
        if (formatString != null) {
            // Each call builds and installs a new filter. The second, lowercased list is the one
            // that stays.
            showColumns(formatString);
            showColumns(formatString.toLowerCase());
        } else {
            // With no format string, the current filter gets an empty column list and no new model
            // is installed.
            filteredModel.showColumns("");
        }
        if (header) {
            resizeTableColumns(this);
        } else {
            unResizeTableColumns(this);

        }

    }

    public void showHorScroll(boolean bb) {

        // Auto-resize off lets columns keep their widths, so a surrounding scroll pane can scroll
        // horizontally.
        if (bb) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        } else {
            setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }
    }

    public void setResizeListener(TableColumnModelListener listener) {
        getColumnModel().addColumnModelListener(listener);
    }

    public void resizeTableColumns(JTable table) {
        // Switching auto-resize off first keeps the computed content widths from being squeezed
        // back into the viewport width.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableUtils.autoResizeAllColumns(table, true);
    }

    /**
     * Sets every column's preferred width to 0 so the subsequent-columns layout shares the width
     * among them, then lays the table out again.
     */
    public void unResizeTableColumns(JTable table) {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        TableColumn column = null;
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            column = table.getColumn(table.getModel().getColumnName(i));
            try {
                column.setPreferredWidth(0);
            } catch (Exception e) {
            }
        }
        table.doLayout();
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Adds up the offsets of c and each ancestor until the viewport marked with the client
     * property "HierarchicalTable.mainViewport", shifts the rectangle by that sum, asks the
     * viewport to scroll, then shifts it back so the caller's rectangle is unchanged. For example,
     * c at (5,10) in a panel at (0,200) turns (0,0) into (5,210). With no such viewport nothing
     * happens.
     */
    public static void scrollRectToVisible(Component c, java.awt.Rectangle aRect) {
        int dx = c.getX();
        int dy = c.getY();
        Container parent;
        for (parent = c.getParent();
                parent != null && (!(parent instanceof JViewport) || ((JViewport) parent).getClientProperty("HierarchicalTable.mainViewport") == null);
                parent = parent.getParent()) {
            Rectangle bounds = parent.getBounds();
            dx += bounds.x;
            dy += bounds.y;
        }
        if (parent != null) {
            aRect.x += dx;
            aRect.y += dy;
            ((JComponent) parent).scrollRectToVisible(aRect);
            aRect.x -= dx;
            aRect.y -= dy;
        }
    }

    /**
     * Hold the single action pair installed by setAction, so a later call can remove it.
     */
    MouseListener clickListener = null;
    TableKeyListener keyListener = null;

    /**
     * Removes the listeners of any earlier action before adding new ones, so at most one action
     * answers double clicks and Enter. GridMouseListener is not touched.
     */
    public void setAction(Action action) {

        if (clickListener != null) {
            removeMouseListener(clickListener);
        }
        if (keyListener != null) {
            removeKeyListener(keyListener);
        }

        clickListener = new MouseListener(action);
        keyListener = new TableKeyListener(action);
        addMouseListener(clickListener);
        this.addKeyListener(keyListener);

    }

    /**
     * Shadows java.awt.event.MouseListener inside this class. It runs the action only for a
     * left-button double click while a row object is selected.
     */
    private class MouseListener extends MouseAdapter {

        private Action doubleClickAction = null;

        public MouseListener(Action action) {
            this.doubleClickAction = action;
        }

        @Override
        public synchronized void mouseClicked(MouseEvent e) {
            if (e.getClickCount() >= 2 && e.getButton() == MouseEvent.BUTTON1) {
                Object obj = getSelectedObject();
                if (obj != null) {
                    doubleClickAction.actionPerformed(new ActionEvent(getSelectedObject(), 1, "Mouse"));
                }
            }
        }
    }

    /**
     * Runs the action with the selected object as event source when Enter is pressed. Nothing
     * happens while no object is selected.
     */
    private class TableKeyListener extends KeyAdapter {

        private Action enterAction = null;

        public TableKeyListener(Action action) {
            this.enterAction = action;
        }

        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                Object obj = getSelectedObject();
                if (obj != null) {
                    enterAction.actionPerformed(new ActionEvent(obj, 1, "Enter"));
                }
            }

        }

    }
}
