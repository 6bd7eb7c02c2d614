import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 An AcubeFrame object holds a 3D wireframe view of the NxNxN cube, with all
 visible stickers mapped onto 2D screen. This object is an intermediary
 between the polyCube and the 2D panel display on AcubeCanvas. Its
 methods draw all visible stickers according to face orientation.
 */
class AcubeFrame {
	int nDIM, nDIM2, nDIM3, nDIM_1;
	Apoint oCenter;
	/**
	 * Vertex ix = i*4+j*2+k sits at (i,j,k)*nDIM, so vertex 7 is the far corner.
	 */
	final Apoint[] vertice;
	Aface[] face;
	AfaceLet[][] facelet;
	boolean bShowArrow;

	/**
	 Constructor
	 @param nDIM the rank of this NxNxN cube that will be drawn.
	 */
	public AcubeFrame(int nDIM) {
		vertice = new Apoint[8];
		face = new Aface[6];
		this.nDIM = nDIM;
		nDIM2 = nDIM * nDIM;
		nDIM3 = nDIM * nDIM * nDIM;
		nDIM_1 = nDIM - 1;
		for( int i=0; i<8; i++) vertice[i] = new Apoint();
		facelet = new AfaceLet[6][nDIM2];
		for( int i=0; i<6; i++) {
			face[i] = new Aface(this.nDIM);
			for( int j=0; j<nDIM2; j++) facelet[i][j] = new AfaceLet();
		}
		oCenter = new Apoint();
		// init must run after the vertices, faces and facelets are allocated, because it only
		// calls set/init on them.
		init();
		setShowArrow(true);
	}

	public void drawArrow(Graphics graphics, A322d f322d) {
		for( int i=0; i<6; i++ ) {
			// A face counts as visible only when its rotated normal points toward CubeUtil.vK. Edge-on
			// faces, with a dot product of 0, are skipped too.
			double dotP = Avec.VecDot(f322d.rotateVec(face[i].normal), CubeUtil.vK);
			if( dotP <= 0 ) continue; // face invisible
			for( int m=0; m<nDIM; m++ )
				for( int n=0; n<nDIM; n++ )
					facelet[i][m*nDIM+n].drawFaceLet(graphics,f322d,bShowArrow,false);
		}
	}

	public void drawCubeFaces(Graphics graphics, A322d f322d, Color c) {
		int nv = 4;
		Point[] p2 = new Point[nv];
		int[] x2 = new int[nv];
		int[] y2 = new int[nv];
		for( int i=0; i<6; i++ ) {
			double dotP = Avec.VecDot(f322d.rotateVec(face[i].normal), CubeUtil.vK);
			if( dotP <= 0 ) continue; // face invisible
			face[i].setVertice(1.0);
			for( int vi=0; vi<nv; vi++ ) {
				Apoint p = new Apoint(face[i].vertice[vi]);
				// Scaled by fudgeFactor before projection, so the fill polygons match the canvas
				// scale.
				p.times(AcubeCanvas.fudgeFactor);
				p2[vi] = f322d.map3Dto2Dscreen(p);
				x2[vi] = p2[vi].x;
				y2[vi] = p2[vi].y;
			}
			graphics.setColor(c);
			graphics.fillPolygon(x2, y2, nv);
		}
	}

	/**
	 * Returns the first visible facelet whose 2D polygon holds p, or null if none does.
	 */
	public AfaceLet faceLetContaining(Point p, A322d f322d,
			boolean bIgnoreZeroArrow) {
		for( int i=0; i<6; i++ ) {
			double dotP = Avec.VecDot(f322d.rotateVec(face[i].normal), CubeUtil.vK);
			if( dotP <= 0 ) continue; // face invisible
			for( int fid=0; fid<nDIM2; fid++ ) {
				AfaceLet fl = facelet[i][fid];
				if( bIgnoreZeroArrow && fl.directionArrow.equals(CubeUtil.vec0) )
					continue;
				// A facelet with an empty 2D polygon is not tested.
				if( fl.poly2d.npoints == 0 ) continue;
				if( CubeUtil.PtInPolygon(p, fl.poly2d) ) return fl;
			}
		}
		return null;
	}

	private void init() {
		// The cube spans 0..nDIM on each axis, so its centre is nDIM/2.
		oCenter.set(nDIM * 0.5, nDIM * 0.5, nDIM * 0.5);
		for( int i=0; i<2; i++ )
			for( int j=0; j<2; j++ )
				for( int k=0; k<2; k++ ) {
					int ix = i * 4 + j * 2 + k;
					vertice[ix].set(i * nDIM, j * nDIM, k * nDIM, ix);
				}
		// to define CUBE faces
		face[0].init(oCenter, 0);
		face[1].init(oCenter, 1);
		face[2].init(oCenter, 2);
		face[3].init(oCenter, 3);
		face[4].init(oCenter, 4);
		face[5].init(oCenter, 5);
		Apoint ocf = new Apoint();
		// faces 0 & 1, normal to x-axis
		for( int i=0; i<=1; i++ )
			for( int m=0; m<nDIM; m++ )
				for( int n=0; n<nDIM; n++ ) {
					// The facelet id is face*nDIM^2 + m*nDIM + n, e.g. nDIM=3, face 1, m=2, n=0
					// gives 15. The +0.5 puts the point at the middle of the cell.
					int id = i * nDIM2 + m * nDIM + n;
					ocf.set(i * nDIM, m + 0.5, n + 0.5);
					facelet[i][m * nDIM + n].faceInit(ocf, i, id, nDIM);
				}
		// DOWN & TOP faces
		for( int i=0; i<=1; i++ )
			for( int m=0; m<nDIM; m++ )
				for( int n=0; n<nDIM; n++ ) {
					int id = (2 + i) * nDIM2 + m * nDIM + n;
					ocf.set(m + 0.5, i * nDIM, n + 0.5);
					facelet[2 + i][m * nDIM + n].faceInit(ocf, 2 + i, id, nDIM);
				}
		// faces 4 & 5 (FRONT is 5), normal to z-axis
		for( int i=0; i<=1; i++ )
			for( int m=0; m<nDIM; m++ )
				for( int n=0; n<nDIM; n++ ) {
					int id = (4 + i) * nDIM2 + m * nDIM + n;
					ocf.set(m + 0.5, n + 0.5, i * nDIM);
					facelet[4 + i][m * nDIM + n].faceInit(ocf, 4 + i, id, nDIM);
				}
	}

	public void setShowArrow(boolean b) {
		bShowArrow = b;
	}
}
