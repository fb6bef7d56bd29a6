/*
 * Holds the state behind a partial invoice for one project. It tracks which lines, hour entries
 * and posts are chosen, along with their cost totals, factors, invoice sums and attachments.
 * Selecting or unselecting an item changes the matching selected cost. That in turn sets a new
 * invoice sum: the cost times the factor, or, outside factor mode, the items' own amounts. Every
 * sum setter adjusts invoiceAmount by the change and derives the factor back from sum and cost.
 * Each change notifies the registered listeners for its category, and the attachments offered
 * follow which posts are selected.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.partialinvoice.linespecification.InvoiceSpecificationLine;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil.ReskontroInformation;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PartialInvoiceModel {

	private final prosjektObject project;
	private final OrdreDAO projectOrder;
	private final hodeObject projectHode;
	private final List<linjeObject> allLines;
	private final List<timerObject> allHours;
	private final List<ReskontroInformation> allPosts;
	private final Set<AttachmentObject> allAttachements;
	/**
	 * Attachments offered for the invoice: those with post id 0 from the start, plus those
	 * belonging to each currently selected post.
	 */
	private final Set<AttachmentObject> filteredAttachedments = new HashSet<AttachmentObject>();
	/**
	 * Attachments the user has picked; being a list, the same attachment can be added more than
	 * once.
	 */
	private final List<AttachmentObject> attachmentsToAdd = new ArrayList<AttachmentObject>();
	private final Set<linjeObject> linesToInvoice = new HashSet<linjeObject>();
	private final Set<timerObject> hoursToInvoice = new HashSet<timerObject>();
	private final Set<ReskontroInformation> postsToInvoice = new HashSet<ReskontroInformation>();
	
	/**
	 * Cost-price totals of the selected items; totalCost is their sum, kept current by each setter
	 * subtracting the old value and adding the new one.
	 */
	private BigDecimal selectedLineCost = BigDecimal.ZERO;
	private BigDecimal selectedHourCost = BigDecimal.ZERO;
	private BigDecimal selectedPostCost = BigDecimal.ZERO;
	private BigDecimal totalCost = BigDecimal.ZERO;
	
	/**
	 * Each factor starts at the standard markup from the options page and is replaced by sum
	 * divided by cost, to two decimals, whenever the matching sum setter runs with a nonzero cost.
	 */
	private BigDecimal lineInvoiceFactor = ProjectOptionsPage.getStdPaaslag();
	private BigDecimal hourInvoiceFactor = ProjectOptionsPage.getStdPaaslag();
	private BigDecimal postInvoiceFactor = ProjectOptionsPage.getStdPaaslag();
	/**
	 * The setters keep invoiceAmount equal to these four sums added together, updating it by the
	 * difference instead of re-adding.
	 */
	private BigDecimal lineInvoiceSum = BigDecimal.ZERO;
	private BigDecimal hourInvoiceSum = BigDecimal.ZERO;
	private BigDecimal postInvoiceSum = BigDecimal.ZERO;
	private BigDecimal additionalAmountSum = BigDecimal.ZERO;
	private BigDecimal invoiceAmount = BigDecimal.ZERO;
	
	private int paymentTerms;
	private String invoiceMessage;
	private boolean specifiedHourInvoice;
	private boolean specifiedMaterialInvoice;
	
	private final List<PartialInvoiceModelListener> listeners = new ArrayList<PartialInvoiceModelListener>();
	private final ContractType contractType;
	/**
	 * True only for cost-price-based running price; then line and hour sums stay at cost times
	 * factor, otherwise they follow the items' own amounts.
	 */
	private final boolean factorMode;
	
	/**
	 * Null until setInvoiceSpecificationLine is called; the model only stores and returns it.
	 */
	private List<InvoiceSpecificationLine> lines = null;

	/**
	 * Every line and hour starts selected and no post does; the given lists are kept as passed,
	 * while the attachments are copied into a new set.
	 */
	public PartialInvoiceModel(ProjectComponent projectDetails, List<linjeObject> allLines, List<timerObject> allHours, List<ReskontroInformation> allPosts, List<AttachmentObject> allAttachements) {
		this.project = projectDetails.getProsjektObject();
		this.projectOrder = projectDetails.getProjectOrder();
		this.projectHode = projectDetails.getProjectHode();
		this.contractType = ContractType.getContractType(project);
		this.factorMode = contractType == ContractType.RUNNING_PRICE_COSTPRICE_BASED;
		this.allLines = allLines;
		this.allHours = allHours;
		this.allPosts = allPosts;
		this.allAttachements = new HashSet<AttachmentObject>(allAttachements);
		
		for (linjeObject l : allLines) {
			selectLine(l);
		}
		
		for (timerObject h : allHours) {
			selectHour(h);
		}
		
		// An attachment with post id 0 belongs to no post, so it is available from the start; the
		// others appear only once their post is selected.
		for (AttachmentObject a : allAttachements) {
			if (a.getReskontroPostId() == 0) {
				this.filteredAttachedments.add(a);
			}
		}
		
		// For these contract types the line and hour factors are derived from the current sums;
		// for example, a line cost of 30 with a line sum of 45 gives 1.50.
		if (contractType == ContractType.RUNNING_PRICE_SALESPRICE_BASED || contractType == ContractType.A_NOTA) {
			calcLineFactor();
			calcHourFactor();
		}
		
		// Sets the total outright from its four parts after all the incremental updates above.
		invoiceAmount = lineInvoiceSum.add(hourInvoiceSum).add(postInvoiceSum).add(additionalAmountSum);
	}
	
	
	public List<InvoiceSpecificationLine> getInvoiceSpecificationLine() {
		return this.lines;
	}
	
	public void setInvoiceSpecificationLine(List<InvoiceSpecificationLine> lines) {
		this.lines = lines;
	}
	
	public ContractType getContractType() {
		return contractType;
	}
	
	public prosjektObject getProject() {
		return project;
	}
	
	public hodeObject getProjectHode() {
		return projectHode;
	}
	
	public OrdreDAO getProjectOrder() {
		return projectOrder;
	}
	
	public boolean isLineSelected(linjeObject o) {
		return linesToInvoice.contains(o);
	}
	
	public boolean isHourSelected(timerObject o) {
		return hoursToInvoice.contains(o);
	}
	
	public boolean isPostSelected(ReskontroInformation o) {
		return postsToInvoice.contains(o);
	}
	
	/**
	 * With cost true, returns cost price times quantity, e.g. 10 × 3 = 30; with false, returns the
	 * item's own amount.
	 */
	private BigDecimal getChangeAmount(linjeObject e, boolean cost) {
		if (cost == false) {
			return e.getBelop();
		}
		return e.getKostpris().multiply(e.getAntall());
	}
	
	private BigDecimal getChangeAmount(timerObject e, boolean cost) {
		if (cost == false) {
			return e.getBelop();
		}
		return e.getKostpris().multiply(e.getTidbrukt());
	}
	
	private BigDecimal getChangeAmount(ReskontroInformation e) {
		return e.getProjectPaymentAmount();
	}
	
	/**
	 * Returns false and leaves every total untouched when the line was not selected.
	 */
	public boolean unselectLine(linjeObject e) {
		if (linesToInvoice.remove(e)) {
			BigDecimal amountToChangeBy = getChangeAmount(e, true);
			BigDecimal lineInvoiceSum = this.lineInvoiceSum;
			setSelectedLineCost(selectedLineCost.subtract(amountToChangeBy));
			if (factorMode == false) {
				setLineInvoiceSum(lineInvoiceSum.subtract(getChangeAmount(e, false)));//second call to this results in the correct sum
			}
			
			return true;
		}
		return false;
	}
	
	public boolean selectLine(linjeObject e) {
		if (linesToInvoice.add(e)) {
			BigDecimal amountToChangeBy = getChangeAmount(e, true);
			// The snapshot is taken first because setSelectedLineCost overwrites lineInvoiceSum
			// with cost times factor. Outside factor mode, the next call replaces that value with
			// the old sum plus the line's amount. Trace: cost 0 and sum 0, then a line costing 30
			// with amount 45 gives a sum of 45 and a factor of 1.50, and listeners receive
			// lineSumChanged twice.
			BigDecimal lineInvoiceSum = this.lineInvoiceSum;
			setSelectedLineCost(selectedLineCost.add(amountToChangeBy));
			if (factorMode == false)
				setLineInvoiceSum(lineInvoiceSum.add(getChangeAmount(e, false)));//second call to this results in the correct sum
			return true;
		}
		return false;
	}
	
	public boolean unselectHour(timerObject e) {
		if (hoursToInvoice.remove(e)) {
			BigDecimal amountToChangeBy = getChangeAmount(e, true);
			BigDecimal hourInvoiceSum = this.hourInvoiceSum;
			setSelectedHourCost(selectedHourCost.subtract(amountToChangeBy));
			if (factorMode == false)
				setHourInvoiceSum(hourInvoiceSum.subtract(getChangeAmount(e, false)));//second call to this results in the correct sum
			return true;
		}
		return false;
	}
	
	public boolean selectHour(timerObject e) {
		if (hoursToInvoice.add(e)) {
			BigDecimal amountToChangeBy = getChangeAmount(e, true);
			BigDecimal hourInvoiceSum = this.hourInvoiceSum;
			setSelectedHourCost(selectedHourCost.add(amountToChangeBy));
			if (factorMode == false)
				setHourInvoiceSum(hourInvoiceSum.add(getChangeAmount(e, false)));//second call to this results in the correct sum
			return true;
		}
		return false;
	}
	
	public boolean unselectPost(ReskontroInformation e) {
		if (postsToInvoice.remove(e)) {
			// Posts have no factor-mode branch: the sum always becomes selected post cost times
			// the post factor.
			BigDecimal amountToChangeBy = getChangeAmount(e);
			setSelectedPostCost(selectedPostCost.subtract(amountToChangeBy));
			// Matches on post id, so every attachment belonging to this post leaves the offered
			// set.
			for (AttachmentObject a : allAttachements) {
				if (a.getReskontroPostId() == e.getReskontroObject().getReskontroposterid()) {
					this.filteredAttachedments.remove(a);
				}
			}
			return true;
		}
		return false;
	}
	
	public boolean selectPost(ReskontroInformation e) {
		if (postsToInvoice.add(e)) {
			BigDecimal amountToChangeBy = getChangeAmount(e);
			setSelectedPostCost(selectedPostCost.add(amountToChangeBy));
			for (AttachmentObject a : allAttachements) {
				if (a.getReskontroPostId() == e.getReskontroObject().getReskontroposterid()) {
					this.filteredAttachedments.add(a);
				}
			}
			return true;
		}
		return false;
	}

	public List<timerObject> getAllHours() {
		return allHours;
	}
	
	public List<linjeObject> getAllLines() {
		return allLines;
	}
	
	public List<ReskontroInformation> getAllPosts() {
		return allPosts;
	}

	/**
	 * These getters return the live sets; changing them directly bypasses the cost and sum
	 * bookkeeping, so selection should go through the select and unselect methods.
	 */
	public Set<timerObject> getHoursToInvoice() {
		return hoursToInvoice;
	}

	public Set<linjeObject> getLinesToInvoice() {
		return linesToInvoice;
	}
	
	public Set<ReskontroInformation> getPostsToInvoice() {
		return postsToInvoice;
	}

	public BigDecimal getTotal() {
		return totalCost;
	}
	
	public BigDecimal getAdditionalAmountSum() {
		return additionalAmountSum;
	}

	public BigDecimal getSelectedLineCost() {
		return selectedLineCost;
	}

	/**
	 * Swaps the new cost into totalCost, then sets the sum to cost times the current factor
	 * through setLineInvoiceSum, which rounds the factor back. For example, factor 1.25 and cost
	 * 40 give sum 50.00 and factor 1.25.
	 */
	public void setSelectedLineCost(BigDecimal selectedLineCost) {
		totalCost = totalCost.subtract(this.selectedLineCost);
		this.selectedLineCost = selectedLineCost;
		totalCost = totalCost.add(selectedLineCost);
		setLineInvoiceSum(selectedLineCost.multiply(lineInvoiceFactor));
	}

	public BigDecimal getSelectedHourCost() {
		return selectedHourCost;
	}

	public void setSelectedHourCost(BigDecimal selectedHourCost) {
		totalCost = totalCost.subtract(this.selectedHourCost);
		this.selectedHourCost = selectedHourCost;
		totalCost = totalCost.add(selectedHourCost);
		setHourInvoiceSum(selectedHourCost.multiply(hourInvoiceFactor));
	}
	
	public BigDecimal getSelectedPostCost() {
		return selectedPostCost;
	}

	public void setSelectedPostCost(BigDecimal selectedPostCost) {
		totalCost = totalCost.subtract(this.selectedPostCost);
		this.selectedPostCost = selectedPostCost;
		totalCost = totalCost.add(selectedPostCost);
		setPostInvoiceSum(selectedPostCost.multiply(postInvoiceFactor));
	}
	
	/**
	 * Replaces the old additional amount inside invoiceAmount; only additionSumChanged is fired.
	 */
	public void setAdditionalAmountSum(BigDecimal additionalAmountSum) {
		this.invoiceAmount = this.invoiceAmount.subtract(this.additionalAmountSum);
		this.additionalAmountSum = additionalAmountSum;
		this.invoiceAmount  = this.invoiceAmount.add(additionalAmountSum);
		fireAdditionSumChanged();
	}

	public BigDecimal getHourInvoiceFactor() {
		return hourInvoiceFactor;
	}

	/**
	 * Keeps the factor exactly as given, with no rounding, and recomputes the sum directly instead
	 * of through setHourInvoiceSum, so the factor is not derived back.
	 */
	public void setHourInvoiceFactor(BigDecimal hourInvoiceFactor) {
		this.hourInvoiceFactor = hourInvoiceFactor;
		invoiceAmount = invoiceAmount.subtract(hourInvoiceSum);
		hourInvoiceSum = selectedHourCost.multiply(hourInvoiceFactor);
		invoiceAmount = invoiceAmount.add(hourInvoiceSum);
		fireHourSumChanged();
	}

	public BigDecimal getHourInvoiceSum() {
		return hourInvoiceSum;
	}

	/**
	 * With a nonzero cost, the factor becomes sum divided by cost, rounded half up to two
	 * decimals: a sum of 100 over a cost of 30 gives 3.33. With zero cost the factor is left as it
	 * was.
	 */
	public void setHourInvoiceSum(BigDecimal hourInvoiceSum) {
		invoiceAmount = invoiceAmount.subtract(this.hourInvoiceSum);
		this.hourInvoiceSum = hourInvoiceSum;
		invoiceAmount = invoiceAmount.add(hourInvoiceSum);
		if (selectedHourCost.compareTo(BigDecimal.ZERO) != 0)
			hourInvoiceFactor = hourInvoiceSum.divide(selectedHourCost, 2, BigDecimal.ROUND_HALF_UP);
		fireHourSumChanged();
	}

	public BigDecimal getInvoiceAmount() {
		return invoiceAmount;
	}

	/**
	 * Moves the difference into the additional amount so the four parts still add up. For example,
	 * going from 100 to 120 gives diff −20 and raises the additional amount by 20.
	 */
	public void setInvoiceAmount(BigDecimal invoiceAmount) {
		BigDecimal diff = this.invoiceAmount.subtract(invoiceAmount);
		this.invoiceAmount = invoiceAmount;
		this.additionalAmountSum = this.additionalAmountSum.subtract(diff);
		fireAdditionSumChanged();
	}

	public BigDecimal getLineInvoiceFactor() {
		return lineInvoiceFactor;
	}

	public void setLineInvoiceFactor(BigDecimal lineInvoiceFactor) {
		this.lineInvoiceFactor = lineInvoiceFactor;
		invoiceAmount = invoiceAmount.subtract(lineInvoiceSum);
		lineInvoiceSum = selectedLineCost.multiply(lineInvoiceFactor);
		invoiceAmount = invoiceAmount.add(lineInvoiceSum);
		fireLineSumChanged();
	}

	public BigDecimal getLineInvoiceSum() {
		return lineInvoiceSum;
	}

	public void setLineInvoiceSum(BigDecimal lineInvoiceSum) {
		invoiceAmount = invoiceAmount.subtract(this.lineInvoiceSum);
		this.lineInvoiceSum = lineInvoiceSum;
		invoiceAmount = invoiceAmount.add(lineInvoiceSum);
		if (selectedLineCost.compareTo(BigDecimal.ZERO) != 0)
			lineInvoiceFactor = lineInvoiceSum.divide(selectedLineCost, 2, BigDecimal.ROUND_HALF_UP);
		fireLineSumChanged();
	}

	public BigDecimal getPostInvoiceFactor() {
		return postInvoiceFactor;
	}

	public void setPostInvoiceFactor(BigDecimal postInvoiceFactor) {
		this.postInvoiceFactor = postInvoiceFactor;
		invoiceAmount = invoiceAmount.subtract(postInvoiceSum);
		postInvoiceSum = selectedPostCost.multiply(postInvoiceFactor);
		invoiceAmount = invoiceAmount.add(postInvoiceSum);
		firePostSumChanged();
	}

	public BigDecimal getPostInvoiceSum() {
		return postInvoiceSum;
	}

	public void setPostInvoiceSum(BigDecimal postInvoiceSum) {
		invoiceAmount = invoiceAmount.subtract(this.postInvoiceSum);
		this.postInvoiceSum = postInvoiceSum;
		invoiceAmount = invoiceAmount.add(postInvoiceSum);
		if (selectedPostCost.compareTo(BigDecimal.ZERO) != 0)
			postInvoiceFactor = postInvoiceSum.divide(selectedPostCost, 2, BigDecimal.ROUND_HALF_UP);
		firePostSumChanged();
	}

	public String getInvoiceMessage() {
		return invoiceMessage;
	}

	public void setInvoiceMessage(String invoiceMessage) {
		this.invoiceMessage = invoiceMessage;
	}

	public int getPaymentTerms() {
		return paymentTerms;
	}

	public void setPaymentTerms(int paymentTerms) {
		this.paymentTerms = paymentTerms;
	}

	public boolean addPartialInvoiceModelListener(PartialInvoiceModelListener listener) {
		return this.listeners.add(listener);
	}
	
	public boolean removePartialInvoiceModelListener(PartialInvoiceModelListener listener) {
		return this.listeners.remove(listener);
	}
	
	/**
	 * Listeners are called in the order they were registered.
	 */
	private void fireLineSumChanged() {
		for (PartialInvoiceModelListener l : this.listeners) {
			l.lineSumChanged();
		}
	}
	
	private void fireHourSumChanged() {
		for (PartialInvoiceModelListener l : this.listeners) {
			l.hourSumChanged();
		}
	}
	
	private void firePostSumChanged() {
		for (PartialInvoiceModelListener l : this.listeners) {
			l.postSumChanged();
		}
	}
	
	private void fireAdditionSumChanged() {
		for (PartialInvoiceModelListener l : this.listeners) {
			l.additionSumChanged();
		}
	}

	/**
	 * Removes only the first matching entry from the picked list.
	 */
	public boolean unslectAttachment(AttachmentObject attachment) {
		return this.attachmentsToAdd.remove(attachment);
	}
	
	public boolean selectAttachment(AttachmentObject attachment) {
		return this.attachmentsToAdd.add(attachment);
	}

	public Set<AttachmentObject> getAllAttachments() {
		return this.allAttachements;
	}

	public Set<AttachmentObject> getFilteredAttachedments() {
		return this.filteredAttachedments;
	}

	/**
	 * Counts an entry as a match by identity or by equals.
	 */
	public boolean isAttachmentSelected(AttachmentObject line) {
		for (AttachmentObject a : attachmentsToAdd) {
			if (a == line || a.equals(line)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds to the full set only; the attachment is not offered until setAttachementAvailable or a
	 * post selection puts it in the filtered set.
	 */
	public boolean addAttachment(AttachmentObject attachmentObject) {
		return this.allAttachements.add(attachmentObject);
	}

	/**
	 * Returns whether the offered set changed, so repeated calls with the same value return false.
	 */
	public boolean setAttachementAvailable(AttachmentObject attachmentObject, boolean avialable) {
		if (avialable)
			return this.filteredAttachedments.add(attachmentObject);
		else 
			return this.filteredAttachedments.remove(attachmentObject);
	}

	public boolean isSpecifiedHourInvoice() {
		return specifiedHourInvoice;
	}

	public void setSpecifiedHourInvoice(boolean specifiedHourInvoice) {
		this.specifiedHourInvoice = specifiedHourInvoice;
	}

	public boolean isSpecifiedMaterialInvoice() {
		return specifiedMaterialInvoice;
	}

	public void setSpecifiedMaterialInvoice(boolean specifiedMaterialInvoice) {
		this.specifiedMaterialInvoice = specifiedMaterialInvoice;
	}

	public List<AttachmentObject> getAttachmentsToAdd() {
		return attachmentsToAdd;
	}

	/**
	 * Does the same derivation as setLineInvoiceSum without firing listeners; with zero cost the
	 * factor is left unchanged.
	 */
	public void calcLineFactor() {
		if (this.selectedLineCost.compareTo(BigDecimal.ZERO) != 0) {
			this.lineInvoiceFactor = this.lineInvoiceSum.divide(this.selectedLineCost, 2, BigDecimal.ROUND_HALF_UP);
		}
	}
	
	public void calcHourFactor() {
		if (this.selectedHourCost.compareTo(BigDecimal.ZERO) != 0) {
			this.hourInvoiceFactor = this.hourInvoiceSum.divide(this.selectedHourCost, 2, BigDecimal.ROUND_HALF_UP);
		}
	}
}
