/*
 * Pushes a clicked pie slice outward along its bisector and back. The constructor computes that
 * direction once from the angles of the slices listed before it. Each primary click then switches
 * between moving the node out by a tenth of the pie's width and returning it to its origin. Each
 * move also adds the slice to, or removes it from, the shared value displayer.
 */
package com.garrevex.gui.javafx.chart;

import javafx.animation.TranslateTransition;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.util.Duration;

/*package-private*/ class PieChartMouseClickAnimation implements EventHandler<MouseEvent> {

	private static final double ANIMATION_DISTANCE = .1d;
	private static final Duration ANIMATION_DURATION = new Duration(150);

	private final PieChart pieChart;
	private final PieChart.Data data;
	private double cos; 
	private double sin;
	
	/**
	 * Each slice gets 360 degrees times its share of the chart's total pie value. For example,
	 * values 1, 1 and 2 give 90, 90 and 180.
	 */
	private static double calcAngle(PieChart.Data data) {
		double total = 0;
		for( PieChart.Data tmp : data.getChart().getData() ) {
			total += tmp.getPieValue();
		}
		
		return 360 * (data.getPieValue()/total);
	}
	
	PieChartMouseClickAnimation(PieChart.Data data, PieChart pieChart, PieChartValueDisplayer displayer) {
		this.pieChart = pieChart;
		this.data = data;

		double start = 0;
		double angle = calcAngle(data);
		for( PieChart.Data tmp : pieChart.getData() ) {
			if( tmp == data ) {
				break;
			}

			start += calcAngle(tmp);
			
		}
		// This is the negated middle angle of the slice. For the second slice above, start is 90
		// and angle is 90, so the direction is -135 degrees. That moves the slice left and up,
		// because screen Y grows downward.
		cos = Math.cos(Math.toRadians(0-start-angle/2));
		sin = Math.sin(Math.toRadians(0-start-angle/2));		
		this.displayer = displayer;
	}


	private boolean active = false;
	private final PieChartValueDisplayer displayer;
	@Override
	public void handle(MouseEvent event) {
		if( event.getButton().equals(MouseButton.PRIMARY) ) {
			if( !active ) {
				active = true;
				Node n = (Node) event.getSource();

				double minX = Double.MAX_VALUE;
				double maxX = -Double.MAX_VALUE;
				
				for( PieChart.Data d : pieChart.getData() ) {
					minX = Math.min(minX, d.getNode().getBoundsInParent().getMinX());
					maxX = Math.max(maxX, d.getNode().getBoundsInParent().getMaxX());
				}
				// This is the width of the union of all slice bounds, measured on X, and it scales
				// the outward push.
				double radius = maxX-minX;
				
				TranslateTransition out = new TranslateTransition(ANIMATION_DURATION, n);
				out.setToX(radius * ANIMATION_DISTANCE * cos);
				out.setToY(radius * ANIMATION_DISTANCE * sin);
				out.play();
					
				displayer.addPoint(data);
			}
			else {
				active = false;
				TranslateTransition back = new TranslateTransition(ANIMATION_DURATION, (Node) event.getSource());
				back.setToX(0);
				back.setToY(0);
				back.play();
				displayer.removePoint(data);
			}
		}
	}

}
