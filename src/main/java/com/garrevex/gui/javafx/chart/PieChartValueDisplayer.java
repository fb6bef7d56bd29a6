/*
 * Keeps a caption listing the currently selected pie slices. addPoint and removePoint update a set
 * and, only when it changed, queue a refresh on the JavaFX thread. The refresh sorts the slices by
 * name and writes one line per slice with its value and its percentage of the total. The caption
 * appears only after install adds it to a group, and it stays hidden while no slice is selected.
 */
package com.garrevex.gui.javafx.chart;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;

/*package-private*/ class PieChartValueDisplayer extends StackPane {

	protected final NumberFormat nf = new DecimalFormat("#,###.00");
	final Label caption = new Label("");
	/**
	 * Because this is a set, adding the same slice twice returns false and causes no refresh.
	 */
	private Set<PieChart.Data> pointsToDisplay = new HashSet<PieChart.Data>();
	private final Comparator<PieChart.Data> dataSorter = new Comparator<PieChart.Data>() {
		@Override
		public int compare(PieChart.Data o1, PieChart.Data o2) {
			return (o1.getName().compareTo(o2.getName()));
		}
	};
	private final double totalValue;

	PieChartValueDisplayer(double totalValue) {
		caption.setTextFill(Color.BLACK);
		caption.setStyle("-fx-font: 14 arial;");
		caption.setVisible(false);
		this.totalValue = totalValue;
	}

	public boolean addPoint(PieChart.Data data) {
		boolean add = pointsToDisplay.add(data);
		if( add ) {
			updateLabel();
		}
		return add;
	}

	public boolean removePoint(PieChart.Data data) {
		boolean remove = pointsToDisplay.remove(data);
		if( remove ) {
			updateLabel();
		}
		return remove;
	}


	public void install(Group parent) {
		parent.getChildren().add(caption);
	}

	private void updateLabel() {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				List<PieChart.Data> arrayList = new ArrayList<PieChart.Data>(pointsToDisplay);
				Collections.sort(arrayList, dataSorter);

				caption.setTranslateX(5);
				caption.setTranslateY(23);
				StringBuilder text = new StringBuilder();
				for( PieChart.Data d : arrayList ) {
					// For example, a slice named "Rent" with value 250 and a totalValue of 1000
					// gives the line "Rent: 250.00 (25.00%)".
					text.append(d.getName()).append(": ").append(nf.format(d.getPieValue())).append(" (").append(nf.format(d.getPieValue()*100/totalValue)).append("%)").append("\n");
				}
				caption.setText(text.toString());
				caption.setVisible(!pointsToDisplay.isEmpty());
				caption.toBack();
			}
		});
	}
}
