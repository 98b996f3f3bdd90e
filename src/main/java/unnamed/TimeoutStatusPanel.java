/*
 * Builds a transparent Swing panel with a logo on top and, below it, a status area holding a busy
 * indicator and a bold message label. It maps integer status codes to translated messages, colours
 * and tooltips. setSatusBar is the entry point: it records the code and stops any running
 * countdown or dot animation. Then, per code, it either halts the busy animation through stopLabel
 * or starts a Swing timer that cycles the indicator's highlight colour, counts down to a deadline,
 * or grows and shrinks dots in the bottom toolbar text. The timers are kept in fields so that a
 * later call can stop them.
 */
package unnamed;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TimeoutStatusPanel extends JPanel implements StatusBarHolder {

	private static final long serialVersionUID = -3781646961795221285L;

	private final JPanel statuspanel = new JPanel();

	StatusMessageLabel messageLabel = new StatusMessageLabel();
	BusyLabel waitLabel = new BusyLabel(new Dimension(40, 40));

	/**
	 * Each timer stays null until its status creates it. stopLabel stops and nulls
	 * timerLeftcerchio; setSatusBar only stops the other two, so they keep pointing at their last,
	 * stopped timer.
	 */
	private javax.swing.Timer timerLeftcerchio = null, timerTimeout = null,
			timerSpeed = null;

	private final StatusToolbar bottom;

	public TrayController getTry() {
		return systemTry;
	}

	/**
	 * getTry returns this same instance, so callers and the panel share one tray controller.
	 */
	public final TrayController systemTry = new TrayController();

	public TimeoutStatusPanel(
			StatusToolbar bottom){
		super();

		this.bottom = bottom;

		this.setOpaque(false);
		this.setLayout(new BorderLayout());

		JLabel nl = new JLabel("");
		nl.setIcon(new ImageIcon(TimeoutStatusPanel.class
				.getResource("/com/j3p/jrd/images/remdektop156.png")));
		this.add(nl, BorderLayout.NORTH);
		nl.setMaximumSize(new Dimension(156, 156));

		JPanel messaggi = new JPanel();
		messaggi.setOpaque(false);
		messaggi.setLayout(new BorderLayout());

		// The transparent filler panels on the west and east pad the status area sideways; the
		// east one asks for 70 px of width.
		JPanel vuoto = new JPanel();
		vuoto.setOpaque(false);
		messaggi.add(vuoto, BorderLayout.WEST);

		messaggi.add(statuspanel, BorderLayout.CENTER);
		statuspanel.setOpaque(false);
		this.add(messaggi, BorderLayout.SOUTH);

		statuspanel.setPreferredSize(new Dimension(400, 100));
		statuspanel.setLayout(new BorderLayout(10, 10));
		JLabel label = new JLabel(CustomLanguage.translate("LABEL_STATUS"));

		this.statuspanel.add(label, BorderLayout.NORTH);
		label.setOpaque(false);

		messageLabel.setFont(messageLabel.getFont().deriveFont(Font.BOLD));
		this.statuspanel.add(messageLabel, BorderLayout.CENTER);
		this.statuspanel.add(waitLabel, BorderLayout.WEST);

		messageLabel.setOpaque(false);

		JPanel vuoto2 = new JPanel();
		vuoto2.setOpaque(false);
		vuoto2.setPreferredSize(new Dimension(70, 10));
		messaggi.add(vuoto2, BorderLayout.EAST);

		// Building the panel therefore also installs the tray controller as a side effect.
		this.systemTry.installTray();

	}

	/**
	 * This can be called repeatedly, because nulling the timer makes the next call skip the stop.
	 */
	public void stopLabel() {
		if (this.timerLeftcerchio != null) {
			this.timerLeftcerchio.stop();
			this.timerLeftcerchio = null;
		}
		if (waitLabel != null) {
			waitLabel.setBusy(false);
			waitLabel.setVisible(false);
		}

	}

	/**
	 * The initial value -1 equals the tool-error code, so before any setSatusBar call
	 * getCurrentSatus reports that code.
	 */
	private int currentStatus = -1;

	@Override
	public int getCurrentSatus() {
		return currentStatus;
	}

	@Override
	public void setSatusBar(int status) {
		currentStatus = status;
		// Stopping here first keeps at most one countdown and one dot animation ticking. Without
		// it, a repeated status 4 or 5 would leave the earlier timer still writing to the bottom
		// bar.
		if (this.timerTimeout != null && this.timerTimeout.isRunning())
			this.timerTimeout.stop();
		
		if(timerSpeed!=null && timerSpeed.isRunning())
			timerSpeed.stop();
		
		// Codes outside -2..5 only record the status, stop the two timers above and repaint. Codes
		// 4 and 5 also skip stopLabel, so any busy animation already running keeps going.
		if (status == -2) {
			stopLabel();

			this.messageLabel.setText(CustomLanguage
					.translate("STATUS_ERRORBLOCK"));
			this.messageLabel.setForeground(ThemeColors.errorColor);

			this.messageLabel.setToolTipText(TrayController.buildTooltipHtml(
					CustomLanguage.translate("ERROR"),
					CustomLanguage.translate("STATUS_ERRORBLOCK")));

		} else if (status == -1) {
			stopLabel();

			this.messageLabel.setText(CustomLanguage.translate("STATUS_ERROTOOL"));
			this.messageLabel.setForeground(ThemeColors.errorColor);

			this.messageLabel.setToolTipText(TrayController.buildTooltipHtml(
					CustomLanguage.translate("ERROR"),
					CustomLanguage.translate("STATUS_ERROTOOL")));

		} else if (status == 0) {
			stopLabel();

			this.messageLabel.setText(CustomLanguage.translate("STATUS_WAIT"));
			this.messageLabel.setForeground(ThemeColors.textColor);

			this.messageLabel.setToolTipText(TrayController.buildTooltipHtml(
					CustomLanguage.translate("STATUS_TITLE"),
					CustomLanguage.translate("STATUS_WAIT")));

		} else if (status == 1) {
			stopLabel();

			this.waitLabel.setVisible(true);
			this.waitLabel.setBusy(true);
			// The highlight starts at grey (200,200,200), and every 200 ms the timer re-blends the
			// current highlight with blue at ratio 0.9578. It never blends back toward grey,
			// unlike status 3.
			this.waitLabel.getBusyPainter().setHighlightColor(new Color(200, 200, 200));

			timerLeftcerchio = new javax.swing.Timer(200,
					new java.awt.event.ActionListener() {

						@Override
						public final void actionPerformed(
								final java.awt.event.ActionEvent e) {

							Color colore = ThemeColors.blendColors(
									waitLabel.getBusyPainter().highlightColor,
									Color.BLUE, (float) 0.9578);
							
							waitLabel.getBusyPainter().setHighlightColor(colore);
						}

					});

			timerLeftcerchio.setRepeats(true);
			timerLeftcerchio.start();

			this.messageLabel
					.setText(CustomLanguage.translate("STATUS_INCORSO"));
			this.messageLabel.setForeground(ThemeColors.textColor);

			this.messageLabel.setToolTipText(TrayController.buildTooltipHtml(
					CustomLanguage.translate("STATUS_TITLE"),
					CustomLanguage.translate("STATUS_INCORSO")));

		}

		else if (status == 2) {
			stopLabel();

			this.messageLabel.setText(CustomLanguage
					.translate("STATUS_CONNESSO"));

			this.messageLabel.setForeground(ThemeColors.textColor);

			this.messageLabel.setToolTipText(TrayController.buildTooltipHtml(
					CustomLanguage.translate("STATUS_TITLE"),
					CustomLanguage.translate("STATUS_CONNESSO")));

			
			// This is the only branch that also writes to the bottom toolbar.
			bottom.setBottomText(CustomLanguage
					.translate("MSG_CONNECTIONACTIVE"));

		}

		else if (status == 3) {
			stopLabel();

			// pulse the busy indicator between grey and blue
			timerLeftcerchio = new javax.swing.Timer(200,
					new java.awt.event.ActionListener() {
						// The direction flag flips only when the blend lands exactly on pure blue
						// or on grey 200,200,200. This needs every integer colour component to
						// reach the target, otherwise the pulse keeps moving in one direction.
						private boolean colorWaitLabel = true;

						@Override
						public final void actionPerformed(
								final java.awt.event.ActionEvent e) {
							Color colore;

							Color app = waitLabel.getBusyPainter().highlightColor;
							if (colorWaitLabel) {
								colore = ThemeColors.blendColors(app, Color.BLUE,
										(float) 0.8578);

								if (colore.equals(Color.BLUE))
									colorWaitLabel = false;
							} else {
								colore = ThemeColors.blendColors(app, new Color(200, 200,
										200), (float) 0.8578);

								if (colore.equals(new Color(200, 200, 200)))
									colorWaitLabel = true;

							}

							waitLabel.getBusyPainter().setHighlightColor(colore);

						}
					});

			timerLeftcerchio.setRepeats(true);
			timerLeftcerchio.start();

			this.waitLabel.setVisible(true);
			this.waitLabel.setBusy(true);
			// The timer starts before this reset, but its first tick comes 200 ms later, so the
			// pulse always begins from grey.
			this.waitLabel.getBusyPainter().setHighlightColor(new Color(200, 200, 200));

			this.waitLabel.setVisible(true);
			this.waitLabel.setBusy(true);

			this.messageLabel.setText(CustomLanguage
					.translate("STATUS_AVVIOSERVER"));
			this.messageLabel.setForeground(ThemeColors.textColor);

			this.messageLabel.setToolTipText(TrayController.buildTooltipHtml(
					CustomLanguage.translate("STATUS_TITLE"),
					CustomLanguage.translate("STATUS_AVVIOSERVER")));

		}

		else if (status == 4) {
			this.messageLabel.setText(CustomLanguage
					.translate("STATUS_WAITCLIENT"));
			this.messageLabel.setForeground(ThemeColors.textColor);

			this.messageLabel.setToolTipText(TrayController.buildTooltipHtml(
					CustomLanguage.translate("STATUS_TITLE"),
					CustomLanguage.translate("STATUS_WAITCLIENT")));

			// count down the two minutes left for a client to connect
			this.timerTimeout = new javax.swing.Timer(1000,
					new java.awt.event.ActionListener() {
						// The deadline is fixed when the listener is created, that is, when status
						// 4 is set, and the initializer below pushes it two minutes ahead.
						// Example: 90 s before the deadline the difference is 90000 ms, which
						// formats as "01:30".
						private Calendar deadline = Calendar.getInstance();
						private SimpleDateFormat timeFormat = new SimpleDateFormat(
								"mm:ss");

						{
							deadline.add(Calendar.MINUTE, 2);
						}

						@Override
						public final void actionPerformed(
								final java.awt.event.ActionEvent e) {
							Date d = new Date();
							// The text is refreshed once per second from the remaining
							// milliseconds.
							bottom.setBottomText("Timeout connection:"
									+ timeFormat.format(Long.valueOf(
											deadline.getTime().getTime()
											- d.getTime())));
						}
					});

			this.timerTimeout.setRepeats(true);
			this.timerTimeout.start();

		}

		else if (status == 5) {
			
			// This untranslated-dot text shows for the first second, until the timer's first tick
			// replaces it.
			bottom.setBottomText(CustomLanguage.translate("STATUS_SPEEDTEST"));
			
			// animate a row of dots growing and shrinking between 0 and 7
			timerSpeed = new javax.swing.Timer(1000,
					new java.awt.event.ActionListener() {
						private int dots = 2;
						private boolean ascent = true;

						@Override
						public final void actionPerformed(
								final java.awt.event.ActionEvent e) {
							// Starting from 2 and ascending, the ticks show 3, 4, 5, 6 and 7 dots.
							// At 7 the direction flips, so the count falls back to 0, then flips
							// again and rises from 1.
							if (dots == 7)
								ascent = !ascent;
							else if (dots == 0)
								ascent = !ascent;

							if (ascent)
								dots++;
							else
								dots--;

							String text = CustomLanguage
									.translate("STATUS_SPEEDTEST");
							String app = "";

							// The dot string is rebuilt on every tick, and the message is
							// translated again each time.
							for (int i = 0; i < dots; i++)
								app = app + ".";

							text = text + app;
							bottom.setBottomText(text);

						}

					});
			timerSpeed.setRepeats(true);
			timerSpeed.start();
		}

		// Invalidating before repainting makes the layout account for changed label text or the
		// indicator's visibility.
		this.statuspanel.invalidate();
		this.statuspanel.repaint();

	}

}
