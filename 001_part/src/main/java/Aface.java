import java.awt.Polygon;

class Aface {	// an oriented face of a cube
	double side;
	Apoint oCenter;		// coordinate of cube-face center point (^n=normal)
	int faceCode;		// faceCode=0-5, index into CubeUtil.faceNormal[]
	Apoint[] vertice = new Apoint[4];	// the 4 corner points of the face
	Avec normal = new Avec();	// normal vector
	int colorcode;		// color id: 0,1,...,5,6=black(center)
	Polygon poly2d = new Polygon();	// for 2D shape
	
	public Aface () { this(1.0); }
	public Aface(double side) {
		int i;
		for (i=0; i<4; i++ ) 
			vertice[i] = new Apoint(0.0, 0.0, 0.0);
		oCenter = new Apoint();
		this.side =side;
		poly2d.npoints = 0;
	}
	
	/**
	 * Interior coordinates are expected at i+0.5, which maps to layer i; e.g. cells=3 and oCenter
	 * (0.5,1.5,2.5) gives 0*9+1*3+2=5.
	 */
	public int cellId(int cells) {
		/** return a unique number cell id [0,n^3-1],n=cells
		Important: cannot control assignment of an cell id to any specific
		cell storage location. Assignment is arbitrary. Only that cell id
		is unique and goes from 0 to n^3-1.
		*/
		double x=0,y=0,z=0; 
		int d = cells-1;	// d=maximum index
		// A coordinate exactly on the 0 or cells plane stands for the first or last layer; the
		// tests use exact double equality.
		if (oCenter.pos[0] ==0.0)
			x=0;
		else if (oCenter.pos[0] ==cells)
			x=d*cells*cells;
		else
			x=(oCenter.pos[0]-0.5)* cells*cells;
		if (oCenter.pos[1] ==0.0)
			y=0;
		else if (oCenter.pos[1] ==cells)
			y=d*cells;
		else
			y=(oCenter.pos[1]-0.5)* cells;
		if (oCenter.pos[2] ==0.0)
			z=0;
		else if (oCenter.pos[2] ==cells)
			z=d;
		else
			z=oCenter.pos[2]-0.5;
		return (int)(x+y+z);
	}
	
	/**
	 * Side index times n*n plus the position within that side; e.g. n=3, fsid=1, p1=1.5, p2=0.5
	 * gives 9+3+0=12. A normal matching none of the first five tests lands in side 5.
	 */
	private static int faceId(Aface af, int n) {
		// n=dimension
		double p0=af.oCenter.pos[0], p1=af.oCenter.pos[1], p2=af.oCenter.pos[2];
		int fsid=-1;
		double fpid=-1;
		Avec fvec=af.normal;
		if (fvec.equals(CubeUtil.v_I)) {
			fsid=0; fpid = (p1-0.5)*n + (p2-0.5);
		} else if (fvec.equals(CubeUtil.vI)) {
			fsid=1; fpid = (p1-0.5)*n + (p2-0.5);
		} else if (fvec.equals(CubeUtil.v_J)) {
			fsid=2; fpid = (p0-0.5)*n + (p2-0.5);
		} else if (fvec.equals(CubeUtil.vJ)) {
			fsid=3; fpid = (p0-0.5)*n + (p2-0.5);
		} else if (fvec.equals(CubeUtil.v_K)) {
			fsid=4; fpid = (p0-0.5)*n + (p1-0.5);
		} else  {
			fsid=5; fpid = (p0-0.5)*n + (p1-0.5);
		}
		return (int)(fsid*n*n+fpid);	// return i*n*n+j, unique
	}
	
	public void init (Apoint p, int fcode) {
		// init vertice assuming that its normal=CubeUtil.faceNormal[fcode]
		faceCode = fcode;
		// The normal must be set before oCenter and the vertices, since both are computed from it.
		normal.set(CubeUtil.faceNormal[faceCode]); 
		colorcode = CubeUtil.BLA;	// black is default
		for (int k=0; k<4; k++ ) 	// assume running through 4 vertices
			vertice[k].set(0.0, 0.0, 0.0);
		// face oCenter = point + (side/2)vec(Ci)
		oCenter = Avec.VecAdd(p, 0.5*side, normal, 0.0, null);
		// Corners sit at 0.9 of the half side; side=1 gives offsets of 0.45 each way.
		setVertice(0.9);
	}
	
	/**
	 * Copies values into this face's own points and vector; poly2d is not copied.
	 */
	public void set (Aface af) {
		faceCode = af.faceCode;
		side = af.side;
		for (int i=0; i<4; i++ ) 
			vertice[i].set(af.vertice[i]);
		this.normal.set(af.normal);
		colorcode = af.colorcode;
		this.oCenter.set(af.oCenter);
	}
	
	public void setVertice() { setVertice(1.0); }

	public void setVertice(double f) {
		// Half side scaled by f; side=1 and f=1 put the corners 0.5 away from oCenter on both
		// in-plane axes.
		double s = f*0.5*side;
		// assuming that local coordinate is parallel to global coordinate
		if (normal.getMultipleOf(CubeUtil.vI)!=0.0) {		// right/left face
			// Corners run (-,-),(+,-),(+,+),(-,+) in the face plane, tracing the square in order.
			vertice[0].set(oCenter, 0.0, -s, -s);
			vertice[1].set(oCenter, 0.0,  s, -s);
			vertice[2].set(oCenter, 0.0,  s,  s);
			vertice[3].set(oCenter, 0.0, -s,  s);
		}
		else if (normal.getMultipleOf(CubeUtil.vJ)!=0.0) {		// bot/top face
			vertice[0].set(oCenter, -s,  0.0, -s);
			vertice[1].set(oCenter,  s,  0.0, -s);
			vertice[2].set(oCenter,  s,  0.0,  s);
			vertice[3].set(oCenter, -s,  0.0,  s);
		}
		else {		// bck/frn face 
			vertice[0].set(oCenter, -s, -s,  0.0);
			vertice[1].set(oCenter,  s, -s,  0.0);
			vertice[2].set(oCenter,  s,  s,  0.0);
			vertice[3].set(oCenter, -s,  s,  0.0);
		}
		CubeUtil.dbg(0, "setVertice: "+toString('v'));
	}
	
	public String toString() {
		String str = " face"+faceCode+": oCenter="+oCenter;		
		str += " normal="+normal.toString();
		str += " colorcode="+colorcode;
		str += " ";
		return str;
	}
	
	public String toString(char info) {
		String str = " face"+faceCode+": oCenter="+oCenter;
		if (info=='v' || info=='a') {	// vertices
			str += ", vertices=";
			for (int i=0; i < 4; i++ ) {
				str += vertice[i].toString();
			}
		}
		str += " ";
		return str;
	}
}
