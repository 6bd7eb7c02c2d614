/**
AcolorPair - a container for the color-pair info
*/
class AcolorPair {
	
	int topColor, sideColor;
	Avec topNormal, sideNormal;
	int cubeid;
	int cx, cy, cz;
	private int nDIM, nDIM_1, nDIM2;
	int type;
	int flag;
	static final int TYPECORNER=3, TYPEEDGE=2, TYPECENTER=1;
	static final int FLAGNULL=0, FLAGGOOD=1;
	
	void flagGood() {
		flag = FLAGGOOD;
	}
	
	/**
	 * Decodes cubeid as x*nDIM²+y*nDIM+z: with nDIM=3, id 14 gives cx=1, cy=1, cz=2. A cubie is a
	 * corner only when all three coordinates are 0 or nDIM-1; anything else is marked edge, and
	 * flag resets to FLAGNULL.
	 */
	void init(int topColor, int sideColor, int cubeid, int nDIM) {
		this.topColor=topColor;
		this.sideColor=sideColor;
		this.cubeid=cubeid;
		this.nDIM=nDIM;
		nDIM2 = nDIM*nDIM;
		nDIM_1 = nDIM-1;
		cx = cubeid/nDIM2;
		cy = cubeid%nDIM2/nDIM;
		cz = cubeid%nDIM;
		if( (cx==0||cx==nDIM_1) && (cy==0||cy==nDIM_1) && (cz==0||cz==nDIM_1) )
			type=TYPECORNER;
		else type=TYPEEDGE;
		flag=FLAGNULL;
	}
	
	boolean isIdenticalColor(AcolorPair cp) {
		if( topColor==cp.topColor && sideColor==cp.sideColor ) return true;
		return false;
	}
	
	/**
	 * Unlike isIdenticalColor, accepts the two colors in either order.
	 */
	boolean isSameColor(AcolorPair cp) {
		if( (topColor==cp.topColor && sideColor==cp.sideColor)
		||  (topColor==cp.sideColor && sideColor==cp.topColor) ) return true;
		else return false;
	}
	
	public String toString() {
		String s = "colors="+AcubeCanvas.cName[topColor];
		s += "/"+AcubeCanvas.cName[sideColor];
		s += "; normals="+topNormal+"/"+sideNormal;
		return s;
	}
}
