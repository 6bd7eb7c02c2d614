
import java.awt.Point;
import java.awt.Rectangle;

//
//         3D -> 2D mapping
//
class A322d {
  static final double Pi=3.1415927;
  static final double PiOver180 = 0.0174532925199433;

  private int observer_z;      // in "feet";  "3D"
  private double screen_z;        // in "feet";  "3D"
  public boolean perspective;

  private Apoint observer;        // "3D", in "feet"
  private Apoint rotationC;       // "3D", gets moved to the center of the screen
  private int fudgeFactor;        // my fudge factor
  private int scaleFactor;        // scales the size of the 2D cube
  static int screen_zFactor=80;   // screen distance in percent of observer_z

                                                      // "2D", in units of pixels
  private Rectangle realScreen;   // screen: screen.height x screen.width (pixels)
  private Rectangle viewScreen;   // viewScreen of the cube, in 3D units
  private Point realScreen0;      // center of the 2D screen
  private Point viewScreen0;      //   projected rotation center, in units of pixels
  private double scale_x;         // pixels per projected unit
  private double aspectRatio;      

                                                      // the transform matrix
  private Amatx m_T;              // used by methods matTransform and multiply
  private Amatx m_T0;             // initial matrix, base of slice rotations

  private double CosZ,SinZ,CosY,SinY,CosX,SinX;
  private double CosYCosX,SinYSinX,CosYSinX,SinYCosX;

  public A322d(Apoint p, int _fudgeFactor) {
    fudgeFactor = _fudgeFactor;
    rotationC = new Apoint(p);
    viewScreen = new Rectangle(200,200);
    observer_z = 50;  // default for now
    // Integer arithmetic until the final widening: 50*80/100 = 40, and 40*150 gives 6000. A
    // percent that does not divide evenly is truncated before fudgeFactor is applied.
    screen_z = observer_z*screen_zFactor/100*fudgeFactor;
    observer = new Apoint(rotationC.pos[0],rotationC.pos[1],observer_z*fudgeFactor);
    viewScreen0 = new Point(0,0);
    realScreen0 = new Point(0,0);
    aspectRatio = 1.;
    scaleFactor = 60;
    perspective = true;
    m_T = new Amatx();
    // This projects rotationC, so observer, screen_z and rotationC must be set first. m_T0 is
    // copied from the matrix this builds.
    setRotationMatrix(CubeUtil.degZ0,CubeUtil.degY0,CubeUtil.degX0);       // initial viewScreen
    m_T0 = new Amatx(m_T);
  }

  public Amatx getMatrix(){
    // Returns the live matrix, so changes made through it alter this view.
    return m_T;
  }

  //
  //   public Point map3Dto2Dscreen(Apoint v)
  //
  public Point map3Dto2Dscreen(Apoint v) {    // 3D -> 2DScreen, given matrix m_T
    Point pt2D = new Point(0,0);
    Point pt = proj3DOn2DView(v);
    pt2D.x = (int)((pt.x - viewScreen0.x)*scale_x + realScreen0.x);
    // Screen y grows downward, so the projected y is negated.
    pt2D.y = (int)(-(pt.y - viewScreen0.y)*scale_x + realScreen0.y);
    return pt2D;
  }
  //
  //   private Point proj3DOn2DView(Apoint p)
  //
  private Point proj3DOn2DView(Apoint p) {    // return rotated 2D X, Y
    Point pt = new Point(0,0);
    double scale;
    Apoint v = new Apoint(p);

    m_T.rotateAndTranslate(v,rotationC,observer);

    //   get new 2D coor, with apparent eye of observer with [x,y,z]=[0,0,-|observer_y|]
    if (perspective)    
      scale = (screen_z-observer.pos[2])/v.pos[2];
    else
      scale = Math.abs(screen_z-observer.pos[2])
                        /observer.pos[2];  // X,Y are proportional to drawing size
    pt.x = (int)(scale*v.pos[0]);
    pt.y = (int)(scale*v.pos[1]*aspectRatio);   
    return pt;
  }

  //
  //              matTransform
  //

  public Avec rotateVec(Avec v){ // rotate a copy of v by matrix m_T
    Avec avec = new Avec(v);
    m_T.matTransform(avec);
    return avec;
  }

  //
  //              multiplications
  //
  //   void setRotationMatrix(int thetaZ, int thetaY, int thetaX)
  //

  public void setRotationMatrix(int thetaZ, int thetaY, int thetaX){
    CosZ=Math.cos(thetaZ*PiOver180);
    SinZ=Math.sin(thetaZ*PiOver180);
    CosY=Math.cos(thetaY*PiOver180);
    SinY=Math.sin(thetaY*PiOver180);
    CosX=Math.cos(thetaX*PiOver180);
    SinX=Math.sin(thetaX*PiOver180);
    CosYCosX=CosY*CosX;
    SinYSinX=SinY*SinX;
    CosYSinX=CosY*SinX;
    SinYCosX=SinY*CosX;

    //   Create two rotation matrices -> the rotation matrix
    Amatx m_Rz = new Amatx(CosZ,    -SinZ,     0., 
			   SinZ,     CosZ,     0.,
			   0.,         0.,    1.  );
    Amatx m_Ryz = new Amatx(CosY,      0.,    -SinY, 
			    -SinYSinX,    CosX,    -CosYSinX,
			    SinYCosX,    SinX,     CosYCosX  );
    m_T.multiplyRight(m_Rz,m_Ryz);
    // Every matrix change must refresh viewScreen0. map3Dto2Dscreen subtracts it, which keeps the
    // projected rotation center on realScreen0.
    viewScreen0 = proj3DOn2DView(rotationC);
  }

  //
  //   public void setRotationMatrix(Amatx m)
  //
  public void setRotationMatrix(Amatx m){
    m_T.set(m);
    viewScreen0 = proj3DOn2DView(rotationC);
  }

  //
  //              slice rotation matrix
  //

  public void setRotationMatrix(Avec v, int deg){
    //  given the turn axis, calculate the matrix for slice rotation by deg
    double cosX = Math.cos(deg*PiOver180);
    double sinX = Math.sin(deg*PiOver180);
    Amatx mRot = new Amatx();
    // Any axis that is not a multiple of vI or vJ is turned about K.
    if (v.getMultipleOf(CubeUtil.vI) != 0.) {
      mRot.set(1., 0., 0., 
	       0., cosX, -sinX, 
	       0., sinX, cosX);
    } else if (v.getMultipleOf(CubeUtil.vJ) != 0.) {
      mRot.set(cosX, 0., -sinX, 
	       0., 1., 0., 
	       sinX, 0., cosX);
    } else {           // .vK
      mRot.set(cosX, -sinX, 0., 
	       sinX, cosX, 0., 
	       0., 0., 1.);
    }
    // This is composed with m_T0, the initial view, not with the current m_T. So deg is the total
    // angle from that view, and repeated calls do not add up.
    m_T.multiplyRight(m_T0,mRot);
    viewScreen0 = proj3DOn2DView(rotationC);
  }

  //
  //   private void setScale()
  //
  private void setScale() {
    int scale_zz = viewScreen.width*fudgeFactor;
    // With a 6-unit view and fudgeFactor 150, scale_zz is 900. A 400-pixel minimum side gives
    // 0.444, and perspective mode then multiplies it by 6, giving 2.667.
    scale_x = (double)(Math.min(realScreen.width,realScreen.height))/scale_zz;
    if (perspective) {
      // scaleFactor/10 is integer division, so 60 gives 6 and 65 would also give 6.
      scale_x *= (scaleFactor/10);   /* for drawing */
    }
    viewScreen0 = proj3DOn2DView(rotationC);
  }

  //
  //   public void setScreen(Rectangle rScreen, Rectangle vScreen, Point rScreen0)
  //

  public void setScreen(Rectangle rScreen, Rectangle vScreen, Point rScreen0) {
    // The rectangles and the point are kept by reference.
    realScreen = rScreen;
    realScreen0 = rScreen0;
    viewScreen = vScreen;
    setScale();
  }


}
