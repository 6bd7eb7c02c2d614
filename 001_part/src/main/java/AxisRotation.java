/**
 * Turns a signed axis and a quarter-turn count into the rotation matrix rotateM and into move
 * notation. Indexes 0..5 stand for vI, vJ, vK, v_I, v_J and v_K, and select matching entries of
 * axisVec, rotMatx, turnChar and dirChar; any other axis maps to index 6. init or initVecCross
 * must run before the string methods, which read turnAxis, axisIx and Nturn.
 */
class AxisRotation {

    Amatx rotateM=new Amatx();
    Avec turnAxis;

    int axisIx;
    int Nturn;
    int nDIM, nDIM_1;
    static final String turnChar[]={"R","B","F","R","B","F"," "}; //turn from a face is same as that from the opposite face
    /**
     * Paired with turnChar so that toTurnAxis is the inverse mapping; for example, 'B' with '>'
     * gives index 1, vJ.
     */
    static final String dirChar[]={"<",">","<",">","<",">"," "};
    static final Avec axisVec[]={new Avec(CubeUtil.vI),new Avec(CubeUtil.vJ),new Avec(CubeUtil.vK),new Avec(CubeUtil.v_I),new Avec(CubeUtil.v_J),new Avec(CubeUtil.v_K),new Avec(CubeUtil.vecI)};
    static final Amatx rotMatx[]={new Amatx(CubeUtil.X),new Amatx(CubeUtil.Y),new Amatx(CubeUtil.Z),new Amatx(CubeUtil.X_1),new Amatx(CubeUtil.Y_1),new Amatx(CubeUtil.Z_1),new Amatx(CubeUtil.I)};

   	public static int getAxisIx(Avec turnAxis) {
   		int axisIx;
   		if(turnAxis.equals(CubeUtil.vI))   axisIx=0;
   		else if(turnAxis.equals(CubeUtil.vJ))   axisIx=1;
   		else if(turnAxis.equals(CubeUtil.vK))   axisIx=2;
   		else if(turnAxis.equals(CubeUtil.v_I)) axisIx=3;
   		else if(turnAxis.equals(CubeUtil.v_J)) axisIx=4;
   		else if(turnAxis.equals(CubeUtil.v_K)) axisIx=5;
   		else axisIx=6; // any other vector maps to the identity rotation
   		return axisIx;
   	}
   	public void init(Avec turnAxis,int Nturn,int nDIM1) {
		this.turnAxis=turnAxis;
		this.Nturn=Nturn;
		nDIM=nDIM1;
		nDIM_1=nDIM-1;
		axisIx=getAxisIx(this.turnAxis);
		rotateM=new Amatx(rotMatx[axisIx]);
		// Each further turn multiplies once more by the copied base matrix.
		if(Nturn>1) {
			for(int i=2;i<=Nturn;i++){
				rotateM.multiplyLeft(rotMatx[axisIx]);
			}
		}
    }

    public void initVecCross(Avec cubeMoveVec,Avec cubeRotVec,Avec i3vec,int nDIM) {
    	//field turnAxis,Nturn may change as result of init
		Avec t;
		double d;
		int Nturn;
		// d is the truncated ratio of the move vector to the rotation vector, and is 0 when they
		// are not parallel.
		d=(int)cubeMoveVec.getMultipleOf(cubeRotVec);
      	// For example, U=vI and V=vJ give the cross product vK: a quarter turn at index 2.
      	if(d==0) {					//Nturn=1
			Nturn=1;
			t=Avec.VecCross(cubeMoveVec,cubeRotVec);//turnAxis=U_cross_V
    	} else if (d==1.0) {    //U_cross_U=0 replace by:
    		Nturn=1;
    		t=CubeUtil.vecI;
		} else {
   			Nturn=2;
   			if(i3vec!=null) {
   				t=i3vec;
   			} else {
	   			if(cubeMoveVec.getMultipleOf(CubeUtil.vJ)==0.0)
	   				t=new Avec(CubeUtil.vJ);
	   			else if(cubeMoveVec.getMultipleOf(CubeUtil.vK)==0.0)
	   				t=new Avec(CubeUtil.vK);
	   			else			//turnAxis=vI
	   				t=new Avec(CubeUtil.vI);
	   		}
    	}
    	init(t,Nturn,nDIM);
 	}

    public String rotateStr() {
		String theStr="";
		if(turnAxis.equals(CubeUtil.vecI)) {
			return theStr;
		}
		theStr=turnChar[axisIx];
		// The '*' marks a whole-cube rotation, which Aturn's string constructor reads as all nDIM
		// slices; for example, vJ with Nturn 2 gives "B*>>".
		theStr+="*";
		theStr+=dirChar[axisIx];
		if (Nturn==2) theStr+=dirChar[axisIx];
		else theStr+=" ";
		CubeUtil.dbg(0,"AxisRotation.turnStr: turnAxis="+turnAxis+";turnStr="+theStr);
    	return theStr;
 	}

    public static Avec toTurnAxis(char RBF, char lr) {
   		int ix=0;
   		if(RBF=='R' && lr=='<')   ix=0;
   		else if(RBF=='R' && lr=='>')   ix=3;
   		else if(RBF=='B' && lr=='>')   ix=1;
   		else if(RBF=='B' && lr=='<')   ix=4;
   		else if(RBF=='F' && lr=='<')   ix=2;
   		else if(RBF=='F' && lr=='>')   ix=5;
   		else CubeUtil.abort("toTurnAxis: RBF="+RBF+";lr="+lr);
   		return axisVec[ix];
   	}

    public static String toTurnStr(Avec axis,int sliceno,int nqturn) {
   		int axisIx=getAxisIx(axis);
   		String turnStr=turnChar[axisIx]+sliceno+dirChar[axisIx];
   		if(nqturn==2) turnStr+=dirChar[axisIx];
 		else turnStr+=" ";
 		return turnStr;
   	}

    public String turnEdge(Apoint pt0) {
    	int slice1No;
		if(turnAxis.equals(CubeUtil.vecI)) {
			return "";
		}
		String theStr=turnChar[axisIx];
		// Both signs of an axis share coordinate axisIx%3, and the point's coordinate, truncated,
		// is taken as the 0-based slice.
		slice1No=(int)pt0.pos[axisIx%3];
    	slice1No=Aturn.getslice1N(axisIx,slice1No,nDIM);
    	// Only outer slices keep their number and inner ones become 'M'; for example, nDIM=3 on vI
    	// with x=1 gives slice 2 and "RM< ".
    	theStr += (slice1No==1 || slice1No==nDIM)? String.valueOf(slice1No): "M";
		theStr += dirChar[axisIx];
		if (Nturn==2) theStr+=dirChar[axisIx];
		else theStr+=" ";
		CubeUtil.dbg(0,"AxisRotation.turnEdge: turnAxis="+turnAxis+";pt0="+pt0+"turnStr="+theStr);
    	return theStr;
 	}

    public String turnStr(char slice1no) {
		if(turnAxis.equals(CubeUtil.vecI)) {
			return "";
		}
		String theStr=turnChar[axisIx];
			theStr+=slice1no;
		theStr+=dirChar[axisIx];
		if (Nturn==2) theStr+=dirChar[axisIx];
		else theStr+=" ";
		CubeUtil.dbg(2,"AxisRotation.turnStr: turnAxis="+turnAxis+";slice1no="+slice1no+"turnStr="+theStr);
    	return theStr;
 	}
}
