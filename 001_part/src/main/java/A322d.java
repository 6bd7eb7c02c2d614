import java.awt.Point;
import java.awt.Rectangle;

// The 3D graphics are handled by this class.
// A viewer at (rotationC.x,rotationC.y,observer_z) looks at a screen
// perpendicular to the z axis at z=screen_z.
// Points are rotated about rotationC with m_T and then projected on that screen.

class A322d {
	
	static final double Pi = 3.1415927;
	static final double PiOver180 = 0.0174532925199433;
	private Apoint rotationC;	// center of rotation
	private Apoint observer;	  // observer's coordinates 
	static int scaleFactor;
	static int screen_zFactor = 80;	// screen distance as percent of observer_z
  public boolean perspective;
  
  static int observer_z;     // distance of observer, set by the constructor
  static double screen_z;    // position of screen, set by the constructor
  
	private double scale_x;		// scaling from virtual to screen pixels;
	private Rectangle viewScreen;	// Area where user can draw virtual 2D figure; 
  private Rectangle realScreen;	// Real screen window; 
  private Point viewScreen0;	// origin of virtual world; will be drawn at realScreen0 on real screen
  private Point realScreen0;	// origin of real screen
  private double aspectRatio;	// usually = 1.0;
  
	private Amatx m_T;				// uses this matrix for all rotation 
  private Amatx m_T0;				// uses this snapshot of m_T for two-axis rotation;

  // commonly-used values are saved for speed.
	private double CosZ,SinZ,CosY,SinY,CosX,SinX,CosYCosX,SinYSinX,CosYSinX,SinYCosX;

  
/** Set up the projection with the given center of rotation.
* @param rotationC the center of rotation for the cube.
*/  
	   public A322d(Apoint rotationC) { 
	  this.rotationC = new Apoint(rotationC);  
    CubeUtil.dbg(0,"A322d: rotationC="+this.rotationC);		
		viewScreen = new Rectangle(200,200);    // virtual world size
		observer_z=50;
		// Integer arithmetic runs before the fudgeFactor multiply: 50*80/100 = 40, and a factor of
		// 85 would give 42, not 42.5.
		screen_z=(observer_z*screen_zFactor/100)*AcubeCanvas.fudgeFactor;			// move out into view
		observer=new Apoint(this.rotationC.pos[0],this.rotationC.pos[1],observer_z*AcubeCanvas.fudgeFactor);

    viewScreen0 = new Point(0,0);
    realScreen0 = new Point(0,0);
    aspectRatio=1.0;
		scaleFactor=60;                         // how much to expand world on screen
    perspective=true;

    m_T = new Amatx();                      // calculates rotation matrix
		// This call also projects rotationC, so m_T, observer, aspectRatio and perspective must
		// all be set before it.
		setRotationMatrix(CubeUtil.degZ0,CubeUtil.degY0,CubeUtil.degX0);							// m_T
    // The snapshot is taken only here; only the axis-angle overload of setRotationMatrix reads it,
    // and no method refreshes it.
    m_T0 = new Amatx(m_T);
	}
	
	public Amatx getMatrix() {
	  return m_T;		
	}


/** Projection and transformation from 3D input vectors (x,y,z) to screen coordinates
    (xRscreen,yRscreen). Combines the 3D to 2D projection and the virtual to real screen mapping.
    @param rV 3D point (x,y,z)
    @return correspond coordinates (xRscreen,yRscreen) on the real screen
*/
	public Point map3Dto2Dscreen(Apoint rV) {
		Point xSr=new Point(0,0);
		Point xVr = proj3DOn2DView(rV);
    // transform to center of rotation at around screen origin:
		xSr.x=(int)((xVr.x-viewScreen0.x)*scale_x+realScreen0.x);
    // transform to screen coordinate system with y downward:
		xSr.y=(int)(-(xVr.y-viewScreen0.y)*scale_x+realScreen0.y);
		return xSr;
	}
	
/** Project 3D coordinates to 2D view coordinates.
* @param vec3 3D point [x,y,z]
* @return Point (xRv,yRv) in view coordinates
*/
	private Point proj3DOn2DView(Apoint vec3) {
		Point xVr=new Point(0,0);
		Apoint vT = new Apoint(vec3);
		double hr;
		m_T.rotateAndTranslate(vT,rotationC,observer);
    CubeUtil.dbg(0,"A322d.proj3DOn2DView: "+vec3);
    if (perspective) {
		  // A rotated point with z equal to 0 makes the factor infinite; the int casts below then
		  // give extreme int values, or 0 when that coordinate is also 0.
		  hr=(screen_z-observer.pos[2])/vT.pos[2];
    } else {  // aligned
		  // The orthographic case uses one constant factor; with the constructor values it is
		  // |40-50|/50 = 0.2, since fudgeFactor cancels.
		  hr=(Math.abs(screen_z-observer.pos[2]))/observer.pos[2];
		}
		xVr.x=(int)(hr*(vT.pos[0]));	
		xVr.y=(int)(hr*(vT.pos[1])*aspectRatio);	
		CubeUtil.dbg(0,"A322d.proj3DOn2DView: "+xVr);
		return xVr;
	}

/** Rotate a vector using our matrix (without any projection, translation).
*/ 
  public Avec rotateVec(Avec aV) {
	  Avec bV = new Avec(aV);
	  m_T.matTransform(bV);
	  return bV;
  }

  
/** Set the rotation matrix from rotation angles around the z, y and x axes.
    @param rZ,rY,rX rotation angles in degrees
*/
	public void setRotationMatrix(int rZ,int rY,int rX) {
		CosZ=Math.cos(rZ*PiOver180);
		SinZ=Math.sin(rZ*PiOver180);
		CosY=Math.cos(rY*PiOver180);
		SinY=Math.sin(rY*PiOver180);
		CosX=Math.cos(rX*PiOver180);
		SinX=Math.sin(rX*PiOver180);
		CosYCosX=CosY*CosX;
		SinYSinX=SinY*SinX;
		CosYSinX=CosY*SinX;
		SinYCosX=SinY*CosX;
		Amatx m_TY=new Amatx(CosY, 0.0 , -SinY, 
						-SinYSinX, CosX, -CosYSinX,
						SinYCosX, SinX, CosYCosX);

		Amatx m_TZ = new Amatx(CosZ, -SinZ, 0.0, SinZ, CosZ, 0.0, 0.0, 0.0, 1.0);
		m_T.multiplyRight(m_TZ,m_TY);
    // Every change to m_T must recompute viewScreen0, the projected rotation center that
    // map3Dto2Dscreen subtracts so rotationC lands on realScreen0.
    viewScreen0 = proj3DOn2DView(rotationC);
	}
	
  public void setRotationMatrix(Amatx MT) {
    m_T.set(MT);
    viewScreen0 = proj3DOn2DView(rotationC);
  }
  
  /** setRotationMatrix around x,y,or z axis by specified angle. 
  * @param axis axis of rotation
  * @param thetaz rotation angle in degrees.
  */
	public void setRotationMatrix(Avec axis, int thetaz) {
		// These locals shadow the cached fields, which keep the values from the last three-angle
		// call.
		double CosZ=Math.cos(thetaz*PiOver180);
		double SinZ=Math.sin(thetaz*PiOver180);
    Amatx MatT = new Amatx();
    // const direction along axis:
		if (axis.getMultipleOf(CubeUtil.vI)!=0) {         // 0 if not a multiple.
		    MatT.set(1.0,0,0, 0, CosZ, -SinZ, 0, SinZ, CosZ );
		} else if (axis.getMultipleOf(CubeUtil.vJ)!=0) {
		    MatT.set( CosZ, 0, -SinZ, 0, 1.0, 0, SinZ, 0, CosZ );
		} else {
		    MatT.set( CosZ, -SinZ, 0, SinZ, CosZ, 0, 0, 0, 1.0 );
    }
    // multiply MatT to end:
    m_T.multiplyRight(m_T0, MatT);
    viewScreen0 = proj3DOn2DView(rotationC);
	}
	
  private void setScale() {
	  int xScreen = viewScreen.width*AcubeCanvas.fudgeFactor;
		// The virtual width is fitted into the shorter side of the window: a 400x300 window, width
		// 200 and fudgeFactor 1 give 1.5.
		scale_x = ((double) (Math.min(realScreen.width,realScreen.height)))/xScreen;
		// Integer division: scaleFactor 60 gives 6, and 61 to 69 also give 6; values below 10 give
		// 0, collapsing every point onto realScreen0.
		if (perspective) scale_x *= (scaleFactor/10);
    viewScreen0 = proj3DOn2DView(rotationC);
	}
	
  public void setScreen(Rectangle rRealScreen,Rectangle rViewScreen,Point pRealScreen0) {
    realScreen=rRealScreen;
    realScreen0=pRealScreen0;      // origin of real screen to origin of view
	  viewScreen=rViewScreen;
	  setScale();	
  }
  
}
