/*
 * Binds a VoucherData bean to JGoodies value models so that voucher fields can be filled from OCR
 * results and then edited, with listeners keeping lookups consistent. The constructor wraps the
 * bean, creates one ValueModel per property, attaches the listeners and, when no reskontro number
 * is set, looks one up. setDataFromOCR and setDataFromOCRAi copy the first interpreted value of
 * each field into the models. Each setValue fires the listeners, so writing an art validates it
 * and may move the due date. Both paths then resolve the reskontro and derive the organization
 * number or default account from it, keeping the interpretation so the art listener can compare
 * dates against it later.
 */
package com.garrevex.olfi.modules.voucherdata.ui;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataUtil;
import com.garrevex.olfi.services.ocr.OCRSettings;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRConfiguration;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai.Invoice;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai.Product;
import com.garrevex.server.accounting.AccountingUtil;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

public class VoucherDataPresentationModel {
	private static final Logger LOG = Logger.getLogger(VoucherDataPresentationModel.class.getName());
    /**
     * The bean being edited; model wraps this same instance, so getArtid() here reads the art that
     * artidModel writes.
     */
    private final VoucherData voucherData;
    protected final PresentationModel<VoucherData> model;
            
    /**
     * One adapter per VoucherData property, created in initValueHolders; reading or writing one
     * reads or writes the bean property of that name, and addListeners attaches its listeners to
     * these fields.
     */
    protected ValueModel artidModel;
    protected ValueModel invoiceDateModel;
    protected ValueModel invoiceIdModel;
    protected ValueModel dueDateModel;
    protected ValueModel amountModel;
    protected ValueModel kidModel;
    protected ValueModel organizationNoModel;
    protected ValueModel reskontroNumberModel;
    protected ValueModel bankAccountModel;
    protected ValueModel accountModel;
    protected ValueModel departmentModel;
    protected ValueModel projectModel;
    protected ValueModel dimOneModel;
    protected ValueModel dimTwoModel;
    protected ValueModel assetModel ;
    protected ValueModel employeeModel ;
    /**
     * Legacy interpretation, set by setDataFromOCR or loaded lazily by getDataFromOCR; the art
     * listener compares the current due date with its first due date.
     */
    private InterpretedValues interpretedValues;
    /**
     * AI interpretation; while non-null the art listener uses it instead of the legacy values, and
     * setDataFromOCR clears it.
     */
    private Invoice interpretedAiInvoice;
    /**
     * Repository node whose stored OCR results getDataFromOCR loads when no legacy interpretation
     * is held.
     */
    private final rep_nodeObject document;
    /**
     * Set once a repository load has been tried, so a load that yields null is not repeated.
     */
    private boolean triedLoadingInterpretedValuesFromDb = false;

    public VoucherDataPresentationModel(VoucherData voucherData,rep_nodeObject document) {
        this.voucherData = voucherData;
        this.model = new PresentationModel<VoucherData>(voucherData);
        this.document = document;
        // The value models must exist before addListeners runs, since it registers listeners on
        // these fields and would otherwise hit null.
        initValueHolders();
		addListeners();
		//hva om det allerede er satt orgnr ?
		if((int) reskontroNumberModel.getValue() == 0) {
			// Zero counts as no reskontro; the lookup uses the organization number and bank
			// account already in the bean and overwrites the reskontro with its result.
			setReskontroFromOrganizationNumberAndBankAccount();
		}

    }

    private void initValueHolders() {
    	// Property names must match the VoucherData bean properties, since the PresentationModel
    	// resolves each adapter by that name.
    	artidModel = model.getModel("artid"); 
        invoiceDateModel = model.getModel("invoiceDate");
        invoiceIdModel = model.getModel("invoiceId");
        dueDateModel = model.getModel("dueDate");
        amountModel = model.getModel("amount");
        kidModel = model.getModel("kid");
        organizationNoModel = model.getModel("organizationNo");
        reskontroNumberModel = model.getModel("reskontroNumber");
        bankAccountModel = model.getModel("bankAccount");
        accountModel = model.getModel("account");
        departmentModel = model.getModel("department");
        projectModel = model.getModel("project");
        dimOneModel = model.getModel("dimOne");
        dimTwoModel = model.getModel("dimTwo");
        assetModel  = model.getModel("asset");
        employeeModel = model.getModel("employee");
    }
    
    /**
     * Fills the voucher from a legacy OCR interpretation, always taking the first candidate of
     * each list and leaving a field untouched when its list is empty.
     */
    public void setDataFromOCR(InterpretedValues interpretedValues) {
    	this.interpretedValues = interpretedValues;
    	// Clearing the AI invoice makes the art listener fall back to these legacy values.
    	this.interpretedAiInvoice = null;
    	//TODO: should factor out some stuff to a model class
    	if(interpretedValues == null) return; 
    	// Returns before touching any model when the interpretation or its invoice is null; the
    	// interpretation itself is already stored.
    	com.garrevex.olfi.services.ocr.interpreter.xml.invoice.Invoice invoice = interpretedValues.getInvoice();
    	if(invoice == null) return;
    	
		//set from bankAccount ?
        ArrayList<String> invoiceAccNumbers = invoice.getInvoiceAccountNumbers().getInvoiceAccNumber();
        // Only the first account number is used; further candidates are ignored.
        if(invoiceAccNumbers.size() > 0) {
        	bankAccountModel.setValue(invoiceAccNumbers.get(0)); //TODO: could set a dropdown with the values
        }
        
        ArrayList<BigDecimal> invoiceAmounts = invoice.getInvoiceAmounts().getAmount();
        System.out.println(Arrays.toString(invoiceAccNumbers.toArray()));
        
        // Art is only inferred while the bean has none (0). A positive first amount such as
        // 1250.00 gives the configured invoice art; zero or a negative amount such as -300 gives
        // the credit art. Writing the art fires the art listener, which may revert it or move the
        // due date.
        if(invoiceAmounts.size() > 0 && voucherData.getArtid() == 0) {
        	BigDecimal amount = invoiceAmounts.get(0); //TODO: sett dropdown med verdier
        	amountModel.setValue(amount);
        	OCRConfiguration ocrSettings = OCRSettings.getConfiguration(); 

           	//set artid ?  (utgående eller innkjøpsfaktura)
        	if(amount.compareTo(BigDecimal.ZERO) > 0) {
        		artidModel.setValue(ocrSettings.getInvoiceArt());
        	}else {
        		artidModel.setValue(ocrSettings.getInvoiceCreditArt());
        	}
        }   	
        
    	
		//sett totalbelp ?
        if(invoiceAmounts.size() > 0) {
        	// Written whenever an amount was found, including when an art was already set and the
        	// block above was skipped.
        	BigDecimal amount = invoiceAmounts.get(0); //TODO: sett dropdown med verdier
        	amountModel.setValue(amount); 
        }		
		//set fakturadato ?
        ArrayList<Date> invoiceDate = invoice.getInvoiceDates().getDate();
        
        // First interpreted date becomes the invoice date.
        if(invoiceDate.size() > 0) {
        	invoiceDateModel.setValue(invoiceDate.get(0));
        }
        
		//set forfallsdato ?		
		ArrayList<Date> dueDates = invoice.getInvoiceDueDates().getDueDate();
	    // First interpreted due date is written after the art, so the art listener above ran
	    // before this value was in place.
	    if(dueDates.size() > 0) {
	    	dueDateModel.setValue(dueDates.get(0));
	    }
	    //set Fakturanr
	    ArrayList<String> invoiceIDs = invoice.getInvoiceIds().getInvoiceID();
	    if(invoiceIDs.size() > 0) {
	    	invoiceIdModel.setValue(invoiceIDs.get(0));
	    }
	    
		//Kid ?
		ArrayList<String> invoiceKids = invoice.getInvoiceKIDs().getKID();
        if(invoiceKids.size() > 0) {
        	kidModel.setValue(invoiceKids.get(0)); //TODO: sett dropdown med verdier
        }    
      //setOrgnr
        String organizationNumber = invoice.getOrganizationNumbers().getOrganizationNumber();
        // Only a non-empty organization number overwrites the current one.
        if(!organizationNumber.isEmpty() ) {
        	organizationNoModel.setValue(organizationNumber);
        }	
        
        //reskontro
        int reskontroNummer = (int) reskontroNumberModel.getValue();
        // Both zero branches run the same lookup. With a reskontro already set it goes the other
        // way: art 1 reads the organization number from the customer table, any other art from the
        // supplier table.
        if(reskontroNummer == 0 && (int)artidModel.getValue() != 1) {
        	//set reskontro from orgnr and bankaccount TODO: fix or allow many mathches ?
        	setReskontroFromOrganizationNumberAndBankAccount();
        }else if(reskontroNummer == 0 && (int)artidModel.getValue() == 1){
        	setReskontroFromOrganizationNumberAndBankAccount();
        }else {
        	if((int)artidModel.getValue() != 1) {
        		setOrganizationNumberFromSupplier(reskontroNummer);
        	}else {
        		setOrganizationNumberFromCustomer(reskontroNummer);
        	}
        }  
        
        //set kontonummer/kontoplan
        reskontroNummer = (int) reskontroNumberModel.getValue();
        // Read again because the lookup above may have replaced the zero; a default account is
        // only suggested for a non-zero reskontro.
        if(reskontroNummer != 0) {
        	setDefaultAccount(reskontroNummer);
        }    
        
        //Avdeling / Prosjekt / dimensjon1/ dimensjon2 / anleggsregister
    }

	/**
	 * Fills the voucher from an AI OCR invoice, using invoice details, payment and seller, and
	 * resolves reskontro and account as the legacy path does.
	 */
	public void setDataFromOCRAi(Invoice invoice) {
		// AI dates are calendar dates; each becomes a Date at midnight in this zone, and the art
		// listener converts the same way so its comparisons match.
		ZoneId zoneId = ZoneId.of("Europe/Oslo");
		// Stored before the null checks, so a null invoice also clears the AI interpretation.
		interpretedAiInvoice = invoice;
		if(invoice == null) {
			LOG.warning("AI OCR invoice is null, skipping VoucherData update");
			return;
		}
		
		// Returns with the AI invoice still stored; the art listener then takes the AI path but
		// finds no dates to compare.
		if(invoice.getInvoiceDetails() == null) {
			LOG.warning("AI OCR invoiceDetails is null, skipping VoucherData date update");
			return;
		}
		
		LOG.info("AI OCR VoucherData update. invoiceNumber=" + invoice.getInvoiceDetails().getInvoiceNumber()
				+ ", invoiceDateRaw=" + invoice.getInvoiceDetails().getInvoiceDate()
				+ ", invoiceDateParsed=" + invoice.getInvoiceDetails().getInvoiceDateAsLocalDate()
				+ ", dueDateRaw=" + invoice.getInvoiceDetails().getDueDate()
				+ ", dueDateParsed=" + invoice.getInvoiceDetails().getDueDateAsLocalDate());
        //set fakturanr
        if(invoice.getInvoiceDetails().getInvoiceNumber() != null && !invoice.getInvoiceDetails().getInvoiceNumber().isEmpty()) {
        	// Only a non-empty invoice number is written here.
        	invoiceIdModel.setValue(invoice.getInvoiceDetails().getInvoiceNumber()); 
        }
        
        //set belp
        if(voucherData.getArtid() == 0) {
        	// The subtotal serves as the amount; its sign picks invoice or credit art exactly as
        	// in the legacy path.
        	BigDecimal amount = invoice.getInvoiceDetails().getSubtotal(); 
        	if(amount != null) {
        	   	amountModel.setValue(amount);
            	OCRConfiguration ocrSettings = OCRSettings.getConfiguration(); 

            	//set artid ?  (utgående eller innkjøpsfaktura)
            	if(amount.compareTo(BigDecimal.ZERO) > 0) {
            		artidModel.setValue(ocrSettings.getInvoiceArt());
            	}else {
            		artidModel.setValue(ocrSettings.getInvoiceCreditArt());
            	}
        	}
        }
        
		//sett totalbelp ?
        if(invoice.getInvoiceDetails().getSubtotal() != null) {
        	// Written whenever a subtotal exists, even when the art was already set.
        	amountModel.setValue(invoice.getInvoiceDetails().getSubtotal()); 
        }		
		//set fakturadato ?
        if(invoice.getInvoiceDetails().getInvoiceDateAsLocalDate() != null) {
        	// A parsed invoice date becomes midnight of that day in Oslo; an unparsed one leaves
        	// the previous date and is only logged.
        	invoiceDateModel.setValue(Date.from(invoice.getInvoiceDetails().getInvoiceDateAsLocalDate().atStartOfDay(zoneId).toInstant()));
			LOG.info("AI OCR set VoucherData invoiceDate=" + invoiceDateModel.getValue());
        }else {
			LOG.warning("AI OCR invoiceDate could not be parsed for VoucherData. raw=" + invoice.getInvoiceDetails().getInvoiceDate());
        }
        
		
		//set forfallsdato ?		
        if(invoice.getInvoiceDetails().getDueDateAsLocalDate() != null) {
        	// Same conversion for the due date; an unparsed due date leaves the current value.
        	dueDateModel.setValue(Date.from(invoice.getInvoiceDetails().getDueDateAsLocalDate().atStartOfDay(zoneId).toInstant()));
			LOG.info("AI OCR set VoucherData dueDate=" + dueDateModel.getValue());
        }else {
			LOG.warning("AI OCR dueDate could not be parsed for VoucherData. raw=" + invoice.getInvoiceDetails().getDueDate());
        }
        
	    //set Fakturanr
        if(invoice.getInvoiceDetails().getInvoiceNumber() != null) {
        	invoiceIdModel.setValue(invoice.getInvoiceDetails().getInvoiceNumber());
        }
        
	    
		//Kid ?
        if(invoice.getPayment() != null && invoice.getPayment().getKid() != null) {
        	// KID is taken only when a payment block with a KID exists.
        	kidModel.setValue(invoice.getPayment().getKid());
        } 		
		
	      //setOrgnr
        String organizationNumber = invoice.getSeller() != null ? invoice.getSeller().getOrganizationNumber() : null;
        // Seller may be absent; only a non-empty organization number overwrites the current one.
        if(organizationNumber != null && !organizationNumber.isEmpty() ) {
        	organizationNoModel.setValue(organizationNumber);
        }	
        
        //reskontro
        int reskontroNummer = (int) reskontroNumberModel.getValue();
        // Same reskontro resolution as the legacy path: look up when zero, otherwise derive the
        // organization number by art.
        if(reskontroNummer == 0 && (int)artidModel.getValue() != 1) {
        	//set reskontro from orgnr and bankaccount TODO: fix or allow many mathches ?
        	setReskontroFromOrganizationNumberAndBankAccount();
        }else if(reskontroNummer == 0 && (int)artidModel.getValue() == 1){
        	setReskontroFromOrganizationNumberAndBankAccount();
        }else {
        	if((int)artidModel.getValue() != 1) {
        		setOrganizationNumberFromSupplier(reskontroNummer);
        	}else {
        		setOrganizationNumberFromCustomer(reskontroNummer);
        	}
        }  
        
        //set kontonummer/kontoplan
        reskontroNummer = (int) reskontroNumberModel.getValue();
        if(reskontroNummer != 0) {
        	// The reskontro is re-read above so a freshly resolved one also gets a default
        	// account.
        	setDefaultAccount(reskontroNummer);
        }    
        
        //product line / prosjekt / 			
        List<com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai.Product> aiProducts = invoice.getInvoiceLines();
        // Invoice lines are only logged at FINE level; no field is filled from them.
        for(Product product:aiProducts) {
        LOG.fine("INVOICE LINE : "+product.toString());        	
        }
        
        //set avdeling
        //set prosjekt
        //set posting text ?
        //set dim 1 /2 / employeeID
	}        
    /**
     * Attaches seven listeners: employee, art, department, project, both dimensions and asset.
     * Each first normalizes empty input through isPropertyChangeEmptyOrSame, then checks the new
     * value with ExistUtils.doRecordExist against a table and writes the old value back when the
     * check fails.
     */
    private void addListeners() {
		employeeModel.addValueChangeListener(new PropertyChangeListener() {
					
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// An empty employee is normalized to "" and not checked.
				if(isPropertyChangeEmptyOrSame(employeeModel, evt, ""))return;
				// Writing the old value back fires this listener again with the rejected value as
				// old; the restored value is then normalized, equal, or checked again.
				if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "selger")) {
					//prevent value from being set !
					employeeModel.setValue(evt.getOldValue());
				}
			}
		});    	
		
		
		/*
		 * When the art changes, the due date is moved between the OCR due date and
		 * the invoice date, depending on whether the new art calculates its own due date.
		 */
		artidModel.addValueChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				
				// An empty art is written back as 0 and not validated.
				if(isPropertyChangeEmptyOrSame(artidModel, evt, 0))return;
				
				if(evt.getNewValue().equals(evt.getOldValue())) return;
				// Despite its name this holds the new art, which must exist in bilagsart.
				int oldArt = (int) evt.getNewValue();
				if(!ExistUtils.doRecordExist(oldArt, "bilagsart")) {
					//set old value
					artidModel.setValue(evt.getOldValue());
					return;
				}
				
				//get values from OCR model here
				InterpretedValues oldInterpretedValues = getDataFromOCR();
				// When an AI invoice is stored, its dates decide and the method returns without
				// consulting legacy values; getDataFromOCR above has still run and may have hit
				// the repository once.
				if (interpretedAiInvoice != null) {
					Date currentDueDate = (Date) dueDateModel.getValue();
					Date currentInvoiceDate = (Date) invoiceDateModel.getValue();
					// Converted as in setDataFromOCRAi so equal calendar days compare equal; this
					// date is only logged.
					Date aiInvoiceDate = interpretedAiInvoice.getInvoiceDetails() != null && interpretedAiInvoice.getInvoiceDetails().getInvoiceDateAsLocalDate() != null
							? Date.from(interpretedAiInvoice.getInvoiceDetails().getInvoiceDateAsLocalDate().atStartOfDay(ZoneId.of("Europe/Oslo")).toInstant())
							: null;
					Date aiDueDate = interpretedAiInvoice.getInvoiceDetails() != null && interpretedAiInvoice.getInvoiceDetails().getDueDateAsLocalDate() != null
							? Date.from(interpretedAiInvoice.getInvoiceDetails().getDueDateAsLocalDate().atStartOfDay(ZoneId.of("Europe/Oslo")).toInstant())
							: null;

					LOG.info("Using in-memory AI OCR data for art change. aiInvoiceDate=" + aiInvoiceDate + ", aiDueDate=" + aiDueDate);
					// Art without its own due date: a due date still equal to the AI due date
					// becomes the invoice date. With invoice date day 1 and AI and current due
					// date day 15, due becomes day 1; a due date edited to day 20 is left.
					if(!AccountingUtil.isCalculateDueDateOnArt((int) evt.getNewValue())) {
						if(aiDueDate != null && currentDueDate != null && currentDueDate.compareTo(aiDueDate) == 0) {
							dueDateModel.setValue(invoiceDateModel.getValue());
						}
					} else {
						// For an art that calculates its own due date, a due date equal to the
						// invoice date is replaced by the AI due date.
						if(aiDueDate != null && currentDueDate != null && currentInvoiceDate != null && currentDueDate.compareTo(currentInvoiceDate) == 0) {
							// Art that calculates its due date: a due date equal to the invoice
							// date, both day 1, is restored to the AI due date, day 15.
							dueDateModel.setValue(aiDueDate);
						}
					}
					return;
				}
				
				// Legacy path, same two rules, with the first legacy due date in place of the AI
				// due date.
				if(!AccountingUtil.isCalculateDueDateOnArt((int) evt.getNewValue())) {
					
						if(oldInterpretedValues != null) {
							Date dueDate = (Date) dueDateModel.getValue(); 
							
							// The isEmpty check guards get(0); a due date differing from the OCR
							// one is treated as edited and kept.
							if(!oldInterpretedValues.getInvoice().getInvoiceDueDates().getDueDate().isEmpty() && dueDate != null && dueDate.compareTo(oldInterpretedValues.getInvoice().getInvoiceDueDates().getDueDate().get(0)) == 0) {
								dueDateModel.setValue(invoiceDateModel.getValue());
							}
						}								  

				}else {
					
					if(oldInterpretedValues != null) {
						Date dueDate = (Date) dueDateModel.getValue();
						Date invoiceDate = (Date) invoiceDateModel.getValue(); 
							// Restores the first legacy due date only when the current due date
							// equals the invoice date.
							if(!oldInterpretedValues.getInvoice().getInvoiceDueDates().getDueDate().isEmpty() 
									&& dueDate != null && dueDate.compareTo(invoiceDate) == 0) {
								dueDateModel.setValue(oldInterpretedValues.getInvoice().getInvoiceDueDates().getDueDate().get(0));
							}
					}
				}
			}
		});	 
		
		
		// Department must exist in avdeling; empty input becomes "".
		departmentModel.addValueChangeListener(new PropertyChangeListener() {
					
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				
				if(isPropertyChangeEmptyOrSame(departmentModel, evt, ""))return;
				if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "avdeling")) {
					//prevent value from being set !
					departmentModel.setValue(evt.getOldValue());
				}
			}
		});
		
		// Project must exist in prosjekt; an unknown one is reverted.
		projectModel.addValueChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				
				if(isPropertyChangeEmptyOrSame(projectModel, evt, ""))return;
				
				if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "prosjekt")) {
					//prevent value from being set !
					projectModel.setValue(evt.getOldValue());
				}
			}
		});    	
		
		// Dimension one must exist in dimensjon1.
		dimOneModel.addValueChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				
				if(isPropertyChangeEmptyOrSame(dimOneModel, evt, ""))return;
				
				if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "dimensjon1")) {
					//prevent value from being set !
					dimOneModel.setValue(evt.getOldValue());
				}
			}
		});    	
		
		// Dimension two must exist in dimensjon2.
		dimTwoModel.addValueChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if(isPropertyChangeEmptyOrSame(dimTwoModel, evt, ""))return;
				if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "dimensjon2")) {
					//prevent value from being set !
					dimTwoModel.setValue(evt.getOldValue());
				}
			}
		});    	
		
		
		// Asset must exist in anleggsregister; an unknown one is reverted.
		assetModel.addValueChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if(isPropertyChangeEmptyOrSame(assetModel, evt, ""))return;
				
				if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "anleggsregister")) {
					//prevent value from being set !
					assetModel.setValue(evt.getOldValue());
				}
			}
		});   		
    	
    }
    
	/**
	 * Returns the legacy interpretation, loading it from the repository for document at most once
	 * and caching the result.
	 */
	public InterpretedValues getDataFromOCR() {
		if(interpretedValues != null || triedLoadingInterpretedValuesFromDb) {
			return interpretedValues;
		}

		// Set before loading, so a null result is cached as tried and not fetched again.
		triedLoadingInterpretedValuesFromDb = true;
		LOG.info("Loading legacy OCR interpreted values from repository for document " + document.getNode_id());
		interpretedValues = OCRRepositoryUtil.getInterpretedValuesForDocument(document);
		return interpretedValues;
	}	
	
	/**
	 * Fills only an empty account: null, "" and "0" count as empty. It then takes the first entry
	 * of the used-accounts list for the reskontro and does nothing when that list is empty.
	 */
	protected void setDefaultAccount(int reskontroNummer) {
		Object accountValue = accountModel.getValue();
		if(accountValue == null || accountValue.toString().isEmpty() || accountValue.toString().equals("0")) {
			List<AccountNumberUtil.AccountUse> useList = AccountNumberUtil.getUsedAccounts(reskontroNummer, true);
			if(useList.size() > 0) {
				accountModel.setValue(useList.get(0).getAccountId());
			}
		}
	}
	
	protected void setReskontroFromOrganizationNumberAndBankAccount() {
		// Overwrites the reskontro with the lookup result: a customer art looks up by organization
		// number alone, any other art by organization number and bank account.
		if(VoucherDataUtil.isCustomerReskontroArt((int) artidModel.getValue())){
			int kundeID = KundeUtils.getCustomerIdByOrgnr((String)organizationNoModel.getValue());
			reskontroNumberModel.setValue(kundeID);
		}else {
			int leverandorID = leverandorUtil.getLeverandorIdByOrgnrAndAccount((String)organizationNoModel.getValue(), (String)bankAccountModel.getValue());
			reskontroNumberModel.setValue(leverandorID);
		}
	}

	/**
	 * For any art other than 1, sets the bank account to the supplier's default account, only when
	 * that account is present and non-empty.
	 */
	protected void setAccountFromReskontro(int reskontroNummer) {
		if((int)artidModel.getValue() != 1) {
			bankkonto_leverandorObject bankkonto = leverandorUtil.getDefaultBankAccount(reskontroNummer);
			if(bankkonto != null && bankkonto.getBankkonto() != null && ! bankkonto.getBankkonto().isEmpty()) {
				bankAccountModel.setValue(bankkonto.getBankkonto());
			}
		}		
	}
	
	/**
	 * Reads the customer's ORGNR, using the first row only; null or empty leaves the current
	 * value.
	 */
	protected void setOrganizationNumberFromCustomer(int reskontroNummer) {
		jData db = new jData();
		try {
			db.query("select ORGNR from kunde where kundeid = "+reskontroNummer);
			if(db.gotoFirst()) {
				String orgnr = db.getPropertyString("ORGNR");
				if(orgnr == null || orgnr.isEmpty()) return;
				organizationNoModel.setValue(db.getProperty("ORGNR"));
			}
		}finally {
			// The finally block closes the connection also on the early return above.
			db.close();
		}
	}

	/**
	 * Supplier counterpart of setOrganizationNumberFromCustomer, reading ORGNR from leverandor.
	 */
	protected void setOrganizationNumberFromSupplier(int reskontroNummer) {
		jData db = new jData();
		try {
			db.query("select ORGNR from leverandor where leverandorid = "+reskontroNummer);
			if(db.gotoFirst()) {
				String orgnr = db.getPropertyString("ORGNR");
				if(orgnr == null || orgnr.isEmpty()) return;
				organizationNoModel.setValue(db.getProperty("ORGNR"));
			}
		}finally {
			db.close();
		}
		
	}    
    
	/**
	 * Returns true when the caller should stop. Null, empty text or an Integer 0 are replaced in
	 * the model by setValue: a department cleared to null becomes "", an art of 0 is written back
	 * as 0. An unchanged value also returns true; anything else returns false so the caller
	 * validates it.
	 */
	public boolean isPropertyChangeEmptyOrSame(ValueModel model, PropertyChangeEvent evt, Object setValue) {
		Object newV = evt.getNewValue();

		if(newV == null) {
			model.setValue(setValue);
			return true;
		}else {
			String strVal = newV.toString();
			if(strVal.length() == 0) {
				model.setValue(setValue);
				return true;
			}else if(strVal.equals("0") && newV instanceof Integer) {
				model.setValue(setValue);
				return true;
			}
		}
		
		// newV is non-null here, so equals cannot fail; a repeated value skips the record check.
		if(evt.getNewValue().equals(evt.getOldValue())) return true;
		
		return false;
	}        
}
