/*
 * Runs the cube game as a Swing applet, or through main as a standalone window. init decides how
 * many games to create from the Ndim applet parameter or the command-line value. It builds one tab
 * per game, followed by two read-only HTML help tabs. start launches each game and then registers
 * for tab and resize events. Switching tabs pauses every game except the selected one, so only the
 * visible game and its banner keep running. main sets static flags such as inApplet and mainNdim
 * before init reads them.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class cubeApp extends JApplet implements ChangeListener, ComponentListener {
	static String VCNAME = "VirtualCube";
	static String VCVERSION = "v2.00";
	static String VCGAN = "Example Software";
	static String VCDATE = "March, 2000";
	static String VCAUTHOR = "Alex Sample";
	static String VCEMAIL = "alex.sample@mail.example";
	static String VCBANNER = "This version of "
			+ VCNAME
			+ " "
			+ VCVERSION
			+ "....is a freeware brought to you...."
			+ "by "
			+ VCGAN
			+ "....Please send no money....You may freely "
			+ "redistribute this freeware....'as is without modifications'....";
	static String VCBANNER1 = "....................Knock-knock....Who's there....Yoda!....Yoda who?....Yoda the one for me!....Got'ya....";
	static String VCINFO = "\n\t" + VCNAME + " "
			+ VCVERSION + " by " + VCGAN + "\n\n"
			+ "\tDate\t: " + VCDATE + "\n"
			+ "\tAuthor\t: " + VCAUTHOR + "\n"
			+ "\tEmail\t: " + VCEMAIL + "\n"
			+ "\n"
			+ "\tYou are free to distribute this version of "
			+ VCNAME + "\n"
			+ "\t'as is without modification'."
			+ "  Please forward bug report,\n"
			+ "\tsuggestion  and comment to the author.";
	/**
	 * Sized for at most three games; init caps Ngame at 3, so indexing cuGame by game number stays
	 * in range.
	 */
	AcubeGame cuGame[] = new AcubeGame[3];
	JTabbedPane tabbedPane;
	JScrollPane vcInfoScroller[];
	/**
	 * Paired by index with the tab titles built in init: entry 0 feeds the QuickStart tab and
	 * entry 1 the Registration tab.
	 */
	String vcFname[] = { "html/vcquick.htm", "html/vcreg.htm" };
	int Ngame = 1;
	int Ndim = 3; 
	/**
	 * main clears this before the applet is built. That makes init take Ndim from mainNdim instead
	 * of getParameter, and makes auPlay1 use a Clip instead of the applet's play.
	 */
	static boolean inApplet = true;
	static int mainNdim;
	static long mainRandomSeed = 0;
	static boolean mainScramble = false;
	static boolean freeware = true;
	boolean playAudio = true;

	  public cubeApp() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Audio playback is disabled; auPlay1 holds the playing code. */
	public void auPlay(String sFname) 			  	{
	}
	/* Play the audio file: through the applet when running as an
	   applet, otherwise as a newly-created Clip.
	  */
	public void auPlay1(String sFname) 			  	{
		
		if (! playAudio)
			return;
		// Resolved against this class's location, so sFname names a classpath resource rather than
		// a file path.
		URL audioURL = getClass().getResource(sFname);

		CubeUtil.dbg(9,"cubeApp.auPlay: audioURL="+audioURL);
		if (inApplet) {
			CubeUtil.dbg(9,"cubeApp.auPlay: audioURL="+audioURL);
			play(audioURL);
		} else {
			// Outside a browser there is no applet context to play through, so the sound is opened
			// as a Clip. Any failure, such as a missing resource, an unsupported format or no
			// audio line, is silently ignored and nothing plays.
			Clip clip = null;
			try {
				clip = AudioSystem.getClip();
				clip.open(AudioSystem.getAudioInputStream(audioURL));
				CubeUtil.dbg(9,"cubeApp.auPlay: Clip="+clip);
				clip.start();
			} catch (Exception e) {} 
		}
	} // -auPlay
	public void componentHidden(ComponentEvent e)				{ } 		
 
	public void componentMoved(ComponentEvent e) 				{ }
	/**
	 * Each game recomputes its own layout on every resize; only the first Ngame entries of cuGame
	 * exist.
	 */
	public void componentResized(ComponentEvent e) 			{
			Dimension d = getSize();
			CubeUtil.dbg(2,"cubeApp.componentResized, size="+d);
			for (int i = 0; i < Ngame; i++) {
				cuGame[i].resize();
			}
	}
	public void componentShown(ComponentEvent e)				{ }

	public String getAppletInfo() 							{
		return VCINFO;
	}
	public String[][] getParameterInfo() 					{
		String pinfo[][] = { { "Ndim", "numeric string",
				"specifies Ndim x Ndim x Ndim cube" }, };
		return pinfo;
	}
	/**
	 * Builds one help pane from the HTML resource vcFname[i]. If reading fails for any reason, the
	 * pane shows the VCINFO text instead, so the tab is never blank.
	 */
	private JEditorPane get_vcFname(int i) {
		
		JEditorPane vcJepane = new JEditorPane();
		String f = vcFname[i];
		vcJepane.setEditable(false);
		vcJepane.setContentType("text/html");
		InputStream inStream = getClass().getResourceAsStream(f);
		try {
			CubeUtil.dbg(2, "cubeApp.init: inStream file found: " + f);
			vcJepane.read(inStream, null);
			CubeUtil.dbg(2, "cubeApp.init: inStream read: " + inStream);
		} catch (Exception e) {
			vcJepane.setText(VCINFO);
			CubeUtil.dbg(2, "cubeApp.init: inStream read error: " + inStream);
		}
		// Errors on close are ignored, including the case where the resource was never found.
		try { inStream.close(); } catch (Exception e) { }
		return vcJepane;
	}
	public void init() 										{
		Dimension siz = getSize();
		CubeUtil.dbg(9,"cubeApp.init:" +siz);
		if (inApplet) {
			try {
				Ndim = Integer.parseInt(getParameter("Ndim"));
			} catch (Exception e) {
				Ndim = -1;
			}
		} else {
			Ndim = mainNdim;
		}
		// -1 (missing or non-numeric value) means three games of different sizes; any parsed
		// number means a single game of that size.
		if (Ndim == -1)
			Ngame = 3;	
		else
			Ngame = 1;	
		// As long as freeware is true, this overrides the choice above: the three-game layout is
		// always used and the Ndim parameter has no effect.
		if (freeware) {
			Ndim = -1;
			Ngame = 3;	
		}
		if (Ngame > 3)
			Ngame = 3;

		try {
			UIManager.setLookAndFeel(UIManager
					.getCrossPlatformLookAndFeelClassName(
							));
		} catch (Exception e) {
			System.err.println("Error loading L&F: " + e);
		}
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new GridLayout(1, 1));

		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		
		int i;
		for (i = 0; i < this.Ngame; i++) {
			int index = 2+i;	
			// For example, three games get index 2, 3 and 4, with tabs "2x2x2", "3x3x3" and
			// "4x4x4". A single game takes its size from Ndim, so Ndim 5 gives "5x5x5".
			if (this.Ngame == 1)  index = Ndim;	
			this.cuGame[i] = new AcubeGame(index, this);
			this.tabbedPane.insertTab("" + index + "x" + index + "x" + index,
						null, this.cuGame[i], null, i);
		}
			int N = 2;
			JEditorPane vcJepane[] = new JEditorPane[N];
			vcInfoScroller = new JScrollPane[N];
			String tabTitle[] = { "QuickStart", "Registration" };
			for (int j = 0; j < N; j++) {
				vcJepane[j] = get_vcFname(j);
				vcInfoScroller[j] = new JScrollPane(vcJepane[j]);
				// After the game loop, i equals Ngame, so the help tabs follow the games; with
				// three games they sit at tab positions 3 and 4.
				this.tabbedPane.insertTab(tabTitle[j], null, vcInfoScroller[j], null, i+j);
			}
		tabbedPane.setOpaque(true);
		aPanel.add(tabbedPane);
		setContentPane(aPanel);
	}
	private void jbInit() throws Exception {
	}

	/**
	 * args[0] is "dump", "info" or the cube size. A missing or non-numeric first argument lands in
	 * the catch and leaves mainNdim at -1.
	 */
	public static void main(String[] args) { 
		inApplet = false;
		cubeApp myApp = new cubeApp();	
		try {
			if (args[0].equals("dump")) {
				AcubeOpImport acubeOpImport;
				acubeOpImport = new AcubeOpImport("cubeOp.imp");
				acubeOpImport.dumpStrOpFromFile();
				System.exit(0);
			}
			if (args[0].equals("info")) {
				String info = myApp.getAppletInfo();
				System.out.println(info);
				System.exit(0);
			}
			mainNdim = Integer.parseInt(args[0]);
		} catch (Exception e) {
			mainNdim = -1;
		}
		try {
			// args[1] of the form "random=NNN" sets the seed: substring(7) skips the seven
			// characters of "random=", so "random=42" gives 42. A missing or malformed argument
			// leaves the seed at 0.
			int i = args[1].indexOf("random=");
			CubeUtil.dbg(2,	"main: args[1]="+args[1]
                    		+";i="+i);
			if (i >= 0) {
				mainRandomSeed = Integer.parseInt(args[1].substring(7));
			CubeUtil.dbg(2,	"main: mainRandomSeed="+mainRandomSeed);
			}
		} catch (Exception e) {
		}
		CubeUtil.dbg(0, "main: 110: myApp=" + myApp);
		mainFrame myFrame = new mainFrame(VCNAME); 
		CubeUtil.dbg(0, "main: 110: myFrame=" + myFrame);
		myFrame.setSize(600, 450);
		myFrame.getContentPane().add("Center", myApp);
			// Without a browser to drive the applet life cycle, init and start are called here by
			// hand, in that order. start uses the games and tab pane that init creates.
			myApp.init();
			myApp.start(); 
			myFrame.show();
	}
	public void start() 									{
		CubeUtil.dbg(9,"cubeApp.start");
		for (int i = 0 ; i < Ngame; i++) {
			this.cuGame[i].init();
			this.cuGame[i].start();
		}
		if (this.tabbedPane != null)
			this.tabbedPane.setSelectedIndex(1);
		repaint();
		// Registered after the initial selection, so that selection does not reach stateChanged;
		// a start after a stop replaces the earlier registration instead of adding a second.
		tabbedPane.removeChangeListener(this);
		tabbedPane.addChangeListener(this);
		removeComponentListener(this);
		addComponentListener(this);
	}
	/**
	 * Tab indexes below Ngame are games, and index Ngame is the first help tab.
	 */
	public void stateChanged(javax.swing.event.ChangeEvent e) 				{
			JTabbedPane sourceTabbedPane = tabbedPane;
			int j; 
			j = sourceTabbedPane.getSelectedIndex();
			CubeUtil.dbg(2,	"cubeApp.stateChanged: j="+ j);
			// Every game except the selected one is paused, together with its banner thread.
			// Selecting a help tab therefore pauses all games.
			for (int i = 0; i < Ngame; i++)
				if (i != j) {
					this.cuGame[i].banner1.setThreadState(movingBanner.SUSPEND);
					this.cuGame[i].setThreadState(AcubeGame.SUSPEND);
					this.cuGame[i].revalidate();
				}
			if (j < Ngame) {
				this.cuGame[j].setThreadState(AcubeGame.RUN);
				this.cuGame[j].banner1.setThreadState(movingBanner.RUN);
				this.cuGame[j].revalidate();
			} else if (j == Ngame) {
				Dimension siz = getSize();
				CubeUtil.dbg(2, "cubeApp.stateChanged: getSize="+siz);
				Graphics g = getGraphics();
				g.setColor(getBackground());
				g.fillRect(0,0,siz.width,siz.height);
				g.dispose();
			}
			repaint();
	}

}
