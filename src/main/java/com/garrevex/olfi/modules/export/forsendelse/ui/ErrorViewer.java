/*
 * Shows the error details of a failed ExportJob in a panel: the error header in a read-only field
 * and the error body in a read-only wrapping text area. A "Kopier" button puts the entire job,
 * written out as XML by CleanXMLBeanMapper and prefixed with "Feil: ExportJob:", on the system
 * clipboard. The constructor builds the components only when the job is not completed and has a
 * non-empty error header. Otherwise the panel stays empty.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

/**
 * A UI module that displays relevant exception information from an ExportJob.
 */
public class ErrorViewer extends javax.swing.JPanel {
    
    /**
     * Kept so the copy action can serialize the whole job, not just the two displayed texts.
     */
    private ExportJob job;

    /**
     * Creates new form ErrorViewer
     */
    public ErrorViewer(ExportJob job) {
        this.job = job;
        // Returning here skips initComponents. The panel then has no children and every component
        // field stays null. This happens when the job is completed, or when its error header is
        // null or empty.
        if(job.isCompleted() || job.getErrorHeader() == null || job.getErrorHeader().length() <= 0) return;
        
        // This has to run before the setText calls, because it is what creates exceptionMessage
        // and stackTrace.
        initComponents();
        exceptionMessage.setText(job.getErrorHeader());
        stackTrace.setText(job.getErrorBody());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        footerPanel = new javax.swing.JPanel();
        footerSeparator = new javax.swing.JSeparator();
        copy = new javax.swing.JButton();
        bodyPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        stackTrace = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        exceptionMessage = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();

        // The panel is not opaque, so whatever is behind it shows through.
        setOpaque(false);

        // The content panel asks for a preferred size of 320 by 256 pixels.
        mainPanel.setPreferredSize(new java.awt.Dimension(320, 256));

        footerSeparator.setMinimumSize(new java.awt.Dimension(50, 7));
        footerSeparator.setPreferredSize(new java.awt.Dimension(50, 7));

        copy.setText("Kopier");
        copy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout footerPanelLayout = new javax.swing.GroupLayout(footerPanel);
        footerPanel.setLayout(footerPanelLayout);
        // The separator spans the full footer width. The copy button is 100 pixels wide and pushed
        // to the right edge by a stretchable gap.
        footerPanelLayout.setHorizontalGroup(
            footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(footerSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, footerPanelLayout.createSequentialGroup()
                .addContainerGap(255, Short.MAX_VALUE)
                .addComponent(copy, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // From top to bottom the footer holds the separator, then the button, then a gap of 11
        // pixels that can grow.
        footerPanelLayout.setVerticalGroup(
            footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(footerPanelLayout.createSequentialGroup()
                .addComponent(footerSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copy)
                .addContainerGap(11, Short.MAX_VALUE))
        );

        // The area holding the error body is read-only and wraps long lines at word boundaries. It
        // sits in a scroll pane, so a long body scrolls instead of growing the panel.
        stackTrace.setColumns(20);
        stackTrace.setEditable(false);
        stackTrace.setLineWrap(true);
        stackTrace.setRows(5);
        stackTrace.setWrapStyleWord(true);
        jScrollPane1.setViewportView(stackTrace);

        // This label heads the error body area, and jLabel1 below heads the error header field.
        jLabel2.setText("Kode referanse:");

        exceptionMessage.setEditable(false);

        jLabel1.setText("Feilmelding:");

        javax.swing.GroupLayout bodyPanelLayout = new javax.swing.GroupLayout(bodyPanel);
        bodyPanel.setLayout(bodyPanelLayout);
        // The two labels keep fixed widths of 82 and 80 pixels. The error header field and the
        // scroll pane stretch to the full body width, with a default of 345 pixels.
        bodyPanelLayout.setHorizontalGroup(
            bodyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bodyPanelLayout.createSequentialGroup()
                .addGroup(bodyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(263, Short.MAX_VALUE))
            .addComponent(exceptionMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
        );
        // The vertical order is: header label, error header field, body label, scroll pane. Only
        // the scroll pane grows, starting from a default height of 168 pixels.
        bodyPanelLayout.setVerticalGroup(
            bodyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bodyPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exceptionMessage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The body is inset 10 pixels on the left and right, while the footer runs the full width.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(footerPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(bodyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(10, 10, 10))
        );
        // The body takes all the spare height, and the footer sits at the bottom at its preferred
        // height.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bodyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(footerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The outer panel contains only mainPanel and lets it fill both directions, with defaults
        // of 365 by 303 pixels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
        );
    }

    /**
     * Copies the full XML form of the job rather than the text shown in the fields. A null
     * clipboard owner means nothing is told when other content later replaces this text.
     */
    private void copyActionPerformed(java.awt.event.ActionEvent evt) {
        XML2BeanMapper mapper = new CleanXMLBeanMapper();
        // The "\r\n" puts the XML on the line after the "Feil: ExportJob:" heading.
        StringSelection stringSelection = new StringSelection("Feil: ExportJob:\r\n" + mapper.writeXML(job));
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stringSelection, null);
    }

    /**
     * All of these stay null when the constructor returns before initComponents.
     */
    private javax.swing.JPanel bodyPanel;
    private javax.swing.JButton copy;
    private javax.swing.JTextField exceptionMessage;
    private javax.swing.JPanel footerPanel;
    private javax.swing.JSeparator footerSeparator;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JTextArea stackTrace;
}
