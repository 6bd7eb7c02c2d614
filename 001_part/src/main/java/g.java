import java.awt.Point;

/**
 * The constants BLA and GRA (6 and 7) lie past the six face indexes, so they must never index
 * faceNormal.
 */
public class g {
	static final int LEF = 0;
	static final int RIG = 1;
	static final int DOW = 2;
	static final int TOP = 3;
	static final int BAC = 4;
	static final int FRO = 5;

	static final int BLA = 6;
	static final int GRA = 7;

	static final int ROTATEX = 0;
	static final int ROTATEY = 1;
	static final int ROTATEZ = 2;

	// initial rotation angles and increments
	static final int degZ0 = 0;
	static final int degY0 = 30;
	static final int degX0 = 20;

	static final int incrY0 = 5;
	static final int incrX0 = 5;

	static final Avec vI= new Avec(1.0,0.0,0.0);	// +X axis
	static final Avec v_I=new Avec(-1.0,0.0,0.0);	// -X axis
	static final Avec vJ= new Avec(0.0,1.0,0.0);	// +Y axis
	static final Avec v_J=new Avec(0.0,-1.0,0.0);	// -Y axis
	static final Avec vK= new Avec(0.0,0.0,1.0);
	static final Avec v_K=new Avec(0.0,0.0,-1.0);

	static final int display2D=2;	// 2-dimensional display
	static final int display3D=3;   // 3-dimensional display

	static Avec [] faceNormal = new Avec[6];
	static {
		faceNormal[LEF] = new Avec(-1.0,0.0,0.0);
		faceNormal[RIG] = new Avec(1.0,0.0,0.0);
		faceNormal[DOW] = new Avec(0.0,-1.0,0.0);
		faceNormal[TOP] = new Avec(0.0,1.0,0.0);
		faceNormal[BAC] = new Avec(0.0,0.0,-1.0);
		faceNormal[FRO] = new Avec(0.0,0.0,1.0);
	}

	/**
	 * At 99, every dbg(severity, msg) call below severity 99 prints nothing, including the
	 * severity-0 calls in PtInPolygon.
	 */
	static int debugLevel = 99;

	static final Amatx I= new Amatx(1.0, 0.0, 0.0
    							   ,0.0, 1.0, 0.0
    							   ,0.0, 0.0, 1.0 );

	static final Amatx X= new Amatx( vI, vK, v_J );
	static final Amatx X_1= new Amatx( vI, v_K, vJ );
	static final Amatx Y= new Amatx( v_K, vJ, vI );
	static final Amatx Y_1= new Amatx( vK, vJ, v_I );
	static final Amatx Z= new Amatx( vJ, v_I, vK );
	static final Amatx Z_1= new Amatx( v_J, vI, vK );

	static final  Apoint  point0 = new Apoint( 0d, 0d, 0d );
	static final  Avec    vec0   = new Avec( 0d, 0d, 0d );
	static final  Avec    vecI   = new Avec( 1d, 1d, 1d );

	public g()
	{
	}

	/**
	 * Tests whether PtTest lies inside the polygon formed by the first maxPts points,
	 * after ordering them by gradient from the leftmost point, using the sign of the
	 * z component of the cross product along each edge.
	 */
	public static boolean PtInPolygon (Point PtTest, Point poly[], int maxPts)
	{
		Avec nVec,uVec,vCrossVec;
		double cc;
		int iPt;
		Point [] pts = new Point [maxPts];

		// Copies of the points, so the swaps below leave the caller's Point objects as they are.
		// maxPts must be at least 1 and at most poly.length.
		for (iPt=0; iPt < maxPts; iPt++) pts[iPt] = new Point(poly[iPt]);

		// set pivot point as leftmost
		setLeftExtremal (pts, maxPts);

		// set pts in order while checking each edge
		for (iPt=1; iPt < maxPts; iPt++)
		{
			// Of the points not yet placed, this puts the one with the smallest gradient from the
			// previous point at iPt, so edges are checked in that order.
			setMinGradient( iPt, pts, maxPts);

			// Negating y makes the downward AWT y axis point upward before the cross product.
			nVec = new Avec(  (pts[iPt].x - pts[iPt-1].x), -(pts[iPt].y - pts[iPt-1].y),    0);
			uVec = new Avec( (PtTest.x    - pts[iPt-1].x), -(PtTest.y    - pts[iPt-1].y),    0);
			vCrossVec = Avec.VecCross(nVec,uVec);

			g.dbg(0, "PtInPolygon: testpt,p2,p1="+PtTest+pts[iPt]+pts[iPt-1]);
			g.dbg(0, "PtInPolygon: eVec,etest,eCross="+nVec+uVec+vCrossVec);

			cc = vCrossVec.getMultipleOf(g.vK);
			// A negative z means the test point lies right of the edge. A point exactly on an edge
			// gives 0 and counts as inside.
			if (cc <0d) {
				return(false);
			}
		}

			/**
			 * check last segment -- last point to first point.
			 */
			nVec = new Avec( (pts[0].x - pts[maxPts-1].x),-(pts[0].y - pts[maxPts-1].y),0);
			uVec = new Avec((PtTest.x - pts[maxPts-1].x),-(PtTest.y - pts[maxPts-1].y),0);
			vCrossVec = Avec.VecCross(nVec,uVec);

			g.dbg(0, "PtInPolygon: testpt,p2,p1="+PtTest+pts[0]+pts[maxPts-1]);
			g.dbg(0, "PtInPolygon: eVec,etest,eCross="+nVec+uVec+vCrossVec);

			cc = vCrossVec.getMultipleOf(g.vK);
			if (cc <0d) {
				return(false);
			}

		return(true);
	}

	public static void abort (String msg)
	{
		g.dbg("****Internal Error**** "+msg);
		throw new InternalError();
	}

	public static String arrString( int [] arr, int maxArr)
	{
		String str="array=(";
		int iA;

		// For example, {4,7} with maxArr 2 gives "array=(4,7)", and maxArr 0 gives "array=()".
		for (iA=0; iA<maxArr-1; iA++)
			str=str+arr[iA]+",";

		if (maxArr>0)
			str=str+arr[maxArr-1]+")";
		else
			str=str+")";

		return(str);
	}

	public static void dbg(int severity, String msg)
	{
		if (severity >= g.debugLevel)
			System.out.println(msg);
	}

	public static void dbg(String msg)
	{
			System.out.println(msg);
	}

	public static boolean debugging(int severity)
	{
		if (severity >= g.debugLevel)
			return(true);
		else
			return(false);
	}

	/**
	 * A point to the right gives its upward slope, so zero (0,0) and test (2,-4) give 2. A
	 * vertical point gives 10000. A point to the left gives 10000 plus |dx/dy|, so (-3,6) gives
	 * 10000.5, and one on the same row gives 20000. Right-hand points therefore rank first while
	 * their slope stays under 10000.
	 */
	private static double grad (Point zeroPt, Point testPt)
	{
		if (testPt.x == zeroPt.x)
		{
			return(10000d);		// gradient is infinity
		} else
		if (testPt.x > zeroPt.x)	// always TO the RIGHT:
		{
			return(-((double)(testPt.y - zeroPt.y) / (testPt.x - zeroPt.x)));
		} else
		if (testPt.x < zeroPt.x)	// left of zeroPt
		{
			if (testPt.y == zeroPt.y)
				return(20000d);
			else
				return( 10000d + Math.abs(((double)(testPt.x - zeroPt.x) / (testPt.y - zeroPt.y))) );
		}

		// The three branches above cover every x, so this line is never reached.
		return(10000d);
	}
	/**
	 * Replaces the entries with new vectors that hold the same values the static block sets.
	 */
	public static void initFaceNormal ()
	{
		faceNormal[LEF] = new Avec (-1,0,0);
		faceNormal[RIG] = new Avec (1,0,0);

		faceNormal[DOW] = new Avec (0,-1,0);
		faceNormal[TOP] = new Avec (0,1,0);

		faceNormal[BAC] = new Avec(0,0,-1);
		faceNormal[FRO] = new Avec(0,0,1);
	}

	public static int max (int [] iarr, int maxArr)
	{
		// iarr[0] is read even when maxArr is 0, so maxArr 0 returns iarr[0] and an empty array
		// throws.
		int maxVal = iarr[0];
		for (int iA=1; iA<maxArr; iA++)
		{
			if (iarr[iA] > maxVal)
				maxVal=iarr[iA];
		}

		return(maxVal);
	}

	public static int min (int [] iarr, int maxArr)
	{
		int minVal = iarr[0];
		for (int iA=1; iA<maxArr; iA++)
		{
			if (iarr[iA] < minVal)
				minVal=iarr[iA];
		}

		return(minVal);
	}

	/**
	 * moves the leftmost point (the one with the larger y on ties) to points[0]
	 */
	private static void setLeftExtremal (Point [] points, int n)
	{
		int leftExtremal=0;
		int i;

		for (i=1; i<n; i++) {
			// On equal x, the point with the larger y is kept.
			if (points[i].x <= points[leftExtremal].x) {
				if (points[i].x < points[leftExtremal].x)
					leftExtremal = i;
				else
				if (points[i].y > points[leftExtremal].y)
					leftExtremal = i;
			}
		}

		// set points[0] as leftmost
		swap (points, 0, leftExtremal);
	}

	private static void setMinGradient (int posStart, Point [] points, int n)
	{
	  int i, iMinPt;
	  double minGrad;
	  double maxGrad;

		iMinPt=posStart;
		for (i=posStart+1; i<n; i++) {
			maxGrad = grad (points[posStart-1], points[i]);
			minGrad = grad (points[posStart-1], points[iMinPt]);
			// On equal gradients, the point with the larger x wins.
			if (maxGrad > minGrad) {
			} else
			if ( maxGrad < minGrad)
				iMinPt = i;
			else
			if (points[i].x > points[iMinPt].x)
				iMinPt = i;
		}
		swap (points, posStart, iMinPt);
	}

	public static void swap (Point [] points, int i, int j)
	{
		// Coordinates are moved rather than references swapped, so i == j does no harm and each
		// slot keeps its own Point object.
		Point tempPt = new Point(0,0);
		tempPt.move (points[i].x, points[i].y);
		points[i].move(points [j].x, points [j].y);
		points[j].move(tempPt.x, tempPt.y);
	}

}
