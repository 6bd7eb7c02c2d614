
/**	CubeUtil:  global constants and helper functions */
public class CubeUtil {
  /* face codes					    */
  static final int LEF = 0;  static final int RIG = 1;
  static final int DOW = 2;	static final int TOP = 3;
  static final int BAC = 4;	static final int FRO = 5;

  static final int BLA = 6;	static final int GRA = 7;
  static final int ROTATEX=0, ROTATEY=1, ROTATEZ=2;    // fixed geometry 3D coordinates system
  static final int degZ0  = 0;  static final int degY0 = 30;  static final int degX0 = 20;
  static final int incrY0 = 5;  static final int incrX0 = 5;
  static final Avec vI = new Avec(  1.0, 0.0, 0.0 );  static final Avec v_I = new Avec( -1.0, 0.0, 0.0 );
  static final Avec vJ = new Avec(  0.0, 1.0, 0.0 );	static final Avec v_J = new Avec(  0.0,-1.0, 0.0 );
  static final Avec vK = new Avec(  0.0, 0.0, 1.0 );	static final Avec v_K = new Avec(  0.0, 0.0,-1.0 );
  static final int display2D = 2;
  static final int display3D = 3;
  /**
   * Indexed by the face codes above: LEF 0 holds -i and RIG 1 holds +i, so each entry is the unit
   * vector pointing out of that face.
   */
  static	Avec[] faceNormal = new Avec[6];
  static { // static initializer
	faceNormal[0]=new Avec(-1.0,0.0,0.0);	faceNormal[1]=new Avec(1.0,0.0,0.0);
	faceNormal[2]=new Avec(0.0,-1.0,0.0);	faceNormal[3]=new Avec(0.0,1.0,0.0);
	faceNormal[4]=new Avec(0.0,0.0,-1.0);	faceNormal[5]=new Avec(0.0,0.0,1.0);
  	}
  /* debug messages are printed when their level is at or above debugLevel */
  static int debugLevel = 3;

  /* rotate matrices */
  static final Amatx I = new Amatx( 1.0,0.0,0.0,0.0,1.0,0.0,0.0,0.0,1.0);
  /**
   * AxisRotation.init picks X, Y or Z for a positive axis and X_1, Y_1 or Z_1 for the matching
   * negative one.
   */
  static final Amatx X = new Amatx(vI, vK, v_J);
  static final Amatx X_1 = new Amatx(vI, v_K, vJ);
  static final Amatx Y = new Amatx(v_K, vJ, vI);
  static final Amatx Y_1 = new Amatx(vK, vJ, v_I);
  static final Amatx Z = new Amatx(vJ, v_I, vK);
  static final Amatx Z_1 = new Amatx(v_J, vI, vK);

   /* help functions */
  public static void abort(String m) {
	// abort never returns normally, because the InternalError thrown below always ends the call.
	System.out.println("****Internal Error**** "+m);
    throw new InternalError();
    }

  public static void dbg(int level, String msg) {
	// With debugLevel 3, dbg(2, msg) prints nothing while dbg(3, msg) prints msg.
	if (level >= debugLevel) System.out.println(msg);
	}	/*	dbg	*/

  public static void initFaceNormal() {
	// Refills the six normals with the same vectors the static initializer sets, replacing any
	// entry changed since.
	faceNormal[0]=new Avec(-1.0,0.0,0.0);	faceNormal[1]=new Avec(1.0,0.0,0.0);
	faceNormal[2]=new Avec(0.0,-1.0,0.0);	faceNormal[3]=new Avec(0.0,1.0,0.0);
	faceNormal[4]=new Avec(0.0,0.0,-1.0);	faceNormal[5]=new Avec(0.0,0.0,1.0);
  	} // initFaceNormal()

  static final Apoint point0 = new Apoint(0.0,0.0,0.0);
  static final Avec vec0 = new Avec(0.0,0.0,0.0);
  static final Avec vecI = new Avec(1.0,1.0,1.0);

public static int max(int someArr[], int NactualCubes) {
	// Only the first NactualCubes entries are scanned, yet someArr[0] is read even when
	// NactualCubes is 0 or less, so the array needs at least one element; for {4, 9, 2} with 2 the
	// result is 9.
	int maxnum=someArr[0];
	for (int i=1; i<NactualCubes; i++) if (someArr[i] > maxnum) maxnum=someArr[i];
	return maxnum;
	} // max
public static int min(int someArr[], int NactualCubes) {
	// Same scan as max: for {4, 9, 2} with 3 the result is 2, and with 1 it is 4.
	int minnum=someArr[0];
	for (int i=1; i<NactualCubes; i++) if (someArr[i] < minnum) minnum=someArr[i];
	return minnum;
	} // min

} // class CubeUtil
