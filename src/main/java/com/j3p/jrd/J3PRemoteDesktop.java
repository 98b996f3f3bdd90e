package com.j3p.jrd;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import unnamed.ServerConnector;
import unnamed.ConsoleLogger;
import unnamed.Toolbar;
import unnamed.ConnectionListener;
import unnamed.ViewerThread;
import unnamed.GradientPanel;
import unnamed.MenuBar;
import unnamed.Cursors;
import unnamed.AboutDialog;
import unnamed.ThemeColors;
import unnamed.SavedState;
import unnamed.ServerSettings;
import unnamed.LayoutStyle;
import unnamed.LicenseExpiredDialog;
import unnamed.LicenseWarningDialog;
import unnamed.TrayController;
import unnamed.AppInfo;
import unnamed.MessageRequestListener;
import unnamed.ConnectionCallback;
import unnamed.ConnectionManager;
import unnamed.SettingsDialog;
import unnamed.LicenseAgreementDialog;
import unnamed.LicenseInfo;
import unnamed.StatusBarHolder;
import unnamed.ConnectionForm;
import unnamed.StatusToolbar;
import unnamed.TrayStatusPanel;
import unnamed.TimeoutStatusPanel;
import unnamed.ConnectionPanel;
import unnamed.ViewerConnectionPanel;
import unnamed.ConnectionListDialog;

/**
 * Finestra principale di Java Remote Desktop
 * Gestisce l'intero ciclo di vita dell'applicazione
 * Avvia connessioni in modalita' Server e Viewer
 * Gestisce la connessione centrale con il proprio mezzo di comunicazione
 */
public class J3PRemoteDesktop extends javax.swing.JFrame implements ConnectionListener,MessageRequestListener, ConnectionCallback {

	private static final long serialVersionUID = -1906342553439028758L;
	
	private final GradientPanel basePanel = new GradientPanel();
	private final StatusToolbar bottom = new StatusToolbar();
	private final MenuBar toolbar = new MenuBar(); 
	/** parametri di connessione per il server*/
    private ServerSettings RDInstance=null;
	/** parametri dell'endpoint ricevuti dal peer*/
    private LayoutStyle stuntEndpoint=null;
	/** oggetto che utilizza il meccanismo di comunicazione centrale */
	ConnectionManager comunicator;
	/** timer per aspettare il log al server*/
    private Timer TimerFirstConnect=null;
	/** timer per controllare la persistena con il server durante la connessione*/
	Timer Timerserver = null;
	/** timer di timeout per le richieste di connessione*/
	private Timer TimerConnessioni = null;
	/** listener per timer server*/
    private ActionListener serverAction = null;
	/** timeout per rispondere nel timer server*/
	private final int TIMERSERVERCONNECTIONINTERRUPT = 10000;
	/** conterra' l'indirizzo ip sulla lan del client*/
	private static InetAddress localAddress = null; 
	/** Flag se si e' in modalita' server*/
	private boolean ISSERVER = false;
	/** Flag se si e' in modalita' viewer*/
	private boolean ISVIEWER = false;
	/** Flag se si e' avuto una richiesta di connessione e c'era gia' una connessione in atto*/
	private boolean toomanyconnectio = false;
	/** pannello grafico principale destro*/
	public ConnectionForm panelid;
	/** pannello grafico principale sinistro*/
	private StatusBarHolder panelleft;
	/** finestra principale*/
	public static J3PRemoteDesktop mainframe;
	/** id dell'applicazione, generato da commonInterface*/
	String localid="";
	/** riferimento al thread del Server*/
	ServerConnector server=null;
	/** riferimento al thread del viewer*/
	private ViewerThread Viewerthread;
	/** panello superiore della toobar*/
	private final Toolbar toolbarconf;
	
	private boolean exitlicexp=false;
	
	private boolean mobileconnect=false;
	
	private boolean errorversione=false;
	
	private int tipoerroreversion=-1;
	
	/** thread per il primo collegamento al server*/
	Thread FirstConnthread;
	
	private final AppInfo commonInterface = AppInfo.getInstance();
	
	/** generatore per la password locale*/
	private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();
	
	public int getTipoerroreversion() {
		return tipoerroreversion;
	}

	public void setTipoerroreversion(int tipoerroreversion) {
		this.tipoerroreversion = tipoerroreversion;
	}

	public boolean isErrorversione() {
		return errorversione;
	}

	public boolean isMobileconnect() {
		return mobileconnect;
	}
	public void setID(String txt){
		panelid.getTextFieldIdConn().setSelectedItem(txt);
	}
	public void setMobileconnect(boolean mobileconnect) {
		this.mobileconnect = mobileconnect;
	}

	public void setErrorversione(boolean errorversione) {
		this.errorversione = errorversione;
	}
	
	/**
	 * Mostra o nasconde il client con l'interfaccia di connessione
	 * @param vis true per mostrare il client
	 */
	
	public void visualizza(boolean vis){
		if (vis==false){
			mainframe.setState(JFrame.ICONIFIED);
		}else{
			mainframe.setState(JFrame.NORMAL);	
		}
		mainframe.setVisible(vis);
	}
	/**
	 * Avvia il log su file
	 * Attiva il frame principale
	 * Prepara gli oggetti grafici
	 * Avvia il timer per il log iniziale al server
	 * @param args con "simply" e "true" nel primo argomento attiva la modalita' semplificata
	 */
	
	       
	public static void startApp(String[] args){
		try{
			   
			
			   TrayController.setupLookAndFeel();
			   
		       ConsoleLogger.startLogging("Logjrd.txt");
	       	   
			   boolean simplify=false;
			   if(args != null&&args.length>0 && args[0]!=null){
				   if (args[0].contains("simply") && args[0].contains("true")){
					   simplify=true;
				   }
		         }      
		  
		       mainframe = new J3PRemoteDesktop(simplify);
		       
		       TrayController.centerOnScreen(mainframe);
		       mainframe.setVisible(true);
		       
		       mainframe.setStautsConnessione(1);
		
			   EventQueue.invokeLater(new Runnable() {
				
				@Override
				public final void run() {
					try {
						 
						  mainframe.commonInterface.setParentInterfaceCommonInterface(mainframe);
						                   
			               
						if(mainframe.TimerFirstConnect==null){
							  
							mainframe.TimerFirstConnect = new Timer(10000, new FirstConnectListener(mainframe));
						   	mainframe.TimerFirstConnect.setRepeats(true);
						   	mainframe.TimerFirstConnect.setInitialDelay(500);
						   	mainframe.TimerFirstConnect.start();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			  });
        }
		catch(Exception e){
			e.printStackTrace();
		}
			
	}
	public static void main(String[] args) {
		startApp(args);
  	}

	/**
	 * In base al parametro crea la finestra minimale con la modalita' semplificata oppure l'interaccia standard
	 * @param isSimplify
	 */
	
	public J3PRemoteDesktop(boolean isSimplify) {
        setTitle(AppInfo.TITOLO);
        setResizable(false);
        
        if (commonInterface.getConfig().isLicensagree()==false){
        	// visualizzo accordo di licenza
        	showLicense();
        }
        
        toolbarconf = new Toolbar(this,false);   
           
        
        if(isSimplify==true){
	        setDefaultCloseOperation(HIDE_ON_CLOSE);
	
	        basePanel.setLayout(new BorderLayout());    
	        
	        setBounds(100, 100, 500, 320);
	        getContentPane().setLayout(new BorderLayout());
	        this.getContentPane().add(basePanel, BorderLayout.CENTER);
	      
	        toolbar.setOpaque(false);  
	        
	       this.setIconImage(new javax.swing.ImageIcon(J3PRemoteDesktop.class.getResource("images/logo.png")).getImage());
	        createMenus();
	        
	        getContentPane().add( bottom , BorderLayout.SOUTH );
	        TrayController.setTransparency(this, Float.valueOf(0.95f));
	        panelid = new ViewerConnectionPanel(this.commonInterface.getConfig());
	        basePanel.add((JPanel) panelid,BorderLayout.EAST);
	       
	        panelleft = new TimeoutStatusPanel(bottom);
	        basePanel.add((JPanel) panelleft,  BorderLayout.WEST);
	        
	        addWindowListener(new WindowAdapter() {
				public final void windowClosing(WindowEvent e) {
					closeWindow();
				}
				public final void windowActivated(WindowEvent e){
	               basePanel.setColor(ThemeColors.baseColor.darker(), ThemeColors.baseColor, true);
	               basePanel.repaint();
	            }
	            public final void windowDeactivated(WindowEvent e){
	            	 basePanel.setColor(ThemeColors.baseColor,ThemeColors.baseColor.brighter(),true);
	            	 basePanel.repaint();
	            }
	        });
    	}else{
    		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    		basePanel.setLayout(new BorderLayout());
    		setBounds(100, 100, 550, 420);
    		getContentPane().setLayout(new BorderLayout());
	        this.getContentPane().add(basePanel, BorderLayout.CENTER);

	        addWindowListener(new WindowAdapter() {
				public final void windowClosing(WindowEvent e) {
					closeWindow();
				}
				public final void windowActivated(WindowEvent e){
	               basePanel.setColor(ThemeColors.baseColor.darker().darker().darker(), ThemeColors.baseColor, true);
	               basePanel.repaint();
	            }
	            public final void windowDeactivated(WindowEvent e){
	            	 basePanel.setColor(ThemeColors.baseColor,ThemeColors.baseColor.brighter(),true);
	            	 basePanel.repaint();
	            }
	        });
	        this.setIconImage(new javax.swing.ImageIcon(J3PRemoteDesktop.class.getResource("images/logo.png")).getImage());
	        setJMenuBar( toolbar );
	        createMenus();
	        
	        
	        
	        getContentPane().add( bottom , BorderLayout.SOUTH );
	        TrayController.setTransparency(this, Float.valueOf(0.95f));
	        panelid = new ConnectionPanel();
	        basePanel.add((JPanel) panelid,BorderLayout.EAST);
	       
	        panelleft = new TrayStatusPanel(bottom);
	        basePanel.add((JPanel) panelleft,  BorderLayout.WEST);
	        
	        getRootPane().setDefaultButton(panelid.getButtonConnetti());
    	}
    }

	
	/**
	 * Visualizza la finestra di accordo di licenza
	 */
	
	private void showLicense() {
				// visualizzo finestra per modulo di licenza
				LicenseAgreementDialog mf = new LicenseAgreementDialog();
				TrayController.centerOnScreen(mf);
				mf.setVisible(true);
				commonInterface.getConfig().setLicensagree(mf.isAccept());
				TrayController.saveSettings(commonInterface.getConfig());
				if(!mf.isAccept()){
					System.exit(-120);
				}
	}
	
	/**
	 * Aggiorna lo stato di connessione al server centrale
	 * @param sato
	 */
	@Override
	public void setStautsConnessione(int sato) {
		System.out.println("setStautsConnessione call setSatusBar"+sato);
		this.panelleft.setSatusBar(sato);
		System.out.println("setStautsConnessione "+sato);
		if (sato==0){
			enableAll();
			System.out.println("setStautsConnessione enableAll"+sato);
			panelid.verificaConn();
			System.out.println("setStautsConnessione verificaConn"+sato);
		}else{
			disableAll();
		}
	}
	/**
	 * Restiuisce il codici di stato corrente della connessione
	 * @return
	 */
	public int getCurrentStatus(){
		return panelleft.getCurrentSatus();
	}

	
	@Override
	public void connectionToServerLOST(){
		disableAll();
		setStautsConnessione(-1);
		if(panelid.getTextFieldIdConn()!=null){
			panelid.getTextFieldIdConn().setSelectedIndex(-1);
		}
		if(panelid.getTextFieldpwd()!=null){
			panelid.getTextFieldpwd().setText("");
		}
	}
	/**
	 * Visualizza un messagio temporaneo nella barra in basso per 2500 ms
	 * @param msg
	 */
	public void setTimedMessageBottom(String msg){
		 bottom.setBottomText(msg);
     	 //Notifico l'evento da visualizzare
     	 Timer timeClously = new Timer(2500, new ActionListener(){
	 		public final void actionPerformed(ActionEvent evt){
	 			bottom.setBottomText("");
	 		} 

	 		});
	 		timeClously.setRepeats(false);
	 		timeClously.setInitialDelay(2500);
	 		timeClously.setCoalesce(false);
	 		timeClously.start(); 
	}
	
	/**
	 * Imposta il cursore di attesa e chiama la funzione onClose()
	 */
	public void closeWindow(){
		getRootPane().setCursor( Cursors.waitCursor);
		if (onClose()){
			SwingUtilities.invokeLater(new CloseTask(this));
			
		}
	}
	
	/**
	 * Ferma il timer del primo collegamento
	 * Interrompe il thread di connessione
	 * Chiude il log
	 * @return
	 */
	public boolean onClose(){
		try {
			
			if (TimerFirstConnect!=null && TimerFirstConnect.isRunning()){
        		TimerFirstConnect.stop(); 
        	}
			if(FirstConnthread!=null){
        		try{
	        		if (FirstConnthread.isAlive()){
	        			FirstConnthread.interrupt();
	        		}
	        		FirstConnthread=null;  
        		}catch(Exception e){
        		}
        	}
			ConsoleLogger.stopLogging();
		}
		catch (Exception e) {
		}
        return true;
    }


	
	private void createMenus(){
        javax.swing.JMenu mnFile = new javax.swing.JMenu();
        mnFile.setText(CustomLanguage.translate("MENU_FILE"));
        mnFile.setBackground(new Color(0,0,0));  
        mnFile.setForeground(Color.WHITE);
        mnFile.setOpaque(true);
        javax.swing.JMenuItem fileexit = new javax.swing.JMenuItem();
        fileexit.setText(CustomLanguage.translate("MENU_ESCI"));
        fileexit.addActionListener(new ActionListener(){
        	public final void actionPerformed(ActionEvent e){
        		closeWindow();
        	}
        });
        mnFile.add( fileexit );
        toolbar.add( mnFile );
        javax.swing.JMenu mnCoonection = new javax.swing.JMenu();
        mnCoonection.setBackground(new Color(0,0,0));   
        mnCoonection.setText(CustomLanguage.translate("MENU_CONFIG"));
        mnCoonection.setForeground(Color.WHITE);
        javax.swing.JMenuItem connectionmostraIP = new javax.swing.JMenuItem();
        connectionmostraIP.setText(CustomLanguage.translate("ITEM_ID"));
        connectionmostraIP.addActionListener(new ActionListener(){
        	public final void actionPerformed(ActionEvent e){
        		mostraID();
        	}
        });
        mnCoonection.add( connectionmostraIP );
        javax.swing.JMenuItem connectionConfig = new javax.swing.JMenuItem();
        connectionConfig.setText(CustomLanguage.translate("ITEM_CONFIG"));
        connectionConfig.addActionListener(new ActionListener(){
        	public final void actionPerformed(ActionEvent e){
        		mostraConfig();
        	}
        });
        mnCoonection.add( connectionConfig );
        toolbar.add( mnCoonection );
        javax.swing.JMenu mnHelp = new javax.swing.JMenu();
        mnHelp.setBackground(new Color(0,0,0));  
        mnHelp.setText("?");
        mnHelp.setForeground(Color.WHITE);
        javax.swing.JMenuItem helpContents = new javax.swing.JMenuItem();
        helpContents.setText(CustomLanguage.translate("ITEM_HELP"));
        helpContents.addActionListener(new HelpContentsListener());
        mnHelp.add( helpContents );
        javax.swing.JMenuItem helpAbout = new javax.swing.JMenuItem();
        helpAbout.setText(CustomLanguage.translate("ITEM_INFO"));
        helpAbout.addActionListener(new ActionListener(){
        	public final void actionPerformed(ActionEvent e){
        		showInfo();
        	}
        });
        mnHelp.add( helpAbout );
        javax.swing.JMenuItem helpLicense = new javax.swing.JMenuItem();
        helpLicense.setText(CustomLanguage.translate("ITEM_LICENSE"));
        helpLicense.addActionListener(new ActionListener(){
        	public final void actionPerformed(ActionEvent e){
        		showLicense();
        	}
        });
        mnHelp.add( helpLicense );
        toolbar.add( mnHelp );

    }

	/**
	 * Mostra le informazioni sul client
	 */
	
	public void showInfo() {
		// visualizzo informazioni su j3p
		AboutDialog mf = new AboutDialog(false);
		TrayController.centerOnScreen(mf);
		mf.setVersion("5.1");
		mf.setLicense(verificaLicenza(null, false));
		mf.setVisible(true);
		
		
	}

	@Override
	public boolean isConnected(){
		if(server!=null && server.connection!=null && server.connection.connected){
			return true;
		}
		if(Viewerthread!=null && Viewerthread.session!=null && Viewerthread.session.isContinua()){
			return true;
		}else{
			return false;	
		}
	}
	
	public void mostraConfig() {
		// apro finestra di configurazione
		if(comunicator.timer.isRunning()){
			comunicator.timer.stop();
		}
		SettingsDialog mf = new SettingsDialog();
		TrayController.centerOnScreen(mf);
		mf.setVisible(true);
		
		mf.isOKPRESS();
		comunicator.startPolling();
		if(exitlicexp){
			this.closeWindow();
		}
	}
	
	public void mostraID() {
		// visualizzo lista IP collegati
		ConnectionListDialog mf = new ConnectionListDialog();
		TrayController.centerOnScreen(mf);
		mf.setVisible(true);
	}
	public ServerSettings getRDInstance() {
		return RDInstance;
	}

	

	public void setStatuBarErrore(){
		this.setStautsConnessione(-2);
	}
	
	/**
	 * Disabilita i controlli nel client
	 */
	public void disableAll(){
		if (panelid.getButtonConnetti()!=null){
			panelid.getButtonConnetti().setEnabled(false);
		}
		if (panelid.getTextFieldIdConn()!=null){
			panelid.getTextFieldIdConn().setEnabled(false);
		}
		if (panelid.getTextFieldpwd()!=null){
			panelid.getTextFieldpwd().setEditable(false);
		}
	}

	public void enableAll(){
		if (panelid.getButtonConnetti()!=null){
			panelid.getButtonConnetti().setEnabled(true);
		}
		if (panelid.getTextFieldIdConn()!=null){	
			panelid.getTextFieldIdConn().setEnabled(true);
		}
		if (panelid.getTextFieldpwd()!=null){	
			panelid.getTextFieldpwd().setEditable(true);
		}
	}
		
	
	@Override
	public void connectionEnd()  {
		ISSERVER=false;
		ISVIEWER=false;
		try {
			localAddress=InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		
		String nuovapwd = "";
		double temp = TrayController.roundTo(PASSWORD_RANDOM.nextDouble(), commonInterface.getConfig().getLungpassword()) * Math.pow(10, commonInterface.getConfig().getLungpassword());
		nuovapwd = nuovapwd + (long) temp;
		if (nuovapwd.length() < commonInterface.getConfig().getLungpassword())
			for (int i = nuovapwd.length(); i <= commonInterface.getConfig().getLungpassword(); i++)
				nuovapwd = nuovapwd + ("8");
		if (nuovapwd.length() > commonInterface.getConfig().getLungpassword())
			nuovapwd = nuovapwd.substring(0, commonInterface.getConfig().getLungpassword());
		char[] parts = nuovapwd.toCharArray();
		for(int f=0;f<nuovapwd.length();f++){		
				int carchange = (int) (TrayController.roundTo(PASSWORD_RANDOM.nextDouble(), 1.0) * 10.0);
				if (carchange > 5) {
					String input  = carchange+""+parts[f];
					String inputText = new String(input);	
					int input1 = new Integer(inputText);
					do {
						if (input1 < 48)
							input1 = input1+60;
						if (input1 > 57 && input1 < 65)
							input1 = input1+10;
						if (input1 > 90 && input1 < 97)
							input1 = input1+10;				
					} while (input1 < 48 || input1 > 122);
						parts[f] = (char) input1;
				
			}
		}
		nuovapwd = new String(parts);
		if(nuovapwd.contains("O")){
			nuovapwd=nuovapwd.replaceAll("O", "P");
		}
		nuovapwd=nuovapwd.toUpperCase();
		if(nuovapwd.length()>commonInterface.getConfig().getLungpassword()) nuovapwd = nuovapwd.substring(0, 4);
		panelid.setTextFieldLocalPwd(nuovapwd);

		RDInstance = new ServerSettings();
		
		 comunicator.startPolling();
		 verificaLicenza(null, true);
		 if(exitlicexp){
			 mostraConfig();  
		 }
	}
	
	
	/**
	 * Avvia il thread del viewer sulla porta indicata
	 */
	
	
	void lanciaViewer(final  int porta){
		try 
    	{
	   		  ISVIEWER = true;
	   		   
		      EventQueue.invokeLater(new Runnable() {
				@Override
				public final void run() {
					try 
			    	{
				   		  // avvio il thread del viewer
				   		  
						  Viewerthread  = new ViewerThread(J3PRemoteDesktop.this, porta);
						  Viewerthread.start();
			    		} 
			    		catch(Exception e) 
			    		{
			    			e.printStackTrace();
			    		}
				}
			});
    	} 
    	catch(Exception e) 
    	{
			e.printStackTrace();
		}
    	
	}
	
	void lanciaServer(int porta,boolean isMobile) {
		ISSERVER = true;
		J3PRemoteDesktop.mainframe.setStautsConnessione(3);
		if (this.Timerserver == null) {	
		      if (serverAction == null) {
		        this.serverAction = new ServerTimeoutListener(this);
		      }
		      
		     this.Timerserver = new javax.swing.Timer(TIMERSERVERCONNECTIONINTERRUPT,serverAction);
		}else{
			if(Timerserver.isRunning()){
				this.Timerserver.stop();
			}
		}
		Timerserver.setRepeats(false);
		Timerserver.setCoalesce(false);
		if(server!=null && server.connection!=null && server.connection.connected){
			server.connection.connected=false;	
		}
		server = new ServerConnector(this,porta,isMobile);
		
		Timerserver.start();
		server.start();
		
		if (server.connection!=null && server.connection.connected){
			panelid.mostraFineConnessione(true);
			if(mainframe.isErrorversione()){
				if(tipoerroreversion==1){
					JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe, CustomLanguage.translate("ERROR_VERSIONCLIENT"),CustomLanguage.translate("ERROR"),JOptionPane.ERROR_MESSAGE);
				}else{
					JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe, CustomLanguage.translate("ERROR_VERSIONSERVER"),CustomLanguage.translate("ERROR"),JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	
	
	
	@Override
	public void serverConnected(){
		if(Timerserver!=null) Timerserver.stop();
		
		this.setStautsConnessione(2);
		
		setState( JFrame.ICONIFIED );
	}
	@Override
	public void viewerConnected(){
		this.setStautsConnessione(2);
	}	
	
	
	@Override
	public void onServerStop(){
		if(Timerserver!=null) Timerserver.stop();
		
		System.out.println("Server onServerStop stop timerserver"); 
		comunicator.startPolling();
		System.out.println("Start onServerStop startAliveSend");
			this.setStautsConnessione(0);
			System.out.println("Start onServerStop setStautsConnessione");
			panelid.mostraFineConnessione(false);
			bottom.mostraButtonMenu(false);
		System.out.println("Start onServerStop fine");
		if(getState()==JFrame.ICONIFIED){
			setState(JFrame.NORMAL);
		}
	}
	
	@Override
	public void onViewerStop()
	{
		comunicator.sendResponseMessage(
						this.localid,
						panelid.getIdconn(),
						-5);
		setStautsConnessione(0);
		comunicator.startPolling();
	}
	private void startConnectionTimer(){
		if (TimerConnessioni==null){
			TimerConnessioni = new javax.swing.Timer(10000, new ConnectionTimeoutListener());
		}
		if(TimerConnessioni.isRunning()){
			TimerConnessioni.stop();
		}
		TimerConnessioni.start();
	}
	/**
	 * Prepara la connessione verso il server centrale per una nuova connessione remota
	 */

	public void Connetti(){
			System.gc();
			bottom.setBottomText("");
			String idtoconnect=panelid.getIdconn();
			
			if(idtoconnect.trim().equals(localid)){
				((JTextField) panelid .getTextFieldIdConn().getEditor().getEditorComponent()).setText("");
				JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe, CustomLanguage.translate("ERROR_SAMEID"),CustomLanguage.translate("ERROR"),JOptionPane.ERROR_MESSAGE);
				return;
			}
		startConnectionTimer();	
		J3PRemoteDesktop.mainframe.setStautsConnessione(1);
		try{	
				if(panelid.getIdconn().contains(".")){
					if(commonInterface.getConfig().getConnectionList().contains(panelid.getIdconn().trim())==false){
						commonInterface.getConfig().getConnectionList().add(panelid.getIdconn().trim());
						commonInterface.getConfig().getConnectionListDescr().add("");
						TrayController.saveSettings(commonInterface.getConfig());
						comunicator.config = commonInterface.getConfig();
						panelid.getTextFieldIdConn().addItem(panelid.getIdconn().trim());
					}	
					this.RDInstance.note=RDInstance.localIp;	
					RDInstance.idPc=localid;
					RDInstance.idConn=panelid.getIdconn().trim();
					RDInstance.localIp=getLocalIp();
					RDInstance.port=commonInterface.getConfig().getPort();
					RDInstance.password=panelid.getPwdconn();
					RDInstance.pwdConn=panelid.getPwdconn();
					RDInstance.useSsl= commonInterface.getConfig().isUse_ssl();
					RDInstance.tipoConnessione=panelid.getTipoConnessione();
					RDInstance.version="5.1";
					this.stuntEndpoint=new LayoutStyle();	
					if(panelid.getTipoConnessione()==1 || panelid.getTipoConnessione()==3){
						stuntEndpoint.viewerLocalIp=getLocalIp();	
						stuntEndpoint.viewerPort=commonInterface.getConfig().getPort();
					}else{
						stuntEndpoint.serverLocalIp=getLocalIp();	
						stuntEndpoint.serverPort=commonInterface.getConfig().getPort();
					}
				}else{
					// ora lo convalido sul sito
					
					Integer status = comunicator.fetchRemoteDesktopId(panelid.getIdconn());
					if(status!=null && status==1){
						if(commonInterface.getConfig().getConnectionList().contains(panelid.getIdconn().trim())==false){
							commonInterface.getConfig().getConnectionList().add(panelid.getIdconn().trim());
							commonInterface.getConfig().getConnectionListDescr().add("");
							TrayController.saveSettings(commonInterface.getConfig());
							comunicator.config = commonInterface.getConfig();
							panelid.getTextFieldIdConn().addItem(panelid.getIdconn().trim());
						}	
						RDInstance.idPc=localid;
						RDInstance.idConn=panelid.getIdconn().trim();
						RDInstance.localIp=getLocalIp();
						RDInstance.port=80;
						RDInstance.password=panelid.getPwdconn();
						RDInstance.pwdConn=panelid.getPwdconn();
						RDInstance.useSsl= commonInterface.getConfig().isUse_ssl();
						RDInstance.tipoConnessione=panelid.getTipoConnessione();
						RDInstance.version="5.1";
						this.stuntEndpoint=new LayoutStyle();	
						if(panelid.getTipoConnessione()==1 || panelid.getTipoConnessione()==3){
							stuntEndpoint.viewerLocalIp=getLocalIp();	
							stuntEndpoint.viewerPort=80;
						}else{
							stuntEndpoint.serverLocalIp=getLocalIp();	
							stuntEndpoint.serverPort=80;
						}
					}else{
						JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe, CustomLanguage.translate("ERROR_CONNECTION"),CustomLanguage.translate("ERROR"),JOptionPane.ERROR_MESSAGE);
					 	J3PRemoteDesktop.mainframe.setStautsConnessione(0);
					 	comunicator.startPolling();
					 	return;
					}
				}
				this.comunicator.startConnection(localid,panelid.getIdconn(), panelid.getTipoConnessione(), RDInstance, stuntEndpoint);
 				if(comunicator.status == ConnectionManager.STATUS_FAILED) {
 					panelid.setCanConnect(false);
 					toomanyconnectio=true;
 					AboutDialog mf = new AboutDialog(true);
					TrayController.centerOnScreen(mf);
					mf.setVersion("5.1");
					
					mf.setVisible(true);
					System.exit(-2);
					return;
				
				} else if(comunicator.status != ConnectionManager.STATUS_OK) {
						connectionToServerLOST();
				}
		}catch(Exception ex){
			ex.printStackTrace();
			setStautsConnessione(0);
		}
		
	}
 
	/**
	 * Restituisce l'ip sulla lan del client
	 * @return
	 */
	public static InetAddress getLocalAddress() {
		return localAddress;
	}
	public static String[] getLocalIPAdresses(){
		 try{
			 	ArrayList<String> ips =new ArrayList<String>();
			    Enumeration en = NetworkInterface.getNetworkInterfaces();
			    while (en.hasMoreElements()){
			       NetworkInterface current= (NetworkInterface)en.nextElement();
			       if (!current.isUp())
			          continue;
			       for (Enumeration addresses = current.getInetAddresses();addresses.hasMoreElements();){
			           InetAddress current_addr = (InetAddress) addresses.nextElement();
			           if (current_addr instanceof Inet4Address)
			        	   ips.add(current_addr.getHostAddress());
			           if (current_addr instanceof Inet6Address)
			        	   ips.add(current_addr.getHostAddress());
			       }
			    }
			    
			    return ips.toArray(new String[ips.size()]);
		 }catch(Exception e){
			 e.printStackTrace();
		 }	
		return null;

	}
	public  String getLocalIp(){
		String[] ips = getLocalIPAdresses();
		String tempip = "";
		if(ips!=null){
			for (int f=0; f<ips.length; f++){
				String temp = ips[f];
				if (temp.startsWith("10.") || temp.matches("172\\.(1[6-9]|2[0-9]|3[01])\\..*") || temp.startsWith("192.168.") || temp.startsWith("169.254.")){
					tempip=temp;
					//in caso di piu' connessioni la prima interfaccia che viene trovata
					break;
				} 
			}
		}
		if(tempip.length()==0 && localAddress!=null)
		tempip = localAddress.getHostAddress();
		return tempip;
	}

	
	
	public void setISSERVER(boolean iSSERVER) {
		ISSERVER = iSSERVER;
	}
	public boolean isISSERVER() {
		return ISSERVER;
	}
	public void setISVIEWER(boolean iSVIEWER) {
		ISVIEWER = iSVIEWER;
	}
	public boolean isISVIEWER() {
		return ISVIEWER;
	}
	public boolean isToomanyconnectio() {
		return toomanyconnectio;
	}
	
	
	public String verificaLicenza(String lic,boolean mostraavv){
		exitlicexp=false;
		String resilic=CustomLanguage.translate("LICENZA_FREE");
		commonInterface.getConfig().setVerOk(false);
		String txtlicenza=null;
		if(lic!=null && lic.length()>0){
			txtlicenza=lic;
		}else{
			if(commonInterface.getConfig().getLicenza()!=null && commonInterface.getConfig().getLicenza().length()>0){
				txtlicenza=commonInterface.getConfig().getLicenza();
			}
		}
		if(txtlicenza!=null && txtlicenza.length()>0){
				LicenseInfo l =comunicator.verifyLicense(txtlicenza);
				if(l!=null){
					
					if(l.getTipo()>0 && l.getTipo()==1){
						String tempinf = CustomLanguage.translate("LICENZA_BUSINESS_LIFE");
						resilic =tempinf+l.getNum();
						commonInterface.getConfig().setVerOk(true);
						TrayController.saveSettings(commonInterface.getConfig());
						comunicator.config = commonInterface.getConfig();
						
					}else if (l.getTipo()>0 && l.getTipo()==2 && l.getScad()!=null){
							String tempinf = CustomLanguage.translate("LICENZA_BUSINESS_YEAR");
							resilic =tempinf+l.getNum();
							tempinf = CustomLanguage.translate("LICENZA_BUSINESS_YEAR_SCAD");
							resilic +="\n"+tempinf;
							java.text.DateFormat  shortDateFormat = java.text.DateFormat.getDateInstance();
					        resilic +=shortDateFormat.format(l.getScad());
					        commonInterface.getConfig().setVerOk(true);
					        showExpiryWarning(l.getScad(),mostraavv);
					        commonInterface.getConfig().setScaduta(false);
					        TrayController.saveSettings(commonInterface.getConfig());
					        comunicator.config = commonInterface.getConfig();
					
					}else if (l.getTipo()>0 && l.getTipo()==3){
						resilic =CustomLanguage.translate("LICENZA_BUSINESS_EXP");	
						
						if(mostraavv){
							LicenseExpiredDialog WFrame = new LicenseExpiredDialog(true);
							TrayController.centerOnScreen(WFrame);
							WFrame.setVisible(true);
						}
						exitlicexp=true;
					}else{
						resilic =CustomLanguage.translate("LICENZA_NOVERIFICA");
					}
				}else{
					resilic =CustomLanguage.translate("LICENZA_NOVALIDA");
				}
		}
		return resilic;
	}

	private boolean showExpiryWarning(Date licenzaExpired,boolean mostraavv)
	  {
				try{
					Date today = comunicator.fetchServerDate();

					// Calculate the number of days until the license expires
					long	 day = today.getTime();
					long ex=licenzaExpired.getTime();
					int daysUntilExpired=0;
					if (today != null && licenzaExpired!= null)
					{
						if (licenzaExpired.compareTo(today) < 0)
							 daysUntilExpired =  -(daysBetween(licenzaExpired,today)-1);
						else
							daysUntilExpired = daysBetween(today,licenzaExpired) -1;
					}
					// Only display expiry warning when expired within 1 month
					if (daysUntilExpired <= 30) {
						if(mostraavv){
							// creo finestra di warning
							LicenseWarningDialog WFrame = new LicenseWarningDialog(licenzaExpired, today,false);
							TrayController.centerOnScreen(WFrame);
							WFrame.setVisible(true);
						}
							
					}
					return false;
				}catch(Exception ex){
					ex.printStackTrace();
				}
				return false;
	  }
		
	


	@Override
	public void onNewMessageRequest(final SavedState idmsg) {
		// riavvia il timer di timeout delle connessioni
		startConnectionTimer();
		tipoerroreversion=-1;
		errorversione=false;
		if(idmsg != null)
          {
        	System.out.println("New Message arrived "+idmsg.tipo);
        	if(idmsg.tipo<=0){
			  	  switch(idmsg.tipo) 
            {
                case -7:
                	errorversione=true;
                	setStautsConnessione(0);
                	JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe, CustomLanguage.translate("ERROR_VERSIONSERVER"),CustomLanguage.translate("ERROR"),JOptionPane.ERROR_MESSAGE);
                	return;
                case -5:
                	if(server!=null && server.connection!=null && server.connection.connected){
        				server.connection.connected=false;	
        				onServerStop();
	        		}
                break;
                case -4:
                	setStautsConnessione(0);
                	JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe, CustomLanguage.translate("ERROR_CONNECTION"),CustomLanguage.translate("ERROR"),JOptionPane.ERROR_MESSAGE);
                	return;
                case -3:
                	errorversione=true;
                	setStautsConnessione(0);
                	JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe, CustomLanguage.translate("ERROR_VERSIONCLIENT"),CustomLanguage.translate("ERROR"),JOptionPane.ERROR_MESSAGE);
                	return;
                case -2:
                	SwingUtilities.invokeLater(new WrongPasswordNotice(this));
                	return;
                case 0:
            	/**
            	 * quando arriva il messaggio 0
            	 */
	        		int serverport=this.RDInstance.tipoConnessione;
                	RDInstance = idmsg.serverSettings;
                	this.stuntEndpoint = idmsg.layoutStyle;
                	int port=stuntEndpoint.tunnelPort;
                	switch(serverport) 
                    {
                        case 1:
                        	if(TimerConnessioni!=null && TimerConnessioni.isRunning()){
								TimerConnessioni.stop();
							}
                        	lanciaViewer(port);
                        	return;
						case 2:
								bottom.mostraButtonMenu(true);
								if(TimerConnessioni!=null && TimerConnessioni.isRunning()){
									TimerConnessioni.stop();
								}
								lanciaServer(port,false);
								return;
                        case 3:
                        	if(TimerConnessioni!=null && TimerConnessioni.isRunning()){
								TimerConnessioni.stop();
							}
                        	lanciaViewer(port);
                        	break;
                    }
                	return;
            }
			  	  return;
        	}
            		
            		if(!idmsg.serverSettings.password.equals(this.panelid.getTextFieldLocalPwd()) && (commonInterface.getConfig().getPassword()==null || commonInterface.getConfig().getPassword().length()==0 || (!commonInterface.getConfig().getPassword().toUpperCase().equals(idmsg.serverSettings.password.toUpperCase())))){
        				SwingUtilities.invokeLater(new WrongPasswordAnswer(this, idmsg));
        				return;
            		}
            		mobileconnect=false;
            	 	System.out.println("Recived id client "+idmsg.serverSettings.idClient );	
        			System.out.println("Recived id conn "+idmsg.serverSettings.idConn);	
        			System.out.println("Recived getId_conn_assigned "+idmsg.serverSettings.idConnAssigned);
        			System.out.println("Recived idpc "+idmsg.serverSettings.idPc);
        			System.out.println("Recived .getVersion() "+idmsg.serverSettings.version);
        			if(idmsg.serverSettings.idPc.startsWith("M")){
        				mobileconnect=true;
        			}else {
        				double versionecl = J3PRemoteDesktop.roundToThousandths(new Double("5.1"));
            			
        				double versionser = -1d;
            			if(idmsg.serverSettings.version != null && idmsg.serverSettings.version.length()>0){
            				try{
            					versionser=new Double(idmsg.serverSettings.version);
            				}catch(Exception e){
            					
            				}
            			}
            			versionser = J3PRemoteDesktop.roundToThousandths(versionser);
            			if(versionecl<versionser){
            				this.comunicator.respondToConnection(localid,idmsg.fromId,-3,null,null);
            				errorversione=true;
            				setStautsConnessione(0);
            				tipoerroreversion=1;
            			}
            			if(versionecl>versionser){
            				this.comunicator.respondToConnection(localid,idmsg.fromId,-7,null,null);
            				errorversione=true;
            				setStautsConnessione(0);
            				tipoerroreversion=2;
            			}
        			}
                	
                	/**
                	 * quando arriva un messaggio di richiesta
                	 */
                	if(TimerConnessioni!=null && TimerConnessioni.isRunning()){
						TimerConnessioni.stop();
					}
                	
                	
                	RDInstance = idmsg.serverSettings;
                    stuntEndpoint = idmsg.layoutStyle;
                    int port=stuntEndpoint.tunnelPort;
                    boolean isMobile=false;
                    if(RDInstance.idPc.startsWith("M")){
                    	isMobile=true;
                    }
                    switch (idmsg.tipo) 
                    {
                    	case 1:
                        	stuntEndpoint.serverPort=this.commonInterface.getConfig().getPort();
                        	stuntEndpoint.serverLocalIp=getLocalIp();
                        	stuntEndpoint.serverPublicIp=comunicator.publicIp;
                	                      
                        	comunicator.respondToConnection(
                								localid,
                								idmsg.fromId,
                								0,
                								RDInstance,
                								stuntEndpoint);
                        	lanciaServer(port,isMobile);
                	
                        return;
                        case 2:
                        	stuntEndpoint.viewerPort=this.commonInterface.getConfig().getPort();
                        	stuntEndpoint.viewerLocalIp=getLocalIp();
                        	stuntEndpoint.viewerPublicIp=comunicator.publicIp;
                        	lanciaViewer(port);
                        	comunicator.respondToConnection(
                								localid,
                								idmsg.fromId,
                								0,
                								RDInstance,
                								stuntEndpoint);
                        	
                        	
                        return;
                        case 3:
                        	stuntEndpoint.serverPort=this.commonInterface.getConfig().getPort();
                        	stuntEndpoint.serverLocalIp=getLocalIp();
                        	stuntEndpoint.serverPublicIp=comunicator.publicIp;
                        	comunicator.respondToConnection(
                								localid,
                								idmsg.fromId,
                								0,
                								RDInstance,
                								stuntEndpoint);
                        	lanciaServer(port,isMobile);
                        break;
                    }
          }
	}

	private static double roundToThousandths(Double value) {
        if(value == null) {
            return 0d;
        }
        double dValue = value.doubleValue() * 1000.0;
        dValue = Math.round(dValue);
        return (dValue / 1000.0);
    }

	public void OnfineConnessionePressed(){
		if(server!=null && server.connection!=null && server.connection.connected){
			server.connection.connected=false;
			onServerStop();
		}
		if(Viewerthread!=null && Viewerthread.session!=null && Viewerthread.session.isContinua()){
			onViewerStop();
		}
	}

	@Override
	public void setShowHideDesktop(boolean b) {
		
	}

	@Override
	public boolean isShowHideDesktop() {
		return false;
	}

	
	
	
	@Override
	public boolean isViewOnly() {
		return false;
	}

	@Override
	public void setViewOnly(boolean b) {
		
	}

	
	
	@Override
	public void sendCtrlAltCanc(){
	}
	@Override
	public int getScreenZoom() {
		return 1;
	}

	@Override
	public void setClipboardTransfer(boolean b) {
		
	}

	@Override
	public boolean isClipboardTransfer() {
		return false;
	}

	 
	private static int daysBetween(Date d1, Date d2) {
	    
			if(d1!=null&& d2!=null){
				if (d2.compareTo(d1)<0) return 0;
				int omePodo = (int) ((d2.getTime() - d1.getTime()) / MILLIS_PER_DAY) ;
		        if((((d2.getTime() - d1.getTime()) / MILLIS_PER_DAY) - omePodo)>0.9){
		        	omePodo = omePodo +1;
		        }
		        // aggiungo un giorno
		        omePodo = omePodo +1; 
		        return omePodo;
			}else{
				return 0;
			}     
	}

	    private static double MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

		
		
		@Override
		public void setScreenZoom(int sz) {
			
			
		}

		@Override
		public void showFileTransfer() {
			
			
		}

		
		public void blockConnect(){
		}
		@Override
		public void showToolbar(boolean enable){
			toolbarconf.setVisible(enable);
		}	
		 
		
        	        	
				
  		    
	
	 final class ConnectTask  implements Runnable 
	   { 
		    public final void run() 
	 		{
		    	localid=commonInterface.generateId();
		    	
		    	try {
					if(localAddress==null)
					localAddress=InetAddress.getLocalHost();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
		    	if(comunicator==null){
		    		
		    		comunicator = new ConnectionManager(localid,commonInterface.getConfig());
					// aggiungo il listener per la gestione delle richieste di connessione
					comunicator.addListener(J3PRemoteDesktop.this);
		        }
		    	
		    	
		    	
		        try 
		        {
		        	  comunicator.refreshStatus();
		        
		              if(comunicator.status == ConnectionManager.STATUS_INVALID_LICENSE) 
		              {
		            	  JOptionPane.showMessageDialog(mainframe, CustomLanguage.translate("ERROR_ALREADYCONNECT"),CustomLanguage.translate("ERROR"),JOptionPane.ERROR_MESSAGE);
		            	  System.exit(-25);
 						
		              }
		              		             
				      String strID =localid;
		        	  String strModID = "";
		        	  for(int i=0; i<strID.length(); i++) {
				 				if(i%4==0) strModID+=" ";
				 				strModID+=strID.substring(i,i+1);
				 				}
				 panelid.getTextFieldId().setText(strModID);
		        	
		        	  
		        	if(comunicator.status == ConnectionManager.STATUS_UNREACHABLE) 
		            {
		        		connectionToServerLOST();	
		            } else 
		            {
		            	if (TimerFirstConnect.isRunning()){
		        			TimerFirstConnect.stop();
		        		}
		            	setStautsConnessione(0);
		            	connectionEnd();
		            }	
		        			        }
		        catch(Exception e)
		        {
		        	e.printStackTrace();
		        }
		      }
	   }

}
