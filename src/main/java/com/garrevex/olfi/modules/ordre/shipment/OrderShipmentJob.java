package com.garrevex.olfi.modules.ordre.shipment;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bindable row model for one export job, which fires property-change events to its listeners on
 * every setter call.
 */
public class OrderShipmentJob implements Observable {

	private String jobId;
	private String jobName;
	private String deliveryMethod, formatCategory, format;
	private boolean runJob, oneTimeJob;
	private String jobType;

	/**
	 * The attached job
	 */
	public final ExportJob source;
	/**
	 * A copy-on-write list lets listeners add or remove themselves while an event is being
	 * delivered without a ConcurrentModificationException.
	 */
	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * A row built this way has no source job, so source stays null.
	 */
	public OrderShipmentJob() {
		source = null;
	}

	public OrderShipmentJob(final ExportJob job) {

		// strips the ".job" extension from the id
		setJobId(job.getId().substring(0, job.getId().length() - 4));
		setFormat(ForsendelseHelper.getFormatName(job.getConverter().getConvertType()));
		setFormatCategory(ForsendelseHelper.getFormatGroupName(job.getConverter().getFormatGroup()));
		setDeliveryMethod(ForsendelseHelper.getDeliveryMethodName(job.getPublisher().getPublishtype()));
		setJobName(job.getName());

		// Jobs whose parent is an order head count as one-time jobs; customer jobs are recurring.
		setOneTimeJob("hode".equals(job.getParentType()));
		setJobType(job.getParentType());

		// source is assigned last because the final field can only be set once, after all setters
		// have run.
		source = job;
	}

	/**
	 * @return the jobId
	 */
	public String getJobId() {
		return jobId;
	}

	/**
	 * @param jobId the jobId to set
	 */
	public void setJobId(final String jobId) {
		final Object oldValue = this.jobId;
		this.jobId = jobId;
		firePropertyChange("jobId", oldValue, jobId);
	}

	/**
	 * @return the deliveryMethod
	 */
	public String getDeliveryMethod() {
		return deliveryMethod;
	}

	/**
	 * @param deliveryMethod the deliveryMethod to set
	 */
	public void setDeliveryMethod(final String deliveryMethod) {
		final Object oldValue = this.deliveryMethod;
		this.deliveryMethod = deliveryMethod;
		firePropertyChange("deliveryMethod", oldValue, deliveryMethod);
	}

	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @param format the format to set
	 */
	public void setFormat(final String format) {
		final Object oldValue = this.format;
		this.format = format;
		firePropertyChange("format", oldValue, format);
	}

	/**
	 * @return the formatCategory
	 */
	public String getFormatCategory() {
		return formatCategory;
	}

	/**
	 * @param formatCategory the formatCategory to set
	 */
	public void setFormatCategory(final String formatCategory) {
		final Object oldValue = this.formatCategory;
		this.formatCategory = formatCategory;
		firePropertyChange("formatCategory", oldValue, formatCategory);
	}

	/**
	 * @return the jobName
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * @param jobName the jobName to set
	 */
	public void setJobName(final String jobName) {
		final Object oldValue = this.jobName;
		this.jobName = jobName;
		firePropertyChange("jobName", oldValue, jobName);
	}

	/**
	 * @return the runJob
	 */
	public boolean isRunJob() {
		return runJob;
	}

	/**
	 * @param runJob the runJob to set
	 */
	public void setRunJob(final boolean runJob) {
		// The boolean is boxed as the old value; listeners such as OrderShipmentJobRunSaver cast
		// the new value back to Boolean.
		final Object oldValue = this.runJob;
		this.runJob = runJob;
		firePropertyChange("runJob", oldValue, runJob);
	}

	/**
	 * @return the oneTimeJob
	 */
	public boolean isOneTimeJob() {
		return oneTimeJob;
	}

	/**
	 * @param oneTimeJob the oneTimeJob to set
	 */
	public void setOneTimeJob(final boolean oneTimeJob) {
		final Object oldValue = this.oneTimeJob;
		this.oneTimeJob = oneTimeJob;
		firePropertyChange("oneTimeJob", oldValue, oneTimeJob);
	}

	/**
	 * @return the jobType
	 */
	public String getJobType() {
		return jobType;
	}

	/**
	 * @param jobType the jobType to set
	 */
	public void setJobType(final String jobType) {
		final Object oldValue = this.jobType;
		this.jobType = jobType;
		firePropertyChange("jobType", oldValue, jobType);
	}

	protected final void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		// An event fires even when the old and new values are equal, since no equality check is
		// made here.
		final PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		for (final PropertyChangeListener listener : listeners) {
			listener.propertyChange(propertyChangeEvent);
		}
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		listeners.remove(listener);
	}
}
