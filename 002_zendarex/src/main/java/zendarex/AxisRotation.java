
/**	AxisRotation defines a turning axis, the number of quarter turns about it and the matching rotation matrix.
*/
class AxisRotation {
	Avec turnAxis;          // the axis
	int Nturn;                // number of turns to rotate;  reverse direction if it's negative axis
	int axisIx;
	int nDIM, nDIM_1;
	/* list of Turn face codes, by axisIx */
	static final String turnChar[] = { "R", "B", "F", "R", "B", "F" };
	/**
	 * dirChar, turnChar and axisVec are parallel arrays indexed by axisIx, with 0-2 for +i,+j,+k
	 * and 3-5 for -i,-j,-k.
	 */
	static final String dirChar[] = { "<", ">", "<", ">", "<", ">" };
	/* list of directions corresponding to each axisIx */
	static final Avec axisVec[] = { new Avec(CubeUtil.vI) ,  new Avec(CubeUtil.vJ), new Avec(CubeUtil.vK) ,
		 new Avec(CubeUtil.v_I), new Avec(CubeUtil.v_J), new Avec(CubeUtil.v_K)   };

	/* rotation matrix for the turn */
	Amatx rotateM = new Amatx();

	/**
	 * Only an exact match to one of the six unit axes is recognised; any other vector that matches
	 * none of the first five falls through to 5, the -k axis, with no error.
	 */
	public static int getAxisIx(Avec turnAxis) {
		int axisIx;
		if (turnAxis.equals(CubeUtil.vI)) axisIx = 0;
			else if (turnAxis.equals(CubeUtil.vJ)) axisIx = 1;
			else if (turnAxis.equals(CubeUtil.vK)) axisIx = 2;
			else if (turnAxis.equals(CubeUtil.v_I)) axisIx = 3;
			else if (turnAxis.equals(CubeUtil.v_J)) axisIx = 4;
			else axisIx = 5;
		return axisIx;
		}

	/* init when turnAxis = one of the ideal +-i, +- j, +- k turnAxis.  Find axisIx and rotate matrix*/
	public void init(Avec turnAxis, int Nturn, int nDIM) {
		this.turnAxis = turnAxis;
		this.Nturn = Nturn;
		this.nDIM = nDIM;
		this.nDIM_1 = nDIM - 1;
		double dot;
		// A null axis means no turn: the identity matrix with axisIx 0, and turnStr then returns
		// "".
		if (turnAxis == null) {  // no turn
			this.axisIx = 0;
			this.rotateM.set(CubeUtil.I);
			}
		else if ( (dot = turnAxis.getMultipleOf(CubeUtil.vI)) != 0) {
				if (dot > 0)  {
					this.axisIx =0;
					this.rotateM.set(CubeUtil.X);
					}
				else {
					this.axisIx =3;
					this.rotateM.set(CubeUtil.X_1);
					}
				}
			else if ( (dot = turnAxis.getMultipleOf(CubeUtil.vJ)) != 0) {
				if (dot > 0) {
					this.axisIx =1;
					this.rotateM.set(CubeUtil.Y);
					}
				else {
					this.axisIx =4;
					this.rotateM.set(CubeUtil.Y_1);
					}
				}
			else if ((dot = turnAxis.getMultipleOf(CubeUtil.vK)) != 0) {
				if (dot > 0) {
					this.axisIx =2;
					this.rotateM.set(CubeUtil.Z);
					}
				else {
					this.axisIx =5;
					this.rotateM.set(CubeUtil.Z_1);
					}
				}
			else CubeUtil.abort("AxisRotation.init: turnAxis="+this.turnAxis);
		// Each further turn multiplies once more by the quarter turn, while Nturn 1 or less keeps
		// the single quarter turn.
		if (Nturn > 1) {
			Amatx qTurn = new Amatx(this.rotateM);
			for (int i=2; i<=Nturn; i++) {
				this.rotateM.multiplyLeft(qTurn);
				}
			}
		}

	/* init the turn between otherAxis and startVec:  one turn about their cross product when they are perpendicular,
		no turn axis when they are the same, and two turns about axisFallback (or a perpendicular axis) otherwise.
	*/
	public void initVecCross(Avec otherAxis, Avec startVec, Avec axisFallback, int nDIM) {
		Avec turnAxis;
		int Nturn;
		// The multiple is truncated to an int, so 0 is taken as perpendicular, 1 as the same
		// direction, and any other value gets a half turn.
		double dot = (int) (otherAxis.getMultipleOf(startVec));
		if (dot == 0) {
			turnAxis = Avec.VecCross(otherAxis, startVec);
			Nturn = 1;
			}
		else if (dot == 1) {
				turnAxis = null;
				Nturn = 1;
				}
			else {
				Nturn = 2;
				// Without a fallback, the first of j, k, i that has a zero multiple in otherAxis
				// is used.
				if (axisFallback != null) {
					turnAxis = axisFallback;
					}
				else if (otherAxis.getMultipleOf(CubeUtil.vJ) == 0) turnAxis= new Avec(CubeUtil.vJ);
					else if (otherAxis.getMultipleOf(CubeUtil.vK) == 0) turnAxis= new Avec(CubeUtil.vK);
					else turnAxis= new Avec(CubeUtil.vI);
				}
		init(turnAxis, Nturn, nDIM);
		}

	/* convert a cube turn RBF,  < > to their respective axis			*/
	public static Avec toTurnAxis(char BRF, char lr) {
		int axisIx=0;
		if (BRF == 'R' && lr == '<') axisIx =0;
		else if (BRF == 'R' && lr == '>') axisIx =3;
		else if (BRF =='B' && lr == '>') axisIx =1;
		else if (BRF =='B' && lr == '<') axisIx =4;
		else if (BRF == 'F' && lr == '<') axisIx =2;
		else if (BRF == 'F' && lr == '>') axisIx =5;
		else CubeUtil.abort("toTurnAxis: BRF="+BRF+";lr="+lr);
		// This is the shared axisVec element itself, not a new Avec.
		return axisVec[axisIx];
		}

	/* returns the turn notation (face, slice, direction) for a turning axis	*/
	public static String toTurnStr(Avec turnAxis, int Nturn, int typ) {
		int axisIx = getAxisIx(turnAxis); 
		String turnStr = turnChar[axisIx] + Nturn + dirChar[axisIx];
		// typ 2 doubles the direction mark for a half turn, and a blank otherwise keeps each turn
		// 4 characters, e.g. "B1>>" or "B1> ".
		if (typ == 2) turnStr += dirChar[axisIx];
		else turnStr += " ";
		return turnStr;
		}

	/* returns the turn notation for the slice holding pos */
	public String turnStr(Apoint pos) {
		if (turnAxis == null) return "";
		String turnStr = turnChar[axisIx];
		int pos0, slice1N;
		// axisIx % 3 reads the same coordinate for an axis and its negative, e.g. axisIx 4 (-j)
		// reads pos[1].
		pos0 = (int) (pos.pos[axisIx % 3]);
		slice1N = Aturn.getslice1N(axisIx, pos0, nDIM);
		turnStr +=  slice1N;
		turnStr += dirChar[axisIx];
		if (Nturn == 2) turnStr += dirChar[axisIx];
		else turnStr += " ";
		return turnStr;
		}

	}	// class AxisRotation
