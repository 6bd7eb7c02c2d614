/**
 * Describes one slice turn: its axis vector, the 0-based first slice slice0N spanning Nslice
 * slices, the quarter-turn count NqTurn, a four-character notation turnStr and a clockwise sign.
 * Its constructors take a face letter, an axis vector or a notation string, and convert between
 * the 1-based slice1N used in notation and slice0N through getslice0N or getslice1N. incrDeg then
 * advances a frame counter to animate the turn.
 */
class Aturn {
    int id1;
    Avec turnAxis;

    int axisIx;
    int slice0N;
    int slice1N;
    int Nslice;
    int NqTurn;
    int nDIM;
    private boolean uniformIncr=true;
    private int frameN;
    static int  maxNframe=25;
    int clockwise;
    String turnStr;
    static final char CHAR_N='N', CHAR_M='M',CHAR_STAR='*';

    Aturn(char face,int slice1no,char lr,int nqturn,int nDIM1) {
        slice1N=slice1no;
        nDIM=nDIM1;
        NqTurn=nqturn;
        Nslice=1;
        turnAxis=AxisRotation.toTurnAxis(face,lr);
        axisIx=AxisRotation.getAxisIx(turnAxis);
        slice0N=getslice0N(axisIx,Nslice);
        turnStr=face+String.valueOf(slice1no);
        // Notation is padded to four characters: a quarter turn adds a space, and a half turn
        // repeats the direction.
        if(NqTurn==1) turnStr+=String.valueOf(lr)+" ";
        else          turnStr+=String.valueOf(lr)+String.valueOf(lr);
        if(lr=='>') clockwise=1;
        else clockwise=-1;
        frameN=0;
    }

    Aturn(Avec turnAxis1,int slice0N1,int NqTurn,int nDIM1){
        this.NqTurn=NqTurn;
        turnAxis=turnAxis1;
        nDIM=nDIM1;
        slice0N=slice0N1;
        axisIx=AxisRotation.getAxisIx(this.turnAxis);
        slice1N=getslice1N(axisIx,slice0N,nDIM);
        turnStr=AxisRotation.turnChar[axisIx]+String.valueOf(slice1N);
        String chX=AxisRotation.dirChar[axisIx];
        if(NqTurn==1) turnStr+=chX+" ";
        else          turnStr+=chX+chX;
        Nslice=1;
        if(AxisRotation.dirChar[axisIx].equals(">")) clockwise=1;
        else clockwise=-1;
        frameN=0;
    }

    Aturn(String tstr,int nslice,int nDIM1) {   //tstr[0],[2] are 2 letters
        // With no slices, the constructor returns with default fields and no axis.
        if(nslice<=0) return;
        char firstLetter=tstr.charAt(0);
        char secondChar=tstr.charAt(1);
        char thirdLetter=tstr.charAt(2);
        char fourthChar=tstr.charAt(3);
        Nslice=nslice;
        nDIM=nDIM1;
        // 'N' names the last slice, 'M' all inner slices from slice 2 (Nslice=nDIM-2) and '*' the
        // whole cube; any other character is parsed as a single digit.
        if(secondChar==CHAR_N) slice1N=nDIM;
        else if(secondChar==CHAR_M) {
            slice1N=2;
            Nslice=nDIM-2;
        } else if(secondChar==CHAR_STAR) {
            slice1N=1;
            Nslice=nDIM;
        } else
            slice1N=Integer.valueOf(tstr.substring(1,2));
        NqTurn=1;
        // A repeated direction, as in "R1<<", means a half turn.
        if(fourthChar==thirdLetter) NqTurn=2;
        turnAxis=AxisRotation.toTurnAxis(firstLetter,thirdLetter);
        axisIx=AxisRotation.getAxisIx(turnAxis);
        slice0N=getslice0N(axisIx,Nslice);
        turnStr=String.valueOf(firstLetter)+secondChar;
        if(NqTurn==1) turnStr+=String.valueOf(thirdLetter)+" ";
        else          turnStr+=String.valueOf(thirdLetter)+String.valueOf(thirdLetter);
        frameN=0;
        if(thirdLetter=='>') clockwise=1;
        else  				 clockwise=-1;
        if(slice0N<0 || slice0N>nDIM-1) CubeUtil.abort("Aturn constructor tstr="+tstr+";slice0N="+slice0N);
    }

    private int getslice0N(int axisIx,int nSlice) {
        int val;
        if(nSlice==nDIM) val=0; //turn cube
        else {
            if(axisIx==0) val=nDIM-slice1N-nSlice+1;
            else if(axisIx==3) val=nDIM-slice1N-nSlice+1;
            else if(axisIx==1) val=slice1N-1;
            else if(axisIx==4) val=slice1N-1;
            else if(axisIx==2) val=nDIM-slice1N-nSlice+1;
            else val=nDIM-slice1N-nSlice+1;
        }
        return val;
    }

    static int getslice1N(int axisIx,int slice0,int nDIM) {
        int val;
        // Single-slice inverse of getslice0N: nDIM=3 and slice0=2 on vI give 1.
        if(axisIx==0) val=nDIM-slice0;
        else if(axisIx==3) val=nDIM-slice0;
        else if(axisIx==1) val=slice0+1;
        else if(axisIx==4) val=slice0+1;
        else if(axisIx==2) val=nDIM-slice0;
        else val=nDIM-slice0;
        return val;
    }

    public int incrDeg(int tc) {
        int deg=0;
        int maxframeN= (NqTurn==1)?tc:tc*(NqTurn-1)*3/2;
        // The number of frames per turn is tc whatever NqTurn is; frameN wraps to 0 once it passes
        // tc.
        maxframeN=tc;  //override above statement
        frameN++;
        if(frameN>maxframeN) frameN=0;
        // Linear stepping with integer division: tc=10, NqTurn=2 and frameN=3 give 180*3/10=54
        // degrees.
        if(uniformIncr) deg=(90*NqTurn*frameN/maxframeN);
        else {
        	// Eased stepping: asin maps the frame fraction onto 0..90 degrees, which is then
        	// scaled by NqTurn.
        	double radian=Math.asin((double)frameN/maxframeN);
        	deg=(int)(radian*180.0/Math.PI*NqTurn);
        	CubeUtil.dbg(0,"Aturn.incrDeg: -----------------radian="+radian+";deg="+deg);
        }
        if(deg>90*NqTurn) {
            deg=0;
            frameN=0;
        }
        CubeUtil.dbg(0,"Aturn.incrDeg: -----------------frameN,NqTurn="+frameN+NqTurn+";deg="+deg);
        return deg;
    }
    public void setNslice(int nslice){
    	Nslice=nslice;
    }
}
