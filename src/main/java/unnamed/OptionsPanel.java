package unnamed;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Fixed-layout panel of viewer menu items. The parent frame must implement ConnectionListener:
 * every read and listener casts it, so any other frame fails with ClassCastException.
 */
public class OptionsPanel extends JPanel {
	
	private static final long serialVersionUID = 3093473894692493818L;
	private final MouseListener mouselistener;
	private boolean changed = false;
	final JFrame parent;
	
	public OptionsPanel(final JFrame parent) {
		
		this.parent = parent;
		this.setBorder(new EmptyBorder(0, 0, 0, 0));
		// With no layout manager, each child is placed only by its setBounds call. Items sit in
		// two columns, icons at x 0–122 and checkboxes at x 128–273, on rows y 11 and 43.
		this.setLayout(null);
		this.setOpaque(false);
		this.mouselistener = new HoverListener(parent);
		super.setSize(300,97);
		// The enclosing FlowLayout uses this preferred size. 283 x 85 matches the footer label's
		// right and bottom edges (71 + 14 = 85).
		super.setPreferredSize(new Dimension(283, 85));
		
		final JLabel info = new JLabel(CustomLanguage.translate("MENU_GENERIC"));
		info.setForeground(Color.LIGHT_GRAY);
		info.setBackground(Color.black);
		info.setOpaque(true);
		info.setHorizontalAlignment(JLabel.CENTER);
		info.setBounds(0, 71, 283, 14);
		this.add(info);
		
		CheckMenuItem m = new CheckMenuItem(CustomLanguage.translate("MENU_ONLYVIEW"));
		// The listener reads the item's selected state when it fires, so it acts on the state
		// after the click.
		m.addActionListener(new ViewOnlyListener(m, parent));
		
		m.setIcon(new ImageIcon(OptionsPanel.class.getResource("/com/j3p/jrd/images/xrossa.png")));
		m.setSelectedIcon(new ImageIcon(OptionsPanel.class.getResource("/com/j3p/jrd/images/vistoverde.png")));
		m.setBounds(128, 11, 145, 23);
		this.add(m);
		// The initial state mirrors the frame's current flag. The tooltip below must be set here
		// too, because the listener updates it only on user actions.
		m.setSelected(((ConnectionListener) parent).isViewOnly());
		if(m.isSelected()){
			m.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_ONLYVIEW"), CustomLanguage.translate("ENABLE")));
		}else{
			m.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_ONLYVIEW"), CustomLanguage.translate("DISABLE")));
		}
		
		CheckMenuItem clipboard = new CheckMenuItem(CustomLanguage.translate("MENU_CLIPBOARD"));
		clipboard.setBounds(128, 43, 145, 23);
		this.add(clipboard);
		clipboard.addActionListener(new ClipboardTransferListener(clipboard , parent));
		clipboard.setIcon(new ImageIcon(OptionsPanel.class.getResource("/com/j3p/jrd/images/xrossa.png")));
		clipboard.setSelectedIcon(new ImageIcon(OptionsPanel.class.getResource("/com/j3p/jrd/images/vistoverde.png")));
		
		clipboard.setSelected(((ConnectionListener) parent).isClipboardTransfer());
		
		IconMenuItem fileTransfer = new IconMenuItem(CustomLanguage.translate("MENU_FILET"), new ImageIcon(RemotePanel.class.getResource("/com/j3p/jrd/images/trasferimento24.png")));
		fileTransfer.addActionListener(new FileTransferListener(parent));
		fileTransfer.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_FILET"), CustomLanguage.translate("MENU_FILET")));
		fileTransfer.setBounds(0, 11, 122, 23);
		this.add(fileTransfer);
		
		IconMenuItem ctrlAltCanc = new IconMenuItem(CustomLanguage.translate("MENU_CTRLALTCANC"), new ImageIcon(RemotePanel.class.getResource("/com/j3p/jrd/images/ctrlaltcanc.png")));
		ctrlAltCanc.addActionListener(new CtrlAltCancListener(parent));
		ctrlAltCanc.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_CTRLALTCANC"), CustomLanguage.translate("MENU_CTRLALTCANC")));
		ctrlAltCanc.setBounds(0, 43, 122, 23);
		this.add(ctrlAltCanc);
		
		// Same rule as the view-only item: the tooltip follows the initial state copied from the
		// frame.
		if(clipboard.isSelected()){
			clipboard.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_CLIPBOARD"), CustomLanguage.translate("ENABLE")));
		}else{
			clipboard.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_CLIPBOARD"), CustomLanguage.translate("DISABLE")));
		}
		
	}
	
	public void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	public boolean isChanged() {
		return changed;
	}

	/**
	 * Shows the frame's toolbar while the pointer is over the attached component and hides it on
	 * exit.
	 */
	static final class HoverListener extends MouseAdapter {
		private final JFrame frame;

		HoverListener(JFrame frame) {
			this.frame = frame;
		}

		@Override
		public final void mouseExited(MouseEvent event) {
			((ConnectionListener) frame).showToolbar(false);
		}

		@Override
		public final void mouseEntered(MouseEvent event) {
			((ConnectionListener) frame).showToolbar(true);
		}
	}

	/**
	 * Pushes the checkbox state to the frame and keeps the tooltip's enable/disable text in step.
	 * Both branches must change together.
	 */
	static final class ViewOnlyListener implements ActionListener {
		private final CheckMenuItem item;
		private final JFrame frame;

		ViewOnlyListener(CheckMenuItem m, JFrame frame) {
			this.item = m;
			this.frame = frame;
		}

		@Override
		public final void actionPerformed(ActionEvent event) {
			if (item.isSelected()) {
				((ConnectionListener) frame).setViewOnly(true);
				item.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_ONLYVIEW"), CustomLanguage.translate("ENABLE")));
			}
			else {
				((ConnectionListener) frame).setViewOnly(false);
				item.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_ONLYVIEW"), CustomLanguage.translate("DISABLE")));
			}
		}
	}

	/**
	 * Same pattern as ViewOnlyListener, applied to the clipboard transfer flag.
	 */
	static final class ClipboardTransferListener implements ActionListener {
		private final CheckMenuItem item;
		private final JFrame frame;

		ClipboardTransferListener(CheckMenuItem m, JFrame frame) {
			this.item = m;
			this.frame = frame;
		}

		@Override
		public final void actionPerformed(ActionEvent event) {
			if (item.isSelected()) {
				((ConnectionListener) frame).setClipboardTransfer(true);
				item.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_CLIPBOARD"), CustomLanguage.translate("ENABLE")));
			}
			else {
				((ConnectionListener) frame).setClipboardTransfer(false);
				item.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_CLIPBOARD"), CustomLanguage.translate("DISABLE")));
			}
		}
	}

	static final class FileTransferListener implements ActionListener {
		private final JFrame frame;

		FileTransferListener(JFrame frame) {
			this.frame = frame;
		}

		@Override
		public final void actionPerformed(ActionEvent event) {
			((ConnectionListener) frame).showFileTransfer();
		}
	}

	static final class CtrlAltCancListener implements ActionListener {
		private final JFrame frame;

		CtrlAltCancListener(JFrame frame) {
			this.frame = frame;
		}

		@Override
		public final void actionPerformed(ActionEvent event) {
			((ConnectionListener) frame).sendCtrlAltCanc();
		}
	}
}
