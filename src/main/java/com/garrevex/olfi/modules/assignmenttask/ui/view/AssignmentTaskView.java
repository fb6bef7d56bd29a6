package com.garrevex.olfi.modules.assignmenttask.ui.view;

/**
 * Layout of an assignment task: the job description and the comment of the user. The named
 * placeholders are replaced by AssignmentTaskController.
 */
public class AssignmentTaskView extends javax.swing.JPanel {

    public AssignmentTaskView() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jobDescriptionArea = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        myCommentArea = new javax.swing.JLabel();

        // The heading label has no text of its own: its title comes from the titled border, and
        // the matte border draws only a top edge. The heading therefore shows as a line with the
        // title set on it.
        jLabel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, java.awt.Color.BLACK), "Oppgave"));

        jobDescriptionArea.setText("jobDescription");
        jobDescriptionArea.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.BLACK));
        jobDescriptionArea.setName("jobDescription"); // NOI18N

        jLabel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, java.awt.Color.BLACK), "Min kommentar"));

        myCommentArea.setText("myComment");
        myCommentArea.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.BLACK));
        myCommentArea.setName("myComment"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jobDescriptionArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(myCommentArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(jLabel1)
            .addComponent(jobDescriptionArea, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
            .addComponent(jLabel2)
            .addComponent(myCommentArea, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE));
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jobDescriptionArea;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel myCommentArea;
}
