package unnamed;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** The file transfer window's commands: send, receive, refresh, cancel, and the progress of a transfer. */
public final class CommandPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JButton sendButton = new JButton("Send >>");
	private final JButton buttonReceive = new JButton("<< Receive");
	private final JButton buttonRefresh = new JButton("Refresh");
	private final JButton buttonCancel = new JButton("Cancel");
	private final JProgressBar progressBar = new JProgressBar();

	public CommandPanel() {
		super(new FlowLayout(FlowLayout.LEFT));
		add(sendButton);
		add(buttonReceive);
		add(buttonRefresh);
		add(buttonCancel);
		add(progressBar);
	}

	public JButton getSendButton() {
		return sendButton;
	}

	public JButton getButtonReceive() {
		return buttonReceive;
	}

	public JButton getButtonRefresh() {
		return buttonRefresh;
	}

	public JButton getButtonCancel() {
		return buttonCancel;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}
}
