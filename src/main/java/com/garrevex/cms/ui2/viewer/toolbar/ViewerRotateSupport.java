package com.garrevex.cms.ui2.viewer.toolbar;

public interface ViewerRotateSupport {
	
	/**
	 * Each direction has its own availability check below.
	 */
	public void rotateLeft();
	
	public void rotateRight();
	
	
	/**
	 * @return True if left rotate is available for this viewer.
	 */
	public boolean isRotateableLeftAvailable();
	
	/**
	 * @return True if right rotate is available for this viewer.
	 */
	public boolean isRotateableRightAvailable();

}
