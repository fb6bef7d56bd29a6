/*
 * Swing panel that lists a participant's active profiles in a table and lets the user add, edit or
 * deactivate them. A refresh runs a chain of SwingWorkers: first EhfOptionsPage is asked whether
 * another access point handles the participant, then the active profiles are fetched, then the
 * email-notification flags are fetched separately and merged into the rows. The add path repeats
 * the access-point check before fetching available profiles and dropping those already in the
 * table. A shared load counter lets late results from an older refresh be ignored, and the
 * optional listener gets the current rows after every change to the list.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.services.ehf.Utils.EhfParticipantProfileUtil;
import com.garrevex.olfi.services.ehf.Utils.EhfParticipantProfileUtil.ParticipantProfile;
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.services.ehf.Endpoint;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Panel for administrating active Brimezo participant profiles.
 */
public class ParticipantProfilesPanel extends JPanel {
    /**
     * Constructor setup failures are always logged; load diagnostics are logged only in developer
     * mode.
     */
    private static final Logger LOGGER = Logger.getLogger(ParticipantProfilesPanel.class.getName());

    /**
     * Passed to every backend call and to both dialogs; it never changes after construction.
     */
    private final String participantId;
    private final JLabel status = new JLabel( "Klikk Oppdater for å laste aktive profiler." );
    private final JButton refreshButton = new JButton( "Oppdater" );

    private final JButton addButton = new JButton( "Legg til profil" );

    /**
     * Callback for the owner: profilesLoaded gets a copy of the rows after each load, clear, edit
     * or removal, and profilesUnauthorized fires only when loading the active profiles fails with
     * a 401 Unauthorized message.
     */
    public interface ProfilesLoadedListener {
        void profilesLoaded(List<ParticipantProfile> loadedProfiles);

        /**
         * No-op by default, so implementers that only care about the profile list need not
         * override it.
         */
        default void profilesUnauthorized() {
        }
    }

    /**
     * Null when the one-argument constructor is used; every use checks for null first.
     */
    private final ProfilesLoadedListener profilesLoadedListener;

    /**
     * Shared with the email-status renderer, which reads its loading flag to decide what to draw.
     */
    private final ProfileTableModel tableModel = new ProfileTableModel();

    private final JButton manageButton = new JButton( "Administrer valgt profil" );

    /**
     * Generation counter, raised each time an active-profile load starts. Workers capture the
     * value and drop their results when it has moved on: after two quick refreshes the first load
     * holds 1 and the counter is 2, so its list is ignored. It is read and written only from
     * done() callbacks, which run on the event thread.
     */
    private long profileLoadVersion;

    /**
     * Same panel without an owner callback.
     */
    public ParticipantProfilesPanel( String participantId ) {
        this( participantId, null );
    }

    public ParticipantProfilesPanel( String participantId, ProfilesLoadedListener profilesLoadedListener ) {
        super( new BorderLayout( 8, 8 ) );
        // Client URL setup is tried before the UI is built. Linkage errors and runtime exceptions
        // are logged and swallowed, so the panel is still built.
        try {
            GarrevexEHFUtil2.setAPUrl();
        } catch( LinkageError ex ) {
            LOGGER.log( Level.SEVERE, "Could not initialize the Oxalis client for participant profiles.", ex );
        } catch( RuntimeException ex ) {
            LOGGER.log( Level.SEVERE, "Could not configure the Oxalis client URL for participant profiles.", ex );
        }
        this.participantId = participantId;
        this.profilesLoadedListener = profilesLoadedListener;
        setBorder( BorderFactory.createTitledBorder( "Aktive Brimezo-profiler" ) );
        setPreferredSize( new Dimension( 650, 275 ) );

        JPanel header = new JPanel( new BorderLayout( 8, 0 ) );
        header.add( status, BorderLayout.CENTER );
        header.add( refreshButton, BorderLayout.EAST );
        add( header, BorderLayout.NORTH );

        // The "Send epost" column shows whether an email notification is sent for the profile.
        final JTable table = new JTable( tableModel );
        table.setFillsViewportHeight( true );
        table.setRowHeight( 24 );
        table.setShowGrid( false );
        table.getTableHeader().setReorderingAllowed( false );
        // Column indexes follow the four names in ProfileTableModel.columns; column 3 is the
        // email-status column.
        table.getColumnModel().getColumn( 0 ).setPreferredWidth( 170 );
        table.getColumnModel().getColumn( 1 ).setPreferredWidth( 240 );
        table.getColumnModel().getColumn( 2 ).setPreferredWidth( 145 );
        table.getColumnModel().getColumn( 3 ).setPreferredWidth( 80 );
        table.getColumnModel().getColumn( 3 ).setCellRenderer( new EmailStatusTableCellRenderer( tableModel ) );
        JScrollPane tableScrollPane = new JScrollPane( table );
        tableScrollPane.setPreferredSize( new Dimension( 630, 195 ) );
        add( tableScrollPane, BorderLayout.CENTER );

        JPanel footer = new JPanel( new FlowLayout( FlowLayout.LEFT, 6, 0 ) );
        footer.add( addButton );
        // Stays disabled until a row is selected.
        manageButton.setEnabled( false );
        footer.add( manageButton );
        footer.add( new JLabel( "Klikk på en profil for å endre e-postvarsel eller deaktivere mottak." ) );
        add( footer, BorderLayout.SOUTH );

        refreshButton.addActionListener( e -> refresh() );
        addButton.addActionListener( e -> loadAvailableProfiles() );
        // Keeps the manage button's enabled state in line with whether any row is selected.
        table.getSelectionModel().addListSelectionListener( e -> manageButton.setEnabled( table.getSelectedRow() >= 0 ) );
        manageButton.addActionListener( e -> manageSelectedProfile( table ) );
        table.addMouseListener( new MouseAdapter() {
            @Override
            public void mouseClicked( MouseEvent event ) {
                // A single click on a selected row opens the admin dialog at once, without
                // pressing the manage button.
                if( event.getClickCount() == 1 && table.getSelectedRow() >= 0 ) {
                    manageSelectedProfile( table );
                }
            }
        } );
        // Starts loading right away, so the hint text in the status label is replaced as soon as
        // the panel is built.
        refresh();
    }

    /**
     * Does nothing without a selection. The dialog gets the selected profile and a copy of all
     * rows. Its callback replaces the row when the profile stays active or removes it by
     * identifier when it is deactivated, then resets the selection and buttons and tells the
     * listener.
     */
    private void manageSelectedProfile( JTable table ) {
        int selectedRow = table.getSelectedRow();
        if( selectedRow >= 0 ) {
            ParticipantProfileAdminDialog.showDialog( this, participantId, tableModel.getProfile( selectedRow ), tableModel.getProfiles(), new ParticipantProfileAdminDialog.ProfileUpdatedListener() {
                @Override
                public void profileUpdated( ParticipantProfile profile, boolean active ) {
                    if( active ) {
                        tableModel.updateProfile( profile );
                    } else {
                        tableModel.removeProfile( profile.getIdentifier() );
                    }
                    // Clears the selection because a removal shifts row indexes, so a kept
                    // selection could point at a different profile.
                    table.clearSelection();
                    manageButton.setEnabled( false );
                    addButton.setEnabled( true );
                    notifyProfilesLoaded();
                }
            } );
        }
    }

    private void refresh() {
        // All three buttons stay off while the check runs. Refresh comes back either in this
        // worker's finally block or, once profile loading has started, in the next worker's
        // finally block.
        refreshButton.setEnabled( false );
        addButton.setEnabled( false );
        manageButton.setEnabled( false );
        status.setText( "Kontrollerer aksesspunkt..." );
        new SwingWorker<Endpoint, Void>() {
            // Marks the handoff to the profile loader so the finally block does not re-enable
            // refresh while that load is still running.
            private boolean profileLoadingStarted;

            @Override
            protected Endpoint doInBackground() throws Exception {
                return EhfOptionsPage.getOtherAccessPoint( participantId );
            }

            @Override
            protected void done() {
                try {
                    Endpoint otherAccessPoint = get();
                    // A non-null endpoint means another access point handles the participant. The
                    // table is cleared, the listener gets an empty list, and add and manage stay
                    // disabled.
                    if( otherAccessPoint != null ) {
                        tableModel.setProfiles( new ArrayList<>() );
                        tableModel.setEmailStatusesLoading( false );
                        status.setText( "EHF-mottak administreres av " + otherAccessPoint.getName() + ". Profilvalg er ikke tilgjengelig." );
                        notifyProfilesLoaded();
                    } else {
                        refreshProfilesAfterAccessPointCheck();
                        profileLoadingStarted = true;
                    }
                } catch( Exception ex ) {
                    // get() wraps background failures, so the innermost cause gives the most
                    // specific message; in this path only the refresh button is re-enabled.
                    Throwable rootCause = getRootCause( ex );
                    String message = rootCause.getMessage();
                    status.setText( message == null ? "Kunne ikke kontrollere aksesspunkt." : message );
                } finally {
                    if( !profileLoadingStarted ) {
                        refreshButton.setEnabled( true );
                    }
                }
            }
        }.execute();
    }

    private void refreshProfilesAfterAccessPointCheck() {
        // Claims a new generation so older workers still running will discard their results.
        final long loadVersion = ++profileLoadVersion;
        refreshButton.setEnabled( false );
        status.setText( "Laster aktive profiler..." );
        new SwingWorker<List<ParticipantProfile>, Void>() {
            @Override
            protected List<ParticipantProfile> doInBackground() throws Exception {
                logDeveloperMessage( "Loading participant profiles for " + participantId );
                return EhfParticipantProfileUtil.getActiveProfiles( participantId, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash() );
            }

            @Override
            protected void done() {
                try {
                    List<ParticipantProfile> profiles = get();
                    // A newer load has started since this one, so its list is dropped and the
                    // newer worker fills the table.
                    if( loadVersion != profileLoadVersion ) {
                        return;
                    }
                    tableModel.setProfiles( profiles );
                    // The notification statuses are loaded separately and may arrive later.
                    // Show activity in the "Send epost" column while they remain pending.
                    tableModel.setEmailStatusesLoading( !profiles.isEmpty() );
                    // Row indexes have changed with the new list, so any old selection no longer
                    // applies.
                    manageButton.setEnabled( false );
                    addButton.setEnabled( true );
                    notifyProfilesLoaded();
                    status.setText( profiles.isEmpty() ? "Ingen aktive profiler funnet." : profiles.size() + " aktive profiler funnet." );
                    logDeveloperMessage( "Loaded " + profiles.size() + " participant profiles for " + participantId );
                    if( !profiles.isEmpty() ) {
                        // Passes the same generation so the status merge is skipped if another
                        // refresh starts in the meantime.
                        loadEmailNotificationStatuses( loadVersion );
                    }
                } catch( Exception ex ) {
                    // On failure the table is emptied and the add button stays disabled, because
                    // only the success path turns it back on.
                    tableModel.setProfiles( new ArrayList<>() );
                    Throwable rootCause = getRootCause( ex );
                    if( Workbench.isDeveloperMode() ) {
                        LOGGER.log( Level.SEVERE, "Could not load participant profiles for " + participantId, rootCause );
                    }
                    String message = rootCause.getMessage();
                    status.setText( message == null ? "Kunne ikke laste aktive profiler." : message );
                    // The unauthorized check only matches message text, so it depends on how the
                    // backend words the error.
                    if( profilesLoadedListener != null && isUnauthorized( rootCause ) ) {
                        profilesLoadedListener.profilesUnauthorized();
                    }
                } finally {
                    refreshButton.setEnabled( true );
                }
            }
        }.execute();
    }

    /**
     * Runs after a successful profile load and merges per-identifier flags into the rows already
     * shown.
     */
    private void loadEmailNotificationStatuses( long loadVersion ) {
        new SwingWorker<Map<String, Boolean>, Void>() {
            @Override
            protected Map<String, Boolean> doInBackground() throws Exception {
                logDeveloperMessage( "Loading email notification statuses for " + participantId );
                return EhfParticipantProfileUtil.getEmailNotificationStatuses( participantId, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash() );
            }

            @Override
            protected void done() {
                // Checked before get(), so results and failures from an older generation are both
                // ignored.
                if( loadVersion != profileLoadVersion ) {
                    return;
                }
                try {
                    tableModel.setEmailNotificationStatuses( get() );
                    logDeveloperMessage( "Loaded email notification statuses for " + participantId );
                } catch( Exception ex ) {
                    Throwable rootCause = getRootCause( ex );
                    if( Workbench.isDeveloperMode() ) {
                        LOGGER.log( Level.INFO, "Could not load email notification statuses for " + participantId, rootCause );
                    }
                    // Ends the loading state, so rows without a flag show "Ukjent" instead of a
                    // progress bar.
                    tableModel.setEmailStatusesLoading( false );
                }
            }
        }.execute();
    }

    private void notifyProfilesLoaded() {
        if( profilesLoadedListener != null ) {
            // getProfiles returns a copy, so the listener cannot change the table's rows.
            profilesLoadedListener.profilesLoaded( tableModel.getProfiles() );
        }
    }

    /**
     * Add-button path with no preselected profile.
     */
    private void loadAvailableProfiles() {
        checkAccessPointBeforeAdding( null );
    }

    /**
     * Public entry point for callers that want the add dialog opened with a given profile
     * preselected.
     */
    public void openAddProfileDialog( String preferredProfileIdentifier ) {
        checkAccessPointBeforeAdding( preferredProfileIdentifier );
    }

    private void checkAccessPointBeforeAdding( String preferredProfileIdentifier ) {
        // Disabled for the whole check. The finally block turns it back on unless the
        // available-profile load has taken over.
        addButton.setEnabled( false );
        new SwingWorker<Endpoint, Void>() {
            private boolean profileLoadingStarted;

            @Override
            protected Endpoint doInBackground() throws Exception {
                return EhfOptionsPage.getOtherAccessPoint( participantId );
            }

            @Override
            protected void done() {
                try {
                    Endpoint otherAccessPoint = get();
                    // Another access point handles the participant: an explanatory dialog is shown
                    // instead. Returning still runs the finally block, which re-enables add
                    // because the handoff flag is unset.
                    if( otherAccessPoint != null ) {
                        ParticipantProfileAddDialog.showOtherAccessPointDialog( ParticipantProfilesPanel.this, otherAccessPoint );
                        return;
                    }
                    loadAvailableProfilesAfterAccessPointCheck( preferredProfileIdentifier );
                    profileLoadingStarted = true;
                } catch( Exception ex ) {
                    Throwable rootCause = getRootCause( ex );
                    String message = rootCause.getMessage();
                    status.setText( message == null ? "Kunne ikke kontrollere aksesspunkt." : message );
                } finally {
                    if( !profileLoadingStarted ) {
                        addButton.setEnabled( true );
                    }
                }
            }
        }.execute();
    }

    private void loadAvailableProfilesAfterAccessPointCheck( String preferredProfileIdentifier ) {
        // Available profiles are fetched, those whose identifier already appears in the table are
        // removed, and the rest are sorted with billing profiles first and then by description,
        // ignoring case. For example, with available A (billing), C and B and C already active,
        // the dialog gets A then B.
        addButton.setEnabled( false );
        new SwingWorker<List<ParticipantProfile>, Void>() {
            @Override
            protected List<ParticipantProfile> doInBackground() throws Exception {
                List<ParticipantProfile> profiles = EhfParticipantProfileUtil.getAvailableProfiles( EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash() );
                Set<String> activeProfileIds = new HashSet<>();
                for( ParticipantProfile activeProfile : tableModel.getProfiles() ) {
                    activeProfileIds.add( activeProfile.getIdentifier() );
                }

                List<ParticipantProfile> inactiveProfiles = new ArrayList<>();
                for( ParticipantProfile profile : profiles ) {
                    if( !activeProfileIds.contains( profile.getIdentifier() ) ) {
                        inactiveProfiles.add( profile );
                    }
                }
                Collections.sort( inactiveProfiles, new Comparator<ParticipantProfile>() {
                    @Override
                    public int compare( ParticipantProfile left, ParticipantProfile right ) {
                        // Priority decides first; the description breaks ties only within the
                        // billing group or within the rest.
                        int priorityCompare = Integer.compare( getProfileSortPriority( left ), getProfileSortPriority( right ) );
                        if( priorityCompare != 0 ) {
                            return priorityCompare;
                        }
                        return left.getDescription().compareToIgnoreCase( right.getDescription() );
                    }
                } );
                return inactiveProfiles;
            }

            @Override
            protected void done() {
                try {
                    // A successful add triggers a full refresh, so the new profile appears through
                    // the normal load path.
                    ParticipantProfileAddDialog.showDialog( ParticipantProfilesPanel.this, participantId, get(), tableModel.getProfiles(), preferredProfileIdentifier, () -> refresh() );
                } catch( Exception ex ) {
                    Throwable rootCause = getRootCause( ex );
                    String message = rootCause.getMessage();
                    status.setText( message == null ? "Kunne ikke hente tilgjengelige profiler." : message );
                } finally {
                    // Re-enabled whether or not the dialog opened, so a failed fetch can be
                    // retried.
                    addButton.setEnabled( true );
                }
            }
        }.execute();
    }

    private static int getProfileSortPriority( ParticipantProfile profile ) {
        // Returns 0 when the name or identifier contains "billing" in any case, otherwise 1. A
        // null name joins as the text "null" and does not throw.
        String profileText = ( profile.getName() + " " + profile.getIdentifier() ).toUpperCase();
        return profileText.contains( "BILLING" ) ? 0 : 1;
    }

    private static void logDeveloperMessage( String message ) {
        if( Workbench.isDeveloperMode() ) {
            LOGGER.log( Level.INFO, message );
        }
    }

    /**
     * Walks the cause chain to the innermost exception; for example, an ExecutionException
     * wrapping an IOException yields the IOException. The self-reference test stops at a cause
     * that points to itself.
     */
    private static Throwable getRootCause( Throwable exception ) {
        Throwable rootCause = exception;
        while( rootCause.getCause() != null && rootCause.getCause() != rootCause ) {
            rootCause = rootCause.getCause();
        }
        return rootCause;
    }

    private static boolean isUnauthorized( Throwable exception ) {
        // Both substrings must appear; a null exception or message gives false.
        String message = exception == null ? null : exception.getMessage();
        return message != null && message.contains( "401" ) && message.contains( "Unauthorized" );
    }

    /**
     * Owns its row list: setProfiles copies the input and getProfiles returns a copy, so outside
     * lists never alias the rows.
     */
    private static class ProfileTableModel extends AbstractTableModel {
        private final String[] columns = new String[]{ "Profil", "Bruksområde", "E-postadresse", "Send epost" };
        private List<ParticipantProfile> profiles = new ArrayList<>();
        /**
         * True while the email flags are pending. The renderer then shows a progress bar in the
         * email column, and getValueAt returns "Laster..." for rows without a flag.
         */
        private boolean emailStatusesLoading;

        @Override
        public int getRowCount() {
            return profiles.size();
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName( int column ) {
            return columns[column];
        }

        @Override
        public Object getValueAt( int rowIndex, int columnIndex ) {
            // Any column other than 0 to 2 is treated as the email-status column.
            ParticipantProfile profile = profiles.get( rowIndex );
            if( columnIndex == 0 ) {
                return profile.getName();
            }
            if( columnIndex == 1 ) {
                return profile.getDescription();
            }
            if( columnIndex == 2 ) {
                // A null address is shown as a fixed "no notification" text instead of an empty
                // cell.
                return profile.getNotificationEmail() == null ? "Ingen e-postvarsel" : profile.getNotificationEmail();
            }
            // A null flag means the statuses have not been merged yet or the identifier was
            // missing from the status map.
            if( profile.getEmailNotificationEnabled() == null ) {
                return emailStatusesLoading ? "Laster..." : "Ukjent";
            }
            return profile.getEmailNotificationEnabled() ? "Ja" : "Nei";
        }

        private void setProfiles( List<ParticipantProfile> newProfiles ) {
            // Copies the input, so later changes to the caller's list do not reach the table.
            profiles = new ArrayList<>( newProfiles );
            fireTableDataChanged();
        }

        private void setEmailStatusesLoading( boolean loading ) {
            emailStatusesLoading = loading;
            fireTableDataChanged();
        }

        private boolean isEmailStatusesLoading() {
            return emailStatusesLoading;
        }

        /**
         * Rebuilds every row through withEmailNotificationEnabled. Identifiers missing from the
         * map get null and show as "Ukjent" once loading ends, which this method sets.
         */
        private void setEmailNotificationStatuses( Map<String, Boolean> statuses ) {
            List<ParticipantProfile> updatedProfiles = new ArrayList<>();
            for( ParticipantProfile profile : profiles ) {
                updatedProfiles.add( profile.withEmailNotificationEnabled( statuses.get( profile.getIdentifier() ) ) );
            }
            profiles = updatedProfiles;
            emailStatusesLoading = false;
            fireTableDataChanged();
        }

        private void updateProfile( ParticipantProfile updatedProfile ) {
            // Matches by identifier and replaces only the first match; nothing happens when no row
            // matches.
            for( int i = 0; i < profiles.size(); i++ ) {
                if( profiles.get( i ).getIdentifier().equals( updatedProfile.getIdentifier() ) ) {
                    profiles.set( i, updatedProfile );
                    fireTableRowsUpdated( i, i );
                    return;
                }
            }
        }

        private void removeProfile( String identifier ) {
            // Removes only the first row with that identifier and fires a delete event for its
            // index; unknown identifiers are ignored.
            for( int i = 0; i < profiles.size(); i++ ) {
                if( profiles.get( i ).getIdentifier().equals( identifier ) ) {
                    profiles.remove( i );
                    fireTableRowsDeleted( i, i );
                    return;
                }
            }
        }

        private ParticipantProfile getProfile( int rowIndex ) {
            return profiles.get( rowIndex );
        }

        private List<ParticipantProfile> getProfiles() {
            return new ArrayList<>( profiles );
        }
    }

    /**
     * While the model reports loading, every cell in its column returns the same indeterminate
     * progress bar instead of text, whatever the selection or focus.
     */
    private static class EmailStatusTableCellRenderer extends DefaultTableCellRenderer {
        private final ProfileTableModel tableModel;
        private final JProgressBar loadingIndicator = new JProgressBar();

        private EmailStatusTableCellRenderer( ProfileTableModel tableModel ) {
            this.tableModel = tableModel;
            // An indeterminate bar with painted text shows ongoing activity without a percentage.
            loadingIndicator.setIndeterminate( true );
            loadingIndicator.setString( "Laster..." );
            loadingIndicator.setStringPainted( true );
            loadingIndicator.setBorderPainted( false );
        }

        @Override
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
            if( tableModel.isEmailStatusesLoading() ) {
                return loadingIndicator;
            }
            return super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
        }
    }

}
