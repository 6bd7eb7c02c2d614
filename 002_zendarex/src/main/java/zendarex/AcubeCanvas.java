
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

//
//
//                     CLASS  AcubeCanvas, deals with graphics
//
//
class AcubeCanvas extends Canvas implements MouseListener, MouseMotionListener
{
  int nDIM;       // n*n*n little Cubes; n*n -> nDIM2; n -> nDIM
  int nDIM3;
  int nDIM3_1;    // nDIM^3 - 1
  int nDIM2;
  int nDIM_1;     // nDIM - 1
  AcubeLet[] cube;
  Apoint cubeCenter;

  int[] cell;     // nDIM^3 elements; cell[<cube.lindx>] = <cube.id>
  AcubeFrame cubeFrame;
  AcubeGame cuGame;

  Aturn mSliceCubeTurn;   
  int mSliceCubeId[];     // elements of the slice to be rotated
  int mSliceCubeId0[];     // elements NOT of the slice to be rotated
  int mSliceCubeIdLen;     // length of mSliceCubeId[]
  int mSliceCubeId0Len;     // length of mSliceCubeId0[]

  AcubeOp mTrickOp;
  int mTrickNrepeat;

  private boolean forceReDraw;
  /**
   * Scales cubelet units into A322d units. The same value is passed to both views.
   */
  static final int fudgeFactor = 150;
  Amatx prevMatrix = new Amatx();
  private int cState;        //
  private int prevCState;    //
  static final int STATE_0        = 0;
  static final int STATE_ROTATE_INIT = 1;
  static final int STATE_VIEW     = 2;
  static final int STATE_ROTATE   = 3;
  static final int STATE_ANIMATE  = 4;
  static final int STATE_SETCUBE_INIT =5;
  static final int STATE_SETCUBE  = 6;
  static final int STATE_SETCUBE_ROTATE=7;

  boolean painted;
  private Image offscreen = null;
  private Image animateScreen  = null;
  private Dimension offscreensize;
  private Dimension animateScreenSize;
  private Graphics offgraphics;
  private Graphics animateGraphics;

  static final int MOUSE_0 = 0;
  static final int MOUSE_PRESSED = 1;
  static final int MOUSE_DRAGGED = 2;

  private int mState = MOUSE_0;          // mouse button state

  A322d a322d;     // current rotation view
  A322d a322d0;    // the STATE_0 view

  private Color[] colorArr = new Color[8];
  private String[] cName = new String[8];
  Color canvasBackground;

  public AcubeCanvas(int pN, boolean backgrounds, boolean cubeBorder , AcubeGame jcuGame) 

 {
    nDIM = pN;                   // n*n*n little cubes, number of pufs per edge
    nDIM3 = nDIM*nDIM*nDIM;
    nDIM3_1 = nDIM3-1;
    nDIM2 = nDIM*nDIM;
    nDIM_1 = nDIM-1;
    cuGame = jcuGame;

    // define a cubeCenter, nDIM-based
    cubeCenter = new Apoint(.5*nDIM,.5*nDIM,.5*nDIM);
    Apoint rotationCenter=new Apoint(cubeCenter);
    rotationCenter.times(fudgeFactor);
      
    a322d = new A322d(rotationCenter,fudgeFactor);
    // a322d0 keeps the default view. drawCube uses it for the frame in STATE_0, while cubelet
    // faces always use a322d.
    a322d0 = new A322d(rotationCenter,fudgeFactor);
    a322d.perspective = true;
    a322d0.perspective = true;
     
    //
    //        define cubelets, given nDIM
    //
    cube = new AcubeLet[nDIM3];      // smallest building cube
    int ii=0;
    for (ii=0; ii<nDIM3; ii++) {  // coordinate indx [0,...,nDIM3-1]
      cube[ii] = new AcubeLet(ii,nDIM);
    }
    cell = new int[nDIM3];
    // cubeInit needs both views, cube[] and cell[] to exist already.
    cubeInit(true);
    addMouseListener(this);
    addMouseMotionListener(this);

    //
    //        Create the cubeFrame
    //
    cubeFrame = new AcubeFrame(nDIM);

    // Both lists are sized nDIM3, since either one may hold every cubelet.
    mSliceCubeId = new int[nDIM3];
    mSliceCubeId0 = new int[nDIM3];
    forceReDraw = false;
    setCState(AcubeCanvas.STATE_0);
    canvasBackground = cubeApp.cubeBackground;

    // colorArr is indexed by a face's colorcode. Code 6 is never filled, because faces with that
    // code are skipped.
    colorArr[0] = java.awt.Color.red;
    cName[0] = "red";
    colorArr[1] = new java.awt.Color(255,160,0);
    cName[1] = "orange";
    colorArr[2] = java.awt.Color.white;
    cName[2] = "white";
    colorArr[3] = java.awt.Color.blue;
    cName[3] = "blue";
    colorArr[4] = java.awt.Color.yellow;
    cName[4] = "yellow";
    colorArr[5] = java.awt.Color.green.darker();
    cName[5] = "green";
    colorArr[6] = java.awt.Color.black;
    cName[6] = "black";
    colorArr[7] = java.awt.Color.gray;
    cName[6] = "gray";
  }

  //
  //    animateTrick -- animate the turns of the current trick;
  //    step 1 starts the trick, step 2 advances the animation
  //
  public synchronized void animateTrick(int step) {
    // Step 1 must run before any step 2. It sets mSliceCubeTurn, the slice lists and
    // animateScreen, which step 2 reads.
    if (step == 1) {          // mSlice<cube> being animated, id's are in cube-order
      cuGame.setGameState(AcubeGame.GAMESTATE_TRICK);
      setCState(AcubeCanvas.STATE_ANIMATE);
      savePrevState();  //   save current 3D-view state, needed to restore
      //    at the end of the animation
      mSliceCubeTurn = mTrickOp.nextTurn(0);
      setmSliceCubeId();
      drawSubCube0();         // the animation animateScreen
      return;
    } else if (step != 2) {
      return;
    }

    int deg = mSliceCubeTurn.incrDeg(cuGame.NframePerTurn);
    Graphics g = getGraphics();

    if (deg > 0) {     // continue rotation
      // animateScreen holds the non-turning cubelets, drawn once per turn. Each frame only copies
      // it and redraws the turning slice over it.
      offgraphics.drawImage(animateScreen,0,0,null);    // draw 2D background
      // The angle is measured from a322d's initial view, not from the view saved in prevMatrix.
      // The negated clockwise value sets the direction of the turn.
      a322d.setRotationMatrix(mSliceCubeTurn.turnAxis,-mSliceCubeTurn.clockwise*deg);
      // offgraphics is 2D buffer
      drawSubCube(offgraphics);
      g.drawImage(offscreen,0,0,null);
      g.dispose();
    } else {          // turn finished
      // logically rotate mSliceCube, then go on with the next turn

      restorePrevState();          // restore the saved view matrix
      logicalSliceOp();            // update the cubelets and cell[]
      mSliceCubeTurn = mTrickOp.nextTurn(1);
      if (mSliceCubeTurn == null) {      // end of A trick
	cuGame.setGameState(AcubeGame.GAMESTATE_0);
	setCState(AcubeCanvas.STATE_0);
	// forceReDraw makes paint rebuild offscreen from the updated cubelets. setPainted clears it
	// again.
	forceReDraw = true;    // now call repaint to redraw the entire canvas,
	repaint();

	cuGame.setAnimateThread(false);  // end of a chain of cube turns
      } else {
	// Each new turn saves the view again and rebuilds the slice lists and the background, because
	// logicalSliceOp changed cell[].
	savePrevState();
	setmSliceCubeId();
	drawSubCube0();        // the animation animateScreen
      }
    }
  }

  //
  //    private void cubeInit(boolean reset)
  //

  private void cubeInit(boolean reset) {
    //
    //   reset the display views and the little Cubes
    //
    a322d.setRotationMatrix(CubeUtil.degZ0,CubeUtil.degY0,CubeUtil.degX0);   // restore default viewScreen, nDIM indpt
    a322d0.setRotationMatrix(CubeUtil.degZ0,CubeUtil.degY0,CubeUtil.degX0);  // restore default viewScreen, nDIM indpt
    for (int z=0;z<nDIM;z++) {                 // re-align the puffs, reset the .matrix
      for (int y=0;y<nDIM;y++) {
	for (int x=0;x<nDIM;x++) {
	  // x is the most significant index. For n = 3, (x,y,z) = (1,2,0) gives 9 + 6 + 0 = 15. cell
	  // starts as the identity, with every cubelet at its own position.
	  int ii = x*nDIM2+y*nDIM+z;
	  cube[ii].cubeLetInit(x+.5,y+.5,z+.5,reset);
	  cell[ii] = ii;
	}
      }
    }
  }

  public void displayVCINFO() {
    Graphics g = getGraphics();
    int x=5, y=0;
    Font ans=new Font("Bookman Old Style", Font.PLAIN, 9);
    g.setFont(ans);
    int ansFontHeight=getFontMetrics(ans).getHeight()+2;  // +padding
    y+=ansFontHeight;
    g.setColor(canvasBackground);
    g.fillRect(0,0,getSize().width,getSize().height);
    g.setColor(Color.black);
    g.drawString(cubeApp.VCNAME,x,y);
    y+=ansFontHeight;
    g.drawString(cubeApp.VCVERSION+"; "+cubeApp.VCDATE,x,y);
    y+=ansFontHeight;
    g.drawString(cubeApp.VCEMAIL,x,y);
    g.dispose();
  }

  //
  //   void drawCube()
  //
  void drawCube() {
    Dimension d = getSize();
    // The screen mapping and offscreen are rebuilt only on first use or after a resize. viewScreen
    // is 2*nDIM units square, which is 6 for n = 3.
    if (offscreen   == null ||
	d.width     != offscreensize.width ||
	d.height     != offscreensize.height ) {

      Rectangle realScreen, viewScreen;
      Point realScreen0;
      realScreen = new Rectangle(d.width,d.height);
      int uu = 2*nDIM;
      viewScreen = new Rectangle(uu,uu);   // view Screen size in 3D units
      realScreen0 = new Point((int)(.5*d.width),(int)(.5*d.height));
      a322d.setScreen(realScreen,viewScreen,realScreen0); //setup viewer & screen
      a322d0.setScreen(realScreen,viewScreen,realScreen0);//setup viewer & screen

      offscreensize = d;
      offscreen   = createImage(d.width,d.height);
      offgraphics = offscreen.getGraphics();
    }

    offgraphics.setColor(canvasBackground);
    offgraphics.fillRect(0,0,d.width,d.height);

    Color caBack = Color.darkGray;
    if (cState == STATE_0) {
      cubeFrame.drawCubeFaces(offgraphics, a322d0, caBack);
    } else {
      cubeFrame.drawCubeFaces(offgraphics, a322d, caBack);
    }

    for (int i=0; i<nDIM3; i++) {
      for (int j=0; j<6; j++) {
	if (cube[i].face[j].colorcode != CubeUtil.BLA) {    // face with colorcode == 6 are invisible
	  drawFace3D(offgraphics,cube[i].face[j],i,true);
	}
      }
    }
  }

  //
  //    private boolean drawFace3D(Graphics graphics, Aface fc, int segNdx, boolean dbBorder)
  //
  private boolean drawFace3D(Graphics graphics, Aface fc, int segNdx, boolean dbBorder) {
    // Only draw the visible part of the cube
    if (fc.colorcode == CubeUtil.BLA) {
      return false;
    }
    //   Use fc.normal for face visibility calc
    if (Avec.VecDot(a322d.rotateVec(fc.normal),CubeUtil.vK)<=0) {
      return false;
    }

    int polyLen = 4;
    int jj=0;
    int[] tmpX = new int[polyLen];
    int[] tmpY = new int[polyLen];

    double cubeSepFactor=0.9;  // between 0 (single point) and 1. (no separation)
    fc.setVertice(cubeSepFactor);
    for (jj=0; jj<polyLen; jj++) {
      Apoint pt = new Apoint(fc.vertice[jj]);
      // Vertices are in cubelet units and are scaled by the same fudgeFactor as the rotation
      // center, which is 1.5 * 150 = 225 for n = 3.
      pt.times(fudgeFactor);    // vertice[] are pure ratios, apply projection
      Point q3  = a322d.map3Dto2Dscreen(pt);
      tmpX[jj]  = q3.x;
      tmpY[jj]  = q3.y;
    }
    graphics.setColor(colorArr[fc.colorcode]);
    graphics.fillPolygon(tmpX, tmpY, polyLen);
    //   outline
    graphics.setColor(Color.black);
    if (dbBorder) {
      graphics.drawPolygon(tmpX, tmpY, polyLen);
      graphics.drawLine(tmpX[polyLen-1],tmpY[polyLen-1],tmpX[0],tmpY[0]);
    }
    return true;
  }

  //
  //    void drawSubCube(Graphics g)
  //
  void drawSubCube(Graphics g) {   // draw the turning slice, 3D
    for (int i=0; i<mSliceCubeIdLen; i++) {
      int ndx = mSliceCubeId[i];
      for (int j=0; j<6; j++) {
	if (cube[ndx].face[j].colorcode != CubeUtil.BLA) {
	  drawFace3D(g,cube[ndx].face[j],ndx,true);    // face with colorcode == 6 are invisible
	}
      }
    }
  }

  //
  //    void drawSubCube0()
  //
  void drawSubCube0() {   // draw the non-turning cubelets onto animateScreen, 3D
    Dimension d = getSize();
    if (animateScreen == null ||
	!animateScreenSize.equals(d) ) {
      animateScreenSize = d;
      animateScreen = createImage(d.width,d.height);
      animateGraphics = animateScreen.getGraphics();
    }
    animateGraphics.setColor(canvasBackground);
    animateGraphics.fillRect(0,0,d.width,d.height);

    for (int i=0; i<mSliceCubeId0Len; i++) {
      int ndx = mSliceCubeId0[i];
      for (int j=0; j<6; j++) {
	if (cube[ndx].face[j].colorcode != CubeUtil.BLA) {
	  // An exception from one face is swallowed, and that face is left out of the background.
	  try{
	    drawFace3D(animateGraphics,cube[ndx].face[j],ndx,true);    // face with colorcode == 6 are invisible
	  } catch (Exception e) {
	  }
	}
      }
    }
  }

  //
  //    private void logicalSliceOp()
  //
  private void logicalSliceOp(){    // slice / cube rotate mSliceCubeTurn
    Amatx mat = new Amatx();   // for the transformation
    double fAsignI, fAsignJ, fAsignK;
    Apoint ptC;

    if ((fAsignI=mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vI)) != 0.) {
      ptC = new Apoint(0., .5*nDIM, .5*nDIM);
      // The sign of the axis picks the quarter-turn matrix or its inverse.
      if (fAsignI > 0.) {
	mat.set(CubeUtil.X);
      } else {
	mat.set(CubeUtil.X_1);
      }
    } else if ((fAsignJ=mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vJ)) != 0.) {
      ptC = new Apoint(.5*nDIM, 0., .5*nDIM);
      if (fAsignJ > 0.) {
	mat.set(CubeUtil.Y);
      } else {
	mat.set(CubeUtil.Y_1);
      }
    } else {    // fAsignK != 0.
      fAsignK = mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vK);
      ptC = new Apoint(.5*nDIM, .5*nDIM, 0.);
      if (fAsignK > 0.) {
	mat.set(CubeUtil.Z);
      } else {
	mat.set(CubeUtil.Z_1);
      }
    }
    if (mSliceCubeTurn.NqTurn > 1) {  //
      // Each further quarter turn multiplies by the quarter-turn matrix once more.
      Amatx qTurn = new Amatx(mat);
      for (int cc=2; cc<=mSliceCubeTurn.NqTurn; cc++) {
	mat.multiplyLeft(qTurn);
      }
    }

    // perform the operation here!---------------------------------------------------
    int newCubeNdx;
    for (int ii=0; ii<mSliceCubeIdLen; ii++) {
      newCubeNdx = cube[mSliceCubeId[ii]].transform(ptC,mat);  // change indx[] contents
      // cell is written only at the new positions of slice members. Entries for cubelets outside
      // the slice stay as they are.
      cell[newCubeNdx] = mSliceCubeId[ii];
    }
  }

  //
  //    Mouse event routines
  //
  public void mouseClicked(MouseEvent e)
  {
  }
  public void mouseDragged(MouseEvent e) {
  }
  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }
  public void mouseMoved(MouseEvent e) {
  }
  public synchronized void mousePressed(MouseEvent e)
  {
    mState = MOUSE_PRESSED;
  }
  public void mouseReleased(MouseEvent e)
  {
    mState = MOUSE_0;
  }

  //
  //   public void paint(Graphics g)
  //
  public void paint(Graphics g) {

    Dimension d = getSize();
    painted = false;
    if (offscreen == null ||
	d.width   != offscreensize.width  ||
	d.height  != offscreensize.height ||
	forceReDraw ) {
      drawCube();
    }
    g.drawImage(offscreen,0,0,null);
    setPainted();
  }

  //
  //   public boolean performTrick(AcubeOp op, int nRepeat)
  //

  public boolean performTrick(AcubeOp op, int nRepeat) {
    // performTrick always returns true.
    boolean status = true;
    mTrickOp = op;
    mTrickNrepeat = nRepeat;
    animateTrick(1);
    return status;
  }

  //
  //   processMouseMotionEvent(MouseEvent e)
  //
  public void processMouseMotionEvent(MouseEvent e) {
    // Overriding this without calling super stops AWT from delivering motion events to the
    // registered mouseDragged and mouseMoved. It acts only while the button is held.
    if (mState != MOUSE_PRESSED) return;

    Point pt = e.getPoint();
    Dimension d = getSize();
    if (pt.x >= d.width) {
      // This paints straight onto the canvas, outside the offscreen buffer, so the next repaint
      // covers it.
      displayVCINFO();
    }
  }

  //
  //   private void resetAllStates()
  //
  private void resetAllStates() {
    setCState(STATE_0);
    cuGame.setGameState(AcubeGame.GAMESTATE_0);
  }

  //
  //   public void resetCube()
  //

  public void resetCube() {
    cubeInit(true);
    resetAllStates();   // reset States
    forceReDraw = true;    // now call repaint to redraw the entire canvas,
    repaint();
  }

  //   private void restorePrevState()
  //
  private void restorePrevState(){
    a322d.setRotationMatrix(prevMatrix);
  }

  //   private void savePrevState()
  //
  private void savePrevState(){
    prevMatrix.set(a322d.getMatrix());
  }

  //   private void setCState(int state)
  //
  private void setCState(int state) {
    cState = state;
  }

  /**
   * Synchronized so that notifyAll can wake threads waiting on this canvas for a finished paint.
   */
  private synchronized void setPainted() {
    painted = true;
    forceReDraw = false;
    notifyAll();
  }

  private void setmSliceCubeId() {
    // mSliceCubeTurn set previously
    // 1. set mSliceCubeId & mSliceCubeId0
    // 2. set mSliceCubeIdLen & mSliceCubeId0Len

    int nSlice = 0;   // number of cubelets in the turning slices
    int nRest = 0;    // number of cubelets outside of them
    int cellStart = mSliceCubeTurn.slice0N;   // between 0 .. nDim-1
    int cellStop = mSliceCubeTurn.slice0N + mSliceCubeTurn.Nslice;

    // All nDIM3 cubelets are split by their layer along the turn axis. ii is the x index for I,
    // the middle index for J and the last index for K. Layers slice0N to slice0N+Nslice-1 turn;
    // for n = 3, slice0N = 1 and Nslice = 1 give 9 turning and 18 still. The lists hold cubelet
    // ids read through cell[], not positions.
    if (mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vI) != 0.) {
      for (int ii=0; ii<nDIM; ii++) {
	for (int jj=0; jj<nDIM; jj++) {
	  for (int kk=0; kk<nDIM; kk++) {
	    int cellNdx = ii*nDIM2+jj*nDIM+kk;
	    if (ii>=cellStart && ii<cellStop) {
	      mSliceCubeId[nSlice++] = cell[cellNdx];
	    } else {
	      mSliceCubeId0[nRest++] = cell[cellNdx];
	    }
	  }
	}
      }
    } else if (mSliceCubeTurn.turnAxis.getMultipleOf(CubeUtil.vJ) != 0.) {
      for (int ii=0; ii<nDIM; ii++) {
	for (int jj=0; jj<nDIM; jj++) {
	  for (int kk=0; kk<nDIM; kk++) {
	    int cellNdx = jj*nDIM2+ii*nDIM+kk;
	    if (ii>=cellStart && ii<cellStop) {
	      mSliceCubeId[nSlice++] = cell[cellNdx];
	    } else {
	      mSliceCubeId0[nRest++] = cell[cellNdx];
	    }
	  }
	}
      }
    } else {      // vK
      for (int ii=0; ii<nDIM; ii++) {
	for (int jj=0; jj<nDIM; jj++) {
	  for (int kk=0; kk<nDIM; kk++) {
	    int cellNdx = jj*nDIM2+kk*nDIM+ii;
	    if (ii>=cellStart && ii<cellStop) {
	      mSliceCubeId[nSlice++] = cell[cellNdx];
	    } else {
	      mSliceCubeId0[nRest++] = cell[cellNdx];
	    }
	  }
	}
      }
    }
    mSliceCubeIdLen = nSlice;
    mSliceCubeId0Len = nRest;
  }

  /**
   * Replaces the default update, which clears the background first. It paints only once the
   * previous paint has set painted.
   */
  public void update(Graphics g) {
    if (painted) {
      System.gc();
      paint(g);
    }
    return;
  }
}
