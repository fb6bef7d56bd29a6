/*
 * Keeps the figures for a partial invoice on a project: which cost lines, hour entries and ledger
 * posts are selected, their cost-price totals, per-category invoice sums and factors, an
 * additional amount, and the attachments on offer. Select and unselect calls update the running
 * cost totals. Those updates go through setters that swap the old value for the new one in
 * invoiceAmount, so invoiceAmount stays equal to the three category sums plus the additional
 * amount. Each sum setter then notifies the registered PartialInvoiceModelListener objects. In
 * factor mode a category's invoice sum is its cost times its factor; otherwise lines and hours
 * invoice their own amounts, and the factor is derived back from sum divided by cost.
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

/**
 * Model class for partial invoice
 */
public class PartialInvoiceModel {
	// Project
	private final prosjektObject project;
	private final OrdreDAO projectOrder;
	private final hodeObject projectHode;
	// All entries
	private final List<linjeObject> allLines;
	private final List<timerObject> allHours;
	private final List<ReskontroInformation> allPosts;
	private final Set<AttachmentObject> allAttachements;
	/**
	 * Starts with the attachments whose post id is 0, grows with the attachments of each selected
	 * post, and shrinks when a post is unselected; setAttachementAvailable can also change it
	 * directly.
	 */
	private final Set<AttachmentObject> filteredAttachedments = new HashSet<>();
	/**
	 * A list, not a set, so selecting the same attachment twice stores it twice, and one unselect
	 * call removes only one of the copies.
	 */
	private final List<AttachmentObject> attachmentsToAdd = new ArrayList<>();
	// Selected entries
	private final Set<linjeObject> linesToInvoice = new HashSet<linjeObject>();
	private final Set<timerObject> hoursToInvoice = new HashSet<timerObject>();
	private final Set<ReskontroInformation> postsToInvoice = new HashSet<ReskontroInformation>();

	// Sums
	private BigDecimal selectedLineCost = BigDecimal.ZERO;
	private BigDecimal selectedHourCost = BigDecimal.ZERO;
	private BigDecimal selectedPostCost = BigDecimal.ZERO;

	/**
	 * Meant to equal the sum of the three selected costs; the line and hour setters adjust it by
	 * difference, and setSelectedPostCost recomputes it in full.
	 */
	private BigDecimal totalCost = BigDecimal.ZERO;

	/**
	 * Every factor starts at ProjectOptionsPage.getStdPaaslag(). These initializers run before the
	 * constructor body, so the initial selection is priced with that value.
	 */
	private BigDecimal lineInvoiceFactor = ProjectOptionsPage.getStdPaaslag();
	private BigDecimal hourInvoiceFactor = ProjectOptionsPage.getStdPaaslag();
	private BigDecimal postInvoiceFactor = ProjectOptionsPage.getStdPaaslag();

	private BigDecimal lineInvoiceSum = BigDecimal.ZERO;
	private BigDecimal hourInvoiceSum = BigDecimal.ZERO;
	private BigDecimal postInvoiceSum = BigDecimal.ZERO;

	private BigDecimal additionalAmountSum = BigDecimal.ZERO;
	/**
	 * Kept equal to lineInvoiceSum + hourInvoiceSum + postInvoiceSum + additionalAmountSum by
	 * every setter that changes one of those parts.
	 */
	private BigDecimal invoiceAmount = BigDecimal.ZERO;

	// payment terms
	private int paymentTerms;
	// message
	private String invoiceMessage;
	// specification
	private boolean specifiedHourInvoice;
	private boolean specifiedMaterialInvoice;
	// listeners
	private final List<PartialInvoiceModelListener> listeners = new ArrayList<PartialInvoiceModelListener>();
	private final ContractType contractType;
	private final boolean factorMode;

	/**
	 * Starts with every line and hour selected and no post selected. The listener list is still
	 * empty here, so the events fired during this setup reach no one.
	 */
	public PartialInvoiceModel(ProjectComponent projectDetails, List<linjeObject> allLines, List<timerObject> allHours,
			List<ReskontroInformation> allPosts, List<AttachmentObject> allAttachements) {
		this.project = projectDetails.getProsjektObject();
		this.projectOrder = projectDetails.getProjectOrder();
		this.projectHode = projectDetails.getProjectHode();
		this.contractType = ContractType.getContractType(project);
		this.factorMode = (contractType == ContractType.RUNNING_PRICE_COSTPRICE_BASED);
		this.allLines = allLines;
		this.allHours = allHours;
		this.allPosts = allPosts;
		// Copying into a HashSet drops attachments that are equal to one another. The three entry
		// lists are kept by reference instead.
		this.allAttachements = new HashSet<AttachmentObject>(allAttachements);

		// Select all entries
		for (linjeObject l : allLines)
			selectLine(l);
		for (timerObject h : allHours)
			selectHour(h);
		// Iterates the constructor parameter, which hides the field of the same name. Only
		// attachments not bound to a post (id 0) are offered at the start.
		for (AttachmentObject a : allAttachements) {
			if (a.getReskontroPostId() == 0)
				this.filteredAttachedments.add(a);
		}
		// For these two contract types the line and hour factors are reset to sum divided by cost,
		// rounded to two decimals; if a cost is zero its factor stays unchanged.
		if ((contractType == ContractType.RUNNING_PRICE_SALESPRICE_BASED)
				|| (contractType == ContractType.A_NOTA)) {
			calcLineFactor();
			calcHourFactor();
		}
		// Rebuilds the total from its four parts in one step instead of relying on the incremental
		// updates made while selecting.
		this.invoiceAmount = lineInvoiceSum.add(hourInvoiceSum).add(postInvoiceSum).add(additionalAmountSum);
	}

	public List<InvoiceSpecificationLine> getInvoiceSpecificationLine() {
		return lines;
	}

	public void setInvoiceSpecificationLine(List<InvoiceSpecificationLine> lines) {
		this.lines = lines;
	}

	/**
	 * Stays null until setInvoiceSpecificationLine is called; the model never fills it itself.
	 */
	private List<InvoiceSpecificationLine> lines = null;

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
	 * With cost true the amount is cost price times quantity, e.g. kostpris 50 and antall 3 give
	 * 150. With cost false it is the line's own belop.
	 */
	private BigDecimal getChangeAmount(linjeObject e, boolean cost) {
		if (!cost)
			return e.getBelop();
		else
			return e.getKostpris().multiply(e.getAntall());
	}

	private BigDecimal getChangeAmount(timerObject e, boolean cost) {
		if (!cost)
			return e.getBelop();
		else
			return e.getKostpris().multiply(e.getTidbrukt());
	}

	private BigDecimal getChangeAmount(ReskontroInformation e) {
		return e.getProjectPaymentAmount();
	}

	public boolean unselectLine(linjeObject e) {
		if (linesToInvoice.remove(e)) {
			BigDecimal amountToChangeBy = getChangeAmount(e, true);
			// Captures the sum before setSelectedLineCost runs, because that call rewrites
			// lineInvoiceSum to cost times factor. The non-factor branch must work from the
			// earlier value.
			BigDecimal lineInvoiceSum = this.lineInvoiceSum;
			setSelectedLineCost(selectedLineCost.subtract(amountToChangeBy));
			// Outside factor mode the cost-based sum just set is replaced by the old sum minus
			// this line's amount, which also re-derives the factor. In factor mode the sum stays
			// cost times factor.
			if (!factorMode)
				setLineInvoiceSum(lineInvoiceSum.subtract(getChangeAmount(e, false)));
			return true;
		} else
			return false;
	}

	/**
	 * Example outside factor mode, starting empty with factor 1.20: a line costing 100 with belop
	 * 150 first sets the sum to 120, then to 0 + 150. The factor then becomes 150/100 = 1.50.
	 */
	public boolean selectLine(linjeObject e) {
		if (linesToInvoice.add(e)) {
			BigDecimal amountToChangeBy = getChangeAmount(e, true);
			BigDecimal lineInvoiceSum = this.lineInvoiceSum;
			setSelectedLineCost(selectedLineCost.add(amountToChangeBy));
			if (!factorMode)
				setLineInvoiceSum(lineInvoiceSum.add(getChangeAmount(e, false)));

			return true;
		} else
			return false;
	}

	public boolean unselectHour(timerObject e) {
		if (hoursToInvoice.remove(e)) {
			BigDecimal amountToChangeBy = getChangeAmount(e, true);
			BigDecimal hourInvoiceSum = this.hourInvoiceSum;
			setSelectedHourCost(selectedHourCost.subtract(amountToChangeBy));
			if (!factorMode)
				setHourInvoiceSum(hourInvoiceSum.subtract(getChangeAmount(e, false)));
			return true;
		} else
			return false;
	}

	public boolean selectHour(timerObject e) {
		if (hoursToInvoice.add(e)) {
			BigDecimal amountToChangeBy = getChangeAmount(e, true);
			BigDecimal hourInvoiceSum = this.hourInvoiceSum;
			setSelectedHourCost(selectedHourCost.add(amountToChangeBy));
			if (!factorMode)
				setHourInvoiceSum(hourInvoiceSum.add(getChangeAmount(e, false)));

			return true;
		} else
			return false;
	}

	public boolean unselectPost(ReskontroInformation e) {
		if (postsToInvoice.remove(e)) {

			// Post totals are rebuilt from the remaining selection instead of subtracted. The
			// invoice side uses the current payment amount, while the cost side uses the original
			// amount.
			selectedPostCost = BigDecimal.ZERO;
			setSelectedPostCost(selectedPostCost);
			setPostInvoiceSum(BigDecimal.ZERO);
			for (ReskontroInformation a : postsToInvoice) {
				BigDecimal amountToChangeBy = getChangeAmount(a);

				System.out.println(a.getProjectPaymentAmountOrginal() + "   --> unselect med faktor : "
						+ amountToChangeBy);

				if (isPostSelected(a)) {
					setPostInvoiceSum(postInvoiceSum.add(amountToChangeBy));
					setSelectedPostCost(selectedPostCost.add(a.getProjectPaymentAmountOrginal()));
				}
			}

			// Matches attachments to the post by comparing their post id with the ledger post id,
			// and withdraws those attachments from the offered set.
			for (AttachmentObject a : allAttachements) {
				if (a.getReskontroPostId() == e.getReskontroObject().getReskontroposterid()) {
					filteredAttachedments.remove(a);
				}

			}
		}
		return false;
	}

	public boolean selectPost(ReskontroInformation e) {
		if (postsToInvoice.add(e)) {
			// Same full rebuild as in unselectPost, now including the added post;
			// postInvoiceFactor plays no part in it.
			selectedPostCost = BigDecimal.ZERO;
			setSelectedPostCost(selectedPostCost);
			setPostInvoiceSum(BigDecimal.ZERO);
			for (ReskontroInformation a : postsToInvoice) {
				if (isPostSelected(a)) {

					BigDecimal amountToChangeBy = getChangeAmount(a);

					System.out.println(
							a.getProjectPaymentAmountOrginal() + "   --> select med faktor : " + amountToChangeBy);
					setPostInvoiceSum(postInvoiceSum.add(amountToChangeBy));
					setSelectedPostCost(selectedPostCost.add(a.getProjectPaymentAmountOrginal()));
				}
			}
			System.out.println("getSelectedPostCost : " + getSelectedPostCost());
			// Offers the attachments that belong to the newly selected post.
			for (AttachmentObject a : allAttachements) {
				if (a.getReskontroPostId() == e.getReskontroObject().getReskontroposterid()) {
					this.filteredAttachedments.add(a);
				}

			}
			return true;
		} else
			return false;
	}

	/**
	 * Rebuilds both post totals from the current selection without changing which posts are
	 * selected, and returns true.
	 */
	public boolean updatePost(ReskontroInformation e) {
		selectedPostCost = BigDecimal.ZERO;
		setSelectedPostCost(selectedPostCost);
		setPostInvoiceSum(BigDecimal.ZERO);
		for (ReskontroInformation a : postsToInvoice) {
			if (isPostSelected(a)) {

				BigDecimal amountToChangeBy = getChangeAmount(a);

				System.out.println(a.getProjectPaymentAmountOrginal() + "   --> update med faktor : " + amountToChangeBy);
				setPostInvoiceSum(postInvoiceSum.add(amountToChangeBy));
				setSelectedPostCost(selectedPostCost.add(a.getProjectPaymentAmountOrginal()));
			}
		}

		return true;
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
	 * These getters return the model's own collections; adding or removing through them bypasses
	 * the cost, sum and event bookkeeping.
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
	 * Adjusts totalCost by the difference, then resets the line sum to cost times factor. Callers
	 * that want a different sum must set it afterwards, as selectLine does.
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

	/**
	 * Unlike the line and hour setters, this one recomputes totalCost from all three costs and
	 * leaves the post sum value as it is.
	 */
	public void setSelectedPostCost(BigDecimal selectedPostCost) {
		this.selectedPostCost = selectedPostCost;
		totalCost = selectedHourCost.add(this.selectedPostCost).add(selectedLineCost);
		System.out.println("Selected Cost : " + selectedPostCost + "   total : " + totalCost);
		// Passing the current sum leaves invoiceAmount unchanged but still fires postSumChanged.
		setPostInvoiceSum(postInvoiceSum);
	}

	public void setAdditionalAmountSum(BigDecimal additionalAmountSum) {
		// Swaps the old additional amount for the new one inside invoiceAmount, so the other parts
		// stay as they are.
		this.invoiceAmount = this.invoiceAmount.subtract(this.additionalAmountSum);
		this.additionalAmountSum = additionalAmountSum;
		this.invoiceAmount = this.invoiceAmount.add(additionalAmountSum);
		fireAdditionSumChanged();
	}

	public BigDecimal getHourInvoiceFactor() {
		return hourInvoiceFactor;
	}

	/**
	 * Derives the sum from the factor, cost times factor, without rounding, and does not recompute
	 * the factor afterwards.
	 */
	public void setHourInvoiceFactor(BigDecimal hourInvoiceFactor) {
		this.hourInvoiceFactor = hourInvoiceFactor;
		invoiceAmount = invoiceAmount.subtract(this.hourInvoiceSum);
		hourInvoiceSum = selectedHourCost.multiply(hourInvoiceFactor);
		invoiceAmount = invoiceAmount.add(hourInvoiceSum);
		fireHourSumChanged();
	}

	public BigDecimal getHourInvoiceSum() {
		return hourInvoiceSum;
	}

	public void setHourInvoiceSum(BigDecimal hourInvoiceSum) {
		this.invoiceAmount = this.invoiceAmount.subtract(this.hourInvoiceSum);
		this.hourInvoiceSum = hourInvoiceSum;
		this.invoiceAmount = this.invoiceAmount.add(hourInvoiceSum);
		if (selectedHourCost.compareTo(BigDecimal.ZERO) != 0) {
			// The factor follows a directly set sum, e.g. a sum of 100 on a cost of 300 gives 0.33
			// (half-up, two decimals). When the cost is zero the old factor is kept, which avoids
			// dividing by zero.
			this.hourInvoiceFactor = hourInvoiceSum.divide(selectedHourCost, 2,
					BigDecimal.ROUND_HALF_UP);
		}
		fireHourSumChanged();
	}

	public BigDecimal getInvoiceAmount() {
		return invoiceAmount;
	}

	/**
	 * The difference from the requested total goes into the additional amount. Example: with a
	 * total of 1000, setting 1100 gives diff -100, so additionalAmountSum grows by 100 and the
	 * category sums stay as they are.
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
		invoiceAmount = invoiceAmount.subtract(this.lineInvoiceSum);
		lineInvoiceSum = selectedLineCost.multiply(lineInvoiceFactor);
		invoiceAmount = invoiceAmount.add(lineInvoiceSum);
		fireLineSumChanged();
	}

	public BigDecimal getLineInvoiceSum() {
		return lineInvoiceSum;
	}

	public void setLineInvoiceSum(BigDecimal lineInvoiceSum) {
		this.invoiceAmount = this.invoiceAmount.subtract(this.lineInvoiceSum);
		this.lineInvoiceSum = lineInvoiceSum;
		this.invoiceAmount = this.invoiceAmount.add(lineInvoiceSum);
		if (selectedLineCost.compareTo(BigDecimal.ZERO) != 0) {
			this.lineInvoiceFactor = lineInvoiceSum.divide(selectedLineCost, 2,
					BigDecimal.ROUND_HALF_UP);
		}
		fireLineSumChanged();
	}

	public BigDecimal getPostInvoiceFactor() {
		return postInvoiceFactor;
	}

	public void setPostInvoiceFactor(BigDecimal postInvoiceFactor) {
		this.postInvoiceFactor = postInvoiceFactor;
		invoiceAmount = invoiceAmount.subtract(this.postInvoiceSum);
		postInvoiceSum = selectedPostCost.multiply(postInvoiceFactor);
		invoiceAmount = invoiceAmount.add(postInvoiceSum);
		firePostSumChanged();
	}

	public BigDecimal getPostInvoiceSum() {
		return postInvoiceSum;
	}

	/**
	 * Does not derive a factor, so postInvoiceFactor changes only through setPostInvoiceFactor.
	 */
	public void setPostInvoiceSum(BigDecimal postInvoiceSum) {
		this.invoiceAmount = this.invoiceAmount.subtract(this.postInvoiceSum);
		this.postInvoiceSum = postInvoiceSum;
		this.invoiceAmount = this.invoiceAmount.add(postInvoiceSum);
		if (selectedPostCost.compareTo(BigDecimal.ZERO) != 0) {
		}
		System.out.println("setPostInvoiceSum : " + postInvoiceSum);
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

	// listeners
	public boolean addPartialInvoiceModelListener(PartialInvoiceModelListener listener) {
		return listeners.add(listener);
	}

	public boolean removePartialInvoiceModelListener(PartialInvoiceModelListener listener) {
		return listeners.remove(listener);
	}

	private void fireLineSumChanged() {
		for (PartialInvoiceModelListener l : listeners)
			l.lineSumChanged();
	}

	private void fireHourSumChanged() {
		for (PartialInvoiceModelListener l : listeners)
			l.hourSumChanged();
	}

	private void firePostSumChanged() {
		for (PartialInvoiceModelListener l : listeners)
			l.postSumChanged();
	}

	private void fireAdditionSumChanged() {
		for (PartialInvoiceModelListener l : listeners)
			l.additionSumChanged();
	}

	public boolean unslectAttachment(AttachmentObject attachment) {
		return this.attachmentsToAdd.remove(attachment);
	}

	public boolean selectAttachment(AttachmentObject attachment) {
		return this.attachmentsToAdd.add(attachment);
	}

	public Set<AttachmentObject> getAllAttachments() {
		return allAttachements;
	}

	public Set<AttachmentObject> getFilteredAttachedments() {
		return this.filteredAttachedments;
	}

	/**
	 * Linear scan that accepts either the same instance or an equal one.
	 */
	public boolean isAttachmentSelected(AttachmentObject line) {
		for (AttachmentObject a : attachmentsToAdd) {
			if (a == line || a.equals(line))
				return true;
		}
		return false;
	}

	/**
	 * Adds to the full set only; the attachment is not offered until setAttachementAvailable is
	 * called with true.
	 */
	public boolean addAttachment(AttachmentObject attachmentObject) {
		return this.allAttachements.add(attachmentObject);
	}

	/**
	 * Returns what the set operation reports: true only if membership actually changed.
	 */
	public boolean setAttachementAvailable(AttachmentObject attachmentObject, boolean avialable) {
		if (avialable)
			return filteredAttachedments.add(attachmentObject);
		else
			return filteredAttachedments.remove(attachmentObject);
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
		return this.attachmentsToAdd;
	}

	/**
	 * Recomputes the factor from the current sum and cost without touching any sum and without
	 * firing events; a zero cost leaves the factor unchanged.
	 */
	public void calcLineFactor() {
		if (selectedLineCost.compareTo(BigDecimal.ZERO) != 0) {
			this.lineInvoiceFactor = lineInvoiceSum.divide(selectedLineCost, 2,
					BigDecimal.ROUND_HALF_UP);
		}
	}

	public void calcHourFactor() {
		if (selectedHourCost.compareTo(BigDecimal.ZERO) != 0) {
			this.hourInvoiceFactor = hourInvoiceSum.divide(selectedHourCost, 2,
					BigDecimal.ROUND_HALF_UP);
		}
	}
}
