/*
 * Supplies JAXB with one factory method per class in this package and two element declarations. A
 * JAXBContext built from the package or from this class uses them to find the whole audit-file
 * type tree. Every create method calls its type's no-argument constructor and returns the result
 * unset and unlinked. Method names spell out the nesting path, so
 * AuditFile.MasterFiles.Assets.Asset becomes createAuditFileMasterFilesAssetsAsset. The only state
 * is two constant QNames, which the two JAXBElement methods use to wrap plain strings as
 * StockCharacteristic and StockCharacteristicValue elements. No method depends on another, so they
 * can be called in any order.
 */
package com.garrevex.saft.financial13;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _AuditFileMasterFilesPhysicalStockPhysicalStockEntryStockCharacteristicsStockCharacteristic_QNAME = new QName("urn:StandardAuditFile-Taxation-Financial:NO", "StockCharacteristic");
    /**
     * Same namespace and naming rule for StockCharacteristicValue. Being static final, one QName
     * instance is shared by every wrapper that any factory instance creates.
     */
    private final static QName _AuditFileMasterFilesPhysicalStockPhysicalStockEntryStockCharacteristicsStockCharacteristicValue_QNAME = new QName("urn:StandardAuditFile-Taxation-Financial:NO", "StockCharacteristicValue");

    /**
     * JAXB instantiates the registry reflectively, so a public no-argument constructor is needed.
     * The class keeps no instance state, so separate factory instances behave the same.
     */
    public ObjectFactory() {
    }

    /**
     * AuditFile is the root type of the tree. The new object has no children; the caller fills it
     * and attaches the parts built by the methods below, because nothing here links objects to one
     * another.
     */
    public AuditFile createAuditFile() {
        return new AuditFile();
    }

    /**
     * PartyInfoStructure and InvoiceStructure are top-level classes rather than members of
     * AuditFile, so their factory names start with the structure name instead of AuditFile.
     */
    public PartyInfoStructure createPartyInfoStructure() {
        return new PartyInfoStructure();
    }

    public InvoiceStructure createInvoiceStructure() {
        return new InvoiceStructure();
    }

    /**
     * Line is a static nested class, so it is built without any InvoiceStructure instance. It
     * belongs to none until the caller places it there.
     */
    public InvoiceStructure.Line createInvoiceStructureLine() {
        return new InvoiceStructure.Line();
    }

    public InvoiceStructure.Line.References createInvoiceStructureLineReferences() {
        return new InvoiceStructure.Line.References();
    }

    public InvoiceStructure.Line.Delivery createInvoiceStructureLineDelivery() {
        return new InvoiceStructure.Line.Delivery();
    }

    /**
     * The SourceDocuments methods that follow build each level of that branch separately. A caller
     * who needs a transaction with valuations calls the creators for AssetTransactions,
     * AssetTransaction and AssetTransactionValuations in turn and nests the results itself.
     */
    public AuditFile.SourceDocuments createAuditFileSourceDocuments() {
        return new AuditFile.SourceDocuments();
    }

    public AuditFile.SourceDocuments.AssetTransactions createAuditFileSourceDocumentsAssetTransactions() {
        return new AuditFile.SourceDocuments.AssetTransactions();
    }

    public AuditFile.SourceDocuments.AssetTransactions.AssetTransaction createAuditFileSourceDocumentsAssetTransactionsAssetTransaction() {
        return new AuditFile.SourceDocuments.AssetTransactions.AssetTransaction();
    }

    public AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations createAuditFileSourceDocumentsAssetTransactionsAssetTransactionAssetTransactionValuations() {
        return new AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations();
    }

    public AuditFile.SourceDocuments.MovementOfGoods createAuditFileSourceDocumentsMovementOfGoods() {
        return new AuditFile.SourceDocuments.MovementOfGoods();
    }

    public AuditFile.SourceDocuments.MovementOfGoods.StockMovement createAuditFileSourceDocumentsMovementOfGoodsStockMovement() {
        return new AuditFile.SourceDocuments.MovementOfGoods.StockMovement();
    }

    public AuditFile.SourceDocuments.Payments createAuditFileSourceDocumentsPayments() {
        return new AuditFile.SourceDocuments.Payments();
    }

    public AuditFile.SourceDocuments.Payments.Payment createAuditFileSourceDocumentsPaymentsPayment() {
        return new AuditFile.SourceDocuments.Payments.Payment();
    }

    /**
     * Journal and Transaction sit two and three levels below GeneralLedgerEntries, but this
     * factory returns each as a separate object. The nesting only decides the class name and the
     * generated method name.
     */
    public AuditFile.GeneralLedgerEntries createAuditFileGeneralLedgerEntries() {
        return new AuditFile.GeneralLedgerEntries();
    }

    public AuditFile.GeneralLedgerEntries.Journal createAuditFileGeneralLedgerEntriesJournal() {
        return new AuditFile.GeneralLedgerEntries.Journal();
    }

    public AuditFile.GeneralLedgerEntries.Journal.Transaction createAuditFileGeneralLedgerEntriesJournalTransaction() {
        return new AuditFile.GeneralLedgerEntries.Journal.Transaction();
    }

    /**
     * MasterFiles groups the reference tables: assets, owners, stock, products, movement, analysis
     * and unit types, tax, suppliers, customers, taxonomies and accounts. Each table type and each
     * entry type has its own creator.
     */
    public AuditFile.MasterFiles createAuditFileMasterFiles() {
        return new AuditFile.MasterFiles();
    }

    public AuditFile.MasterFiles.Assets createAuditFileMasterFilesAssets() {
        return new AuditFile.MasterFiles.Assets();
    }

    public AuditFile.MasterFiles.Assets.Asset createAuditFileMasterFilesAssetsAsset() {
        return new AuditFile.MasterFiles.Assets.Asset();
    }

    public AuditFile.MasterFiles.Assets.Asset.Valuations createAuditFileMasterFilesAssetsAssetValuations() {
        return new AuditFile.MasterFiles.Assets.Asset.Valuations();
    }

    public AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation createAuditFileMasterFilesAssetsAssetValuationsValuation() {
        return new AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation();
    }

    public AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod createAuditFileMasterFilesAssetsAssetValuationsValuationExtraordinaryDepreciationsForPeriod() {
        return new AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod();
    }

    public AuditFile.MasterFiles.Owners createAuditFileMasterFilesOwners() {
        return new AuditFile.MasterFiles.Owners();
    }

    public AuditFile.MasterFiles.PhysicalStock createAuditFileMasterFilesPhysicalStock() {
        return new AuditFile.MasterFiles.PhysicalStock();
    }

    public AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry createAuditFileMasterFilesPhysicalStockPhysicalStockEntry() {
        return new AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry();
    }

    public AuditFile.MasterFiles.Products createAuditFileMasterFilesProducts() {
        return new AuditFile.MasterFiles.Products();
    }

    public AuditFile.MasterFiles.Products.Product createAuditFileMasterFilesProductsProduct() {
        return new AuditFile.MasterFiles.Products.Product();
    }

    public AuditFile.MasterFiles.MovementTypeTable createAuditFileMasterFilesMovementTypeTable() {
        return new AuditFile.MasterFiles.MovementTypeTable();
    }

    public AuditFile.MasterFiles.AnalysisTypeTable createAuditFileMasterFilesAnalysisTypeTable() {
        return new AuditFile.MasterFiles.AnalysisTypeTable();
    }

    public AuditFile.MasterFiles.UOMTable createAuditFileMasterFilesUOMTable() {
        return new AuditFile.MasterFiles.UOMTable();
    }

    public AuditFile.MasterFiles.TaxTable createAuditFileMasterFilesTaxTable() {
        return new AuditFile.MasterFiles.TaxTable();
    }

    public AuditFile.MasterFiles.TaxTable.TaxTableEntry createAuditFileMasterFilesTaxTableTaxTableEntry() {
        return new AuditFile.MasterFiles.TaxTable.TaxTableEntry();
    }

    public AuditFile.MasterFiles.Suppliers createAuditFileMasterFilesSuppliers() {
        return new AuditFile.MasterFiles.Suppliers();
    }

    public AuditFile.MasterFiles.Customers createAuditFileMasterFilesCustomers() {
        return new AuditFile.MasterFiles.Customers();
    }

    public AuditFile.MasterFiles.Taxonomies createAuditFileMasterFilesTaxonomies() {
        return new AuditFile.MasterFiles.Taxonomies();
    }

    public AuditFile.MasterFiles.Taxonomies.Taxonomy createAuditFileMasterFilesTaxonomiesTaxonomy() {
        return new AuditFile.MasterFiles.Taxonomies.Taxonomy();
    }

    public AuditFile.MasterFiles.GeneralLedgerAccounts createAuditFileMasterFilesGeneralLedgerAccounts() {
        return new AuditFile.MasterFiles.GeneralLedgerAccounts();
    }

    /**
     * Header is created like every other member of AuditFile. Its position near the end of this
     * class has no effect on where JAXB writes it; element order comes from the propOrder of the
     * owning class.
     */
    public AuditFile.Header createAuditFileHeader() {
        return new AuditFile.Header();
    }

    /**
     * From here to createTaxInformationStructure the methods cover the package-level structure
     * types. They are independent of AuditFile and carry the structure name alone in the method
     * name.
     */
    public ShippingPointStructure createShippingPointStructure() {
        return new ShippingPointStructure();
    }

    public AddressStructure createAddressStructure() {
        return new AddressStructure();
    }

    public AmountStructure createAmountStructure() {
        return new AmountStructure();
    }

    public AnalysisStructure createAnalysisStructure() {
        return new AnalysisStructure();
    }

    public AnalysisPartyInfoStructure createAnalysisPartyInfoStructure() {
        return new AnalysisPartyInfoStructure();
    }

    public BalanceAccountStructure createBalanceAccountStructure() {
        return new BalanceAccountStructure();
    }

    public BankAccountStructure createBankAccountStructure() {
        return new BankAccountStructure();
    }

    public CompanyHeaderStructure createCompanyHeaderStructure() {
        return new CompanyHeaderStructure();
    }

    public CompanyStructure createCompanyStructure() {
        return new CompanyStructure();
    }

    public ContactHeaderStructure createContactHeaderStructure() {
        return new ContactHeaderStructure();
    }

    public ContactInformationStructure createContactInformationStructure() {
        return new ContactInformationStructure();
    }

    public HeaderStructure createHeaderStructure() {
        return new HeaderStructure();
    }

    public PersonNameStructure createPersonNameStructure() {
        return new PersonNameStructure();
    }

    public SelectionCriteriaStructure createSelectionCriteriaStructure() {
        return new SelectionCriteriaStructure();
    }

    public TaxIDStructure createTaxIDStructure() {
        return new TaxIDStructure();
    }

    public TaxInformationStructure createTaxInformationStructure() {
        return new TaxInformationStructure();
    }

    /**
     * PaymentTerms is the nested class declared in PartyInfoStructure. A freshly created instance
     * has all five fields null, which JAXB writes as an empty PaymentTerms element with no
     * children.
     */
    public PartyInfoStructure.PaymentTerms createPartyInfoStructurePaymentTerms() {
        return new PartyInfoStructure.PaymentTerms();
    }

    public InvoiceStructure.CustomerInfo createInvoiceStructureCustomerInfo() {
        return new InvoiceStructure.CustomerInfo();
    }

    public InvoiceStructure.SupplierInfo createInvoiceStructureSupplierInfo() {
        return new InvoiceStructure.SupplierInfo();
    }

    public InvoiceStructure.Settlement createInvoiceStructureSettlement() {
        return new InvoiceStructure.Settlement();
    }

    public InvoiceStructure.DocumentTotals createInvoiceStructureDocumentTotals() {
        return new InvoiceStructure.DocumentTotals();
    }

    public InvoiceStructure.Line.OrderReferences createInvoiceStructureLineOrderReferences() {
        return new InvoiceStructure.Line.OrderReferences();
    }

    public InvoiceStructure.Line.References.CreditNote createInvoiceStructureLineReferencesCreditNote() {
        return new InvoiceStructure.Line.References.CreditNote();
    }

    public InvoiceStructure.Line.Delivery.DeliveryPeriod createInvoiceStructureLineDeliveryDeliveryPeriod() {
        return new InvoiceStructure.Line.Delivery.DeliveryPeriod();
    }

    /**
     * SalesInvoices and PurchaseInvoices are created here rather than beside the other
     * SourceDocuments members. The order of methods in a registry class does not matter to JAXB.
     */
    public AuditFile.SourceDocuments.SalesInvoices createAuditFileSourceDocumentsSalesInvoices() {
        return new AuditFile.SourceDocuments.SalesInvoices();
    }

    public AuditFile.SourceDocuments.PurchaseInvoices createAuditFileSourceDocumentsPurchaseInvoices() {
        return new AuditFile.SourceDocuments.PurchaseInvoices();
    }

    public AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.Supplier createAuditFileSourceDocumentsAssetTransactionsAssetTransactionSupplier() {
        return new AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.Supplier();
    }

    public AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations.AssetTransactionValuation createAuditFileSourceDocumentsAssetTransactionsAssetTransactionAssetTransactionValuationsAssetTransactionValuation() {
        return new AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations.AssetTransactionValuation();
    }

    public AuditFile.SourceDocuments.MovementOfGoods.StockMovement.DocumentReference createAuditFileSourceDocumentsMovementOfGoodsStockMovementDocumentReference() {
        return new AuditFile.SourceDocuments.MovementOfGoods.StockMovement.DocumentReference();
    }

    public AuditFile.SourceDocuments.MovementOfGoods.StockMovement.Line createAuditFileSourceDocumentsMovementOfGoodsStockMovementLine() {
        return new AuditFile.SourceDocuments.MovementOfGoods.StockMovement.Line();
    }

    public AuditFile.SourceDocuments.Payments.Payment.Line createAuditFileSourceDocumentsPaymentsPaymentLine() {
        return new AuditFile.SourceDocuments.Payments.Payment.Line();
    }

    public AuditFile.SourceDocuments.Payments.Payment.Settlement createAuditFileSourceDocumentsPaymentsPaymentSettlement() {
        return new AuditFile.SourceDocuments.Payments.Payment.Settlement();
    }

    public AuditFile.SourceDocuments.Payments.Payment.DocumentTotals createAuditFileSourceDocumentsPaymentsPaymentDocumentTotals() {
        return new AuditFile.SourceDocuments.Payments.Payment.DocumentTotals();
    }

    public AuditFile.GeneralLedgerEntries.Journal.Transaction.Line createAuditFileGeneralLedgerEntriesJournalTransactionLine() {
        return new AuditFile.GeneralLedgerEntries.Journal.Transaction.Line();
    }

    public AuditFile.MasterFiles.Assets.Asset.Supplier createAuditFileMasterFilesAssetsAssetSupplier() {
        return new AuditFile.MasterFiles.Assets.Asset.Supplier();
    }

    /**
     * This is the deepest type in the tree, six levels below AuditFile. Joining the full nesting
     * path into the method name keeps every factory name unique, even where simple class names
     * repeat. Several types are simply called Line (under InvoiceStructure, StockMovement, Payment
     * and Transaction) or Supplier (under AssetTransaction, Asset and Suppliers).
     */
    public AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod.ExtraordinaryDepreciationForPeriod createAuditFileMasterFilesAssetsAssetValuationsValuationExtraordinaryDepreciationsForPeriodExtraordinaryDepreciationForPeriod() {
        return new AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod.ExtraordinaryDepreciationForPeriod();
    }

    public AuditFile.MasterFiles.Owners.Owner createAuditFileMasterFilesOwnersOwner() {
        return new AuditFile.MasterFiles.Owners.Owner();
    }

    public AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry.StockCharacteristics createAuditFileMasterFilesPhysicalStockPhysicalStockEntryStockCharacteristics() {
        return new AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry.StockCharacteristics();
    }

    public AuditFile.MasterFiles.Products.Product.Tax createAuditFileMasterFilesProductsProductTax() {
        return new AuditFile.MasterFiles.Products.Product.Tax();
    }

    public AuditFile.MasterFiles.MovementTypeTable.MovementTypeTableEntry createAuditFileMasterFilesMovementTypeTableMovementTypeTableEntry() {
        return new AuditFile.MasterFiles.MovementTypeTable.MovementTypeTableEntry();
    }

    public AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry createAuditFileMasterFilesAnalysisTypeTableAnalysisTypeTableEntry() {
        return new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
    }

    public AuditFile.MasterFiles.UOMTable.UOMTableEntry createAuditFileMasterFilesUOMTableUOMTableEntry() {
        return new AuditFile.MasterFiles.UOMTable.UOMTableEntry();
    }

    public AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails createAuditFileMasterFilesTaxTableTaxTableEntryTaxCodeDetails() {
        return new AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails();
    }

    public AuditFile.MasterFiles.Suppliers.Supplier createAuditFileMasterFilesSuppliersSupplier() {
        return new AuditFile.MasterFiles.Suppliers.Supplier();
    }

    public AuditFile.MasterFiles.Customers.Customer createAuditFileMasterFilesCustomersCustomer() {
        return new AuditFile.MasterFiles.Customers.Customer();
    }

    public AuditFile.MasterFiles.Taxonomies.Taxonomy.TaxonomyElement createAuditFileMasterFilesTaxonomiesTaxonomyTaxonomyElement() {
        return new AuditFile.MasterFiles.Taxonomies.Taxonomy.TaxonomyElement();
    }

    public AuditFile.MasterFiles.GeneralLedgerAccounts.Account createAuditFileMasterFilesGeneralLedgerAccountsAccount() {
        return new AuditFile.MasterFiles.GeneralLedgerAccounts.Account();
    }

    /**
     * The scope attribute limits this String-valued StockCharacteristic declaration to
     * StockCharacteristics. JAXB maps such an element found inside that class to a
     * JAXBElement<String> instead of a bare String.
     */
    @XmlElementDecl(namespace = "urn:StandardAuditFile-Taxation-Financial:NO", name = "StockCharacteristic", scope = AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry.StockCharacteristics.class)
    public JAXBElement<String> createAuditFileMasterFilesPhysicalStockPhysicalStockEntryStockCharacteristicsStockCharacteristic(String value) {
        // The fourth argument records StockCharacteristics as the scope inside the wrapper. A null
        // value is passed straight into the JAXBElement, whose isNil() then reports true.
        return new JAXBElement<>(_AuditFileMasterFilesPhysicalStockPhysicalStockEntryStockCharacteristicsStockCharacteristic_QNAME, String.class, AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry.StockCharacteristics.class, value);
    }

    /**
     * Same kind of declaration, with the same scope, for StockCharacteristicValue. Both
     * declarations share the namespace URI with the QName constants above.
     */
    @XmlElementDecl(namespace = "urn:StandardAuditFile-Taxation-Financial:NO", name = "StockCharacteristicValue", scope = AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry.StockCharacteristics.class)
    public JAXBElement<String> createAuditFileMasterFilesPhysicalStockPhysicalStockEntryStockCharacteristicsStockCharacteristicValue(String value) {
        // For example, passing "Red" yields a JAXBElement whose name has local part
        // StockCharacteristicValue and whose getValue() returns "Red", with declared type String.
        return new JAXBElement<>(_AuditFileMasterFilesPhysicalStockPhysicalStockEntryStockCharacteristicsStockCharacteristicValue_QNAME, String.class, AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry.StockCharacteristics.class, value);
    }

}
