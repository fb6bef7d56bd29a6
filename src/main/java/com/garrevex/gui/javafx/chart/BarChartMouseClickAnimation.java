/*
 * Tilts a clicked chart node back and forth. Each primary-button click plays a 150 ms rotation of
 * +3 or -3 degrees relative to the node's current angle, switching sign on every click, and then
 * brings the node to the front.
 */
package com.garrevex.gui.javafx.chart;

import javafx.animation.RotateTransition;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.util.Duration;

public class BarChartMouseClickAnimation implements EventHandler<MouseEvent> {

	private static final Duration ANIMATION_DURATION = new Duration(150);
	/**
	 * The direction flag belongs to the handler instance, so nodes that share one instance also
	 * share one alternation.
	 */
	private boolean active = false;

	@Override
	public void handle(MouseEvent event) {
		if (event.getButton().equals(MouseButton.PRIMARY)) {
			Node n = (Node) event.getSource();

			if (!active) {
				active = true;
				RotateTransition rotateTransition = new RotateTransition(ANIMATION_DURATION, n);
				rotateTransition.setByAngle(3);
				rotateTransition.play();
			}
			else {
				active = false;
				RotateTransition rotateTransition = new RotateTransition(ANIMATION_DURATION, n);
				rotateTransition.setByAngle(-3);
				rotateTransition.play();
			}

			n.toFront();
		}
	}

}
