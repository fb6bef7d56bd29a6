/*
 * A stack pane that shows or hides a value label on each mouse press. The label is built once in
 * the constructor. The press handler then switches between making the label the only child and
 * clearing all children.
 */
package com.garrevex.gui.javafx.chart;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;

public class ChartClickValueDisplayer extends StackPane {

	protected final NumberFormat nf = new DecimalFormat("#,###.00");
	private boolean active = false;
	
	public ChartClickValueDisplayer(String category, String key, Number value) {
		final Label label = createDataThresholdLabel(category, key, value);

		setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
				if( !active ) {
					getChildren().setAll(new Node[]{label});
					ChartClickValueDisplayer.this.toFront();
					active = true;
				}
				else {
					getChildren().clear();
					active = false;
				}
			}
		});

		// -1 is Region.USE_COMPUTED_SIZE, so the pane takes its size from its current content.
		setPrefSize(-1, -1);
	}

	private Label createDataThresholdLabel(String series, String key, Number value) {
		Label label;
		if( value != null ) {
			// For example, series "A", key "Jan" and value 1234.5 give "(A) Jan: 1,234.50" with
			// style class "default-colorA". A null value gives an empty, unstyled label.
			label = new Label((series != null ? "(" + series + ") " : "") + key + ": " + nf.format(value));
			label.getStyleClass().addAll("default-color" + series, "chart-line-symbol", "chart-series-line");
			label.setStyle("-fx-font-size: 12;");
			label.setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		}
		else {
			label = new Label();
		}

		return label;
	}
}
