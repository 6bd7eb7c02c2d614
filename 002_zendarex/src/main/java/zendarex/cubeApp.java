
import java.applet.Applet;
import java.awt.Color;
import java.awt.GridLayout;

/**	cubeApp header
	launch the Java Virtual Cube game panels from both Applet and Main Application perspective.
	
parameters:
---------------------------------------------------------------------------------------------------
<param name="Ndim" VALUE="3">
<param name="NframePerTurn"   VALUE="12">
<param name="msBetweenTricks" VALUE="1000">
<param name="opListIx"        VALUE="0"  >
*/

public class cubeApp extends Applet {

  static String VCNAME	=  "VirtualCube Spinner";
  static String VCVERSION =  "v1.1";
  static String VCDATE    =  "March, 2000";
  static String VCAUTHOR  =  "Pat Doe";
  static String VCEMAIL   =  "pat.doe@mail.example";
  AcubeGame cpanel[] = new AcubeGame[1];
  int Ngame=1;
  int Ndim=3;
  /**
   * main clears this before calling init, so init takes the command-line values instead of the
   * applet parameters.
   */
  static boolean inApplet = true;   // main(~) or applet(~);  public static is the same as global variable
  static final int NframePerTurn0 = 12 ;
  static final int msBetweenTricks0 = 3000 ;
  static int mainNframePerTurn, mainmsBetweenTricks;
  int NframePerTurn, msBetweenTricks, msPause=30;
  int opListIx=0;
  static Color cubeBackground = Color.white;

  public void init() {
    Ngame=1;
	
	// accept different defaults for Applet versus Main, here is for Applet
	NframePerTurn=msBetweenTricks=-1;	// parameters passed by browser
	if (inApplet) { 
	  // A missing or non-numeric parameter makes parseInt throw, and the catch turns it into -1 or
	  // 0.
	  try { Ndim                  = Integer.parseInt( this.getParameter(  "Ndim"            ) ); }
	    catch (Exception e) {                             Ndim                  =  -1; }
  	  try { NframePerTurn         = Integer.parseInt( this.getParameter(  "NframePerTurn"   ) ); }
	    catch (Exception e) {                             NframePerTurn         =  -1; }
  	  try { msBetweenTricks       = Integer.parseInt( this.getParameter(  "msBetweenTricks" ) ); }
	    catch (Exception e) {                             msBetweenTricks       =  -1; }
  	  try { opListIx              = Integer.parseInt( this.getParameter(  "opListIx"        ) ); }
	    catch (Exception e) {                             opListIx              =  0 ; }
	  }
	else {
	  // opListIx stays 0 when run from main.
	  NframePerTurn		  = mainNframePerTurn;		// default for Main
	  msBetweenTricks	  = mainmsBetweenTricks;
	  }
	/* make sure there is proper defaults																*/
	if (Ndim < 2 || Ndim > 4) Ndim = 3;
	if (NframePerTurn < 1)    NframePerTurn = NframePerTurn0;
	if (msBetweenTricks < 1)  msBetweenTricks = msBetweenTricks0;

	/* setup the GUI display panels																		*/
	this.setLayout(new GridLayout(Ngame/2 + 1, Ngame));  // roughly square game panels
	cpanel[0] = new AcubeGame(Ndim, this);
	this.add(cpanel[0]);
  	} // init

  public static void main(String[] args) {	// Only used when run as an Application, not as an Applet
	inApplet = false;
	mainFrame f = new mainFrame("cubeApp");
	f.setSize(70,40);
	// A missing argument throws ArrayIndexOutOfBoundsException and is caught like a bad number,
	// giving -1.
	try { mainNframePerTurn      = Integer.parseInt( args[0] ); }	// main only
	  catch (Exception e) {                             mainNframePerTurn            = -1; }
  	try { mainmsBetweenTricks    = Integer.parseInt( args[1] ); }
	  catch (Exception e) {                             mainmsBetweenTricks          = -1; }

	cubeApp app = new cubeApp();
	f.add("Center", app );
	// No browser drives the life cycle here, so main calls init and start itself before showing
	// the frame.
	app.init();
	app.start();
	f.show();
	} // main

  public void start() { // start/stop are applet-specific
    	// Each game panel is initialised before it is started.
    	for (int gameno=0; gameno<Ngame; gameno++) {
	  cpanel[gameno].init();
    	  cpanel[gameno].start();
    	  }
	this.repaint();
   	} // start

  public void stop() {
    this.cpanel[0].stop();
    }

  } // class cubeApp
