import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Draws an nDIM-cubed puzzle with optional mirror faces and drives view rotation, animated slice
 * turns and colour setup from the mouse.
 */
public class AcubeCanvas extends JPanel implements MouseListener, MouseMotionListener {

  //  -------- defaults --------------------------------------------------------
  int nDIM; 
  /**
   * For nDIM = 3: 27 cubelets, last index 26, 9 cells per slice.
   */
  int nDIM3, nDIM3_1, nDIM2 ;
  int nDIM_1;
  AcubeLet [] cube;
  /**
   * Rows run parallel to cube[]. Each row can be claimed once (count 0 to 1), so two cubelets with
   * the same colorId claim different rows and get different cube ids.
   */
  private int [][] colorIdArr; // [i][0]: colorId, [i][1]: use count, [i][2]: cubeId
  Apoint cubeCenter;
  /**
   * cell[c] is the id of the cubelet now in cell c, where c = x*nDIM2 + y*nDIM + z. cell0 is a
   * snapshot of cell used by isDone().
   */
  int[] cell,cell0; 
  AcubeFrame cubeFrame;
  AcubeGame cuGame;
  
  boolean optDrawCubeId=false; // display cube id in its face center. 
  boolean optShowMirror;       // enable mirror plane
  boolean optShowMirror0;      // remember original mirror option
  boolean optShowArrow;

  Aturn mRotateCubeTurn;
  Aturn mSliceCubeTurn;
  int[] mSliceCubeId, mSliceCubeId0;  // cell[]; global cubeid in slice
  int mSliceCubeIdLen, mSliceCubeId0Len;      // length of mSliceCubeId[]
  
  AcubeOp mTrickOp;
  /**
   * 9999 marks solve mode. The turn sequence repeats until isDone() holds, instead of counting
   * down.
   */
  int mTrickNrepeat;

  String [] infoLine = new String[3];

  private long startTime, endTime,totalDrawTime;

  private boolean forceReDraw;
  private int toggle;
  
  // ---------------------------------------------------------------------------
  static int fudgeFactor = 150; //  3D scaling

  Point prevMpos = null;
  Amatx prevMatrix = new Amatx(); // previous 3D cube orientation

  /** overall mouse activity state */
  private int cState;
  private int prevCState;

  final static int STATE_0                = 0; // idle
  final static int STATE_ROTATE_INIT      = 1; // preparing to rotate cube, arrow or leftmouse
  final static int STATE_VIEW             = 2; // rotating view with leftmouse
  final static int STATE_ROTATE           = 3; // rotating cube with arrow
  final static int STATE_ANIMATE          = 4; // slice animation running
  final static int STATE_SETCUBE_INIT     = 5; // state after initialization, only colorpanel clickable 
  final static int STATE_SETCUBE          = 6; // state after processing initialization 
  final static int STATE_SETCUBE_ROTATE   = 7; // user clicked on arrow to rotate cube

/** mouse activity aux Mode */
  private int mState, prevMState;

  /**
   * mouseReleased() compares prevMState with these values to tell a click from a drag.
   */
  final static int MOUSE_0=0;
  final static int MOUSE_PRESSED = 1;
  final static int MOUSE_MOTION = 2;
  final static int MOUSE_RELEASED = 3;
  final static int MOUSE_CLICKED = 4;

  boolean painted = false;
  Image offscreen = null;
  Image animateScreen = null;
  Dimension offscreensize,animateScreenSize;
  Graphics offgraphics, animateGraphics;

  //  ---------------- mirror face ----------------------------------------------
  Aface[][] mirrorFace;

  //  ---------------- mirror plane ---------------------------------------------
  Areflection reflectX, reflectY, reflectZ;

  // two viewport WorldToscreen coordinate transfer objects..
  // the current one and a base one
  A322d a322d, a322d0;

  // ---------------  default color names -------------------------------
  static Color[] colorArr = new Color[8];
  /**
   * Colour codes index colorArr. Code 6 marks faces that are never drawn, and code 7 marks
   * cubelets rejected by setCubeDone().
   */
  static String[] cName = new String [8];

  static {

    colorArr[0] = Color.red;
    cName[0] = "red";
    colorArr[1] = new Color(255,160,0); // dark orange
    cName[1] = "orange";
    colorArr[2] = Color.white;
    cName[2] = "white";
    colorArr[3] = Color.blue;
    cName[3] = "blue";
    colorArr[4] = Color.yellow;
    cName[4] = "yellow";
    colorArr[5] = Color.green.darker();
    cName[5] = "green";
    colorArr[6] = Color.black;
    cName[6] = "black";
    colorArr[7] = Color.gray;
    cName[7] = "gray";
  }

  //  ---------------------------------------
  private AcolorPanel colPanel;
  static final String auReset     ="au/gong.au";
  static final String auScramble  ="au/computer.au";
  static final String auSolved   ="au/yahoo1.au";
  static final String[] auAnimateTrick = { "au/0.au", "au/1.au", "au/2.au", "au/3.au", 
                                             "au/4.au", "au/5.au", "au/6.au", "au/7.au",
                                             "au/8.au", "au/9.au",
                                             "au/drip.au", "au/chirp1.au",
                                             "au/ding.au", "au/ip.au", "au/ip.au"} ;
/**
 * Constructor. 
 * @param cuGame     the {@link AcubeGame} object 
 * @param nDIM       the number of slices per dimension
 * @param optSM      boolean for showing mirror plane
 * @param optPerspec if true, then show perspective view angle
 */
  public AcubeCanvas(int nDIM, boolean optSM, boolean optPerspec, AcubeGame cuGame) {
      this.nDIM = nDIM;
      this.nDIM3 = nDIM*nDIM*nDIM;
      this.nDIM3_1 = nDIM3-1;
      this.nDIM2 = nDIM*nDIM;
      this.nDIM_1 = nDIM-1;
      this.optShowMirror = optSM;
      this.optShowMirror0 = optSM;
      this.cuGame = cuGame;
      cubeCenter = new Apoint(0.5 * nDIM, 0.5 * nDIM, 0.5 * nDIM);
 
      Apoint cubeCenter_f = new Apoint(cubeCenter);
      cubeCenter_f.times(fudgeFactor);
 
      // a322d follows drags and animation; a322d0 stays at the base view and is used for arrow and
      // face hit tests.
      a322d  = new A322d(cubeCenter_f);
      a322d0 = new A322d(cubeCenter_f);
      a322d.perspective  = optPerspec;
      a322d0.perspective = optPerspec;

      reflectX = new Areflection(Areflection.MIRRORX, -nDIM * .3);
      reflectY = new Areflection(Areflection.MIRRORY, -nDIM * .2);
      reflectZ = new Areflection(Areflection.MIRRORZ, -nDIM * .65);
      reflectZ = new Areflection(Areflection.MIRRORZ,-nDIM * .85);
      
      cube = new AcubeLet[nDIM3];
    colorIdArr = new int[nDIM*nDIM*nDIM][3]; // 0:colorId; 1:incr_count; 2:cubeId 
    for (int i=0; i<nDIM3; i++) {
        cube[i] = new AcubeLet(i, nDIM);
    }
    cell  = new int[nDIM3];
    cell0 = new int[nDIM3];
      
    mirrorFace = new Aface[6][nDIM3];
    for (int i=0; i<6; i++)
    for (int j=0; j<nDIM3; j++)
     mirrorFace[i][j] = new  Aface() ;

    // Runs after cube[], cell[], colorIdArr and mirrorFace exist, because it fills them and
    // rebuilds the mirror faces.
    cubeInit(true);

    // ---------------  -------------------------------
    addMouseListener(this);
    addMouseMotionListener(this);

    cubeFrame = new AcubeFrame(nDIM);

    // Sized nDIM3 because a whole-cube turn (Nslice = nDIM) puts every cubelet in the moving list.
    mSliceCubeId    = new int[nDIM3];
    mSliceCubeId0   = new int[nDIM3];

    forceReDraw  = false;
    optShowArrow = true;

    optDrawCubeId = false;
    setCState(STATE_0);
    mState       = MOUSE_0;
    prevMState   = MOUSE_0;
}  
  
/**
 * AnimateTrick
 * Run the slice rotation demo or solve (after scramble). 
 * This is called by {@link #performTrick(AcubeOp, int)}. 
 * See also {@link AcubeCanvas#logicalSliceOp()}.
 * @param gameState  GAMESTATE_START to start the trick, GAMESTATE_TRICK to advance the current slice
 *                   animation.
 */
  public synchronized void animateTrick(int gameState) {
    CubeUtil.dbg(0,"animateTrick:gamestate="+gameState);
    // A sound is picked for each call but only played when a new turn begins.
    int auIx     = (int)(Math.random()*auAnimateTrick.length);
    if (gameState==AcubeGame.GAMESTATE_START) {
      setGameState(AcubeGame.GAMESTATE_TRICK);
      setCState(STATE_ANIMATE);  // block mouse handling while animating
      // Solve mode snapshots cell[] before the first turn; isDone() compares against this
      // snapshot.
      if (mTrickNrepeat==9999) copyCellArray();
      cuGame.incrOpRepeat1(0);
      savePrevState();
      mSliceCubeTurn = mTrickOp.nextTurn(0);
      setmSliceCubeId();
      // The static part is rendered once per turn; each frame then only draws the moving slice
      // over it.
      drawSubCube0();
      cuGame.cuApp.auPlay(auAnimateTrick[auIx]);
      return;
    }
    else if (gameState!=AcubeGame.GAMESTATE_TRICK) return;

    CubeUtil.dbg(0,"animateTrick:mSliceCubeTurn="+mSliceCubeTurn.turnStr);
    // deg stays positive while the turn is in progress; 0 or less means the turn is finished.
    int deg = mSliceCubeTurn.incrDeg(cuGame.NframePerTurn);
    Graphics graphics = getGraphics();
    CubeUtil.dbg(0,"AcubeCanvas.animateTrick:"+gameState+";deg="+deg);
    if (deg>0) {
      long mms = System.currentTimeMillis();
      // The static background goes down first and the moving slice is drawn over it. Reversing the
      // order would hide the slice.
      offgraphics.drawImage(animateScreen,0,0,null);
      // set new view
      a322d.setRotationMatrix(mSliceCubeTurn.turnAxis, -mSliceCubeTurn.clockwise * deg);
      drawSubCube(offgraphics);
      displayInfoLines(offgraphics);
      graphics.drawImage(offscreen,0,0,null);
      graphics.dispose();
      mms = System.currentTimeMillis()-mms;
      totalDrawTime += mms;
      CubeUtil.dbg(0,"AcubeCanvas.animateTrick: drawTime="+mms+" tot=" +totalDrawTime);
    }
    else {
      // The view goes back to the saved matrix before the logical turn. The finished rotation then
      // shows through the cubelets' new positions, not through the view.
      restorePrevState();
      logicalSliceOp();
      cuGame.incrTxtCounter(1);
      // A null result means the trick's turn sequence is finished.
      mSliceCubeTurn = mTrickOp.nextTurn(1);
      if (mSliceCubeTurn==null) { // animation completed, reset mSliceCubeTurn for new trick
        cuGame.incrOpRepeat1(1);
        if (mTrickNrepeat==9999) { //- Solve the cube
          if (isDone()) {
            System.gc();
            endTime = System.currentTimeMillis();
            CubeUtil.dbg(4,"AcubeCanvas.animateTrick: endTime  ="+endTime+" ms");
            CubeUtil.dbg(4,"AcubeCanvas.animateTrick: startTime="+startTime+" ms");
            CubeUtil.dbg(4,"AcubeCanvas.animateTrick: duration ="+(endTime-startTime) +" ms");
            CubeUtil.dbg(4,"AcubeCanvas.animateTrick: drawTime ="+totalDrawTime+" ms");
            // This is double division, so equal start and end times give Infinity or NaN rather
            // than an exception.
            CubeUtil.dbg(4,"AcubeCanvas.animateTrick: drawTime/total="+(totalDrawTime*100.0/(endTime-startTime))+" %");
          
            setGameState(AcubeGame.GAMESTATE_0);
            setCState(STATE_0);
            forceReDraw = true;
            repaint();
          }
          else { // continue solving
            savePrevState();
            mSliceCubeTurn = mTrickOp.nextTurn(0);
            setmSliceCubeId();
            drawSubCube0();
          }
        }
        else { //- just run the demo
          // With Nrepeat 1 the trick plays once.
          mTrickNrepeat--;
          if (mTrickNrepeat>0) {
            savePrevState();
            mSliceCubeTurn = mTrickOp.nextTurn(0);
            setmSliceCubeId();
            drawSubCube0();
          }
          else {
            // A demo started from game state 3 returns there with its next solve state.
            if (cuGame.gameStatePrev==AcubeGame.GAMESTATE_SOLVE) {
              CubeUtil.dbg(2,"animateTrick: gameStatePrev="+cuGame.gameStatePrev+";solvestate="+cuGame.solveState);
              setGameState(cuGame.gameStatePrev);
              setSolveState(cuGame.solveStateNext);
              setCState(STATE_0);
            }
            else  {
              setGameState(AcubeGame.GAMESTATE_0);
              setCState(STATE_0);
            }
            forceReDraw = true;
            repaint();
            if (isComplete()) 
               cuGame.cuApp.auPlay(auSolved);
          }
        }
      }
      else {
        savePrevState();
        setmSliceCubeId();
        drawSubCube0();
        cuGame.cuApp.auPlay(auAnimateTrick[auIx]);
      }
    }
  }

/**
 * Color the cube face (or mirror face) containing a screen point with the selected color pane color.
 * @param p the {@link Point} in screen coordinate. 
 */
  private void colorCubeFace(Point p) {
    int cellid=-1,faceCode=-1;
    Aface f;
    // Hits are tested against the base view a322d0.
    f = cubeFrame.faceLetContaining(p,a322d0,false);
    // Only the rows 0, 2 and 4 of mirrorFace are drawn and hit-tested.
    if (f==null) { // not on a cube face; try the mirror faces
      for (int j=0; j<6; j+=2) {
        cellid = mirrorFaceContaining(p,a322d0,j);
        if (cellid!=-1) { faceCode = j; break; }
      }
      if (cellid==-1) return;
      f = mirrorFace[faceCode][cellid];
      f.colorcode = colPanel.selectedColorPaneId;
      drawFace3D(getGraphics(),f,0,true);
    }
    else {
      cellid = f.cellId(nDIM);
      faceCode  = f.faceCode;
    }

    CubeUtil.dbg(2,"AcubeCanvas.colorCubeFace: return cellid="+cellid);
    
    // Colouring goes to the cubelet now in this cell, on the same face code as the hit face.
    AcubeLet ak = cube[cell[cellid]]; // the orginal cube in this cell
    Aface fak = ak.getFace(faceCode); 
    fak.colorcode= colPanel.selectedColorPaneId;
    drawFace3D(getGraphics(),fak,ak.id,true); // draw at cube id, not its cellid
    }
/**
 * Copy cell[] to cell0[] for a later isDone() check.
 */
 public void copyCellArray() {
   System.arraycopy(cell,0,cell0,0,nDIM3);
 }
/**
 * Find the cube id containing this input color id and count it as used.
 * Aborts if the color id cannot be found.
 * @param colorId Input color id
 * @return cube id containing this color id. 
 */
  private int cubeId(int colorId) {
    int found=-1;
    int i;
    for (i=0; i<colorIdArr.length; i++) {
      // The first unclaimed row with this colorId wins, and its count is bumped so the next
      // cubelet with the same colorId gets the next row.
      if (colorIdArr[i][0]==colorId && colorIdArr[i][1]==0) {
        found=i;
        colorIdArr[i][1]++;
        break;
      }
    }
    if (found==-1) CubeUtil.abort("AcubeLet.cubeId -140: bad colorid="+colorId);
    return colorIdArr[i][2];
  }
/**
 * Initialize this cube with its cube info family (e.g. cell, colorIdArr) 
 * @param verbose if true, print info to stdout. 
 */
  private void cubeInit(boolean verbose) {
    // Both views start at the same orientation, so drawing and hit testing agree.
    a322d.setRotationMatrix(CubeUtil.degZ0,CubeUtil.degY0,CubeUtil.degX0);
    a322d0.setRotationMatrix(CubeUtil.degZ0,CubeUtil.degY0,CubeUtil.degX0);
    for (int k,j,i=0; i<nDIM; i++)
      for (j=0; j<nDIM; j++)
        for (k=0; k<nDIM; k++) {
               // For nDIM = 3, (i,j,k) = (1,2,0) gives cell 9+6+0 = 15, with the cubelet centred
               // at (1.5, 2.5, 0.5).
               int cubeIndex = i*nDIM2+j*nDIM+k;
           cube[cubeIndex].cubeLetInit(i+0.5, j+0.5, k+0.5, verbose);
               // Identity mapping: every cubelet sits in its home cell.
               cell[cubeIndex] = cubeIndex;

           colorIdArr[cubeIndex][0] = cube[cubeIndex].naturalColorId();
           colorIdArr[cubeIndex][1] = 0; 
           colorIdArr[cubeIndex][2] = cubeIndex; // natural cube index
           // Building this message calls cubeId() even when the debug line is not printed, and
           // that call bumps a use count in colorIdArr. setCubeDone() clears the counts before it
           // relies on them.
           if (verbose) CubeUtil.dbg(0,"AcubeCanvas.cubeInit: colorId,cubeid="+
                cube[cubeIndex].colorId+","+cubeIndex+";cubeId="+cubeId(cube[cubeIndex].colorId));
           CubeUtil.dbg(0,"  cubeInit: "+cube[cubeIndex].toString('c'));
        }
    // Mirror faces are read from cell[], so they are rebuilt after the reset.
    setMirrorView();
    setOpaque(true);
  }

/**
 * Display cube status lines at the top of cube frame.
 * The diagnostics done upon solution include,
 *  number of bad corners and number of bad edges.
 * @param g the Graphics object of this cube.
 */
  private void displayInfoLines(Graphics g) {
    if (cubeApp.freeware) return;
    if (!cubeApp.freeware) return;
    
    Font infoFont = new Font("TimesRoman",Font.BOLD|Font.ITALIC,12);
    g.setFont(infoFont);
    FontMetrics metrics = getFontMetrics(infoFont);
    int x = 10;
    int y = 45;
    int lineHeight = metrics.getHeight();
    g.clearRect(x,y - lineHeight, getSize().width - x - x, lineHeight*infoLine.length);
    for (int i=0; i<infoLine.length; i++) {
      if (infoLine[i]==null) break;
      if (infoLine[i].length()>0) g.drawString(infoLine[i], x, y + lineHeight*i);
    }
  }
/** 
 * Rotate a layer in the cube by a fixed amount (e.g. 90 degrees) without drawing.
 * Used by {@link #scrambleCube()} to rotate the cube slice ids.
 * @param turn the {@link Aturn} object containing this rotation.
 */
  private void doLogicalTurn(Aturn turn) {
    mSliceCubeTurn= turn;
    setmSliceCubeId();
    logicalSliceOp();  // update cell[] only.
  }
 /**
  * Cube main drawing method. Called by {@link #paintComponent(Graphics)}
  * Draw all the cubelet faces with color, arrow etc. into the offscreen image.
  * Cube faces colored depending on its current state.
  */
  void drawCube() {
    long ms=0, mms=0, dt;
    int faceCode;
    Color bgcol;

    Dimension size = getSize();
    mms = System.currentTimeMillis();
    CubeUtil.dbg(0,"AcubeCanvas.drawCube: forceReDraw="+forceReDraw+"; offscreen="+offscreensize);

    //- check if 3D view needs updating ?
    if (offscreen == null ||
        size.width != offscreensize.width || size.height != offscreensize.height) 
    {
      Rectangle rv = new Rectangle(size.width,size.height); // full screen jvuewport
      // World window side is 3.5*nDIM; for nDIM = 3 this is (int)10.5 = 10.
      int zoomScale = (int)(nDIM*3.5);
      Rectangle rw = new Rectangle(zoomScale,zoomScale); // world space view window for small n
      Point c = new Point((int)(size.width * 0.5), (int)(size.height * 0.5)); // viewport (view space)
      
      // Both views share one screen mapping, so a322d0 hit tests line up with what is drawn.
      a322d.setScreen(rv,rw,c);
      a322d0.setScreen(rv,rw,c);
      
      offscreensize = size;
      offscreen  = createImage(size.width, size.height);
      offgraphics = offscreen.getGraphics();
      // colPanel is created only here, so setCube() needs at least one paint before it can use
      // colPanel.
      colPanel = new AcolorPanel(size);
      dt = System.currentTimeMillis()-mms;
      ms+=dt;
      mms+=dt;
      CubeUtil.dbg(0,"\t\tdrawCube.1 ms="+dt+"\telapse="+ms);
    }
    
 //  ------------ clear background --------------
    offgraphics.setColor(getBackground());
    offgraphics.fillRect(0,0,size.width,size.height);
    if (CubeUtil.debugging(0)) {
      Runtime rt = Runtime.getRuntime();
      long freePercent = 100 * rt.freeMemory()/rt.totalMemory();
      System.out.println("  drawCube: freePercent=" + rt.freeMemory() + "/" +
                         rt.totalMemory() + "=" + freePercent + "% of the VM's memory is free.");
    }
    dt = System.currentTimeMillis()-mms;
    ms+=dt;
    mms+=dt;
    CubeUtil.dbg(0,"\t\tdrawCube.2 ms="+dt+"\telapse="+ms);

//  ------------ draw mirror plane ------------
    if (optShowMirror && cuGame.gameStatePrev!=AcubeGame.GAMESTATE_SOLVE) {
      setMirrorView();
      for (int i=0; i<nDIM3; i++) { 
            drawFace3D(offgraphics,mirrorFace[0][i],0,true);
            drawFace3D(offgraphics,mirrorFace[4][i],0,true);
            drawFace3D(offgraphics,mirrorFace[2][i],0,true);
      }
    }
    dt = System.currentTimeMillis()-mms;
    ms+=dt;
    mms+=dt;
    CubeUtil.dbg(0,"\t\tdrawCube.3 ms="+dt+"\telapse="+ms);

    bgcol =  getBackground();
    // When idle the frame is drawn with the base view.
    if (cState==STATE_0) cubeFrame.drawCubeFaces(offgraphics,a322d0,bgcol);
    else                 cubeFrame.drawCubeFaces(offgraphics,a322d, bgcol);
    dt = System.currentTimeMillis()-mms;
    ms+=dt;
    mms+=dt;
    CubeUtil.dbg(0,"\t\tdrawCube.3 ms="+dt+"\telapse="+ms);

 //  -------------------------- draw all cube faces -------------------------------
    for (int i=0; i<nDIM3; i++) {
        for (faceCode=0; faceCode<6; faceCode++) {
             if (cube[i].face[faceCode].colorcode==CubeUtil.BLA) continue;
             drawFace3D(offgraphics,cube[i].face[faceCode],i,true); // need to specify both id and colorcode
             dt = System.currentTimeMillis()-mms;
             ms+=dt;
             mms+=dt;
             CubeUtil.dbg(0,"\t\tdrawCube.4"+faceCode+" ms="+dt+"\telapse="+ms);
        }
     }

  //- draw arrow; when dragging takes place, draw base arrow with view matrix, for mousing in 2D easy
  if (optShowArrow && cState==STATE_0) cubeFrame.drawArrow(offgraphics,a322d0);
  dt = System.currentTimeMillis()-mms;
  ms+=dt;
  mms+=dt;
  CubeUtil.dbg(0,"\t\tdrawCube.5 ms="+dt+"\telapse="+ms);

  if (cState==STATE_ROTATE) {
    offgraphics.setColor (Color.gray);
    offgraphics.drawString(cubeApp.VCNAME+" "+cubeApp.VCVERSION,    10, 20);
    offgraphics.drawString("Date  : "+cubeApp.VCDATE,   10, 32);
    offgraphics.drawString("Author: "+cubeApp.VCAUTHOR, 10, 44);
    offgraphics.drawString("Email : "+cubeApp.VCEMAIL,  10, 56);
  }

  // GAMESTATE_SETCUBE is colour setup, set by setCube().
  if (cuGame.gameState==AcubeGame.GAMESTATE_SETCUBE) {
    displayInfoLines(offgraphics);
    colPanel.paintComponent(offgraphics); // redraw color panel every time for fast response
  }

  dt = System.currentTimeMillis()-mms;
  ms+=dt;
  mms+=dt;
  CubeUtil.dbg(0,"\t\tdrawCube.6 ms="+dt+"\telapse="+ms);
  totalDrawTime+=ms;
}
/**
 * Draw face f in 3D view. This method is called by {@link #drawCube()},
 * {@link #drawSubCube(Graphics)}, {@link #drawSubCube0()} and {@link #colorCubeFace(Point)}.
 * @param graphics  the Graphics object for this cube
 * @param f         the {@link Aface} object (cube face or mirror face)
 * @param cubeIndex the 3D cube id
 * @param stroke    if true, draw the face outline
 * @return true if face can be seen in the current 3D view. 
 */
  private boolean drawFace3D(Graphics graphics, Aface f, int cubeIndex, boolean stroke) {
    // colorcode 6 faces are never drawn.
    if (f.colorcode==CubeUtil.BLA) return false;

    // Back-face cull: the normal as rotated by the current view must point toward vK.
    if (Avec.VecDot(a322d.rotateVec(f.normal),CubeUtil.vK)<=0) return false;
    int i,N=4;
    // Shrinking to 0.9 leaves a visible gap between neighbouring stickers.
    f.setVertice(.9); // shrink face slightly
    CubeUtil.dbg(0,"AcubeCanvas.drawFace3D: cubeid="+cubeIndex+", faceid="+f.faceCode);
       // poly2d is rebuilt on every draw. mirrorFaceContaining() hit-tests against whatever
       // polygon was drawn last.
       f.poly2d.npoints = 0;
       for (i=0; i<N; i++) {
       Apoint pt = new Apoint(f.vertice[i]);
       pt.times(fudgeFactor);
       Point p2D = a322d.map3Dto2Dscreen(pt);
       f.poly2d.addPoint(p2D.x, p2D.y);
    }
    graphics.setColor(colorArr[f.colorcode]);
    graphics.fillPolygon(f.poly2d);
    graphics.setColor( Color.black );
    if (optDrawCubeId) {
     graphics.drawString(String.valueOf(cubeIndex),CubeUtil.min(f.poly2d.xpoints,N)+2,CubeUtil.max(f.poly2d.ypoints,N)-2);
    }
    if (stroke) graphics.drawPolygon(f.poly2d);

    return true;
  }
/**
 * Draw the faces of the cubes in the moving slice with the current view matrix.
 * @param g the Graphics class of this Cube object
 */
  void drawSubCube(Graphics g) {
    int cubeIdx,j;
    for (int i=0; i<mSliceCubeIdLen; i++) {
      cubeIdx  = mSliceCubeId[i];
      for (j=0; j<6; j++) {
         if(cube[cubeIdx].face[j].colorcode==CubeUtil.BLA) continue;
         drawFace3D(g,cube[cubeIdx].face[j],cubeIdx,true);
      }
    }
  }
/** Draw the static part of the cube into animateScreen; 
 *  called by animateTrick() when a new slice is identified. 
 *  animateTrick then draws the moving slice over this image for each frame. */
  void drawSubCube0() {
    int cubeIdx,j;

    Dimension size = getSize();
    // The static image is reallocated only when missing or when the panel size changes.
    if (animateScreen==null || !animateScreenSize.equals(size)) {
      animateScreenSize = size;
      animateScreen  = createImage(size.width,size.height);
      animateGraphics = animateScreen.getGraphics();
    }

    animateGraphics.setColor(getBackground());
    animateGraphics.fillRect(0,0,size.width,size.height);
    // animateTrick() always calls savePrevState() first, which clears optShowMirror, so mirrors
    // are not drawn while animating.
    if (optShowMirror) {
      setMirrorView();
      for (int i=0; i<nDIM3; i++) { 
            drawFace3D(animateGraphics,mirrorFace[0][i],0,true);
            drawFace3D(animateGraphics,mirrorFace[4][i],0,true);
            drawFace3D(animateGraphics,mirrorFace[2][i],0,true);
        }
    }
    
    for (int i=0; i<mSliceCubeId0Len; i++) {
      cubeIdx  = mSliceCubeId0[i];
      for (j=0; j<6; j++) {
         if(cube[cubeIdx].face[j].colorcode==CubeUtil.BLA) continue;
         drawFace3D(animateGraphics,cube[cubeIdx].face[j],cubeIdx,true);
      }
    }
  }
/**
 * Increment the color id count by 1.
 * Count number of valid color combinations upon setUpCube.
 * used by {@link AcubeCanvas#setCubeDone()}.
 *@param colorId given color id.
 * @return 1 upon success; otherwise 0. 
 */
 private int incrColorIdCount(int colorId) {
    int i=0;
    for (i=0; i<colorIdArr.length; i++) {
      if (colorIdArr[i][0]==colorId && colorIdArr[i][1]==0) {
        colorIdArr[i][1]++;
        break;
      }
    }
    // i equals the length only when no unused row with this colorId exists.
    if (i<colorIdArr.length) return 1;
    else return 0;
 }
/*
 * Check if the cube is a star configuration with all edges good and no bad corners. 
 * @return true if cube is complete.  
 */
 public boolean isComplete() {
   boolean b=false;
   AcubeInfo ci = cuGame.cubeInfo;
   // Info is recomputed on every call.
   ci.setInfo();
   b = ci.isStarConfig();
   // Both a star configuration and the edge and corner counts are required.
   if (ci.Nedge_good!=12 || ci.NbadCorners>0) b=false;
   return b;
   }
/** Check if cube cells all done. Called by {@link #animateTrick}. */
 public boolean isDone(){
   // Done only when every cell matches the snapshot and each cubelet's face 1 has colour 1 or 6.
   for (int i=0; i<nDIM3; i++) {
        if (cell[i]!=cell0[i]) return false;
      Aface f = cube[cell[i]].getFace(1);
       if (f.colorcode!=CubeUtil.BLA && f.colorcode!=1) return false;
   }
   CubeUtil.dbg(0,"AcubeCanvas.isDone:"+CubeUtil.arrString(cell,nDIM3));
   return true;
  }

/**
 * Perform Logical slice operation. See also {@link AcubeCanvas#animateTrick(int)}.
 */
  private void logicalSliceOp() {
    Apoint kO;
    Amatx kTM = new Amatx();
    
    double x,y,z;

    // The pivot lies on the turn axis through the cube centre; the axis sign selects the matrix or
    // its inverse.
    if ((x=mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vI))!=0.) {
       kO = new Apoint(0,nDIM*.5,nDIM*.5);
       if (x>0) kTM.set(CubeUtil.X);
       else kTM.set(CubeUtil.X_1);
    }
    else if ((y=mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vJ))!=0.) {
       kO = new Apoint(nDIM*.5,0,nDIM*.5);
       if (y>0) kTM.set(CubeUtil.Y);
       else kTM.set(CubeUtil.Y_1);
    }
    else {
       z = mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vK);
       kO = new Apoint(nDIM*.5,nDIM*.5,0);
       if (z>0) kTM.set(CubeUtil.Z);
       else kTM.set(CubeUtil.Z_1);
    }
    // Each further quarter turn multiplies by the quarter-turn matrix once more.
    if (mSliceCubeTurn.NqTurn>1) {
      Amatx qTurn = new Amatx(kTM);
      for (int i=2; i<=mSliceCubeTurn.NqTurn; i++) 
         kTM.multiplyLeft(qTurn);

    }

    // A turn permutes cells within the slice, so each moving cell receives exactly one cube id.
    // mSliceCubeId must already hold the ids for this mSliceCubeTurn (see setmSliceCubeId()).
    for (int i=0; i<mSliceCubeIdLen; i++) {
        int newcell = cube[mSliceCubeId[i]].transform(kO,kTM);
        cell[newcell] = mSliceCubeId[i];
    }
    CubeUtil.dbg(0,"logicalSliceOp: mSliceCubeIdLen="+mSliceCubeIdLen);
   }

/** Check if mouse clicked on arrow.
 *@param pt A WX screen coordinate point
 *@return -1 if not found in any of the arrow face; otherwise found at this face id 0..5.
 */
  private int mPressedOnArrow(Point pt) {
      AfaceLet af = cubeFrame.faceLetContaining(pt,a322d0,true);

        if (af==null) return -1;
        CubeUtil.dbg(3, "AcubeCanvas.mPressedOnArrow: return faceId="+af.id);
      Avec axis = Avec.VecCross(af.normal,af.directionArrow);
      // The whole cube turns: all nDIM slices starting at slice 0. STATE_ROTATE and
      // mouseReleased() read mRotateCubeTurn.
      mRotateCubeTurn = new Aturn(axis, 0,  1, nDIM); // Nqturn=1
            mRotateCubeTurn.setNslice(nDIM);
      return af.id;
  }
/**
 * Find the mirror face (facecode) that contains the mouse clicked point.
 * @param pt point where mouse just clicked.
 * @param oView the view used to test face visibility.
 * @param fcode the facecode to process.
 * @return cell id of the mouse selected face; or -1 if not found
 */
  private int mirrorFaceContaining(Point pt, A322d oView, int fcode) {
  for (int i=0; i<nDIM3; i++) {
    Aface f = mirrorFace[fcode][i];
        if (Avec.VecDot(oView.rotateVec(f.normal),CubeUtil.vK)<=0) continue;
        // npoints is 0 until the face has been drawn once.
        if (f.poly2d.npoints==0) continue;
          CubeUtil.dbg(2,"AcubeCanvas.mirrorFaceContaining: poly2d="+f.poly2d);
          if (CubeUtil.PtInPolygon(pt,f.poly2d)) {
             CubeUtil.dbg(2,"AcubeCanvas.mirrorFaceContaining: returned fac="+f);
             return i;
          }
  }

    return -1; // not found
  }
/** Handles mouse clicks while rotating with an arrow or setting up the cube colors.
 *@param e The MouseEvent
 */
  public void mouseClicked(MouseEvent e) { 
    // Idle clicks are handled by mousePressed() and mouseReleased() instead.
    if (cState==STATE_ANIMATE || cState==STATE_0) return;
    Point pt = e.getPoint();
    CubeUtil.dbg(0,"mouseClicked:"+pt+"; cState="+cState);
    prevMState = mState; mState = MOUSE_CLICKED;
    switch(cState) {
        case STATE_ROTATE_INIT:
          procMouseClick(pt);
          break;
    case STATE_SETCUBE_INIT:
    case STATE_SETCUBE:
          setCube(pt);
          break;
        default: CubeUtil.abort("mouseClicked: unexpect cState="+cState);
    }
  }
  public void mouseDragged(MouseEvent e){ 
   CubeUtil.dbg(3,"mouseDragged:"+e.getPoint());
  }
  
  public void mouseEntered(MouseEvent e) {
    CubeUtil.dbg(0,"mouseEntered:"+e.getPoint());
  }
  public void mouseExited(MouseEvent e) {
    CubeUtil.dbg(0,"mouseExited:"+e.getPoint());
  }
  public void mouseMove(MouseEvent e) {
    CubeUtil.dbg(3,"mouseMove:"+e.getPoint());
  }
  public void mouseMoved(MouseEvent e) {
    CubeUtil.dbg(3,"mouseMoved"+e.getPoint());
  }
/** Handles mousePressed events. Show view arrows or handle big slice rotation
 * @param e The {@link MouseEvent} passed by the system
 *@see #processMouseMotionEvent(MouseEvent)
 *@see  #mouseClicked(MouseEvent)
 *@see #mouseReleased(MouseEvent)
 */
  public void mousePressed(MouseEvent e) {
    if (cState == STATE_ANIMATE) return;
    prevMState = mState; mState = MOUSE_PRESSED;
    Point pt = e.getPoint();
    CubeUtil.dbg(0,"mousePressed:"+pt+"; cState="+cState);
    switch(cState) {
        case STATE_0:
          prevMpos = pt;
          savePrevState();
          // A press off the arrows rotates the view; a press on an arrow waits to see whether a
          // drag follows.
          if (mPressedOnArrow(pt)<0) setCState(STATE_VIEW);
          else {
                // STATE_ROTATE returns to prevCState on release.
                prevCState=STATE_0;
                setCState(STATE_ROTATE_INIT);
          }
          break;
    case STATE_SETCUBE_INIT:
    case STATE_SETCUBE:
          prevMpos = pt;
          setCube(pt);
          break;
        default: CubeUtil.abort("mousePressed: unexpect cState="+cState);
    }
  }
/** Handles all mousereleased events.
 *@param e  The {@link MouseEvent} passed by the system
 * @see #processMouseMotionEvent(MouseEvent)
 * @see #mouseClicked(MouseEvent)
 * @see #mousePressed(MouseEvent)
*/
  public void mouseReleased(MouseEvent e){
    if (cState == STATE_ANIMATE) return;
    Point pt = e.getPoint();
    CubeUtil.dbg(0,"mouseReleased:"+pt+"; cState="+cState);
    prevMState = mState; mState = MOUSE_RELEASED;
    switch(cState) {
        case STATE_0: // fall through
        case STATE_ROTATE_INIT: // turn cube with arrow
          resetView(false);
          // A press straight followed by a release leaves prevMState at MOUSE_PRESSED, so no turn
          // happens here; mouseClicked() turns the slice instead. A drag under the threshold in
          // processMouseMotionEvent() stays in STATE_ROTATE_INIT and is turned here.
          if (prevMState==MOUSE_MOTION) {
             CubeUtil.dbg(0,"small mousemotion:"+pt);
             procMouseClick(pt);
          }
          break;
        case STATE_VIEW:
          resetView(true);
          setCState(STATE_0);
          break;
        case STATE_ROTATE:
          // Commits the previewed whole-cube turn and rebuilds the mirrors from the new cell[].
          rotateCube(mRotateCubeTurn);
          setMirrorView();
          resetView(true);
          setCState(prevCState);
          break;
        case STATE_SETCUBE_INIT:
        case STATE_SETCUBE:
        case STATE_SETCUBE_ROTATE:
          setCube(pt);
          break;
        default: CubeUtil.abort("mouseReleased: unexpect cState="+cState);
    }
 }
/** Redraw the offscreen image when needed and copy it to the screen.
 *  @param graphics the Graphics object for this cube. 
 */
  public void paintComponent(Graphics graphics) {
     super.paintComponent(graphics);
     setOpaque(true);
     Dimension size = getSize();
     painted=false;
     // The cached image is redrawn only when missing, resized or forced; otherwise it is simply
     // copied to the screen.
     if (offscreen == null ||
          size.width  != offscreensize.width || size.height != offscreensize.height ||
          forceReDraw) {
          CubeUtil.dbg(0,"AcubeCanvas.paint: drawCube: ");
          System.gc();
          drawCube();
        }
        graphics.drawImage(offscreen, 0, 0, null);
        // Clears forceReDraw and wakes any thread waiting on this canvas.
        setPainted();
  }
/**
 Perform the rotation sequence specified by rotateStr.
 Kick of the trick by calling animateTrick(), which then takes over control.
 @param trickStr Name of trick to perform.
 @param rotateStr The sequence of turns that specify the trick.
*/
public void performRotate(String trickStr, String rotateStr){
    // Each turn takes four characters, so a 12-character string yields 3 turns.
    int N4 = rotateStr.length()/4;
    AcubeOp trick = new AcubeOp(trickStr,N4);
    trick.addTurns(rotateStr,nDIM);
     CubeUtil.dbg(3,"performRotate: rotate="+rotateStr);
    mTrickOp = trick;
    mTrickNrepeat = 1;
    animateTrick(AcubeGame.GAMESTATE_START);
  }
/**
 * Perform trick designated by the input trick (e.g. Op::opcode) and Nrepeat;
 * trick must be within the design limit of the given cube object.  
 * @param trick the {@link AcubeOp} instance containing the trick to perform.
 * @param Nrepeat number of repeated rotations (1,2,..,.9999). 9999 is used for solving upon scrambled cube.
 * @return Always true
 */
public boolean performTrick(AcubeOp trick, int Nrepeat){
    CubeUtil.dbg(2,"performTrick:"+trick.id+"; Nrepeat="+Nrepeat);

    mTrickOp = trick;
    mTrickNrepeat = Nrepeat;
    // ----- start clock ------
    if (Nrepeat==9999)  {
      System.gc();
      startTime = System.currentTimeMillis();
      totalDrawTime=0L;
      CubeUtil.dbg(4,"AcubeCanvas.performTrick: startTime================="+startTime);
    }
    animateTrick(AcubeGame.GAMESTATE_START);
    return true;
}
  /**
   * Process mouse clicked event: turn the slice under the clicked arrow.
 * @param pt the clicked point
 * @return true/false if event is processed.
 */
private boolean procMouseClick(Point pt) {
          // Returns to idle even when the point misses every arrow.
          setCState(STATE_0);
      AfaceLet af = cubeFrame.faceLetContaining(pt,a322d0,true);
    if (af==null) return false;
        CubeUtil.dbg(3, "AcubeCanvas.procMouseClick: return faceId="+af.id);
          Avec axis = Avec.VecCross(af.normal,af.directionArrow);

      int whichSlice = 0;
      // Cubelet centres sit at i+0.5, so a face centre at 2.5 selects slice 2. When several axis
      // components are non-zero, the last test wins.
      if (axis.getMultipleOf(CubeUtil.vI) !=0) whichSlice = (int)(af.oCenter.pos[0]-0.5); // case 1
      if (axis.getMultipleOf(CubeUtil.vJ) !=0) whichSlice = (int)(af.oCenter.pos[1]-0.5); // case 2
      if (axis.getMultipleOf(CubeUtil.vK) !=0) whichSlice = (int)(af.oCenter.pos[2]-0.5); // case 3
          
          AcubeOp rotate = new AcubeOp("sliceTurn",1);
            rotate.addTurn(new Aturn(axis,whichSlice,1,nDIM)); // one turn only
          mTrickOp = rotate;
          mTrickNrepeat = 1;
          animateTrick(AcubeGame.GAMESTATE_START);
          return true;
   }
/**
 * processMouseMotion uses mouse motion events to
 *  1. rotate the view - mouse pressed outside the arrows.
 *  2. rotate the entire cube - mouse pressed on a cube face arrow.
 *  3. pass the motion to setCube() while setting up the cube colors.
 * @param e the MouseEvent occurred.
 */
  public void processMouseMotionEvent(MouseEvent e){
    // This overrides the Component method that dispatches motion events. It does not call super,
    // so mouseDragged() and mouseMoved() are never notified, and all motion handling happens here.
    // Moves without a pressed button arrive here too.
    if (cState==STATE_0 || cState==STATE_ANIMATE) return;
    
    int deg;
    Point pt = e.getPoint();
    CubeUtil.dbg(0,"processMouseMotionEvent:"+pt+"; cState="+cState);
    prevMState = mState; mState = MOUSE_MOTION;
    optShowArrow = false;
    optShowMirror = false;

    int Dx=0, Dy=0;  // the change in x and y
    int PixPerDeg = 4;
 
    if (prevMpos!=null) {
      // Pixel movement is scaled so the full panel width or height equals 360 degrees. For
      // example, 100 px on a 400 px wide panel gives Dx = 90.
      Dx = (int)((pt.x - prevMpos.x) * (360.f / getSize().width));
      Dy = (int)((pt.y - prevMpos.y) * (360.f / getSize().height));
      CubeUtil.dbg(0,"processMouseMotionEvent:dx:dy="+Dx+":"+Dy);
    }

    switch(cState) {
    case STATE_ROTATE: // rotate whole cube with arrow
          if (mRotateCubeTurn.turnAxis.getMultipleOf(CubeUtil.vI)!=0) deg = Dy;
          else if (mRotateCubeTurn.turnAxis.getMultipleOf(CubeUtil.vJ)!=0) deg = -Dx;
          else deg = -Dx;
      // Doubled and clamped to plus or minus 90 for preview only. The committed turn is
      // mRotateCubeTurn as built in mPressedOnArrow().
      deg*=2;
      if (deg>90) deg = 90;
      if (deg<-90) deg = -90;
          a322d.setRotationMatrix(mRotateCubeTurn.turnAxis, deg);
      forceReDraw = true;
          repaint();
          break;
    case STATE_VIEW: // rotate view
          // The base angles are those of cubeInit(). A 90 degree drag times PixPerDeg 4 moves
          // the view by 360 degrees.
          setView(CubeUtil.degZ0,CubeUtil.degY0 - Dx*PixPerDeg, CubeUtil.degX0 + Dy*PixPerDeg);
      forceReDraw = true;
          repaint();
          break;

      case STATE_SETCUBE:
      case STATE_SETCUBE_INIT:
          setCube(pt);
      prevMpos = pt;
      // The mirror was switched off above, and setup restores it on every move.
      optShowMirror = optShowMirror0;
      forceReDraw = true;
          break;

      case STATE_ROTATE_INIT: // turn cube with arrow
    case STATE_SETCUBE_ROTATE:
          // Drags under 4 degrees on both axes stay in the init state, so the release still counts
          // as a click.
          if (Math.abs(Dx)<4 && Math.abs(Dy)<4) return;
          setCState(STATE_ROTATE);
          return;
    default: 
    CubeUtil.abort("processMouseMotionEvent: unexpect cState="+cState);
    return;
    }
 }
 
 /**
  * reset color, view and other settings.
  */
private void resetAllStates() {
      setCState(STATE_0);
      mState = MOUSE_0;
      prevMState = MOUSE_0;
      setGameState(AcubeGame.GAMESTATE_0);
      prevMpos = null;
      optShowMirror = optShowMirror0;
      optShowArrow = true;
  }

 /**
  * Reset and repaint this cube to its initial colors.
  */
  public void resetCube() {
    cubeInit(true);
    resetAllStates();
    forceReDraw = true;
    repaint();

    cuGame.cuApp.auPlay(auReset);
    }
 /**
  * Reset view to previous state (prior to mouse selection).
  * @param repaintNow if false just reset view, otherwise, also repaint cube.
  */
  private void resetView(boolean repaintNow) {
      restorePrevState();
      if (repaintNow) {
        forceReDraw = true;
        repaint();
      }
  }

 /**
  * Reset view to previous state (prior to mouse pressed).
  */
  private void restorePrevState() {
          prevMpos = null;
          optShowMirror = optShowMirror0;
          optShowArrow = true;
          // Only a322d is reset; a322d0 is never changed by drags.
          a322d.setRotationMatrix(prevMatrix);
  }

/**
 * Rotate cube by rotation matrix base on turnAxis and angle.
 * you must figure out the right angle to turn before calling this.
 */
  void rotateCube(Aturn sliceTurn) {
    Avec turnAxis= sliceTurn.turnAxis;
    int  slice0N = sliceTurn.slice0N;
    int  Nslice  = sliceTurn.Nslice;
    int  NqTurn  = sliceTurn.NqTurn;
    CubeUtil.dbg(0,"AcubeCanvas.rotateCube:"+sliceTurn);

    int[] curCellList = new int [nDIM2]; // gloabl cubeid
    int i;
    Apoint kO;
    Amatx kTM= new Amatx();
    double x,y,z;

    if ((x=turnAxis.getMultipleOf(CubeUtil.vI))!=0.)
       { kO = new Apoint(0,nDIM*.5,nDIM*.5);
        if (x>0) kTM.set(CubeUtil.X);
        else kTM.set(CubeUtil.X_1);
       }
    else if ((y=turnAxis.getMultipleOf(CubeUtil.vJ))!=0)
       { kO = new Apoint(nDIM*.5,0,nDIM*.5);
         if (y>0) kTM.set(CubeUtil.Y);
         else kTM.set(CubeUtil.Y_1);
       }
    else {
      z = turnAxis.getMultipleOf(CubeUtil.vK);
     kO = new Apoint(nDIM*.5,nDIM*.5,0);
         if (z>0) kTM.set(CubeUtil.Z);
         else kTM.set(CubeUtil.Z_1);
    }
    if (NqTurn>1) {
      Amatx qTurn = new Amatx(kTM);
      for (i=2; i<=NqTurn; i++)
         kTM.multiplyLeft(qTurn);
     }
    
    // Each slice's nDIM2 cube ids are copied into curCellList before any cubelet moves. The
    // transform loop overwrites cell[] entries of the same slice, so reading cell[] while
    // transforming would pick up ids that have already moved.
    for (int j,sliceCtr=slice0N; sliceCtr < slice0N +Nslice; sliceCtr++) {
    if (turnAxis.getMultipleOf(CubeUtil.vI) != 0)  { // flip relative to x-axis
      for (i=0; i<nDIM; i++)
         for (j=0; j<nDIM; j++) {
         int cellid = sliceCtr*nDIM2+i*nDIM+j;
            curCellList[i*nDIM+j] = cell[cellid];
    }
    }
      else if (turnAxis.getMultipleOf(CubeUtil.vJ) != 0)  { // flip relative to y-axis
      for (i=0; i<nDIM; i++)
         for (j=0; j<nDIM; j++) {
         int cellid = i*nDIM2+sliceCtr*nDIM+j;
         curCellList[i*nDIM+j] = cell[cellid];
      }
    }
    else { // flip relative to z-axis
      for (i=0; i<nDIM; i++)
         for (j=0; j<nDIM; j++) {
         int cellid = i*nDIM2+j*nDIM+sliceCtr;
         curCellList[i*nDIM+j] = cell[cellid];
       }
    }
     for (int newcell,oldcell,k=0; k<nDIM2; k++) {
    oldcell = cube[curCellList[k]].cellId();
    newcell = cube[curCellList[k]].transform(kO,kTM);
    CubeUtil.dbg(0," rotateCube: cubeid="+curCellList[k]+";old/new cellid="+oldcell+"/"+newcell);
    cell[newcell]= curCellList[k];
    CubeUtil.dbg(0," rotateCube: cubeid at "+newcell+"="+cell[newcell]);
       }
   }
  }
/** Save current view to prevMatrix for possible later resetView(). */
  private void savePrevState() {
      // The mirror stays hidden during a drag or animation; restorePrevState() brings it back from
      // optShowMirror0.
      optShowMirror = false;
      prevMatrix.set(a322d.getMatrix());
  }
/**
 Scramble the cube: three fixed turns followed by 79 random slice turns.
 A non-zero cubeApp.mainRandomSeed makes the sequence repeatable.
 */
  public void scrambleCube() {
    Avec axis = new Avec();
    String ranStr="";
    int deg;

    Random urand; 
    // A seed of 0 gives a fresh sequence each time; any other seed repeats the same turns.
    if (cubeApp.mainRandomSeed==0) urand = new Random();
    else  urand = new Random(cubeApp.mainRandomSeed);

    optShowMirror = false;
    doLogicalTurn(new Aturn(CubeUtil.vJ,  0, 1,nDIM));
    doLogicalTurn(new Aturn(CubeUtil.vI,  1, 2,nDIM));
    doLogicalTurn(new Aturn(CubeUtil.vK,  2, 1,nDIM));

    for (int i=0; i<79; i++) {
      // deg falls in 0..2*nDIM-1. For nDIM = 3 and nextDouble 0.47: 47 % 6 = 5, slice 5 % 3 = 2,
      // and 5 % 3 = 2 selects the k axis.
      deg = (int)(urand.nextDouble()*100) % (nDIM*2);
      if (i==0) ranStr = "ranStr="+deg;
      else ranStr = ranStr + ","+deg;
      int slice = Math.abs(deg%nDIM);
      if (deg%3==0)      axis.set(CubeUtil.vI);
      else if (deg%3==1) axis.set(CubeUtil.vJ);
      else               axis.set(CubeUtil.vK);
      // Turns are logical only; one repaint follows the whole scramble.
      doLogicalTurn(new Aturn(axis,slice,1,nDIM));
    }
    CubeUtil.dbg(2,"scrambleCube: mainRandomSeed="+cubeApp.mainRandomSeed+";ranStr="+ranStr);
    optShowMirror = optShowMirror0;
    forceReDraw = true;
    repaint();

    cuGame.cuApp.auPlay(auScramble);
  }
  
/**
 Set Cube to state cState
 @param cState integer indicating cube state
 */
  private void setCState(int cState) {
      this.cState = cState;
}
/**
 * Set, Check or Reset current cube colors. Called by the mouse handlers.
 * @param pt The (x,y) of mouse 
 */
  public void setCube(Point pt) {
    int ColPaneId=-1;
    
    CubeUtil.dbg(0,"AcubeCanvas.setCube:              cState="+cState+";mState="+mState);
    // After the reset, cState is STATE_0, so a null point restarts the colour setup from scratch.
    if (pt==null) resetAllStates();

    switch(cState) {
       case STATE_0: // start color setup
        // Setup starts from the solved colours, and game state 4 shows the colour panel.
        cubeInit(false);
        for (int i=0; i<nDIM3; i++) CubeUtil.dbg(3,cube[i].toString());
        setGameState(AcubeGame.GAMESTATE_SETCUBE);
        setCState(STATE_SETCUBE_INIT);
        forceReDraw = true;
        repaint();
        break;
         case STATE_SETCUBE_INIT:
      infoLine[0]=" ";
      switch(mState) {
        case MOUSE_PRESSED:
          ColPaneId = colPanel.containing(pt,true);
          if (ColPaneId!=-1) {
            if (ColPaneId==AcolorPanel.PANEID_QUIT) { // QUIT
              resetCube();
            }
            else if (ColPaneId==AcolorPanel.PANEID_DONE) {
              if(setCubeDone()>0) setCState(STATE_SETCUBE);
              else resetAllStates();
            }
            else setCState(STATE_SETCUBE);
          }
          break;
        case MOUSE_MOTION:
        case MOUSE_RELEASED:
        case MOUSE_CLICKED:
        break;
        default: CubeUtil.abort("setCube: cState="+cState+"; unexpected mState="+mState);
        }
        if (ColPaneId==-1) {
          // toggle runs 0..9. The prompt shows for 6 of every 10 calls and is blank otherwise,
          // which makes it blink.
          if ((++toggle%10)<=5)
            infoLine[0]="  Please click on a color pane or click on Quit";
          displayInfoLines(getGraphics());
        }
        break;
        case STATE_SETCUBE:
      switch(mState) {
        case MOUSE_PRESSED:
     // ------ special case for color selection -------
      ColPaneId = colPanel.containing(pt,true);
      // Panes 0..5 are colours; pressing one only clears the prompt.
      if (ColPaneId>=0 && ColPaneId<=5) { 
        Graphics graphics = getGraphics();
          infoLine[0]=" ";
          displayInfoLines(graphics);          
        }
    else {
      prevMpos = pt;
            // An arrow press during setup starts a whole-cube rotation, which returns to
            // STATE_SETCUBE.
            if (mPressedOnArrow(pt)>=0) {
          savePrevState();
            prevCState = STATE_SETCUBE;
            setCState(STATE_SETCUBE_ROTATE);
          }
        }
          break;
        case MOUSE_RELEASED:
      ColPaneId = colPanel.containing(pt,false);
      if (ColPaneId==-1) colorCubeFace(pt);
      else if (ColPaneId==AcolorPanel.PANEID_QUIT) { // QUIT
        resetCube();
      }
      else if (ColPaneId==AcolorPanel.PANEID_DONE) {
        if(setCubeDone()>0) setCState(STATE_SETCUBE);
        else  resetAllStates();
      }
          break;
        case MOUSE_MOTION:
        case MOUSE_CLICKED: // use mouseReleased(e) instead
          break; 
        default: CubeUtil.abort("setCube: cState="+cState+"; unexpected mState="+mState);
      }
          break;
         case STATE_SETCUBE_ROTATE:
          switch(mState) {
           case MOUSE_MOTION:
            setCState(STATE_ROTATE);
            break;
           case MOUSE_RELEASED:
            resetView(false);
            // Press and release with no drag colours the face under the arrow instead of turning.
            if (prevMState==MOUSE_PRESSED) {colorCubeFace(pt); setCState(STATE_SETCUBE);}
            else if (prevMState==MOUSE_MOTION) setCState(STATE_SETCUBE);
            else CubeUtil.abort("setCube: cState="+cState+"; unexpected prevMState="+prevMState);
            break;
            default: CubeUtil.abort("setCube: cState="+cState+"; unexpected mState="+mState);
          }
          break;
        default: CubeUtil.abort("setCube: unexpect cState="+cState);
    }
  // The cursor is refreshed after every setup event.
  colPanel.setCursor(this);   
}
/**
 * Set the six face colors and their names.
 * @param left  color 0
 * @param right color 1
 * @param down  color 2
 * @param top   color 3
 * @param back  color 4
 * @param front color 5
 */
public void setCubeColor(Color left, Color right, Color down, Color top, Color back, Color front) {
  // colorArr and cName are static, so every canvas sees the change; index 7 is kept.
  colorArr[0] = left;     cName[0] = "LEFcol";
  colorArr[1] = right;    cName[1] = "RIGcol";
  colorArr[2] = down;     cName[2] = "DOWcol";
  colorArr[3] = top;      cName[3] = "TOPcol";
  colorArr[4] = back;     cName[4] = "BACcol";
  colorArr[5] = front;    cName[5] = "FROcol";
  colorArr[6] = Color.black; cName[6] = "black";
}
/**
 * Check the user's cube colors against the valid color combinations;
 * show an error message if some are invalid.
 * @return the number of invalid or unused color combinations; 0 if the cube is valid.
 */
  private int setCubeDone() {
    // Counts are cleared first, so earlier cubeId() calls do not affect this check.
    int i, NnotFound=0,NnotUsed=0,cid;
    for (i=0; i<colorIdArr.length; i++)
      colorIdArr[i][1] = 0; // reset colorArr[][1] count to 0
   
    for (i=0; i<nDIM3; i++) { 
      cid = cube[i].setColorId();
      if (incrColorIdCount(cid)==0) {
        NnotFound++;
        CubeUtil.dbg(2,"setCubeDone: NnotFound="+NnotFound + "; colid="+cid);
        // Cubelets whose colour combination claims no row are repainted gray (colorcode 7).
        cube[i].resetFaceColor(CubeUtil.GRA);
      }
    }
    for (i=0; i<nDIM3; i++) { 
       if (colorIdArr[i][0]==6) continue; // undefined colorId
       // Each defined row must be claimed exactly once; rows left unclaimed count as not used.
       if (colorIdArr[i][1]!=1) {
            CubeUtil.dbg(2,"setCubeDone: NnotUsed="+NnotUsed + "; i="+i+";colorIdArr="+colorIdArr[i][0]);
           NnotUsed++;
       }
     }
    if (NnotFound+NnotUsed>0) {
       infoLine[0]=               "  Nop! You're not done yet; there are invalid"; 
       infoLine[0]=infoLine[0]+ "\n color combinations, please redo..";
       displayInfoLines(getGraphics());    
       // The dialog is modal and blocks the event thread until dismissed.
       JOptionPane.showMessageDialog(this, infoLine[0]);
      optShowMirror = optShowMirror0;
      forceReDraw = true;
          repaint();
      return NnotFound + NnotUsed;
    }
    else {
      resetAllStates();
      forceReDraw = true;
          repaint();
      return 0;
    }
 }
  /** 
  * Set the current cuGame state via {@link AcubeGame#setGameState(int)}.
  * @param cState input game state code. 
  */
  private void setGameState(int cState) {
    cuGame.setGameState(cState);
  }
/** Set information lines for solved(). 
 *@param info The {@link AcubeInfo} object
 */
  public void setInfoLines(AcubeInfo info) {
    infoLine[0] = "  Number of Bad Corners ="+info.NbadCorners+" / 8;";
    // Bad edges are the sum of T1 and non-T1 edges.
    infoLine[1] = "  Number of Bad Edges   ="+(info.Nedge_nonT1+info.Nedge_T1)+" / 12;";
  }
/** Set the mirror face for a cube face reflected in a mirror plane.
 *  To be called only by setMirrorView(). 
 * @param R   the  {@link Areflection} object: x (j=0), y (j=1) or z (j=2).
 * @param cellIndex   the cell id.
 * @return true upon sucess; otherwise false.
 */
  private boolean setMirrorFace(Areflection R, int cellIndex) {
    int  cubeIndex = cell[cellIndex];
    AcubeLet ak = cube[cubeIndex];
    int fcode2h = R.fcode2Breflected;
    Aface f = ak.getFace(fcode2h);
    // The normal is zeroed before the colour check. A face with colorcode 6 is left with a zero
    // normal, so its dot product with vK is 0: drawFace3D() culls it and mirrorFaceContaining()
    // skips it.
    mirrorFace[fcode2h][cellIndex].normal.set(CubeUtil.vec0);
    if (f.colorcode==CubeUtil.BLA) return false;
    // The face is copied first, and the reflected centre and flipped normal then overwrite the
    // copied values; the order matters.
    mirrorFace[fcode2h][cellIndex].set(f);
    mirrorFace[fcode2h][cellIndex].oCenter.set(R.getReflection(f.oCenter));
    mirrorFace[fcode2h][cellIndex].normal.set(f.normal);
    mirrorFace[fcode2h][cellIndex].normal.mult(-1);
    return true;
  }

  /**
 * Recalculate the mirror faces of the three outer layers facing the mirror planes.
 */
  public void setMirrorView() {
    // Each reflection uses one outer layer at coordinate 0. For nDIM = 3: the x layer is cells
    // 0..8, the y layer is 0,1,2,9,10,11,18,19,20, and the z layer is 0,3,6,...,24.
    for (int i,j=0; j<nDIM; j++)
      for (i=0; i<nDIM; i++) {
         setMirrorFace(reflectX,i*nDIM+j);
     }
    for (int i,j=0; j<nDIM; j++)
      for (i=0; i<nDIM; i++) {
         setMirrorFace(reflectY,i*nDIM2+j);
     }
    for (int i,j=0; j<nDIM; j++)
      for (i=0; i<nDIM; i++) {
         setMirrorFace(reflectZ,i*nDIM2+j*nDIM);
    }
 }
/** Set mirror option to newoptMirror.
 * @param optSM boolean option to show mirror plane(s)
 */
 public void setOptMirror(boolean optSM) {
    // The choice goes to optShowMirror0 too, which the restores after a drag or a turn read.
    optShowMirror0 = optSM;
    // An unchanged value skips the repaint.
    if (optShowMirror==optSM) return;  // no change detected
    optShowMirror = optSM;
    forceReDraw = true;
    repaint();
 }
/** Set the option for perspective or orthographic (isometric) view.  
  * @param optPerspec option for perspective view angle (true or false)
  */
  public void setOptPerspective(boolean optPerspec) {
     CubeUtil.dbg(0,"AcubeCanvas.setOptPerspective:");
     // Both views are switched together so drawing and hit testing use the same projection.
     if (a322d.perspective==optPerspec) return; 
     a322d.perspective  = optPerspec;
     a322d0.perspective = optPerspec;
     forceReDraw = true;
     repaint();
  }

  /** toggle <i>painted<i> when completed painting (in other words just done with the update event). */
  private synchronized void setPainted() {
    painted = true;
    forceReDraw = false;
    // animateTrick() is also synchronized on this object.
    notifyAll();
  }
/**
 Set the solve state of the game.
 */
private void setSolveState(int sState) {
    cuGame.solveState = sState;
  }
  
/**
 Set View to desired orientation.
 @param alphaDeg angle rotate about global i-axis
 @param betaDeg angle rotate about global j-axis
 @param gammaDeg angle rotate about global k-axis
*/
  public void setView(int alphaDeg, int betaDeg, int gammaDeg) {
      a322d.setRotationMatrix(alphaDeg, betaDeg, gammaDeg);
  }
/**
 Split the cells into the cubes of the moving slice (mSliceCubeId) and the rest
 (mSliceCubeId0) for the current mSliceCubeTurn.
 */
  private void setmSliceCubeId() {
    int i1,i2,i3,cellid;
    int N1=0,N2=0;
    int slice0N = mSliceCubeTurn.slice0N;
    int sliceEnd = mSliceCubeTurn.slice0N + mSliceCubeTurn.Nslice;


    // i3 is the coordinate along the turn axis and takes the x, y or z position in the cell index.
    // For nDIM = 3, slice0N 1 and Nslice 1, 9 ids go to the moving list and 18 to the static list.
    if (mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vI)!=0) {
      for (i3=0; i3<nDIM; i3++) { // i3=outer
         for (i2=0; i2<nDIM; i2++) {
             for (i1=0; i1<nDIM; i1++) {
                cellid = i3*nDIM2+i2*nDIM+i1;
                if (i3 >=slice0N && i3 <sliceEnd) mSliceCubeId[N1++] = cell[cellid];
                else mSliceCubeId0[N2++] = cell[cellid];
             }
          }
       }
    }
    else if (mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vJ)!=0) {
      for (i3=0; i3<nDIM; i3++) { // i3=outer
         for (i2=0; i2<nDIM; i2++) {
             for (i1=0; i1<nDIM; i1++) {
                cellid = i2*nDIM2+i3*nDIM+i1;
                if (i3 >=slice0N && i3 <sliceEnd) mSliceCubeId[N1++] = cell[cellid];
                else mSliceCubeId0[N2++] = cell[cellid];
             }
          }
       }
    }
    else {
      for (i3=0; i3<nDIM; i3++) { // i3=outer
         for (i2=0; i2<nDIM; i2++) {
             for (i1=0; i1<nDIM; i1++) {
                cellid = i2*nDIM2+i1*nDIM+i3;
                if (i3 >=slice0N && i3 <sliceEnd) mSliceCubeId[N1++] = cell[cellid];
                else mSliceCubeId0[N2++] = cell[cellid];
             }
          }
       }
    }
    // The two lengths always add up to nDIM3. Both arrays hold cube ids, not cell ids.
    mSliceCubeIdLen  = N1;
    mSliceCubeId0Len = N2;
    CubeUtil.dbg(0,"AcubeCanvas::mSliceCubeTurn="+mSliceCubeTurn);
    CubeUtil.dbg(0,"AcubeCanvas::setmSliceCubeId="+CubeUtil.arrString(mSliceCubeId,N1));
    CubeUtil.dbg(0,"AcubeCanvas::setmSliceCubeId0="+CubeUtil.arrString(mSliceCubeId0,N2));
  }
  /*------------------------` solved() -------------------------------------- */
  /** Set the solve info lines, redraw the cube and check if it is solved.
    @param pbad pointer to the {@link AcubeInfo} class instance containing the solve info.
    @return counter of number of segments played if the cube is complete; otherwise -1.
    */
  public int solved(AcubeInfo pbad) {
    boolean isComplete=false;
    int txtCnt;
    CubeUtil.dbg(0,"solved: solvestate="+cuGame.solveState+"; gameStatePrev="+cuGame.gameStatePrev);
    setInfoLines(pbad);
    drawCube();
    forceReDraw = true;
    repaint(); 
    isComplete = isComplete();
    txtCnt=cuGame.getTxtCounter();
    // The sound plays only when the text counter is above 2.
    if (isComplete && txtCnt>2) cuGame.cuApp.auPlay(auSolved);
    if (isComplete) return txtCnt;
    else return -1;
    }

  /**
   * Stop autodemo or autosolve.
   */
  public void stopAnimation() {
       CubeUtil.dbg(0,"stopAnimation: gameStatePrev="+cuGame.gameStatePrev+";solvestate="+cuGame.solveState);
       restorePrevState();
       setGameState(AcubeGame.GAMESTATE_0);
       cuGame.gameStatePrev = AcubeGame.GAMESTATE_0;
       setCState(STATE_0);
       prevCState = STATE_0;
       mState = MOUSE_0;
       prevMState= MOUSE_0;
       prevMpos = null;
       mSliceCubeTurn = null;
       // The counter advances as it does after each finished turn.
       cuGame.incrTxtCounter(1);

       Graphics graphics = getGraphics();
       Dimension size = getSize();
       graphics.setColor(getBackground());
       graphics.fillRect(0,0,size.width,size.height);
       resetView(false);
       forceReDraw = true;
  repaint();
    }
}
