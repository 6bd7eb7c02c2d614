/*
 * Holds one sticker of a cube face: faceInit sets its center, face code, normal and a direction
 * arrow, then drawFaceLet culls, projects and outlines it. Each 3D point is scaled by
 * AcubeCanvas.fudgeFactor on a new Apoint before screen mapping. faceInit must run first, because
 * only it fills arrowpt1 and directionArrow.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

class AfaceLet extends Aface {
    Avec directionArrow;
	Apoint arrowpt1[]=new Apoint[4]; //center,and 3 arrowhead pts of directionArrow
    int nDIM,nDIM_1,id;

    public boolean drawFaceLet(Graphics graphics,A322d faceView,boolean dirArrowVisible,boolean edgeVisible) {
		int nVertice=4;
		Point [] pt=new Point[2];
    	// Back-face test: the rotated normal must have a positive z component (its dot product
    	// with vK). Facelets seen edge-on or facing away return false and draw nothing.
    	if(Avec.VecDot(faceView.rotateVec(normal),CubeUtil.vK)<=0.0) return false;
		setVertice();
       	// Resetting the count makes the four projected corners replace the previous polygon rather
       	// than append to it.
       	poly2d.npoints=0;
		for(int i=0;i<nVertice;i++){
		    Apoint vertice1=new Apoint(vertice[i]);
		    vertice1.times(AcubeCanvas.fudgeFactor);
  	 		pt[0]=faceView.map3Dto2Dscreen(vertice1);
	  	 	poly2d.addPoint(pt[0].x,pt[0].y);
		}
		graphics.setColor(Color.black);
		if(edgeVisible){
        	graphics.drawPolygon(poly2d);
        	graphics.drawLine(poly2d.xpoints[nVertice-1],poly2d.ypoints[nVertice-1],poly2d.xpoints[0],poly2d.ypoints[0]);
    	}
    	// Middle facelets get a zero arrow from faceInit, so they stop here after the outline.
    	if(directionArrow.equals(CubeUtil.vec0)) return true;
        if(dirArrowVisible) {
			graphics.setColor(Color.black);
			Apoint arrowpt;
			arrowpt=new Apoint(arrowpt1[0]);
			arrowpt.times(AcubeCanvas.fudgeFactor);
			pt[0]=faceView.map3Dto2Dscreen(arrowpt);
			// Draws three segments from the center, to the shaft end and to both barbs, so the
			// arrow's tip sits at the center.
			for(int i=1; i<4; i++){
				arrowpt=new Apoint(arrowpt1[i]);
				arrowpt.times(AcubeCanvas.fudgeFactor);
  		   		pt[1]=faceView.map3Dto2Dscreen(arrowpt);
	        	graphics.drawLine(pt[0].x,pt[0].y,pt[1].x,pt[1].y);
        	}
    	}
    	return true;						//face is visible
	}

    public void faceInit(Apoint center,int faceNo,int let_id,int cubesize) {
    	Apoint a,b;
    	int lr;
        nDIM=cubesize;
        nDIM_1=nDIM-1;
        oCenter.set(center);
        id=let_id;
        faceCode=faceNo;
        normal.set(CubeUtil.faceNormal[faceCode]);
        colorcode=CubeUtil.BLA;
        directionArrow=new Avec(CubeUtil.vec0);
        poly2d.npoints=0;
		for(int vt=0;vt<4;vt++){
			vertice[vt].set(0.0,0.0,0.0);}
        // Position within one layer of nDIM*nDIM facelets. For example, nDIM=3 and id=14 give
        // id1=5, whose column 5%3=2 equals nDIM_1, so lr=1.
        int id1=id % (nDIM * nDIM);
        double arrowW=0.15;   //unit arrowhead half width

        if(faceCode==0 || faceCode==1) {
            lr=0;
            // lr is -1 for the first column, +1 for the last and 0 in between. With nDIM=1 both
            // tests hold, and the later one leaves lr=1.
            if( id1%nDIM==0 ) lr=-1;
            if( id1%nDIM==nDIM_1 ) lr=1;
            directionArrow.set(0.0,0.0,lr);
            arrowpt1[0]=new Apoint(center);
            a=center;
            // The shaft end lies 0.4 behind the center against lr, and the barbs lie 0.15 back and
            // 0.15 to each side, so the arrow points along lr on z.
            b=new Apoint(a.pos[0],a.pos[1],a.pos[2]- 0.4*lr);
            arrowpt1[1]=b;
            b=new Apoint(a.pos[0],a.pos[1]+arrowW,a.pos[2]-arrowW*lr);
            arrowpt1[2]=b;
            b=new Apoint(a.pos[0],a.pos[1]-arrowW,a.pos[2]-arrowW*lr);
            arrowpt1[3]=b;
        }
        if(faceCode==2 || faceCode==3) {
            lr=0;
            // Uses the row id1/nDIM instead of the column, so the arrow lies along x.
            if( id1/nDIM==0 ) lr=-1;
            if( id1/nDIM==nDIM_1 ) lr=1;
            directionArrow.set(lr,0.0,0.0);
            arrowpt1[0]=new Apoint(center);
            a=center;
            b=new Apoint(a.pos[0]-0.4*lr,a.pos[1],a.pos[2]);
            arrowpt1[1]=b;
            b=new Apoint(a.pos[0]-arrowW*lr,a.pos[1],a.pos[2]+arrowW);
            arrowpt1[2]=b;
            b=new Apoint(a.pos[0]-arrowW*lr,a.pos[1],a.pos[2]-arrowW);
            arrowpt1[3]=b;
          }
        if(faceCode==4 || faceCode==5) {
                lr=0;
                if( id1%nDIM==0 ) lr=-1;
                if( id1%nDIM==nDIM_1 ) lr=1;
                directionArrow.set(0.0,lr,0.0);
                arrowpt1[0]=new Apoint(center);
                a=center;
                b=new Apoint(a.pos[0],a.pos[1]-0.4*lr,a.pos[2]);
                arrowpt1[1]=b;
                b=new Apoint(a.pos[0]+arrowW,a.pos[1]-arrowW*lr,a.pos[2]);
                arrowpt1[2]=b;
                b=new Apoint(a.pos[0]-arrowW,a.pos[1]-arrowW*lr,a.pos[2]);
                arrowpt1[3]=b;
            }
    }
}
