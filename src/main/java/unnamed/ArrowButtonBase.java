package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The Class ArrowButtonBase.
 */
public class ArrowButtonBase extends JButton implements ArrowHost {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1;
	
	/** The paint border on mouse over. */
	private boolean paintBorderOnMouseOver = false;
	
	/** The fill on mouse over. */
	private boolean fillOnMouseOver = true;
	
	/** The initial back ground color. */
	protected Color initialBackGroundColor = null;
	
	/** The final back ground color. */
	protected Color finalBackGroundColor = null;
	
	/** Whether the mouse is currently over the button. */
	private boolean enter = false;
	
	/** Whether the button is shown as a hyperlink. */
	private boolean showAsHiperlink = false;
	
	/** The mytext. */
	private String mytext = "";
	
	/** The mouselistener. */
	protected MouseListener mouselistener;
	
	/**
	 * Instantiates a new arrow button base.
	 */
	public ArrowButtonBase()
	{
		setupButton();
	}
	
	/**
	 * Instantiates a new arrow button base.
	 *
	 * @param icon the icon
	 */
	public ArrowButtonBase(Icon icon)
	{
		super(icon);
		setupButton();
	}
	
	
	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#setAction(javax.swing.Action)
	 */
	@Override
	public void setAction(Action a) {
		super.setAction(a);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if(enabled && this.enter)
		{
			getModel().setRollover(true);
		}
		super.setEnabled(enabled);
	}
	
	/**
	 * Instantiates a new arrow button base.
	 *
	 * @param text the text
	 */
	public ArrowButtonBase(final String text) {
		super(text);
		mytext = text;
		setupButton();
	}
	
	/**
	 * Instantiates a new arrow button base.
	 *
	 * @param text the text
	 * @param ico the ico
	 */
	public ArrowButtonBase(final String text, final Icon ico) {
		super(text, ico);
		setupButton();
		mytext = text;
	}
	
	
	/**
	 * Setup button.
	 */
	private void setupButton()
	{
		this.setRolloverEnabled(true);
		this.setOpaque(false);
		this.setFocusPainted(false);
		this.setFocusable(false);
		mouselistener = new MouseAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
			 */
			@Override
			public final void mouseExited(final MouseEvent e) {
				enter = false;
				getModel().setRollover(false);
			}

			/* (non-Javadoc)
			 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
			 */
			@Override
			public final void mouseEntered(final MouseEvent e) {
				enter = true;
				getModel().setRollover(true);
			}
		};
		
		this.addMouseListener(mouselistener);
	}
	
	@Override
	public void setText(String txt) {
		mytext = txt;
		
		super.setText(txt);
	}
	
	
	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#fireActionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	protected void fireActionPerformed(final ActionEvent event)
	{
		final boolean wasRollover;
		if((wasRollover = this.getModel().isRollover()) == false)
		{
			this.getModel().setRollover(true);
			this.repaint();
		}
		
		EventQueue.invokeLater(new Runnable() {
			
			@Override
			public final void run() {
				ArrowButtonBase.super.fireActionPerformed(event);
				if(wasRollover == false)
				{
					getModel().setRollover(wasRollover);
					ArrowButtonBase.this.repaint();
				}
			}
		});
	}
	
	
	
	/**
	 * Insert action listener.
	 *
	 * @param button the button
	 * @param l the l
	 * @param index the index
	 */
	public void insertActionListener(final JButton button, final ActionListener l, final int index) 
    {
        // get references to existing listeners
        ActionListener[] oldListeners = button.getActionListeners();
        ActionListener[] newListeners = oldListeners;
        // unregister all listeners
        for (ActionListener _al : newListeners) 
        {
            button.removeActionListener(_al);
        }
        // init counter
        int ii = 0;
        // iterate over existing listeners ...
        for (ActionListener _al : newListeners) 
        {
            // ... and insert the new listener at the requested position
            if (index == ii) 
            {
                button.addActionListener(l);
            }
            // each listener has to be register again
            button.addActionListener(_al);
            // counter up
            ii++;
        }
        if (index < 0 || index > newListeners.length - 1) 
        {
            // if no valid index was passed the new listener will be added at the end
            button.addActionListener(l);
        }
    }
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	protected void paintComponent(Graphics g) {
		
		if(isPaintBorderOnMouseOver() || this.showAsHiperlink)
		{
			if(this.showAsHiperlink)
			{
				if(getParent().getCursor().equals(Cursors.defaultCursor))
				{
					this.setCursor(Cursors.handCursor);
				}
				this.setContentAreaFilled(false);
				this.setBorderPainted(false);
				if(getModel().isRollover() || getModel().isPressed() || enter)
				{
					super.setText("<html><u>"+ mytext + "</u><html>");
				}else
				{
					super.setText(mytext);
				}
			}else if(!getModel().isRollover() && !getModel().isPressed() )
			{
				this.setContentAreaFilled(false);
				this.setBorderPainted(false);
			}else
			{
				if(isFillOnMouseOver())
				{
					setContentAreaFilled(true);
					setBorderPainted(true);
				}
			}
			
		}
		super.paintComponent(g);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#paintBorder(java.awt.Graphics)
	 */
	@Override
	protected void paintBorder(Graphics g) {
		
		if (!isPaintBorderOnMouseOver() || getModel().isRollover()) {
			super.paintBorder(g);
		}
	}
	
	/**
	 * Sets the paint border on mouse over.
	 *
	 * @param paintBorderOnMouseOver the new paint border on mouse over
	 */
	public void setPaintBorderOnMouseOver(final boolean paintBorderOnMouseOver) {
		this.paintBorderOnMouseOver = paintBorderOnMouseOver;
		if(paintBorderOnMouseOver)
		{
			setBorderPainted(false);
		}else
		{
			setBorderPainted(true);
		}
	}
	
	/**
	 * Checks if is paint border on mouse over.
	 *
	 * @return true, if is paint border on mouse over
	 */
	@Override
	public boolean isPaintBorderOnMouseOver() {
		return this.paintBorderOnMouseOver;
	}
	
	/**
	 * Sets the fill on mouse over.
	 *
	 * @param fillOnMouseOver the new fill on mouse over
	 */
	public void setFillOnMouseOver(final boolean fillOnMouseOver) {
		this.fillOnMouseOver = fillOnMouseOver;
	}
	
	/**
	 * Checks if is fill on mouse over.
	 *
	 * @return true, if is fill on mouse over
	 */
	public boolean isFillOnMouseOver() {
		return this.fillOnMouseOver;
	}
	
	
	/**
	 * Gets the initial back ground color.
	 *
	 * @return the initial back ground color
	 */
	public Color getInitialBackGroundColor() {
		return initialBackGroundColor;
	}
	
	/**
	 * Sets the initial back ground color.
	 *
	 * @param initialBackGroundColor the new initial back ground color
	 */
	public void setInitialBackGroundColor(Color initialBackGroundColor) {
		this.initialBackGroundColor = initialBackGroundColor;
	}
	
	/**
	 * Gets the final back ground color.
	 *
	 * @return the final back ground color
	 */
	public Color getFinalBackGroundColor() {
		return finalBackGroundColor;
	}
	
	/**
	 * Sets the final back ground color.
	 *
	 * @param finalBackGroundColor the new final back ground color
	 */
	public void setFinalBackGroundColor(Color finalBackGroundColor) {
		this.finalBackGroundColor = finalBackGroundColor;
	}

	/**
	 * Sets whether the button is shown as a hyperlink.
	 *
	 * @param showAsHiperlink true to show the button as a hyperlink
	 */
	public void setShowAsHiperlink(final boolean showAsHiperlink) {
		this.showAsHiperlink = showAsHiperlink;
		setForeground(Color.BLUE);
		setOpaque(true);
	}

	/**
	 * Checks if the button is shown as a hyperlink.
	 *
	 * @return true, if shown as a hyperlink
	 */
	public boolean isShowAsHiperlink() {
		return this.showAsHiperlink;
	}
}
