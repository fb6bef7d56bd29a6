/*
 * Panel that defers building its content to onView, which runs once on a new thread the first time
 * the panel is painted. A CustomProgress over the panel shows activity while it runs. If onView
 * fails, the panel's children are replaced by a scrollable text area showing the exception.
 * Setting updateOnNextView back to true makes the next paint run onView again.
 */
package com.garrevex.gui.components;

import com.jidesoft.swing.NullPanel;
import com.garrevex.gui.components.progress.CustomProgress;
import com.garrevex.gui.components.progress.ProgressSize;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A panel exemplar that will only initialize if the component is visible and will display a progress until done.
 * 
 */
public abstract class InitializerPanel extends NullPanel{

	/**
	 * Checked and cleared in paint; it starts as true so the first paint triggers initialization.
	 */
	private boolean updateOnNextView = true;
	private boolean updating = false;

	private boolean useCustomProgress = false;
	private int customProgressSize = 0;

	

	public InitializerPanel() {
		super();
		// Only this constructor sets a BorderLayout; the others keep the layout they are given or
		// their superclass default.
		this.setLayout(new BorderLayout());
	}

	public InitializerPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public InitializerPanel(LayoutManager layout) {
		super(layout);
	}

	public InitializerPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	@Override
	public void paint(Graphics g) {
		if (updateOnNextView){
			// Cleared before the thread starts, so repaints that happen while the work runs do not
			// start a second worker.
			updateOnNextView = false;
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					CustomProgress cp = new CustomProgress(getThis());
					try{
						cp.setProgressSize(customProgressSize);
						cp.start();
						// onView runs on the worker thread, not on the thread that called paint.
						onView();
						cp.stop();
						validate();
						updateUI();
					}catch(Throwable e){
						// Catching Throwable covers errors as well as exceptions. The progress is
						// stopped on both the success and the failure path.
						String exception = DialogUtil.exceptionToString(e);
						JTextArea area = new JTextArea(exception);
						removeAll();
						add(new JScrollPane(area));
						cp.stop();
						e.printStackTrace();
					}								
				}
			});
			t.start();
		}		                
		// Painting goes on at once with the current contents; it does not wait for the worker.
		super.paint(g);
	}

	public abstract void onView();

	public int getCustomProgressSize() {
		return customProgressSize;
	}

	public void setCustomProgressSize(int customProgressSize) {
		this.customProgressSize = customProgressSize;
	}

	/**
	 * Stores progressSize.getSize(), the value the worker passes to
	 * CustomProgress.setProgressSize.
	 */
	public void setCustomProgressSize(ProgressSize progressSize) {
		this.customProgressSize = progressSize.getSize();
	}

	public boolean isUseCustomProgress() {
		return useCustomProgress;
	}

	public void setUseCustomProgress(boolean useCustomProgress) {
		this.useCustomProgress = useCustomProgress;
	}

	public boolean isUpdating() {
		return updating;
	}

	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	public InitializerPanel getThis(){
		return this;
	}
	
	public boolean isUpdateOnNextView() {
		return updateOnNextView;
	}

	public void setUpdateOnNextView(boolean updateOnNextView) {
		this.updateOnNextView = updateOnNextView;
	}

	

	
}
