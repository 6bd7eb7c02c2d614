/**
 * Edge, corner and center summary of one face of an nDIM cube, filled by setInfo() from cube and
 * cell.
 */
class AfaceInfo {
	private AcubeLet[] cube;
	private int[] cell;
	private int faceId;
	private int nDIM, nDIM_1, nDIM2;

	public int Nedge_good;		// number of matched edge
	public int Nedge_T1,Nedge_nonT1;

	AcolorPair[][] faceEdgeCP;		// [4][nDIM]: around face ccw; faceEdgeCP[i][j]
	int[] faceEdgeFlag =new int[4];	// flag for each faceEdge
	static final int EDGE_NONT1=1, EDGE_T1=2, EDGE_GOOD=8;
	int centerColorcode;		// good slice center color; =6 (black) if bad
	int NgoodCorners;
	int NoppEdge, NwrongEdge, targetEdge;
	AcolorPair socketCP;
	private int[][] cubeId;		// [nDIM][nDIM]: cell ids of the cubes on this face

	int[][] faceColorcode;	// [nDIM][nDIM]

	/**
	 * Row f lists the four faces bordering face f, leaving out f and its partner (0/1, 2/3, 4/5);
	 * entry i gives the side color read for edge side i in setInfo().
	 */
	static final int[][] sliceSide ={	// ccw order (code/color)
	/* index by faceId, not pcId */
		{2,3,4,5},
		{2,3,4,5},
		{0,1,4,5},
		{0,1,4,5},
		{0,1,2,3},
		{0,1,2,3}
	};
	static final int CONFIG4CORNERS=4, CONFIGSTAR=8;
	
	AfaceInfo(AcubeLet[] cube, int[] cell, int faceId, int nDIM) {
		this.cube = cube;
		this.cell = cell;
		this.faceId = faceId;		// note: [0-5] is faceId not pcId
		this.nDIM = nDIM;
		nDIM2 = nDIM*nDIM;
		nDIM_1=nDIM-1;
		cubeId = new int [nDIM][nDIM];
		centerColorcode = 6;		// good center color; =6 (black) if bad
		faceColorcode = new int [nDIM][nDIM];
		faceEdgeCP = new AcolorPair[4][nDIM];
		for (int i=0; i<4; i++) {
			for (int j=0; j<nDIM; j++) {
				faceEdgeCP[i][j] = new AcolorPair();
			}
		}
	}

	/**
	 * Sets EDGE_NONT1 on every pair held by this cube; the other methods read that flag on a pair
	 * as a good corner.
	 */
	private void flagGood(int cubeid) {
		for (int i=0 ; i<4; i++) {
			for (int j=0; j<nDIM; j++) {
				AcolorPair cp = faceEdgeCP[i][j];
				if (cp.cubeid==cubeid) {
					cp.flag=EDGE_NONT1;
					CubeUtil.dbg(0, "AfaceInfo.flagGood: top/side colors="+cp.topColor
							+"/"+cp.sideColor+";cubeid="+cubeid); 
				}
			}
		}
		return;
	}
	
	// T1-like configuration:
	int getFaceConfig() {
		int config=0, topcolor=faceEdgeCP[0][0].topColor;
		for (int i=0 ; i<4; i++) {
			// j takes only 0 and nDIM_1, so only the eight corner pairs count; all must be flagged
			// and share the top color of faceEdgeCP[0][0]. The result is 0, 4, or 12 when the
			// center also matches.
			for(int j=0; j<nDIM; j+=nDIM_1) {
				AcolorPair cp = faceEdgeCP[i][j];
				if (cp.flag==AfaceInfo.EDGE_NONT1 && cp.topColor==topcolor)
					continue;
				else {
					topcolor=6;	// unanimous topcolor failed
					break;
				}
			}
		}

		if (topcolor!=6) {
			/* for 8-cube config (corner only) */
			config |= CONFIG4CORNERS;
			if (centerColorcode==topcolor) {
				config |= CONFIGSTAR;
			}
		}
		return config;
	}

	public int goodFaceColorcode(boolean allowBlack){
		int color = 6;		
		// The break leaves only the inner loop, so the color comes from the last side with a
		// flagged corner; with none flagged it stays 6 and aborts unless allowBlack.
		for (int i=0 ; i<4; i++) {
			for (int j=0; j<nDIM; j+=nDIM_1) {	// abutting cubes of an edge
				AcolorPair cp = faceEdgeCP[i][j];
				if (cp.flag==AfaceInfo.EDGE_NONT1) {
					color = cp.topColor;
					break;
				}
			}
		}
		if (color!=6 || allowBlack) return color;	// black is always bad

		CubeUtil.abort("AfaceInfo["+faceId+"]: goodFaceColorcode="+color);
		return 6;
	}

	AcolorPair locateCP(int topcolor, int sidecolor, int cubeid) {
		for (int i=0 ; i<4; i++) {
			for (int j=0; j<nDIM; j++) {
				AcolorPair cp = faceEdgeCP[i][j];
				if (cp.cubeid==cubeid && cp.topColor==topcolor && cp.sideColor==sidecolor) {
					CubeUtil.dbg(0, "AfaceInfo.locateCP: found top/side colors="+topcolor +"/"+sidecolor
								+";cubeid="+cubeid+cp);
					return cp;
				}
			}
		}

		return null;
	} 
	
	AcolorPair locateSocket(AcolorPair plugcp, int cpStartSideIx) {
	// the 2nd pair within a given cp_start has the color codes&&index to definitely 
	//	match the princp; badCPIndex is the cp_index of nonT1/bad cp, revCPIndex is 
	//	the cp_index that is reverse of $princp
		int badCPIndex = -1, revCPIndex = -1;
		AcolorPair cp_badsocket = null;

		CubeUtil.dbg(0, "AfaceInfo::locateSocket: slice="+faceId
				+"; cpStartSideIx="+cpStartSideIx+"; plugcp="+plugcp);

		if (plugcp==null) {
			CubeUtil.abort("locateSocket -10: null plugcp not allowed");
		}
		socketCP=null;		
	// try the 4 cp_start+(0-3), (0,3) are the corners (always match)
		int k;
		// Sides are tried from cpStartSideIx onward, wrapping with k%4; the socket is always the
		// pair next to the side's first corner.
		for (k=cpStartSideIx; k < cpStartSideIx+4; k++) {		// 4 sides on a face
			AcolorPair cp_start = faceEdgeCP[k%4][0];
			AcolorPair cp_end = faceEdgeCP[k%4][nDIM_1];
			AcolorPair cp_sock = faceEdgeCP[k%4][1];	// ***important
			// A corner match returns at once unless the socket repeats the plug's colors; such a
			// socket is only kept for the log below and is never returned.
			if (cp_start.isIdenticalColor(plugcp) || cp_end.isIdenticalColor(plugcp)) {
			// cp_start has only one color, weak to be a match
			// because of this, it is good to have cp_start flagged as GOOD edge
			// although such an edge has many socket candidates.
				if (!cp_sock.isSameColor(plugcp)) {
					socketCP = faceEdgeCP[k%4][1];
					CubeUtil.dbg(0, "AfaceInfo::locateSocket: found a mate socketCP="+socketCP);
					return socketCP;
				}
				else {	// reverse plug/socket: keep to the last
					CubeUtil.dbg(2, "AfaceInfo::locateSocket: fcode="+faceId
						+"; found & ignore reverse plug/socket:"+plugcp+"/"+cp_sock);
					cp_badsocket = cp_sock;	// quark: as if like /dev/null
				}
			}
			else {	// no mate; skip good&&quark; keep bad/mate/revserse
				// Later sides overwrite earlier indexes, so the last bad or reverse side wins.
				if (cp_sock.flag==AfaceInfo.EDGE_NONT1 
					|| cp_sock.isIdenticalColor(cp_start)) continue;
				if (cp_sock.isSameColor(plugcp))
					revCPIndex = k;
				else
					badCPIndex = k;
			}
		}
		// After the loop a non-mating socket wins over a reverse one, else null.
		if (badCPIndex>=0) {
			CubeUtil.dbg(2, "AfaceInfo::locateSocke faceId="+faceId
				+"; found a non-mating socketCP="+faceEdgeCP[badCPIndex%4][1]);
			return faceEdgeCP[badCPIndex%4][1];
		}
		if (revCPIndex>=0) {
			CubeUtil.dbg(0, "AfaceInfo::locateSocket: found a reverse socketCP="
					+faceEdgeCP[revCPIndex%4][1]);
			return faceEdgeCP[revCPIndex%4][1];
		}
	// cannot insert plug into this slice
		if (cp_badsocket!=null) {
			CubeUtil.dbg(2, "-----AfaceInfo::locateSocket:faceId="+faceId
					+": only found a quark="+cp_badsocket);
		}
		else {
			CubeUtil.dbg(2, "-----AfaceInfo::locateSocket:faceId="+faceId
					+": found no socket/no bad/no reverse");
		}
		return null;
	}

	private void markCorner() {
	// mark corners and set centerColorcode:
		int[] flag = new int [8];
		int cid, n=0, cmatch=6;

		for (int i=0; i<4; i++) {
			AcolorPair cp1=faceEdgeCP[i][0], cp2=faceEdgeCP[i][nDIM_1];
			// A side counts when its two corners match each other and share the top color of the
			// first such side, so n is 0, 2, 4, 6 or 8.
			if (cp1.isIdenticalColor(cp2) && (cmatch==6 || cp1.topColor==cmatch)) {
				cmatch=cp1.topColor;	// good corner found
				flag[n++]=cp1.cubeid;
				flag[n++]=cp2.cubeid;
			}
		}
		// n maps to NgoodCorners as 0 to 0, 2 to 2, 4 to 3, 8 to 4, and 6 to 0.
		if (n<=2) NgoodCorners=n;	// unique color match
		else if (n==8) NgoodCorners=4;	// corner match
		else if (n==4) NgoodCorners=3;	// 3-side match
		else NgoodCorners=0;	// unique top/side color match
   
		// get the centerColorcode:
		cid = faceColorcode[1][1]; /* center */
		if (cid==6) {
			CubeUtil.abort("AfaceInfo::markCorner -20: fsa="+faceId
				+"11 is black");
		}
		// [1][1] is the center only when nDIM=3; for larger nDIM every interior cell must carry
		// this color, else centerColorcode becomes 6.
		centerColorcode=cid;	// assume centerColor is unique
		for (int i=1; i<=nDIM-2; i++) {
			for (int j=1; j<=nDIM-2; j++) {	// center-only alignment first
				if (faceColorcode[i][j]!=cid) {
					centerColorcode=6; break; /* not aligned centerColor */
				}
			}
		}
		for (int i=0; i < n; i++) flagGood(flag[i]);
	}	

	private void markEdge() {
		boolean isEqualEdge1;	// true if both corners of the edge have identical colors
		Nedge_nonT1 = 0; Nedge_good = 0; Nedge_T1 = 0;

		for (int i=0; i < 4; i++) {
			AcolorPair begCP;
			isEqualEdge1 = faceEdgeCP[i][0].isIdenticalColor(faceEdgeCP[i][nDIM_1]);
			begCP = faceEdgeCP[i][1];
			faceEdgeFlag[i]=EDGE_T1;
			// A side is T1 when pairs 2..nDIM-2 all match pair 1; for nDIM=3 this loop is empty,
			// so every side is at least T1. GOOD also needs both corners identical to pair 1.
			for (int j=2; j <= nDIM-2; j++) {
				if (!faceEdgeCP[i][j].isIdenticalColor(begCP)) {
					faceEdgeFlag[i]=EDGE_NONT1;
					break;
				}
			}
			if (faceEdgeFlag[i]==EDGE_T1) {
				if (isEqualEdge1 && begCP.isIdenticalColor(faceEdgeCP[i][0])) {
					faceEdgeFlag[i] = EDGE_GOOD;
				}
			}
			if (faceEdgeFlag[i]==EDGE_T1) Nedge_T1++;
			else if (faceEdgeFlag[i]==EDGE_GOOD) Nedge_good++;
			else Nedge_nonT1++;
		}
		// Each side adds to exactly one counter, so the total is always 4.
		if ( Nedge_T1+Nedge_good+Nedge_nonT1 != 4)
			CubeUtil.abort("AfaceInfo.markEdge -10: bad,T1,good="+Nedge_nonT1
				+""+Nedge_T1+""+Nedge_good);
		return;
	}

	void setInfo() {
	// includes markCorner(); markEdge();
	int index;
		index = 0;
		for (int i=0; i<nDIM; i++) {
			for (int j=0; j<nDIM; j++) {
				// cell is read as x*nDIM2 + y*nDIM + z with the face's own axis fixed at 0 or
				// nDIM_1; e.g. nDIM=3, faceId 1, i=2, j=1 gives 18+6+1=25.
				if ( faceId == 0 || faceId == 1) {
					index = faceId*nDIM_1*nDIM2 + i*nDIM + j;
				} else if (faceId == 2 || faceId == 3) {
					index = i*nDIM2 + (faceId-2)*nDIM_1*nDIM + j;
				} else {
					index = i*nDIM2 + j*nDIM + (faceId-4)*nDIM_1;
				}
				int cellIndex = cell[index];
				cubeId[i][j] = cellIndex;
				faceColorcode[i][j]=cube[cellIndex].getColorcode(faceId);
			}
		}
		for (int i=0; i<4; i++) {
			for (int j=0; j<nDIM; j++) {
				// Sides 0 and 1 are the first and last rows of cubeId, sides 2 and 3 its first and
				// last columns.
				if (i == 0 || i == 1) {
					index = cubeId[i*nDIM_1][j];
				} else {
					index = cubeId[j][(i-2)*nDIM_1];
				}
				int code=cube[index].getColorcode(faceId);	// topColor
				int side = cube[index].getColorcode(sliceSide[faceId][i]);	// sideColor
				faceEdgeCP[i][j].init(code, side, index, nDIM);
				faceEdgeCP[i][j].topNormal=cube[index].getFaceNormal(code);
				faceEdgeCP[i][j].sideNormal=cube[index].getFaceNormal(side);

				CubeUtil.dbg(0, "AfaceInfo: faceEdgeCP["+i+"]["+j+"]="
					+faceEdgeCP[i][j].toString());
			} 
		}	
		markCorner();
		markEdge();
		return;
	}

	int setNoppositeEdge(int fsa) {
		/* summarize how many edges have opposite colors on a cubeface */
		int fsaOpp=-1, fsaBad=-1;
		NoppEdge=0; NwrongEdge=0; targetEdge=-1;

		if (Nedge_good ==4) { // itself has only one color
			return NwrongEdge; // == 0
		}

		for (int i=0; i<4; i++) {
			if (faceEdgeFlag[i]==EDGE_NONT1) continue;	// only T1 and good edges are checked
			AcolorPair sockcp=faceEdgeCP[i][1];
			if (sockcp.topColor==fsa) {	//  correct color; wrong orientation
				NoppEdge++;
				fsaOpp=AcubeInfo.encodeEdge(faceId,i,0);
			}	// this side has opp color, oriented or not
			else if (!sockcp.isIdenticalColor(faceEdgeCP[i][0])) {
				NwrongEdge++;
				fsaBad=AcubeInfo.encodeEdge(faceId,i,0);
			}
		}
		// An opposite-colored edge outranks a wrong one, and among several the last side found is
		// the target. Face 2 prefers side 1 when its socket differs from its corner.
		if (NoppEdge>0) targetEdge=fsaOpp;
		else if (NwrongEdge>0) {
			targetEdge=fsaBad;
			if (faceId==2 && !faceEdgeCP[1][1].isIdenticalColor(faceEdgeCP[1][0]))
				targetEdge=AcubeInfo.encodeEdge(faceId,1,0);
		}

		// Aborts unless every nonT1 and T1 side was counted as opposite or wrong.
		if (Nedge_nonT1+Nedge_T1 != NoppEdge+NwrongEdge) {
			CubeUtil.abort("setNopposite -50: AfaceInfo["+faceId
				+"]: NoppEdge+NwrongEdge="+NoppEdge+"+"+NwrongEdge
				+"!= Nedge_nonT1+Nedge_T1="+Nedge_nonT1+"+"+Nedge_T1);
		}

		CubeUtil.dbg(2, "  setNoppositeEdge return: fsaOpp="+fsaOpp+";fsaBad="+fsaBad
			+"; NoppNwrong="+NoppEdge+NwrongEdge);
		return NwrongEdge;
	}

	int setScore() {
		CubeUtil.dbg(0, "AfaceInfo.setScore:");
		int score = 0;
		// E.g. one flagged type-3 pair plus a matching center gives 50+25=75; face 3 gets 1 more.
		int topbot=1, T3cp = 50, T2cp = 10, center = 25;
	
		if (faceId==3) score += topbot;
		for (int i=0 ; i<4; i++) {
			for (int j=0; j<nDIM; j++) {
				AcolorPair cp = faceEdgeCP[i][j];
				if (cp.flag==EDGE_NONT1) {
					if (cp.type==AcolorPair.TYPECORNER) score+=T3cp;
					else if (cp.type==AcolorPair.TYPEEDGE) score+=T2cp;
				}
			}
		}
		// allowBlack=true makes this return 6 instead of aborting.
		if (centerColorcode==goodFaceColorcode(true)) {
			score += center;	/* no abort() if black */
		}
		return score;
	}

	/**
	 * The bottom search starts at side 2, the top search at side 1.
	 */
	AcolorPair socketForTrick1Bot(AcolorPair princp) {
		return locateSocket(princp, 2); 
	}
	AcolorPair socketForTrick1Top(AcolorPair princp) {
		return locateSocket(princp, 1); 
	}
}
