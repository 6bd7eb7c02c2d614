import java.awt.Point;
import java.awt.Polygon;

/**
 * Static helpers for face indices, quarter-turn matrices, the point-in-polygon test and debug
 * output.
 */
public class CubeUtil {
	final static int LEF = 0;
	final static int RIG = 1;
	final static int DOW = 2;
	final static int TOP = 3;
	final static int BAC = 4;
	final static int FRO = 5;
	/**
	 * BLA and GRA lie past the six faces, so they have no entry in faceNormal.
	 */
	final static int BLA = 6;
	final static int GRA = 7;
 	final static int ROTATEX = 0;
 	final static int ROTATEY = 1;
 	final static int ROTATEZ = 2;
	final static int degZ0 = 0;
	final static int degY0 = 30;
	final static int degX0 = 20;
	final static int incrY0 = 5;
	final static int incrX0 = 5;
	final static Avec vI =  new Avec( 1., 0., 0.);
	final static Avec v_I = new Avec(-1., 0., 0.);
	final static Avec vJ =  new Avec(0., 1., 0.);
	final static Avec v_J = new Avec(0.,-1., 0.);
	final static Avec vK =  new Avec(0., 0., 1.);
	final static Avec v_K = new Avec(0., 0.,-1.);
	final static int	display2D = 2;
	final static int	display3D = 3;
	
	static Avec faceNormal[] = new Avec[6] ;
	static {
		faceNormal[LEF] = new Avec(-1., 0., 0.);
		faceNormal[RIG] = new Avec( 1., 0., 0.);
		faceNormal[DOW] = new Avec( 0.,-1., 0.);
		faceNormal[TOP] = new Avec( 0., 1., 0.);
		faceNormal[BAC] = new Avec( 0., 0.,-1.);
		faceNormal[FRO] = new Avec( 0., 0., 1.);
	}
	
	/**
	 * dbg(level, s) prints only when level >= debugLevel; at 999 every call shown here is silent.
	 * dbg(s) always prints.
	 */
	static int debugLevel = 999;
	final static Amatx I = new Amatx(1., 0., 0.,
								0., 1., 0.,
								0., 0., 1.);
	final static Amatx X = new Amatx(  vI,  vK, v_J);
	/**
	 * Each _1 matrix is the transpose of its partner, hence its inverse: a quarter turn the other
	 * way.
	 */
	final static Amatx X_1 = new Amatx(vI, v_K,  vJ);
	final static Amatx Y = new Amatx( v_K,  vJ,  vI);
	final static Amatx Y_1 = new Amatx(vK,  vJ,  v_I);
	final static Amatx Z = new Amatx( vJ,  v_I,  vK);
	final static Amatx Z_1 = new Amatx(v_J, vI,  vK);
	final static Apoint point0 = new Apoint(0.,0.,0.);
	final static Avec vec0 = new Avec(0.,0.,0.);
	final static Avec vecI = new Avec(1.,1.,1.);

	/**
	 * Returns true when the point lies on or to the left of every edge, walking the sorted
	 * vertices. A polygon with no points throws in setLeftExtremal.
	 */
	public static boolean PtInPolygon (Point pTestPt, 
									  Polygon polygPts) {
		/*""" determine whether a pTestPt is within a polygon.

		the vertices are ordered starting from the left-most one
		by increasing gradient; pTestPt is outside as soon as it
		lies to the right of one of the resulting edges.
		*/
		int n = polygPts.npoints;
		// New Points are built, so the later reordering never touches the caller's Polygon arrays.
		Point pPoly[] = new Point[n];

		int i;
		for (i = 0; i < n; i++) {
			int x = polygPts.xpoints[i];
			int y = polygPts.ypoints[i];
			pPoly[i] = new Point(x,y);
		}
		// make a copy of original polygon points
		Point p[] = new Point[n];
		System.arraycopy(pPoly,0,p,0,n);
		// set p[0] to left-most coordinate
		setLeftExtremal(p,n);

		for (i = 1; i < n; i++) {
			// pick as p[i] the remaining point with the
			// smallest gradient from p[i-1]
			setMinGradient(i,p,n);							

		  // Screen y grows downward, so y is negated to give y-up coordinates before the cross
		  // product.
		  Avec eVec = new Avec(p[i].x-p[i-1].x, 
		  						-(p[i].y-p[i-1].y), 0.);	
		  Avec eTest= new Avec(pTestPt.x-p[i-1].x, 
		  							-(pTestPt.y-p[i-1].y), 0.);
		  Avec eCross = Avec.VecCross(eVec,eTest);
		  				/* Axis is left-handed so that cross 
		  				 * product is negative the vK; must 
		  				 * convert to LHS here
		  				 */
		  dbg(0,	"PtInPolygon: testpt,p2,p1=" + pTestPt
		  			+ p[i] + p[i-1]
		  			);
		  dbg(0,	"PtInPolygon: eVec,etest,eCross=" + eVec 
		  			+ eTest + eCross
		  			);
		  // A negative z component puts the point to the right of the edge; zero counts as on the
		  // edge and passes.
		  if (eCross.getMultipleOf(vK) < 0)
		  		return false;				
			}
			// close polygon from p[n-1] to p[0]
			// if testpt to right of path, it's outside
			Avec eVec = new Avec(p[0].x-p[n-1].x, 
								-(p[0].y-p[n-1].y), 0.);	
			Avec eTest= new Avec(pTestPt.x-p[n-1].x, 
										-(pTestPt.y-p[n-1].y), 0.);
			Avec eCross = Avec.VecCross(eVec,eTest);
				/* Axis is left-handed so that cross 
				 * product is negative the vK; must 
				 * convert to LHS here
				 */
			  dbg(0,	"PtInPolygon: testpt,p2,p1=" + pTestPt
			  			+ p[0] + p[n-1]
			  			);
			  dbg(0,	"PtInPolygon: eVec,etest,eCross=" + eVec 
			  			+ eTest + eCross
			  			);
			if (eCross.getMultipleOf(vK) < 0)
			  		return false;				

		return true;
	}
	public static void abort(String s) { 
		dbg("****Internal Error**** " + s);
		throw new  InternalError(); 
	}
	public static String arrString(int x[], int n){
		String s = "array=(";
		for (int i = 0; i < n-1; i++)
			s = s + x[i] + ",";
		// n = 0 yields "array=()"; {1,2} with n = 2 yields "array=(1,2)".
		if (n > 0)
			s = s + x[n-1] + ")";
		else
			s = s + ")";
		return s;
	}
	public static void dbg(int level, String s) {
		if (level >= debugLevel)
			System.out.println(s);
	}
	public static void dbg(String s) {
			System.out.println(s);
	}
	public static boolean debugging(int level) {
		if (level >= debugLevel)
			return true;
		else
			return false;
	}
	/**
	 * Ranks direction from n to p. Points to the right get the negated slope, a vertical line gets
	 * 10000, points to the left get 10000 + |dx/dy|, and a level point to the left gets 20000. For
	 * example, n=(0,0) and p=(2,-2) gives 1.
	 */
	private static double grad(Point n, Point p) { 
		double g = 10000.;
		if (p.x == n.x)
			return g;
		else if (p.x > n.x)
			return -((double)(p.y-n.y)/(p.x-n.x));
		else { // p.x < n.x
			if (p.y == n.y)
				return g+g;
			else 
		  	return Math.abs((double)(p.x-n.x)/(p.y-n.y)) + g;
		}
	}

	public static void initFaceNormal() {
		faceNormal[LEF] = new Avec(-1., 0., 0.);
		faceNormal[RIG] = new Avec( 1., 0., 0.);
		faceNormal[DOW] = new Avec( 0.,-1., 0.);
		faceNormal[TOP] = new Avec( 0., 1., 0.);
		faceNormal[BAC] = new Avec( 0., 0.,-1.);
		faceNormal[FRO] = new Avec( 0., 0., 1.);
	}

	public static int max(int x[], int n) {
		// x[0] is read even when n is 0.
		int m = x[0];
		for (int i = 1; i < n; i++) {
			if (x[i] > m)
				m = x[i];
		}
		return m;
	}
	
	public static int min(int x[], int n) {
		int m = x[0];
		for (int i = 1; i < n; i++) {
			if (x[i] < m)
				m = x[i];
		}
		return m;
	}

	private static void setLeftExtremal(Point p[],int n) {

		// move the point with the smallest x coord (largest y on ties) to p[0]
		int m = 0;
		for (int i = 1; i < n; i++) {
			if (p[i].x <= p[m].x) {
				if (p[i].x < p[m].x) m = i;
				else if (p[i].y > p[m].y) m = i;
			}
		}
		swap(p,0,m);
		return;
	}

	private static void setMinGradient(int i,Point p[],int n) {

		// move to p[i] the point among p[i..n-1] with the smallest
		// gradient from p[i-1]
		int m = i;
		for (int j = i+1; j < n; j++) {
			double g1 = grad(p[i-1],p[j]);
			double g2 = grad(p[i-1],p[m]);
			if (g1 > g2) ;
			else if (g1 < g2) m = j;
			else if (p[j].x > p[m].x) m = j;
		}
		swap(p,i,m);
		return;
	}

	public static void swap(Point p[],int n,int m) {
		// Coordinates are exchanged through move, so each array slot keeps its own Point object;
		// temp holds one side during the exchange.
		Point temp = new Point(0,0);
		temp.move(p[n].x,p[n].y);
		p[n].move(p[m].x,p[m].y);
		p[m].move(temp.x,temp.y);
	}
}
