/*
 * Binds an XML audit document to a tree of Java objects through JAXB annotations, so JAXB can
 * unmarshal the document into these classes and marshal them back with a fixed element order.
 * AuditFile is the only root element; Header, MasterFiles, GeneralLedgerEntries and
 * SourceDocuments sit beneath it as nested static classes that mirror the element nesting, down to
 * journals, ledger lines, assets, stock, movements and payments. Field access is used throughout,
 * so JAXB reads and writes the annotated fields directly, and the getters and setters serve only
 * Java callers. Each repeating element is a list created on the first call of its getter. The
 * counts and totals held beside those lists are plain values that nothing here recomputes.
 */
package com.ellenor;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "header",
    "masterFiles",
    "generalLedgerEntries",
    "sourceDocuments"
})
@XmlRootElement(name = "AuditFile")
public class AuditFile {

    // Marked required, yet the field starts as null and setHeader accepts null. Nothing in this
    // class checks it before marshalling, so a caller that wants a complete document must set a
    // Header first.
    @XmlElement(name = "Header", required = true)
    protected AuditFile.Header header;
    // When this is left null, no MasterFiles element is written, and after unmarshalling input
    // that lacks one it stays null. Code that walks into master data must null-check it before
    // calling getCustomers or similar.
    @XmlElement(name = "MasterFiles")
    protected AuditFile.MasterFiles masterFiles;
    // Optional like masterFiles: null means no GeneralLedgerEntries element on output, and a
    // document without one reads back with this still null.
    @XmlElement(name = "GeneralLedgerEntries")
    protected AuditFile.GeneralLedgerEntries generalLedgerEntries;
    // Optional section; null omits SourceDocuments entirely. Holding it separately from the ledger
    // means source documents and ledger transactions are never linked by object reference, only by
    // the ID strings they carry.
    @XmlElement(name = "SourceDocuments")
    protected AuditFile.SourceDocuments sourceDocuments;

    // Returns the held object itself, so changes made through the returned Header show up in this
    // AuditFile and in anything later marshalled from it.
    public AuditFile.Header getHeader() {
        return header;
    }
    // Replaces the whole header object. Passing null clears it, and the element is then omitted on
    // marshal despite being marked required.
    public void setHeader(AuditFile.Header value) {
        this.header = value;
    }
    // May return null, both when never set and after reading a document without MasterFiles.
    public AuditFile.MasterFiles getMasterFiles() {
        return masterFiles;
    }
    public void setMasterFiles(AuditFile.MasterFiles value) {
        this.masterFiles = value;
    }
    // May return null. The lists inside it are created on demand, but this wrapper is not.
    public AuditFile.GeneralLedgerEntries getGeneralLedgerEntries() {
        return generalLedgerEntries;
    }
    public void setGeneralLedgerEntries(AuditFile.GeneralLedgerEntries value) {
        this.generalLedgerEntries = value;
    }
    // May return null. Unlike the list getters, single-object getters here never create a value.
    public AuditFile.SourceDocuments getSourceDocuments() {
        return sourceDocuments;
    }
    // Stores the reference as given; the same SourceDocuments instance may end up shared with
    // another AuditFile if a caller passes it to both.
    public void setSourceDocuments(AuditFile.SourceDocuments value) {
        this.sourceDocuments = value;
    }

    // Pairs three summary figures with the journal list. The count and the two totals are
    // independent fields, so after adding or removing journals, transactions or lines a caller has
    // to recompute and set them; nothing here keeps them in step with the list.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "numberOfEntries",
        "totalDebit",
        "totalCredit",
        "journal"
    })
    public static class GeneralLedgerEntries {

        // nonNegativeInteger names the schema type only. setNumberOfEntries checks nothing, so a
        // negative BigInteger or null is stored and later written as given.
        @XmlElement(name = "NumberOfEntries", required = true)
        @XmlSchemaType(name = "nonNegativeInteger")
        protected BigInteger numberOfEntries;
        // Compare this with totalCredit through compareTo, not equals. BigDecimal equals also
        // compares scale, so 1500.00 and 1500.0 are unequal under equals, while compareTo returns
        // 0 for them.
        @XmlElement(name = "TotalDebit", required = true)
        protected BigDecimal totalDebit;
        // JAXB writes a BigDecimal as plain decimal text that keeps its scale, so the scale a
        // caller sets is the scale that appears. For example, setScale(2, RoundingMode.HALF_UP)
        // turns 99.995 into 100.00 before it is stored.
        @XmlElement(name = "TotalCredit", required = true)
        protected BigDecimal totalCredit;
        // There is no setter for this list; callers fill it through getJournal. A null field and
        // an empty list both produce no Journal elements on output.
        @XmlElement(name = "Journal")
        protected List<AuditFile.GeneralLedgerEntries.Journal> journal;

        // Returns null when never set, so a caller converting it with intValue must check first.
        // intValue on a value beyond int range silently keeps only the low 32 bits.
        public BigInteger getNumberOfEntries() {
            return numberOfEntries;
        }
        public void setNumberOfEntries(BigInteger value) {
            this.numberOfEntries = value;
        }
        // May be null, because BigDecimal is an object here, unlike a primitive.
        public BigDecimal getTotalDebit() {
            return totalDebit;
        }
        public void setTotalDebit(BigDecimal value) {
            this.totalDebit = value;
        }
        public BigDecimal getTotalCredit() {
            return totalCredit;
        }
        public void setTotalCredit(BigDecimal value) {
            this.totalCredit = value;
        }
        // Creates the list on first call and returns the live list, not a copy, so add, remove and
        // clear act on this object directly. On an instance read from XML with no Journal elements
        // it returns an empty list rather than null, and the field stays non-null from then on.
        public List<AuditFile.GeneralLedgerEntries.Journal> getJournal() {
            if (journal == null) {
                journal = new ArrayList<AuditFile.GeneralLedgerEntries.Journal>();
            }
            return this.journal;
        }

        // Groups transactions under one journal. Its three strings are marked required and are
        // written before any Transaction elements, in the order propOrder fixes.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "journalID",
            "description",
            "type",
            "transaction"
        })
        public static class Journal {

            // Nothing here checks uniqueness across the journal list. Two Journal objects with the
            // same ID are both kept and both written.
            @XmlElement(name = "JournalID", required = true)
            protected String journalID;
            @XmlElement(name = "Description", required = true)
            protected String description;
            // A free string; no set of allowed values is checked here, so any text is stored and
            // written as given.
            @XmlElement(name = "Type", required = true)
            protected String type;
            // Marked optional, so a journal with an empty or null transaction list still marshals,
            // just with no Transaction children.
            @XmlElement(name = "Transaction")
            protected List<AuditFile.GeneralLedgerEntries.Journal.Transaction> transaction;

            public String getJournalID() {
                return journalID;
            }
            // Accepts null even though the element is required; marshalling then omits JournalID
            // rather than failing in this class.
            public void setJournalID(String value) {
                this.journalID = value;
            }
            public String getDescription() {
                return description;
            }
            public void setDescription(String value) {
                this.description = value;
            }
            public String getType() {
                return type;
            }
            public void setType(String value) {
                this.type = value;
            }
            // Same on-demand pattern as getJournal: never returns null, and the returned list is
            // the one that gets marshalled.
            public List<AuditFile.GeneralLedgerEntries.Journal.Transaction> getTransaction() {
                if (transaction == null) {
                    transaction = new ArrayList<AuditFile.GeneralLedgerEntries.Journal.Transaction>();
                }
                return this.transaction;
            }

            // One ledger posting: identity, period, several dates, optional party and batch
            // references, and its lines. The required scalars are not enforced by the setters, and
            // the Line list is marked required yet starts out empty.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "transactionID",
                "period",
                "periodYear",
                "transactionDate",
                "sourceID",
                "transactionType",
                "description",
                "batchID",
                "systemEntryDate",
                "glPostingDate",
                "customerID",
                "supplierID",
                "systemID",
                "line"
            })
            public static class Transaction {

                // A string, so nothing here checks that transaction IDs are unique within a
                // journal or across journals.
                @XmlElement(name = "TransactionID", required = true)
                protected String transactionID;
                // BigInteger, so any size is accepted. The setter does not bound it to a range,
                // and null omits the element.
                @XmlElement(name = "Period", required = true)
                @XmlSchemaType(name = "nonNegativeInteger")
                protected BigInteger period;
                // A primitive int, unlike the Integer used in Payment. It defaults to 0 and is
                // always written, so an unset year appears in the output as 0 rather than being
                // left out, and a document lacking PeriodYear reads back as 0 too.
                @XmlElement(name = "PeriodYear")
                protected int periodYear;
                // Typed as xs:date, so the calendar should carry only year, month and day.
                // DatatypeFactory.newXMLGregorianCalendarDate with
                // DatatypeConstants.FIELD_UNDEFINED for the timezone gives a value with no zone
                // suffix.
                @XmlElement(name = "TransactionDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar transactionDate;
                // Optional free string; nothing here resolves it against any other part of the
                // file.
                @XmlElement(name = "SourceID")
                protected String sourceID;
                // Optional free string with no value set checked.
                @XmlElement(name = "TransactionType")
                protected String transactionType;
                // Required, but an empty string is accepted and would be written as an empty
                // Description element.
                @XmlElement(name = "Description", required = true)
                protected String description;
                // Optional; transactions sharing a batch are not grouped here, they only carry the
                // same string.
                @XmlElement(name = "BatchID")
                protected String batchID;
                // Three dates are held independently; nothing compares systemEntryDate,
                // transactionDate and glPostingDate or checks their order.
                @XmlElement(name = "SystemEntryDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar systemEntryDate;
                // Field name glPostingDate but accessors getGLPostingDate and setGLPostingDate.
                // With field access only the annotation name GLPostingDate matters to XML, while
                // propOrder refers to the field name.
                @XmlElement(name = "GLPostingDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar glPostingDate;
                // Held only as a string. Nothing here looks it up in MasterFiles Customers, so an
                // ID with no matching customer is written as is.
                @XmlElement(name = "CustomerID")
                protected String customerID;
                // Like customerID: a string with no lookup against the Suppliers table.
                @XmlElement(name = "SupplierID")
                protected String supplierID;
                // Optional free string.
                @XmlElement(name = "SystemID")
                protected String systemID;
                // Marked required yet created empty on demand; a transaction with no lines
                // marshals with no Line elements, and nothing here blocks that.
                @XmlElement(name = "Line", required = true)
                protected List<AuditFile.GeneralLedgerEntries.Journal.Transaction.Line> line;

                public String getTransactionID() {
                    return transactionID;
                }
                public void setTransactionID(String value) {
                    this.transactionID = value;
                }

                public BigInteger getPeriod() {
                    return period;
                }
                public void setPeriod(BigInteger value) {
                    this.period = value;
                }
                // Returns 0 when never set or when the input lacked PeriodYear, so 0 cannot be
                // told apart from absent.
                public int getPeriodYear() {
                    return periodYear;
                }
                // Any int is stored; no range check on years.
                public void setPeriodYear(int value) {
                    this.periodYear = value;
                }
                // Returns the stored calendar itself. XMLGregorianCalendar is mutable, so setting
                // fields on the returned value changes this transaction.
                public XMLGregorianCalendar getTransactionDate() {
                    return transactionDate;
                }
                public void setTransactionDate(XMLGregorianCalendar value) {
                    this.transactionDate = value;
                }
                public String getSourceID() {
                    return sourceID;
                }
                public void setSourceID(String value) {
                    this.sourceID = value;
                }
                public String getTransactionType() {
                    return transactionType;
                }
                public void setTransactionType(String value) {
                    this.transactionType = value;
                }
                public String getDescription() {
                    return description;
                }
                public void setDescription(String value) {
                    this.description = value;
                }
                public String getBatchID() {
                    return batchID;
                }
                public void setBatchID(String value) {
                    this.batchID = value;
                }
                public XMLGregorianCalendar getSystemEntryDate() {
                    return systemEntryDate;
                }
                public void setSystemEntryDate(XMLGregorianCalendar value) {
                    this.systemEntryDate = value;
                }
                // Accessor spelling keeps GL in capitals; bean tools derive the property name from
                // the method and not from the field glPostingDate.
                public XMLGregorianCalendar getGLPostingDate() {
                    return glPostingDate;
                }
                public void setGLPostingDate(XMLGregorianCalendar value) {
                    this.glPostingDate = value;
                }
                public String getCustomerID() {
                    return customerID;
                }
                public void setCustomerID(String value) {
                    this.customerID = value;
                }
                public String getSupplierID() {
                    return supplierID;
                }
                public void setSupplierID(String value) {
                    this.supplierID = value;
                }
                public String getSystemID() {
                    return systemID;
                }
                public void setSystemID(String value) {
                    this.systemID = value;
                }
                // Creates the list on first call and returns it live. Adding a Line here is the
                // only way to give a transaction lines, since there is no setter.
                public List<AuditFile.GeneralLedgerEntries.Journal.Transaction.Line> getLine() {
                    if (line == null) {
                        line = new ArrayList<AuditFile.GeneralLedgerEntries.Journal.Transaction.Line>();
                    }
                    return this.line;
                }

                // An entry line of a ledger transaction, carrying account, optional analysis and
                // party references, amounts, tax details and several optional dates. debitAmount
                // and creditAmount are separate nullable fields: setting one does not clear the
                // other, so both, either or neither may be present when marshalled.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "recordID",
                    "accountID",
                    "analysis",
                    "valueDate",
                    "sourceDocumentID",
                    "customerID",
                    "supplierID",
                    "description",
                    "debitAmount",
                    "creditAmount",
                    "taxInformation",
                    "referenceNumber",
                    "cid",
                    "dueDate",
                    "quantity",
                    "crossReference",
                    "systemEntryTime",
                    "ownerID"
                })
                public static class Line {

                    // A string, so sorting lines by it is lexical: "10" comes before "2". Parse to
                    // a number first if numeric order is needed.
                    @XmlElement(name = "RecordID", required = true)
                    protected String recordID;
                    // Required string; nothing here checks it against GeneralLedgerAccounts.
                    @XmlElement(name = "AccountID", required = true)
                    protected String accountID;
                    // Each AnalysisStructure in the list becomes its own Analysis element, written
                    // in list order.
                    @XmlElement(name = "Analysis")
                    protected List<AnalysisStructure> analysis;
                    // Optional xs:date; null omits it. Not compared with the transaction's dates.
                    @XmlElement(name = "ValueDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar valueDate;
                    // Optional string reference; not resolved against SourceDocuments here.
                    @XmlElement(name = "SourceDocumentID")
                    protected String sourceDocumentID;
                    // This line's own customer reference, separate from the one on its
                    // Transaction; the two are not reconciled here.
                    @XmlElement(name = "CustomerID")
                    protected String customerID;
                    @XmlElement(name = "SupplierID")
                    protected String supplierID;
                    // Required like the transaction's Description but held separately, so a line
                    // may describe itself differently from its transaction.
                    @XmlElement(name = "Description", required = true)
                    protected String description;
                    // Null omits DebitAmount. Summing debits across lines is left to callers, who
                    // must skip nulls.
                    @XmlElement(name = "DebitAmount")
                    protected AmountStructure debitAmount;
                    // Null omits CreditAmount, which is independent of debitAmount.
                    @XmlElement(name = "CreditAmount")
                    protected AmountStructure creditAmount;
                    // Each item becomes a separate TaxInformation element, in list order.
                    @XmlElement(name = "TaxInformation")
                    protected List<TaxInformationStructure> taxInformation;
                    // Optional free string.
                    @XmlElement(name = "ReferenceNumber")
                    protected String referenceNumber;
                    // Element CID, a nonNegativeInteger in the schema, but the setter accepts any
                    // BigInteger including a negative one.
                    @XmlElement(name = "CID")
                    @XmlSchemaType(name = "nonNegativeInteger")
                    protected BigInteger cid;
                    // Optional xs:date with no check against valueDate or the transaction dates.
                    @XmlElement(name = "DueDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar dueDate;
                    // BigDecimal with no sign or scale check; its text keeps the scale given, so 3
                    // and 3.000 are written differently.
                    @XmlElement(name = "Quantity")
                    protected BigDecimal quantity;
                    // Optional free string.
                    @XmlElement(name = "CrossReference")
                    protected String crossReference;
                    // xs:dateTime, unlike the date-only fields on this line, so time-of-day and,
                    // if set, timezone are written for this one.
                    @XmlElement(name = "SystemEntryTime")
                    @XmlSchemaType(name = "dateTime")
                    protected XMLGregorianCalendar systemEntryTime;
                    // Optional string; nothing here resolves it against the Owners table.
                    @XmlElement(name = "OwnerID")
                    protected String ownerID;

                    public String getRecordID() {
                        return recordID;
                    }
                    public void setRecordID(String value) {
                        this.recordID = value;
                    }
                    public String getAccountID() {
                        return accountID;
                    }
                    public void setAccountID(String value) {
                        this.accountID = value;
                    }
                    // On-demand list as elsewhere; it returns the live list, and an empty list
                    // writes no Analysis elements.
                    public List<AnalysisStructure> getAnalysis() {
                        if (analysis == null) {
                            analysis = new ArrayList<AnalysisStructure>();
                        }
                        return this.analysis;
                    }
                    public XMLGregorianCalendar getValueDate() {
                        return valueDate;
                    }
                    public void setValueDate(XMLGregorianCalendar value) {
                        this.valueDate = value;
                    }
                    public String getSourceDocumentID() {
                        return sourceDocumentID;
                    }
                    public void setSourceDocumentID(String value) {
                        this.sourceDocumentID = value;
                    }
                    public String getCustomerID() {
                        return customerID;
                    }
                    public void setCustomerID(String value) {
                        this.customerID = value;
                    }
                    public String getSupplierID() {
                        return supplierID;
                    }
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }
                    public String getDescription() {
                        return description;
                    }
                    public void setDescription(String value) {
                        this.description = value;
                    }
                    // May return null when no debit was set; callers totalling lines must handle
                    // that.
                    public AmountStructure getDebitAmount() {
                        return debitAmount;
                    }
                    public void setDebitAmount(AmountStructure value) {
                        this.debitAmount = value;
                    }
                    public AmountStructure getCreditAmount() {
                        return creditAmount;
                    }
                    public void setCreditAmount(AmountStructure value) {
                        this.creditAmount = value;
                    }
                    // On-demand list; an empty list writes no TaxInformation elements.
                    public List<TaxInformationStructure> getTaxInformation() {
                        if (taxInformation == null) {
                            taxInformation = new ArrayList<TaxInformationStructure>();
                        }
                        return this.taxInformation;
                    }
                    public String getReferenceNumber() {
                        return referenceNumber;
                    }
                    public void setReferenceNumber(String value) {
                        this.referenceNumber = value;
                    }
                    // The method name CID differs in case from the field cid. Only bean-reading
                    // tools see that difference, since JAXB here uses the field.
                    public BigInteger getCID() {
                        return cid;
                    }
                    public void setCID(BigInteger value) {
                        this.cid = value;
                    }
                    public XMLGregorianCalendar getDueDate() {
                        return dueDate;
                    }
                    public void setDueDate(XMLGregorianCalendar value) {
                        this.dueDate = value;
                    }
                    public BigDecimal getQuantity() {
                        return quantity;
                    }
                    public void setQuantity(BigDecimal value) {
                        this.quantity = value;
                    }
                    public String getCrossReference() {
                        return crossReference;
                    }
                    public void setCrossReference(String value) {
                        this.crossReference = value;
                    }
                    public XMLGregorianCalendar getSystemEntryTime() {
                        return systemEntryTime;
                    }
                    public void setSystemEntryTime(XMLGregorianCalendar value) {
                        this.systemEntryTime = value;
                    }
                    public String getOwnerID() {
                        return ownerID;
                    }
                    public void setOwnerID(String value) {
                        this.ownerID = value;
                    }
                }
            }
        }
    }

    // Adds four elements to the inherited header content. Because propOrder lists only the four
    // fields declared here, content from HeaderStructure comes from that type's own mapping and is
    // written ahead of these.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "taxAccountingBasis",
        "taxEntity",
        "userID",
        "auditFileSender"
    })
    public static class Header
        extends HeaderStructure
    {

        // Required; an empty or null value is accepted by the setter.
        @XmlElement(name = "TaxAccountingBasis", required = true)
        protected String taxAccountingBasis;
        // Optional string; null omits TaxEntity.
        @XmlElement(name = "TaxEntity")
        protected String taxEntity;
        // Optional string; null omits UserID.
        @XmlElement(name = "UserID")
        protected String userID;
        // Uses CompanyStructure, the same base type that Customer, Supplier and Owner extend, so
        // company fields appear here in the same shape.
        @XmlElement(name = "AuditFileSender")
        protected CompanyStructure auditFileSender;

        public String getTaxAccountingBasis() {
            return taxAccountingBasis;
        }
        public void setTaxAccountingBasis(String value) {
            this.taxAccountingBasis = value;
        }
        public String getTaxEntity() {
            return taxEntity;
        }
        public void setTaxEntity(String value) {
            this.taxEntity = value;
        }
        public String getUserID() {
            return userID;
        }
        public void setUserID(String value) {
            this.userID = value;
        }
        public CompanyStructure getAuditFileSender() {
            return auditFileSender;
        }
        public void setAuditFileSender(CompanyStructure value) {
            this.auditFileSender = value;
        }
    }

    // Holds twelve optional tables, each a wrapper around its own list. A null wrapper omits the
    // whole table element, while a wrapper with an empty list still writes the wrapper element
    // with no children, so choose between null and empty deliberately.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "generalLedgerAccounts",
        "taxonomies",
        "customers",
        "suppliers",
        "taxTable",
        "uomTable",
        "analysisTypeTable",
        "movementTypeTable",
        "products",
        "physicalStock",
        "owners",
        "assets"
    })
    public static class MasterFiles {

        // Null means no GeneralLedgerAccounts element; a non-null wrapper is always written, even
        // when its account list is empty.
        @XmlElement(name = "GeneralLedgerAccounts")
        protected AuditFile.MasterFiles.GeneralLedgerAccounts generalLedgerAccounts;
        @XmlElement(name = "Taxonomies")
        protected AuditFile.MasterFiles.Taxonomies taxonomies;
        // Null omits Customers; customer IDs used elsewhere are never checked against this table.
        @XmlElement(name = "Customers")
        protected AuditFile.MasterFiles.Customers customers;
        @XmlElement(name = "Suppliers")
        protected AuditFile.MasterFiles.Suppliers suppliers;
        // Null omits TaxTable; tax codes referenced on products and lines are not checked against
        // it here.
        @XmlElement(name = "TaxTable")
        protected AuditFile.MasterFiles.TaxTable taxTable;
        // The field is spelled uomTable while the accessors say UOM, and propOrder uses the field
        // spelling; the XML name comes from the annotation.
        @XmlElement(name = "UOMTable")
        protected AuditFile.MasterFiles.UOMTable uomTable;
        @XmlElement(name = "AnalysisTypeTable")
        protected AuditFile.MasterFiles.AnalysisTypeTable analysisTypeTable;
        @XmlElement(name = "MovementTypeTable")
        protected AuditFile.MasterFiles.MovementTypeTable movementTypeTable;
        @XmlElement(name = "Products")
        protected AuditFile.MasterFiles.Products products;
        // Null omits PhysicalStock; its entries carry product codes that are not checked against
        // Products here.
        @XmlElement(name = "PhysicalStock")
        protected AuditFile.MasterFiles.PhysicalStock physicalStock;
        @XmlElement(name = "Owners")
        protected AuditFile.MasterFiles.Owners owners;
        // Null omits Assets; asset IDs in SourceDocuments AssetTransactions are not checked
        // against it.
        @XmlElement(name = "Assets")
        protected AuditFile.MasterFiles.Assets assets;

        public AuditFile.MasterFiles.GeneralLedgerAccounts getGeneralLedgerAccounts() {
            return generalLedgerAccounts;
        }
        public void setGeneralLedgerAccounts(AuditFile.MasterFiles.GeneralLedgerAccounts value) {
            this.generalLedgerAccounts = value;
        }
        public AuditFile.MasterFiles.Taxonomies getTaxonomies() {
            return taxonomies;
        }
        public void setTaxonomies(AuditFile.MasterFiles.Taxonomies value) {
            this.taxonomies = value;
        }
        public AuditFile.MasterFiles.Customers getCustomers() {
            return customers;
        }
        public void setCustomers(AuditFile.MasterFiles.Customers value) {
            this.customers = value;
        }
        public AuditFile.MasterFiles.Suppliers getSuppliers() {
            return suppliers;
        }
        public void setSuppliers(AuditFile.MasterFiles.Suppliers value) {
            this.suppliers = value;
        }
        public AuditFile.MasterFiles.TaxTable getTaxTable() {
            return taxTable;
        }
        public void setTaxTable(AuditFile.MasterFiles.TaxTable value) {
            this.taxTable = value;
        }
        // Returns null when never set; the bean property name derived from this method does not
        // match the field name uomTable.
        public AuditFile.MasterFiles.UOMTable getUOMTable() {
            return uomTable;
        }
        public void setUOMTable(AuditFile.MasterFiles.UOMTable value) {
            this.uomTable = value;
        }
        public AuditFile.MasterFiles.AnalysisTypeTable getAnalysisTypeTable() {
            return analysisTypeTable;
        }
        public void setAnalysisTypeTable(AuditFile.MasterFiles.AnalysisTypeTable value) {
            this.analysisTypeTable = value;
        }
        public AuditFile.MasterFiles.MovementTypeTable getMovementTypeTable() {
            return movementTypeTable;
        }
        public void setMovementTypeTable(AuditFile.MasterFiles.MovementTypeTable value) {
            this.movementTypeTable = value;
        }
        public AuditFile.MasterFiles.Products getProducts() {
            return products;
        }
        public void setProducts(AuditFile.MasterFiles.Products value) {
            this.products = value;
        }
        public AuditFile.MasterFiles.PhysicalStock getPhysicalStock() {
            return physicalStock;
        }
        public void setPhysicalStock(AuditFile.MasterFiles.PhysicalStock value) {
            this.physicalStock = value;
        }
        public AuditFile.MasterFiles.Owners getOwners() {
            return owners;
        }
        public void setOwners(AuditFile.MasterFiles.Owners value) {
            this.owners = value;
        }
        public AuditFile.MasterFiles.Assets getAssets() {
            return assets;
        }
        public void setAssets(AuditFile.MasterFiles.Assets value) {
            this.assets = value;
        }

        // Wrapper for analysis type entries. Its list is marked required, yet an empty list
        // marshals as an empty AnalysisTypeTable element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "analysisTypeTableEntry"
        })
        public static class AnalysisTypeTable {

            @XmlElement(name = "AnalysisTypeTableEntry", required = true)
            protected List<AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry> analysisTypeTableEntry;

            // On-demand list; add entries here, as no setter exists.
            public List<AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry> getAnalysisTypeTableEntry() {
                if (analysisTypeTableEntry == null) {
                    analysisTypeTableEntry = new ArrayList<AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry>();
                }
                return this.analysisTypeTableEntry;
            }

            // Pairs an analysis type with one analysis ID and both descriptions, plus optional
            // validity dates, status and party details. One type with several IDs therefore needs
            // one entry per ID.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "analysisType",
                "analysisTypeDescription",
                "analysisID",
                "analysisIDDescription",
                "startDate",
                "endDate",
                "status",
                "analysis"
            })
            public static class AnalysisTypeTableEntry {

                @XmlElement(name = "AnalysisType", required = true)
                protected String analysisType;
                @XmlElement(name = "AnalysisTypeDescription", required = true)
                protected String analysisTypeDescription;
                @XmlElement(name = "AnalysisID", required = true)
                protected String analysisID;
                @XmlElement(name = "AnalysisIDDescription", required = true)
                protected String analysisIDDescription;
                // Optional; nothing here checks that startDate falls before endDate.
                @XmlElement(name = "StartDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar startDate;
                @XmlElement(name = "EndDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar endDate;
                // Free string with no allowed values checked.
                @XmlElement(name = "Status")
                protected String status;
                // Uses AnalysisPartyInfoStructure, a different type from the AnalysisStructure on
                // ledger and payment lines, so items cannot be moved between those lists.
                @XmlElement(name = "Analysis")
                protected List<AnalysisPartyInfoStructure> analysis;

                public String getAnalysisType() {
                    return analysisType;
                }
                public void setAnalysisType(String value) {
                    this.analysisType = value;
                }
                public String getAnalysisTypeDescription() {
                    return analysisTypeDescription;
                }
                public void setAnalysisTypeDescription(String value) {
                    this.analysisTypeDescription = value;
                }
                public String getAnalysisID() {
                    return analysisID;
                }
                public void setAnalysisID(String value) {
                    this.analysisID = value;
                }
                public String getAnalysisIDDescription() {
                    return analysisIDDescription;
                }
                public void setAnalysisIDDescription(String value) {
                    this.analysisIDDescription = value;
                }
                public XMLGregorianCalendar getStartDate() {
                    return startDate;
                }
                public void setStartDate(XMLGregorianCalendar value) {
                    this.startDate = value;
                }
                public XMLGregorianCalendar getEndDate() {
                    return endDate;
                }
                public void setEndDate(XMLGregorianCalendar value) {
                    this.endDate = value;
                }
                public String getStatus() {
                    return status;
                }
                public void setStatus(String value) {
                    this.status = value;
                }
                // On-demand list, live and never null.
                public List<AnalysisPartyInfoStructure> getAnalysis() {
                    if (analysis == null) {
                        analysis = new ArrayList<AnalysisPartyInfoStructure>();
                    }
                    return this.analysis;
                }
            }
        }

        // Wrapper for assets. An empty asset list still writes an empty Assets element if this
        // wrapper is non-null.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "asset"
        })
        public static class Assets {

            @XmlElement(name = "Asset", required = true)
            protected List<AuditFile.MasterFiles.Assets.Asset> asset;

            // On-demand list of assets.
            public List<AuditFile.MasterFiles.Assets.Asset> getAsset() {
                if (asset == null) {
                    asset = new ArrayList<AuditFile.MasterFiles.Assets.Asset>();
                }
                return this.asset;
            }

            // An asset register entry: identity, account, optional suppliers and purchase dates, a
            // required acquisition date and required valuations. The valuations wrapper is a
            // single object, while suppliers are a list.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "assetID",
                "accountID",
                "description",
                "supplier",
                "purchaseOrderDate",
                "dateOfAcquisition",
                "startUpDate",
                "valuations"
            })
            public static class Asset {

                // Required string; uniqueness across the list is not checked.
                @XmlElement(name = "AssetID", required = true)
                protected String assetID;
                // Required account string, not resolved against GeneralLedgerAccounts here.
                @XmlElement(name = "AccountID", required = true)
                protected String accountID;
                @XmlElement(name = "Description", required = true)
                protected String description;
                // A list of this class's own Supplier type, not MasterFiles.Suppliers.Supplier, so
                // suppliers from the master table have to be copied field by field to go here.
                @XmlElement(name = "Supplier")
                protected List<AuditFile.MasterFiles.Assets.Asset.Supplier> supplier;
                // Optional xs:date; no check that it precedes dateOfAcquisition.
                @XmlElement(name = "PurchaseOrderDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar purchaseOrderDate;
                // Required xs:date; the setter still accepts null.
                @XmlElement(name = "DateOfAcquisition", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar dateOfAcquisition;
                // Optional; no order check against the acquisition date.
                @XmlElement(name = "StartUpDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar startUpDate;
                // A single required wrapper; null omits Valuations entirely, and a wrapper with an
                // empty list writes an empty element.
                @XmlElement(name = "Valuations", required = true)
                protected AuditFile.MasterFiles.Assets.Asset.Valuations valuations;

                public String getAssetID() {
                    return assetID;
                }
                public void setAssetID(String value) {
                    this.assetID = value;
                }
                public String getAccountID() {
                    return accountID;
                }
                public void setAccountID(String value) {
                    this.accountID = value;
                }
                public String getDescription() {
                    return description;
                }
                public void setDescription(String value) {
                    this.description = value;
                }
                // On-demand list; several suppliers per asset are allowed.
                public List<AuditFile.MasterFiles.Assets.Asset.Supplier> getSupplier() {
                    if (supplier == null) {
                        supplier = new ArrayList<AuditFile.MasterFiles.Assets.Asset.Supplier>();
                    }
                    return this.supplier;
                }
                public XMLGregorianCalendar getPurchaseOrderDate() {
                    return purchaseOrderDate;
                }
                public void setPurchaseOrderDate(XMLGregorianCalendar value) {
                    this.purchaseOrderDate = value;
                }
                public XMLGregorianCalendar getDateOfAcquisition() {
                    return dateOfAcquisition;
                }
                public void setDateOfAcquisition(XMLGregorianCalendar value) {
                    this.dateOfAcquisition = value;
                }
                public XMLGregorianCalendar getStartUpDate() {
                    return startUpDate;
                }
                public void setStartUpDate(XMLGregorianCalendar value) {
                    this.startUpDate = value;
                }
                // May return null; the list inside is created on demand, but this wrapper is not.
                public AuditFile.MasterFiles.Assets.Asset.Valuations getValuations() {
                    return valuations;
                }
                public void setValuations(AuditFile.MasterFiles.Assets.Asset.Valuations value) {
                    this.valuations = value;
                }

                // Supplier details nested in an asset: name and postal address are required, the
                // ID is optional. Same shape as AssetTransaction.Supplier but a separate class, so
                // the two cannot be assigned to each other.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "supplierName",
                    "supplierID",
                    "postalAddress"
                })
                public static class Supplier {

                    @XmlElement(name = "SupplierName", required = true)
                    protected String supplierName;
                    @XmlElement(name = "SupplierID")
                    protected String supplierID;
                    // Required AddressStructure; null omits it on output.
                    @XmlElement(name = "PostalAddress", required = true)
                    protected AddressStructure postalAddress;

                    public String getSupplierName() {
                        return supplierName;
                    }
                    public void setSupplierName(String value) {
                        this.supplierName = value;
                    }
                    public String getSupplierID() {
                        return supplierID;
                    }
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }
                    public AddressStructure getPostalAddress() {
                        return postalAddress;
                    }
                    public void setPostalAddress(AddressStructure value) {
                        this.postalAddress = value;
                    }
                }

                // Wrapper so that valuations appear as Valuation children inside one Valuations
                // element.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "valuation"
                })
                public static class Valuations {

                    @XmlElement(name = "Valuation", required = true)
                    protected List<AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation> valuation;

                    // On-demand list; an asset can carry one valuation per valuation type or
                    // class.
                    public List<AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation> getValuation() {
                        if (valuation == null) {
                            valuation = new ArrayList<AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation>();
                        }
                        return this.valuation;
                    }

                    // One valuation of an asset, mostly as BigDecimal amounts. Each amount is
                    // stored as set and none is derived from another here, so changing
                    // depreciationForPeriod leaves bookValueEnd and accumulatedDepreciation
                    // untouched.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "assetValuationType",
                        "valuationClass",
                        "acquisitionAndProductionCostsBegin",
                        "acquisitionAndProductionCostsEnd",
                        "investmentSupport",
                        "assetLifeYear",
                        "assetLifeMonth",
                        "assetAddition",
                        "transfers",
                        "assetDisposal",
                        "bookValueBegin",
                        "depreciationMethod",
                        "depreciationPercentage",
                        "depreciationForPeriod",
                        "appreciationForPeriod",
                        "extraordinaryDepreciationsForPeriod",
                        "accumulatedDepreciation",
                        "bookValueEnd"
                    })
                    public static class Valuation {

                        // Optional free string distinguishing valuations of the same asset; not
                        // checked for uniqueness.
                        @XmlElement(name = "AssetValuationType")
                        protected String assetValuationType;
                        @XmlElement(name = "ValuationClass")
                        protected String valuationClass;
                        // Required amount; its text keeps the scale given.
                        @XmlElement(name = "AcquisitionAndProductionCostsBegin", required = true)
                        protected BigDecimal acquisitionAndProductionCostsBegin;
                        // Required and independent of the begin value; nothing here adds additions
                        // or disposals to reach it.
                        @XmlElement(name = "AcquisitionAndProductionCostsEnd", required = true)
                        protected BigDecimal acquisitionAndProductionCostsEnd;
                        @XmlElement(name = "InvestmentSupport")
                        protected BigDecimal investmentSupport;
                        // BigDecimal, so fractional values such as 2.5 are accepted.
                        @XmlElement(name = "AssetLifeYear")
                        protected BigDecimal assetLifeYear;
                        // BigDecimal like assetLifeYear; nothing here converts between months and
                        // years.
                        @XmlElement(name = "AssetLifeMonth")
                        protected BigDecimal assetLifeMonth;
                        @XmlElement(name = "AssetAddition")
                        protected BigDecimal assetAddition;
                        @XmlElement(name = "Transfers")
                        protected BigDecimal transfers;
                        @XmlElement(name = "AssetDisposal")
                        protected BigDecimal assetDisposal;
                        @XmlElement(name = "BookValueBegin")
                        protected BigDecimal bookValueBegin;
                        // Free string; no set of method names is checked.
                        @XmlElement(name = "DepreciationMethod")
                        protected String depreciationMethod;
                        // BigDecimal stored as given, with no range check.
                        @XmlElement(name = "DepreciationPercentage")
                        protected BigDecimal depreciationPercentage;
                        // Required amount; null omits it despite the requirement.
                        @XmlElement(name = "DepreciationForPeriod", required = true)
                        protected BigDecimal depreciationForPeriod;
                        @XmlElement(name = "AppreciationForPeriod")
                        protected BigDecimal appreciationForPeriod;
                        // Optional wrapper; null omits the whole
                        // ExtraordinaryDepreciationsForPeriod element.
                        @XmlElement(name = "ExtraordinaryDepreciationsForPeriod")
                        protected AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod extraordinaryDepreciationsForPeriod;
                        @XmlElement(name = "AccumulatedDepreciation")
                        protected BigDecimal accumulatedDepreciation;
                        // Required; held as set and not computed from the begin value and
                        // movements.
                        @XmlElement(name = "BookValueEnd", required = true)
                        protected BigDecimal bookValueEnd;

                        public String getAssetValuationType() {
                            return assetValuationType;
                        }
                        public void setAssetValuationType(String value) {
                            this.assetValuationType = value;
                        }
                        public String getValuationClass() {
                            return valuationClass;
                        }
                        public void setValuationClass(String value) {
                            this.valuationClass = value;
                        }
                        public BigDecimal getAcquisitionAndProductionCostsBegin() {
                            return acquisitionAndProductionCostsBegin;
                        }
                        public void setAcquisitionAndProductionCostsBegin(BigDecimal value) {
                            this.acquisitionAndProductionCostsBegin = value;
                        }
                        public BigDecimal getAcquisitionAndProductionCostsEnd() {
                            return acquisitionAndProductionCostsEnd;
                        }
                        public void setAcquisitionAndProductionCostsEnd(BigDecimal value) {
                            this.acquisitionAndProductionCostsEnd = value;
                        }
                        public BigDecimal getInvestmentSupport() {
                            return investmentSupport;
                        }
                        public void setInvestmentSupport(BigDecimal value) {
                            this.investmentSupport = value;
                        }
                        public BigDecimal getAssetLifeYear() {
                            return assetLifeYear;
                        }
                        public void setAssetLifeYear(BigDecimal value) {
                            this.assetLifeYear = value;
                        }
                        public BigDecimal getAssetLifeMonth() {
                            return assetLifeMonth;
                        }
                        public void setAssetLifeMonth(BigDecimal value) {
                            this.assetLifeMonth = value;
                        }
                        public BigDecimal getAssetAddition() {
                            return assetAddition;
                        }
                        public void setAssetAddition(BigDecimal value) {
                            this.assetAddition = value;
                        }
                        public BigDecimal getTransfers() {
                            return transfers;
                        }
                        public void setTransfers(BigDecimal value) {
                            this.transfers = value;
                        }
                        public BigDecimal getAssetDisposal() {
                            return assetDisposal;
                        }
                        public void setAssetDisposal(BigDecimal value) {
                            this.assetDisposal = value;
                        }
                        public BigDecimal getBookValueBegin() {
                            return bookValueBegin;
                        }
                        public void setBookValueBegin(BigDecimal value) {
                            this.bookValueBegin = value;
                        }
                        public String getDepreciationMethod() {
                            return depreciationMethod;
                        }
                        public void setDepreciationMethod(String value) {
                            this.depreciationMethod = value;
                        }
                        public BigDecimal getDepreciationPercentage() {
                            return depreciationPercentage;
                        }
                        public void setDepreciationPercentage(BigDecimal value) {
                            this.depreciationPercentage = value;
                        }
                        public BigDecimal getDepreciationForPeriod() {
                            return depreciationForPeriod;
                        }
                        public void setDepreciationForPeriod(BigDecimal value) {
                            this.depreciationForPeriod = value;
                        }
                        public BigDecimal getAppreciationForPeriod() {
                            return appreciationForPeriod;
                        }
                        public void setAppreciationForPeriod(BigDecimal value) {
                            this.appreciationForPeriod = value;
                        }
                        // May return null; the inner list is created on demand, but this wrapper
                        // is not.
                        public AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod getExtraordinaryDepreciationsForPeriod() {
                            return extraordinaryDepreciationsForPeriod;
                        }
                        public void setExtraordinaryDepreciationsForPeriod(AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod value) {
                            this.extraordinaryDepreciationsForPeriod = value;
                        }
                        public BigDecimal getAccumulatedDepreciation() {
                            return accumulatedDepreciation;
                        }
                        public void setAccumulatedDepreciation(BigDecimal value) {
                            this.accumulatedDepreciation = value;
                        }
                        public BigDecimal getBookValueEnd() {
                            return bookValueEnd;
                        }
                        public void setBookValueEnd(BigDecimal value) {
                            this.bookValueEnd = value;
                        }

                        // The plural wrapper groups the singular entries. Its list is marked
                        // required yet may be empty, which writes an empty wrapper element.
                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "", propOrder = {
                            "extraordinaryDepreciationForPeriod"
                        })
                        public static class ExtraordinaryDepreciationsForPeriod {

                            @XmlElement(name = "ExtraordinaryDepreciationForPeriod", required = true)
                            protected List<AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod.ExtraordinaryDepreciationForPeriod> extraordinaryDepreciationForPeriod;

                            // On-demand list of extraordinary depreciation entries.
                            public List<AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod.ExtraordinaryDepreciationForPeriod> getExtraordinaryDepreciationForPeriod() {
                                if (extraordinaryDepreciationForPeriod == null) {
                                    extraordinaryDepreciationForPeriod = new ArrayList<AuditFile.MasterFiles.Assets.Asset.Valuations.Valuation.ExtraordinaryDepreciationsForPeriod.ExtraordinaryDepreciationForPeriod>();
                                }
                                return this.extraordinaryDepreciationForPeriod;
                            }

                            // One extraordinary depreciation: a method and an amount. The list
                            // items and the amount inside them share the element name
                            // ExtraordinaryDepreciationForPeriod, so the XML nests an element
                            // inside one of the same name, and a search by element name finds both
                            // levels.
                            @XmlAccessorType(XmlAccessType.FIELD)
                            @XmlType(name = "", propOrder = {
                                "extraordinaryDepreciationMethod",
                                "extraordinaryDepreciationForPeriod"
                            })
                            public static class ExtraordinaryDepreciationForPeriod {

                                @XmlElement(name = "ExtraordinaryDepreciationMethod", required = true)
                                protected String extraordinaryDepreciationMethod;
                                // The amount; the same local name as its enclosing element, as
                                // propOrder and the annotation show.
                                @XmlElement(name = "ExtraordinaryDepreciationForPeriod", required = true)
                                protected BigDecimal extraordinaryDepreciationForPeriod;

                                public String getExtraordinaryDepreciationMethod() {
                                    return extraordinaryDepreciationMethod;
                                }
                                public void setExtraordinaryDepreciationMethod(String value) {
                                    this.extraordinaryDepreciationMethod = value;
                                }
                                public BigDecimal getExtraordinaryDepreciationForPeriod() {
                                    return extraordinaryDepreciationForPeriod;
                                }
                                public void setExtraordinaryDepreciationForPeriod(BigDecimal value) {
                                    this.extraordinaryDepreciationForPeriod = value;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Wrapper for the customer list; non-null with an empty list writes an empty Customers
        // element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "customer"
        })
        public static class Customers {

            @XmlElement(name = "Customer", required = true)
            protected List<AuditFile.MasterFiles.Customers.Customer> customer;

            // On-demand list; there is no lookup by customerID, so finding one means scanning the
            // list.
            public List<AuditFile.MasterFiles.Customers.Customer> getCustomer() {
                if (customer == null) {
                    customer = new ArrayList<AuditFile.MasterFiles.Customers.Customer>();
                }
                return this.customer;
            }

            // A customer record on top of CompanyStructure. Opening and closing debit and credit
            // balances are four independent optional amounts that nothing here nets or checks
            // against each other.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "customerID",
                "selfBillingIndicator",
                "accountID",
                "openingDebitBalance",
                "openingCreditBalance",
                "closingDebitBalance",
                "closingCreditBalance",
                "partyInfo"
            })
            public static class Customer
                extends CompanyStructure
            {

                // Required; ledger, stock and payment lines hold customer IDs only as strings, and
                // nothing here looks them up in this list or checks for duplicates.
                @XmlElement(name = "CustomerID", required = true)
                protected String customerID;
                // Free string indicator with no values checked.
                @XmlElement(name = "SelfBillingIndicator")
                protected String selfBillingIndicator;
                // Optional account string, not resolved against GeneralLedgerAccounts.
                @XmlElement(name = "AccountID")
                protected String accountID;
                // Null omits the element. For a net opening balance a caller must treat a null
                // side as zero: with debit 500.00 and credit null, debit minus credit is 500.00.
                @XmlElement(name = "OpeningDebitBalance")
                protected BigDecimal openingDebitBalance;
                @XmlElement(name = "OpeningCreditBalance")
                protected BigDecimal openingCreditBalance;
                @XmlElement(name = "ClosingDebitBalance")
                protected BigDecimal closingDebitBalance;
                @XmlElement(name = "ClosingCreditBalance")
                protected BigDecimal closingCreditBalance;
                // Optional single PartyInfoStructure; null omits PartyInfo.
                @XmlElement(name = "PartyInfo")
                protected PartyInfoStructure partyInfo;

                public String getCustomerID() {
                    return customerID;
                }
                public void setCustomerID(String value) {
                    this.customerID = value;
                }
                public String getSelfBillingIndicator() {
                    return selfBillingIndicator;
                }
                public void setSelfBillingIndicator(String value) {
                    this.selfBillingIndicator = value;
                }
                public String getAccountID() {
                    return accountID;
                }
                public void setAccountID(String value) {
                    this.accountID = value;
                }
                public BigDecimal getOpeningDebitBalance() {
                    return openingDebitBalance;
                }
                public void setOpeningDebitBalance(BigDecimal value) {
                    this.openingDebitBalance = value;
                }
                public BigDecimal getOpeningCreditBalance() {
                    return openingCreditBalance;
                }
                public void setOpeningCreditBalance(BigDecimal value) {
                    this.openingCreditBalance = value;
                }
                public BigDecimal getClosingDebitBalance() {
                    return closingDebitBalance;
                }
                public void setClosingDebitBalance(BigDecimal value) {
                    this.closingDebitBalance = value;
                }
                public BigDecimal getClosingCreditBalance() {
                    return closingCreditBalance;
                }
                public void setClosingCreditBalance(BigDecimal value) {
                    this.closingCreditBalance = value;
                }
                public PartyInfoStructure getPartyInfo() {
                    return partyInfo;
                }
                public void setPartyInfo(PartyInfoStructure value) {
                    this.partyInfo = value;
                }
            }
        }

        // Wrapper for ledger accounts; an empty list writes an empty element when the wrapper is
        // non-null.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "account"
        })
        public static class GeneralLedgerAccounts {

            @XmlElement(name = "Account", required = true)
            protected List<AuditFile.MasterFiles.GeneralLedgerAccounts.Account> account;

            // On-demand list; finding an account by ID means scanning it.
            public List<AuditFile.MasterFiles.GeneralLedgerAccounts.Account> getAccount() {
                if (account == null) {
                    account = new ArrayList<AuditFile.MasterFiles.GeneralLedgerAccounts.Account>();
                }
                return this.account;
            }

            // A ledger account: identity, descriptions, optional grouping and standard codes, a
            // required type, and four optional balance amounts stored without any relation
            // enforced.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "accountID",
                "accountDescription",
                "standardAccountID",
                "groupingCategory",
                "groupingCode",
                "accountType",
                "accountCreationDate",
                "openingDebitBalance",
                "openingCreditBalance",
                "closingDebitBalance",
                "closingCreditBalance"
            })
            public static class Account {

                // Required ID. Other classes carry AccountID strings that are not checked against
                // this field.
                @XmlElement(name = "AccountID", required = true)
                protected String accountID;
                @XmlElement(name = "AccountDescription", required = true)
                protected String accountDescription;
                // Optional mapping string, stored as given.
                @XmlElement(name = "StandardAccountID")
                protected String standardAccountID;
                @XmlElement(name = "GroupingCategory")
                protected String groupingCategory;
                @XmlElement(name = "GroupingCode")
                protected String groupingCode;
                // Required free string; no allowed values checked.
                @XmlElement(name = "AccountType", required = true)
                protected String accountType;
                // Optional xs:date.
                @XmlElement(name = "AccountCreationDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar accountCreationDate;
                @XmlElement(name = "OpeningDebitBalance")
                protected BigDecimal openingDebitBalance;
                @XmlElement(name = "OpeningCreditBalance")
                protected BigDecimal openingCreditBalance;
                // Held independently of the opening balances and of any ledger lines; nothing here
                // rolls lines into it.
                @XmlElement(name = "ClosingDebitBalance")
                protected BigDecimal closingDebitBalance;
                @XmlElement(name = "ClosingCreditBalance")
                protected BigDecimal closingCreditBalance;

                public String getAccountID() {
                    return accountID;
                }
                public void setAccountID(String value) {
                    this.accountID = value;
                }
                public String getAccountDescription() {
                    return accountDescription;
                }
                public void setAccountDescription(String value) {
                    this.accountDescription = value;
                }
                public String getStandardAccountID() {
                    return standardAccountID;
                }
                public void setStandardAccountID(String value) {
                    this.standardAccountID = value;
                }
                public String getGroupingCategory() {
                    return groupingCategory;
                }
                public void setGroupingCategory(String value) {
                    this.groupingCategory = value;
                }
                public String getGroupingCode() {
                    return groupingCode;
                }
                public void setGroupingCode(String value) {
                    this.groupingCode = value;
                }
                public String getAccountType() {
                    return accountType;
                }
                public void setAccountType(String value) {
                    this.accountType = value;
                }
                public XMLGregorianCalendar getAccountCreationDate() {
                    return accountCreationDate;
                }
                public void setAccountCreationDate(XMLGregorianCalendar value) {
                    this.accountCreationDate = value;
                }
                public BigDecimal getOpeningDebitBalance() {
                    return openingDebitBalance;
                }
                public void setOpeningDebitBalance(BigDecimal value) {
                    this.openingDebitBalance = value;
                }
                public BigDecimal getOpeningCreditBalance() {
                    return openingCreditBalance;
                }
                public void setOpeningCreditBalance(BigDecimal value) {
                    this.openingCreditBalance = value;
                }
                public BigDecimal getClosingDebitBalance() {
                    return closingDebitBalance;
                }
                public void setClosingDebitBalance(BigDecimal value) {
                    this.closingDebitBalance = value;
                }
                public BigDecimal getClosingCreditBalance() {
                    return closingCreditBalance;
                }
                public void setClosingCreditBalance(BigDecimal value) {
                    this.closingCreditBalance = value;
                }
            }
        }

        // Wrapper for movement type entries used by stock movements, which refer to them only by
        // string.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "movementTypeTableEntry"
        })
        public static class MovementTypeTable {

            @XmlElement(name = "MovementTypeTableEntry", required = true)
            protected List<AuditFile.MasterFiles.MovementTypeTable.MovementTypeTableEntry> movementTypeTableEntry;

            public List<AuditFile.MasterFiles.MovementTypeTable.MovementTypeTableEntry> getMovementTypeTableEntry() {
                if (movementTypeTableEntry == null) {
                    movementTypeTableEntry = new ArrayList<AuditFile.MasterFiles.MovementTypeTable.MovementTypeTableEntry>();
                }
                return this.movementTypeTableEntry;
            }

            // A code and its description, both required strings.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "movementType",
                "description"
            })
            public static class MovementTypeTableEntry {

                @XmlElement(name = "MovementType", required = true)
                protected String movementType;
                @XmlElement(name = "Description", required = true)
                protected String description;

                public String getMovementType() {
                    return movementType;
                }
                public void setMovementType(String value) {
                    this.movementType = value;
                }
                public String getDescription() {
                    return description;
                }
                public void setDescription(String value) {
                    this.description = value;
                }
            }
        }

        // Wrapper for owners; an empty list still writes an empty Owners element when the wrapper
        // is non-null.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "owner"
        })
        public static class Owners {

            @XmlElement(name = "Owner", required = true)
            protected List<AuditFile.MasterFiles.Owners.Owner> owner;

            public List<AuditFile.MasterFiles.Owners.Owner> getOwner() {
                if (owner == null) {
                    owner = new ArrayList<AuditFile.MasterFiles.Owners.Owner>();
                }
                return this.owner;
            }

            // An owner record on top of CompanyStructure. Both fields declared here are optional,
            // so an owner may carry only the inherited company content.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "ownerID",
                "accountID"
            })
            public static class Owner
                extends CompanyStructure
            {

                // Optional; ledger lines and stock entries reference owners by this string without
                // lookup.
                @XmlElement(name = "OwnerID")
                protected String ownerID;
                @XmlElement(name = "AccountID")
                protected String accountID;

                public String getOwnerID() {
                    return ownerID;
                }
                public void setOwnerID(String value) {
                    this.ownerID = value;
                }
                public String getAccountID() {
                    return accountID;
                }
                public void setAccountID(String value) {
                    this.accountID = value;
                }
            }
        }

        // Wrapper for stock entries.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "physicalStockEntry"
        })
        public static class PhysicalStock {

            @XmlElement(name = "PhysicalStockEntry", required = true)
            protected List<AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry> physicalStockEntry;

            // On-demand list of stock entries.
            public List<AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry> getPhysicalStockEntry() {
                if (physicalStockEntry == null) {
                    physicalStockEntry = new ArrayList<AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry>();
                }
                return this.physicalStockEntry;
            }

            // One stock position per product, with optional warehouse, location and owner. Opening
            // and closing quantities are required; their values and the unit price are optional,
            // and nothing here multiplies quantity by price to get a value.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "warehouseID",
                "locationID",
                "productCode",
                "stockAccountNo",
                "productType",
                "productStatus",
                "stockAccountCommodityCode",
                "ownerID",
                "uomPhysicalStock",
                "uomToUOMBaseConversionFactor",
                "unitPrice",
                "openingStockQuantity",
                "openingStockValue",
                "closingStockQuantity",
                "closingStockValue",
                "stockCharacteristics"
            })
            public static class PhysicalStockEntry {

                @XmlElement(name = "WarehouseID")
                protected String warehouseID;
                @XmlElement(name = "LocationID")
                protected String locationID;
                // Required; not checked against Products.
                @XmlElement(name = "ProductCode", required = true)
                protected String productCode;
                @XmlElement(name = "StockAccountNo")
                protected String stockAccountNo;
                @XmlElement(name = "ProductType")
                protected String productType;
                @XmlElement(name = "ProductStatus")
                protected String productStatus;
                @XmlElement(name = "StockAccountCommodityCode")
                protected String stockAccountCommodityCode;
                @XmlElement(name = "OwnerID")
                protected String ownerID;
                @XmlElement(name = "UOMPhysicalStock")
                protected String uomPhysicalStock;
                // BigDecimal with no check against zero. A caller dividing by it must guard:
                // BigDecimal.divide throws ArithmeticException for a zero divisor, and also for 1
                // divided by 3 without a MathContext, since that quotient does not terminate.
                @XmlElement(name = "UOMToUOMBaseConversionFactor")
                protected BigDecimal uomToUOMBaseConversionFactor;
                // Optional amount, independent of the stock values.
                @XmlElement(name = "UnitPrice")
                protected BigDecimal unitPrice;
                // Required quantity stored as given, negative values included.
                @XmlElement(name = "OpeningStockQuantity", required = true)
                protected BigDecimal openingStockQuantity;
                @XmlElement(name = "OpeningStockValue")
                protected BigDecimal openingStockValue;
                // Required; not derived from the opening quantity and the movements.
                @XmlElement(name = "ClosingStockQuantity", required = true)
                protected BigDecimal closingStockQuantity;
                @XmlElement(name = "ClosingStockValue")
                protected BigDecimal closingStockValue;
                // Optional wrapper; null omits StockCharacteristics.
                @XmlElement(name = "StockCharacteristics")
                protected AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry.StockCharacteristics stockCharacteristics;

                public String getWarehouseID() {
                    return warehouseID;
                }
                public void setWarehouseID(String value) {
                    this.warehouseID = value;
                }
                public String getLocationID() {
                    return locationID;
                }
                public void setLocationID(String value) {
                    this.locationID = value;
                }
                public String getProductCode() {
                    return productCode;
                }
                public void setProductCode(String value) {
                    this.productCode = value;
                }
                public String getStockAccountNo() {
                    return stockAccountNo;
                }
                public void setStockAccountNo(String value) {
                    this.stockAccountNo = value;
                }
                public String getProductType() {
                    return productType;
                }
                public void setProductType(String value) {
                    this.productType = value;
                }
                public String getProductStatus() {
                    return productStatus;
                }
                public void setProductStatus(String value) {
                    this.productStatus = value;
                }
                public String getStockAccountCommodityCode() {
                    return stockAccountCommodityCode;
                }
                public void setStockAccountCommodityCode(String value) {
                    this.stockAccountCommodityCode = value;
                }
                public String getOwnerID() {
                    return ownerID;
                }
                public void setOwnerID(String value) {
                    this.ownerID = value;
                }
                public String getUOMPhysicalStock() {
                    return uomPhysicalStock;
                }
                public void setUOMPhysicalStock(String value) {
                    this.uomPhysicalStock = value;
                }
                public BigDecimal getUOMToUOMBaseConversionFactor() {
                    return uomToUOMBaseConversionFactor;
                }
                public void setUOMToUOMBaseConversionFactor(BigDecimal value) {
                    this.uomToUOMBaseConversionFactor = value;
                }
                public BigDecimal getUnitPrice() {
                    return unitPrice;
                }
                public void setUnitPrice(BigDecimal value) {
                    this.unitPrice = value;
                }
                public BigDecimal getOpeningStockQuantity() {
                    return openingStockQuantity;
                }
                public void setOpeningStockQuantity(BigDecimal value) {
                    this.openingStockQuantity = value;
                }
                public BigDecimal getOpeningStockValue() {
                    return openingStockValue;
                }
                public void setOpeningStockValue(BigDecimal value) {
                    this.openingStockValue = value;
                }
                public BigDecimal getClosingStockQuantity() {
                    return closingStockQuantity;
                }
                public void setClosingStockQuantity(BigDecimal value) {
                    this.closingStockQuantity = value;
                }
                public BigDecimal getClosingStockValue() {
                    return closingStockValue;
                }
                public void setClosingStockValue(BigDecimal value) {
                    this.closingStockValue = value;
                }
                public AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry.StockCharacteristics getStockCharacteristics() {
                    return stockCharacteristics;
                }
                public void setStockCharacteristics(AuditFile.MasterFiles.PhysicalStock.PhysicalStockEntry.StockCharacteristics value) {
                    this.stockCharacteristics = value;
                }

                // Holds StockCharacteristic and StockCharacteristicValue elements in one list, in
                // document order. Each item's QName says which of the two it is, so reading pairs
                // means walking the list in order, since nothing here enforces that names and
                // values alternate.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "stockCharacteristicAndStockCharacteristicValue"
                })
                public static class StockCharacteristics {

                    // Both references name the namespace literally. A JAXBElement whose QName has
                    // another namespace or local name matches neither reference. To add an item,
                    // build one such as new JAXBElement<String>(new QName(thatNamespace,
                    // "StockCharacteristicValue"), String.class, text).
                    @XmlElementRefs({
                        @XmlElementRef(name = "StockCharacteristic", namespace = "urn:StandardAuditFile-Taxation-Financial:NO", type = JAXBElement.class),
                        @XmlElementRef(name = "StockCharacteristicValue", namespace = "urn:StandardAuditFile-Taxation-Financial:NO", type = JAXBElement.class)
                    })
                    protected List<JAXBElement<String>> stockCharacteristicAndStockCharacteristicValue;

                    // On-demand list of wrapped strings; the list order is the output order.
                    public List<JAXBElement<String>> getStockCharacteristicAndStockCharacteristicValue() {
                        if (stockCharacteristicAndStockCharacteristicValue == null) {
                            stockCharacteristicAndStockCharacteristicValue = new ArrayList<JAXBElement<String>>();
                        }
                        return this.stockCharacteristicAndStockCharacteristicValue;
                    }
                }
            }
        }

        // Wrapper for products.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "product"
        })
        public static class Products {

            @XmlElement(name = "Product", required = true)
            protected List<AuditFile.MasterFiles.Products.Product> product;

            // On-demand list; finding a product by code means scanning it.
            public List<AuditFile.MasterFiles.Products.Product> getProduct() {
                if (product == null) {
                    product = new ArrayList<AuditFile.MasterFiles.Products.Product>();
                }
                return this.product;
            }

            // A product with a required code, description and base unit, optional codes and
            // valuation method, and a list of tax references.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "productCode",
                "goodsServicesID",
                "productGroup",
                "description",
                "productCommodityCode",
                "productNumberCode",
                "valuationMethod",
                "uomBase",
                "uomStandard",
                "uomToUOMBaseConversionFactor",
                "tax"
            })
            public static class Product {

                @XmlElement(name = "ProductCode", required = true)
                protected String productCode;
                @XmlElement(name = "GoodsServicesID")
                protected String goodsServicesID;
                @XmlElement(name = "ProductGroup")
                protected String productGroup;
                @XmlElement(name = "Description", required = true)
                protected String description;
                @XmlElement(name = "ProductCommodityCode")
                protected String productCommodityCode;
                @XmlElement(name = "ProductNumberCode")
                protected String productNumberCode;
                @XmlElement(name = "ValuationMethod")
                protected String valuationMethod;
                // Required base unit string, not checked against the UOMTable.
                @XmlElement(name = "UOMBase", required = true)
                protected String uomBase;
                @XmlElement(name = "UOMStandard")
                protected String uomStandard;
                // BigDecimal with no zero check, like the physical stock factor; a caller dividing
                // by it must guard against zero.
                @XmlElement(name = "UOMToUOMBaseConversionFactor")
                protected BigDecimal uomToUOMBaseConversionFactor;
                // Each Tax item is written as its own Tax element; the codes are not checked
                // against TaxTable.
                @XmlElement(name = "Tax")
                protected List<AuditFile.MasterFiles.Products.Product.Tax> tax;

                public String getProductCode() {
                    return productCode;
                }
                public void setProductCode(String value) {
                    this.productCode = value;
                }
                public String getGoodsServicesID() {
                    return goodsServicesID;
                }
                public void setGoodsServicesID(String value) {
                    this.goodsServicesID = value;
                }
                public String getProductGroup() {
                    return productGroup;
                }
                public void setProductGroup(String value) {
                    this.productGroup = value;
                }
                public String getDescription() {
                    return description;
                }
                public void setDescription(String value) {
                    this.description = value;
                }
                public String getProductCommodityCode() {
                    return productCommodityCode;
                }
                public void setProductCommodityCode(String value) {
                    this.productCommodityCode = value;
                }
                public String getProductNumberCode() {
                    return productNumberCode;
                }
                public void setProductNumberCode(String value) {
                    this.productNumberCode = value;
                }
                public String getValuationMethod() {
                    return valuationMethod;
                }
                public void setValuationMethod(String value) {
                    this.valuationMethod = value;
                }
                public String getUOMBase() {
                    return uomBase;
                }
                public void setUOMBase(String value) {
                    this.uomBase = value;
                }
                public String getUOMStandard() {
                    return uomStandard;
                }
                public void setUOMStandard(String value) {
                    this.uomStandard = value;
                }
                public BigDecimal getUOMToUOMBaseConversionFactor() {
                    return uomToUOMBaseConversionFactor;
                }
                public void setUOMToUOMBaseConversionFactor(BigDecimal value) {
                    this.uomToUOMBaseConversionFactor = value;
                }
                // On-demand list of tax references.
                public List<AuditFile.MasterFiles.Products.Product.Tax> getTax() {
                    if (tax == null) {
                        tax = new ArrayList<AuditFile.MasterFiles.Products.Product.Tax>();
                    }
                    return this.tax;
                }

                // A tax type and code pair, both optional, so an empty Tax element is possible.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "taxType",
                    "taxCode"
                })
                public static class Tax {

                    @XmlElement(name = "TaxType")
                    protected String taxType;
                    @XmlElement(name = "TaxCode")
                    protected String taxCode;

                    public String getTaxType() {
                        return taxType;
                    }
                    public void setTaxType(String value) {
                        this.taxType = value;
                    }
                    public String getTaxCode() {
                        return taxCode;
                    }
                    public void setTaxCode(String value) {
                        this.taxCode = value;
                    }
                }
            }
        }

        // Wrapper for the supplier list.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "supplier"
        })
        public static class Suppliers {

            @XmlElement(name = "Supplier", required = true)
            protected List<AuditFile.MasterFiles.Suppliers.Supplier> supplier;

            // On-demand list; no lookup by ID.
            public List<AuditFile.MasterFiles.Suppliers.Supplier> getSupplier() {
                if (supplier == null) {
                    supplier = new ArrayList<AuditFile.MasterFiles.Suppliers.Supplier>();
                }
                return this.supplier;
            }

            // A supplier record with the same shape as Customer except for the ID element name.
            // Balances are four independent optional amounts.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "supplierID",
                "selfBillingIndicator",
                "accountID",
                "openingDebitBalance",
                "openingCreditBalance",
                "closingDebitBalance",
                "closingCreditBalance",
                "partyInfo"
            })
            public static class Supplier
                extends CompanyStructure
            {

                // Required; supplier IDs on lines and payments are strings not resolved here.
                @XmlElement(name = "SupplierID", required = true)
                protected String supplierID;
                @XmlElement(name = "SelfBillingIndicator")
                protected String selfBillingIndicator;
                @XmlElement(name = "AccountID")
                protected String accountID;
                @XmlElement(name = "OpeningDebitBalance")
                protected BigDecimal openingDebitBalance;
                @XmlElement(name = "OpeningCreditBalance")
                protected BigDecimal openingCreditBalance;
                @XmlElement(name = "ClosingDebitBalance")
                protected BigDecimal closingDebitBalance;
                @XmlElement(name = "ClosingCreditBalance")
                protected BigDecimal closingCreditBalance;
                // Optional single PartyInfoStructure.
                @XmlElement(name = "PartyInfo")
                protected PartyInfoStructure partyInfo;

                public String getSupplierID() {
                    return supplierID;
                }
                public void setSupplierID(String value) {
                    this.supplierID = value;
                }
                public String getSelfBillingIndicator() {
                    return selfBillingIndicator;
                }
                public void setSelfBillingIndicator(String value) {
                    this.selfBillingIndicator = value;
                }
                public String getAccountID() {
                    return accountID;
                }
                public void setAccountID(String value) {
                    this.accountID = value;
                }
                public BigDecimal getOpeningDebitBalance() {
                    return openingDebitBalance;
                }
                public void setOpeningDebitBalance(BigDecimal value) {
                    this.openingDebitBalance = value;
                }
                public BigDecimal getOpeningCreditBalance() {
                    return openingCreditBalance;
                }
                public void setOpeningCreditBalance(BigDecimal value) {
                    this.openingCreditBalance = value;
                }
                public BigDecimal getClosingDebitBalance() {
                    return closingDebitBalance;
                }
                public void setClosingDebitBalance(BigDecimal value) {
                    this.closingDebitBalance = value;
                }
                public BigDecimal getClosingCreditBalance() {
                    return closingCreditBalance;
                }
                public void setClosingCreditBalance(BigDecimal value) {
                    this.closingCreditBalance = value;
                }
                public PartyInfoStructure getPartyInfo() {
                    return partyInfo;
                }
                public void setPartyInfo(PartyInfoStructure value) {
                    this.partyInfo = value;
                }
            }
        }

        // Wrapper for tax table entries.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "taxTableEntry"
        })
        public static class TaxTable {

            @XmlElement(name = "TaxTableEntry", required = true)
            protected List<AuditFile.MasterFiles.TaxTable.TaxTableEntry> taxTableEntry;

            // On-demand list of entries, one per tax type.
            public List<AuditFile.MasterFiles.TaxTable.TaxTableEntry> getTaxTableEntry() {
                if (taxTableEntry == null) {
                    taxTableEntry = new ArrayList<AuditFile.MasterFiles.TaxTable.TaxTableEntry>();
                }
                return this.taxTableEntry;
            }

            // One tax type with its description and the detailed codes beneath it.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "taxType",
                "description",
                "taxCodeDetails"
            })
            public static class TaxTableEntry {

                @XmlElement(name = "TaxType", required = true)
                protected String taxType;
                @XmlElement(name = "Description", required = true)
                protected String description;
                // Marked required and created empty on demand; an entry with no details marshals
                // with no TaxCodeDetails children.
                @XmlElement(name = "TaxCodeDetails", required = true)
                protected List<AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails> taxCodeDetails;

                public String getTaxType() {
                    return taxType;
                }
                public void setTaxType(String value) {
                    this.taxType = value;
                }
                public String getDescription() {
                    return description;
                }
                public void setDescription(String value) {
                    this.description = value;
                }
                // On-demand list, live and never null.
                public List<AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails> getTaxCodeDetails() {
                    if (taxCodeDetails == null) {
                        taxCodeDetails = new ArrayList<AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails>();
                    }
                    return this.taxCodeDetails;
                }

                // One tax code with optional validity dates, description and rate, and with
                // required country, standard code and base rates. taxPercentage and flatTaxRate
                // are independent optional fields, so both, either or neither may be set.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "taxCode",
                    "effectiveDate",
                    "expirationDate",
                    "description",
                    "taxPercentage",
                    "flatTaxRate",
                    "country",
                    "region",
                    "standardTaxCode",
                    "compensation",
                    "baseRate"
                })
                public static class TaxCodeDetails {

                    @XmlElement(name = "TaxCode", required = true)
                    protected String taxCode;
                    // Optional xs:date; nothing checks it against expirationDate.
                    @XmlElement(name = "EffectiveDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar effectiveDate;
                    @XmlElement(name = "ExpirationDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar expirationDate;
                    @XmlElement(name = "Description")
                    protected String description;
                    // BigDecimal with no range check; its text keeps the scale given.
                    @XmlElement(name = "TaxPercentage")
                    protected BigDecimal taxPercentage;
                    @XmlElement(name = "FlatTaxRate")
                    protected AmountStructure flatTaxRate;
                    // Required free string; no country code format is checked.
                    @XmlElement(name = "Country", required = true)
                    protected String country;
                    @XmlElement(name = "Region")
                    protected String region;
                    @XmlElement(name = "StandardTaxCode", required = true)
                    protected String standardTaxCode;
                    // A Boolean object, so null omits the element. Code that writes if
                    // (d.isCompensation()) throws NullPointerException on null;
                    // Boolean.TRUE.equals(d.isCompensation()) treats null as false.
                    @XmlElement(name = "Compensation")
                    protected Boolean compensation;
                    // Required list of BigDecimal; each value becomes its own BaseRate element, in
                    // list order.
                    @XmlElement(name = "BaseRate", required = true)
                    protected List<BigDecimal> baseRate;

                    public String getTaxCode() {
                        return taxCode;
                    }
                    public void setTaxCode(String value) {
                        this.taxCode = value;
                    }
                    public XMLGregorianCalendar getEffectiveDate() {
                        return effectiveDate;
                    }
                    public void setEffectiveDate(XMLGregorianCalendar value) {
                        this.effectiveDate = value;
                    }
                    public XMLGregorianCalendar getExpirationDate() {
                        return expirationDate;
                    }
                    public void setExpirationDate(XMLGregorianCalendar value) {
                        this.expirationDate = value;
                    }
                    public String getDescription() {
                        return description;
                    }
                    public void setDescription(String value) {
                        this.description = value;
                    }
                    public BigDecimal getTaxPercentage() {
                        return taxPercentage;
                    }
                    public void setTaxPercentage(BigDecimal value) {
                        this.taxPercentage = value;
                    }
                    public AmountStructure getFlatTaxRate() {
                        return flatTaxRate;
                    }
                    public void setFlatTaxRate(AmountStructure value) {
                        this.flatTaxRate = value;
                    }
                    public String getCountry() {
                        return country;
                    }
                    public void setCountry(String value) {
                        this.country = value;
                    }
                    public String getRegion() {
                        return region;
                    }
                    public void setRegion(String value) {
                        this.region = value;
                    }
                    public String getStandardTaxCode() {
                        return standardTaxCode;
                    }
                    public void setStandardTaxCode(String value) {
                        this.standardTaxCode = value;
                    }
                    // JavaBeans introspection only treats an is prefix as a getter for primitive
                    // boolean, so bean tools see no readable compensation property through this
                    // method; JAXB is unaffected, since it uses the field.
                    public Boolean isCompensation() {
                        return compensation;
                    }
                    public void setCompensation(Boolean value) {
                        this.compensation = value;
                    }
                    // On-demand list of base rates; an empty list writes no BaseRate elements.
                    public List<BigDecimal> getBaseRate() {
                        if (baseRate == null) {
                            baseRate = new ArrayList<BigDecimal>();
                        }
                        return this.baseRate;
                    }
                }
            }
        }

        // Wrapper for taxonomies.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "taxonomy"
        })
        public static class Taxonomies {

            @XmlElement(name = "Taxonomy", required = true)
            protected List<AuditFile.MasterFiles.Taxonomies.Taxonomy> taxonomy;

            // On-demand list.
            public List<AuditFile.MasterFiles.Taxonomies.Taxonomy> getTaxonomy() {
                if (taxonomy == null) {
                    taxonomy = new ArrayList<AuditFile.MasterFiles.Taxonomies.Taxonomy>();
                }
                return this.taxonomy;
            }

            // A taxonomy reference with its elements, each mapping a code to an account.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "taxonomyReference",
                "taxonomyElement"
            })
            public static class Taxonomy {

                @XmlElement(name = "TaxonomyReference", required = true)
                protected String taxonomyReference;
                // Optional list, so a taxonomy may appear with a reference only.
                @XmlElement(name = "TaxonomyElement")
                protected List<AuditFile.MasterFiles.Taxonomies.Taxonomy.TaxonomyElement> taxonomyElement;

                public String getTaxonomyReference() {
                    return taxonomyReference;
                }
                public void setTaxonomyReference(String value) {
                    this.taxonomyReference = value;
                }
                // On-demand list, live and never null.
                public List<AuditFile.MasterFiles.Taxonomies.Taxonomy.TaxonomyElement> getTaxonomyElement() {
                    if (taxonomyElement == null) {
                        taxonomyElement = new ArrayList<AuditFile.MasterFiles.Taxonomies.Taxonomy.TaxonomyElement>();
                    }
                    return this.taxonomyElement;
                }

                // Maps one taxonomy code, with optional cluster IDs, to a required account string
                // that is not checked against GeneralLedgerAccounts.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "taxonomyCode",
                    "taxonomyClusterID",
                    "taxonomyClusterContextID",
                    "accountID"
                })
                public static class TaxonomyElement {

                    @XmlElement(name = "TaxonomyCode", required = true)
                    protected String taxonomyCode;
                    @XmlElement(name = "TaxonomyClusterID")
                    protected String taxonomyClusterID;
                    @XmlElement(name = "TaxonomyClusterContextID")
                    protected String taxonomyClusterContextID;
                    @XmlElement(name = "AccountID", required = true)
                    protected String accountID;

                    public String getTaxonomyCode() {
                        return taxonomyCode;
                    }
                    public void setTaxonomyCode(String value) {
                        this.taxonomyCode = value;
                    }
                    public String getTaxonomyClusterID() {
                        return taxonomyClusterID;
                    }
                    public void setTaxonomyClusterID(String value) {
                        this.taxonomyClusterID = value;
                    }
                    public String getTaxonomyClusterContextID() {
                        return taxonomyClusterContextID;
                    }
                    public void setTaxonomyClusterContextID(String value) {
                        this.taxonomyClusterContextID = value;
                    }
                    public String getAccountID() {
                        return accountID;
                    }
                    public void setAccountID(String value) {
                        this.accountID = value;
                    }
                }
            }
        }

        // Wrapper for units of measure.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "uomTableEntry"
        })
        public static class UOMTable {

            @XmlElement(name = "UOMTableEntry", required = true)
            protected List<AuditFile.MasterFiles.UOMTable.UOMTableEntry> uomTableEntry;

            // On-demand list; the accessor spelling UOM differs from the field uomTableEntry,
            // which propOrder uses.
            public List<AuditFile.MasterFiles.UOMTable.UOMTableEntry> getUOMTableEntry() {
                if (uomTableEntry == null) {
                    uomTableEntry = new ArrayList<AuditFile.MasterFiles.UOMTable.UOMTableEntry>();
                }
                return this.uomTableEntry;
            }

            // A unit code and its description, both required strings.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "unitOfMeasure",
                "description"
            })
            public static class UOMTableEntry {

                @XmlElement(name = "UnitOfMeasure", required = true)
                protected String unitOfMeasure;
                @XmlElement(name = "Description", required = true)
                protected String description;

                public String getUnitOfMeasure() {
                    return unitOfMeasure;
                }
                public void setUnitOfMeasure(String value) {
                    this.unitOfMeasure = value;
                }
                public String getDescription() {
                    return description;
                }
                public void setDescription(String value) {
                    this.description = value;
                }
            }
        }
    }

    // Holds five optional document sections; each null field omits its section, and each non-null
    // wrapper is written even with an empty list.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "salesInvoices",
        "purchaseInvoices",
        "payments",
        "movementOfGoods",
        "assetTransactions"
    })
    public static class SourceDocuments {

        // Null omits SalesInvoices.
        @XmlElement(name = "SalesInvoices")
        protected AuditFile.SourceDocuments.SalesInvoices salesInvoices;
        // Null omits PurchaseInvoices; it is separate from salesInvoices although both hold
        // InvoiceStructure lists.
        @XmlElement(name = "PurchaseInvoices")
        protected AuditFile.SourceDocuments.PurchaseInvoices purchaseInvoices;
        // Null omits Payments.
        @XmlElement(name = "Payments")
        protected AuditFile.SourceDocuments.Payments payments;
        // Null omits MovementOfGoods.
        @XmlElement(name = "MovementOfGoods")
        protected AuditFile.SourceDocuments.MovementOfGoods movementOfGoods;
        // Null omits AssetTransactions.
        @XmlElement(name = "AssetTransactions")
        protected AuditFile.SourceDocuments.AssetTransactions assetTransactions;

        public AuditFile.SourceDocuments.SalesInvoices getSalesInvoices() {
            return salesInvoices;
        }
        public void setSalesInvoices(AuditFile.SourceDocuments.SalesInvoices value) {
            this.salesInvoices = value;
        }
        public AuditFile.SourceDocuments.PurchaseInvoices getPurchaseInvoices() {
            return purchaseInvoices;
        }
        public void setPurchaseInvoices(AuditFile.SourceDocuments.PurchaseInvoices value) {
            this.purchaseInvoices = value;
        }
        public AuditFile.SourceDocuments.Payments getPayments() {
            return payments;
        }
        public void setPayments(AuditFile.SourceDocuments.Payments value) {
            this.payments = value;
        }
        public AuditFile.SourceDocuments.MovementOfGoods getMovementOfGoods() {
            return movementOfGoods;
        }
        public void setMovementOfGoods(AuditFile.SourceDocuments.MovementOfGoods value) {
            this.movementOfGoods = value;
        }
        public AuditFile.SourceDocuments.AssetTransactions getAssetTransactions() {
            return assetTransactions;
        }
        public void setAssetTransactions(AuditFile.SourceDocuments.AssetTransactions value) {
            this.assetTransactions = value;
        }

        // A count plus the list of asset transactions. The count is set independently, so after
        // changing the list a caller has to set it again, for example to
        // BigInteger.valueOf(getAssetTransaction().size()).
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "numberOfAssetTransactions",
            "assetTransaction"
        })
        public static class AssetTransactions {

            // nonNegativeInteger names the schema type; the setter does not check sign.
            @XmlElement(name = "NumberOfAssetTransactions", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfAssetTransactions;
            @XmlElement(name = "AssetTransaction", required = true)
            protected List<AuditFile.SourceDocuments.AssetTransactions.AssetTransaction> assetTransaction;

            public BigInteger getNumberOfAssetTransactions() {
                return numberOfAssetTransactions;
            }
            public void setNumberOfAssetTransactions(BigInteger value) {
                this.numberOfAssetTransactions = value;
            }
            // On-demand list, live and never null.
            public List<AuditFile.SourceDocuments.AssetTransactions.AssetTransaction> getAssetTransaction() {
                if (assetTransaction == null) {
                    assetTransaction = new ArrayList<AuditFile.SourceDocuments.AssetTransactions.AssetTransaction>();
                }
                return this.assetTransaction;
            }

            // One transaction on an asset: IDs, type, date, an optional single supplier, an
            // optional ledger transaction reference and its required valuations wrapper.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "assetTransactionID",
                "assetID",
                "assetTransactionType",
                "description",
                "assetTransactionDate",
                "supplier",
                "transactionID",
                "assetTransactionValuations"
            })
            public static class AssetTransaction {

                @XmlElement(name = "AssetTransactionID", required = true)
                protected String assetTransactionID;
                // Required string; not resolved against the Assets master table here.
                @XmlElement(name = "AssetID", required = true)
                protected String assetID;
                // Required free string; no values checked.
                @XmlElement(name = "AssetTransactionType", required = true)
                protected String assetTransactionType;
                @XmlElement(name = "Description")
                protected String description;
                @XmlElement(name = "AssetTransactionDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar assetTransactionDate;
                // A single optional supplier, unlike the list on Asset, and of its own nested
                // class.
                @XmlElement(name = "Supplier")
                protected AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.Supplier supplier;
                // Optional reference to a ledger transaction as a string; it is not checked
                // against any Transaction in GeneralLedgerEntries.
                @XmlElement(name = "TransactionID")
                protected String transactionID;
                // Required wrapper; null omits it.
                @XmlElement(name = "AssetTransactionValuations", required = true)
                protected AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations assetTransactionValuations;

                public String getAssetTransactionID() {
                    return assetTransactionID;
                }
                public void setAssetTransactionID(String value) {
                    this.assetTransactionID = value;
                }
                public String getAssetID() {
                    return assetID;
                }
                public void setAssetID(String value) {
                    this.assetID = value;
                }
                public String getAssetTransactionType() {
                    return assetTransactionType;
                }
                public void setAssetTransactionType(String value) {
                    this.assetTransactionType = value;
                }
                public String getDescription() {
                    return description;
                }
                public void setDescription(String value) {
                    this.description = value;
                }
                public XMLGregorianCalendar getAssetTransactionDate() {
                    return assetTransactionDate;
                }
                public void setAssetTransactionDate(XMLGregorianCalendar value) {
                    this.assetTransactionDate = value;
                }
                public AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.Supplier getSupplier() {
                    return supplier;
                }
                public void setSupplier(AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.Supplier value) {
                    this.supplier = value;
                }
                public String getTransactionID() {
                    return transactionID;
                }
                public void setTransactionID(String value) {
                    this.transactionID = value;
                }
                // May return null; the list inside is created on demand, but this wrapper is not.
                public AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations getAssetTransactionValuations() {
                    return assetTransactionValuations;
                }
                public void setAssetTransactionValuations(AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations value) {
                    this.assetTransactionValuations = value;
                }

                // Wrapper so that valuations appear as AssetTransactionValuation children of one
                // element.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "assetTransactionValuation"
                })
                public static class AssetTransactionValuations {

                    @XmlElement(name = "AssetTransactionValuation", required = true)
                    protected List<AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations.AssetTransactionValuation> assetTransactionValuation;

                    // On-demand list; typically one item per valuation type.
                    public List<AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations.AssetTransactionValuation> getAssetTransactionValuation() {
                        if (assetTransactionValuation == null) {
                            assetTransactionValuation = new ArrayList<AuditFile.SourceDocuments.AssetTransactions.AssetTransaction.AssetTransactionValuations.AssetTransactionValuation>();
                        }
                        return this.assetTransactionValuation;
                    }

                    // Amounts of one transaction under one valuation type, all stored as given and
                    // not checked against the asset's own Valuation entries.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "assetValuationType",
                        "acquisitionAndProductionCostsOnTransaction",
                        "bookValueOnTransaction",
                        "assetTransactionAmount"
                    })
                    public static class AssetTransactionValuation {

                        // Optional free string; not checked for uniqueness within the list.
                        @XmlElement(name = "AssetValuationType")
                        protected String assetValuationType;
                        @XmlElement(name = "AcquisitionAndProductionCostsOnTransaction", required = true)
                        protected BigDecimal acquisitionAndProductionCostsOnTransaction;
                        @XmlElement(name = "BookValueOnTransaction", required = true)
                        protected BigDecimal bookValueOnTransaction;
                        // Required amount; no sign check.
                        @XmlElement(name = "AssetTransactionAmount", required = true)
                        protected BigDecimal assetTransactionAmount;

                        public String getAssetValuationType() {
                            return assetValuationType;
                        }
                        public void setAssetValuationType(String value) {
                            this.assetValuationType = value;
                        }
                        public BigDecimal getAcquisitionAndProductionCostsOnTransaction() {
                            return acquisitionAndProductionCostsOnTransaction;
                        }
                        public void setAcquisitionAndProductionCostsOnTransaction(BigDecimal value) {
                            this.acquisitionAndProductionCostsOnTransaction = value;
                        }
                        public BigDecimal getBookValueOnTransaction() {
                            return bookValueOnTransaction;
                        }
                        public void setBookValueOnTransaction(BigDecimal value) {
                            this.bookValueOnTransaction = value;
                        }
                        public BigDecimal getAssetTransactionAmount() {
                            return assetTransactionAmount;
                        }
                        public void setAssetTransactionAmount(BigDecimal value) {
                            this.assetTransactionAmount = value;
                        }
                    }
                }

                // Nested supplier details for an asset transaction; same shape as Asset.Supplier,
                // but the two classes are distinct and not interchangeable.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "supplierName",
                    "supplierID",
                    "postalAddress"
                })
                public static class Supplier {

                    @XmlElement(name = "SupplierName", required = true)
                    protected String supplierName;
                    @XmlElement(name = "SupplierID")
                    protected String supplierID;
                    // Required AddressStructure; null omits it.
                    @XmlElement(name = "PostalAddress", required = true)
                    protected AddressStructure postalAddress;

                    public String getSupplierName() {
                        return supplierName;
                    }
                    public void setSupplierName(String value) {
                        this.supplierName = value;
                    }
                    public String getSupplierID() {
                        return supplierID;
                    }
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }
                    public AddressStructure getPostalAddress() {
                        return postalAddress;
                    }
                    public void setPostalAddress(AddressStructure value) {
                        this.postalAddress = value;
                    }
                }
            }
        }

        // A line count and two quantity totals beside the list of stock movements. All three are
        // set independently, and nothing here sums line quantities or counts lines, so a caller
        // has to update them whenever movements or lines change.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "numberOfMovementLines",
            "totalQuantityReceived",
            "totalQuantityIssued",
            "stockMovement"
        })
        public static class MovementOfGoods {

            // Set separately from the lists; no code here counts Line items to fill it.
            @XmlElement(name = "NumberOfMovementLines", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfMovementLines;
            // Required; its text keeps the scale given.
            @XmlElement(name = "TotalQuantityReceived", required = true)
            protected BigDecimal totalQuantityReceived;
            @XmlElement(name = "TotalQuantityIssued", required = true)
            protected BigDecimal totalQuantityIssued;
            // Marked required and created empty on demand.
            @XmlElement(name = "StockMovement", required = true)
            protected List<AuditFile.SourceDocuments.MovementOfGoods.StockMovement> stockMovement;

            public BigInteger getNumberOfMovementLines() {
                return numberOfMovementLines;
            }
            public void setNumberOfMovementLines(BigInteger value) {
                this.numberOfMovementLines = value;
            }
            public BigDecimal getTotalQuantityReceived() {
                return totalQuantityReceived;
            }
            public void setTotalQuantityReceived(BigDecimal value) {
                this.totalQuantityReceived = value;
            }
            public BigDecimal getTotalQuantityIssued() {
                return totalQuantityIssued;
            }
            public void setTotalQuantityIssued(BigDecimal value) {
                this.totalQuantityIssued = value;
            }
            // On-demand list, live and never null.
            public List<AuditFile.SourceDocuments.MovementOfGoods.StockMovement> getStockMovement() {
                if (stockMovement == null) {
                    stockMovement = new ArrayList<AuditFile.SourceDocuments.MovementOfGoods.StockMovement>();
                }
                return this.stockMovement;
            }

            // One stock movement: reference, dates, an optional time, a required type string,
            // optional references and its lines.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "movementReference",
                "movementDate",
                "movementPostingDate",
                "movementPostingTime",
                "taxPointDate",
                "movementType",
                "sourceID",
                "systemID",
                "documentReference",
                "line"
            })
            public static class StockMovement {

                @XmlElement(name = "MovementReference", required = true)
                protected String movementReference;
                // Required xs:date; the setter accepts null.
                @XmlElement(name = "MovementDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar movementDate;
                @XmlElement(name = "MovementPostingDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar movementPostingDate;
                // xs:time, so only the time-of-day fields, and a zone if set, belong in this
                // calendar; it is stored apart from movementPostingDate.
                @XmlElement(name = "MovementPostingTime")
                @XmlSchemaType(name = "time")
                protected XMLGregorianCalendar movementPostingTime;
                // Optional xs:date; no order check against the other dates.
                @XmlElement(name = "TaxPointDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar taxPointDate;
                // Required string; not checked against the MovementTypeTable.
                @XmlElement(name = "MovementType", required = true)
                protected String movementType;
                @XmlElement(name = "SourceID")
                protected String sourceID;
                @XmlElement(name = "SystemID")
                protected String systemID;
                // Optional single reference; null omits DocumentReference.
                @XmlElement(name = "DocumentReference")
                protected AuditFile.SourceDocuments.MovementOfGoods.StockMovement.DocumentReference documentReference;
                // Marked required yet empty on demand; a movement with no lines still marshals.
                @XmlElement(name = "Line", required = true)
                protected List<AuditFile.SourceDocuments.MovementOfGoods.StockMovement.Line> line;

                public String getMovementReference() {
                    return movementReference;
                }
                public void setMovementReference(String value) {
                    this.movementReference = value;
                }
                public XMLGregorianCalendar getMovementDate() {
                    return movementDate;
                }
                public void setMovementDate(XMLGregorianCalendar value) {
                    this.movementDate = value;
                }
                public XMLGregorianCalendar getMovementPostingDate() {
                    return movementPostingDate;
                }
                public void setMovementPostingDate(XMLGregorianCalendar value) {
                    this.movementPostingDate = value;
                }
                public XMLGregorianCalendar getMovementPostingTime() {
                    return movementPostingTime;
                }
                public void setMovementPostingTime(XMLGregorianCalendar value) {
                    this.movementPostingTime = value;
                }
                public XMLGregorianCalendar getTaxPointDate() {
                    return taxPointDate;
                }
                public void setTaxPointDate(XMLGregorianCalendar value) {
                    this.taxPointDate = value;
                }
                public String getMovementType() {
                    return movementType;
                }
                public void setMovementType(String value) {
                    this.movementType = value;
                }
                public String getSourceID() {
                    return sourceID;
                }
                public void setSourceID(String value) {
                    this.sourceID = value;
                }
                public String getSystemID() {
                    return systemID;
                }
                public void setSystemID(String value) {
                    this.systemID = value;
                }
                public AuditFile.SourceDocuments.MovementOfGoods.StockMovement.DocumentReference getDocumentReference() {
                    return documentReference;
                }
                public void setDocumentReference(AuditFile.SourceDocuments.MovementOfGoods.StockMovement.DocumentReference value) {
                    this.documentReference = value;
                }
                // On-demand list; the only way to add lines, since there is no setter.
                public List<AuditFile.SourceDocuments.MovementOfGoods.StockMovement.Line> getLine() {
                    if (line == null) {
                        line = new ArrayList<AuditFile.SourceDocuments.MovementOfGoods.StockMovement.Line>();
                    }
                    return this.line;
                }

                // Points at a source document by type and number, with an optional line, all as
                // strings that nothing here resolves.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "documentType",
                    "documentNumber",
                    "documentLine"
                })
                public static class DocumentReference {

                    @XmlElement(name = "DocumentType", required = true)
                    protected String documentType;
                    @XmlElement(name = "DocumentNumber", required = true)
                    protected String documentNumber;
                    // A string, so line references sort lexically.
                    @XmlElement(name = "DocumentLine")
                    protected String documentLine;

                    public String getDocumentType() {
                        return documentType;
                    }
                    public void setDocumentType(String value) {
                        this.documentType = value;
                    }
                    public String getDocumentNumber() {
                        return documentNumber;
                    }
                    public void setDocumentNumber(String value) {
                        this.documentNumber = value;
                    }
                    public String getDocumentLine() {
                        return documentLine;
                    }
                    public void setDocumentLine(String value) {
                        this.documentLine = value;
                    }
                }

                // One line of a stock movement: line number, optional account and party
                // references, shipping points, a required product and quantity, optional unit,
                // factor and book value, a required sub-type and optional tax details.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "lineNumber",
                    "accountID",
                    "transactionID",
                    "customerID",
                    "supplierID",
                    "shipTo",
                    "shipFrom",
                    "productCode",
                    "stockAccountNo",
                    "quantity",
                    "unitOfMeasure",
                    "uomToUOMPhysicalStockConversionFactor",
                    "bookValue",
                    "movementSubType",
                    "movementComments",
                    "taxInformation"
                })
                public static class Line {

                    // A required string, so sorting by it is lexical: "10" sorts before "9". Parse
                    // it to compare numerically.
                    @XmlElement(name = "LineNumber", required = true)
                    protected String lineNumber;
                    @XmlElement(name = "AccountID")
                    protected String accountID;
                    @XmlElement(name = "TransactionID")
                    protected String transactionID;
                    @XmlElement(name = "CustomerID")
                    protected String customerID;
                    @XmlElement(name = "SupplierID")
                    protected String supplierID;
                    // Optional ShippingPointStructure; shipTo and shipFrom are independent, so
                    // either may be null.
                    @XmlElement(name = "ShipTo")
                    protected ShippingPointStructure shipTo;
                    @XmlElement(name = "ShipFrom")
                    protected ShippingPointStructure shipFrom;
                    // Required; not checked against Products or PhysicalStock.
                    @XmlElement(name = "ProductCode", required = true)
                    protected String productCode;
                    @XmlElement(name = "StockAccountNo")
                    protected String stockAccountNo;
                    // Required BigDecimal; no sign check, so direction is not enforced by the
                    // value.
                    @XmlElement(name = "Quantity", required = true)
                    protected BigDecimal quantity;
                    @XmlElement(name = "UnitOfMeasure")
                    protected String unitOfMeasure;
                    // BigDecimal with no zero check; guard before dividing, since
                    // BigDecimal.divide by zero throws ArithmeticException.
                    @XmlElement(name = "UOMToUOMPhysicalStockConversionFactor")
                    protected BigDecimal uomToUOMPhysicalStockConversionFactor;
                    @XmlElement(name = "BookValue")
                    protected BigDecimal bookValue;
                    // Required free string.
                    @XmlElement(name = "MovementSubType", required = true)
                    protected String movementSubType;
                    @XmlElement(name = "MovementComments")
                    protected String movementComments;
                    // Each item becomes its own TaxInformation element.
                    @XmlElement(name = "TaxInformation")
                    protected List<TaxInformationStructure> taxInformation;

                    public String getLineNumber() {
                        return lineNumber;
                    }
                    public void setLineNumber(String value) {
                        this.lineNumber = value;
                    }
                    public String getAccountID() {
                        return accountID;
                    }
                    public void setAccountID(String value) {
                        this.accountID = value;
                    }
                    public String getTransactionID() {
                        return transactionID;
                    }
                    public void setTransactionID(String value) {
                        this.transactionID = value;
                    }
                    public String getCustomerID() {
                        return customerID;
                    }
                    public void setCustomerID(String value) {
                        this.customerID = value;
                    }
                    public String getSupplierID() {
                        return supplierID;
                    }
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }
                    public ShippingPointStructure getShipTo() {
                        return shipTo;
                    }
                    public void setShipTo(ShippingPointStructure value) {
                        this.shipTo = value;
                    }
                    public ShippingPointStructure getShipFrom() {
                        return shipFrom;
                    }
                    public void setShipFrom(ShippingPointStructure value) {
                        this.shipFrom = value;
                    }
                    public String getProductCode() {
                        return productCode;
                    }
                    public void setProductCode(String value) {
                        this.productCode = value;
                    }
                    public String getStockAccountNo() {
                        return stockAccountNo;
                    }
                    public void setStockAccountNo(String value) {
                        this.stockAccountNo = value;
                    }
                    public BigDecimal getQuantity() {
                        return quantity;
                    }
                    public void setQuantity(BigDecimal value) {
                        this.quantity = value;
                    }
                    public String getUnitOfMeasure() {
                        return unitOfMeasure;
                    }
                    public void setUnitOfMeasure(String value) {
                        this.unitOfMeasure = value;
                    }
                    public BigDecimal getUOMToUOMPhysicalStockConversionFactor() {
                        return uomToUOMPhysicalStockConversionFactor;
                    }
                    public void setUOMToUOMPhysicalStockConversionFactor(BigDecimal value) {
                        this.uomToUOMPhysicalStockConversionFactor = value;
                    }
                    public BigDecimal getBookValue() {
                        return bookValue;
                    }
                    public void setBookValue(BigDecimal value) {
                        this.bookValue = value;
                    }
                    public String getMovementSubType() {
                        return movementSubType;
                    }
                    public void setMovementSubType(String value) {
                        this.movementSubType = value;
                    }
                    public String getMovementComments() {
                        return movementComments;
                    }
                    public void setMovementComments(String value) {
                        this.movementComments = value;
                    }
                    // On-demand list, live and never null.
                    public List<TaxInformationStructure> getTaxInformation() {
                        if (taxInformation == null) {
                            taxInformation = new ArrayList<TaxInformationStructure>();
                        }
                        return this.taxInformation;
                    }
                }
            }
        }

        // An entry count and debit and credit totals beside the payment list. They are stored
        // independently, so a caller must recompute them after editing payments; compare the
        // totals with compareTo so that 10.0 and 10.00 count as equal.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "numberOfEntries",
            "totalDebit",
            "totalCredit",
            "payment"
        })
        public static class Payments {

            // nonNegativeInteger names the schema type only; the setter accepts any BigInteger.
            @XmlElement(name = "NumberOfEntries", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfEntries;
            @XmlElement(name = "TotalDebit", required = true)
            protected BigDecimal totalDebit;
            @XmlElement(name = "TotalCredit", required = true)
            protected BigDecimal totalCredit;
            // Marked required and created empty on demand.
            @XmlElement(name = "Payment", required = true)
            protected List<AuditFile.SourceDocuments.Payments.Payment> payment;

            public BigInteger getNumberOfEntries() {
                return numberOfEntries;
            }
            public void setNumberOfEntries(BigInteger value) {
                this.numberOfEntries = value;
            }
            public BigDecimal getTotalDebit() {
                return totalDebit;
            }
            public void setTotalDebit(BigDecimal value) {
                this.totalDebit = value;
            }
            public BigDecimal getTotalCredit() {
                return totalCredit;
            }
            public void setTotalCredit(BigDecimal value) {
                this.totalCredit = value;
            }
            // On-demand list, live and never null.
            public List<AuditFile.SourceDocuments.Payments.Payment> getPayment() {
                if (payment == null) {
                    payment = new ArrayList<AuditFile.SourceDocuments.Payments.Payment>();
                }
                return this.payment;
            }

            // One payment: a reference, optional period and year, a date, optional method and
            // references, its lines, and optional settlement and totals.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "paymentRefNo",
                "period",
                "periodYear",
                "transactionID",
                "transactionDate",
                "paymentMethod",
                "description",
                "batchID",
                "systemID",
                "sourceID",
                "line",
                "settlement",
                "documentTotals"
            })
            public static class Payment {

                @XmlElement(name = "PaymentRefNo", required = true)
                protected String paymentRefNo;
                // Optional BigInteger; null omits Period. Unlike the ledger Transaction, absence
                // is expressible here.
                @XmlElement(name = "Period")
                @XmlSchemaType(name = "nonNegativeInteger")
                protected BigInteger period;
                // An Integer object, unlike the int in the ledger Transaction, so null omits
                // PeriodYear. Assigning getPeriodYear() to an int when it is null throws
                // NullPointerException.
                @XmlElement(name = "PeriodYear")
                protected Integer periodYear;
                // Optional reference to a ledger transaction as a string, not resolved here.
                @XmlElement(name = "TransactionID")
                protected String transactionID;
                // Required xs:date; the setter accepts null.
                @XmlElement(name = "TransactionDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar transactionDate;
                // Optional free string.
                @XmlElement(name = "PaymentMethod")
                protected String paymentMethod;
                @XmlElement(name = "Description", required = true)
                protected String description;
                @XmlElement(name = "BatchID")
                protected String batchID;
                @XmlElement(name = "SystemID")
                protected String systemID;
                @XmlElement(name = "SourceID")
                protected String sourceID;
                // Marked required, yet empty on demand.
                @XmlElement(name = "Line", required = true)
                protected List<AuditFile.SourceDocuments.Payments.Payment.Line> line;
                // Optional single Settlement; null omits it.
                @XmlElement(name = "Settlement")
                protected AuditFile.SourceDocuments.Payments.Payment.Settlement settlement;
                // Optional; the totals are stored and not computed from the lines.
                @XmlElement(name = "DocumentTotals")
                protected AuditFile.SourceDocuments.Payments.Payment.DocumentTotals documentTotals;

                public String getPaymentRefNo() {
                    return paymentRefNo;
                }
                public void setPaymentRefNo(String value) {
                    this.paymentRefNo = value;
                }
                public BigInteger getPeriod() {
                    return period;
                }
                public void setPeriod(BigInteger value) {
                    this.period = value;
                }
                // Returns null when PeriodYear was absent, which the ledger Transaction cannot
                // express.
                public Integer getPeriodYear() {
                    return periodYear;
                }
                public void setPeriodYear(Integer value) {
                    this.periodYear = value;
                }
                public String getTransactionID() {
                    return transactionID;
                }
                public void setTransactionID(String value) {
                    this.transactionID = value;
                }
                public XMLGregorianCalendar getTransactionDate() {
                    return transactionDate;
                }
                public void setTransactionDate(XMLGregorianCalendar value) {
                    this.transactionDate = value;
                }
                public String getPaymentMethod() {
                    return paymentMethod;
                }
                public void setPaymentMethod(String value) {
                    this.paymentMethod = value;
                }
                public String getDescription() {
                    return description;
                }
                public void setDescription(String value) {
                    this.description = value;
                }
                public String getBatchID() {
                    return batchID;
                }
                public void setBatchID(String value) {
                    this.batchID = value;
                }
                public String getSystemID() {
                    return systemID;
                }
                public void setSystemID(String value) {
                    this.systemID = value;
                }
                public String getSourceID() {
                    return sourceID;
                }
                public void setSourceID(String value) {
                    this.sourceID = value;
                }
                // On-demand list; no setter.
                public List<AuditFile.SourceDocuments.Payments.Payment.Line> getLine() {
                    if (line == null) {
                        line = new ArrayList<AuditFile.SourceDocuments.Payments.Payment.Line>();
                    }
                    return this.line;
                }
                public AuditFile.SourceDocuments.Payments.Payment.Settlement getSettlement() {
                    return settlement;
                }
                public void setSettlement(AuditFile.SourceDocuments.Payments.Payment.Settlement value) {
                    this.settlement = value;
                }
                public AuditFile.SourceDocuments.Payments.Payment.DocumentTotals getDocumentTotals() {
                    return documentTotals;
                }
                public void setDocumentTotals(AuditFile.SourceDocuments.Payments.Payment.DocumentTotals value) {
                    this.documentTotals = value;
                }

                // Tax totals, a net total and a gross total. Only grossTotal is required, and
                // nothing here sums the lines or checks that net plus tax equals gross.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "taxInformationTotals",
                    "netTotal",
                    "grossTotal"
                })
                public static class DocumentTotals {

                    // Each item becomes a TaxInformationTotals element, in list order.
                    @XmlElement(name = "TaxInformationTotals")
                    protected List<TaxInformationStructure> taxInformationTotals;
                    @XmlElement(name = "NetTotal")
                    protected BigDecimal netTotal;
                    // Required; null omits it.
                    @XmlElement(name = "GrossTotal", required = true)
                    protected BigDecimal grossTotal;

                    // On-demand list, live and never null.
                    public List<TaxInformationStructure> getTaxInformationTotals() {
                        if (taxInformationTotals == null) {
                            taxInformationTotals = new ArrayList<TaxInformationStructure>();
                        }
                        return this.taxInformationTotals;
                    }
                    public BigDecimal getNetTotal() {
                        return netTotal;
                    }
                    public void setNetTotal(BigDecimal value) {
                        this.netTotal = value;
                    }
                    public BigDecimal getGrossTotal() {
                        return grossTotal;
                    }
                    public void setGrossTotal(BigDecimal value) {
                        this.grossTotal = value;
                    }
                }

                // One payment line: optional number, references and analysis, a required
                // debit-or-credit indicator and a required amount, plus tax details. Here
                // lineNumber is optional, unlike on stock movement lines.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "lineNumber",
                    "sourceDocumentID",
                    "accountID",
                    "analysis",
                    "customerID",
                    "supplierID",
                    "taxPointDate",
                    "description",
                    "debitCreditIndicator",
                    "paymentLineAmount",
                    "taxInformation"
                })
                public static class Line {

                    // Optional string; lexical order applies if sorted.
                    @XmlElement(name = "LineNumber")
                    protected String lineNumber;
                    @XmlElement(name = "SourceDocumentID")
                    protected String sourceDocumentID;
                    @XmlElement(name = "AccountID")
                    protected String accountID;
                    // Same AnalysisStructure type as on ledger lines, so analysis items fit in
                    // either list.
                    @XmlElement(name = "Analysis")
                    protected List<AnalysisStructure> analysis;
                    @XmlElement(name = "CustomerID")
                    protected String customerID;
                    @XmlElement(name = "SupplierID")
                    protected String supplierID;
                    // Optional xs:date.
                    @XmlElement(name = "TaxPointDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar taxPointDate;
                    @XmlElement(name = "Description")
                    protected String description;
                    // A required free string that marks the side of the amount. No set of values
                    // is checked, so totalling debits and credits depends on callers reading it
                    // consistently.
                    @XmlElement(name = "DebitCreditIndicator", required = true)
                    protected String debitCreditIndicator;
                    // Required amount; null omits it.
                    @XmlElement(name = "PaymentLineAmount", required = true)
                    protected AmountStructure paymentLineAmount;
                    @XmlElement(name = "TaxInformation")
                    protected List<TaxInformationStructure> taxInformation;

                    public String getLineNumber() {
                        return lineNumber;
                    }
                    public void setLineNumber(String value) {
                        this.lineNumber = value;
                    }
                    public String getSourceDocumentID() {
                        return sourceDocumentID;
                    }
                    public void setSourceDocumentID(String value) {
                        this.sourceDocumentID = value;
                    }
                    public String getAccountID() {
                        return accountID;
                    }
                    public void setAccountID(String value) {
                        this.accountID = value;
                    }
                    // On-demand list, live and never null.
                    public List<AnalysisStructure> getAnalysis() {
                        if (analysis == null) {
                            analysis = new ArrayList<AnalysisStructure>();
                        }
                        return this.analysis;
                    }
                    public String getCustomerID() {
                        return customerID;
                    }
                    public void setCustomerID(String value) {
                        this.customerID = value;
                    }
                    public String getSupplierID() {
                        return supplierID;
                    }
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }
                    public XMLGregorianCalendar getTaxPointDate() {
                        return taxPointDate;
                    }
                    public void setTaxPointDate(XMLGregorianCalendar value) {
                        this.taxPointDate = value;
                    }
                    public String getDescription() {
                        return description;
                    }
                    public void setDescription(String value) {
                        this.description = value;
                    }
                    public String getDebitCreditIndicator() {
                        return debitCreditIndicator;
                    }
                    public void setDebitCreditIndicator(String value) {
                        this.debitCreditIndicator = value;
                    }
                    public AmountStructure getPaymentLineAmount() {
                        return paymentLineAmount;
                    }
                    public void setPaymentLineAmount(AmountStructure value) {
                        this.paymentLineAmount = value;
                    }
                    // On-demand list of tax details.
                    public List<TaxInformationStructure> getTaxInformation() {
                        if (taxInformation == null) {
                            taxInformation = new ArrayList<TaxInformationStructure>();
                        }
                        return this.taxInformation;
                    }
                }

                // Settlement details for a payment, all optional.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "settlementDiscount",
                    "settlementAmount",
                    "settlementDate",
                    "paymentMechanism"
                })
                public static class Settlement {

                    // A String, unlike the AmountStructure used for settlementAmount, so doing
                    // arithmetic with it means parsing it first, for example with new
                    // BigDecimal(text), which throws NumberFormatException on non-numeric text.
                    @XmlElement(name = "SettlementDiscount")
                    protected String settlementDiscount;
                    @XmlElement(name = "SettlementAmount")
                    protected AmountStructure settlementAmount;
                    // Optional xs:date.
                    @XmlElement(name = "SettlementDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar settlementDate;
                    // Optional free string.
                    @XmlElement(name = "PaymentMechanism")
                    protected String paymentMechanism;

                    public String getSettlementDiscount() {
                        return settlementDiscount;
                    }
                    public void setSettlementDiscount(String value) {
                        this.settlementDiscount = value;
                    }
                    public AmountStructure getSettlementAmount() {
                        return settlementAmount;
                    }
                    public void setSettlementAmount(AmountStructure value) {
                        this.settlementAmount = value;
                    }
                    public XMLGregorianCalendar getSettlementDate() {
                        return settlementDate;
                    }
                    public void setSettlementDate(XMLGregorianCalendar value) {
                        this.settlementDate = value;
                    }
                    public String getPaymentMechanism() {
                        return paymentMechanism;
                    }
                    public void setPaymentMechanism(String value) {
                        this.paymentMechanism = value;
                    }
                }
            }
        }

        // Same shape as SalesInvoices: a count, two totals and an InvoiceStructure list, each set
        // independently, so the count and totals must be updated by callers after changes to the
        // list.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "numberOfEntries",
            "totalDebit",
            "totalCredit",
            "invoice"
        })
        public static class PurchaseInvoices {

            // The setter does not check sign despite the schema type.
            @XmlElement(name = "NumberOfEntries", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfEntries;
            @XmlElement(name = "TotalDebit", required = true)
            protected BigDecimal totalDebit;
            @XmlElement(name = "TotalCredit", required = true)
            protected BigDecimal totalCredit;
            // The same InvoiceStructure type as in SalesInvoices; which list an invoice is placed
            // in decides whether it is written under PurchaseInvoices or SalesInvoices.
            @XmlElement(name = "Invoice", required = true)
            protected List<InvoiceStructure> invoice;

            public BigInteger getNumberOfEntries() {
                return numberOfEntries;
            }
            public void setNumberOfEntries(BigInteger value) {
                this.numberOfEntries = value;
            }
            public BigDecimal getTotalDebit() {
                return totalDebit;
            }
            public void setTotalDebit(BigDecimal value) {
                this.totalDebit = value;
            }
            public BigDecimal getTotalCredit() {
                return totalCredit;
            }
            public void setTotalCredit(BigDecimal value) {
                this.totalCredit = value;
            }
            // On-demand list, live and never null; an empty list writes no Invoice elements.
            public List<InvoiceStructure> getInvoice() {
                if (invoice == null) {
                    invoice = new ArrayList<InvoiceStructure>();
                }
                return this.invoice;
            }
        }

        // Mirrors PurchaseInvoices field for field. The totals are stored, not derived, so compare
        // them with compareTo rather than equals when checking balance.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "numberOfEntries",
            "totalDebit",
            "totalCredit",
            "invoice"
        })
        public static class SalesInvoices {

            // Set independently of the invoice list; after adding invoices,
            // BigInteger.valueOf(getInvoice().size()) gives the list size if that is what it
            // should hold.
            @XmlElement(name = "NumberOfEntries", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfEntries;
            @XmlElement(name = "TotalDebit", required = true)
            protected BigDecimal totalDebit;
            @XmlElement(name = "TotalCredit", required = true)
            protected BigDecimal totalCredit;
            // Marked required and created empty on demand.
            @XmlElement(name = "Invoice", required = true)
            protected List<InvoiceStructure> invoice;

            public BigInteger getNumberOfEntries() {
                return numberOfEntries;
            }
            public void setNumberOfEntries(BigInteger value) {
                this.numberOfEntries = value;
            }
            public BigDecimal getTotalDebit() {
                return totalDebit;
            }
            public void setTotalDebit(BigDecimal value) {
                this.totalDebit = value;
            }
            public BigDecimal getTotalCredit() {
                return totalCredit;
            }
            public void setTotalCredit(BigDecimal value) {
                this.totalCredit = value;
            }
            // On-demand list; returns the live list that gets marshalled.
            public List<InvoiceStructure> getInvoice() {
                if (invoice == null) {
                    invoice = new ArrayList<InvoiceStructure>();
                }
                return this.invoice;
            }
        }
    }
}
