/*
 * Builds the right-click menu for the repository nodes selected in a JcrTree, choosing which
 * actions to offer from what the selection holds (files only, folders, images, PDFs, TIFF, HTML,
 * mail wrappers) and from where the tree's root path sits. All choices are made once, in the
 * constructor through initPopup, which first scans the selection and then adds items top-down in a
 * fixed order with separators between groups. Editing actions such as rename, delete, new folder
 * and the conversions appear only when the root path lies under the inbox or documents area. A
 * nested "Annet" submenu gets some items during construction and the rest the first time it is
 * opened.
 */
package com.garrevex.cms.gui.jcrtree;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.actions.ArchiveToRegnskapAction;
import com.garrevex.cms.actions.CleanPathOfEmptyFolders;
import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.cms.actions.ExportAction;
import com.garrevex.cms.actions.ExtractEmailAttachments;
import com.garrevex.cms.actions.ImportFilesAction;
import com.garrevex.cms.actions.NewFolderAction;
import com.garrevex.cms.actions.NoteAction;
import com.garrevex.cms.actions.OpenFileAction;
import com.garrevex.cms.actions.OpenFileExternal;
import com.garrevex.cms.actions.RenameNodeAction;
import com.garrevex.cms.actions.SendRep_nodeObjectAsMail;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.gui.actions.MoveNodeToFolderAction;
import com.garrevex.cms.gui.actions.PurchaseToAccountingAction;
import com.garrevex.cms.gui.actions.UpdateLocalApproving;
import com.garrevex.cms.gui.jcrtree.actions.CopyNodeToDocumentFlow;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.AdditionalDataViewSupport;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.actions.ApproveDocumentWithCurrentUser;
import com.garrevex.olfi.modules.voucherapproval.actions.MoveToInbox;
import com.garrevex.olfi.modules.voucherapproval.actions.OpenVoucherApprovalDialogAction;
import com.garrevex.olfi.modules.voucherdata.actions.SetVoucherArt;
import com.garrevex.olfi.modules.voucherdata.actions.ShowVoucherDataEditorAction;
import com.garrevex.olfi.services.convert.ConvertHtmlToPDF;
import com.garrevex.olfi.services.convert.ConvertPdfToTiffAction;
import com.garrevex.olfi.services.ocr.interpreter.actions.InterpretDocumentsAction;
import com.garrevex.olfi.tool.actions.MergeImageAction;
import com.garrevex.olfi.tool.actions.SplitImages;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class JcrTreeNodePopup extends JPopupMenu
{
	private final AdditionalDataViewSupport additionalDataViewSupport;
	private final CmsTreeTable parentObject;
	private final Overlayable overlayable;
	private final rep_nodeObject[] nodes;
	private final JcrTree tree;
	private final rep_nodeObject rootPath;

	/**
	 * Root path prefixes that turn on the modifying actions; matching uses startsWith, so any path
	 * below either one also qualifies.
	 */
	private static final String[] allowModifyOfFilesAcceptedRootPaths =
			new String[] {"/garrevexRoot/garrevexClient/garrevexInbox",
										"/garrevexRoot/garrevexClient/garrevexDocuments"};

	public JcrTreeNodePopup(AdditionalDataViewSupport additionalDataViewSupport, Overlayable overlayable,
						  rep_nodeObject[] nodes, JcrTree tree,  rep_nodeObject rootPath)
	{
		this(additionalDataViewSupport, overlayable, null, nodes, tree,  rootPath);
	}
	/**
	 * parentObject may be null, and the five-argument constructor passes null; it is only handed
	 * on to ImportFilesAction. A null nodes array becomes an empty selection, which makes the menu
	 * act on rootPath instead.
	 */
	public JcrTreeNodePopup(AdditionalDataViewSupport additionalDataViewSupport, Overlayable overlayable,CmsTreeTable parentObject,
						  rep_nodeObject[] nodes, JcrTree tree,  rep_nodeObject rootPath)
	{
		super();

		this.additionalDataViewSupport = additionalDataViewSupport;
		this.overlayable = overlayable;
		this.parentObject = parentObject;
		this.nodes = nodes != null ? nodes : new rep_nodeObject[0];
		this.tree = tree;
		this.rootPath = rootPath;

		initPopup();
	}

	/**
	 * Repeats initPopup's files-only test against the nodes field, because the lazily built
	 * submenu runs later and cannot see initPopup's locals; an empty selection does not count as
	 * files-only.
	 */
	private boolean isOnlyFiles()
	{
		for (rep_nodeObject node : nodes)
		{
			if (CmsUtil.isFolder(node)) return false;
		}
		return nodes.length > 0;
	}

	private void initPopup()
	{
		// The first folder and the first file, in selection order, are the primary targets; later
		// nodes only affect the onlyFiles flag.
		rep_nodeObject selectedPrimaryFolder = null;
		rep_nodeObject selectedPrimaryFile = null;
		String selectedPrimaryFileExtension = "";
		boolean onlyFiles = true;

		int size = nodes.length;

		List<String> fileNames = new ArrayList<String>( nodes.length );

		for (rep_nodeObject node : nodes)
		{
			fileNames.add(node.getName());

			if (CmsUtil.isFolder(node))
			{
				if (selectedPrimaryFolder == null) selectedPrimaryFolder = node;

				onlyFiles = false;				
			}
			else
			{
				if (selectedPrimaryFile == null)
				{
					selectedPrimaryFile = node;
					// Lower-cased so the TIFF check below matches a name like scan.TIF as well as
					// scan.tif.
					selectedPrimaryFileExtension = FileUtil.getFileExtension( node.getName() ).toLowerCase();
				}
			}
		}

		String[] toArray = fileNames.toArray(new String[ fileNames.size() ]);
		boolean onlyImages = FileUtil.isFileNamesIndicatingImage(toArray);
		// When every name already indicates an image, the wider image-or-PDF test is skipped and
		// treated as true.
		boolean onlyImagesOrPDF = !onlyImages ? FileUtil.isFileNamesIndicatingImageOrPDF(toArray) : true;

		// With nothing selected, the root becomes the target folder, so New folder and Import act
		// on it, and the files-only branches that read nodes[0] stay off.
		if (size == 0)
		{
			selectedPrimaryFolder = rootPath;
			onlyFiles = false;
		}

		boolean allowModify = false;
		for (String s : allowModifyOfFilesAcceptedRootPaths)
		{
			if ( rootPath.getPath().startsWith(s))
			{
				allowModify = true;
				break;
			}
		}

		// Open actions need exactly one file; a single selected folder gets neither.
		if (size == 1 && onlyFiles)
		{
			add( new OpenFileAction(tree, selectedPrimaryFile) );
			add( new OpenFileExternal(selectedPrimaryFile) );
		}

		JideSwingUtilities.addSeparatorIfNecessary(this);

		if (size > 0)
		{
			add( new ExportAction(nodes) );
		}
		else
		{
			add( new ExportAction(rootPath) );
		}

		if (onlyFiles)
		{
			add( new SendRep_nodeObjectAsMail(nodes) );
		}

		JideSwingUtilities.addSeparatorIfNecessary(this);
		if (onlyFiles)
		{
			// Only the first node's path decides whether the approval actions are shown, so a
			// selection whose first file lies under /garrevexRoot/garrevexClient/garrevexInbox
			// gets both approval entries.
			String path = nodes[0].getPath();
			if (path.startsWith("/garrevexRoot/garrevexClient/garrevexInbox"))
			{
				add( new ApproveDocumentWithCurrentUser(nodes) );
				add( new OpenVoucherApprovalDialogAction( nodes ) );
			}

			if (onlyImagesOrPDF && nodes.length > 0)
			{
				add( new InterpretDocumentsAction(tree, additionalDataViewSupport) );
			}
			add( new SetVoucherArt(nodes) );

			if (size == 1)
			{
				add( new ShowVoucherDataEditorAction(nodes[0], additionalDataViewSupport) );
			}

			add(new NoteAction(null, nodes));

		}
		JideSwingUtilities.addSeparatorIfNecessary(this);
		// Items that initPopup adds to this menu are already present when it first opens; the lazy
		// block then appends its own items after them, which is why its separator checks look at
		// getItemCount.
		JMenu other = new JMenu("Annet")
		{
			// Stops the lazy items from being added again each time the submenu is reopened.
			boolean shown = false;
			// Items are added lazily the first time the menu is opened
			@Override
			protected void fireMenuSelected() {

				if ( !shown )
				{
					shown = true;
					if (isOnlyFiles())
					{
						if (getItemCount() > 0)
						{
							addSeparator();
						}
						if (nodes.length == 1)
						{
							List<Task> tasks = null;
							try
							{
								// The task lookup queries the repository, which is why it waits
								// until the submenu opens. A missing node is logged and treated as
								// having no task, so the approval dialog entry is left out.
								tasks = VoucherRepositoryUtil.getTaskForDocument(nodes[0]);
							}
							catch (RepositoryNodeNotFoundException ex)
							{
								ex.printStackTrace();
								tasks = new ArrayList<Task>();
							}
							if (tasks != null && tasks.size() > 0)
							{
								add( new OpenVoucherApprovalDialogAction( tasks.get(0), tree.documentViewer, nodes[0] ) );
							}
						}

						add( new UpdateLocalApproving(nodes) );
						addSeparator();
						// Receives only the first selected node, while the actions around it get
						// the whole selection.
						add( new PurchaseToAccountingAction( nodes[0], overlayable ) );
						add( new ArchiveToRegnskapAction(tree,nodes) );
					}
					if (getItemCount() > 0)
					{
						addSeparator();
					}
					// Cleaning starts at the first selected node's path, or at the root path when
					// nothing is selected.
					if ( nodes.length > 0 ) add( new CleanPathOfEmptyFolders(nodes[0].getPath() ) );
					else add( new CleanPathOfEmptyFolders(rootPath.getPath()) );
				}
				super.fireMenuSelected();
			}
		};

		// The wrench is the default icon; each image or conversion item added below replaces it
		// with a PNG file-type icon.
		other.setIcon(GarrevexIcons.getIcon("images/16/wrench.png") );

		JideSwingUtilities.addSeparatorIfNecessary(this);

		if (allowModify)
		{
			if (onlyImages && nodes.length > 1)
			{
				other.add( new MergeImageAction(nodes) );
				other.setIcon( GarrevexIcons.getExternalFileTypeIcon("png", false) );
			}

			// Split is offered only for a single file with extension tif or tiff, for example one
			// node named page.TIFF.
			if ( size == 1 && selectedPrimaryFile != null && (selectedPrimaryFileExtension.equals("tif") || selectedPrimaryFileExtension.equals("tiff")) )
			{
				other.setIcon( GarrevexIcons.getExternalFileTypeIcon("png", false) );
				other.add( new SplitImages(nodes) );
			}

			// Each conversion gets only the nodes returned by its filter and is added only when
			// that result is non-empty.
			rep_nodeObject[] filterOutNonPDF = ConvertPdfToTiffAction.filterOutNonPDF(nodes);
			if ( filterOutNonPDF.length > 0 )
			{
				other.add( new ConvertPdfToTiffAction(filterOutNonPDF) );
				other.setIcon( GarrevexIcons.getExternalFileTypeIcon("png", false) );
			}
			rep_nodeObject[] filterOutNonHTML = ConvertHtmlToPDF.filterOutNonHTML(nodes);
			if ( filterOutNonHTML.length > 0 )
			{
				other.add( new ConvertHtmlToPDF(filterOutNonHTML) );
				other.setIcon( GarrevexIcons.getExternalFileTypeIcon("png", false) );
			}

			if (other.getItemCount() > 0) other.addSeparator();

			// New folder and Import go into the main menu and target the first selected folder, or
			// the root when nothing is selected.
			if ( selectedPrimaryFolder != null )
			{
				add( new NewFolderAction(selectedPrimaryFolder) );
				add( new ImportFilesAction(parentObject, selectedPrimaryFolder) );
			}

			JideSwingUtilities.addSeparatorIfNecessary(this);

			if (size == 1)
			{
				add( new RenameNodeAction(nodes[0]) );
			}

			if ( size > 0 ) add( new DeleteNodeAction(nodes) );

			if ( size > 0 )
			{
				other.add( new MoveNodeToFolderAction(tree, nodes) );
				other.add( new CopyNodeToDocumentFlow(tree, nodes) );
			}

			// Extract attachments receives only the mail-wrapper nodes from the selection.
			List<rep_nodeObject> mailNodes = getEmailNodes( nodes );
			if ( mailNodes.size() > 0 )
			{
				other.addSeparator();
				other.add( new ExtractEmailAttachments( mailNodes.toArray( new rep_nodeObject[mailNodes.size()] ) ) );
			}
		}

		// This check runs regardless of allowModify, so files in the pending, rejected or approved
		// areas get Move to inbox in any tree.
		if ( onlyFiles )
		{
			String path = nodes[0].getPath();
			if (path.startsWith( VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH ) || path.startsWith( VoucherRepositoryUtil.DOCUMENT_CMS_REJECTED_PATH )
					|| path.startsWith( VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH ))
			{
				other.add( new MoveToInbox(nodes) );
			}
		}

		JideSwingUtilities.addSeparatorIfNecessary(this);

		// The submenu is added even while it is empty, because opening it always adds at least the
		// clean-empty-folders entry.
		add(other);

		if (size == 1 && onlyFiles)
		{
			add( CmsUtil.getRelatedDocumentsMenu(nodes[0], tree) );
		}
	}

	/**
	 * Collects the nodes whose mimetype equals "Mail Wrapper", ignoring case, and keeps their
	 * order; nodes with no mimetype are skipped, and an empty argument gives an empty list.
	 */
	public static List<rep_nodeObject> getEmailNodes( rep_nodeObject... nodes )
	{
		List<rep_nodeObject> mails = new ArrayList<rep_nodeObject>();

		for (rep_nodeObject node : nodes)
		{
			if ( node.getMimetype() != null && node.getMimetype().equalsIgnoreCase("Mail Wrapper") )
			{
				mails.add( node );
			}
		}

		return mails;
	}
}
