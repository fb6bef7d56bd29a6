package com.garrevex.gui.components;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;
import com.garrevex.gui.components.view.interfaces.Config;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.border.MatteBorder;

/**
 * Split pane that applies its starting divider positions once, on the first paint, when the real
 * width and height are known.
 */
public class SplitPane extends JideSplitPane implements Config{
	private static final Color splitterBackground = new Color(240,240,255);
	private String configId;
	private int[]initalDividerLocations = null;
	private int[]initalDividerLocationPercentages = null;
	private boolean firstPaint = true;
	private int lastDividerSize = 0;
	
	public SplitPane(String id){
		this(id,HORIZONTAL_SPLIT);
	}
	public SplitPane(int orientation){
		this(null,orientation);
	}
	public SplitPane(){
		this(HORIZONTAL_SPLIT);
	}
	public SplitPane(String id,int orientation) {
		super(orientation);
		configId = id;
		
		setBackground(null);
		setContinuousLayout(false);
		setDragResizable(true);
		setHeavyweightComponentEnabled(false);
		setOneTouchExpandable(false);
		setShowGripper(true);
		setDividerSize(8);
		
		// Mapping F6 to "none" stops the split pane's default F6 divider-focus binding from taking
		// the key whenever a child has focus.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "none");
	}
	
	@Override
	protected JideSplitPaneDivider createSplitPaneDivider() {
		JideSplitPaneDivider j = super.createSplitPaneDivider();
		// The border runs along the long edges of the divider: left and right for a horizontal
		// split, top and bottom for a vertical one.
		if (getOrientation()!=SplitPane.HORIZONTAL_SPLIT)
			j.setBorder(new MatteBorder(1, 0, 1, 0, Color.GRAY));
		else
			j.setBorder(new MatteBorder(0, 1, 0, 1, Color.GRAY));
		j.setBackground(splitterBackground);
		j.setOpaque(true);
		return j;
	}
	
	/**
	 * Får en liste med alle initale divider locations som tidligere er satt.
	 * mere spesifiserte layout må implementere selv.
	 * @return
	 */
	public int[]getInitalDividerLocations(){
		return initalDividerLocations;
	}
	
	/**
	 * Setter alle initale divider locations
	 * @param initalDividerLocations
	 */
	public void setInitalDividerLocations(int ...initalDividerLocations){
		this.initalDividerLocations = initalDividerLocations;
	}
	/**
	 * Får en liste med alle initale divider locations as percentages which have been set.
	 * Specialized layouts must implement their own layouts.
	 * @return
	 */
	public int[] getInitalDividerLocationPercentages() {
		return initalDividerLocationPercentages;
	}
	/**
	 * Sets all initial divider location as percentages.
	 * First <i>divider</i> (split) gets the percentage of the total (available) space
	 * given by the first element in <i>initalDividerLocations</i> array. Each following
	 * item is a further percentage of the total space, added after the previous divider.
	 * @param initalDividerLocations array of integers which define the percentage of
	 * the total space that lies between a divider and the previous one, starting from
	 * the first <i>divider</i> (split) and onwards.
	 */
	public void setInitalDividerLocationPercentages(int ...initalDividerLocations) {
		this.initalDividerLocationPercentages = initalDividerLocations;
	}
	@Override
	protected void paintComponent(Graphics g) {
		// The flag is cleared before sizing so the layout runs only once, even if sizing causes
		// another paint.
		if (firstPaint){
			firstPaint = false;
			initalSizing();
		}
		super.paintComponent(g);
	}
	
	@SuppressWarnings("unused")
	private void println(String string) {
	}
	@Override
	public String getConfigId() {
		return configId;
	}
	public void setConfigId(String configId) {
		this.configId = configId;
	}
	public int getLastDividerSize() {
		return lastDividerSize;
	}
	public void setLastDividerSize(int lastDividerSize) {
		this.lastDividerSize = lastDividerSize;
	}
	/**
	 * returnerer <b>true</b> om denne klarer å håndtere
	 * sine egne metoder
	 */
	protected boolean customSizing(){
		return false;
	}
	/**
	 * Precedence: customSizing wins, then lastDividerSize, then absolute locations, then
	 * percentages; only the first that applies is used.
	 */
	private void initalSizing(){
		if (customSizing())
			return;
		// A nonzero lastDividerSize pins the last divider that many pixels from the far edge; with
		// width 500 and size 120 it goes to 380.
		if (lastDividerSize!=0){
			int[]dividerLocations = getDividerLocations();
			if (dividerLocations.length>=1){
				setDividerLocation(dividerLocations.length-1,
						getOrientation()!=VERTICAL_SPLIT?
								getWidth()-lastDividerSize:
								getHeight()-lastDividerSize);
			}
		}else{
			int[]dividerLocs = initalDividerLocations;
			if (dividerLocs!=null&&dividerLocs.length>0){
				for (int i=0;i<dividerLocs.length;i++){
					// Absolute locations are used as given; entries beyond the number of dividers
					// are passed on to setDividerLocation unchecked.
					setDividerLocation(i, dividerLocs[i]);
				}
			}else{
				dividerLocs = initalDividerLocationPercentages;
				if (dividerLocs!=null&&dividerLocs.length>0){
					int totalPercent = 0; // Total percentage of all dividerLocation started so far
					int n;
					if (getOrientation()!=VERTICAL_SPLIT){
						n = getWidth();
					}else{
						n = getHeight();
					}
					for (int i=0;i<dividerLocs.length;i++){
						// Percentages add up across dividers: with width 400 and {25, 50}, the
						// dividers go to 100 and 300. Math.min keeps a running total above 100
						// from going past the pane's size.
						int min=Math.min(n, n*(totalPercent+dividerLocs[i])/100);
						setDividerLocation(i, min);
						totalPercent += dividerLocs[i];
					}
				}
			}
		}
	}
	/**
	 * Setter om det skal gjennomføres en standard intial layout
	 * @param initalLayoutOnPaint
	 */
	public void setDoInitalLayoutOnPaint(boolean initalLayoutOnPaint) {
		// Passing true makes the next paint run the initial sizing again; false skips it.
		this.firstPaint = initalLayoutOnPaint;
	}
}
