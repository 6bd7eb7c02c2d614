
/*
 * Runs a demo loop on its own thread. The constructor builds a table of named cube operations:
 * three built-in tricks, plus, for nDIM >= 3, ops read from cubeOp.imp. init adds the canvas, and
 * start launches run. run steps through a fixed list of op names, wraps each one in a new op
 * followed by whole-cube turns, and hands it to the canvas. stop sets the exit state and clears
 * cubethread, and either of these ends the loop. The static animateThread is read and written
 * through synchronized methods, so a new trick starts only while getAnimateThread returns null.
 */
import java.awt.BorderLayout;
import java.awt.Panel;
import java.util.Random;

/**
 * AcubeGame: Thread providing random AcubeOp animation
 */
class AcubeGame extends Panel implements Runnable
{
  //=== constants
  static final int	GAMESTATE_0		= 0;
  static final int	GAMESTATE_START		= 1;
  static final int	GAMESTATE_TRICK		= 2;
  static final int	GAMESTATE_SOLVE		= 3;
  static final int	GAMESTATE_SETCUBE	= 4;
  static final int	GAMESTATE_TEST		= 5;
  static final int	GAMESTATE_EXIT		= 9;

  //=== data
  private cubeApp	cuApp;
  private AcubeCanvas	cubeCanvas;
  private int		nDIM;

  volatile Thread	cubethread = null;

  private volatile int	gameState;
  private int		gameStatePrev;
  public int		NframePerTurn;


  static Thread		animateThread;	// thread currently animating, null if none

  /**
   * Fixed capacity of 100; NcubeOp counts the filled entries from index 0.
   */
  private AcubeOp	mCubeOpArr[]	= new AcubeOp[ 100];
  private int		NcubeOp		= 0;


  public AcubeGame( int dim, cubeApp app)
    {
      nDIM	= dim;
      cuApp	= app;

      String tricks[][] = {
	{ "Trick1", "R1>>FM< R1>>FM> "},
	{ "Trick2", "BN< R1< BN> R1> BN< R1< BN> R1> F1> BN< R1<"+
	  " BN> R1> BN< R1< BN> R1> BN< R1< BN> R1> BN< R1< BN>"+
	  " R1> F1< "},
	{ "Trick3", "B1> R1> B1< R1< B1< F1> B1> F1< R1> "},
      };

      // These are built with a null table, so their strings must contain no bracketed op names.
      for( NcubeOp = 0; NcubeOp < 3; NcubeOp++) {
	mCubeOpArr[ NcubeOp]	= new
	  AcubeOp( tricks[ NcubeOp][0], tricks[ NcubeOp][1], nDIM, null);
      }

      ///== Load further cube ops from cubeOp.imp ===
      if( nDIM >= 3 )
      {
	// Imported ops receive the table, so they can embed any op already stored by name in brackets.
	cubeOpImport cubeImp = new cubeOpImport( "cubeOp.imp");
	if( cubeImp.tokenizer != null)
	  for( ;; ) {
	    String	myStr	= cubeImp.getNextOp();
	    if( ( myStr == null) || ( myStr == ""))
	      break;
	    mCubeOpArr[ NcubeOp]= new
	      AcubeOp( cubeImp.opName, myStr, nDIM, mCubeOpArr);
	    NcubeOp++;
	  }
	else
          for( NcubeOp = 3; NcubeOp < tricks.length; NcubeOp++) {
            mCubeOpArr[ NcubeOp]= new
              AcubeOp( tricks[ NcubeOp][0], tricks[ NcubeOp][1],
              nDIM, mCubeOpArr);
          }
      }
      ///== End Load Cube Ops

      setBackground( cuApp.cubeBackground);
      NframePerTurn	= cuApp.NframePerTurn;
    }

  public synchronized Thread getAnimateThread()
    { return animateThread; }

  public void init()
  {
    setLayout( new BorderLayout());

    cubeCanvas= new AcubeCanvas( nDIM, false, true, this);
    add( "Center", cubeCanvas);
  }

  public void run()
  {
    int		delay, opListIx	= cuApp.opListIx;
    Random	operMix	= new Random();
    long	lastTimeOfRun;

    String opList[] = {// Our own curated operList...
      "CheckerBox", "4Donut", "6Donut", "myVoicesOfFire",
      "4Cross", "4Cross2Star", "4Hospital", "6Hospital", "Why",
      "1x1In3x3", "Head&Shoulder", "2x2In3x3", "1In2In3Cube", "Trick1",
      "HomeAlone", "Trick2", "Trick1Times3", "UofT",
    };

    while( cubethread != null)
    {
      lastTimeOfRun= System.currentTimeMillis();

      switch( gameState){
	case GAMESTATE_0:
	case GAMESTATE_START:
	  // The delay is spread evenly around msBetweenTricks: e.g. 3000 yields 2000 up to 4999 ms. A
	  // negative result falls back to 500.
	  delay	= cuApp.msBetweenTricks - 1000 +
	    (int)(operMix.nextDouble() * 2000);	//average=msBetweenTricks
	  if( delay < 0)
	    delay	= 500;
	  try{ Thread.sleep( delay); } catch(Exception e){}

          // After the last list entry, the index wraps to 0 and an info display gets an extra
          // msBetweenTricks pause.
          if( opListIx >= opList.length)
	  {
	    opListIx	= 0;
	    cubeCanvas.displayVCINFO();
            try{ Thread.sleep( cuApp.msBetweenTricks); }catch(Exception e){}
	  }
          else if( (getAnimateThread() == null) && (cubethread != null))
          {
            // Marking the thread as animating first keeps the following loop passes from starting
            // another trick.
            setAnimateThread( true); // true ==> Yes: animating
            animateThread= cubethread;

	    String opName= opList[ opListIx++];
	    cubeCanvas.resetCube();

            // For example "(Trick1)B*>>B*>>R*>>R*>>" is the named op followed by four all-slice
            // turns. The name uses the already incremented index.
            AcubeOp mCubeOp= new AcubeOp("opList"+opListIx,
              "("+opName+")B*>>B*>>R*>>R*>>", nDIM, mCubeOpArr);

	    cubeCanvas.performTrick( mCubeOp, 1);
	    repaint();
          }
	  break;

	case GAMESTATE_TRICK:
	  cubeCanvas.animateTrick( gameState);
	  break;

	case GAMESTATE_EXIT:
	  return;
	default:
	  // The SOLVE, SETCUBE and TEST states are not handled here and reach this abort.
	  CubeUtil.abort("unexpected gameState="+gameState);
      }

      // Each pass sleeps only the part of msPause not spent on work, e.g. msPause 50 with 20 ms of
      // work sleeps 30. An overrun is clamped to 0.
      delay	= cuApp.msPause
        - (int)( System.currentTimeMillis() - lastTimeOfRun);
      if( delay < 0)
        delay	= 0;
      try{ Thread.sleep( delay); } catch(Exception e){}
    }
  }

  public synchronized void setAnimateThread( boolean onOrOff)
  {
    if( onOrOff)
      animateThread= cubethread;
    else
      animateThread= null;
  }

  public void setGameState( int gameState)
  { this.gameState= gameState; }

  public void start()
  {
    // Only one loop thread is ever started while cubethread is set.
    if( cubethread == null)
    {
      cubethread = new Thread( this);
      cubethread.setPriority( Thread.MAX_PRIORITY);
      cubethread.start();
    }
  }

  public void stop()
  {
    setGameState( GAMESTATE_EXIT);
    setAnimateThread( false);
    cubethread	= null;
  }



}
