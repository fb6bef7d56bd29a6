/*
 * Builds a status line label showing the Java version, the CPU architecture and, when set, the
 * name of the folder holding the platform user directory. A middle-button double click on the
 * label reopens and activates the main application window. A static helper looks up the
 * specification version of an installed module by its code name.
 */
package com.garrevex.netbeans.link;

import com.jidesoft.status.LabelStatusBarItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.netbeans.api.autoupdate.UpdateElement;
import org.netbeans.api.autoupdate.UpdateManager;
import org.netbeans.api.autoupdate.UpdateUnit;
import org.openide.awt.StatusLineElementProvider;

public class JavaVersionStatusbarInformation implements StatusLineElementProvider {

    @Override
    public Component getStatusLineElement() {
        // For example, Java 1.8.0_202 on amd64 gives "Java: 1.8.0_202<amd64>", and a user
        // directory .../profile/dev then adds "(profile)".
        String text = "Java: " + System.getProperty("java.version") + "<" + System.getProperty("os.arch") + ">";
        try {
            String property = System.getProperty("netbeans.user");
            if (property != null) {
                File file = new File(property);
                // A user directory with no parent makes getParentFile return null. The resulting
                // exception is printed and the suffix is skipped.
                text += "(" + file.getParentFile().getName() + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String textToUse = text;
        LabelStatusBarItem labelStatusBarItem = new LabelStatusBarItem(text) {
            @Override
            protected JLabel createLabel() {
                // The label the item creates is given the composed text from the start.
                JLabel createLabel = super.createLabel();
                createLabel.setText(textToUse);
                return createLabel;
            }
        };
        labelStatusBarItem.setForeground(Color.BLACK);

        labelStatusBarItem.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                // Only a double click of the middle button triggers this; other buttons and single
                // clicks do nothing.
                if (e.getButton() == MouseEvent.BUTTON2 && e.getClickCount() == 2) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Installer.forceShowFirstTopComponent();
                        }
                    });
                }
            }
        });

        return labelStatusBarItem;
    }

    public static String getVersion(String codename) {
        // Scans every update unit and returns the first installed one whose code name matches.
        // Uninstalled units have a null installed element and are skipped. Returns "unknown" when
        // nothing matches.
        for (UpdateUnit uu : UpdateManager.getDefault().getUpdateUnits()) {
            UpdateElement ue = uu.getInstalled();
            if (ue != null && codename.equals(ue.getCodeName())) {
                return ue.getSpecificationVersion();
            }
        }
        return "unknown";
    }

}
