/*
 * Dialog that writes a ProjectStructure to a semicolon-separated file. init builds the layout and
 * its controller, which supply the target file and the encoding. The affirmative button runs a
 * progress task that reads both from the controller, writes one row for the project, then one row
 * per section followed by one row per activity in that section, and disposes the dialog when done.
 * Errors are reported in an alert or message box and leave the dialog open, so the path or
 * encoding can be changed and the export run again.
 */
package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.swing.Action;

public class TempusExportProjectStructureDialog extends StandardDialog{
    
    /**
     * Created in init; the export task reads the target file and the encoding from it each time it
     * runs.
     */
    private TempusExportProjectStructureLayoutController controller;
    private final ProjectStructure structureToExport;

    public TempusExportProjectStructureDialog( final ProjectStructure structureToExport ){
        super( "Eksporter til Tempus", "Eksporter prosjektstruktur", GarrevexIcons.getIcon( "images/32/export.png" ) );
        // init runs before structureToExport is assigned; this order works because the field is
        // read only inside the task's run, which starts when the button is pressed, after
        // construction.
        init();
        this.structureToExport = structureToExport;
    }
    
    private void init(){
        final TempusExportProjectStructureLayout tempusImportLayout = new TempusExportProjectStructureLayout();
        setView( tempusImportLayout );
        // The controller passes this id to the encoding picker and, as tempusStructurefileChooser,
        // to the file chooser action.
        controller = new TempusExportProjectStructureLayoutController( "tempusStructure", tempusImportLayout );

        addDefaultAbortButton();
        addAffirmativeButton( new AbstractSimpleProgressAction(){

            {
                this.putValue( Action.SMALL_ICON, GarrevexIcons.getIcon( "images/16/export.png" ) );
                this.putValue( Action.NAME, "Eksporter til fil" );
            }

            @Override
            public ProgressRunnable getProgressRunnable( ZProgressDialog dialog ){
                return new ProgressRunnable( dialog ){

                    @Override
                    public void run(){
                        // The encoding name is checked only when OutputStreamWriter is built
                        // below; an unknown name ends in the UnsupportedEncodingException branch.
                        final String encoding = controller.getEncoding();
                        final File file;
                        PrintWriter printWriter = null;
                        try{
                            file = controller.getFile();
                            // Passing false to FileOutputStream truncates an existing file instead
                            // of appending, and autoflush is off, so the data is pushed out by the
                            // flush and close in the finally block.
                            printWriter = new PrintWriter(new OutputStreamWriter( new FileOutputStream( file, false ), encoding ), false );
                            // Every row starts with these two values, computed once here; each row
                            // has six fields joined by five separators.
                            final String projNr = TempusImportExportUtil.getTempusIdFromGarrevexId(structureToExport.getProjectObject().getProsjektid());
                            final String projName = TempusImportExportUtil.getTempusIdFromGarrevexId(structureToExport.getProjectObject().getNavn());
                            final String separator = ";";
                            // Project row: number, name and four empty fields, for example
                            // <nr>;<name>;;;; .
                            printWriter.print(projNr);
                            printWriter.print(separator);

                            
                            printWriter.print(projName);

                            printWriter.print(separator);

                            
                            printWriter.print("");
                            printWriter.print(separator);
                            printWriter.print("");

                            printWriter.print(separator);
                            printWriter.print("");
                            printWriter.print(separator);
                            printWriter.print("");                            
                            printWriter.println();
                            
                            // Section rows fill the third and fourth fields with the converted
                            // section id and the section name and leave the last two empty, as
                            // <nr>;<name>;<sectionId>;<sectionName>;; . With no sections the file
                            // holds only the project row.
                            for(ProjectSection section : structureToExport.getSections()){
                                printWriter.print(projNr);
                                printWriter.print(separator);                            

                                printWriter.print(projName);

                                printWriter.print(separator);                            

                                
                                printWriter.print(TempusImportExportUtil.getTempusIdFromGarrevexId(section.getSectionObject().getAvsnittid()));
                                printWriter.print(separator);                            

                                // Unlike the section id, the section name is printed as returned,
                                // without conversion.
                                printWriter.print(section.getSectionObject().getNavn());
                                printWriter.print(separator);                            

                                
                                printWriter.print("");
                                printWriter.print(separator);                            

                                printWriter.print("");
                                printWriter.println();
                                
                                // Each activity row repeats the section id and name and fills all
                                // six fields, as
                                // <nr>;<name>;<sectionId>;<sectionName>;<activityId>;<activityName>,
                                // so an activity row can be read without the section row above it.
                                for(ProjectActivity activity : section.getActivities()) {
                                    printWriter.print(projNr);
                                    printWriter.print(separator);                            

                                    printWriter.print(projName);

                                    printWriter.print(separator);                            
                                    
                                    printWriter.print(TempusImportExportUtil.getTempusIdFromGarrevexId(section.getSectionObject().getAvsnittid()));
                                    printWriter.print(separator);                            

                                    printWriter.print(section.getSectionObject().getNavn());
                                    printWriter.print(separator);                            

                                    printWriter.print(TempusImportExportUtil.getTempusIdFromGarrevexId(activity.getActivityObject().getAktivitetid()));
                                    printWriter.print(separator);                            

                                    printWriter.print(activity.getActivityObject().getNavn());
                                    printWriter.println();
                                }
                                
                            }

                            // Reached only when every row was written without exception; the
                            // dispose after the message box is the only place the dialog closes
                            // itself.
                            MessageBox.createPrintBox( "Tempus prosjektstruktureksport", "Eksport ferdig", "Prosjektstrukturen er eksportert til: " + file.getAbsolutePath() ).showDialog();
                            TempusExportProjectStructureDialog.this.dispose();
                        }catch(NotFoundException ex){
                            // getFile declares NotFoundException; FileOutputStream throws
                            // FileNotFoundException when the path names a directory or cannot be
                            // created. Both branches show the same alert and pass it the path
                            // field.
                            SimpleAlert.showAlert( "Du må velge fil å eksportere til", controller.getPath() );
                        }catch(FileNotFoundException ex){
                            SimpleAlert.showAlert( "Du må velge fil å eksportere til", controller.getPath() );
                        }catch(UnsupportedEncodingException ex){
                            // The dialog stays open, so another encoding can be picked and the
                            // export retried.
                            MessageBox.createErrorMessageBox( "Tempus prosjektstruktureksport", "Det oppstod en kritisk feil, velg en annen enkoding på utfil: " + ex.getMessage(), ex ).showDialog();
                        }finally{
                            // printWriter is null if getFile or one of the constructors threw;
                            // otherwise flush and close run whether the rows were all written or
                            // not.
                            if(printWriter!=null){
                                printWriter.flush();
                                printWriter.close();
                            }
                        }

                    }
                };
            }

        } );
    }
}
