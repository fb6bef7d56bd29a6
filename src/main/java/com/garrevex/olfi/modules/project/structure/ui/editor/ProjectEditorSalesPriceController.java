/*
 * Builds and keeps up to date the sales-price panel of the project editor. It holds a six-row
 * budget-and-result table, whose edited cells are written back into a ProjectModel, and a four-row
 * coverage table that is derived from the same model. setModel wraps the given project record in a
 * fresh ProjectModel and rebuilds both tables. Every row registers itself as a model listener and
 * re-reads its values through initRow when the model reports a change. Two checkboxes owned by the
 * caller lock the contract sum and the addition sum; their state decides which budget cells are
 * editable and is written into the export header of both tables.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.beans.Observable;
import com.jidesoft.thirdparty.prefuse.util.collections.CopyOnWriteArrayList;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.project.structure.salesprice.AbstractProjectModel;
import com.garrevex.olfi.modules.project.structure.salesprice.ProjectModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class ProjectEditorSalesPriceController implements ProjectEditorComponent
{
    /**
     * Holds, in order, the budget heading label, the budget table wrapper, the coverage heading
     * label and the coverage table wrapper; createView empties it before each rebuild.
     */
    private final JPanel root = new WhitePanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
    /**
     * Replaced by a new instance on every setModel call, so listeners registered on the previous
     * instance stay with that instance; null until the first setModel, which the checkbox handlers
     * and hasUnsavedChanges check for.
     */
    private ProjectModel projectModel;
    /**
     * The project record the model was loaded from; refresh reloads from it and saveToModel writes
     * back into it.
     */
    private prosjektObject dbObject;
    /**
     * Assigned by createView; null before the first setModel, which the checkbox handlers guard
     * against.
     */
    private GarrevexTable<BudgetAndResultRow> contractTable;
    private GarrevexTable<DBDGRow> coverageTable;
    
    /**
     * Supplied by the caller, so its selection state is shared with whatever else uses the
     * checkbox; the editability check and the export header read it live rather than caching it.
     */
    private final JCheckBox lockContractSum;
    private final JCheckBox lockAdditionSum;

    public ProjectEditorSalesPriceController(JCheckBox lockContractSum, JCheckBox lockAdditionSum)
    {
        this.lockContractSum = lockContractSum;
        this.lockAdditionSum = lockAdditionSum;
        // Unlocking the contract sum offers to recompute the total invoice amount from the row
        // sales prices; the recalculation and its change event happen before the new lock state is
        // written to the model, and the tables are refreshed afterwards in either case.
        lockContractSum.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {         
                // Taken into a local so that the null test and every call below use one model
                // instance.
                ProjectModel p = projectModel;
                // The question is only shown when the box is being unchecked and a model exists;
                // && short-circuits, so checking the box, or having no model yet, skips the dialog
                // entirely.
                if(!lockContractSum.isSelected() && p != null && QuestionDialogHelper.showQuestionMessageBox("Oppdater kontraktssum", "Du har skrudd av låst kontraktssum, ønsker du å kalkulere opp en ny kontraktssum basert på salgsprisene?"))
                {
                    p.calculateInvoiceAmount();
                    // The event id names the setter whose value changed; the rows listening on the
                    // model re-run initRow on any dataChanged call regardless of the id.
                    p.fireDataChanged("setTotalInvoiceAmount");
                }
                GarrevexTable c;
                if(p != null)
                {
                    // Stored even when the user declined the recalculation, so the model's lock
                    // flag always follows the checkbox.
                    p.setLockContractSum(lockContractSum.isSelected());
                    c = contractTable;
                    if(c != null)
                    {
                        // The export header embeds the lock states and must be rebuilt after each
                        // toggle; updateUI then repaints the table under the new editability
                        // rules.
                        setExportData(c);
                        c.getView().updateUI();
                    }  
                    c = coverageTable;
                    if(c != null)
                    {
                        setExportData(c);
                        c.getView().updateUI();
                    }  
                }
            }
        });
        // Same flow as the contract lock, applied to the addition sum: unchecking offers to
        // recompute the total addition invoice amount before the lock state is stored and both
        // tables are refreshed.
        lockAdditionSum.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ProjectModel p = projectModel;
                if(!lockAdditionSum.isSelected() && p != null && QuestionDialogHelper.showQuestionMessageBox("Oppdater tillegssum", "Du har skrudd av låst tillegsum, ønsker du å kalkulere opp en ny kontraktssum basert på tillegssum?"))
                {
                    p.calculateTotalAdditionInvoiceAmount();
                    p.fireDataChanged("setTotalAdditionInvoiceAmount");
                }
                GarrevexTable c;
                if(p != null)
                {
                    p.setLockAdditionSum(lockAdditionSum.isSelected());
                    c = contractTable;
                    if(c != null)
                    {
                        setExportData(c);
                        c.getView().updateUI();
                    }
                    
                    c = coverageTable;
                    if(c != null)
                    {
                        setExportData(c);
                        c.getView().updateUI();
                    }
                }
            }
        });
               
        
    }
    
    /**
     * Precondition: setModel must have been called first, otherwise projectModel is null and this
     * throws NullPointerException.
     */
    public void saveToModel()
    {
        projectModel.save(dbObject);
    }
    
    public JComponent getView()
    {
        return root;
    }
    
    /**
     * Each call discards the previous ProjectModel together with the rows registered on it, loads
     * a new model from the record and rebuilds the panel. initValues must run before createView
     * because every row reads the model from inside its constructor.
     */
    public void setModel(prosjektObject model)
    {
        this.dbObject = model;
        projectModel = new ProjectModel();
        projectModel.initValues(dbObject);        
        createView();
    }

    public void setBudgetNumbersEditable(boolean editable)
    {
        
    }
    
    /**
     * Rebuilds from the stored record, which also throws away any edits held only in the current
     * ProjectModel; does nothing before the first setModel.
     */
    public void refresh()
    {
        if(dbObject != null)
        {
            setModel(dbObject);
        }
    }
    
    /**
     * Reports false before any model is loaded; otherwise defers to the model's own comparison
     * against the record.
     */
    public boolean hasUnsavedChanges()
    {
        if(projectModel != null && dbObject != null)
        {
            return !projectModel.isUnmodified(dbObject);
        }
        return false;
    }
    
    /**
     * removeAll keeps repeated setModel calls from stacking copies of the tables; the budget
     * section is added before the coverage section, which fixes their top-to-bottom order.
     */
    private void createView()
    {
        root.removeAll();
        createBudgetAndResultView();
        createCoverageView();

    }

    /**
     * Three header lines: the export date formatted as day / month - year, then Ja or Nei for each
     * lock checkbox. The date is taken when this runs, so it reflects the last build or toggle
     * rather than the moment of export.
     */
    private void setExportData(GarrevexTable table)
    {
        table.setExportSelectionDescriptions(Arrays.asList("Eksportdato: " + new SimpleDateFormat("dd / MM - yyyy").format(new Date()), 
                                                              "Låst kontraktsum: " + (lockContractSum.isSelected() ? "Ja" : "Nei"), 
                                                              "Låst tillegssum: " + (lockAdditionSum.isSelected() ? "Ja" : "Nei")));
    }
    
    /**
     * Each row is an anonymous BudgetAndResultRow whose initRow reads three model getters. It is
     * added to the model's listeners so it re-reads those getters on every change, and rows that
     * accept edits also get a PropertyChangeListener that pushes each edited value into the
     * matching model setter.
     */
    private void createBudgetAndResultView()
    {
        JLabel lab = null;
        // An empty label whose top-rule titled border serves as the section heading.
        root.add(lab = new JLabel(""));
        lab.setPreferredSize(new Dimension(400, 16));
        lab.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0, 0, 0)), "Budsjett og resultat", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));
        
        // The recipe key names the persisted table settings; the visible column names correspond
        // to the row properties title, cost, addition and salesPrice.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("projBudandRes");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("title", "cost", "addition", "salesPrice"));
        garrevexTablePersistableRecipe.getColumnBoldness().put("salesPrice", Boolean.TRUE);
        // Marks three columns editable in general; the handler added further down narrows this per
        // row and per lock state.
        garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("cost", "addition", "salesPrice"));
        
        List<BudgetAndResultRow> rows = new ArrayList<>();

        // initRow is called from the base constructor, so it fills only the base-class fields;
        // this works here because the anonymous class declares no fields of its own.
        BudgetAndResultRow t = new BudgetAndResultRow()
        {
            @Override
            public void initRow()
            {
                title = "Underniv\u00e5";
                cost = projectModel.getSubLevelCost();
                addition = projectModel.getSubLevelAdditionPercent();
                salesPrice = projectModel.getSubLevelInvoiceAmount();
            }
        };
        // This row and the next get no PropertyChangeListener; the editable handler below keeps
        // both of them read-only.
        projectModel.getListeners().add(t);
        
        rows.add(t);
        
         t = new BudgetAndResultRow()
        {
            @Override
            public void initRow()
            {
                title = "Materiell";
                cost = projectModel.getMaterialCost();
                addition = projectModel.getMaterialAdditionPercent();
                salesPrice = projectModel.getMaterialInvoiceAmount();
            }
        };
        projectModel.getListeners().add(t);
        rows.add(t);
        
         t = new BudgetAndResultRow()
        {
            @Override
            public void initRow()
            {
                title = "Div. Materiell";
                cost = projectModel.getDivMaterialCost();
                addition = projectModel.getDivMaterialAdditionPercent();
                salesPrice = projectModel.getDivMaterialInvoiceAmount();
            }
        };
        projectModel.getListeners().add(t);
        // Forwards each edited column to the matching model setter; the casts require that the
        // table passes BigDecimal values to the row setters.
        t.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                // Any other property name is ignored, and title never arrives because setTitle
                // fires nothing.
                if("cost".equals(evt.getPropertyName()))
                {
                    projectModel.setDivMaterialCost((BigDecimal) evt.getNewValue());
                }
                else if("addition".equals(evt.getPropertyName()))
                {
                    System.out.println("Verdi : " + evt.getNewValue());
                    projectModel.setDivMaterialAdditionPercent((BigDecimal) evt.getNewValue());
                }
                else if("salesPrice".equals(evt.getPropertyName()))
                {
                    projectModel.setDivMaterialInvoiceAmount((BigDecimal) evt.getNewValue());
                }
            }
        });
        
        rows.add(t);
        
         t = new BudgetAndResultRow()
        {
            @Override
            public void initRow()
            {
                title = "Div. Timer";
                cost = projectModel.getDivHourCost();
                addition = projectModel.getDivHourAdditionPercent();
                salesPrice = projectModel.getDivHourInvoiceAmount();
            }
        };
        projectModel.getListeners().add(t);
        
        t.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if("cost".equals(evt.getPropertyName()))
                {
                    projectModel.setDivHourCost((BigDecimal) evt.getNewValue());
                }
                else if("addition".equals(evt.getPropertyName()))
                {
                    projectModel.setDivHourAdditionPercent((BigDecimal) evt.getNewValue());
                }
                else if("salesPrice".equals(evt.getPropertyName()))
                {
                    projectModel.setDivHourInvoiceAmount((BigDecimal) evt.getNewValue());
                }
            }
        });
        
        rows.add(t);
        
        // Total row: cost is never forwarded to the model, which matches the handler below that
        // never allows Total cost to be edited.
        t = new BudgetAndResultRow()
        {
            @Override
            public void initRow()
            {
                title = "Total";
                cost = projectModel.getTotalCost();
                addition = projectModel.getTotalAdditionPercent();
                salesPrice = projectModel.getTotalInvoiceAmount();
            }
        };
        projectModel.getListeners().add(t);
        
        t.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if("addition".equals(evt.getPropertyName()))
                {
                    projectModel.setTotalAdditionPercent((BigDecimal) evt.getNewValue());
                }
                else if("salesPrice".equals(evt.getPropertyName()))
                {
                    projectModel.setTotalInvoiceAmount((BigDecimal) evt.getNewValue());
                }
            }
        });
        
        rows.add(t);
        
         // Tillegg row: like Total, only addition and salesPrice reach the model, and its cost
         // cell is never editable.
         t = new BudgetAndResultRow()
        {
            @Override
            public void initRow()
            {
                title = "Tillegg";
                cost = projectModel.getAdditonCost();
                addition = projectModel.getAdditionAdditionPercent();
                salesPrice = projectModel.getAdditionInvoiceAmount();
            }
        };
        projectModel.getListeners().add(t);
        
        t.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if("addition".equals(evt.getPropertyName()))
                {
                    projectModel.setAdditionAdditionPercent((BigDecimal) evt.getNewValue());
                }
                else if("salesPrice".equals(evt.getPropertyName()))
                {
                    projectModel.setAdditionInvoiceAmount((BigDecimal) evt.getNewValue());
                }
            }
        });
        
        rows.add(t);

        // The third argument is a row whose initRow does nothing, so all of its fields stay null.
        contractTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new BudgetAndResultRow(){ @Override public void initRow(){}});
        contractTable.getQuickTableFilterField().setVisible(false);

        // Total and addition rows are only editable (except cost) while their sum is locked
        contractTable.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<BudgetAndResultRow>()
        {
            // Despite the field name, these are row titles, not column names; rows with these
            // titles are read-only in every column.
            final String[] unEditableColumns = { "Underniv\u00e5", "Materiell" };
            @Override
            public boolean isEditable(BudgetAndResultRow row, String columnName)
            {
                // Example: with the contract sum locked and the addition sum unlocked, Total
                // salesPrice passes the Total check, is not the Tillegg row, and returns true,
                // while every Tillegg cell returns false. Div. Materiell and Div. Timer reach the
                // final true in every column.
                for (String s : unEditableColumns)
                {
                    if (s.equals(row.getTitle()))
                    {
                        return false;
                    }
                }
                if(!lockContractSum.isSelected())
                {
                    if("Total".equals(row.getTitle()))
                    {
                        return false;
                    }
                }
                else
                {
                    if("Total".equals(row.getTitle()) && "cost".equals(columnName))
                    {
                        return false;
                    }
                }

                if(!lockAdditionSum.isSelected())
                {
                    if("Tillegg".equals(row.getTitle()))
                    {
                        return false;
                    }
                }
                else
                {
                    if("Tillegg".equals(row.getTitle()) && "cost".equals(columnName))
                    {
                        return false;
                    }
                }

                return true;
            }
        });

        // Relies on dbObject, which setModel assigns before createView runs.
        contractTable.setExportTitle("Prosjekt " + dbObject.getProsjektid() + " - " + dbObject.getNavn()+ " \"Budsjett og Resultat\"" );
        // Sets the initial export header; the checkbox handlers rebuild it after each toggle.
        setExportData(contractTable);
        
        JComponent tableView = contractTable.getView();
        ZPanel wrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        wrapper.add(tableView);

        // Fixed preferred size for this six-row table; the four-row coverage table below uses a
        // smaller height.
        tableView.setPreferredSize(new Dimension(400, 155));
        root.add(wrapper);
        
        // Registered after the rows. Each model change schedules a column resize and repaint on
        // the Swing event thread, which also holds when the change is reported from another
        // thread.
        projectModel.getListeners().add(new AbstractProjectModel.ProjectModelListener()
        {
            @Override
            public void dataChanged(String eventId, Object source)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        contractTable.resizeColumns();
                        contractTable.getView().updateUI();
                    }
                });
            }
        });
    }

    

    /**
     * Read-only companion table: its rows derive income, cost, coverage contribution and coverage
     * ratio from the model and recompute on every model change. No editable columns are set on its
     * recipe.
     */
    private void createCoverageView()
    {
        JLabel lab = null;
        root.add(lab = new JLabel(""));
        lab.setPreferredSize(new Dimension(400, 16));
        lab.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0, 0, 0)), "Dekning", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("projCoverage");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("title", "contract", "addition", "total"));
        garrevexTablePersistableRecipe.getColumnBoldness().put("total", Boolean.TRUE);

        
        List<DBDGRow> rows = new ArrayList<>();
        
        // Inntekter: contract income is the total invoice amount, addition income is the addition
        // invoice amount, and total is their sum.
        DBDGRow t = new DBDGRow()
        {
            @Override
            public void initRow()
            {
                title = "Inntekter";
                contract = projectModel.getTotalInvoiceAmount();
                addition = projectModel.getAdditionInvoiceAmount();
                total = contract.add(addition);
            }
        };
        projectModel.getListeners().add(t);
        
        rows.add(t);
        
        t = new DBDGRow()
        {
            @Override
            public void initRow()
            {
                title = "Kostnader";
                contract = projectModel.getTotalCost();
                addition = projectModel.getAdditonCost();
                total = contract.add(addition);
            }
        };
        projectModel.getListeners().add(t);
        rows.add(t);
        
         // Dekningsbidrag is income minus cost in each column; for example, a contract invoice of
         // 1000 with a cost of 750 gives 250, and total adds the addition column's difference.
         t = new DBDGRow()
        {
            @Override
            public void initRow()
            {
                title = "Dekningsbidrag";
                contract = projectModel.getTotalInvoiceAmount().subtract(projectModel.getTotalCost());
                addition = projectModel.getAdditionInvoiceAmount().subtract(projectModel.getAdditonCost());
                total = contract.add(addition);
            }
        };
        projectModel.getListeners().add(t);
        rows.add(t);
        
        // Dekningsgrad gives each contribution as a percentage of its income. The division is done
        // at scale 4 with half-up rounding before multiplying by 100, so the percentages carry two
        // significant decimals.
        t = new DBDGRow()
        {
            @Override
            public void initRow()
            {
                BigDecimal db;
                BigDecimal totalIncome;
                title = "Dekningsgrad";
                // A zero income would make divide throw ArithmeticException, so the ratio falls
                // back to zero instead.
                if(projectModel.getTotalInvoiceAmount().compareTo(BigDecimal.ZERO) != 0)
                {
                    contract = projectModel.getTotalInvoiceAmount().subtract(projectModel.getTotalCost()).divide(projectModel.getTotalInvoiceAmount(), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
                }
                else
                {
                    contract = BigDecimal.ZERO;
                }
                

                 if(projectModel.getAdditionInvoiceAmount().compareTo(BigDecimal.ZERO) != 0)
                {
                    addition = projectModel.getAdditionInvoiceAmount().subtract(projectModel.getAdditonCost()).divide(projectModel.getAdditionInvoiceAmount(), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
                }
                else
                {
                    addition = BigDecimal.ZERO;
                }
                // The total ratio is the combined contribution over the combined income, not an
                // average of the two percentages. Contract 1000/750 and addition 200/200 give 250
                // / 1200 = 0.2083, shown as 20.8300, while the column ratios are 25.0000 and
                // 0.0000.
                db = projectModel.getTotalInvoiceAmount().subtract(projectModel.getTotalCost()).add(projectModel.getAdditionInvoiceAmount().subtract(projectModel.getAdditonCost()));
                totalIncome = projectModel.getTotalInvoiceAmount().add(projectModel.getAdditionInvoiceAmount());
                if(totalIncome.compareTo(BigDecimal.ZERO) != 0)
                {
                     total = db.divide(totalIncome, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
                }
                else
                {
                    total = BigDecimal.ZERO;
                }
            }
        };
        projectModel.getListeners().add(t);
        rows.add(t);

        // As with the budget table, the third argument is a row whose initRow is empty.
        coverageTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new DBDGRow(){ @Override public void initRow(){}});
        coverageTable.getQuickTableFilterField().setVisible(false);

        coverageTable.setExportTitle("Prosjekt " + dbObject.getProsjektid() + " - " + dbObject.getNavn()+ " \"Dekning\"" );
        setExportData(coverageTable);
        
        JComponent tableView = coverageTable.getView();
        ZPanel wrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        wrapper.add(tableView);

        tableView.setPreferredSize(new Dimension(400, 118));
        root.add(wrapper);
        
        // The same deferred resize and repaint as the budget table, applied to the coverage table.
        projectModel.getListeners().add(new AbstractProjectModel.ProjectModelListener()
        {
            @Override
            public void dataChanged(String eventId, Object source)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        coverageTable.resizeColumns();
                        coverageTable.getView().updateUI();
                    }
                });
            }
        });
    }

    /**
     * Editable table row. Its setters notify registered PropertyChangeListeners, which carry user
     * edits to the model, while dataChanged from the model refreshes the fields through initRow.
     */
    public static abstract class BudgetAndResultRow implements Observable, AbstractProjectModel.ProjectModelListener
    {
        protected String title;
        protected BigDecimal cost;
        protected BigDecimal addition;
        protected BigDecimal salesPrice;

        /**
         * The copy-on-write list lets a listener add or remove listeners while firePropertyChange
         * is iterating, without a concurrent-modification failure.
         */
        private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList();

        /**
         * Because the overridable initRow runs here, a subclass fills the fields before its own
         * constructor body or field initializers run; any subclass field initializer would run
         * afterwards.
         */
        public BudgetAndResultRow()
        {
            initRow();
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public BigDecimal getCost()
        {
            return cost;
        }

        public void setCost(BigDecimal cost)
        {
            Object oldValue = this.cost;
            this.cost = cost;

            // Fires even when the new value equals the old one, so every table write reaches the
            // model setter.
            firePropertyChange("cost", oldValue, cost);
        }

        public BigDecimal getAddition()
        {
            return addition;
        }

        public void setAddition(BigDecimal addition)
        {
            Object oldValue = this.addition;
            this.addition = addition;
            firePropertyChange("addition", oldValue, addition);

        }

        public BigDecimal getSalesPrice()
        {
            return salesPrice;
        }

        public void setSalesPrice(BigDecimal salesPrice)
        {
            Object oldValue = this.salesPrice;
            this.salesPrice = salesPrice;
            firePropertyChange("salesPrice", oldValue, salesPrice);
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener pl)
        {
            listeners.add(pl);
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener pl)
        {
            listeners.remove(pl);
        }

        /**
         * Builds a single event and hands it to each listener synchronously in registration order;
         * an exception thrown by one listener stops the remaining ones.
         */
        private void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
            PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
            for (PropertyChangeListener p : listeners)
            {
                p.propertyChange(propertyChangeEvent);
            }
        }

        /**
         * initRow assigns the fields directly rather than through the setters, so a model refresh
         * never fires property changes and never writes back into the model.
         */
        @Override
        public void dataChanged(String eventId, Object source)
        {
            initRow();
        }

        public abstract void initRow();
    }

    /**
     * Display-only row with no listener support: its setters only assign and notify nothing. Its
     * values change only through initRow, at construction and on each model change.
     */
    public static abstract class DBDGRow implements AbstractProjectModel.ProjectModelListener
    {
        protected String title;
        protected BigDecimal contract;
        protected BigDecimal addition;
        protected BigDecimal total;

        public DBDGRow()
        {
            initRow();
        }

        public String getTitle()
        {
            return title;
        }

        public BigDecimal getContract()
        {
            return contract;
        }

        public BigDecimal getAddition()
        {
            return addition;
        }

        public BigDecimal getTotal()
        {
            return total;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setContract(BigDecimal contract)
        {
            this.contract = contract;
        }

        public void setAddition(BigDecimal addition)
        {
            this.addition = addition;
        }

        public void setTotal(BigDecimal total)
        {
            this.total = total;
        }

        @Override
        public void dataChanged(String eventId, Object source)
        {
            initRow();
        }

        /**
         * Implementations set all four fields; the coverage rows compute total from contract and
         * addition within the same call.
         */
        public abstract void initRow();
    }
}
