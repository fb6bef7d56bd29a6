/*
 * A standalone demo that opens a dialog containing a Swing-embedded JavaFX panel and plays a video
 * from a fixed address in it.
 */
package com.garrevex.gui.javafx.videoplayer;

import com.garrevex.gui.dialog.StandardDialog;

import java.awt.Dimension;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

public class JavaFXVideoPlayer {
	public static void main(String[] args) {
		StandardDialog standardDialog = new StandardDialog("jallajalla", "", null);
       // Creating the JFXPanel starts the JavaFX runtime, which Platform.runLater needs before it
       // accepts work.
       final JFXPanel jfxPanel = new JFXPanel();

        // The media player and scene are built on the JavaFX application thread, while the dialog
        // is set up and shown from the calling thread.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                String url = "http://media.example/updatecenter/beta/test2.mp4";
                MediaPlayer oracleVid = new MediaPlayer(new Media(url));
                jfxPanel.setScene(new Scene(new Group(new Node[]{new MediaView(oracleVid)}), 640, 480));
                oracleVid.play();
            }
        });
		
		standardDialog.setPreferredSize(new Dimension(640, 480));
		standardDialog.setView(jfxPanel);
		standardDialog.showDialogInCenter();
	}
	
}
