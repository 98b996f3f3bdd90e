package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.IOException;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

final class RemoteViewerViewport extends JViewport implements
		ClipboardListener, MouseListener, MouseMotionListener,
		MouseWheelListener {
	private static final long serialVersionUID = 8716969305177542581L;
	final ViewerFrame viewerFrame;
	private final ClipboardMonitor clipbrdUtility;

	RemoteViewerViewport(ViewerFrame remotedesktopview) {
		this.viewerFrame = remotedesktopview;
		setFocusable(true);
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		clipbrdUtility = new ClipboardMonitor();
		clipbrdUtility.addListener(this);
		clipbrdUtility.startMonitoring();
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventDispatcher(new KeyEventForwarder(this));
	}

	public final ClipboardMonitor getClipbrdUtility() {
		return clipbrdUtility;
	}

	@Override
	public final void paint(Graphics graphics) {
		if (viewerFrame.isAddattaSchermo()) {

			GraphicsConfiguration graphicsconfiguration =
					((Graphics2D) graphics)
							.getDeviceConfiguration();
			ViewerFrame.calcoloScalaScreen(viewerFrame);
			int scalaw =
					ViewerFrame.getRemoteScreenWidth(viewerFrame) * ViewerFrame.getCurrentScreenScaleX(viewerFrame)
							/ ViewerFrame.getCurrentScreenScaleY(viewerFrame);
			int scalah =
					ViewerFrame.getRemoteScreenHeight(viewerFrame) * ViewerFrame.getCurrentScreenScaleX(viewerFrame)
							/ ViewerFrame.getCurrentScreenScaleY(viewerFrame);
			if (ViewerFrame.getVolatileImage(viewerFrame) == null
					|| ViewerFrame.getVolatileImage(viewerFrame)
							.validate(graphicsconfiguration) == 2)
				ViewerFrame.setVolatileImage(viewerFrame, graphicsconfiguration
						.createCompatibleVolatileImage(
								ViewerFrame.getRemoteScreenWidth(viewerFrame),
								ViewerFrame.getRemoteScreenHeight(viewerFrame)));
			Graphics2D g2d =
					ViewerFrame.getVolatileImage(viewerFrame)
							.createGraphics();
			g2d.drawImage(ViewerFrame.getBufferedImage(viewerFrame), 0, 0, null);
			g2d.dispose();
			((Graphics2D) graphics).setRenderingHint(
					RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY);

			graphics.drawImage(ViewerFrame.getVolatileImage(viewerFrame), 0, 0,
					scalaw, scalah, 0, 0,
					ViewerFrame.getRemoteScreenWidth(viewerFrame),
					ViewerFrame.getRemoteScreenHeight(viewerFrame), null);

		} else {
			Rectangle cliprect;
			int left =
					(cliprect = graphics.getClipBounds()).x - 1;
			int top =
					cliprect.y - 1;
			int right =
					cliprect.x + cliprect.width + 1;
			int bottom =
					cliprect.y + cliprect.height + 1;
			if (left < 0)
				left = 0;
			if (top < 0)
				top = 0;
			if (left >= ViewerFrame.getRemoteScreenWidth(viewerFrame) ||
					top >= ViewerFrame.getRemoteScreenHeight(viewerFrame))
				return;
			if (right > ViewerFrame.getRemoteScreenWidth(viewerFrame))
				right = ViewerFrame.getRemoteScreenWidth(viewerFrame);
			if (bottom > ViewerFrame.getRemoteScreenHeight(viewerFrame))
				bottom = ViewerFrame.getRemoteScreenHeight(viewerFrame);
			graphics.drawImage(ViewerFrame.getBufferedImage(viewerFrame), left, top, right, bottom, left, top, right, bottom,
					null);
		}

	}

	@Override
	public final Dimension getPreferredSize() {
		if (ViewerFrame.getBufferedImage(viewerFrame) == null
				|| viewerFrame.isAddattaSchermo())
			return super.getPreferredSize();
		else
			return new Dimension(ViewerFrame.getRemoteScreenWidth(viewerFrame),
					ViewerFrame.getRemoteScreenHeight(viewerFrame));
	}

	@Override
	public final void mousePressed(MouseEvent mouseevent) {
		if (viewerFrame.isViewOnly())
			return;
		try {
			synchronized (ViewerFrame.getDesignerViewPort(viewerFrame)) {
				ViewerFrame.getDataOutputStream(viewerFrame)
						.write(7);
				writeMouseCoords(mouseevent);
				ViewerFrame.getDataOutputStream(viewerFrame).writeInt(
						mouseevent.getModifiers() & 0x1c);
				ViewerFrame.getDataOutputStream(viewerFrame).flush();
			}
			mouseevent.consume();
			ViewerFrame.callAggiorna(viewerFrame);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	@Override
	public final void mouseReleased(MouseEvent mouseevent) {
		if (viewerFrame.isViewOnly())
			return;
		try {
			synchronized (ViewerFrame.getDesignerViewPort(viewerFrame)) {
				ViewerFrame.getDataOutputStream(viewerFrame)
						.write(8);
				writeMouseCoords(mouseevent);
				ViewerFrame.getDataOutputStream(viewerFrame).writeInt(
						mouseevent.getModifiers() & 0x1c);
				ViewerFrame.getDataOutputStream(viewerFrame).flush();
			}
			mouseevent.consume();
			ViewerFrame.callAggiorna(viewerFrame);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	@Override
	public final void mouseMoved(MouseEvent mouseevent) {
		if (viewerFrame.isViewOnly())
			return;
		synchronized (ViewerFrame.getDesignerViewPort(viewerFrame)) {
			ViewerFrame.setMouseY(viewerFrame, mouseevent.getX());
			ViewerFrame.setMouseX(viewerFrame, mouseevent.getY());
		}
		mouseevent.consume();
		ViewerFrame.callAggiorna(viewerFrame);
	}

	@Override
	public final void mouseDragged(MouseEvent mouseevent) {
		mouseMoved(mouseevent);
	}

	@Override
	public final void mouseClicked(MouseEvent mouseevent) {
		mouseevent.consume();
	}

	@Override
	public final void mouseEntered(MouseEvent mouseevent) {
		mouseevent.consume();
	}

	@Override
	public final void mouseExited(MouseEvent mouseevent) {
		mouseevent.consume();
	}

	@Override
	public final void mouseWheelMoved(MouseWheelEvent mousewheelevent) {
		if (viewerFrame.isViewOnly())
			return;
		try {
			synchronized (ViewerFrame.getDesignerViewPort(viewerFrame)) {
				ViewerFrame.getDataOutputStream(viewerFrame)
						.write(9);
				writeMouseCoords(mousewheelevent);
				ViewerFrame.getDataOutputStream(viewerFrame).writeInt(
						mousewheelevent.getWheelRotation());
				ViewerFrame.getDataOutputStream(viewerFrame).flush();
			}
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		mousewheelevent.consume();
		ViewerFrame.callAggiorna(viewerFrame);
	}

	private void writeMouseCoords(MouseEvent mouseeve) throws IOException {
		int i = mouseeve.getX();
		int j = mouseeve.getY();

		if (viewerFrame.isAddattaSchermo()) {
			ViewerFrame.calcoloScalaScreen(viewerFrame);
			i =
					(i * ViewerFrame.getCurrentScreenScaleY(viewerFrame)) / ViewerFrame.getCurrentScreenScaleX(viewerFrame);
			j = (j *ViewerFrame.getCurrentScreenScaleY(viewerFrame)) / ViewerFrame.getCurrentScreenScaleX(viewerFrame);
		}
		ViewerFrame.getDataOutputStream(viewerFrame).writeInt(i);
		ViewerFrame.getDataOutputStream(viewerFrame).writeInt(j);
	}

	public final void keyPress(KeyEvent keyevent) {
		if (viewerFrame.isViewOnly())
			return;
		try {

			int i = mapKeyCode(keyevent);
			if (i == 0)
				return;

			if (i == 20) {
				if (ViewerFrame.getCapsLockOn(viewerFrame)) {
					ViewerFrame.setCapsLockOn(viewerFrame, false);

					return;
				} else
					ViewerFrame.setCapsLockOn(viewerFrame, true);
			}
			boolean isModifierKey = isModifierKey(i);
			synchronized (ViewerFrame.getDesignerViewPort(viewerFrame)) {
				ViewerFrame.getDataOutputStream(viewerFrame).write(
						isModifierKey ? 10 : 12);
				ViewerFrame.getDataOutputStream(viewerFrame).writeInt(i);
				ViewerFrame.getDataOutputStream(viewerFrame).flush();

			}
			if (isModifierKey)
				return;
			ViewerFrame.callAggiorna(viewerFrame);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}

	}

	public final void keyReleased(KeyEvent keyevent) {
		if (viewerFrame.isViewOnly())
			return;
		try {

			int i = mapKeyCode(keyevent);

			if (i == 20 && ViewerFrame.getCapsLockOn(viewerFrame))
				return;

			if (i != 0 && isModifierKey(i)) {
				synchronized (ViewerFrame.getDesignerViewPort(viewerFrame)) {
					ViewerFrame.getDataOutputStream(viewerFrame)
							.write(11);
					ViewerFrame.getDataOutputStream(viewerFrame)
							.writeInt(i);
					ViewerFrame.getDataOutputStream(viewerFrame).flush();
				}

			}
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	private static int mapKeyCode(KeyEvent keyevent) {
		int i = keyevent.getKeyCode();
		switch (i) {
		default:
			break;

		case 153:
			i = 192;
			break;

		case 222:
			i = 45;
			break;

		case 518:
			i = 61;
			break;

		case 521:
			i = 93;
			break;

		case 524:
			i = 157;
			break;

		case 45:
			i = 47;
			break;

		}
		return i;
	}

	private static boolean isModifierKey(int i) {
		return i == 16 || i == 20 || i == 17 || i == 18 || i == 65406;
	}

	@Override
	public final void onClipBoardChange(int type) {
		if (!viewerFrame.isClipboardTransfer())
			return;
		if (type == 1) {
			final String clipboardText = clipbrdUtility.getClipboardText();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public final void run() {
					try {
						synchronized (ViewerFrame.getDesignerViewPort(viewerFrame)) {
							if (clipboardText != null
									&& ViewerFrame.getDataOutputStream(viewerFrame) != null) {
								System.out.println("Send clipborad");
								ViewerFrame.getDataOutputStream(viewerFrame)
										.write(13);
								ViewerFrame.getDataOutputStream(viewerFrame)
										.writeUTF(clipboardText);
								ViewerFrame.getDataOutputStream(viewerFrame).flush();
							}
						}
					} catch (IOException ioexception) {
						ioexception.printStackTrace();
					}
				}

			});
		}
	}

}
