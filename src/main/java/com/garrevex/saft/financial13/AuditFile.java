package com.garrevex.saft.financial13;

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

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Header"/>
 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MasterFiles" minOccurs="0"/>
 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}GeneralLedgerEntries" minOccurs="0"/>
 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SourceDocuments" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "header", "masterFiles", "generalLedgerEntries", "sourceDocuments" })
@XmlRootElement(name = "AuditFile")
public class AuditFile {

    @XmlElement(name = "Header", required = true)
    protected Header header;
    @XmlElement(name = "MasterFiles")
    protected MasterFiles masterFiles;
    @XmlElement(name = "GeneralLedgerEntries")
    protected GeneralLedgerEntries generalLedgerEntries;
    @XmlElement(name = "SourceDocuments")
    protected SourceDocuments sourceDocuments;

    /**
     * Gets the value of the header property.
     *
     * @return
     *     possible object is
     *     {@link Header }
     *
     */
    public Header getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     *
     * @param value
     *     allowed object is
     *     {@link Header }
     *
     */
    public void setHeader(Header value) {
        this.header = value;
    }

    /**
     * Gets the value of the masterFiles property.
     *
     * @return
     *     possible object is
     *     {@link MasterFiles }
     *
     */
    public MasterFiles getMasterFiles() {
        return masterFiles;
    }

    /**
     * Sets the value of the masterFiles property.
     *
     * @param value
     *     allowed object is
     *     {@link MasterFiles }
     *
     */
    public void setMasterFiles(MasterFiles value) {
        this.masterFiles = value;
    }

    /**
     * Gets the value of the generalLedgerEntries property.
     *
     * @return
     *     possible object is
     *     {@link GeneralLedgerEntries }
     *
     */
    public GeneralLedgerEntries getGeneralLedgerEntries() {
        return generalLedgerEntries;
    }

    /**
     * Sets the value of the generalLedgerEntries property.
     *
     * @param value
     *     allowed object is
     *     {@link GeneralLedgerEntries }
     *
     */
    public void setGeneralLedgerEntries(GeneralLedgerEntries value) {
        this.generalLedgerEntries = value;
    }

    /**
     * Gets the value of the sourceDocuments property.
     *
     * @return
     *     possible object is
     *     {@link SourceDocuments }
     *
     */
    public SourceDocuments getSourceDocuments() {
        return sourceDocuments;
    }

    /**
     * Sets the value of the sourceDocuments property.
     *
     * @param value
     *     allowed object is
     *     {@link SourceDocuments }
     *
     */
    public void setSourceDocuments(SourceDocuments value) {
        this.sourceDocuments = value;
    }


    /**
     * <p>
     * Java class for anonymous complex type.
     *
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}NumberOfEntries"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalDebit"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalCredit"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Journal" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "numberOfEntries", "totalDebit", "totalCredit", "journal" })
    public static class GeneralLedgerEntries {

        @XmlElement(name = "NumberOfEntries", required = true)
        @XmlSchemaType(name = "nonNegativeInteger")
        protected BigInteger numberOfEntries;
        @XmlElement(name = "TotalDebit", required = true)
        protected BigDecimal totalDebit;
        @XmlElement(name = "TotalCredit", required = true)
        protected BigDecimal totalCredit;
        @XmlElement(name = "Journal")
        protected List<Journal> journal;

        /**
         * Gets the value of the numberOfEntries property.
         *
         * @return
         *     possible object is
         *     {@link BigInteger }
         *
         */
        public BigInteger getNumberOfEntries() {
            return numberOfEntries;
        }

        /**
         * Sets the value of the numberOfEntries property.
         *
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *
         */
        public void setNumberOfEntries(BigInteger value) {
            this.numberOfEntries = value;
        }

        /**
         * Gets the value of the totalDebit property.
         *
         * @return
         *     possible object is
         *     {@link BigDecimal }
         *
         */
        public BigDecimal getTotalDebit() {
            return totalDebit;
        }

        /**
         * Sets the value of the totalDebit property.
         *
         * @param value
         *     allowed object is
         *     {@link BigDecimal }
         *
         */
        public void setTotalDebit(BigDecimal value) {
            this.totalDebit = value;
        }

        /**
         * Gets the value of the totalCredit property.
         *
         * @return
         *     possible object is
         *     {@link BigDecimal }
         *
         */
        public BigDecimal getTotalCredit() {
            return totalCredit;
        }

        /**
         * Sets the value of the totalCredit property.
         *
         * @param value
         *     allowed object is
         *     {@link BigDecimal }
         *
         */
        public void setTotalCredit(BigDecimal value) {
            this.totalCredit = value;
        }

        /**
         * Gets the value of the journal property.
         *
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
         * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
         * for the journal property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         *
         * <pre>
         * getJournal().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list {@link Journal }
         *
         *
         */
        public List<Journal> getJournal() {
            if (journal == null) {
                journal = new ArrayList<Journal>();
            }
            return this.journal;
        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}JournalID"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Type"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Transaction" maxOccurs="unbounded" minOccurs="0"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "journalID", "description", "type", "transaction" })
        public static class Journal {

            @XmlElement(name = "JournalID", required = true)
            protected String journalID;
            @XmlElement(name = "Description", required = true)
            protected String description;
            @XmlElement(name = "Type", required = true)
            protected String type;
            @XmlElement(name = "Transaction")
            protected List<Transaction> transaction;

            /**
             * Gets the value of the journalID property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getJournalID() {
                return journalID;
            }

            /**
             * Sets the value of the journalID property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setJournalID(String value) {
                this.journalID = value;
            }

            /**
             * Gets the value of the description property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getDescription() {
                return description;
            }

            /**
             * Sets the value of the description property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setDescription(String value) {
                this.description = value;
            }

            /**
             * Gets the value of the type property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getType() {
                return type;
            }

            /**
             * Sets the value of the type property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setType(String value) {
                this.type = value;
            }

            /**
             * Gets the value of the transaction property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the transaction property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getTransaction().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Transaction }
             *
             *
             */
            public List<Transaction> getTransaction() {
                if (transaction == null) {
                    transaction = new ArrayList<Transaction>();
                }
                return this.transaction;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TransactionID"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Period"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PeriodYear"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TransactionDate"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SourceID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}VoucherType" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}VoucherDescription" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TransactionType" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}BatchID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SystemEntryDate"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}GLPostingDate"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ModificationDate" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}CustomerID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SupplierID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SystemID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Line" maxOccurs="unbounded"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "transactionID", "period", "periodYear", "transactionDate", "sourceID", "voucherType", "voucherDescription", "transactionType", "description", "batchID", "systemEntryDate", "glPostingDate", "modificationDate", "customerID", "supplierID", "systemID", "line" })
            public static class Transaction {

                @XmlElement(name = "TransactionID", required = true)
                protected String transactionID;
                @XmlElement(name = "Period", required = true)
                @XmlSchemaType(name = "nonNegativeInteger")
                protected BigInteger period;
                @XmlElement(name = "PeriodYear")
                protected int periodYear;
                @XmlElement(name = "TransactionDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar transactionDate;
                @XmlElement(name = "SourceID")
                protected String sourceID;
                @XmlElement(name = "VoucherType")
                protected String voucherType;
                @XmlElement(name = "VoucherDescription")
                protected String voucherDescription;
                @XmlElement(name = "TransactionType")
                protected String transactionType;
                @XmlElement(name = "Description", required = true)
                protected String description;
                @XmlElement(name = "BatchID")
                protected String batchID;
                @XmlElement(name = "SystemEntryDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar systemEntryDate;
                @XmlElement(name = "GLPostingDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar glPostingDate;
                @XmlElement(name = "ModificationDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar modificationDate;
                @XmlElement(name = "CustomerID")
                protected String customerID;
                @XmlElement(name = "SupplierID")
                protected String supplierID;
                @XmlElement(name = "SystemID")
                protected String systemID;
                @XmlElement(name = "Line", required = true)
                protected List<Line> line;

                /**
                 * Gets the value of the transactionID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getTransactionID() {
                    return transactionID;
                }

                /**
                 * Sets the value of the transactionID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setTransactionID(String value) {
                    this.transactionID = value;
                }

                /**
                 * Gets the value of the period property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigInteger }
                 *
                 */
                public BigInteger getPeriod() {
                    return period;
                }

                /**
                 * Sets the value of the period property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigInteger }
                 *
                 */
                public void setPeriod(BigInteger value) {
                    this.period = value;
                }

                /**
                 * Gets the value of the periodYear property.
                 *
                 */
                public int getPeriodYear() {
                    return periodYear;
                }

                /**
                 * Sets the value of the periodYear property.
                 *
                 */
                public void setPeriodYear(int value) {
                    this.periodYear = value;
                }

                /**
                 * Gets the value of the transactionDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getTransactionDate() {
                    return transactionDate;
                }

                /**
                 * Sets the value of the transactionDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setTransactionDate(XMLGregorianCalendar value) {
                    this.transactionDate = value;
                }

                /**
                 * Gets the value of the sourceID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSourceID() {
                    return sourceID;
                }

                /**
                 * Sets the value of the sourceID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSourceID(String value) {
                    this.sourceID = value;
                }

                /**
                 * Gets the value of the voucherType property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getVoucherType() {
                    return voucherType;
                }

                /**
                 * Sets the value of the voucherType property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setVoucherType(String value) {
                    this.voucherType = value;
                }

                /**
                 * Gets the value of the voucherDescription property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getVoucherDescription() {
                    return voucherDescription;
                }

                /**
                 * Sets the value of the voucherDescription property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setVoucherDescription(String value) {
                    this.voucherDescription = value;
                }

                /**
                 * Gets the value of the transactionType property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getTransactionType() {
                    return transactionType;
                }

                /**
                 * Sets the value of the transactionType property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setTransactionType(String value) {
                    this.transactionType = value;
                }

                /**
                 * Gets the value of the description property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getDescription() {
                    return description;
                }

                /**
                 * Sets the value of the description property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setDescription(String value) {
                    this.description = value;
                }

                /**
                 * Gets the value of the batchID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getBatchID() {
                    return batchID;
                }

                /**
                 * Sets the value of the batchID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setBatchID(String value) {
                    this.batchID = value;
                }

                /**
                 * Gets the value of the systemEntryDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getSystemEntryDate() {
                    return systemEntryDate;
                }

                /**
                 * Sets the value of the systemEntryDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setSystemEntryDate(XMLGregorianCalendar value) {
                    this.systemEntryDate = value;
                }

                /**
                 * Gets the value of the glPostingDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getGLPostingDate() {
                    return glPostingDate;
                }

                /**
                 * Sets the value of the glPostingDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setGLPostingDate(XMLGregorianCalendar value) {
                    this.glPostingDate = value;
                }

                /**
                 * Gets the value of the modificationDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getModificationDate() {
                    return modificationDate;
                }

                /**
                 * Sets the value of the modificationDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setModificationDate(XMLGregorianCalendar value) {
                    this.modificationDate = value;
                }

                /**
                 * Gets the value of the customerID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getCustomerID() {
                    return customerID;
                }

                /**
                 * Sets the value of the customerID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setCustomerID(String value) {
                    this.customerID = value;
                }

                /**
                 * Gets the value of the supplierID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSupplierID() {
                    return supplierID;
                }

                /**
                 * Sets the value of the supplierID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSupplierID(String value) {
                    this.supplierID = value;
                }

                /**
                 * Gets the value of the systemID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSystemID() {
                    return systemID;
                }

                /**
                 * Sets the value of the systemID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSystemID(String value) {
                    this.systemID = value;
                }

                /**
                 * Gets the value of the line property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
                 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
                 * the line property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getLine().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link Line }
                 *
                 *
                 */
                public List<Line> getLine() {
                    if (line == null) {
                        line = new ArrayList<Line>();
                    }
                    return this.line;
                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}RecordID"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountID"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Analysis" maxOccurs="unbounded" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ValueDate" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SourceDocumentID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}CustomerID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SupplierID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DebitAmount" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}CreditAmount" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxInformation" maxOccurs="unbounded" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ReferenceNumber" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}CID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DueDate" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Quantity" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}CrossReference" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SystemEntryTime" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}OwnerID" minOccurs="0"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "recordID", "accountID", "analysis", "valueDate", "sourceDocumentID", "customerID", "supplierID", "description", "debitAmount", "creditAmount", "taxInformation", "referenceNumber", "cid", "dueDate", "quantity", "crossReference", "systemEntryTime", "ownerID" })
                public static class Line {

                    @XmlElement(name = "RecordID", required = true)
                    protected String recordID;
                    @XmlElement(name = "AccountID", required = true)
                    protected String accountID;
                    @XmlElement(name = "Analysis")
                    protected List<AnalysisStructure> analysis;
                    @XmlElement(name = "ValueDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar valueDate;
                    @XmlElement(name = "SourceDocumentID")
                    protected String sourceDocumentID;
                    @XmlElement(name = "CustomerID")
                    protected String customerID;
                    @XmlElement(name = "SupplierID")
                    protected String supplierID;
                    @XmlElement(name = "Description", required = true)
                    protected String description;
                    @XmlElement(name = "DebitAmount")
                    protected AmountStructure debitAmount;
                    @XmlElement(name = "CreditAmount")
                    protected AmountStructure creditAmount;
                    @XmlElement(name = "TaxInformation")
                    protected List<TaxInformationStructure> taxInformation;
                    @XmlElement(name = "ReferenceNumber")
                    protected String referenceNumber;
                    @XmlElement(name = "CID")
                    protected String cid;
                    @XmlElement(name = "DueDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar dueDate;
                    @XmlElement(name = "Quantity")
                    protected BigDecimal quantity;
                    @XmlElement(name = "CrossReference")
                    protected String crossReference;
                    @XmlElement(name = "SystemEntryTime")
                    @XmlSchemaType(name = "dateTime")
                    protected XMLGregorianCalendar systemEntryTime;
                    @XmlElement(name = "OwnerID")
                    protected String ownerID;

                    /**
                     * Gets the value of the recordID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getRecordID() {
                        return recordID;
                    }

                    /**
                     * Sets the value of the recordID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setRecordID(String value) {
                        this.recordID = value;
                    }

                    /**
                     * Gets the value of the accountID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getAccountID() {
                        return accountID;
                    }

                    /**
                     * Sets the value of the accountID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setAccountID(String value) {
                        this.accountID = value;
                    }

                    /**
                     * Gets the value of the analysis property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the analysis property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getAnalysis().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link AnalysisStructure }
                     *
                     *
                     */
                    public List<AnalysisStructure> getAnalysis() {
                        if (analysis == null) {
                            analysis = new ArrayList<AnalysisStructure>();
                        }
                        return this.analysis;
                    }

                    /**
                     * Gets the value of the valueDate property.
                     *
                     * @return
                     *     possible object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public XMLGregorianCalendar getValueDate() {
                        return valueDate;
                    }

                    /**
                     * Sets the value of the valueDate property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public void setValueDate(XMLGregorianCalendar value) {
                        this.valueDate = value;
                    }

                    /**
                     * Gets the value of the sourceDocumentID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSourceDocumentID() {
                        return sourceDocumentID;
                    }

                    /**
                     * Sets the value of the sourceDocumentID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSourceDocumentID(String value) {
                        this.sourceDocumentID = value;
                    }

                    /**
                     * Gets the value of the customerID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getCustomerID() {
                        return customerID;
                    }

                    /**
                     * Sets the value of the customerID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setCustomerID(String value) {
                        this.customerID = value;
                    }

                    /**
                     * Gets the value of the supplierID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSupplierID() {
                        return supplierID;
                    }

                    /**
                     * Sets the value of the supplierID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }

                    /**
                     * Gets the value of the description property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getDescription() {
                        return description;
                    }

                    /**
                     * Sets the value of the description property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setDescription(String value) {
                        this.description = value;
                    }

                    /**
                     * Gets the value of the debitAmount property.
                     *
                     * @return
                     *     possible object is
                     *     {@link AmountStructure }
                     *
                     */
                    public AmountStructure getDebitAmount() {
                        return debitAmount;
                    }

                    /**
                     * Sets the value of the debitAmount property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link AmountStructure }
                     *
                     */
                    public void setDebitAmount(AmountStructure value) {
                        this.debitAmount = value;
                    }

                    /**
                     * Gets the value of the creditAmount property.
                     *
                     * @return
                     *     possible object is
                     *     {@link AmountStructure }
                     *
                     */
                    public AmountStructure getCreditAmount() {
                        return creditAmount;
                    }

                    /**
                     * Sets the value of the creditAmount property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link AmountStructure }
                     *
                     */
                    public void setCreditAmount(AmountStructure value) {
                        this.creditAmount = value;
                    }

                    /**
                     * Gets the value of the taxInformation property.
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the taxInformation property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getTaxInformation().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link TaxInformationStructure }
                     *
                     *
                     */
                    public List<TaxInformationStructure> getTaxInformation() {
                        if (taxInformation == null) {
                            taxInformation = new ArrayList<TaxInformationStructure>();
                        }
                        return this.taxInformation;
                    }

                    /**
                     * Gets the value of the referenceNumber property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getReferenceNumber() {
                        return referenceNumber;
                    }

                    /**
                     * Sets the value of the referenceNumber property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setReferenceNumber(String value) {
                        this.referenceNumber = value;
                    }

                    /**
                     * Gets the value of the cid property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getCID() {
                        return cid;
                    }

                    /**
                     * Sets the value of the cid property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setCID(String value) {
                        this.cid = value;
                    }

                    /**
                     * Gets the value of the dueDate property.
                     *
                     * @return
                     *     possible object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public XMLGregorianCalendar getDueDate() {
                        return dueDate;
                    }

                    /**
                     * Sets the value of the dueDate property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public void setDueDate(XMLGregorianCalendar value) {
                        this.dueDate = value;
                    }

                    /**
                     * Gets the value of the quantity property.
                     *
                     * @return
                     *     possible object is
                     *     {@link BigDecimal }
                     *
                     */
                    public BigDecimal getQuantity() {
                        return quantity;
                    }

                    /**
                     * Sets the value of the quantity property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link BigDecimal }
                     *
                     */
                    public void setQuantity(BigDecimal value) {
                        this.quantity = value;
                    }

                    /**
                     * Gets the value of the crossReference property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getCrossReference() {
                        return crossReference;
                    }

                    /**
                     * Sets the value of the crossReference property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setCrossReference(String value) {
                        this.crossReference = value;
                    }

                    /**
                     * Gets the value of the systemEntryTime property.
                     *
                     * @return
                     *     possible object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public XMLGregorianCalendar getSystemEntryTime() {
                        return systemEntryTime;
                    }

                    /**
                     * Sets the value of the systemEntryTime property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public void setSystemEntryTime(XMLGregorianCalendar value) {
                        this.systemEntryTime = value;
                    }

                    /**
                     * Gets the value of the ownerID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getOwnerID() {
                        return ownerID;
                    }

                    /**
                     * Sets the value of the ownerID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setOwnerID(String value) {
                        this.ownerID = value;
                    }

                }

            }

        }

    }


    /**
     * <p>
     * Java class for anonymous complex type.
     *
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="{urn:StandardAuditFile-Taxation-Financial:NO}HeaderStructure">
     *       &lt;sequence>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxAccountingBasis"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxEntity" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UserID" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AuditFileSender" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "taxAccountingBasis", "taxEntity", "userID", "auditFileSender" })
    public static class Header extends HeaderStructure {

        @XmlElement(name = "TaxAccountingBasis", required = true)
        protected String taxAccountingBasis;
        @XmlElement(name = "TaxEntity")
        protected String taxEntity;
        @XmlElement(name = "UserID")
        protected String userID;
        @XmlElement(name = "AuditFileSender")
        protected CompanyStructure auditFileSender;

        /**
         * Gets the value of the taxAccountingBasis property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getTaxAccountingBasis() {
            return taxAccountingBasis;
        }

        /**
         * Sets the value of the taxAccountingBasis property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setTaxAccountingBasis(String value) {
            this.taxAccountingBasis = value;
        }

        /**
         * Gets the value of the taxEntity property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getTaxEntity() {
            return taxEntity;
        }

        /**
         * Sets the value of the taxEntity property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setTaxEntity(String value) {
            this.taxEntity = value;
        }

        /**
         * Gets the value of the userID property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getUserID() {
            return userID;
        }

        /**
         * Sets the value of the userID property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setUserID(String value) {
            this.userID = value;
        }

        /**
         * Gets the value of the auditFileSender property.
         *
         * @return
         *     possible object is
         *     {@link CompanyStructure }
         *
         */
        public CompanyStructure getAuditFileSender() {
            return auditFileSender;
        }

        /**
         * Sets the value of the auditFileSender property.
         *
         * @param value
         *     allowed object is
         *     {@link CompanyStructure }
         *
         */
        public void setAuditFileSender(CompanyStructure value) {
            this.auditFileSender = value;
        }

    }


    /**
     * <p>
     * Java class for anonymous complex type.
     *
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}GeneralLedgerAccounts" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Taxonomies" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Customers" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Suppliers" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxTable" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UOMTable" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AnalysisTypeTable" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementTypeTable" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Products" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PhysicalStock" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Owners" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Assets" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "generalLedgerAccounts", "taxonomies", "customers", "suppliers", "taxTable", "uomTable", "analysisTypeTable", "movementTypeTable", "products", "physicalStock", "owners", "assets" })
    public static class MasterFiles {

        @XmlElement(name = "GeneralLedgerAccounts")
        protected GeneralLedgerAccounts generalLedgerAccounts;
        @XmlElement(name = "Taxonomies")
        protected Taxonomies taxonomies;
        @XmlElement(name = "Customers")
        protected Customers customers;
        @XmlElement(name = "Suppliers")
        protected Suppliers suppliers;
        @XmlElement(name = "TaxTable")
        protected TaxTable taxTable;
        @XmlElement(name = "UOMTable")
        protected UOMTable uomTable;
        @XmlElement(name = "AnalysisTypeTable")
        protected AnalysisTypeTable analysisTypeTable;
        @XmlElement(name = "MovementTypeTable")
        protected MovementTypeTable movementTypeTable;
        @XmlElement(name = "Products")
        protected Products products;
        @XmlElement(name = "PhysicalStock")
        protected PhysicalStock physicalStock;
        @XmlElement(name = "Owners")
        protected Owners owners;
        @XmlElement(name = "Assets")
        protected Assets assets;

        /**
         * Gets the value of the generalLedgerAccounts property.
         *
         * @return
         *     possible object is
         *     {@link GeneralLedgerAccounts }
         *
         */
        public GeneralLedgerAccounts getGeneralLedgerAccounts() {
            return generalLedgerAccounts;
        }

        /**
         * Sets the value of the generalLedgerAccounts property.
         *
         * @param value
         *     allowed object is
         *     {@link GeneralLedgerAccounts }
         *
         */
        public void setGeneralLedgerAccounts(GeneralLedgerAccounts value) {
            this.generalLedgerAccounts = value;
        }

        /**
         * Gets the value of the taxonomies property.
         *
         * @return
         *     possible object is
         *     {@link Taxonomies }
         *
         */
        public Taxonomies getTaxonomies() {
            return taxonomies;
        }

        /**
         * Sets the value of the taxonomies property.
         *
         * @param value
         *     allowed object is
         *     {@link Taxonomies }
         *
         */
        public void setTaxonomies(Taxonomies value) {
            this.taxonomies = value;
        }

        /**
         * Gets the value of the customers property.
         *
         * @return
         *     possible object is
         *     {@link Customers }
         *
         */
        public Customers getCustomers() {
            return customers;
        }

        /**
         * Sets the value of the customers property.
         *
         * @param value
         *     allowed object is
         *     {@link Customers }
         *
         */
        public void setCustomers(Customers value) {
            this.customers = value;
        }

        /**
         * Gets the value of the suppliers property.
         *
         * @return
         *     possible object is
         *     {@link Suppliers }
         *
         */
        public Suppliers getSuppliers() {
            return suppliers;
        }

        /**
         * Sets the value of the suppliers property.
         *
         * @param value
         *     allowed object is
         *     {@link Suppliers }
         *
         */
        public void setSuppliers(Suppliers value) {
            this.suppliers = value;
        }

        /**
         * Gets the value of the taxTable property.
         *
         * @return
         *     possible object is
         *     {@link TaxTable }
         *
         */
        public TaxTable getTaxTable() {
            return taxTable;
        }

        /**
         * Sets the value of the taxTable property.
         *
         * @param value
         *     allowed object is
         *     {@link TaxTable }
         *
         */
        public void setTaxTable(TaxTable value) {
            this.taxTable = value;
        }

        /**
         * Gets the value of the uomTable property.
         *
         * @return
         *     possible object is
         *     {@link UOMTable }
         *
         */
        public UOMTable getUOMTable() {
            return uomTable;
        }

        /**
         * Sets the value of the uomTable property.
         *
         * @param value
         *     allowed object is
         *     {@link UOMTable }
         *
         */
        public void setUOMTable(UOMTable value) {
            this.uomTable = value;
        }

        /**
         * Gets the value of the analysisTypeTable property.
         *
         * @return
         *     possible object is
         *     {@link AnalysisTypeTable }
         *
         */
        public AnalysisTypeTable getAnalysisTypeTable() {
            return analysisTypeTable;
        }

        /**
         * Sets the value of the analysisTypeTable property.
         *
         * @param value
         *     allowed object is
         *     {@link AnalysisTypeTable }
         *
         */
        public void setAnalysisTypeTable(AnalysisTypeTable value) {
            this.analysisTypeTable = value;
        }

        /**
         * Gets the value of the movementTypeTable property.
         *
         * @return
         *     possible object is
         *     {@link MovementTypeTable }
         *
         */
        public MovementTypeTable getMovementTypeTable() {
            return movementTypeTable;
        }

        /**
         * Sets the value of the movementTypeTable property.
         *
         * @param value
         *     allowed object is
         *     {@link MovementTypeTable }
         *
         */
        public void setMovementTypeTable(MovementTypeTable value) {
            this.movementTypeTable = value;
        }

        /**
         * Gets the value of the products property.
         *
         * @return
         *     possible object is
         *     {@link Products }
         *
         */
        public Products getProducts() {
            return products;
        }

        /**
         * Sets the value of the products property.
         *
         * @param value
         *     allowed object is
         *     {@link Products }
         *
         */
        public void setProducts(Products value) {
            this.products = value;
        }

        /**
         * Gets the value of the physicalStock property.
         *
         * @return
         *     possible object is
         *     {@link PhysicalStock }
         *
         */
        public PhysicalStock getPhysicalStock() {
            return physicalStock;
        }

        /**
         * Sets the value of the physicalStock property.
         *
         * @param value
         *     allowed object is
         *     {@link PhysicalStock }
         *
         */
        public void setPhysicalStock(PhysicalStock value) {
            this.physicalStock = value;
        }

        /**
         * Gets the value of the owners property.
         *
         * @return
         *     possible object is
         *     {@link Owners }
         *
         */
        public Owners getOwners() {
            return owners;
        }

        /**
         * Sets the value of the owners property.
         *
         * @param value
         *     allowed object is
         *     {@link Owners }
         *
         */
        public void setOwners(Owners value) {
            this.owners = value;
        }

        /**
         * Gets the value of the assets property.
         *
         * @return
         *     possible object is
         *     {@link Assets }
         *
         */
        public Assets getAssets() {
            return assets;
        }

        /**
         * Sets the value of the assets property.
         *
         * @param value
         *     allowed object is
         *     {@link Assets }
         *
         */
        public void setAssets(Assets value) {
            this.assets = value;
        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AnalysisTypeTableEntry" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "analysisTypeTableEntry" })
        public static class AnalysisTypeTable {

            @XmlElement(name = "AnalysisTypeTableEntry", required = true)
            protected List<AnalysisTypeTableEntry> analysisTypeTableEntry;

            /**
             * Gets the value of the analysisTypeTableEntry property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the analysisTypeTableEntry property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getAnalysisTypeTableEntry().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link AnalysisTypeTableEntry }
             *
             *
             */
            public List<AnalysisTypeTableEntry> getAnalysisTypeTableEntry() {
                if (analysisTypeTableEntry == null) {
                    analysisTypeTableEntry = new ArrayList<AnalysisTypeTableEntry>();
                }
                return this.analysisTypeTableEntry;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AnalysisType"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AnalysisTypeDescription"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AnalysisID"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AnalysisIDDescription"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StartDate" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}EndDate" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Status" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Analysis" maxOccurs="unbounded" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "analysisType", "analysisTypeDescription", "analysisID", "analysisIDDescription", "startDate", "endDate", "status", "analysis" })
            public static class AnalysisTypeTableEntry {

                @XmlElement(name = "AnalysisType", required = true)
                protected String analysisType;
                @XmlElement(name = "AnalysisTypeDescription", required = true)
                protected String analysisTypeDescription;
                @XmlElement(name = "AnalysisID", required = true)
                protected String analysisID;
                @XmlElement(name = "AnalysisIDDescription", required = true)
                protected String analysisIDDescription;
                @XmlElement(name = "StartDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar startDate;
                @XmlElement(name = "EndDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar endDate;
                @XmlElement(name = "Status")
                protected String status;
                @XmlElement(name = "Analysis")
                protected List<AnalysisPartyInfoStructure> analysis;

                /**
                 * Gets the value of the analysisType property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAnalysisType() {
                    return analysisType;
                }

                /**
                 * Sets the value of the analysisType property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAnalysisType(String value) {
                    this.analysisType = value;
                }

                /**
                 * Gets the value of the analysisTypeDescription property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAnalysisTypeDescription() {
                    return analysisTypeDescription;
                }

                /**
                 * Sets the value of the analysisTypeDescription property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAnalysisTypeDescription(String value) {
                    this.analysisTypeDescription = value;
                }

                /**
                 * Gets the value of the analysisID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAnalysisID() {
                    return analysisID;
                }

                /**
                 * Sets the value of the analysisID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAnalysisID(String value) {
                    this.analysisID = value;
                }

                /**
                 * Gets the value of the analysisIDDescription property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAnalysisIDDescription() {
                    return analysisIDDescription;
                }

                /**
                 * Sets the value of the analysisIDDescription property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAnalysisIDDescription(String value) {
                    this.analysisIDDescription = value;
                }

                /**
                 * Gets the value of the startDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getStartDate() {
                    return startDate;
                }

                /**
                 * Sets the value of the startDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setStartDate(XMLGregorianCalendar value) {
                    this.startDate = value;
                }

                /**
                 * Gets the value of the endDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getEndDate() {
                    return endDate;
                }

                /**
                 * Sets the value of the endDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setEndDate(XMLGregorianCalendar value) {
                    this.endDate = value;
                }

                /**
                 * Gets the value of the status property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getStatus() {
                    return status;
                }

                /**
                 * Sets the value of the status property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setStatus(String value) {
                    this.status = value;
                }

                /**
                 * Gets the value of the analysis property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                 * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                 * for the analysis property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getAnalysis().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link AnalysisPartyInfoStructure }
                 *
                 *
                 */
                public List<AnalysisPartyInfoStructure> getAnalysis() {
                    if (analysis == null) {
                        analysis = new ArrayList<AnalysisPartyInfoStructure>();
                    }
                    return this.analysis;
                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Asset" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "asset" })
        public static class Assets {

            @XmlElement(name = "Asset", required = true)
            protected List<Asset> asset;

            /**
             * Gets the value of the asset property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the asset property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getAsset().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Asset }
             *
             *
             */
            public List<Asset> getAsset() {
                if (asset == null) {
                    asset = new ArrayList<Asset>();
                }
                return this.asset;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetID"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountID"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Supplier" maxOccurs="unbounded" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PurchaseOrderDate" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DateOfAcquisition"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StartUpDate" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Valuations"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "assetID", "accountID", "description", "supplier", "purchaseOrderDate", "dateOfAcquisition", "startUpDate", "valuations" })
            public static class Asset {

                @XmlElement(name = "AssetID", required = true)
                protected String assetID;
                @XmlElement(name = "AccountID", required = true)
                protected String accountID;
                @XmlElement(name = "Description", required = true)
                protected String description;
                @XmlElement(name = "Supplier")
                protected List<Supplier> supplier;
                @XmlElement(name = "PurchaseOrderDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar purchaseOrderDate;
                @XmlElement(name = "DateOfAcquisition", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar dateOfAcquisition;
                @XmlElement(name = "StartUpDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar startUpDate;
                @XmlElement(name = "Valuations", required = true)
                protected Valuations valuations;

                /**
                 * Gets the value of the assetID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAssetID() {
                    return assetID;
                }

                /**
                 * Sets the value of the assetID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAssetID(String value) {
                    this.assetID = value;
                }

                /**
                 * Gets the value of the accountID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAccountID() {
                    return accountID;
                }

                /**
                 * Sets the value of the accountID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAccountID(String value) {
                    this.accountID = value;
                }

                /**
                 * Gets the value of the description property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getDescription() {
                    return description;
                }

                /**
                 * Sets the value of the description property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setDescription(String value) {
                    this.description = value;
                }

                /**
                 * Gets the value of the supplier property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
                 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
                 * the supplier property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getSupplier().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link Supplier }
                 *
                 *
                 */
                public List<Supplier> getSupplier() {
                    if (supplier == null) {
                        supplier = new ArrayList<Supplier>();
                    }
                    return this.supplier;
                }

                /**
                 * Gets the value of the purchaseOrderDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getPurchaseOrderDate() {
                    return purchaseOrderDate;
                }

                /**
                 * Sets the value of the purchaseOrderDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setPurchaseOrderDate(XMLGregorianCalendar value) {
                    this.purchaseOrderDate = value;
                }

                /**
                 * Gets the value of the dateOfAcquisition property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getDateOfAcquisition() {
                    return dateOfAcquisition;
                }

                /**
                 * Sets the value of the dateOfAcquisition property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setDateOfAcquisition(XMLGregorianCalendar value) {
                    this.dateOfAcquisition = value;
                }

                /**
                 * Gets the value of the startUpDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getStartUpDate() {
                    return startUpDate;
                }

                /**
                 * Sets the value of the startUpDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setStartUpDate(XMLGregorianCalendar value) {
                    this.startUpDate = value;
                }

                /**
                 * Gets the value of the valuations property.
                 *
                 * @return
                 *     possible object is
                 *     {@link Valuations }
                 *
                 */
                public Valuations getValuations() {
                    return valuations;
                }

                /**
                 * Sets the value of the valuations property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link Valuations }
                 *
                 */
                public void setValuations(Valuations value) {
                    this.valuations = value;
                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SupplierName"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SupplierID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PostalAddress"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "supplierName", "supplierID", "postalAddress" })
                public static class Supplier {

                    @XmlElement(name = "SupplierName", required = true)
                    protected String supplierName;
                    @XmlElement(name = "SupplierID")
                    protected String supplierID;
                    @XmlElement(name = "PostalAddress", required = true)
                    protected AddressStructure postalAddress;

                    /**
                     * Gets the value of the supplierName property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSupplierName() {
                        return supplierName;
                    }

                    /**
                     * Sets the value of the supplierName property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSupplierName(String value) {
                        this.supplierName = value;
                    }

                    /**
                     * Gets the value of the supplierID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSupplierID() {
                        return supplierID;
                    }

                    /**
                     * Sets the value of the supplierID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }

                    /**
                     * Gets the value of the postalAddress property.
                     *
                     * @return
                     *     possible object is
                     *     {@link AddressStructure }
                     *
                     */
                    public AddressStructure getPostalAddress() {
                        return postalAddress;
                    }

                    /**
                     * Sets the value of the postalAddress property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link AddressStructure }
                     *
                     */
                    public void setPostalAddress(AddressStructure value) {
                        this.postalAddress = value;
                    }

                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Valuation" maxOccurs="unbounded"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "valuation" })
                public static class Valuations {

                    @XmlElement(name = "Valuation", required = true)
                    protected List<Valuation> valuation;

                    /**
                     * Gets the value of the valuation property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the valuation property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getValuation().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link Valuation }
                     *
                     *
                     */
                    public List<Valuation> getValuation() {
                        if (valuation == null) {
                            valuation = new ArrayList<Valuation>();
                        }
                        return this.valuation;
                    }


                    /**
                     * <p>
                     * Java class for anonymous complex type.
                     *
                     * <p>
                     * The following schema fragment specifies the expected content contained within this class.
                     *
                     * <pre>
                     * &lt;complexType>
                     *   &lt;complexContent>
                     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                     *       &lt;sequence>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetValuationType" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ValuationClass" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AcquisitionAndProductionCostsBegin"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AcquisitionAndProductionCostsEnd"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}InvestmentSupport" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetLifeYear" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetLifeMonth" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetAddition" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Transfers" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetDisposal" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}BookValueBegin" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DepreciationMethod" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DepreciationPercentage" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DepreciationForPeriod"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AppreciationForPeriod" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ExtraordinaryDepreciationsForPeriod" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccumulatedDepreciation" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}BookValueEnd"/>
                     *       &lt;/sequence>
                     *     &lt;/restriction>
                     *   &lt;/complexContent>
                     * &lt;/complexType>
                     * </pre>
                     *
                     *
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = { "assetValuationType", "valuationClass", "acquisitionAndProductionCostsBegin", "acquisitionAndProductionCostsEnd", "investmentSupport", "assetLifeYear", "assetLifeMonth", "assetAddition", "transfers", "assetDisposal", "bookValueBegin", "depreciationMethod", "depreciationPercentage", "depreciationForPeriod", "appreciationForPeriod", "extraordinaryDepreciationsForPeriod", "accumulatedDepreciation", "bookValueEnd" })
                    public static class Valuation {

                        @XmlElement(name = "AssetValuationType")
                        protected String assetValuationType;
                        @XmlElement(name = "ValuationClass")
                        protected String valuationClass;
                        @XmlElement(name = "AcquisitionAndProductionCostsBegin", required = true)
                        protected BigDecimal acquisitionAndProductionCostsBegin;
                        @XmlElement(name = "AcquisitionAndProductionCostsEnd", required = true)
                        protected BigDecimal acquisitionAndProductionCostsEnd;
                        @XmlElement(name = "InvestmentSupport")
                        protected BigDecimal investmentSupport;
                        @XmlElement(name = "AssetLifeYear")
                        protected BigDecimal assetLifeYear;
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
                        @XmlElement(name = "DepreciationMethod")
                        protected String depreciationMethod;
                        @XmlElement(name = "DepreciationPercentage")
                        protected BigDecimal depreciationPercentage;
                        @XmlElement(name = "DepreciationForPeriod", required = true)
                        protected BigDecimal depreciationForPeriod;
                        @XmlElement(name = "AppreciationForPeriod")
                        protected BigDecimal appreciationForPeriod;
                        @XmlElement(name = "ExtraordinaryDepreciationsForPeriod")
                        protected ExtraordinaryDepreciationsForPeriod extraordinaryDepreciationsForPeriod;
                        @XmlElement(name = "AccumulatedDepreciation")
                        protected BigDecimal accumulatedDepreciation;
                        @XmlElement(name = "BookValueEnd", required = true)
                        protected BigDecimal bookValueEnd;

                        /**
                         * Gets the value of the assetValuationType property.
                         *
                         * @return
                         *     possible object is
                         *     {@link String }
                         *
                         */
                        public String getAssetValuationType() {
                            return assetValuationType;
                        }

                        /**
                         * Sets the value of the assetValuationType property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link String }
                         *
                         */
                        public void setAssetValuationType(String value) {
                            this.assetValuationType = value;
                        }

                        /**
                         * Gets the value of the valuationClass property.
                         *
                         * @return
                         *     possible object is
                         *     {@link String }
                         *
                         */
                        public String getValuationClass() {
                            return valuationClass;
                        }

                        /**
                         * Sets the value of the valuationClass property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link String }
                         *
                         */
                        public void setValuationClass(String value) {
                            this.valuationClass = value;
                        }

                        /**
                         * Gets the value of the acquisitionAndProductionCostsBegin property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAcquisitionAndProductionCostsBegin() {
                            return acquisitionAndProductionCostsBegin;
                        }

                        /**
                         * Sets the value of the acquisitionAndProductionCostsBegin property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAcquisitionAndProductionCostsBegin(BigDecimal value) {
                            this.acquisitionAndProductionCostsBegin = value;
                        }

                        /**
                         * Gets the value of the acquisitionAndProductionCostsEnd property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAcquisitionAndProductionCostsEnd() {
                            return acquisitionAndProductionCostsEnd;
                        }

                        /**
                         * Sets the value of the acquisitionAndProductionCostsEnd property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAcquisitionAndProductionCostsEnd(BigDecimal value) {
                            this.acquisitionAndProductionCostsEnd = value;
                        }

                        /**
                         * Gets the value of the investmentSupport property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getInvestmentSupport() {
                            return investmentSupport;
                        }

                        /**
                         * Sets the value of the investmentSupport property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setInvestmentSupport(BigDecimal value) {
                            this.investmentSupport = value;
                        }

                        /**
                         * Gets the value of the assetLifeYear property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAssetLifeYear() {
                            return assetLifeYear;
                        }

                        /**
                         * Sets the value of the assetLifeYear property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAssetLifeYear(BigDecimal value) {
                            this.assetLifeYear = value;
                        }

                        /**
                         * Gets the value of the assetLifeMonth property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAssetLifeMonth() {
                            return assetLifeMonth;
                        }

                        /**
                         * Sets the value of the assetLifeMonth property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAssetLifeMonth(BigDecimal value) {
                            this.assetLifeMonth = value;
                        }

                        /**
                         * Gets the value of the assetAddition property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAssetAddition() {
                            return assetAddition;
                        }

                        /**
                         * Sets the value of the assetAddition property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAssetAddition(BigDecimal value) {
                            this.assetAddition = value;
                        }

                        /**
                         * Gets the value of the transfers property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getTransfers() {
                            return transfers;
                        }

                        /**
                         * Sets the value of the transfers property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setTransfers(BigDecimal value) {
                            this.transfers = value;
                        }

                        /**
                         * Gets the value of the assetDisposal property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAssetDisposal() {
                            return assetDisposal;
                        }

                        /**
                         * Sets the value of the assetDisposal property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAssetDisposal(BigDecimal value) {
                            this.assetDisposal = value;
                        }

                        /**
                         * Gets the value of the bookValueBegin property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getBookValueBegin() {
                            return bookValueBegin;
                        }

                        /**
                         * Sets the value of the bookValueBegin property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setBookValueBegin(BigDecimal value) {
                            this.bookValueBegin = value;
                        }

                        /**
                         * Gets the value of the depreciationMethod property.
                         *
                         * @return
                         *     possible object is
                         *     {@link String }
                         *
                         */
                        public String getDepreciationMethod() {
                            return depreciationMethod;
                        }

                        /**
                         * Sets the value of the depreciationMethod property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link String }
                         *
                         */
                        public void setDepreciationMethod(String value) {
                            this.depreciationMethod = value;
                        }

                        /**
                         * Gets the value of the depreciationPercentage property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getDepreciationPercentage() {
                            return depreciationPercentage;
                        }

                        /**
                         * Sets the value of the depreciationPercentage property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setDepreciationPercentage(BigDecimal value) {
                            this.depreciationPercentage = value;
                        }

                        /**
                         * Gets the value of the depreciationForPeriod property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getDepreciationForPeriod() {
                            return depreciationForPeriod;
                        }

                        /**
                         * Sets the value of the depreciationForPeriod property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setDepreciationForPeriod(BigDecimal value) {
                            this.depreciationForPeriod = value;
                        }

                        /**
                         * Gets the value of the appreciationForPeriod property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAppreciationForPeriod() {
                            return appreciationForPeriod;
                        }

                        /**
                         * Sets the value of the appreciationForPeriod property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAppreciationForPeriod(BigDecimal value) {
                            this.appreciationForPeriod = value;
                        }

                        /**
                         * Gets the value of the extraordinaryDepreciationsForPeriod property.
                         *
                         * @return
                         *     possible object is
                         *     {@link ExtraordinaryDepreciationsForPeriod }
                         *
                         */
                        public ExtraordinaryDepreciationsForPeriod getExtraordinaryDepreciationsForPeriod() {
                            return extraordinaryDepreciationsForPeriod;
                        }

                        /**
                         * Sets the value of the extraordinaryDepreciationsForPeriod property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link ExtraordinaryDepreciationsForPeriod }
                         *
                         */
                        public void setExtraordinaryDepreciationsForPeriod(ExtraordinaryDepreciationsForPeriod value) {
                            this.extraordinaryDepreciationsForPeriod = value;
                        }

                        /**
                         * Gets the value of the accumulatedDepreciation property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAccumulatedDepreciation() {
                            return accumulatedDepreciation;
                        }

                        /**
                         * Sets the value of the accumulatedDepreciation property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAccumulatedDepreciation(BigDecimal value) {
                            this.accumulatedDepreciation = value;
                        }

                        /**
                         * Gets the value of the bookValueEnd property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getBookValueEnd() {
                            return bookValueEnd;
                        }

                        /**
                         * Sets the value of the bookValueEnd property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setBookValueEnd(BigDecimal value) {
                            this.bookValueEnd = value;
                        }


                        /**
                         * <p>
                         * Java class for anonymous complex type.
                         *
                         * <p>
                         * The following schema fragment specifies the expected content contained within this class.
                         *
                         * <pre>
                         * &lt;complexType>
                         *   &lt;complexContent>
                         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                         *       &lt;sequence>
                         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ExtraordinaryDepreciationForPeriod" maxOccurs="unbounded"/>
                         *       &lt;/sequence>
                         *     &lt;/restriction>
                         *   &lt;/complexContent>
                         * &lt;/complexType>
                         * </pre>
                         *
                         *
                         */
                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "", propOrder = { "extraordinaryDepreciationForPeriod" })
                        public static class ExtraordinaryDepreciationsForPeriod {

                            @XmlElement(name = "ExtraordinaryDepreciationForPeriod", required = true)
                            protected List<ExtraordinaryDepreciationForPeriod> extraordinaryDepreciationForPeriod;

                            /**
                             * Gets the value of the extraordinaryDepreciationForPeriod property.
                             *
                             * <p>
                             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
                             * make to the returned list will be present inside the JAXB object. This is why there is not a
                             * <CODE>set</CODE> method for the extraordinaryDepreciationForPeriod property.
                             *
                             * <p>
                             * For example, to add a new item, do as follows:
                             *
                             * <pre>
                             * getExtraordinaryDepreciationForPeriod().add(newItem);
                             * </pre>
                             *
                             *
                             * <p>
                             * Objects of the following type(s) are allowed in the list {@link ExtraordinaryDepreciationForPeriod }
                             *
                             *
                             */
                            public List<ExtraordinaryDepreciationForPeriod> getExtraordinaryDepreciationForPeriod() {
                                if (extraordinaryDepreciationForPeriod == null) {
                                    extraordinaryDepreciationForPeriod = new ArrayList<ExtraordinaryDepreciationForPeriod>();
                                }
                                return this.extraordinaryDepreciationForPeriod;
                            }


                            /**
                             * <p>
                             * Java class for anonymous complex type.
                             *
                             * <p>
                             * The following schema fragment specifies the expected content contained within this class.
                             *
                             * <pre>
                             * &lt;complexType>
                             *   &lt;complexContent>
                             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                             *       &lt;sequence>
                             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ExtraordinaryDepreciationMethod"/>
                             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ExtraordinaryDepreciationForPeriod"/>
                             *       &lt;/sequence>
                             *     &lt;/restriction>
                             *   &lt;/complexContent>
                             * &lt;/complexType>
                             * </pre>
                             *
                             *
                             */
                            @XmlAccessorType(XmlAccessType.FIELD)
                            @XmlType(name = "", propOrder = { "extraordinaryDepreciationMethod", "extraordinaryDepreciationForPeriod" })
                            public static class ExtraordinaryDepreciationForPeriod {

                                @XmlElement(name = "ExtraordinaryDepreciationMethod", required = true)
                                protected String extraordinaryDepreciationMethod;
                                @XmlElement(name = "ExtraordinaryDepreciationForPeriod", required = true)
                                protected BigDecimal extraordinaryDepreciationForPeriod;

                                /**
                                 * Gets the value of the extraordinaryDepreciationMethod property.
                                 *
                                 * @return
                                 *     possible object is
                                 *     {@link String }
                                 *
                                 */
                                public String getExtraordinaryDepreciationMethod() {
                                    return extraordinaryDepreciationMethod;
                                }

                                /**
                                 * Sets the value of the extraordinaryDepreciationMethod property.
                                 *
                                 * @param value
                                 *     allowed object is
                                 *     {@link String }
                                 *
                                 */
                                public void setExtraordinaryDepreciationMethod(String value) {
                                    this.extraordinaryDepreciationMethod = value;
                                }

                                /**
                                 * Gets the value of the extraordinaryDepreciationForPeriod property.
                                 *
                                 * @return
                                 *     possible object is
                                 *     {@link BigDecimal }
                                 *
                                 */
                                public BigDecimal getExtraordinaryDepreciationForPeriod() {
                                    return extraordinaryDepreciationForPeriod;
                                }

                                /**
                                 * Sets the value of the extraordinaryDepreciationForPeriod property.
                                 *
                                 * @param value
                                 *     allowed object is
                                 *     {@link BigDecimal }
                                 *
                                 */
                                public void setExtraordinaryDepreciationForPeriod(BigDecimal value) {
                                    this.extraordinaryDepreciationForPeriod = value;
                                }

                            }

                        }

                    }

                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Customer" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "customer" })
        public static class Customers {

            @XmlElement(name = "Customer", required = true)
            protected List<Customer> customer;

            /**
             * Gets the value of the customer property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the customer property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getCustomer().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Customer }
             *
             *
             */
            public List<Customer> getCustomer() {
                if (customer == null) {
                    customer = new ArrayList<Customer>();
                }
                return this.customer;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;extension base="{urn:StandardAuditFile-Taxation-Financial:NO}CompanyStructure">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}CustomerID"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SelfBillingIndicator" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}BalanceAccount" maxOccurs="unbounded" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PartyInfo" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/extension>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "customerID", "selfBillingIndicator", "balanceAccount", "partyInfo" })
            public static class Customer
                extends CompanyStructure
            {

                @XmlElement(name = "CustomerID", required = true)
                protected String customerID;
                @XmlElement(name = "SelfBillingIndicator")
                protected String selfBillingIndicator;
                @XmlElement(name = "BalanceAccount")
                protected List<BalanceAccountStructure> balanceAccount;
                @XmlElement(name = "PartyInfo")
                protected PartyInfoStructure partyInfo;

                /**
                 * Gets the value of the customerID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getCustomerID() {
                    return customerID;
                }

                /**
                 * Sets the value of the customerID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setCustomerID(String value) {
                    this.customerID = value;
                }

                /**
                 * Gets the value of the selfBillingIndicator property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSelfBillingIndicator() {
                    return selfBillingIndicator;
                }

                /**
                 * Sets the value of the selfBillingIndicator property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSelfBillingIndicator(String value) {
                    this.selfBillingIndicator = value;
                }

                /**
                 * Gets the value of the balanceAccount property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
                 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
                 * the balanceAccount property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getBalanceAccount().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link BalanceAccountStructure }
                 *
                 *
                 */
                public List<BalanceAccountStructure> getBalanceAccount() {
                    if (balanceAccount == null) {
                        balanceAccount = new ArrayList<BalanceAccountStructure>();
                    }
                    return this.balanceAccount;
                }

                /**
                 * Gets the value of the partyInfo property.
                 *
                 * @return
                 *     possible object is
                 *     {@link PartyInfoStructure }
                 *
                 */
                public PartyInfoStructure getPartyInfo() {
                    return partyInfo;
                }

                /**
                 * Sets the value of the partyInfo property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link PartyInfoStructure }
                 *
                 */
                public void setPartyInfo(PartyInfoStructure value) {
                    this.partyInfo = value;
                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Account" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "account" })
        public static class GeneralLedgerAccounts {

            @XmlElement(name = "Account", required = true)
            protected List<Account> account;

            /**
             * Gets the value of the account property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the account property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getAccount().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Account }
             *
             *
             */
            public List<Account> getAccount() {
                if (account == null) {
                    account = new ArrayList<Account>();
                }
                return this.account;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountID"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountDescription"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}GroupingCategory"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}GroupingCode"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountType"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountCreationDate" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}OpeningDebitBalance" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}OpeningCreditBalance" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ClosingDebitBalance" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ClosingCreditBalance" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "accountID", "accountDescription", "groupingCategory", "groupingCode", "accountType", "accountCreationDate", "openingDebitBalance", "openingCreditBalance", "closingDebitBalance", "closingCreditBalance" })
            public static class Account {

                @XmlElement(name = "AccountID", required = true)
                protected String accountID;
                @XmlElement(name = "AccountDescription", required = true)
                protected String accountDescription;
                @XmlElement(name = "GroupingCategory", required = true)
                protected String groupingCategory;
                @XmlElement(name = "GroupingCode", required = true)
                protected String groupingCode;
                @XmlElement(name = "AccountType", required = true)
                protected String accountType;
                @XmlElement(name = "AccountCreationDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar accountCreationDate;
                @XmlElement(name = "OpeningDebitBalance")
                protected BigDecimal openingDebitBalance;
                @XmlElement(name = "OpeningCreditBalance")
                protected BigDecimal openingCreditBalance;
                @XmlElement(name = "ClosingDebitBalance")
                protected BigDecimal closingDebitBalance;
                @XmlElement(name = "ClosingCreditBalance")
                protected BigDecimal closingCreditBalance;

                /**
                 * Gets the value of the accountID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAccountID() {
                    return accountID;
                }

                /**
                 * Sets the value of the accountID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAccountID(String value) {
                    this.accountID = value;
                }

                /**
                 * Gets the value of the accountDescription property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAccountDescription() {
                    return accountDescription;
                }

                /**
                 * Sets the value of the accountDescription property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAccountDescription(String value) {
                    this.accountDescription = value;
                }

                /**
                 * Gets the value of the groupingCategory property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getGroupingCategory() {
                    return groupingCategory;
                }

                /**
                 * Sets the value of the groupingCategory property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setGroupingCategory(String value) {
                    this.groupingCategory = value;
                }

                /**
                 * Gets the value of the groupingCode property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getGroupingCode() {
                    return groupingCode;
                }

                /**
                 * Sets the value of the groupingCode property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setGroupingCode(String value) {
                    this.groupingCode = value;
                }

                /**
                 * Gets the value of the accountType property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAccountType() {
                    return accountType;
                }

                /**
                 * Sets the value of the accountType property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAccountType(String value) {
                    this.accountType = value;
                }

                /**
                 * Gets the value of the accountCreationDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getAccountCreationDate() {
                    return accountCreationDate;
                }

                /**
                 * Sets the value of the accountCreationDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setAccountCreationDate(XMLGregorianCalendar value) {
                    this.accountCreationDate = value;
                }

                /**
                 * Gets the value of the openingDebitBalance property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getOpeningDebitBalance() {
                    return openingDebitBalance;
                }

                /**
                 * Sets the value of the openingDebitBalance property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setOpeningDebitBalance(BigDecimal value) {
                    this.openingDebitBalance = value;
                }

                /**
                 * Gets the value of the openingCreditBalance property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getOpeningCreditBalance() {
                    return openingCreditBalance;
                }

                /**
                 * Sets the value of the openingCreditBalance property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setOpeningCreditBalance(BigDecimal value) {
                    this.openingCreditBalance = value;
                }

                /**
                 * Gets the value of the closingDebitBalance property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getClosingDebitBalance() {
                    return closingDebitBalance;
                }

                /**
                 * Sets the value of the closingDebitBalance property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setClosingDebitBalance(BigDecimal value) {
                    this.closingDebitBalance = value;
                }

                /**
                 * Gets the value of the closingCreditBalance property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getClosingCreditBalance() {
                    return closingCreditBalance;
                }

                /**
                 * Sets the value of the closingCreditBalance property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setClosingCreditBalance(BigDecimal value) {
                    this.closingCreditBalance = value;
                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementTypeTableEntry" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "movementTypeTableEntry" })
        public static class MovementTypeTable {

            @XmlElement(name = "MovementTypeTableEntry", required = true)
            protected List<MovementTypeTableEntry> movementTypeTableEntry;

            /**
             * Gets the value of the movementTypeTableEntry property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the movementTypeTableEntry property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getMovementTypeTableEntry().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link MovementTypeTableEntry }
             *
             *
             */
            public List<MovementTypeTableEntry> getMovementTypeTableEntry() {
                if (movementTypeTableEntry == null) {
                    movementTypeTableEntry = new ArrayList<MovementTypeTableEntry>();
                }
                return this.movementTypeTableEntry;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementType"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "movementType", "description" })
            public static class MovementTypeTableEntry {

                @XmlElement(name = "MovementType", required = true)
                protected String movementType;
                @XmlElement(name = "Description", required = true)
                protected String description;

                /**
                 * Gets the value of the movementType property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getMovementType() {
                    return movementType;
                }

                /**
                 * Sets the value of the movementType property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setMovementType(String value) {
                    this.movementType = value;
                }

                /**
                 * Gets the value of the description property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getDescription() {
                    return description;
                }

                /**
                 * Sets the value of the description property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setDescription(String value) {
                    this.description = value;
                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Owner" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "owner" })
        public static class Owners {

            @XmlElement(name = "Owner", required = true)
            protected List<Owner> owner;

            /**
             * Gets the value of the owner property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the owner property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getOwner().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Owner }
             *
             *
             */
            public List<Owner> getOwner() {
                if (owner == null) {
                    owner = new ArrayList<Owner>();
                }
                return this.owner;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;extension base="{urn:StandardAuditFile-Taxation-Financial:NO}CompanyStructure">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}OwnerID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountID" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/extension>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "ownerID", "accountID" })
            public static class Owner
                extends CompanyStructure
            {

                @XmlElement(name = "OwnerID")
                protected String ownerID;
                @XmlElement(name = "AccountID")
                protected String accountID;

                /**
                 * Gets the value of the ownerID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getOwnerID() {
                    return ownerID;
                }

                /**
                 * Sets the value of the ownerID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setOwnerID(String value) {
                    this.ownerID = value;
                }

                /**
                 * Gets the value of the accountID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAccountID() {
                    return accountID;
                }

                /**
                 * Sets the value of the accountID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAccountID(String value) {
                    this.accountID = value;
                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PhysicalStockEntry" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "physicalStockEntry" })
        public static class PhysicalStock {

            @XmlElement(name = "PhysicalStockEntry", required = true)
            protected List<PhysicalStockEntry> physicalStockEntry;

            /**
             * Gets the value of the physicalStockEntry property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the physicalStockEntry property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getPhysicalStockEntry().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link PhysicalStockEntry }
             *
             *
             */
            public List<PhysicalStockEntry> getPhysicalStockEntry() {
                if (physicalStockEntry == null) {
                    physicalStockEntry = new ArrayList<PhysicalStockEntry>();
                }
                return this.physicalStockEntry;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}WarehouseID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}LocationID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ProductCode"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StockAccountNo" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ProductType" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ProductStatus" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StockAccountCommodityCode" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}OwnerID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UOMPhysicalStock" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UOMToUOMBaseConversionFactor" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UnitPrice" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}OpeningStockQuantity"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}OpeningStockValue" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ClosingStockQuantity"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ClosingStockValue" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StockCharacteristics" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "warehouseID", "locationID", "productCode", "stockAccountNo", "productType", "productStatus", "stockAccountCommodityCode", "ownerID", "uomPhysicalStock", "uomToUOMBaseConversionFactor", "unitPrice", "openingStockQuantity", "openingStockValue", "closingStockQuantity", "closingStockValue", "stockCharacteristics" })
            public static class PhysicalStockEntry {

                @XmlElement(name = "WarehouseID")
                protected String warehouseID;
                @XmlElement(name = "LocationID")
                protected String locationID;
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
                @XmlElement(name = "UOMToUOMBaseConversionFactor")
                protected BigDecimal uomToUOMBaseConversionFactor;
                @XmlElement(name = "UnitPrice")
                protected BigDecimal unitPrice;
                @XmlElement(name = "OpeningStockQuantity", required = true)
                protected BigDecimal openingStockQuantity;
                @XmlElement(name = "OpeningStockValue")
                protected BigDecimal openingStockValue;
                @XmlElement(name = "ClosingStockQuantity", required = true)
                protected BigDecimal closingStockQuantity;
                @XmlElement(name = "ClosingStockValue")
                protected BigDecimal closingStockValue;
                @XmlElement(name = "StockCharacteristics")
                protected StockCharacteristics stockCharacteristics;

                /**
                 * Gets the value of the warehouseID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getWarehouseID() {
                    return warehouseID;
                }

                /**
                 * Sets the value of the warehouseID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setWarehouseID(String value) {
                    this.warehouseID = value;
                }

                /**
                 * Gets the value of the locationID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getLocationID() {
                    return locationID;
                }

                /**
                 * Sets the value of the locationID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setLocationID(String value) {
                    this.locationID = value;
                }

                /**
                 * Gets the value of the productCode property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getProductCode() {
                    return productCode;
                }

                /**
                 * Sets the value of the productCode property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setProductCode(String value) {
                    this.productCode = value;
                }

                /**
                 * Gets the value of the stockAccountNo property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getStockAccountNo() {
                    return stockAccountNo;
                }

                /**
                 * Sets the value of the stockAccountNo property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setStockAccountNo(String value) {
                    this.stockAccountNo = value;
                }

                /**
                 * Gets the value of the productType property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getProductType() {
                    return productType;
                }

                /**
                 * Sets the value of the productType property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setProductType(String value) {
                    this.productType = value;
                }

                /**
                 * Gets the value of the productStatus property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getProductStatus() {
                    return productStatus;
                }

                /**
                 * Sets the value of the productStatus property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setProductStatus(String value) {
                    this.productStatus = value;
                }

                /**
                 * Gets the value of the stockAccountCommodityCode property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getStockAccountCommodityCode() {
                    return stockAccountCommodityCode;
                }

                /**
                 * Sets the value of the stockAccountCommodityCode property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setStockAccountCommodityCode(String value) {
                    this.stockAccountCommodityCode = value;
                }

                /**
                 * Gets the value of the ownerID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getOwnerID() {
                    return ownerID;
                }

                /**
                 * Sets the value of the ownerID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setOwnerID(String value) {
                    this.ownerID = value;
                }

                /**
                 * Gets the value of the uomPhysicalStock property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getUOMPhysicalStock() {
                    return uomPhysicalStock;
                }

                /**
                 * Sets the value of the uomPhysicalStock property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setUOMPhysicalStock(String value) {
                    this.uomPhysicalStock = value;
                }

                /**
                 * Gets the value of the uomToUOMBaseConversionFactor property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getUOMToUOMBaseConversionFactor() {
                    return uomToUOMBaseConversionFactor;
                }

                /**
                 * Sets the value of the uomToUOMBaseConversionFactor property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setUOMToUOMBaseConversionFactor(BigDecimal value) {
                    this.uomToUOMBaseConversionFactor = value;
                }

                /**
                 * Gets the value of the unitPrice property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getUnitPrice() {
                    return unitPrice;
                }

                /**
                 * Sets the value of the unitPrice property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setUnitPrice(BigDecimal value) {
                    this.unitPrice = value;
                }

                /**
                 * Gets the value of the openingStockQuantity property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getOpeningStockQuantity() {
                    return openingStockQuantity;
                }

                /**
                 * Sets the value of the openingStockQuantity property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setOpeningStockQuantity(BigDecimal value) {
                    this.openingStockQuantity = value;
                }

                /**
                 * Gets the value of the openingStockValue property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getOpeningStockValue() {
                    return openingStockValue;
                }

                /**
                 * Sets the value of the openingStockValue property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setOpeningStockValue(BigDecimal value) {
                    this.openingStockValue = value;
                }

                /**
                 * Gets the value of the closingStockQuantity property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getClosingStockQuantity() {
                    return closingStockQuantity;
                }

                /**
                 * Sets the value of the closingStockQuantity property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setClosingStockQuantity(BigDecimal value) {
                    this.closingStockQuantity = value;
                }

                /**
                 * Gets the value of the closingStockValue property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getClosingStockValue() {
                    return closingStockValue;
                }

                /**
                 * Sets the value of the closingStockValue property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setClosingStockValue(BigDecimal value) {
                    this.closingStockValue = value;
                }

                /**
                 * Gets the value of the stockCharacteristics property.
                 *
                 * @return
                 *     possible object is
                 *     {@link StockCharacteristics }
                 *
                 */
                public StockCharacteristics getStockCharacteristics() {
                    return stockCharacteristics;
                }

                /**
                 * Sets the value of the stockCharacteristics property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link StockCharacteristics }
                 *
                 */
                public void setStockCharacteristics(StockCharacteristics value) {
                    this.stockCharacteristics = value;
                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;choice maxOccurs="unbounded">
                 *           &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StockCharacteristic"/>
                 *           &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StockCharacteristicValue"/>
                 *         &lt;/choice>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "stockCharacteristicAndStockCharacteristicValue" })
                public static class StockCharacteristics {

                    @XmlElementRefs({
                        @XmlElementRef(name = "StockCharacteristic", namespace = "urn:StandardAuditFile-Taxation-Financial:NO", type = JAXBElement.class),
                        @XmlElementRef(name = "StockCharacteristicValue", namespace = "urn:StandardAuditFile-Taxation-Financial:NO", type = JAXBElement.class)
                    })
                    protected List<JAXBElement<String>> stockCharacteristicAndStockCharacteristicValue;

                    /**
                     * Gets the value of the stockCharacteristicAndStockCharacteristicValue property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the stockCharacteristicAndStockCharacteristicValue property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getStockCharacteristicAndStockCharacteristicValue().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link JAXBElement }{@code <}{@link String }{@code >}
                     * {@link JAXBElement }{@code <}{@link String }{@code >}
                     *
                     *
                     */
                    public List<JAXBElement<String>> getStockCharacteristicAndStockCharacteristicValue() {
                        if (stockCharacteristicAndStockCharacteristicValue == null) {
                            stockCharacteristicAndStockCharacteristicValue = new ArrayList<JAXBElement<String>>();
                        }
                        return this.stockCharacteristicAndStockCharacteristicValue;
                    }

                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Product" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "product" })
        public static class Products {

            @XmlElement(name = "Product", required = true)
            protected List<Product> product;

            /**
             * Gets the value of the product property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the product property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getProduct().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Product }
             *
             *
             */
            public List<Product> getProduct() {
                if (product == null) {
                    product = new ArrayList<Product>();
                }
                return this.product;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ProductCode"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}GoodsServicesID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ProductGroup" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ProductCommodityCode" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ProductNumberCode" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ValuationMethod" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UOMBase"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UOMStandard" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UOMToUOMBaseConversionFactor" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Tax" maxOccurs="unbounded" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "productCode", "goodsServicesID", "productGroup", "description", "productCommodityCode", "productNumberCode", "valuationMethod", "uomBase", "uomStandard", "uomToUOMBaseConversionFactor", "tax" })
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
                @XmlElement(name = "UOMBase", required = true)
                protected String uomBase;
                @XmlElement(name = "UOMStandard")
                protected String uomStandard;
                @XmlElement(name = "UOMToUOMBaseConversionFactor")
                protected BigDecimal uomToUOMBaseConversionFactor;
                @XmlElement(name = "Tax")
                protected List<Tax> tax;

                /**
                 * Gets the value of the productCode property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getProductCode() {
                    return productCode;
                }

                /**
                 * Sets the value of the productCode property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setProductCode(String value) {
                    this.productCode = value;
                }

                /**
                 * Gets the value of the goodsServicesID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getGoodsServicesID() {
                    return goodsServicesID;
                }

                /**
                 * Sets the value of the goodsServicesID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setGoodsServicesID(String value) {
                    this.goodsServicesID = value;
                }

                /**
                 * Gets the value of the productGroup property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getProductGroup() {
                    return productGroup;
                }

                /**
                 * Sets the value of the productGroup property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setProductGroup(String value) {
                    this.productGroup = value;
                }

                /**
                 * Gets the value of the description property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getDescription() {
                    return description;
                }

                /**
                 * Sets the value of the description property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setDescription(String value) {
                    this.description = value;
                }

                /**
                 * Gets the value of the productCommodityCode property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getProductCommodityCode() {
                    return productCommodityCode;
                }

                /**
                 * Sets the value of the productCommodityCode property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setProductCommodityCode(String value) {
                    this.productCommodityCode = value;
                }

                /**
                 * Gets the value of the productNumberCode property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getProductNumberCode() {
                    return productNumberCode;
                }

                /**
                 * Sets the value of the productNumberCode property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setProductNumberCode(String value) {
                    this.productNumberCode = value;
                }

                /**
                 * Gets the value of the valuationMethod property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getValuationMethod() {
                    return valuationMethod;
                }

                /**
                 * Sets the value of the valuationMethod property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setValuationMethod(String value) {
                    this.valuationMethod = value;
                }

                /**
                 * Gets the value of the uomBase property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getUOMBase() {
                    return uomBase;
                }

                /**
                 * Sets the value of the uomBase property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setUOMBase(String value) {
                    this.uomBase = value;
                }

                /**
                 * Gets the value of the uomStandard property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getUOMStandard() {
                    return uomStandard;
                }

                /**
                 * Sets the value of the uomStandard property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setUOMStandard(String value) {
                    this.uomStandard = value;
                }

                /**
                 * Gets the value of the uomToUOMBaseConversionFactor property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigDecimal }
                 *
                 */
                public BigDecimal getUOMToUOMBaseConversionFactor() {
                    return uomToUOMBaseConversionFactor;
                }

                /**
                 * Sets the value of the uomToUOMBaseConversionFactor property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigDecimal }
                 *
                 */
                public void setUOMToUOMBaseConversionFactor(BigDecimal value) {
                    this.uomToUOMBaseConversionFactor = value;
                }

                /**
                 * Gets the value of the tax property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
                 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
                 * the tax property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getTax().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link Tax }
                 *
                 *
                 */
                public List<Tax> getTax() {
                    if (tax == null) {
                        tax = new ArrayList<Tax>();
                    }
                    return this.tax;
                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxType" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxCode" minOccurs="0"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "taxType", "taxCode" })
                public static class Tax {

                    @XmlElement(name = "TaxType")
                    protected String taxType;
                    @XmlElement(name = "TaxCode")
                    protected String taxCode;

                    /**
                     * Gets the value of the taxType property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getTaxType() {
                        return taxType;
                    }

                    /**
                     * Sets the value of the taxType property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setTaxType(String value) {
                        this.taxType = value;
                    }

                    /**
                     * Gets the value of the taxCode property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getTaxCode() {
                        return taxCode;
                    }

                    /**
                     * Sets the value of the taxCode property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setTaxCode(String value) {
                        this.taxCode = value;
                    }

                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Supplier" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "supplier" })
        public static class Suppliers {

            @XmlElement(name = "Supplier", required = true)
            protected List<Supplier> supplier;

            /**
             * Gets the value of the supplier property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the supplier property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getSupplier().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Supplier }
             *
             *
             */
            public List<Supplier> getSupplier() {
                if (supplier == null) {
                    supplier = new ArrayList<Supplier>();
                }
                return this.supplier;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;extension base="{urn:StandardAuditFile-Taxation-Financial:NO}CompanyStructure">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SupplierID"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SelfBillingIndicator" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}BalanceAccount" maxOccurs="unbounded" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PartyInfo" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/extension>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "supplierID", "selfBillingIndicator", "balanceAccount", "partyInfo" })
            public static class Supplier
                extends CompanyStructure
            {

                @XmlElement(name = "SupplierID", required = true)
                protected String supplierID;
                @XmlElement(name = "SelfBillingIndicator")
                protected String selfBillingIndicator;
                @XmlElement(name = "BalanceAccount")
                protected List<BalanceAccountStructure> balanceAccount;
                @XmlElement(name = "PartyInfo")
                protected PartyInfoStructure partyInfo;

                /**
                 * Gets the value of the supplierID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSupplierID() {
                    return supplierID;
                }

                /**
                 * Sets the value of the supplierID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSupplierID(String value) {
                    this.supplierID = value;
                }

                /**
                 * Gets the value of the selfBillingIndicator property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSelfBillingIndicator() {
                    return selfBillingIndicator;
                }

                /**
                 * Sets the value of the selfBillingIndicator property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSelfBillingIndicator(String value) {
                    this.selfBillingIndicator = value;
                }

                /**
                 * Gets the value of the balanceAccount property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
                 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
                 * the balanceAccount property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getBalanceAccount().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link BalanceAccountStructure }
                 *
                 *
                 */
                public List<BalanceAccountStructure> getBalanceAccount() {
                    if (balanceAccount == null) {
                        balanceAccount = new ArrayList<BalanceAccountStructure>();
                    }
                    return this.balanceAccount;
                }

                /**
                 * Gets the value of the partyInfo property.
                 *
                 * @return
                 *     possible object is
                 *     {@link PartyInfoStructure }
                 *
                 */
                public PartyInfoStructure getPartyInfo() {
                    return partyInfo;
                }

                /**
                 * Sets the value of the partyInfo property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link PartyInfoStructure }
                 *
                 */
                public void setPartyInfo(PartyInfoStructure value) {
                    this.partyInfo = value;
                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxTableEntry" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "taxTableEntry" })
        public static class TaxTable {

            @XmlElement(name = "TaxTableEntry", required = true)
            protected List<TaxTableEntry> taxTableEntry;

            /**
             * Gets the value of the taxTableEntry property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the taxTableEntry property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getTaxTableEntry().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link TaxTableEntry }
             *
             *
             */
            public List<TaxTableEntry> getTaxTableEntry() {
                if (taxTableEntry == null) {
                    taxTableEntry = new ArrayList<TaxTableEntry>();
                }
                return this.taxTableEntry;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxType"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxCodeDetails" maxOccurs="unbounded"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "taxType", "description", "taxCodeDetails" })
            public static class TaxTableEntry {

                @XmlElement(name = "TaxType", required = true)
                protected String taxType;
                @XmlElement(name = "Description", required = true)
                protected String description;
                @XmlElement(name = "TaxCodeDetails", required = true)
                protected List<TaxCodeDetails> taxCodeDetails;

                /**
                 * Gets the value of the taxType property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getTaxType() {
                    return taxType;
                }

                /**
                 * Sets the value of the taxType property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setTaxType(String value) {
                    this.taxType = value;
                }

                /**
                 * Gets the value of the description property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getDescription() {
                    return description;
                }

                /**
                 * Sets the value of the description property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setDescription(String value) {
                    this.description = value;
                }

                /**
                 * Gets the value of the taxCodeDetails property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
                 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
                 * the taxCodeDetails property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getTaxCodeDetails().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link TaxCodeDetails }
                 *
                 *
                 */
                public List<TaxCodeDetails> getTaxCodeDetails() {
                    if (taxCodeDetails == null) {
                        taxCodeDetails = new ArrayList<TaxCodeDetails>();
                    }
                    return this.taxCodeDetails;
                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxCode"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}EffectiveDate" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ExpirationDate" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxPercentage" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}FlatTaxRate" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Country"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Region" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StandardTaxCode"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Compensation" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}BaseRate" maxOccurs="unbounded"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "taxCode", "effectiveDate", "expirationDate", "description", "taxPercentage", "flatTaxRate", "country", "region", "standardTaxCode", "compensation", "baseRate" })
                public static class TaxCodeDetails {

                    @XmlElement(name = "TaxCode", required = true)
                    protected String taxCode;
                    @XmlElement(name = "EffectiveDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar effectiveDate;
                    @XmlElement(name = "ExpirationDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar expirationDate;
                    @XmlElement(name = "Description")
                    protected String description;
                    @XmlElement(name = "TaxPercentage")
                    protected BigDecimal taxPercentage;
                    @XmlElement(name = "FlatTaxRate")
                    protected AmountStructure flatTaxRate;
                    @XmlElement(name = "Country", required = true)
                    protected String country;
                    @XmlElement(name = "Region")
                    protected String region;
                    @XmlElement(name = "StandardTaxCode", required = true)
                    protected String standardTaxCode;
                    @XmlElement(name = "Compensation")
                    protected Boolean compensation;
                    @XmlElement(name = "BaseRate", required = true)
                    protected List<BigDecimal> baseRate;

                    /**
                     * Gets the value of the taxCode property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getTaxCode() {
                        return taxCode;
                    }

                    /**
                     * Sets the value of the taxCode property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setTaxCode(String value) {
                        this.taxCode = value;
                    }

                    /**
                     * Gets the value of the effectiveDate property.
                     *
                     * @return
                     *     possible object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public XMLGregorianCalendar getEffectiveDate() {
                        return effectiveDate;
                    }

                    /**
                     * Sets the value of the effectiveDate property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public void setEffectiveDate(XMLGregorianCalendar value) {
                        this.effectiveDate = value;
                    }

                    /**
                     * Gets the value of the expirationDate property.
                     *
                     * @return
                     *     possible object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public XMLGregorianCalendar getExpirationDate() {
                        return expirationDate;
                    }

                    /**
                     * Sets the value of the expirationDate property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public void setExpirationDate(XMLGregorianCalendar value) {
                        this.expirationDate = value;
                    }

                    /**
                     * Gets the value of the description property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getDescription() {
                        return description;
                    }

                    /**
                     * Sets the value of the description property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setDescription(String value) {
                        this.description = value;
                    }

                    /**
                     * Gets the value of the taxPercentage property.
                     *
                     * @return
                     *     possible object is
                     *     {@link BigDecimal }
                     *
                     */
                    public BigDecimal getTaxPercentage() {
                        return taxPercentage;
                    }

                    /**
                     * Sets the value of the taxPercentage property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link BigDecimal }
                     *
                     */
                    public void setTaxPercentage(BigDecimal value) {
                        this.taxPercentage = value;
                    }

                    /**
                     * Gets the value of the flatTaxRate property.
                     *
                     * @return
                     *     possible object is
                     *     {@link AmountStructure }
                     *
                     */
                    public AmountStructure getFlatTaxRate() {
                        return flatTaxRate;
                    }

                    /**
                     * Sets the value of the flatTaxRate property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link AmountStructure }
                     *
                     */
                    public void setFlatTaxRate(AmountStructure value) {
                        this.flatTaxRate = value;
                    }

                    /**
                     * Gets the value of the country property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getCountry() {
                        return country;
                    }

                    /**
                     * Sets the value of the country property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setCountry(String value) {
                        this.country = value;
                    }

                    /**
                     * Gets the value of the region property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getRegion() {
                        return region;
                    }

                    /**
                     * Sets the value of the region property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setRegion(String value) {
                        this.region = value;
                    }

                    /**
                     * Gets the value of the standardTaxCode property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getStandardTaxCode() {
                        return standardTaxCode;
                    }

                    /**
                     * Sets the value of the standardTaxCode property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setStandardTaxCode(String value) {
                        this.standardTaxCode = value;
                    }

                    /**
                     * Gets the value of the compensation property.
                     *
                     * @return
                     *     possible object is
                     *     {@link Boolean }
                     *
                     */
                    public Boolean isCompensation() {
                        return compensation;
                    }

                    /**
                     * Sets the value of the compensation property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link Boolean }
                     *
                     */
                    public void setCompensation(Boolean value) {
                        this.compensation = value;
                    }

                    /**
                     * Gets the value of the baseRate property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the baseRate property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getBaseRate().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link BigDecimal }
                     *
                     *
                     */
                    public List<BigDecimal> getBaseRate() {
                        if (baseRate == null) {
                            baseRate = new ArrayList<BigDecimal>();
                        }
                        return this.baseRate;
                    }

                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Taxonomy" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "taxonomy" })
        public static class Taxonomies {

            @XmlElement(name = "Taxonomy", required = true)
            protected List<Taxonomy> taxonomy;

            /**
             * Gets the value of the taxonomy property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the taxonomy property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getTaxonomy().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Taxonomy }
             *
             *
             */
            public List<Taxonomy> getTaxonomy() {
                if (taxonomy == null) {
                    taxonomy = new ArrayList<Taxonomy>();
                }
                return this.taxonomy;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxonomyReference"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxonomyElement" maxOccurs="unbounded" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "taxonomyReference", "taxonomyElement" })
            public static class Taxonomy {

                @XmlElement(name = "TaxonomyReference", required = true)
                protected String taxonomyReference;
                @XmlElement(name = "TaxonomyElement")
                protected List<TaxonomyElement> taxonomyElement;

                /**
                 * Gets the value of the taxonomyReference property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getTaxonomyReference() {
                    return taxonomyReference;
                }

                /**
                 * Sets the value of the taxonomyReference property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setTaxonomyReference(String value) {
                    this.taxonomyReference = value;
                }

                /**
                 * Gets the value of the taxonomyElement property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
                 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
                 * the taxonomyElement property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getTaxonomyElement().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link TaxonomyElement }
                 *
                 *
                 */
                public List<TaxonomyElement> getTaxonomyElement() {
                    if (taxonomyElement == null) {
                        taxonomyElement = new ArrayList<TaxonomyElement>();
                    }
                    return this.taxonomyElement;
                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxonomyCode"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxonomyClusterID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxonomyClusterContextID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountID"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "taxonomyCode", "taxonomyClusterID", "taxonomyClusterContextID", "accountID" })
                public static class TaxonomyElement {

                    @XmlElement(name = "TaxonomyCode", required = true)
                    protected String taxonomyCode;
                    @XmlElement(name = "TaxonomyClusterID")
                    protected String taxonomyClusterID;
                    @XmlElement(name = "TaxonomyClusterContextID")
                    protected String taxonomyClusterContextID;
                    @XmlElement(name = "AccountID", required = true)
                    protected String accountID;

                    /**
                     * Gets the value of the taxonomyCode property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getTaxonomyCode() {
                        return taxonomyCode;
                    }

                    /**
                     * Sets the value of the taxonomyCode property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setTaxonomyCode(String value) {
                        this.taxonomyCode = value;
                    }

                    /**
                     * Gets the value of the taxonomyClusterID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getTaxonomyClusterID() {
                        return taxonomyClusterID;
                    }

                    /**
                     * Sets the value of the taxonomyClusterID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setTaxonomyClusterID(String value) {
                        this.taxonomyClusterID = value;
                    }

                    /**
                     * Gets the value of the taxonomyClusterContextID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getTaxonomyClusterContextID() {
                        return taxonomyClusterContextID;
                    }

                    /**
                     * Sets the value of the taxonomyClusterContextID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setTaxonomyClusterContextID(String value) {
                        this.taxonomyClusterContextID = value;
                    }

                    /**
                     * Gets the value of the accountID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getAccountID() {
                        return accountID;
                    }

                    /**
                     * Sets the value of the accountID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setAccountID(String value) {
                        this.accountID = value;
                    }

                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UOMTableEntry" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "uomTableEntry" })
        public static class UOMTable {

            @XmlElement(name = "UOMTableEntry", required = true)
            protected List<UOMTableEntry> uomTableEntry;

            /**
             * Gets the value of the uomTableEntry property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the uomTableEntry property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getUOMTableEntry().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link UOMTableEntry }
             *
             *
             */
            public List<UOMTableEntry> getUOMTableEntry() {
                if (uomTableEntry == null) {
                    uomTableEntry = new ArrayList<UOMTableEntry>();
                }
                return this.uomTableEntry;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UnitOfMeasure"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "unitOfMeasure", "description" })
            public static class UOMTableEntry {

                @XmlElement(name = "UnitOfMeasure", required = true)
                protected String unitOfMeasure;
                @XmlElement(name = "Description", required = true)
                protected String description;

                /**
                 * Gets the value of the unitOfMeasure property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getUnitOfMeasure() {
                    return unitOfMeasure;
                }

                /**
                 * Sets the value of the unitOfMeasure property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setUnitOfMeasure(String value) {
                    this.unitOfMeasure = value;
                }

                /**
                 * Gets the value of the description property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getDescription() {
                    return description;
                }

                /**
                 * Sets the value of the description property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setDescription(String value) {
                    this.description = value;
                }

            }

        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SalesInvoices" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PurchaseInvoices" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Payments" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementOfGoods" minOccurs="0"/>
     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetTransactions" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "salesInvoices", "purchaseInvoices", "payments", "movementOfGoods", "assetTransactions" })
    public static class SourceDocuments {

        @XmlElement(name = "SalesInvoices")
        protected SalesInvoices salesInvoices;
        @XmlElement(name = "PurchaseInvoices")
        protected PurchaseInvoices purchaseInvoices;
        @XmlElement(name = "Payments")
        protected Payments payments;
        @XmlElement(name = "MovementOfGoods")
        protected MovementOfGoods movementOfGoods;
        @XmlElement(name = "AssetTransactions")
        protected AssetTransactions assetTransactions;

        /**
         * Gets the value of the salesInvoices property.
         *
         * @return
         *     possible object is
         *     {@link SalesInvoices }
         *
         */
        public SalesInvoices getSalesInvoices() {
            return salesInvoices;
        }

        /**
         * Sets the value of the salesInvoices property.
         *
         * @param value
         *     allowed object is
         *     {@link SalesInvoices }
         *
         */
        public void setSalesInvoices(SalesInvoices value) {
            this.salesInvoices = value;
        }

        /**
         * Gets the value of the purchaseInvoices property.
         *
         * @return
         *     possible object is
         *     {@link PurchaseInvoices }
         *
         */
        public PurchaseInvoices getPurchaseInvoices() {
            return purchaseInvoices;
        }

        /**
         * Sets the value of the purchaseInvoices property.
         *
         * @param value
         *     allowed object is
         *     {@link PurchaseInvoices }
         *
         */
        public void setPurchaseInvoices(PurchaseInvoices value) {
            this.purchaseInvoices = value;
        }

        /**
         * Gets the value of the payments property.
         *
         * @return
         *     possible object is
         *     {@link Payments }
         *
         */
        public Payments getPayments() {
            return payments;
        }

        /**
         * Sets the value of the payments property.
         *
         * @param value
         *     allowed object is
         *     {@link Payments }
         *
         */
        public void setPayments(Payments value) {
            this.payments = value;
        }

        /**
         * Gets the value of the movementOfGoods property.
         *
         * @return
         *     possible object is
         *     {@link MovementOfGoods }
         *
         */
        public MovementOfGoods getMovementOfGoods() {
            return movementOfGoods;
        }

        /**
         * Sets the value of the movementOfGoods property.
         *
         * @param value
         *     allowed object is
         *     {@link MovementOfGoods }
         *
         */
        public void setMovementOfGoods(MovementOfGoods value) {
            this.movementOfGoods = value;
        }

        /**
         * Gets the value of the assetTransactions property.
         *
         * @return
         *     possible object is
         *     {@link AssetTransactions }
         *
         */
        public AssetTransactions getAssetTransactions() {
            return assetTransactions;
        }

        /**
         * Sets the value of the assetTransactions property.
         *
         * @param value
         *     allowed object is
         *     {@link AssetTransactions }
         *
         */
        public void setAssetTransactions(AssetTransactions value) {
            this.assetTransactions = value;
        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}NumberOfAssetTransactions"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetTransaction" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "numberOfAssetTransactions", "assetTransaction" })
        public static class AssetTransactions {

            @XmlElement(name = "NumberOfAssetTransactions", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfAssetTransactions;
            @XmlElement(name = "AssetTransaction", required = true)
            protected List<AssetTransaction> assetTransaction;

            /**
             * Gets the value of the numberOfAssetTransactions property.
             *
             * @return
             *     possible object is
             *     {@link BigInteger }
             *
             */
            public BigInteger getNumberOfAssetTransactions() {
                return numberOfAssetTransactions;
            }

            /**
             * Sets the value of the numberOfAssetTransactions property.
             *
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *
             */
            public void setNumberOfAssetTransactions(BigInteger value) {
                this.numberOfAssetTransactions = value;
            }

            /**
             * Gets the value of the assetTransaction property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the assetTransaction property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getAssetTransaction().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link AssetTransaction }
             *
             *
             */
            public List<AssetTransaction> getAssetTransaction() {
                if (assetTransaction == null) {
                    assetTransaction = new ArrayList<AssetTransaction>();
                }
                return this.assetTransaction;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetTransactionID"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetID"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetTransactionType"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetTransactionDate"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Supplier" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TransactionID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetTransactionValuations"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "assetTransactionID", "assetID", "assetTransactionType", "description", "assetTransactionDate", "supplier", "transactionID", "assetTransactionValuations" })
            public static class AssetTransaction {

                @XmlElement(name = "AssetTransactionID", required = true)
                protected String assetTransactionID;
                @XmlElement(name = "AssetID", required = true)
                protected String assetID;
                @XmlElement(name = "AssetTransactionType", required = true)
                protected String assetTransactionType;
                @XmlElement(name = "Description")
                protected String description;
                @XmlElement(name = "AssetTransactionDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar assetTransactionDate;
                @XmlElement(name = "Supplier")
                protected Supplier supplier;
                @XmlElement(name = "TransactionID")
                protected String transactionID;
                @XmlElement(name = "AssetTransactionValuations", required = true)
                protected AssetTransactionValuations assetTransactionValuations;

                /**
                 * Gets the value of the assetTransactionID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAssetTransactionID() {
                    return assetTransactionID;
                }

                /**
                 * Sets the value of the assetTransactionID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAssetTransactionID(String value) {
                    this.assetTransactionID = value;
                }

                /**
                 * Gets the value of the assetID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAssetID() {
                    return assetID;
                }

                /**
                 * Sets the value of the assetID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAssetID(String value) {
                    this.assetID = value;
                }

                /**
                 * Gets the value of the assetTransactionType property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getAssetTransactionType() {
                    return assetTransactionType;
                }

                /**
                 * Sets the value of the assetTransactionType property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setAssetTransactionType(String value) {
                    this.assetTransactionType = value;
                }

                /**
                 * Gets the value of the description property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getDescription() {
                    return description;
                }

                /**
                 * Sets the value of the description property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setDescription(String value) {
                    this.description = value;
                }

                /**
                 * Gets the value of the assetTransactionDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getAssetTransactionDate() {
                    return assetTransactionDate;
                }

                /**
                 * Sets the value of the assetTransactionDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setAssetTransactionDate(XMLGregorianCalendar value) {
                    this.assetTransactionDate = value;
                }

                /**
                 * Gets the value of the supplier property.
                 *
                 * @return
                 *     possible object is
                 *     {@link Supplier }
                 *
                 */
                public Supplier getSupplier() {
                    return supplier;
                }

                /**
                 * Sets the value of the supplier property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link Supplier }
                 *
                 */
                public void setSupplier(Supplier value) {
                    this.supplier = value;
                }

                /**
                 * Gets the value of the transactionID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getTransactionID() {
                    return transactionID;
                }

                /**
                 * Sets the value of the transactionID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setTransactionID(String value) {
                    this.transactionID = value;
                }

                /**
                 * Gets the value of the assetTransactionValuations property.
                 *
                 * @return
                 *     possible object is
                 *     {@link AssetTransactionValuations }
                 *
                 */
                public AssetTransactionValuations getAssetTransactionValuations() {
                    return assetTransactionValuations;
                }

                /**
                 * Sets the value of the assetTransactionValuations property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link AssetTransactionValuations }
                 *
                 */
                public void setAssetTransactionValuations(AssetTransactionValuations value) {
                    this.assetTransactionValuations = value;
                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetTransactionValuation" maxOccurs="unbounded"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "assetTransactionValuation" })
                public static class AssetTransactionValuations {

                    @XmlElement(name = "AssetTransactionValuation", required = true)
                    protected List<AssetTransactionValuation> assetTransactionValuation;

                    /**
                     * Gets the value of the assetTransactionValuation property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the assetTransactionValuation property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getAssetTransactionValuation().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link AssetTransactionValuation }
                     *
                     *
                     */
                    public List<AssetTransactionValuation> getAssetTransactionValuation() {
                        if (assetTransactionValuation == null) {
                            assetTransactionValuation = new ArrayList<AssetTransactionValuation>();
                        }
                        return this.assetTransactionValuation;
                    }


                    /**
                     * <p>
                     * Java class for anonymous complex type.
                     *
                     * <p>
                     * The following schema fragment specifies the expected content contained within this class.
                     *
                     * <pre>
                     * &lt;complexType>
                     *   &lt;complexContent>
                     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                     *       &lt;sequence>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetValuationType" minOccurs="0"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AcquisitionAndProductionCostsOnTransaction"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}BookValueOnTransaction"/>
                     *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AssetTransactionAmount"/>
                     *       &lt;/sequence>
                     *     &lt;/restriction>
                     *   &lt;/complexContent>
                     * &lt;/complexType>
                     * </pre>
                     *
                     *
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = { "assetValuationType", "acquisitionAndProductionCostsOnTransaction", "bookValueOnTransaction", "assetTransactionAmount" })
                    public static class AssetTransactionValuation {

                        @XmlElement(name = "AssetValuationType")
                        protected String assetValuationType;
                        @XmlElement(name = "AcquisitionAndProductionCostsOnTransaction", required = true)
                        protected BigDecimal acquisitionAndProductionCostsOnTransaction;
                        @XmlElement(name = "BookValueOnTransaction", required = true)
                        protected BigDecimal bookValueOnTransaction;
                        @XmlElement(name = "AssetTransactionAmount", required = true)
                        protected BigDecimal assetTransactionAmount;

                        /**
                         * Gets the value of the assetValuationType property.
                         *
                         * @return
                         *     possible object is
                         *     {@link String }
                         *
                         */
                        public String getAssetValuationType() {
                            return assetValuationType;
                        }

                        /**
                         * Sets the value of the assetValuationType property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link String }
                         *
                         */
                        public void setAssetValuationType(String value) {
                            this.assetValuationType = value;
                        }

                        /**
                         * Gets the value of the acquisitionAndProductionCostsOnTransaction property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAcquisitionAndProductionCostsOnTransaction() {
                            return acquisitionAndProductionCostsOnTransaction;
                        }

                        /**
                         * Sets the value of the acquisitionAndProductionCostsOnTransaction property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAcquisitionAndProductionCostsOnTransaction(BigDecimal value) {
                            this.acquisitionAndProductionCostsOnTransaction = value;
                        }

                        /**
                         * Gets the value of the bookValueOnTransaction property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getBookValueOnTransaction() {
                            return bookValueOnTransaction;
                        }

                        /**
                         * Sets the value of the bookValueOnTransaction property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setBookValueOnTransaction(BigDecimal value) {
                            this.bookValueOnTransaction = value;
                        }

                        /**
                         * Gets the value of the assetTransactionAmount property.
                         *
                         * @return
                         *     possible object is
                         *     {@link BigDecimal }
                         *
                         */
                        public BigDecimal getAssetTransactionAmount() {
                            return assetTransactionAmount;
                        }

                        /**
                         * Sets the value of the assetTransactionAmount property.
                         *
                         * @param value
                         *     allowed object is
                         *     {@link BigDecimal }
                         *
                         */
                        public void setAssetTransactionAmount(BigDecimal value) {
                            this.assetTransactionAmount = value;
                        }

                    }

                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SupplierName"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SupplierID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PostalAddress"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "supplierName", "supplierID", "postalAddress" })
                public static class Supplier {

                    @XmlElement(name = "SupplierName", required = true)
                    protected String supplierName;
                    @XmlElement(name = "SupplierID")
                    protected String supplierID;
                    @XmlElement(name = "PostalAddress", required = true)
                    protected AddressStructure postalAddress;

                    /**
                     * Gets the value of the supplierName property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSupplierName() {
                        return supplierName;
                    }

                    /**
                     * Sets the value of the supplierName property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSupplierName(String value) {
                        this.supplierName = value;
                    }

                    /**
                     * Gets the value of the supplierID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSupplierID() {
                        return supplierID;
                    }

                    /**
                     * Sets the value of the supplierID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }

                    /**
                     * Gets the value of the postalAddress property.
                     *
                     * @return
                     *     possible object is
                     *     {@link AddressStructure }
                     *
                     */
                    public AddressStructure getPostalAddress() {
                        return postalAddress;
                    }

                    /**
                     * Sets the value of the postalAddress property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link AddressStructure }
                     *
                     */
                    public void setPostalAddress(AddressStructure value) {
                        this.postalAddress = value;
                    }

                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}NumberOfMovementLines"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalQuantityReceived"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalQuantityIssued"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StockMovement" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "numberOfMovementLines", "totalQuantityReceived", "totalQuantityIssued", "stockMovement" })
        public static class MovementOfGoods {

            @XmlElement(name = "NumberOfMovementLines", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfMovementLines;
            @XmlElement(name = "TotalQuantityReceived", required = true)
            protected BigDecimal totalQuantityReceived;
            @XmlElement(name = "TotalQuantityIssued", required = true)
            protected BigDecimal totalQuantityIssued;
            @XmlElement(name = "StockMovement", required = true)
            protected List<StockMovement> stockMovement;

            /**
             * Gets the value of the numberOfMovementLines property.
             *
             * @return
             *     possible object is
             *     {@link BigInteger }
             *
             */
            public BigInteger getNumberOfMovementLines() {
                return numberOfMovementLines;
            }

            /**
             * Sets the value of the numberOfMovementLines property.
             *
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *
             */
            public void setNumberOfMovementLines(BigInteger value) {
                this.numberOfMovementLines = value;
            }

            /**
             * Gets the value of the totalQuantityReceived property.
             *
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *
             */
            public BigDecimal getTotalQuantityReceived() {
                return totalQuantityReceived;
            }

            /**
             * Sets the value of the totalQuantityReceived property.
             *
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *
             */
            public void setTotalQuantityReceived(BigDecimal value) {
                this.totalQuantityReceived = value;
            }

            /**
             * Gets the value of the totalQuantityIssued property.
             *
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *
             */
            public BigDecimal getTotalQuantityIssued() {
                return totalQuantityIssued;
            }

            /**
             * Sets the value of the totalQuantityIssued property.
             *
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *
             */
            public void setTotalQuantityIssued(BigDecimal value) {
                this.totalQuantityIssued = value;
            }

            /**
             * Gets the value of the stockMovement property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the stockMovement property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getStockMovement().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link StockMovement }
             *
             *
             */
            public List<StockMovement> getStockMovement() {
                if (stockMovement == null) {
                    stockMovement = new ArrayList<StockMovement>();
                }
                return this.stockMovement;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementReference"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementDate"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementPostingDate" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementPostingTime" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxPointDate" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementType"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SourceID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SystemID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DocumentReference" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Line" maxOccurs="unbounded"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "movementReference", "movementDate", "movementPostingDate", "movementPostingTime", "taxPointDate", "movementType", "sourceID", "systemID", "documentReference", "line" })
            public static class StockMovement {

                @XmlElement(name = "MovementReference", required = true)
                protected String movementReference;
                @XmlElement(name = "MovementDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar movementDate;
                @XmlElement(name = "MovementPostingDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar movementPostingDate;
                @XmlElement(name = "MovementPostingTime")
                @XmlSchemaType(name = "time")
                protected XMLGregorianCalendar movementPostingTime;
                @XmlElement(name = "TaxPointDate")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar taxPointDate;
                @XmlElement(name = "MovementType", required = true)
                protected String movementType;
                @XmlElement(name = "SourceID")
                protected String sourceID;
                @XmlElement(name = "SystemID")
                protected String systemID;
                @XmlElement(name = "DocumentReference")
                protected DocumentReference documentReference;
                @XmlElement(name = "Line", required = true)
                protected List<Line> line;

                /**
                 * Gets the value of the movementReference property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getMovementReference() {
                    return movementReference;
                }

                /**
                 * Sets the value of the movementReference property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setMovementReference(String value) {
                    this.movementReference = value;
                }

                /**
                 * Gets the value of the movementDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getMovementDate() {
                    return movementDate;
                }

                /**
                 * Sets the value of the movementDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setMovementDate(XMLGregorianCalendar value) {
                    this.movementDate = value;
                }

                /**
                 * Gets the value of the movementPostingDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getMovementPostingDate() {
                    return movementPostingDate;
                }

                /**
                 * Sets the value of the movementPostingDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setMovementPostingDate(XMLGregorianCalendar value) {
                    this.movementPostingDate = value;
                }

                /**
                 * Gets the value of the movementPostingTime property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getMovementPostingTime() {
                    return movementPostingTime;
                }

                /**
                 * Sets the value of the movementPostingTime property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setMovementPostingTime(XMLGregorianCalendar value) {
                    this.movementPostingTime = value;
                }

                /**
                 * Gets the value of the taxPointDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getTaxPointDate() {
                    return taxPointDate;
                }

                /**
                 * Sets the value of the taxPointDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setTaxPointDate(XMLGregorianCalendar value) {
                    this.taxPointDate = value;
                }

                /**
                 * Gets the value of the movementType property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getMovementType() {
                    return movementType;
                }

                /**
                 * Sets the value of the movementType property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setMovementType(String value) {
                    this.movementType = value;
                }

                /**
                 * Gets the value of the sourceID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSourceID() {
                    return sourceID;
                }

                /**
                 * Sets the value of the sourceID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSourceID(String value) {
                    this.sourceID = value;
                }

                /**
                 * Gets the value of the systemID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSystemID() {
                    return systemID;
                }

                /**
                 * Sets the value of the systemID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSystemID(String value) {
                    this.systemID = value;
                }

                /**
                 * Gets the value of the documentReference property.
                 *
                 * @return
                 *     possible object is
                 *     {@link DocumentReference }
                 *
                 */
                public DocumentReference getDocumentReference() {
                    return documentReference;
                }

                /**
                 * Sets the value of the documentReference property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link DocumentReference }
                 *
                 */
                public void setDocumentReference(DocumentReference value) {
                    this.documentReference = value;
                }

                /**
                 * Gets the value of the line property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
                 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
                 * the line property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getLine().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link Line }
                 *
                 *
                 */
                public List<Line> getLine() {
                    if (line == null) {
                        line = new ArrayList<Line>();
                    }
                    return this.line;
                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DocumentType"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DocumentNumber"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DocumentLine" minOccurs="0"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "documentType", "documentNumber", "documentLine" })
                public static class DocumentReference {

                    @XmlElement(name = "DocumentType", required = true)
                    protected String documentType;
                    @XmlElement(name = "DocumentNumber", required = true)
                    protected String documentNumber;
                    @XmlElement(name = "DocumentLine")
                    protected String documentLine;

                    /**
                     * Gets the value of the documentType property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getDocumentType() {
                        return documentType;
                    }

                    /**
                     * Sets the value of the documentType property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setDocumentType(String value) {
                        this.documentType = value;
                    }

                    /**
                     * Gets the value of the documentNumber property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getDocumentNumber() {
                        return documentNumber;
                    }

                    /**
                     * Sets the value of the documentNumber property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setDocumentNumber(String value) {
                        this.documentNumber = value;
                    }

                    /**
                     * Gets the value of the documentLine property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getDocumentLine() {
                        return documentLine;
                    }

                    /**
                     * Sets the value of the documentLine property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setDocumentLine(String value) {
                        this.documentLine = value;
                    }

                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}LineNumber"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TransactionID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}CustomerID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SupplierID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ShipTo" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ShipFrom" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}ProductCode"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}StockAccountNo" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Quantity"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UnitOfMeasure" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}UOMToUOMPhysicalStockConversionFactor" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}BookValue" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementSubType"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}MovementComments" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxInformation" maxOccurs="unbounded" minOccurs="0"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "lineNumber", "accountID", "transactionID", "customerID", "supplierID", "shipTo", "shipFrom", "productCode", "stockAccountNo", "quantity", "unitOfMeasure", "uomToUOMPhysicalStockConversionFactor", "bookValue", "movementSubType", "movementComments", "taxInformation" })
                public static class Line {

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
                    @XmlElement(name = "ShipTo")
                    protected ShippingPointStructure shipTo;
                    @XmlElement(name = "ShipFrom")
                    protected ShippingPointStructure shipFrom;
                    @XmlElement(name = "ProductCode", required = true)
                    protected String productCode;
                    @XmlElement(name = "StockAccountNo")
                    protected String stockAccountNo;
                    @XmlElement(name = "Quantity", required = true)
                    protected BigDecimal quantity;
                    @XmlElement(name = "UnitOfMeasure")
                    protected String unitOfMeasure;
                    @XmlElement(name = "UOMToUOMPhysicalStockConversionFactor")
                    protected BigDecimal uomToUOMPhysicalStockConversionFactor;
                    @XmlElement(name = "BookValue")
                    protected BigDecimal bookValue;
                    @XmlElement(name = "MovementSubType", required = true)
                    protected String movementSubType;
                    @XmlElement(name = "MovementComments")
                    protected String movementComments;
                    @XmlElement(name = "TaxInformation")
                    protected List<TaxInformationStructure> taxInformation;

                    /**
                     * Gets the value of the lineNumber property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getLineNumber() {
                        return lineNumber;
                    }

                    /**
                     * Sets the value of the lineNumber property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setLineNumber(String value) {
                        this.lineNumber = value;
                    }

                    /**
                     * Gets the value of the accountID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getAccountID() {
                        return accountID;
                    }

                    /**
                     * Sets the value of the accountID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setAccountID(String value) {
                        this.accountID = value;
                    }

                    /**
                     * Gets the value of the transactionID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getTransactionID() {
                        return transactionID;
                    }

                    /**
                     * Sets the value of the transactionID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setTransactionID(String value) {
                        this.transactionID = value;
                    }

                    /**
                     * Gets the value of the customerID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getCustomerID() {
                        return customerID;
                    }

                    /**
                     * Sets the value of the customerID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setCustomerID(String value) {
                        this.customerID = value;
                    }

                    /**
                     * Gets the value of the supplierID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSupplierID() {
                        return supplierID;
                    }

                    /**
                     * Sets the value of the supplierID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }

                    /**
                     * Gets the value of the shipTo property.
                     *
                     * @return
                     *     possible object is
                     *     {@link ShippingPointStructure }
                     *
                     */
                    public ShippingPointStructure getShipTo() {
                        return shipTo;
                    }

                    /**
                     * Sets the value of the shipTo property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link ShippingPointStructure }
                     *
                     */
                    public void setShipTo(ShippingPointStructure value) {
                        this.shipTo = value;
                    }

                    /**
                     * Gets the value of the shipFrom property.
                     *
                     * @return
                     *     possible object is
                     *     {@link ShippingPointStructure }
                     *
                     */
                    public ShippingPointStructure getShipFrom() {
                        return shipFrom;
                    }

                    /**
                     * Sets the value of the shipFrom property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link ShippingPointStructure }
                     *
                     */
                    public void setShipFrom(ShippingPointStructure value) {
                        this.shipFrom = value;
                    }

                    /**
                     * Gets the value of the productCode property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getProductCode() {
                        return productCode;
                    }

                    /**
                     * Sets the value of the productCode property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setProductCode(String value) {
                        this.productCode = value;
                    }

                    /**
                     * Gets the value of the stockAccountNo property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getStockAccountNo() {
                        return stockAccountNo;
                    }

                    /**
                     * Sets the value of the stockAccountNo property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setStockAccountNo(String value) {
                        this.stockAccountNo = value;
                    }

                    /**
                     * Gets the value of the quantity property.
                     *
                     * @return
                     *     possible object is
                     *     {@link BigDecimal }
                     *
                     */
                    public BigDecimal getQuantity() {
                        return quantity;
                    }

                    /**
                     * Sets the value of the quantity property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link BigDecimal }
                     *
                     */
                    public void setQuantity(BigDecimal value) {
                        this.quantity = value;
                    }

                    /**
                     * Gets the value of the unitOfMeasure property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getUnitOfMeasure() {
                        return unitOfMeasure;
                    }

                    /**
                     * Sets the value of the unitOfMeasure property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setUnitOfMeasure(String value) {
                        this.unitOfMeasure = value;
                    }

                    /**
                     * Gets the value of the uomToUOMPhysicalStockConversionFactor property.
                     *
                     * @return
                     *     possible object is
                     *     {@link BigDecimal }
                     *
                     */
                    public BigDecimal getUOMToUOMPhysicalStockConversionFactor() {
                        return uomToUOMPhysicalStockConversionFactor;
                    }

                    /**
                     * Sets the value of the uomToUOMPhysicalStockConversionFactor property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link BigDecimal }
                     *
                     */
                    public void setUOMToUOMPhysicalStockConversionFactor(BigDecimal value) {
                        this.uomToUOMPhysicalStockConversionFactor = value;
                    }

                    /**
                     * Gets the value of the bookValue property.
                     *
                     * @return
                     *     possible object is
                     *     {@link BigDecimal }
                     *
                     */
                    public BigDecimal getBookValue() {
                        return bookValue;
                    }

                    /**
                     * Sets the value of the bookValue property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link BigDecimal }
                     *
                     */
                    public void setBookValue(BigDecimal value) {
                        this.bookValue = value;
                    }

                    /**
                     * Gets the value of the movementSubType property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getMovementSubType() {
                        return movementSubType;
                    }

                    /**
                     * Sets the value of the movementSubType property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setMovementSubType(String value) {
                        this.movementSubType = value;
                    }

                    /**
                     * Gets the value of the movementComments property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getMovementComments() {
                        return movementComments;
                    }

                    /**
                     * Sets the value of the movementComments property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setMovementComments(String value) {
                        this.movementComments = value;
                    }

                    /**
                     * Gets the value of the taxInformation property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the taxInformation property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getTaxInformation().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link TaxInformationStructure }
                     *
                     *
                     */
                    public List<TaxInformationStructure> getTaxInformation() {
                        if (taxInformation == null) {
                            taxInformation = new ArrayList<TaxInformationStructure>();
                        }
                        return this.taxInformation;
                    }

                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}NumberOfEntries"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalDebit"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalCredit"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Payment" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "numberOfEntries", "totalDebit", "totalCredit", "payment" })
        public static class Payments {

            @XmlElement(name = "NumberOfEntries", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfEntries;
            @XmlElement(name = "TotalDebit", required = true)
            protected BigDecimal totalDebit;
            @XmlElement(name = "TotalCredit", required = true)
            protected BigDecimal totalCredit;
            @XmlElement(name = "Payment", required = true)
            protected List<Payment> payment;

            /**
             * Gets the value of the numberOfEntries property.
             *
             * @return
             *     possible object is
             *     {@link BigInteger }
             *
             */
            public BigInteger getNumberOfEntries() {
                return numberOfEntries;
            }

            /**
             * Sets the value of the numberOfEntries property.
             *
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *
             */
            public void setNumberOfEntries(BigInteger value) {
                this.numberOfEntries = value;
            }

            /**
             * Gets the value of the totalDebit property.
             *
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *
             */
            public BigDecimal getTotalDebit() {
                return totalDebit;
            }

            /**
             * Sets the value of the totalDebit property.
             *
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *
             */
            public void setTotalDebit(BigDecimal value) {
                this.totalDebit = value;
            }

            /**
             * Gets the value of the totalCredit property.
             *
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *
             */
            public BigDecimal getTotalCredit() {
                return totalCredit;
            }

            /**
             * Sets the value of the totalCredit property.
             *
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *
             */
            public void setTotalCredit(BigDecimal value) {
                this.totalCredit = value;
            }

            /**
             * Gets the value of the payment property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the payment property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getPayment().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Payment }
             *
             *
             */
            public List<Payment> getPayment() {
                if (payment == null) {
                    payment = new ArrayList<Payment>();
                }
                return this.payment;
            }


            /**
             * <p>
             * Java class for anonymous complex type.
             *
             * <p>
             * The following schema fragment specifies the expected content contained within this class.
             *
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PaymentRefNo"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Period" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PeriodYear" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TransactionID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TransactionDate"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PaymentMethod" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}BatchID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SystemID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SourceID" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Line" maxOccurs="unbounded"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Settlement" minOccurs="0"/>
             *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DocumentTotals" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "paymentRefNo", "period", "periodYear", "transactionID", "transactionDate", "paymentMethod", "description", "batchID", "systemID", "sourceID", "line", "settlement", "documentTotals" })
            public static class Payment {

                @XmlElement(name = "PaymentRefNo", required = true)
                protected String paymentRefNo;
                @XmlElement(name = "Period")
                @XmlSchemaType(name = "nonNegativeInteger")
                protected BigInteger period;
                @XmlElement(name = "PeriodYear")
                protected Integer periodYear;
                @XmlElement(name = "TransactionID")
                protected String transactionID;
                @XmlElement(name = "TransactionDate", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar transactionDate;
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
                @XmlElement(name = "Line", required = true)
                protected List<Line> line;
                @XmlElement(name = "Settlement")
                protected Settlement settlement;
                @XmlElement(name = "DocumentTotals")
                protected DocumentTotals documentTotals;

                /**
                 * Gets the value of the paymentRefNo property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getPaymentRefNo() {
                    return paymentRefNo;
                }

                /**
                 * Sets the value of the paymentRefNo property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setPaymentRefNo(String value) {
                    this.paymentRefNo = value;
                }

                /**
                 * Gets the value of the period property.
                 *
                 * @return
                 *     possible object is
                 *     {@link BigInteger }
                 *
                 */
                public BigInteger getPeriod() {
                    return period;
                }

                /**
                 * Sets the value of the period property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link BigInteger }
                 *
                 */
                public void setPeriod(BigInteger value) {
                    this.period = value;
                }

                /**
                 * Gets the value of the periodYear property.
                 *
                 * @return
                 *     possible object is
                 *     {@link Integer }
                 *
                 */
                public Integer getPeriodYear() {
                    return periodYear;
                }

                /**
                 * Sets the value of the periodYear property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link Integer }
                 *
                 */
                public void setPeriodYear(Integer value) {
                    this.periodYear = value;
                }

                /**
                 * Gets the value of the transactionID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getTransactionID() {
                    return transactionID;
                }

                /**
                 * Sets the value of the transactionID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setTransactionID(String value) {
                    this.transactionID = value;
                }

                /**
                 * Gets the value of the transactionDate property.
                 *
                 * @return
                 *     possible object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public XMLGregorianCalendar getTransactionDate() {
                    return transactionDate;
                }

                /**
                 * Sets the value of the transactionDate property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link XMLGregorianCalendar }
                 *
                 */
                public void setTransactionDate(XMLGregorianCalendar value) {
                    this.transactionDate = value;
                }

                /**
                 * Gets the value of the paymentMethod property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getPaymentMethod() {
                    return paymentMethod;
                }

                /**
                 * Sets the value of the paymentMethod property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setPaymentMethod(String value) {
                    this.paymentMethod = value;
                }

                /**
                 * Gets the value of the description property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getDescription() {
                    return description;
                }

                /**
                 * Sets the value of the description property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setDescription(String value) {
                    this.description = value;
                }

                /**
                 * Gets the value of the batchID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getBatchID() {
                    return batchID;
                }

                /**
                 * Sets the value of the batchID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setBatchID(String value) {
                    this.batchID = value;
                }

                /**
                 * Gets the value of the systemID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSystemID() {
                    return systemID;
                }

                /**
                 * Sets the value of the systemID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSystemID(String value) {
                    this.systemID = value;
                }

                /**
                 * Gets the value of the sourceID property.
                 *
                 * @return
                 *     possible object is
                 *     {@link String }
                 *
                 */
                public String getSourceID() {
                    return sourceID;
                }

                /**
                 * Sets the value of the sourceID property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *
                 */
                public void setSourceID(String value) {
                    this.sourceID = value;
                }

                /**
                 * Gets the value of the line property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
                 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
                 * the line property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 *
                 * <pre>
                 * getLine().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list {@link Line }
                 *
                 *
                 */
                public List<Line> getLine() {
                    if (line == null) {
                        line = new ArrayList<Line>();
                    }
                    return this.line;
                }

                /**
                 * Gets the value of the settlement property.
                 *
                 * @return
                 *     possible object is
                 *     {@link Settlement }
                 *
                 */
                public Settlement getSettlement() {
                    return settlement;
                }

                /**
                 * Sets the value of the settlement property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link Settlement }
                 *
                 */
                public void setSettlement(Settlement value) {
                    this.settlement = value;
                }

                /**
                 * Gets the value of the documentTotals property.
                 *
                 * @return
                 *     possible object is
                 *     {@link DocumentTotals }
                 *
                 */
                public DocumentTotals getDocumentTotals() {
                    return documentTotals;
                }

                /**
                 * Sets the value of the documentTotals property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link DocumentTotals }
                 *
                 */
                public void setDocumentTotals(DocumentTotals value) {
                    this.documentTotals = value;
                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxInformationTotals" maxOccurs="unbounded" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}NetTotal" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}GrossTotal"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "taxInformationTotals", "netTotal", "grossTotal" })
                public static class DocumentTotals {

                    @XmlElement(name = "TaxInformationTotals")
                    protected List<TaxInformationStructure> taxInformationTotals;
                    @XmlElement(name = "NetTotal")
                    protected BigDecimal netTotal;
                    @XmlElement(name = "GrossTotal", required = true)
                    protected BigDecimal grossTotal;

                    /**
                     * Gets the value of the taxInformationTotals property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the taxInformationTotals property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getTaxInformationTotals().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link TaxInformationStructure }
                     *
                     *
                     */
                    public List<TaxInformationStructure> getTaxInformationTotals() {
                        if (taxInformationTotals == null) {
                            taxInformationTotals = new ArrayList<TaxInformationStructure>();
                        }
                        return this.taxInformationTotals;
                    }

                    /**
                     * Gets the value of the netTotal property.
                     *
                     * @return
                     *     possible object is
                     *     {@link BigDecimal }
                     *
                     */
                    public BigDecimal getNetTotal() {
                        return netTotal;
                    }

                    /**
                     * Sets the value of the netTotal property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link BigDecimal }
                     *
                     */
                    public void setNetTotal(BigDecimal value) {
                        this.netTotal = value;
                    }

                    /**
                     * Gets the value of the grossTotal property.
                     *
                     * @return
                     *     possible object is
                     *     {@link BigDecimal }
                     *
                     */
                    public BigDecimal getGrossTotal() {
                        return grossTotal;
                    }

                    /**
                     * Sets the value of the grossTotal property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link BigDecimal }
                     *
                     */
                    public void setGrossTotal(BigDecimal value) {
                        this.grossTotal = value;
                    }

                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}LineNumber" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SourceDocumentID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}AccountID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Analysis" maxOccurs="unbounded" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}CustomerID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SupplierID" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxPointDate" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Description" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}DebitCreditIndicator"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PaymentLineAmount"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TaxInformation" maxOccurs="unbounded" minOccurs="0"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "lineNumber", "sourceDocumentID", "accountID", "analysis", "customerID", "supplierID", "taxPointDate", "description", "debitCreditIndicator", "paymentLineAmount", "taxInformation" })
                public static class Line {

                    @XmlElement(name = "LineNumber")
                    protected String lineNumber;
                    @XmlElement(name = "SourceDocumentID")
                    protected String sourceDocumentID;
                    @XmlElement(name = "AccountID")
                    protected String accountID;
                    @XmlElement(name = "Analysis")
                    protected List<AnalysisStructure> analysis;
                    @XmlElement(name = "CustomerID")
                    protected String customerID;
                    @XmlElement(name = "SupplierID")
                    protected String supplierID;
                    @XmlElement(name = "TaxPointDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar taxPointDate;
                    @XmlElement(name = "Description")
                    protected String description;
                    @XmlElement(name = "DebitCreditIndicator", required = true)
                    protected String debitCreditIndicator;
                    @XmlElement(name = "PaymentLineAmount", required = true)
                    protected AmountStructure paymentLineAmount;
                    @XmlElement(name = "TaxInformation")
                    protected List<TaxInformationStructure> taxInformation;

                    /**
                     * Gets the value of the lineNumber property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getLineNumber() {
                        return lineNumber;
                    }

                    /**
                     * Sets the value of the lineNumber property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setLineNumber(String value) {
                        this.lineNumber = value;
                    }

                    /**
                     * Gets the value of the sourceDocumentID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSourceDocumentID() {
                        return sourceDocumentID;
                    }

                    /**
                     * Sets the value of the sourceDocumentID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSourceDocumentID(String value) {
                        this.sourceDocumentID = value;
                    }

                    /**
                     * Gets the value of the accountID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getAccountID() {
                        return accountID;
                    }

                    /**
                     * Sets the value of the accountID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setAccountID(String value) {
                        this.accountID = value;
                    }

                    /**
                     * Gets the value of the analysis property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the analysis property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getAnalysis().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link AnalysisStructure }
                     *
                     *
                     */
                    public List<AnalysisStructure> getAnalysis() {
                        if (analysis == null) {
                            analysis = new ArrayList<AnalysisStructure>();
                        }
                        return this.analysis;
                    }

                    /**
                     * Gets the value of the customerID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getCustomerID() {
                        return customerID;
                    }

                    /**
                     * Sets the value of the customerID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setCustomerID(String value) {
                        this.customerID = value;
                    }

                    /**
                     * Gets the value of the supplierID property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSupplierID() {
                        return supplierID;
                    }

                    /**
                     * Sets the value of the supplierID property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSupplierID(String value) {
                        this.supplierID = value;
                    }

                    /**
                     * Gets the value of the taxPointDate property.
                     *
                     * @return
                     *     possible object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public XMLGregorianCalendar getTaxPointDate() {
                        return taxPointDate;
                    }

                    /**
                     * Sets the value of the taxPointDate property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public void setTaxPointDate(XMLGregorianCalendar value) {
                        this.taxPointDate = value;
                    }

                    /**
                     * Gets the value of the description property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getDescription() {
                        return description;
                    }

                    /**
                     * Sets the value of the description property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setDescription(String value) {
                        this.description = value;
                    }

                    /**
                     * Gets the value of the debitCreditIndicator property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getDebitCreditIndicator() {
                        return debitCreditIndicator;
                    }

                    /**
                     * Sets the value of the debitCreditIndicator property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setDebitCreditIndicator(String value) {
                        this.debitCreditIndicator = value;
                    }

                    /**
                     * Gets the value of the paymentLineAmount property.
                     *
                     * @return
                     *     possible object is
                     *     {@link AmountStructure }
                     *
                     */
                    public AmountStructure getPaymentLineAmount() {
                        return paymentLineAmount;
                    }

                    /**
                     * Sets the value of the paymentLineAmount property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link AmountStructure }
                     *
                     */
                    public void setPaymentLineAmount(AmountStructure value) {
                        this.paymentLineAmount = value;
                    }

                    /**
                     * Gets the value of the taxInformation property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
                     * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
                     * for the taxInformation property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     *
                     * <pre>
                     * getTaxInformation().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list {@link TaxInformationStructure }
                     *
                     *
                     */
                    public List<TaxInformationStructure> getTaxInformation() {
                        if (taxInformation == null) {
                            taxInformation = new ArrayList<TaxInformationStructure>();
                        }
                        return this.taxInformation;
                    }

                }


                /**
                 * <p>
                 * Java class for anonymous complex type.
                 *
                 * <p>
                 * The following schema fragment specifies the expected content contained within this class.
                 *
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SettlementDiscount" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SettlementAmount" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}SettlementDate" minOccurs="0"/>
                 *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}PaymentMechanism" minOccurs="0"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 *
                 *
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "settlementDiscount", "settlementAmount", "settlementDate", "paymentMechanism" })
                public static class Settlement {

                    @XmlElement(name = "SettlementDiscount")
                    protected String settlementDiscount;
                    @XmlElement(name = "SettlementAmount")
                    protected AmountStructure settlementAmount;
                    @XmlElement(name = "SettlementDate")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar settlementDate;
                    @XmlElement(name = "PaymentMechanism")
                    protected String paymentMechanism;

                    /**
                     * Gets the value of the settlementDiscount property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getSettlementDiscount() {
                        return settlementDiscount;
                    }

                    /**
                     * Sets the value of the settlementDiscount property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setSettlementDiscount(String value) {
                        this.settlementDiscount = value;
                    }

                    /**
                     * Gets the value of the settlementAmount property.
                     *
                     * @return
                     *     possible object is
                     *     {@link AmountStructure }
                     *
                     */
                    public AmountStructure getSettlementAmount() {
                        return settlementAmount;
                    }

                    /**
                     * Sets the value of the settlementAmount property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link AmountStructure }
                     *
                     */
                    public void setSettlementAmount(AmountStructure value) {
                        this.settlementAmount = value;
                    }

                    /**
                     * Gets the value of the settlementDate property.
                     *
                     * @return
                     *     possible object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public XMLGregorianCalendar getSettlementDate() {
                        return settlementDate;
                    }

                    /**
                     * Sets the value of the settlementDate property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link XMLGregorianCalendar }
                     *
                     */
                    public void setSettlementDate(XMLGregorianCalendar value) {
                        this.settlementDate = value;
                    }

                    /**
                     * Gets the value of the paymentMechanism property.
                     *
                     * @return
                     *     possible object is
                     *     {@link String }
                     *
                     */
                    public String getPaymentMechanism() {
                        return paymentMechanism;
                    }

                    /**
                     * Sets the value of the paymentMechanism property.
                     *
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *
                     */
                    public void setPaymentMechanism(String value) {
                        this.paymentMechanism = value;
                    }

                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}NumberOfEntries"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalDebit"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalCredit"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Invoice" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "numberOfEntries", "totalDebit", "totalCredit", "invoice" })
        public static class PurchaseInvoices {

            @XmlElement(name = "NumberOfEntries", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfEntries;
            @XmlElement(name = "TotalDebit", required = true)
            protected BigDecimal totalDebit;
            @XmlElement(name = "TotalCredit", required = true)
            protected BigDecimal totalCredit;
            @XmlElement(name = "Invoice", required = true)
            protected List<InvoiceStructure> invoice;

            /**
             * Gets the value of the numberOfEntries property.
             *
             * @return
             *     possible object is
             *     {@link BigInteger }
             *
             */
            public BigInteger getNumberOfEntries() {
                return numberOfEntries;
            }

            /**
             * Sets the value of the numberOfEntries property.
             *
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *
             */
            public void setNumberOfEntries(BigInteger value) {
                this.numberOfEntries = value;
            }

            /**
             * Gets the value of the totalDebit property.
             *
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *
             */
            public BigDecimal getTotalDebit() {
                return totalDebit;
            }

            /**
             * Sets the value of the totalDebit property.
             *
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *
             */
            public void setTotalDebit(BigDecimal value) {
                this.totalDebit = value;
            }

            /**
             * Gets the value of the totalCredit property.
             *
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *
             */
            public BigDecimal getTotalCredit() {
                return totalCredit;
            }

            /**
             * Sets the value of the totalCredit property.
             *
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *
             */
            public void setTotalCredit(BigDecimal value) {
                this.totalCredit = value;
            }

            /**
             * Gets the value of the invoice property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the invoice property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getInvoice().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link InvoiceStructure }
             *
             *
             */
            public List<InvoiceStructure> getInvoice() {
                if (invoice == null) {
                    invoice = new ArrayList<InvoiceStructure>();
                }
                return this.invoice;
            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}NumberOfEntries"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalDebit"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}TotalCredit"/>
         *         &lt;element ref="{urn:StandardAuditFile-Taxation-Financial:NO}Invoice" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "numberOfEntries", "totalDebit", "totalCredit", "invoice" })
        public static class SalesInvoices {

            @XmlElement(name = "NumberOfEntries", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger numberOfEntries;
            @XmlElement(name = "TotalDebit", required = true)
            protected BigDecimal totalDebit;
            @XmlElement(name = "TotalCredit", required = true)
            protected BigDecimal totalCredit;
            @XmlElement(name = "Invoice", required = true)
            protected List<InvoiceStructure> invoice;

            /**
             * Gets the value of the numberOfEntries property.
             *
             * @return
             *     possible object is
             *     {@link BigInteger }
             *
             */
            public BigInteger getNumberOfEntries() {
                return numberOfEntries;
            }

            /**
             * Sets the value of the numberOfEntries property.
             *
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *
             */
            public void setNumberOfEntries(BigInteger value) {
                this.numberOfEntries = value;
            }

            /**
             * Gets the value of the totalDebit property.
             *
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *
             */
            public BigDecimal getTotalDebit() {
                return totalDebit;
            }

            /**
             * Sets the value of the totalDebit property.
             *
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *
             */
            public void setTotalDebit(BigDecimal value) {
                this.totalDebit = value;
            }

            /**
             * Gets the value of the totalCredit property.
             *
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *
             */
            public BigDecimal getTotalCredit() {
                return totalCredit;
            }

            /**
             * Sets the value of the totalCredit property.
             *
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *
             */
            public void setTotalCredit(BigDecimal value) {
                this.totalCredit = value;
            }

            /**
             * Gets the value of the invoice property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
             * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
             * the invoice property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getInvoice().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list {@link InvoiceStructure }
             *
             *
             */
            public List<InvoiceStructure> getInvoice() {
                if (invoice == null) {
                    invoice = new ArrayList<InvoiceStructure>();
                }
                return this.invoice;
            }

        }

    }

}
