/*
 * Swing applet panel where the user enters a peer ID and password to request a remote desktop
 * session, and which answers session messages delivered through the shared AppInfo instance. The
 * constructor lays out the panels, registers this object as AppInfo's callback and message
 * listener, then queues startConnect. Connetti sends an outgoing request in mode 1 and records it
 * in RDInstance and stuntEndpoint. onNewMessageRequest either checks an incoming request (tipo
 * above 0), replies and starts a ServerConnector or ViewerThread, or handles a reply (tipo 0 or
 * below). Status changes end in setStautsConnessione, which maps codes to the status label.
 */
package com.j3p.jrd;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import unnamed.AboutDialog;
import unnamed.AppInfo;
import unnamed.ConnectPanel;
import unnamed.ConnectionCallback;
import unnamed.ConnectionManager;
import unnamed.ViewerThread;
import unnamed.IdPasswordPanel;
import unnamed.LayoutStyle;
import unnamed.LogoPanel;
import unnamed.MessageRequestListener;
import unnamed.SavedState;
import unnamed.ServerConnector;
import unnamed.ServerSettings;
import unnamed.StatusMessageLabel;
import unnamed.ThemeColors;
import unnamed.TrayController;

public final class J3PRemoteDesktopApplet extends JApplet
 implements MessageRequestListener, ConnectionCallback {

	private static final long serialVersionUID = -4263012155480354040L;
	private final JPanel panel = new JPanel();
	/**
	 * Shared singleton used for configuration, local and public IPs, this side's own ID, and every
	 * request or reply sent to peers.
	 */
	AppInfo commonInterface = AppInfo.getInstance();
	private final StatusMessageLabel StatusLabel = new StatusMessageLabel("");
	private final IdPasswordPanel idPasswordPanel= new IdPasswordPanel();
	private final ConnectPanel connectPanel = new ConnectPanel(this);
	/**
	 * Settings of the current session, written by Connetti, by each incoming request that passes
	 * the checks, and by a 0 reply, whose handling first reads tipoConnessione from it.
	 */
	private ServerSettings RDInstance; 
	/**
	 * Endpoint data of the current session; its tunnelPort is the port passed to lanciaServer or
	 * lanciaViewer, and this side fills in its own server or viewer IPs and port.
	 */
	private LayoutStyle stuntEndpoint;

	public J3PRemoteDesktopApplet() {
		// A failing look-and-feel setup is ignored, so the applet keeps the default look.
		try {
			TrayController.setupLookAndFeel();
		} catch (Exception e1) {
		}
		panel.setBackground(Color.white);
		getContentPane().setLayout(new BorderLayout());
		// With no layout manager each child keeps the exact bounds set below, stacked from y 11
		// down to y 474.
		panel.setLayout(null);
		getContentPane().add(panel, BorderLayout.CENTER);
		
		idPasswordPanel.getTextFieldPWD().setLocation(10, 132);
		panel.add(idPasswordPanel);
		idPasswordPanel.setBounds(10, 76, 315, 159);
		panel.add(connectPanel);
		connectPanel.setBounds(10, 233, 315, 205);
		StatusLabel.setOpaque(false);
		StatusLabel.setBounds(10, 438, 315, 36);
		panel.add(StatusLabel);
		LogoPanel logoPanel = new LogoPanel();
		logoPanel.setBounds(10, 11, 315, 65);
		panel.add(logoPanel);
		// Registration comes before startConnect is queued, so callbacks and messages from the
		// connection reach this applet.
		commonInterface.setParentInterfaceCommonInterface(this);
		commonInterface.setParentIMessageRequestListener(this);
		// Deferred to the event queue so startConnect runs after construction finishes; its
		// exceptions are printed and the applet stays up.
		EventQueue.invokeLater(new Runnable() {
			 @Override
			 public final void run() {
			  try {
			   commonInterface.startConnect();
			  } catch (Exception e) {
			   e.printStackTrace();
			  }
			 }
			});
	}
	
	
	@Override
	public final void onNewMessageRequest(final SavedState newValue)
    {
        // A null message is dropped without any reply.
        if(newValue != null)
        {
        	if(DEBUG)System.out.println("New Message arrived "+ newValue.tipo);
            
            // Positive tipo is a request from a peer; zero or negative is a reply to a request
            // made here.
            if(newValue.tipo>0)
            {
            	// reject the request unless the password matches the shown one or the configured one
            	if(!newValue.serverSettings.password.equals(idPasswordPanel.getTextFieldPWD().getText())  &&  (commonInterface.getConfig().getPassword()==null || commonInterface.getConfig().getPassword().length()==0 ||  !commonInterface.getConfig().getPassword().toUpperCase().equals(newValue.serverSettings.password.toUpperCase())))
                {
                    // Code -2 goes back to the sender on the event thread, and the return skips
                    // the version check and endpoint setup. Example: shown text ab12 and incoming
                    // AB12 fail the exact test, but a configured password ab12 matches once both
                    // are uppercased, so that request continues.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                    	private final SavedState message;
                    	
                        {
                        	message = newValue;
    					}
    					@Override
    					public final void run()
                        {
                    		commonInterface.ResponseConnection(message.fromId, -2, null, null);
                        }

                    });
                    return;
                }
            	
            	if(DEBUG)System.out.println("Recived id client " + newValue.serverSettings.idClient );
                if(DEBUG)System.out.println("Recived id conn " + newValue.serverSettings.idConn );
                if(DEBUG)System.out.println("Recived getId_conn_assigned " + newValue.serverSettings.idConnAssigned );
                if(DEBUG)System.out.println("Recived idpc " +  newValue.serverSettings.idPc );
                if(DEBUG)System.out.println("Recived .getVersion() " +    newValue.serverSettings.version );
                
                // compare the peer's version with ours; mobile peers are not checked
                if(!newValue.serverSettings.idPc.startsWith("M"))
                {
               
                	// Both versions are rounded to three decimals before comparing, so a peer
                	// sending 5.1004 counts as equal to 5.1 and goes on.
                	double versionmycconnector=roundToThreeDecimals(new Double("5.1").doubleValue());
	                	
	                // An absent, empty or unparsable version stays -1, which is below 5.1, so that
	                // peer gets code -7.
	                double versionconnector=-1;
                    try
                    {
                        if(newValue.serverSettings.version!=null && newValue.serverSettings.version.length()>0)
                            versionconnector=new Double(newValue.serverSettings.version).doubleValue();
                    }
                    catch(Exception e) {
					}
                    versionconnector=roundToThreeDecimals(versionconnector);
                    // A peer with a higher version gets -3 and a lower one gets -7; either way
                    // this side returns to status 0 and starts nothing.
                    if(versionmycconnector<versionconnector)
                    {
                    	commonInterface.ResponseConnection(newValue.fromId, -3, null, null);
                    	setStautsConnessione(0);
                    	return;
                    }
                    
                    if(versionmycconnector>versionconnector)
                    {
                    	commonInterface.ResponseConnection(newValue.fromId, -7, null, null);
                    	setStautsConnessione(0);
                    	return;
                    }
                } 
                	
                
            	RDInstance = newValue.serverSettings;
            	stuntEndpoint = newValue.layoutStyle;
        	               
                // The peer's tunnel port is the port handed to the ServerConnector or
                // ViewerThread.
                final int porta=stuntEndpoint.tunnelPort;
                boolean isMobile=false;
                
                // An ID beginning with M marks a mobile peer; only lanciaServer receives this
                // flag.
                if(RDInstance.idPc.startsWith("M"))
                    isMobile=true;
                
                switch(newValue.tipo)
                {
                // Tipo 1 and 3 both make this side the server: it adds its own port and IPs,
                // replies 0, then starts the ServerConnector.
                case 1:
                	stuntEndpoint.serverPort=commonInterface.getConfig().getPort();
                	
                	stuntEndpoint.serverLocalIp= commonInterface.getLocalIp();
                	stuntEndpoint.serverPublicIp=commonInterface.getPublicip(); 
                	commonInterface.ResponseConnection(newValue.fromId, 0, RDInstance, stuntEndpoint);
                	
                	lanciaServer(porta, isMobile);
                    break;
                case 2:
                	// Tipo 2 makes this side the viewer; lanciaViewer only queues the ViewerThread
                	// creation, so the thread may not exist yet when the 0 reply is sent.
                	stuntEndpoint.viewerPort=commonInterface.getConfig().getPort();
                	
                	stuntEndpoint.viewerLocalIp=commonInterface.getLocalIp();
                	stuntEndpoint.viewerPublicIp=commonInterface.getPublicip(); 
                	lanciaViewer(porta);
                	commonInterface.ResponseConnection(newValue.fromId, 0, RDInstance, stuntEndpoint);
                	
					break;
                case 3:
                	stuntEndpoint.serverPort=commonInterface.getConfig().getPort();
                	
                	stuntEndpoint.serverLocalIp= commonInterface.getLocalIp();
                	stuntEndpoint.serverPublicIp=commonInterface.getPublicip(); 
                	commonInterface.ResponseConnection(newValue.fromId, 0, RDInstance, stuntEndpoint);
                	
                    lanciaServer(porta, isMobile);
                    break;
									
				// Other positive tipo values have already replaced the stored session state but
				// get no reply.
				default:
					break;
				}
            }
            else
            {
            	// replies to a connection request sent from here

                switch(newValue.tipo)
                {
                // These match the codes this class sends after its own version check: -7 when its
                // version is higher than the requester's, -3 when lower.
                case -7:
                	setStautsConnessione(0);
                	JOptionPane.showMessageDialog(this, CustomLanguage.translate("ERROR_VERSIONSERVER"), CustomLanguage.translate("ERROR"), JOptionPane.ERROR_MESSAGE);
                    break;
                case -5:
					// Acts only when the current server connection has already set lostNotified;
					// the flag is cleared before onServerStop sets status -1.
					if(server!=null && server.connection!=null && server.connection.lostNotified){
						J3PRemoteDesktopApplet self = J3PRemoteDesktopApplet.this;
						server.connection.lostNotified = false;
						self.onServerStop();
					}
                    break;
                case -4:
                	setStautsConnessione(0);
                	JOptionPane.showMessageDialog(this, CustomLanguage.translate("ERROR_CONNECTION"), CustomLanguage.translate("ERROR"), JOptionPane.ERROR_MESSAGE);
					break;
                case -3:
                	setStautsConnessione(0);
                	JOptionPane.showMessageDialog(this, CustomLanguage.translate("ERROR_VERSIONCLIENT"), CustomLanguage.translate("ERROR"), JOptionPane.ERROR_MESSAGE);
					break;
                case -2:
                    // A -2 reply, the code sent above for a rejected password, is handled on the
                    // event thread.
                    SwingUtilities.invokeLater(new Runnable()
                    {
        				@Override
        				public final void run()
                        {
                        	setStautsConnessione(0);
                            JOptionPane.showMessageDialog(J3PRemoteDesktopApplet.this, CustomLanguage.translate("ERROR_PWD"), CustomLanguage.translate("ERROR"), JOptionPane.ERROR_MESSAGE);
                        }
                    });
                    break;
				case 0:
					// request accepted: start the side that matches the requested mode
	                int intmode=RDInstance.tipoConnessione;
	                // The requested mode is read before this line replaces RDInstance with the
	                // peer's settings, so RDInstance must already hold a request made here, as
	                // Connetti leaves it.
	                RDInstance = newValue.serverSettings;
	            	stuntEndpoint = newValue.layoutStyle;
	            	final int porta1=stuntEndpoint.tunnelPort;
	                
	                // Modes 1 and 3 start the viewer, mode 2 starts a non-mobile server, any other
	                // mode starts nothing; Connetti sends mode 1, which leads to the viewer.
	                switch(intmode)
	                {
	                    case 1:
	                    	lanciaViewer(porta1);
	                        break;
	                    case 2:
	                    	lanciaServer(porta1, false);
							break;
	                    case 3:
	                    	lanciaViewer(porta1);
	                        break;
	                }
	                break;
                default:
                	break;
                }
              
            }
        }
    }
	
	@Override
	public final void connectionToServerLOST()
    {
    	setStautsConnessione(-1);
    }

    @Override
    public final void setStautsConnessione(int value)
    {
    	
        // Codes -2 and -1 use the error color, 0 to 3 the normal color with a status title, and
        // any other value leaves label, color and tooltip unchanged.
        if(value == -2)
        {
            StatusLabel.setText(CustomLanguage.translate("STATUS_ERRORBLOCK"));
            StatusLabel.setForeground(ThemeColors.errorColor);
            StatusLabel.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("ERROR"), CustomLanguage.translate("STATUS_ERRORBLOCK")));
        } else
        if(value == -1)
        {
            StatusLabel.setText(CustomLanguage.translate("STATUS_ERROTOOL"));
            StatusLabel.setForeground(ThemeColors.errorColor);
            StatusLabel.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("ERROR"), CustomLanguage.translate("STATUS_ERROTOOL")));
        } else
        if(value == 0)
        {
            StatusLabel.setText(CustomLanguage.translate("STATUS_WAIT"));
            StatusLabel.setForeground(ThemeColors.normalColor);
            StatusLabel.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("STATUS_TITLE"), CustomLanguage.translate("STATUS_WAIT")));
        } else
        if(value == 1)
        {
            StatusLabel.setText(CustomLanguage.translate("STATUS_INCORSO"));
            StatusLabel.setForeground(ThemeColors.normalColor);
            StatusLabel.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("STATUS_TITLE"), CustomLanguage.translate("STATUS_INCORSO")));
        } else
        if(value == 2)
        {
            StatusLabel.setText(CustomLanguage.translate("STATUS_CONNESSO"));
            StatusLabel.setForeground(ThemeColors.normalColor);
            StatusLabel.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("STATUS_TITLE"), CustomLanguage.translate("STATUS_CONNESSO")));
        } else
        if(value == 3)
        {
            StatusLabel.setText(CustomLanguage.translate("STATUS_AVVIOSERVER"));
            StatusLabel.setForeground(ThemeColors.normalColor);
            StatusLabel.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("STATUS_TITLE"), CustomLanguage.translate("STATUS_AVVIOSERVER")));
        }
    }

	@Override
	public final void connectionEnd() {
		setStautsConnessione(0);				
	}


	@Override
	public final boolean isConnected() {
		return false;
	}

	
	
	 /**
	  * Sends a connection request to the ID typed in the connect panel, showing status 1 while it
	  * runs. Only an existRemoteInstance result of 1 proceeds; the request then goes out in mode 1
	  * and, on STATUS_OK, its outcome arrives later through onNewMessageRequest. STATUS_FAILED
	  * ends the process, and any other state shows status -1.
	  */
	 public final void Connetti()
	    {
			 System.gc();
			 
			final String idstr = connectPanel.getTextFieldConnectID().getText().trim();
	        // Connecting to this side's own ID is refused: the field is cleared and ERROR_SAMEID
	        // shown before any status change.
	        if(idstr.equals(commonInterface.generateId()))
	        {
	        	connectPanel.getTextFieldConnectID().setText("");
	            JOptionPane.showMessageDialog(this, CustomLanguage.translate("ERROR_SAMEID"), CustomLanguage.translate("ERROR"), JOptionPane.ERROR_MESSAGE);
	            return;
	        }
	     
	        setStautsConnessione(1);

	        try
	        {
	        	// A null result or any value other than 1 takes the else branch: error dialog,
	        	// status 0, then StartSendAlive.
	        	Integer rc1 =  commonInterface.existRemoteInstance(idstr);
	        	
	        	if((rc1!=null) && (rc1==1))
	        	{
	        		RDInstance = new ServerSettings();
		        	RDInstance.idPc = commonInterface.generateId();
					RDInstance.idConn = idstr.trim();
					RDInstance.localIp = commonInterface.getLocalIp();
		        	// Port 80 is sent as this side's port here and as viewerPort below.
		        	RDInstance.port = 80;	
		        	// Both password fields carry the typed text in uppercase; the receiving check
		        	// compares its configured password after uppercasing both sides.
		        	RDInstance.password = new String(	connectPanel.getTextFieldConnectPassword().getPassword()).toUpperCase();
		        	RDInstance.pwdConn = new String(	connectPanel.getTextFieldConnectPassword().getPassword()).toUpperCase();
					RDInstance.useSsl = commonInterface.getConfig().isUse_ssl();
		        	// Mode 1 is what case 0 of the later reply reads to start the viewer.
		        	RDInstance.tipoConnessione = 1;
					RDInstance.version = "5.1";
		        	
				
					stuntEndpoint = new LayoutStyle();
					stuntEndpoint.viewerLocalIp=commonInterface.getLocalIp();
		        	stuntEndpoint.viewerPort=80;
            	
					commonInterface.StartConnection(idstr, 1, RDInstance, stuntEndpoint);
	        		// On STATUS_FAILED an about dialog showing version 5.1 is opened and the JVM
	        		// exits with status -2.
	        		if(commonInterface.getComunicatorStato() == ConnectionManager.STATUS_FAILED)
	        	       {
	        	            AboutDialog info = new AboutDialog(true);
	        				TrayController.centerOnScreen(info);
	        	    	    info.setVersion("5.1");
	        	    	    info.setVisible(true);
	        	           System.exit(-2);
	        	           return;
	        	       }
	        	
	        		// STATUS_OK leaves status 1 showing until the peer's reply arrives.
	        		if(commonInterface.getComunicatorStato() == ConnectionManager.STATUS_OK)
	                    return;
	        		connectionToServerLOST();
	        	}
	        	else
	        	{
	        		   JOptionPane.showMessageDialog(this, CustomLanguage.translate("ERROR_CONNECTION"), CustomLanguage.translate("ERROR"), JOptionPane.ERROR_MESSAGE);
	        		   setStautsConnessione(0);
						commonInterface.StartSendAlive();
	        	}
			
					
	       	
	   } catch(Exception e) {
		  
		   e.printStackTrace();
		   // Any exception during the attempt is printed and the status goes back to 0.
		   setStautsConnessione(0);
	   }
	    }

	/**
	 * Gates the System.out traces in onNewMessageRequest.
	 */
	boolean DEBUG=true;
	private ViewerThread Viewerthread;

	/**
	 * Latest ServerConnector from lanciaServer; null until the first server starts, which the -5
	 * handling checks.
	 */
	ServerConnector server;

	/**
	 * Multiplies by 1000, rounds with Math.round and divides back; null gives 0. Example: 5.1234
	 * becomes 5123.4, rounds to 5123 and returns 5.123, while -1 stays -1.
	 */
	private static double roundToThreeDecimals(final Double d)
    {
        if (d == null) {
        	return 0;
        }
        
        double temp=d.doubleValue() * 1000D;
        temp = Math.round(temp);
        temp /= 1000D;
        return temp;
    }
	
	/**
	 * Creates and starts a ViewerThread on the event thread with this applet as callback;
	 * exceptions from creation or start are printed only.
	 */
	final void lanciaViewer(final int porta) {
		try { 
			EventQueue.invokeLater(new Runnable() {
		  @Override
		  public final void run() {
		   try {
		    Viewerthread = new ViewerThread(J3PRemoteDesktopApplet.this,
		      porta);
		    Viewerthread.start();
		   } catch (Exception e) {
		    e.printStackTrace();
		   }
		  }
		 });
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears lostNotified on the previous server's connection, then replaces server with a new
	 * ServerConnector for the port and mobile flag and starts it.
	 */
	final void lanciaServer(final int porta, boolean isMobile) {
		   if(server!=null && server.connection!=null && server.connection.lostNotified){
				  server.connection.lostNotified = false;
			   }
			   
			   server = new ServerConnector(this,porta, isMobile);
			   server.start();
			   if(server.connection!=null && server.connection.lostNotified){
				  
			   }
	}

	/**
	 * Viewer and server connections both show status 2.
	 */
	@Override
	public final void viewerConnected() {
		setStautsConnessione(2);		
	}

	@Override
	public final void serverConnected() {
		setStautsConnessione(2);			
	}

	/**
	 * Either side stopping shows error status -1, the same as a lost server connection.
	 */
	@Override
	public final void onServerStop() {
		setStautsConnessione(-1);
	}

	@Override
	public final void onViewerStop() {
		setStautsConnessione(-1);
	}


	public final void blockConnect() {
		connectPanel.getConnectButton().setEnabled(false);
		
	}

}
