/*
 * Backs one row of the agency work list. It wraps the client model given to the superclass and
 * adds per-office figures: waiting invoices, documents, incoming payments and shipments with their
 * amounts, login and version details, and portal flags. Almost every setter stores the value and
 * then calls firePropertyChange with the property name, the old value and the new value, so
 * listeners can refresh the row. Several getters read through the attached office record, which is
 * null until one is set. As a SelfStylingRow it draws the row red while the database is flagged
 * unreachable. Rows count as equal by office id, or by client id when neither row has an office.
 */
package com.garrevex.olfi.modules.agency.models;

import com.jidesoft.grid.CellStyle;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.style.SelfStylingRow;
import com.garrevex.web.client.users.MemberOfficeDTO;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.xml.datatype.XMLGregorianCalendar;

public class AgencyWorkListDisplayModel extends AgencyListSimpleDisplayModel implements SelfStylingRow {

	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

	public AgencyWorkListDisplayModel(AgencyClientModel model) {
		super(model);
	}
	
	private int waitingInvoices;
	private BigDecimal waitingInvoicesAmount;
	
	private int waitingDocuments;
	private BigDecimal waitingDocumentsAmount;

	private int waitingIncomingPayments;
	private BigDecimal waitingIncomingPaymentsAmount;

	/**
	 * Office record for this row. While it is null, getId returns 0, getPortalName and
	 * getLastLoginPortal return null, and equals falls back to comparing client ids.
	 */
	private MemberOfficeDTO officeDTO;
	private Date lastLoggedInGarrevexClient;
	private String lastLoggedInGarrevexClientUser;
	private String lastLoggedInDateAndUser;
	private int dbVersion;
	private int actualFwId;
	private int waitingShipments;
	private String portalModulesEnabledCommaList;
	private String lastFinalizedYear;
	private String lastApprovedVatTerm;
	private String freeText;
	private boolean ehfActivated;
	private boolean ehfMottak;	
	private boolean onlinePrintActiviated;
	
	/**
	 * Drives modifyCellStyle: while this is true, every cell of the row is drawn with red text.
	 */
	private boolean databaseUnreachable = false;
	
    /**
     * Plain flag: setRemoteDataLoaded only stores it and fires no property-change event.
     */
    private boolean remoteDataLoaded = false;

	public Date getLastLoggedInGarrevexClient() {
        return lastLoggedInGarrevexClient;
    }

    public void setLastLoggedInGarrevexClient(Date lastLoggedInGarrevexClient) {
        // The old value is captured before the field is overwritten so the event can carry both
        // the old and the new value; the setters below repeat this pattern.
        Object oldValue = this.lastLoggedInGarrevexClient;
        this.lastLoggedInGarrevexClient = lastLoggedInGarrevexClient;
        this.firePropertyChange("lastLoggedInGarrevexClient", oldValue, lastLoggedInGarrevexClient);
    }

    public String getLastLoggedInGarrevexClientUser() {
        return lastLoggedInGarrevexClientUser;
    }

    public void setLastLoggedInGarrevexClientUser(String lastLoggedInGarrevexClientUser) {
        Object oldValue = this.lastLoggedInGarrevexClientUser;
        this.lastLoggedInGarrevexClientUser = lastLoggedInGarrevexClientUser;
        this.firePropertyChange("lastLoggedInGarrevexClientUser", oldValue, lastLoggedInGarrevexClientUser);
    }

    public String getLastLoggedInDateAndUser() {
        return lastLoggedInDateAndUser;
    }

    public void setLastLoggedInDateAndUser(String lastLoggedInDateAndUser) {
        Object oldValue = this.lastLoggedInDateAndUser;
        this.lastLoggedInDateAndUser = lastLoggedInDateAndUser;
        this.firePropertyChange("lastLoggedInDateAndUser", oldValue, lastLoggedInDateAndUser);
    }

    /**
     * Derived, not stored: converts the office's activation date to a java.util.Date, and returns
     * null when there is no office or the office has no activation date.
     */
    public java.util.Date getLastLoginPortal() {
		if (officeDTO != null) {
			XMLGregorianCalendar activationDate = officeDTO.getActivationDate();
			if (activationDate != null) {
				return activationDate.toGregorianCalendar().getTime();
			}
		}
		return null;
	}

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        Object oldValue = this.dbVersion;
        this.dbVersion = dbVersion;
        this.firePropertyChange("dbVersion", oldValue, dbVersion);
    }

    public MemberOfficeDTO getOfficeDTO() {
		return officeDTO;
	}
	/**
	 * Status text that is stored and fired like the other properties; nothing in this class reads
	 * it besides its getter.
	 */
	private String sqlStatus;
    public String getSqlStatus() {
        return sqlStatus;
    }

    public void setSqlStatus(String sqlStatus) {
        Object oldValue = this.sqlStatus;
        this.sqlStatus = sqlStatus;
        this.firePropertyChange("sqlStatus", oldValue, sqlStatus);
    }

    public void setOfficeDTO(MemberOfficeDTO officeDTO) {
		Object oldValue = this.officeDTO;
		this.officeDTO = officeDTO;
		this.firePropertyChange("officeDTO", oldValue, officeDTO);
		
	}


	public int getWaitingInvoices() {
		return waitingInvoices;
	}

	public void setWaitingInvoices(int waitingInvoices) {
		Object oldValue = this.waitingInvoices;
		this.waitingInvoices = waitingInvoices;
		this.firePropertyChange("waitingInvoices",oldValue, waitingInvoices);
	}

	public BigDecimal getWaitingInvoicesAmount() {
		return waitingInvoicesAmount;
	}

	public void setWaitingInvoicesAmount(BigDecimal waitingInvoicesAmount) {
		Object oldValue = this.waitingInvoicesAmount;
		this.waitingInvoicesAmount = waitingInvoicesAmount;
		this.firePropertyChange("waitingInvoicesAmount", oldValue, waitingInvoicesAmount);
	}
	
	public int getWaitingDocuments() {
		return waitingDocuments;
	}
	
	/**
	 * Picks the display name in three steps. First the portal name, if it is non-null, even when
	 * it is empty. Otherwise the client's kundenavn, but only if it is non-empty. Otherwise
	 * getNavn. For example, a portal name of "" is returned even when kundenavn holds text.
	 */
	public String getNameToUse() {
		String portalName = getPortalName();
		if (portalName != null) {
			return portalName;
		}
		String kundenavn = getKundenavn();
		if (kundenavn != null && !kundenavn.isEmpty()) {
			return kundenavn;
		}
		return getNavn();
	}

	public void setWaitingDocuments(int waitingDocuments) {
		Object oldValue = this.waitingDocuments;
		this.waitingDocuments = waitingDocuments;
		this.firePropertyChange("waitingDocuments", oldValue, waitingDocuments);
	}

	public BigDecimal getWaitingDocumentsAmount() {
		return waitingDocumentsAmount;
	}

	public void setWaitingDocumentsAmount(BigDecimal waitingDocumentsAmount) {
		Object oldValue = this.waitingDocumentsAmount;
		this.waitingDocumentsAmount = waitingDocumentsAmount;
		this.firePropertyChange("waitingDocumentsAmount",oldValue, waitingDocumentsAmount);
	}

	/**
	 * Returns the office id, or 0 when no office is set, so callers cannot tell a missing office
	 * from an office whose id is 0.
	 */
	public Long getId() {
		if (officeDTO != null) {
			return officeDTO.getId();
		}
		return 0l;
	}
	
	public String getPortalName() {
		if (officeDTO != null) {
			return officeDTO.getName();
		}
		return null;
	}

	public int getWaitingIncomingPayments() {
		return waitingIncomingPayments;
	}

	public void setWaitingIncomingPayments(int waitingIncomingPayments) {
		Object oldValue = this.waitingIncomingPayments;
		this.waitingIncomingPayments = waitingIncomingPayments;
		this.firePropertyChange("waitingIncomingPayments", oldValue, waitingIncomingPayments);
	}

	public BigDecimal getWaitingIncomingPaymentsAmount() {
		return waitingIncomingPaymentsAmount;
	}

	public void setWaitingIncomingPaymentsAmount(BigDecimal waitingIncomingPaymentsAmount) {
		Object oldValue = this.waitingIncomingPaymentsAmount;
		this.waitingIncomingPaymentsAmount = waitingIncomingPaymentsAmount;
		this.firePropertyChange("waitingIncomingPaymentsAmount",oldValue, waitingIncomingPaymentsAmount);
	}
	
	public boolean isDatabaseUnreachable() {
		return databaseUnreachable;
	}

	public void setDatabaseUnreachable(boolean databaseUnreachable) {
		Object oldValue = this.databaseUnreachable;
		this.databaseUnreachable = databaseUnreachable;
		this.firePropertyChange("databaseUnreachable", oldValue, databaseUnreachable);
	}

	public int getActualFwId() {
		return actualFwId;
	}
	
	/**
	 * Unlike most setters here, this one fires no property change, so listeners are not told of
	 * the new value.
	 */
	public void setActualFwId(int actualFwId) {
		this.actualFwId = actualFwId;
	}
	
	/**
	 * When the database is unreachable, builds a new CellStyle copied from the incoming one and
	 * gives it red text in both normal and selected state, which leaves the passed-in style object
	 * unchanged. Otherwise the given style is returned as is. None of the table, row, column or
	 * recipe parameters affect the result.
	 */
	public CellStyle modifyCellStyle(CellStyle style, JTable jtable, int row, int column, String propertyName, boolean paintRowStripe, Object rowObject, GarrevexTableLook recipe, int actualRowIndex) {
		if (isDatabaseUnreachable()) {
			CellStyle cellStyle = new CellStyle(style);
			cellStyle.setForeground(Color.RED);
			cellStyle.setSelectionForeground(Color.RED);
			return cellStyle;
		}
		return style;
	}

    public boolean isRemoteDataLoaded() {
        return remoteDataLoaded;
    }

    public void setRemoteDataLoaded(boolean remoteDataLoaded) {
        this.remoteDataLoaded = remoteDataLoaded;
    }

    @Override
    public boolean applyDefaultStyleFrist() {
        return true;
    }

	public String getPortalModulesEnabledCommaList() {
		return portalModulesEnabledCommaList;
	}

	public int getWaitingShipments() {
		return waitingShipments;
	}

	public void setWaitingShipments(int waitingShipments) {
		Object oldValue = this.waitingShipments;
		this.waitingShipments = waitingShipments;
		this.firePropertyChange("waitingShipments", oldValue, waitingShipments);
	}

	public boolean isEhfActivated() {
		return ehfActivated;
	}

	public void setEhfActivated(boolean ehfActivated) {
		Object oldValue = this.ehfActivated;
		this.ehfActivated = ehfActivated;
		this.firePropertyChange("ehfActivated", oldValue, ehfActivated);
	}

	public boolean isEhfMottak() {
		return ehfMottak;
	}

	public void setEhfMottak(boolean ehfMottak) {
		Object oldValue = this.ehfMottak;
		this.ehfMottak = ehfMottak;
		this.firePropertyChange("ehfMottak", oldValue, ehfMottak);
	}

	public boolean isOnlinePrintActiviated() {
		return onlinePrintActiviated;
	}

	public void setOnlinePrintActiviated(boolean onlinePrintActiviated) {
		Object oldValue = this.onlinePrintActiviated;
		this.onlinePrintActiviated = onlinePrintActiviated;
		this.firePropertyChange("onlinePrintActiviated", oldValue, onlinePrintActiviated);
	}
	
	public void setPortalModulesEnabledCommaList(String portalModulesEnabledCommaList) {
		Object oldValue = this.portalModulesEnabledCommaList;
		this.portalModulesEnabledCommaList = portalModulesEnabledCommaList;
		this.firePropertyChange("portalModulesEnabledCommaList", oldValue, portalModulesEnabledCommaList);
	}

	public String getLastFinalizedYear() {
		return lastFinalizedYear;
	}

	public void setLastFinalizedYear(String lastFinalizedYear) {
		Object oldValue = this.lastFinalizedYear;
		this.lastFinalizedYear = lastFinalizedYear;
		this.firePropertyChange("lastFinalizedYear", oldValue, lastFinalizedYear);
	}

	public String getLastApprovedVatTerm() {
		return lastApprovedVatTerm;
	}

	public void setLastApprovedVatTerm(String lastApprovedVatTerm) {
		Object oldValue = this.lastApprovedVatTerm;
		this.lastApprovedVatTerm = lastApprovedVatTerm;
		this.firePropertyChange("lastApprovedVatTerm", oldValue, lastApprovedVatTerm);
	}

	public String getFreeText() {
		return freeText;
	}

	public void setFreeText(String freeText) {
		Object oldValue = this.freeText;
		this.freeText = freeText;
		this.firePropertyChange("freeText", oldValue, freeText);
	}

	/**
	 * Only the office id feeds the hash, so rows with the same office id land in the same bucket.
	 */
	@Override
	public int hashCode() {
		int hash = 3;
		// With no office the added term is 0, so every such row hashes to 71 * 3 = 213. This stays
		// consistent with equals, which compares those rows by client id.
		hash = 71 * hash + (this.officeDTO != null ? Objects.hashCode(this.officeDTO.getId()) : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Exact class comparison, so an instance of a subclass never equals an instance of this
		// class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final AgencyWorkListDisplayModel other = (AgencyWorkListDisplayModel) obj;
		// Both rows have an office: equality rests only on the office ids, whatever the wrapped
		// client models hold.
		if (other.officeDTO != null && this.officeDTO != null) {
		    return other.officeDTO.getId().equals(this.officeDTO.getId());
		}
		// Neither row has an office: the client ids reached through the wrapped models are
		// compared with ==.
		if (other.officeDTO == null && this.officeDTO == null) {
			return 	getModel().getClientModel().getClient().getByraa_klient_id() == other.getModel().getClientModel().getClient().getByraa_klient_id();
		}
		// One row has an office and the other has none, so they never match.
		return false;
	}
	
}
