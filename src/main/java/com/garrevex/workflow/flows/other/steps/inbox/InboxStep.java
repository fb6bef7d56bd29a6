/*
 * Defines the inbox step type of a document workflow: fixed colours, id and name, the grids it
 * creates per step, field metadata read by reflection from wf_invoiceObject, and the validation
 * rules that apply. getUIComponent registers each new grid, and getObjectForRow and getFieldLookup
 * search those grids before falling back to the database; the destroy methods drop them again.
 * Field lists are built lazily on first request and then shared, and the editable list is derived
 * from the full one.
 */
package com.garrevex.workflow.flows.other.steps.inbox;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.DBService;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.rule.ValidationRuleLimiter;
import com.garrevex.workflow.core.rule.implementations.Operation;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.validation.AmountMustBeSetRule;
import com.garrevex.workflow.flow.validation.Art4ShouldHaveNegativeAmount;
import com.garrevex.workflow.flow.validation.DueDateShouldBeAfterInvoiceDate;
import com.garrevex.workflow.flow.validation.ForingCanNotBeInClosedYear;
import com.garrevex.workflow.flow.validation.ForingShouldNotBeInClosedVATPeriode;
import com.garrevex.workflow.flow.validation.InvoiceDateCanNotBeNullRule;
import com.garrevex.workflow.flows.other.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.other.steps.StepFieldLookupFromDb;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.ApprovalWaitingForStep;
import com.garrevex.workflow.flows.other.ui.InvoiceStandardAbstractGridUiComponentStepFieldLookup;
import com.garrevex.workflow.flows.other.ui.OtherStandardAbstractGridTableReciepe;
import com.garrevex.workflow.flows.other.validation.ProjectValidationRuleLimiter;
import com.garrevex.workflow.flows.other.validation.SupplierValidationRuleLimiter;
import com.garrevex.workflow.flows.other.validation.systemrules.BankAccountMustBeCorrectModulus;
import com.garrevex.workflow.flows.other.validation.systemrules.BankAccountMustMatchSupplierRule;
import com.garrevex.workflow.flows.other.validation.systemrules.DueDateCanNotBeBeforeInvoiceDate;
import com.garrevex.workflow.flows.other.validation.systemrules.DueDateCanNotBeNullRule;
import com.garrevex.workflow.flows.other.validation.systemrules.InvoiceNumberShouldBeUniqueInFlowRule;
import com.garrevex.workflow.flows.other.validation.systemrules.InvoiceNumberShouldNotExistInReskontroRule;
import com.garrevex.workflow.flows.other.validation.systemrules.KidShouldValidateRule;
import com.garrevex.workflow.flows.other.validation.systemrules.SupplierMustBeSetRule;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InboxStep implements StepType {

    protected static final Color bg = new Color(138, 168, 228);
    protected static final Color fg = Color.black;
    protected final Workflow workflow;
    /**
     * Grids handed out by getUIComponent, in creation order; getObjectForRow and getFieldLookup
     * search it, and only the destroy methods remove from it.
     */
    protected final List<InvoiceStandardAbstractGrid> createdInvoiceComponents = new ArrayList<>();
    /**
     * Per-step cache of lookups built from a registered grid; the database fallback lookup is
     * never stored here.
     */
    protected final Map<wf_stepObject, StepFieldLookup> fieldLookup = new HashMap<>();
    /**
     * Null until the first getStepFields call fills it; it is never reset, not even by
     * destroyAllCreatedUIComponents.
     */
    protected List<StepField> cachedFields = null;
    protected List<StepField> cachedEditableFields = null;
    /**
     * Static, so every instance, subclasses included, returns this same list from
     * getValidationRuleLimiters; an anonymous ArrayList subclass adds the two limiters in its
     * initializer.
     */
    private static final List<ValidationRuleLimiter> ruleList = new ArrayList<>() {
        {
            add(new ProjectValidationRuleLimiter());
            add(new SupplierValidationRuleLimiter());
        }
    };
    /**
     * Filled by installSystemValidationRules during construction and returned as is by
     * getCustomValidationRules.
     */
    private List<CustomRule> customSystemStepRules = new ArrayList<>();
    private boolean loadVoucherData;
    public static final int INDEX = 1;
    public static final String STEP_TYPE_NAME = "Innboks";

    public InboxStep(Workflow parent) {
        this.workflow = parent;
        // Compares the runtime class with equals, so this is true only for an object whose class
        // is exactly ApprovalWaitingForStep, not a subclass, and only when the general option to
        // show approval users in the grid is on; a plain InboxStep always gets false. The flag is
        // passed to each InvoiceRow built from the database.
        loadVoucherData = (getClass().equals(ApprovalWaitingForStep.class) && GeneralWorkflowOptionsPage.isShowApprovalUsersInGrid());
        installSystemValidationRules();
    }

    @Override
    public Color getBackgroundColor() {
        return bg;
    }

    @Override
    public Color getForegroundColor() {
        return fg;
    }

    @Override
    public int getStepTypeId() {
        return INDEX;
    }

    @Override
    public String getName() {
        return STEP_TYPE_NAME;
    }

    public Workflow getWorkflow() {
        return workflow;
    }

    @Override
    public StepUiComponent getUIComponent(wf_stepObject step) {
        // Each grid gets a table recipe named from the step's dbkey with an "other_" prefix; a key
        // of 42 gives "other_42", so grids of steps with different keys get distinct recipe names.
        InboxUIComponent comp = new InboxUIComponent(workflow, this, step, false, new OtherStandardAbstractGridTableReciepe("other_"+step.getDbkey()));
        // Registering the grid lets later row and field lookups for this step find it instead of
        // going to the database.
        createdInvoiceComponents.add(comp);

        return comp;
    }

    @Override
    public synchronized List<StepField> getStepFields() {
        // Synchronized with lazy loading, so concurrent first calls build the list only once;
        // every caller then gets the same list object.
        if (cachedFields == null) {
            loadFields();
        }
        return cachedFields;
    }

    @Override
    public List<Operation> getCustomOperations() {
        return new ArrayList<>();
    }

    /**
     * Looks for the row in the first registered grid whose step has the same dbkey; if there is no
     * such grid, or it has no row for the document, the invoice is read from the database, and
     * null is returned when neither source has it.
     */
    @Override
    public InvoiceRow getObjectForRow(wf_stepObject step, wf_documentObject doc) {
        InvoiceRow result = null;

        for (InvoiceStandardAbstractGrid g : createdInvoiceComponents) {
            if (g.getStep().getDbkey().equals(step.getDbkey())) {
                result = g.getRowByDocumentId(doc.getWf_document_id());
                // Stops at the first grid with a matching key even when that grid returned null;
                // other grids are not tried.
                break;
            }
        }

        if (result == null) {
            DBService<wf_invoiceObject> db = new DBService(wf_invoiceObject.class);
            // The document id is concatenated into the where clause, so id 17 yields
            // "wf_document_id = 17".
            db.addPersistentWhere("wf_document_id" + " = " + doc.getWf_document_id());
            List<wf_invoiceObject> invoices = db.getResult();

            workflow.getWorkflowModel().getStepTypeForStep(step);

            if (!invoices.isEmpty()) {
                // When several invoices share the document id, only the first in result order is
                // used.
                wf_invoiceObject currT1 = invoices.get(0);

                result = new InvoiceRow(currT1, doc, loadVoucherData);

            }
        }

        return result;
    }

    /**
     * A cached lookup wins. Otherwise grids are matched by step type id and index rather than by
     * dbkey; the loop does not stop, so with several matches the last one ends up cached and
     * returned. With no match a new database lookup is made on every call and not cached.
     */
    @Override
    public StepFieldLookup getFieldLookup(wf_stepObject step) {
        StepFieldLookup fieldLookup;
        fieldLookup = this.fieldLookup.get(step);
        if (fieldLookup == null) {
            for (InvoiceStandardAbstractGrid g : createdInvoiceComponents) {
                if (g != null && g.getStep().getWf_type_id() == step.getWf_type_id() && g.getStep().getWf_index() == step.getWf_index()) {
                    fieldLookup = new InvoiceStandardAbstractGridUiComponentStepFieldLookup(g);
                    this.fieldLookup.put(step, fieldLookup);
                }
            }

        }
        if (fieldLookup != null) {
            return fieldLookup;
        } else {
            return new StepFieldLookupFromDb();
        }
    }

    /**
     * Checks the declared type in this order; int and Integer both become INTEGER, dates become
     * DATE, and anything else, such as long, double or primitive boolean, yields null so
     * loadFields skips the field.
     */
    private FieldType getTypeForField(Field f) {
        Class<?> type = f.getType();

        if (BigDecimal.class.isAssignableFrom(type)) {
            return FieldType.BIGDECIMAL;
        } else if (Integer.class.isAssignableFrom(type)) {
            return FieldType.INTEGER;
        } else if (String.class.isAssignableFrom(type)) {
            return FieldType.STRING;
        } else if (Boolean.class.isAssignableFrom(type)) {
            return FieldType.BOOLEAN;
        } else if (int.class.isAssignableFrom(type)) {
            return FieldType.INTEGER;
        } else if (java.util.Date.class.isAssignableFrom(type)) {
            return FieldType.DATE;
        } else if (Timestamp.class.isAssignableFrom(type)) {
            return FieldType.DATE;
        }
        return null;
    }

    @Override
    public List<ValidationRuleLimiter> getValidationRuleLimiters() {
        return ruleList;
    }

    @Override
    public void destroyUIComponent(wf_stepObject step) {
        // The list compares via the probe's equals, so this removes the first grid for the same step type and index
        createdInvoiceComponents.remove(new Object() {
                                            @Override
                                            public boolean equals(Object obj) {
                InvoiceStandardAbstractGrid g = (InvoiceStandardAbstractGrid) obj;
                return g.getStep().getWf_type_id() == step.getWf_type_id() && g.getStep().getWf_index() == step.getWf_index();
            }
        });
        // Field lookups are dropped by dbkey, whereas the grid above was matched by type id and
        // index.
        fieldLookup.keySet().removeIf(s -> s.getDbkey().equals(step.getDbkey()));
    }

    @Override
    public void destroyAllCreatedUIComponents() {
        createdInvoiceComponents.clear();
        fieldLookup.clear();
    }

    @Override
    public synchronized List<StepField> getEditableStepFields(
    ) {
        // Built once under the same lock as getStepFields; the call into getStepFields from
        // loadEditableFields re-enters that lock on the same thread.
        if (cachedEditableFields == null) {
            loadEditableFields();

        }

        return cachedEditableFields;
    }

    /**
     * Takes only fields declared on wf_invoiceObject itself, not inherited ones, skips static
     * fields and those getTypeForField cannot map, and labels each with a translated name looked
     * up under an empty table name. The order follows getDeclaredFields, which the JDK does not
     * guarantee.
     */
    private void loadFields() {
        ArrayList<StepField> fl = new ArrayList<>();
        Field[] fields = wf_invoiceObject.class.getDeclaredFields();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            FieldType type = getTypeForField(field);
            if (type != null) {
                fl.add(new StepField(field.getName(), type,
                        (ConfigManager.getTableProperties().getTranslatedName("", field.getName()))));
            }
        }

        cachedFields = fl;
    }

    /**
     * Keeps the step fields whose names are in this fixed list; the result follows getStepFields
     * order, not the list order, and a listed name with no matching typed field on
     * wf_invoiceObject is simply absent.
     */
    private void loadEditableFields() {

        final List<String> editableDbFields = new ArrayList<>() {
            {
                add("orgnr");
                add("leverandorid");
                add("fakturanr");
                add("fakturadato");
                add("forfallsdato");
                add("kid");
                add("bankkontonr");
                add("valutaid");
                add("mva_1_grl");
                add("mva_2_grl");
                add("mva_3_grl");
                add("mva_4_grl");
                add("mva_5_grl");
                add("mva_6_grl");
                add("oresavrunding");
                add("mva_1_belop");
                add("mva_2_belop");
                add("mva_3_belop");
                add("mva_6_belop");
                add("mva_grl_sum");
                add("mva_sum");
                add("notat");
                add("fakturabelop");

            }
        };

        List<StepField> fields = new ArrayList<>(getStepFields());

        cachedEditableFields = new ArrayList<>(editableDbFields.size());
        for (StepField field : fields) {
            if (editableDbFields.contains(field.getFieldName())) {
                cachedEditableFields.add(field);
            }
        }
    }

    /**
     * The allow flags of this step type all return true.
     */
    @Override
    public boolean isAllowAsNextStep() {
        return true;
    }

    @Override
    public boolean isAllowChildSteps() {
        return true;
    }

    @Override
    public boolean isAllowSetNextStep() {
        return true;
    }

    @Override
    public boolean isAllowDnd() {
        return true;
    }

    @Override
    public String getShortHelpText() {
        return """
                Dra inn filer fra disk, hent fra epost eller Akksesspunkt. Innboksen i dokumentflyten er stedet du klargjør dokument for bokføring eller attestasjon. \
                Den på kontoret eller de ute i feltet kan legge til linjer, bare pass på at basisopplysningene(fakturabeløp og momsbeløp=) er korrekte.

                I dette bilde er det mulig å editere i gridmodus. Bare sett fokus på feltet du ønsker å editere og trykk enter eller dobbeltklikk mens du holder ALT knappen inne

                Dersom du har OCR tolk er det mulig å sette opp et regelverk for momstype, standard prosjket osv fra fil->klient innstillinger -> fakturaflyt OCR. En leverandør må ha et orgnummer for at dette skal fungere


                Som i alle tabeller i Nordbok er det mulig å sette opp tabellen selv ved f.eks å legge til flere kolonner. Dersom du har bruk for Prosjekt eller avdeling som dimensjon er disse tilgjengelige men skjult som standard. Bare trykk på kolonneoppsettsknappen til høyre over scroll opp i tabellen.""";
    }

    @Override
    public boolean isAllowValidationRules() {
        return true;
    }

    @Override
    public boolean isAllowTasks() {
        return true;
    }

    @Override
    public List<CustomRule> getCustomValidationRules() {
        return customSystemStepRules;
    }

    @Override
    public boolean isAllowManualNavigation() {
        return true;
    }

    /**
     * Adds the fourteen system rules in this fixed order; it runs from the constructor, so each
     * instance gets its own list.
     */
    protected void installSystemValidationRules() {

        customSystemStepRules.add(new SupplierMustBeSetRule());
        customSystemStepRules.add(new AmountMustBeSetRule());
        customSystemStepRules.add(new Art4ShouldHaveNegativeAmount());
        customSystemStepRules.add(new InvoiceNumberShouldBeUniqueInFlowRule());
        customSystemStepRules.add(new InvoiceNumberShouldNotExistInReskontroRule());
        customSystemStepRules.add(new DueDateCanNotBeBeforeInvoiceDate());
        customSystemStepRules.add(new DueDateCanNotBeNullRule());
        customSystemStepRules.add(new DueDateShouldBeAfterInvoiceDate());
        customSystemStepRules.add(new InvoiceDateCanNotBeNullRule());
        customSystemStepRules.add(new ForingCanNotBeInClosedYear());
        customSystemStepRules.add(new ForingShouldNotBeInClosedVATPeriode());
        customSystemStepRules.add(new BankAccountMustBeCorrectModulus());
        customSystemStepRules.add(new BankAccountMustMatchSupplierRule());
        customSystemStepRules.add(new KidShouldValidateRule());

    }
}
