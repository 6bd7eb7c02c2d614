/**
AcenterEdgeInfo - store edge info onto each top face and down/front face
*/
class AcenterEdgeInfo {

	private int faceId;
	private int nDIM, nDIM_2, nDIM_3;
	private char sliceBRF;
	/**
	 * After a setter runs, each row of vector is one interior slice of (nDIM-2) stickers, and
	 * type[row] classifies that slice against the target color.
	 */
	private int[][] vector, colorcode;
	private int[] type;
	static final int TYPE0=0, TYPE1C=1, TYPE2C=2, TYPE2D=3, TYPEX=4;
	
	/**
	 * targetV is the chosen slice row and cIx is the column of the target color in it; both stay
	 * -1 until a setter runs, and edgeExchange uses targetV as an index into type[].
	 */
	private int targetV, cIx;
	
	AcenterEdgeInfo(int faceId, int[][] colorcode, int nDIM) {
		this.faceId = faceId;
		this.colorcode = colorcode;
		this.nDIM = nDIM;
		nDIM_2 = nDIM-2;
		nDIM_3 = nDIM-3;
		vector = new int[nDIM_2][nDIM_2];
		type = new int[nDIM_2];
		cIx = -1;
		targetV = -1;
	}
	
	/**
	 * Builds the moves that carry the target color from the down/front face to the top: setup
	 * turns, an R slice turn, the fixed BN/FM exchange, the inverse R turn, then the inverse setup
	 * turns.
	 */
	public static String edgeExchange(AcenterEdgeInfo fdInfo, AcenterEdgeInfo topInfo) {
		int targetV = -100;
		String firstOp="", secondOp="", exchOpStr="";
		CubeUtil.dbg(2, "edgeExchange:----------------");
		CubeUtil.dbg(2, "             TOP:BRF,slice,type,cIx="+topInfo.sliceBRF+topInfo.targetV
				+topInfo.type[topInfo.targetV]+topInfo.cIx);
		CubeUtil.dbg(2, "             F_D:BRF,slice,type,cIx="+fdInfo.sliceBRF+fdInfo.targetV
				+fdInfo.type[fdInfo.targetV]+fdInfo.cIx);
		// Only a partly or fully target-colored down/front slice can be moved, and a top slice
		// already full of the target must not be disturbed.
		if( fdInfo.type[fdInfo.targetV] !=TYPE1C && fdInfo.type[fdInfo.targetV] !=TYPE2C )
			CubeUtil.abort("edgeExchange -10: unexpected f_d target type="+fdInfo.type[fdInfo.targetV]);
		if( topInfo.type[topInfo.targetV] ==TYPE2C )
			CubeUtil.abort("edgeExchange -20: unexpected top target type="+topInfo.type[topInfo.targetV]);
		
		if( fdInfo.type[fdInfo.targetV] ==TYPE2C ) {
			targetV = fdInfo.targetV;
			if( fdInfo.sliceBRF=='R' )
				firstOp = "";
			else if( fdInfo.faceId==5 ) firstOp = "F1"+"> ";
			else firstOp = "B1"+"> ";
			if( topInfo.type[topInfo.targetV] == TYPEX )
				secondOp = "";
			else if( topInfo.sliceBRF=='F' ) {
				if( fdInfo.targetV != topInfo.targetV )
					secondOp = "BN< ";
				else secondOp = "BN"+"> ";
			} else if( fdInfo.targetV != topInfo.targetV )
				secondOp = "";
			else secondOp = "BN<<";
		} else if( topInfo.cIx != -1 ) {
			// position code of each center piece and the code it must be turned to
			int[] exchU2D = { 0,1,3,2 };
			int[] exchD2U = { 1,0,3,2 };
			String[] avgOpStr = { "> ", ">>", "< ", "", "> ", ">>", "< " };
			if( topInfo.sliceBRF == 'F' ) {
				firstOp = "BN> ";
				// Turning BN first mirrors the slice index; with nDIM=4, slice 0 becomes 1.
				targetV = topInfo.nDIM_3 - topInfo.targetV;
			} else {
				firstOp = "";
				targetV = topInfo.targetV;
			} 
			// The tables have four entries, so the index targetV*nDIM_2+cIx fits them when nDIM_2
			// is 2. Example: top targetV=1, cIx=0 gives index 2, code 3, avgCode exchD2U[3]=2;
			// front targetV=0, cIx=1 gives code 1.
			int topPos_faceColor = exchU2D[targetV*topInfo.nDIM_2+topInfo.cIx], f_dPos_faceColor = exchU2D[fdInfo.targetV*fdInfo.nDIM_2+fdInfo.cIx];
			int avgCode = exchD2U[topPos_faceColor];
			if( avgCode==f_dPos_faceColor ) secondOp = "";
			else {
				// opIx lies in -3..3, so adding 3 picks one of the seven strings; in the example
				// 2-1=1 selects "> ", giving "F1> " unless faceId is 2.
				int opIx = avgCode-f_dPos_faceColor;
				if( fdInfo.faceId==2 ) secondOp = "B1"+avgOpStr[opIx+3];
				else secondOp = "F1"+avgOpStr[opIx+3];
			}
		} else if( topInfo.cIx == -1 ) {
			if( topInfo.sliceBRF == 'F' ) firstOp = "BN< ";
			else firstOp = "";
			targetV = fdInfo.targetV;
			if( fdInfo.sliceBRF == 'R' ) {
				if( fdInfo.targetV == topInfo.targetV ) {
					secondOp = "F1"+">>";
					targetV = fdInfo.nDIM_3 - fdInfo.targetV;
				} else secondOp = "";
			} else if( fdInfo.sliceBRF == 'B' ) {
				if( fdInfo.targetV == topInfo.targetV ) secondOp = "F1< ";
				else secondOp = "F1> ";
			} else { // fdInfo.sliceBRF == 'F'
				if( fdInfo.targetV == topInfo.targetV ) secondOp = "B1"+"< ";
				else secondOp = "B1"+"> ";
			}
		} else {
			CubeUtil.abort("edgeExchange -50: unexpected fro/dow targetV="+fdInfo.targetV
					+"; and sliceBRF="+fdInfo.sliceBRF);
		}
		exchOpStr = "BN<<"+"FM< "+"BN<<"+"FM> ";
		// idx counts slices from the far side: nDIM=4 and targetV=0 give "R3> ", or "R3>>" on face
		// 2.
		int idx = topInfo.nDIM-1-targetV;
		String dowOp;
		if( fdInfo.faceId == 2 ) dowOp = "R"+idx+">>";
		else dowOp = "R"+idx+"> ";
		exchOpStr = dowOp+exchOpStr+AcubeOp.invOpStr(dowOp);
		// wrap the exchange with the setup moves and their inverse
		exchOpStr = firstOp+secondOp+exchOpStr+AcubeOp.invOpStr(firstOp+secondOp);
		CubeUtil.dbg(2, "--------edgeExchange: opStr="+exchOpStr);
		return exchOpStr;
	}
	
	/**
	 * Fills vector, type, sliceBRF, targetV and cIx for face 5 or 2; targetC must appear at least
	 * once in the interior.
	 */
	public void setDOWFROedgeInfo(int targetC) {
		if( faceId!=5 && faceId!=2 ) CubeUtil.abort("setDOWFROedgeInfo -10: faceId must be FRO or DOW");
		int i,j, n_targetC=0, lastC0;
		int cbandhead;
		// Scans columns; cbandhead keeps the column's first color only when the whole column
		// matches it, and lastC0 records the last column made entirely of targetC.
		for( i=1, lastC0=-1; i<=nDIM_2; i++ ) {
			for( j=1, cbandhead=colorcode[1][i]; j<=nDIM_2; j++ ) {
				if( colorcode[j][i]==targetC ) n_targetC++;
				if( colorcode[j][i] != cbandhead ) cbandhead=-1;
			}
			if( cbandhead == targetC ) lastC0=i;
		}
		if( n_targetC==0 ) CubeUtil.abort("setDOWFROedgeInfo -10: number of c1 color=0.");
		// Exactly nDIM_2 target stickers with one full column means only that column holds them:
		// vector takes columns as rows, and that column is the TYPE2C target.
		if( n_targetC==nDIM_2 && lastC0!=-1 ) { // A-type, parallel to yz-plane,
			for( j=0; j<nDIM_2; j++ ) {
				for( i=0; i<nDIM_2; i++ ) vector[j][i] = colorcode[i+1][j+1];
				if( j+1==lastC0 ) type[j]=TYPE2C; else type[j]=TYPE0;
			}
			if( faceId==2 ) sliceBRF = 'F'; else sliceBRF = 'B';
			targetV=lastC0-1;
			return;
		} else {
			sliceBRF = 'R';
			int lastC2=-1, lastC1=-1;
			// Rows are read as stored: TYPE0 has no target and mixed colors, TYPE2D is one other
			// color, TYPE2C is all target, TYPE1C is partly target.
			for( i=0; i<nDIM_2; i++ ) { // R-type, parallel to y-axis,
				for( j=0, n_targetC=0, cbandhead=colorcode[i+1][1]; j<nDIM_2; j++ ) {
					vector[i][j] = colorcode[i+1][j+1];
					if( vector[i][j]==targetC ) n_targetC++;
					if( vector[i][j] != cbandhead ) cbandhead=-1;
				}
				if( n_targetC==0 && cbandhead==-1 ) {
					type[i]=TYPE0;
				} else if( n_targetC==0 && cbandhead!=-1 ) {
					type[i]=TYPE2D;
				} else if( cbandhead==targetC ) {
					type[i]=TYPE2C; lastC2=i;
				} else {
					type[i]=TYPE1C; lastC1=i;
				}
			}
			cIx = -1; // cIx=VOID
			// A full row wins; otherwise the last partial row is taken, and cIx is its first
			// column holding targetC.
			if( lastC2==-1 ) { /* lastC1!=-1 */
				targetV=lastC1;
				for( j=0; j<nDIM_2; j++ ) {
					if( vector[lastC1][j]==targetC ) {
						cIx = j;
						break;
					}
				}
			} else /* lastC2!=-1 */ targetV = lastC2;
		}
	}

	public void setTOPedgeInfo(int targetC) {
		if( faceId!=3 ) CubeUtil.abort("setTOPedgeInfo -10: faceId must be TOP");
		int i,j, n_targetC=0, lastC0;
		int cbandhead;
		for( i=1, lastC0=-1; i<=nDIM_2; i++ ) {
			for( j=1, cbandhead=colorcode[1][i]; j<=nDIM_2; j++ ) {
				if( colorcode[j][i]==targetC ) n_targetC++;
				if( colorcode[j][i] != cbandhead ) cbandhead=-1;
			}
			// Column i maps to slice nDIM_2-i, matching the reversed column order of the A-type
			// copy below.
			if( cbandhead == targetC ) lastC0=nDIM_2-i;
		}
		// If every interior sticker is already targetC there is nothing to move.
		if( n_targetC==nDIM_2*nDIM_2 )
			CubeUtil.abort("setTOPedgeInfo -10: number of c1 color="+nDIM_2*nDIM_2);
		if( n_targetC==nDIM_2 && lastC0!=-1 ) { // A-type, parallel to xz-plane,
			sliceBRF = 'F';
			for( j=0; j<nDIM_2; j++ ) {
				int col=nDIM_2-j;
				for( i=0; i<nDIM_2; i++ ) vector[j][i] = colorcode[i+1][col];
				if( j==lastC0 ) type[j]=TYPE2C;
				else { type[j]=TYPE0; targetV=j; }
			}
			return;
		} else {
			sliceBRF = 'R'; // R-type, parallel to y-axis;
			lastC0=-1;
			int lastC2=-1, lastC1=-1, lastC2a=-1;
			for( i=0; i<nDIM_2; i++ ) { // R-type, parallel to y-axis,
				for( j=0, n_targetC=0, cbandhead=colorcode[i+1][1]; j<nDIM_2; j++ ) {
					vector[i][j] = colorcode[i+1][j+1];
					if( vector[i][j]==targetC ) n_targetC++;
					if( vector[i][j] != cbandhead ) cbandhead=-1;
				}
				if( n_targetC==0 && cbandhead==-1 ) {
					type[i]=TYPE0; lastC0=i;
				} else if( n_targetC==0 && cbandhead!=-1 ) {
					type[i]=TYPE2D; lastC2a=i;
				} else if( cbandhead==targetC ) {
					type[i]=TYPE2C; lastC2=i;
				} else {
					type[i]=TYPE1C; lastC1=i;
				}
			}
			cIx = -1; // cIx=VOID
			// Preference: last TYPE1C row (cIx mirrored as nDIM_3-j), then last TYPE2D row, then
			// row 0 marked TYPEX when every row is TYPE0, then the last TYPE0 row; all rows TYPE2C
			// aborts.
			if( lastC1!=-1 ) {
				targetV=lastC1;
				for( j=0; j<nDIM_2; j++ ) {
					if( vector[lastC1][j]==targetC ) {
						cIx = nDIM_3 - j;
						break;
					}
				}
				return;
			} else if( lastC2a!=-1 ) { /* n_targetC==0 && cbandhead!=-1 */
				targetV=lastC2a;
			} else if( lastC2==-1 ) { /* all are TYPE0 */
				targetV=0; type[0]=TYPEX;
			} else if( lastC0!=-1 ) { /* lastC2!=-1 */
				targetV=lastC0;
			} else CubeUtil.abort("setTOPedgeIx -55: type[]="+CubeUtil.arrString(type, nDIM_2));
		}
	}
	
	/**
	 * Returns TYPE2C if some row is entirely targetC, or some column is when there is no full row
	 * and at least nDIM_2 target stickers; otherwise TYPE1C if any row has some targetC; else
	 * TYPE0.
	 */
	public int targetVtype(int targetC) {
		int i,j, n_targetC, cband=0, clength0=0, clength1=0, clength2=0;
		for( i=1; i<=nDIM_2; i++ ) {
			for( j=1, n_targetC=0; j<=nDIM_2; j++ )
				if( colorcode[i][j]==targetC ) n_targetC++;
			if( n_targetC==nDIM_2 ) clength2++;
			else if( n_targetC==0 ) clength0++;
			else clength1++;
			cband += n_targetC;
		}
		if( cband>=nDIM_2 && clength2==0 ) {
			for( j=1; j<=nDIM_2; j++ ) {
				for( i=1, n_targetC=0; i<=nDIM_2; i++ )
					if( colorcode[i][j]==targetC ) n_targetC++;
				if( n_targetC==nDIM_2 ) clength2++;
			}
		}
		if( clength2>0 ) return TYPE2C; else if( clength1>0 ) return TYPE1C; else return TYPE0;
	}
}
