/*
 * Runs one remote-screen viewer window over an already connected socket. The constructor performs
 * a raw handshake, wraps the socket in compressing streams, optionally sends a password, then
 * builds the Swing layout on the event thread and starts a LoopThread. readRemoteScreen reads a
 * header and allocates an indexed image whose byte array readFrame fills in place. It then loops:
 * send the mouse position and visible rectangle, read the reply, and pause in waitForRefresh.
 * waitForRefresh, setAwaitRemote and MainLoop coordinate pausing and resuming through waitLock and
 * mainLock. Static helpers give other classes in the package access to private state.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.VolatileImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public final class ViewerFrame extends JFrame implements ConnectionListener {
   
	private static final long serialVersionUID = 3574915954373139801L;
 
	private Socket socket;
    private DataInputStream dataInputStream;
    private DataOutputStream dataOutputStream;
    private int remoteScreenWidth;
    private int remoteScreenHeight;
    private int mouseY;
    private int mouseX;
    private int currentMouseY;
    private int currentMouseX;
    private VolatileImage volatileImage;
    private BufferedImage bufferedImage;
    private byte[] screenDataBufferByteArray;
    
    
    /**
     * Volatile because the read loop polls it on its own thread, while Chiudi, the window handler
     * and setContinua clear it from other threads.
     */
    private volatile boolean continua = true;  
    /**
     * While true, waitForRefresh stays blocked on waitLock, which pauses all frame requests; set
     * together with deveAspettareWait in setAwaitRemote.
     */
    private boolean continuaLoopWait;
    /**
     * Guarded by mainLock; waitForRefresh sets it once it has parked in the paused state, which is
     * the condition MainLoop waits for.
     */
    private boolean notificazioneEseguita;
    /**
     * True only while waitForRefresh holds or waits on waitLock, so setAwaitRemote(false) calls
     * notifyAll only when a waiter can be present.
     */
    private boolean deveNotificare;
    private boolean CAPS_LOCK_ON;
    
    /**
     * When true and not paused, waitForRefresh sleeps timerLetture milliseconds between frames; a
     * resume clears it so the next frame is requested at once.
     */
    private boolean deveAspettareWait = true;
    
    /**
     * Delay in milliseconds before the next frame request; it doubles after each wait, capped at
     * 1000, and drops to 50 on resume, giving 50, 100, 200, 400, 800, 1000.
     */
    private int timerLetture=1000;
    
    private final Object waitLock = new Object();
    private final Object mainLock = new Object();
    
    private SafeTextLabel viewerLabel = new SafeTextLabel("",SwingConstants.RIGHT);
    
    /**
     * Together these form the fraction remote size / viewer size, applied as value * Y / X to map
     * view coordinates onto the remote screen in fit-to-window mode.
     */
    private int currentScreenScaleX;
    private int currentScreenScaleY;
    
    private final RemoteViewerViewport viewport;
    private final JScrollPane ScrollPane; 
    
    private final GripperSeparator upperborder = new GripperSeparator(this, 1, Color.BLACK);
    private Timer timertoolbar = null;

    Toolbar toolbar;
    
    private final boolean isPresentazione;
    
    private boolean mostraDesktop=true;
    private boolean AttivaClipboardCliente=true;
	private boolean SoloVisione=false;
	/**
	 * Only 0 or 1 is ever stored; 1 makes readRemoteScreen scale the requested rectangle and mouse
	 * position to fit the window.
	 */
	private int screenZoom=0;
    private final ConnectionCallback parent;
   
    private boolean firstloop=true;
    private boolean firstupdate=true;
	private FileTransferFrame fileTrasferFrame;

    public ViewerFrame(Socket socket, String password, boolean isPresentazione, ConnectionCallback parentCallback) throws IOException {
    	viewport = new RemoteViewerViewport(this);
    	parent=parentCallback;
    	try {
            this.socket = socket;
            InputStream inputStream = socket.getInputStream();
            // The three greeting bytes are only logged; a read failure is printed and the
            // handshake continues.
            byte[] buffer = new byte[3];
			try {
				// Read the 3-byte synchronization greeting from the remote side
				System.out.println("Syncronizza Viewer...");
				new DataInputStream(inputStream).readFully(buffer);
				int n= buffer.length;
				System.out.println("Viewer  "+n+" "+buffer[0]+"-"+buffer[1]+"-"+buffer[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}
            OutputStream outputStream = socket.getOutputStream();
            
            // Two shorts are written straight to the socket stream, so this header travels
            // uncompressed before the inflating and deflating wrappers exist.
            GrowableByteStream growableByteStream = new GrowableByteStream(4);
            growableByteStream.writeShort(16385);
            growableByteStream.writeShort(5);
            outputStream.write(growableByteStream.buffer);
            outputStream.flush();
            growableByteStream.close();
            
            // All later traffic in both directions goes through these compressing wrappers.
            dataInputStream = new DataInputStream(new InflatingInputStream(inputStream));
            dataOutputStream = new DataOutputStream(new DeflatingOutputStream(outputStream));
            // A null password skips authentication; otherwise marker byte 1 is followed by the
            // password as a modified-UTF-8 string.
            if (password != null) {
                dataOutputStream.write(1);
                dataOutputStream.writeUTF(password);
                dataOutputStream.flush();
            }
            if (parent != null) {
                parent.viewerConnected();
            }
            
		} catch (IOException e) {
			e.printStackTrace();
			// The failure is rethrown so the caller gets no half-built frame; no window has been
			// created at this point.
			throw e;
		}
      
        ScrollPane = new JScrollPane(viewport);
        this.isPresentazione=isPresentazione;
            this.setIconImage((new ImageIcon(J3PRemoteDesktop.class.getResource("images/logo.png"))).getImage());
         
            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            this.setTitle(AppInfo.TITOLO);
             

            // The layout is built on the event thread; showing the frame also calls
            // setAwaitRemote(false) through the setVisible override before the LoopThread starts.
            EventQueue.invokeLater(new Runnable() {
				@Override
				public final void run() {
		            	       
					ScrollPane.setFocusable(false);
					ScrollPane.setWheelScrollingEnabled(false);
		        	ScrollPane.setOpaque(false);
		            
		            JPanel dtokbuttons =new JPanel(new BorderLayout());           
				    dtokbuttons.add(viewerLabel, BorderLayout.CENTER);
				     

					
				  	// In presentation mode no toolbar or gripper is created, so toolbar stays null
				  	// and showToolbar returns early.
				  	if(!isPresentazione){
				          
				            //solo nel pannello remoto(in modalita' viewer) aggiungo le barre e il listner x contestuali
				       		upperborder.addMouseListener(new ToolbarHoverListener(ViewerFrame.this));

				       		 toolbar = new Toolbar(ViewerFrame.this, isPresentazione);
				      
				        	
						
				       		 getContentPane().setBackground(Color.black);
				   
				        	 getContentPane().add(upperborder, BorderLayout.NORTH);
					}
				           getContentPane().add(ScrollPane, BorderLayout.CENTER);
					
			              getContentPane().add(dtokbuttons, BorderLayout.SOUTH);

				        setSize(1024,768);
		                TrayController.centerOnScreen(ViewerFrame.this);
		                ViewerFrame.this.setVisible(true);

		                new LoopThread(ViewerFrame.this).start();
		                
		                ViewerFrame.this.addWindowListener(new WindowHandler());
				}
			  
			});
	          	   	
          	// Queued after the layout task, so toolbar already exists when this runs; the timer
          	// fires once, after 4000 ms, to hide it again.
          	EventQueue.invokeLater(new Runnable() {
        		@Override
        		public final void run() {
        		
	          	// Make the toolbar appear for a short time when the frame is shown on the screen. 
	           if(!isPresentazione){
	        	    timertoolbar = new Timer(2000, new ToolbarHideListener(ViewerFrame.this));
	                timertoolbar.setInitialDelay(4000);
	                timertoolbar.setRepeats(false);
	                toolbar.setVisible(true);
	                timertoolbar.start();
	            }
        		}
	          	});
          	
    }
      
	

    public final boolean isContinua() {
		return continua;
	}
    
    /**
     * Hiding the window pauses frame requests and showing it resumes them, before Swing changes
     * visibility.
     */
    @Override
    public final void setVisible(boolean visible) {
    	setAwaitRemote(!visible);
        super.setVisible(visible);
      }
 
	/**
	 * true pauses the read loop at its next waitForRefresh; false resumes it, resets the delay to
	 * 50 ms and wakes a waiting loop only if one is inside waitForRefresh.
	 */
	private void setAwaitRemote(boolean aspetta) {
    	synchronized (waitLock) {
    		deveAspettareWait=aspetta;
    		continuaLoopWait=aspetta;
    		if (aspetta==false) {
    			timerLetture=50;
    			if(deveNotificare)
    				waitLock.notifyAll(); 
    		}
           }
    }
    
    /**
     * Stops any pending auto-hide timer and drops it, so an explicit show or hide is not undone
     * later.
     */
    @Override
    public final void showToolbar(boolean show)
    {
      if (toolbar == null) {
          return;
        }
    	
    	if ((timertoolbar != null) && (timertoolbar.isRunning())) {
           timertoolbar.stop();
        }
    	timertoolbar=null;
        toolbar.setVisible(show);
    }
 
	/**
	 * Clearing continua ends the read loop after its current pass, which then closes the streams;
	 * disposal runs on the event thread, while onViewerStop runs immediately on the calling
	 * thread.
	 */
	public final void Chiudi()
	  {
	    continua = false;
	    
	    EventQueue.invokeLater( new Runnable(){
			 @Override
			public final void run() {
			  
	    		    if (viewport.getClipbrdUtility()!=null)
	    			    	viewport.getClipbrdUtility().running = false;      
	
	  				dispose();
			      }
	    	});
	    
	    parent.onViewerStop();
	    
	  }
	
	  /**
	   * Keeps requesting a pause and waits up to one second at a time on mainLock until
	   * waitForRefresh reports it has parked, so it returns with the loop already paused; an
	   * interrupt is printed and also ends the wait.
	   */
	  public final void MainLoop(){
			try {
				while(true){
					setAwaitRemote(true);
					synchronized (mainLock) {
						if (notificazioneEseguita) {
							break;
						}
						mainLock.wait(1000);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	 }


	/**
	 * Compares aspect ratios by cross-multiplying instead of dividing. Example: viewer 800x600,
	 * remote 1920x1080 gives 864000 - 1152000 < 0, so the width is used with Y=1920 and X=800, and
	 * view x=100 maps to 100*1920/800 = 240.
	 */
	private void computeScreenScale() {
			int currentViewerWidth = viewport.getSize().width;
            int currentViewerHeight = viewport.getSize().height;
            boolean scaleByWidth = currentViewerWidth * remoteScreenHeight - currentViewerHeight * remoteScreenWidth < 0;
            currentScreenScaleY = (scaleByWidth ? remoteScreenWidth : remoteScreenHeight);
            currentScreenScaleX = (scaleByWidth ? currentViewerWidth : currentViewerHeight);
    }
	
	public final void readRemoteScreen() throws IOException, InterruptedException {
			
		
			
		System.out.println("Enter in readRemoteScreen ");   

		// The first byte selects the message: 0 is an error text, 2 a screen session, 13 clipboard
		// text.
		int recivedCode = dataInputStream.read();
		
		// Only on the first call, an end-of-stream result of -1 gets one more read attempt before
		// validation.
		if (firstloop){
			firstloop=false;
			System.out.println("Viewer read: "+recivedCode);
			
			if(recivedCode == -1){
				try {
					recivedCode = dataInputStream.read();
				}
			catch (Exception e){
				e.printStackTrace();
			}	
			}
		}
		System.out.println("recived "+recivedCode);

		if (recivedCode == 0) {
			throw new IOException(this.dataInputStream.readUTF());
		} 
		if (recivedCode != 2 && recivedCode != 13) {
			throw new IOException("Token non valido!: "+recivedCode);
		}
	      
		// A clipboard message ends this call right after setting the text; the return applies
		// whatever the if decides.
		if (recivedCode == 13) {
             String txt;
             if((txt  = dataInputStream.readUTF()) != null) 
                 viewport.getClipbrdUtility().setText(txt);
                 return;
        }
		
		   remoteScreenWidth = dataInputStream.readInt();
           remoteScreenHeight = dataInputStream.readInt();
           // One byte per pixel, row-major, remoteScreenWidth bytes per row; readFrame and
           // copyRows write straight into this array, so the image changes without being rebuilt.
           bufferedImage=new BufferedImage(remoteScreenWidth, remoteScreenHeight, BufferedImage.TYPE_BYTE_INDEXED);
           bufferedImage.setAccelerationPriority(1);
           screenDataBufferByteArray = ((DataBufferByte)bufferedImage.getRaster().getDataBuffer()).getData();
				try {
			        // Each pass sends one request, reads one reply into the image buffer and then
			        // waits; an exception or cleared continua leaves through the finally block.
			        while (continua) {
			        	 	Rectangle currentScreenRect = ScrollPane.getViewport().getViewRect();
			               
			                int x;
	          	    		int y;
	          	    		int width;
	          	    		int height;
	          	    		x=currentScreenRect.x;
	          	    		y=currentScreenRect.y;
	          	    		width=currentScreenRect.width;
	          	    		height=currentScreenRect.height;
	          	    	
	          	    			// Locking viewport keeps this request from interleaving on the
	          	    			// stream with other writers that take the same lock, and reads
	          	    			// mouseX and mouseY consistently.
	          	    			synchronized(viewport){
				   					int mouseY= ViewerFrame.this.mouseY;
				   					int mouseX= ViewerFrame.this.mouseX;
					          	    // Integer division truncates, so with factor 2.4 a width of
					          	    // 801 becomes 1922.
					          	    if (screenZoom==1) {
					          	 	       
					          	 	       computeScreenScale();
					          	 	       
						      		      x = x * currentScreenScaleY/ currentScreenScaleX;
						      		      y = y * currentScreenScaleY/ currentScreenScaleX;
						      		      width = width * currentScreenScaleY/ currentScreenScaleX;
						      		      height = height * currentScreenScaleY/ currentScreenScaleX;
						      		      mouseY=ViewerFrame.this.mouseY* currentScreenScaleY/ currentScreenScaleX;
						      		      mouseX=ViewerFrame.this.mouseX* currentScreenScaleY/ currentScreenScaleX;
					          	    }
					          	    
	          	    			    // An unchanged mouse sends code 3 alone; a moved mouse sends
	          	    			    // code 6 followed by Y, then X. The rectangle follows in both
	          	    			    // cases.
	          	    			    if ((currentMouseY == mouseY)&&(currentMouseX == mouseX)) {
			                            dataOutputStream.write(3);
			                    } else {
			                    		currentMouseY = mouseY;
			                    		currentMouseX = mouseX;
			                    		dataOutputStream.write(6);
				                        dataOutputStream.writeInt(mouseY);
				                        dataOutputStream.writeInt(mouseX);
			                    }
	          	    			dataOutputStream.writeInt(x);
	                            dataOutputStream.writeInt(y);
	                            dataOutputStream.writeInt(width);
	                            dataOutputStream.writeInt(height);
	                            dataOutputStream.flush();
	                            
	          	    			}
                        
	                        readFrame(currentScreenRect);
	                         // The scroll pane is refreshed once, after the first frame has been
	                         // read.
	                         if (firstupdate){
	                        	 ScrollPane.updateUI();
	                             firstupdate=false;
	                         }
	                    waitForRefresh();
	                
			        }
	
		} finally {  
	               // The streams and socket are closed however the loop ends, including on an
	               // exception.
	               dataInputStream.close();
	               dataOutputStream.close();
	               socket.close();
	           }
  }

	/**
	 * Uses the current delay and doubles it for the next call. If a pause is active, it tells
	 * MainLoop through mainLock and blocks until resumed; otherwise it sleeps the delay unless a
	 * resume cleared deveAspettareWait. The outer loop catches a pause that begins during the
	 * timed sleep.
	 */
	private void waitForRefresh() throws InterruptedException {
		
    	synchronized(waitLock){
    		deveNotificare=true;
    		int timerwait=timerLetture;
            timerLetture=timerLetture<<1;
            if (timerLetture>1000) 
              timerLetture = 1000;
            do{
            	if (continuaLoopWait){
            		synchronized(mainLock){
            			notificazioneEseguita=true;
            			mainLock.notifyAll();
                	}
                	while (continuaLoopWait)
                            waitLock.wait();
            	}
            	else
            		if (deveAspettareWait)
            			waitLock.wait(timerwait);
            }while (continuaLoopWait);
            
            // Clearing the flag makes the next MainLoop call wait for a fresh park.
            synchronized(mainLock){
            	notificazioneEseguita=false; 	
        	}
            deveAspettareWait=true;
            deveNotificare=false;

       }  	    		
	}  
	
    /**
     * Reads one reply: an optional block move (code 5), then code 3 and a series of (length,
     * offset, bytes) chunks written into the pixel array, ending with a zero length.
     */
    private void readFrame( Rectangle userScreenRect) throws IOException {
            byte[] arrayOfByte = this.screenDataBufferByteArray ;
            long currentMillis = System.currentTimeMillis();
            int  bytesRead = 0;
            
            int recivedCode = dataInputStream.read();
            if (recivedCode == 5) {
                    int sourceX =  dataInputStream.readInt();
                    int sourceY =  dataInputStream.readInt();
                    int copyWidth =  dataInputStream.readInt();
                    int copyHeight =  dataInputStream.readInt();
                    int deltaX =  dataInputStream.readInt();
                    int deltaY =  dataInputStream.readInt();
                    // Moves a region already in the buffer by deltaX and deltaY, so the remote
                    // side does not have to resend pixels that only shifted.
                    TrayController.copyRows(screenDataBufferByteArray, remoteScreenWidth,
                                    sourceX,
                                    sourceY, copyWidth, copyHeight, deltaX, deltaY);
                    recivedCode = dataInputStream.read();
            }
            // Only checked when assertions are enabled; otherwise any code is accepted here.
            assert (recivedCode == 3);
            
            
            while (true) {  
                    int chuilen;
                    if ((chuilen = dataInputStream.readInt()) == 0) 
                                break;
                    
                    int loff = 0;
                    int boff = dataInputStream.readInt();

                    while (loff < chuilen) {
                            // read may return fewer bytes than asked, so the loop continues until
                            // the chunk is complete; -1 means the stream ended mid-chunk.
                            int n = dataInputStream.read(arrayOfByte, boff + loff, chuilen - loff);
                            if (n < 0)                            	
                                    throw new EOFException();
                            
                            loff += n;
                            bytesRead += n;
                            
                           //Ogni secondo si visualizza qualcosa.
                           if ((System.currentTimeMillis()) > (currentMillis + 1000)) {                    	   
                                   currentMillis = System.currentTimeMillis();
                                   viewport.repaint(userScreenRect);
                           }
                    }
            }
            // A final repaint happens only when pixel data actually arrived.
            if (bytesRead > 0)
                    viewport.repaint(userScreenRect);
    }

	/**
	 * These static helpers let other classes in the package read and change this frame's private
	 * state and call its private methods.
	 */
	static boolean setContinua(ViewerFrame viewer, boolean value) {
		viewer.continua = value;
		return value;
	}

	static void callAggiorna(ViewerFrame viewer) {
		viewer.setAwaitRemote(false);
	}

	static void callStartStartStop(ViewerFrame viewer) {
		viewer.setAwaitRemote(true);
	}

	static DataInputStream getDataInputStream(ViewerFrame viewer) {
		return viewer.dataInputStream;
	}

	static DataOutputStream getDataOutputStream(ViewerFrame viewer) {
		return viewer.dataOutputStream;
	}

	static void StartmainLoopG(ViewerFrame viewer) {
		viewer.MainLoop();
	}

	static RemoteViewerViewport getDesignerViewPort(ViewerFrame viewer) {
		return viewer.viewport;
	}

	static void calcoloScalaScreen(ViewerFrame viewer) {
		viewer.computeScreenScale();
	}

	static int getRemoteScreenWidth(ViewerFrame viewer) {
		return viewer.remoteScreenWidth;
	}

	static int getCurrentScreenScaleX(ViewerFrame viewer) {
		return viewer.currentScreenScaleX;
	}

	static int getCurrentScreenScaleY(ViewerFrame viewer) {
		return viewer.currentScreenScaleY;
	}

	static int getRemoteScreenHeight(ViewerFrame viewer) {
		return viewer.remoteScreenHeight;
	}

	static VolatileImage getVolatileImage(ViewerFrame viewer) {
		return viewer.volatileImage;
	}

	static VolatileImage setVolatileImage(ViewerFrame viewer, VolatileImage image) {
		viewer.volatileImage = image;
		return image;
	}

	static BufferedImage getBufferedImage(ViewerFrame viewer) {
		return viewer.bufferedImage;
	}

	static int setMouseY(ViewerFrame viewer, int value) {
		viewer.mouseY = value;
		return value;
	}

	static int setMouseX(ViewerFrame viewer, int value) {
		viewer.mouseX = value;
		return value;
	}

	static boolean getCapsLockOn(ViewerFrame viewer) {
		return viewer.CAPS_LOCK_ON;
	}

	static boolean setCapsLockOn(ViewerFrame viewer, boolean value) {
		viewer.CAPS_LOCK_ON = value;
		return value;
	}
    
	@Override
	public final void setScreenZoom(int value) {
		// Values other than 0 and 1 are ignored, and layout is refreshed only on an actual change.
		if (value==1 || value==0)
			if (screenZoom !=value) {
	    		screenZoom =value;
	    		ScrollPane.revalidate();
	    		ScrollPane.repaint();
			}
	}
	
	public final boolean isAddattaSchermo()  {
		if (screenZoom==1)
			return true;
		return false;
	}
	
	@Override
	public final int getScreenZoom() {
		return screenZoom;
	}
	 
	@Override
	public final void setViewOnly(boolean viewOnly) {
		 SoloVisione=viewOnly;
	}

	@Override
	public final boolean isViewOnly() {
		return SoloVisione;
	}

	@Override
	public final void setClipboardTransfer(boolean transfer) {
		 AttivaClipboardCliente=transfer;
	}

	@Override
	public final boolean isClipboardTransfer() {
		return AttivaClipboardCliente;
	}
	
	
	public final  FileTransferFrame getFileTrasferFrame() {
		return fileTrasferFrame;
	}


	/**
	 * Stops the auto-hide timer, opens a transfer frame that shares this viewer's streams, hides
	 * the toolbar whatever its state, starts AppStarter and shows the transfer frame.
	 */
	@Override
	public final void showFileTransfer() {
		if (timertoolbar!=null)
			timertoolbar.stop();
		
		fileTrasferFrame= new FileTransferFrame(this,this.dataInputStream,this.dataOutputStream);
	    if ((timertoolbar != null) && (timertoolbar.isRunning())) {
            timertoolbar.stop();
         }
	    
	    toolbar.forceHide();	/* Nascondo la toolbar a prescindere */
			
		new AppStarter(this).start();
		fileTrasferFrame.setVisible(true);
		
	}
			  
	 	
	/**
	 * Sends code 2 with true under the viewport lock, so it cannot split a screen request; an I/O
	 * failure is silently ignored.
	 */
	@Override
	public final void sendCtrlAltCanc() {
		 try {
	            synchronized(viewport) {
	              this.dataOutputStream.write(2);
	              this.dataOutputStream.writeBoolean(true);
	              this.dataOutputStream.flush();
	            }
		 } catch (IOException e) {}
	   
		
	}

	/**
	 * Sends code 4 with the new flag only when the value changes; an I/O failure is ignored after
	 * the local flag has already changed.
	 */
	@Override
	public final void setShowHideDesktop(boolean show) {
		if (show!=mostraDesktop){
			mostraDesktop=show;
		
			try {
				synchronized(viewport) {
	              this.dataOutputStream.write(4);
	              this.dataOutputStream.writeBoolean(this.mostraDesktop);
	              this.dataOutputStream.flush();
				}
			 } catch (IOException e) {}
		}
		
	}
	
	@Override
	public final boolean isShowHideDesktop() {
		return mostraDesktop;
	}
	
	  /**
	   * Closing the window only stops the read loop, which then closes the connection; activation
	   * resumes frame requests and minimizing pauses them.
	   */
	  final class WindowHandler extends WindowAdapter {
		    
		  private ViewerFrame viewer;
		 
		    WindowHandler(){
			  viewer=ViewerFrame.this;
		    }
		  @Override
		  public final void windowClosing(WindowEvent event) {
		        
			  viewer.continua=false;
			   
		      }

		      @Override
		      public final void windowActivated(WindowEvent event) {
		    	  viewer.setAwaitRemote(false);       
		      }
		      
		      @Override
		      public final void windowIconified(WindowEvent event) {
		    	  viewer.setAwaitRemote(true);       
		      }
		      
		  }
	  
	 
}
