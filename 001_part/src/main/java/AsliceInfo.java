/**
 * Color view of one outer slice. cubeId holds its nDIM*nDIM cube indices, and colorPair[side][v]
 * pairs each edge cube's slice-face color with its side-face color.
 */
class AsliceInfo {
  private AcubeLet cube[];
  private int cell[];
  private int nDIM, nDIM_1, nDIM2;
  private int sliceId;
  private int cubeId[];
  AcolorPair colorPair[][];
  int centerColorcode[];
  int goodFaceColorcode;

  // Cada lado tiene n par de colores, para cada lado, el primer es [0] y el último [n-1]

  // Cada slice hay N cubitos, para cada uno hay un par de colores (uno viendo al x+, otro al lado x-)

  int NgoodCorner;
  int NbadEdge;
  int NoppositeCP;
  int NbadCP;
  AcolorPair targetCP; // the CP to push to I slice
  AcolorPair socketCP; // the pointer to the wanted CP
  // The side face ids of each slice, indexed by sliceId and side:

  static final int sliceSide[][] = {
    {2,3,4,5},
    {2,3,4,5},
    {0,1,4,5},
    {0,1,4,5},
    {0,1,2,3},
    {0,1,2,3} 
  };


  AsliceInfo( AcubeLet cube[], int cell[], int sliceId, int nDIM)
  {
    this.cube = cube;
    this.cell = cell;
    this.sliceId = sliceId;
    this.nDIM = nDIM;
    nDIM2 = this.nDIM * this.nDIM;
    nDIM_1 = this.nDIM -1;
    cubeId = new int[nDIM2];

    // Holds (nDIM-2)^2 interior centers plus one spare, so nDIM=2 still has slot [0]. For example,
    // nDIM=3 gives 2 slots and nDIM=4 gives 5.
    centerColorcode = new int[(this.nDIM-2)*(this.nDIM-2)+1]; // in case nDIM=2, we set it to 1

    colorPair = new AcolorPair[4][this.nDIM]; // SIDES[4], V_SIZE[(nDIM)]
    for (int a=0;a<4;a++) 
      for (int b=0;b<this.nDIM;b++) colorPair[a][b] = new AcolorPair();
  }


  // flag every CP of the given cube as good
  private void flagGood(int cubeIdx)
  {
    for (int side=0; side<4;side++)
    {
      for (int v=0; v<nDIM; v++) 
      {
        AcolorPair e = colorPair[side][v];
        if (e.cubeid==cubeIdx)
        {
          e.flag=1;
          CubeUtil.dbg(0,"AsliceInfo.flagGood: top/side colors="+e.topColor+"/"+e.sideColor+";cubeid="+cubeIdx);        
        }
      }
    }
  }

  // search for the CP that has cubeId and top/side colors as given
  AcolorPair locateCP( int topColor, int sideColor,  int cubeId)
  {
    for (int side=0; side<4;side++)
    {
      for (int v=0; v<nDIM; v++) 
      {
        AcolorPair e = colorPair[side][v];
        if (e.cubeid==cubeId && e.topColor==topColor && e.sideColor==sideColor) 
        {
          CubeUtil.dbg(0,"AsliceInfo.locateCP: found top/side colors="+topColor+"/"+sideColor+";cubeid="+cubeId+e);        
          return e;
        }
      }
    }
    return null;
  }


  // search for a socket on a side whose corner colors match the plug's,
  // otherwise a side with a bad middle CP,
  // otherwise a side whose middle CP is the reversed plug
  AcolorPair locateSocket(AcolorPair PlugCP, int cpStartSideIx)
  {
    // Color code 6 means "none". With a null plug, both codes stay 6.
    int sideColorCode = 6;
    int topColorCode = 6;
    AcolorPair e, e2, e3;

    int socket_ix=-1, reverseMatch_ix=-1;

    CubeUtil.dbg(2,"AsliceInfo::locateSocket: slice="+sliceId+"; cpStartSideIx="+cpStartSideIx+"; plugcp="+PlugCP); 

    if (PlugCP!=null)
    {
      topColorCode = PlugCP.topColor;
      sideColorCode = PlugCP.sideColor;
    }
    socketCP=null;

    // Visits every side once, starting at cpStartSideIx. For example, a start of 2 scans sides
    // 2,3,0,1.
    for (int j=cpStartSideIx; j<cpStartSideIx+4; j++)
    {
      // e and e3 are the side's two corners. e2 at v=1 is the CP that gets returned as the socket.
      e = colorPair[j%4][0];

      e2 = colorPair[j%4][1]; 
      e3 = colorPair[j%4][nDIM -1];
      // if one of the corners matches the plug's colors, consider it a found socket,
      // unless the middle CP is the reversed plug
      if ((e.topColor==topColorCode && e.sideColor==sideColorCode) || 
        (e3.topColor==topColorCode && e3.sideColor==sideColorCode))
      {
        // Now check whether e2 is the reverse of the original plug

        if ((e2.topColor==sideColorCode) && (e2.sideColor==topColorCode))
        { 
          CubeUtil.dbg(2,"AsliceInfo::locateSocket: found & ignore reverse plug/socket:"+PlugCP+"/"+e2);
          // This side is skipped entirely and cannot become a fallback.
          continue;
        }
        socketCP = colorPair[j%4][1];
        CubeUtil.dbg(2,"AsliceInfo::locateSocket: found a mate socketCP="+socketCP); 
        return socketCP;
      }
      else if (e2.flag!=1)
      {
        if ((e2.topColor==sideColorCode) && (e2.sideColor==topColorCode))
        {
          // Later sides overwrite these indices, so the last qualifying side in scan order wins.
          reverseMatch_ix = j; // no good but at least can be the plug in a reverse match
        }
        else
        {
          socket_ix = j;
        }
      }
    } 
    // A plain bad middle CP is preferred over a reversed one.
    if (socket_ix>=0)
    {
      CubeUtil.dbg(2,"AsliceInfo::locateSocket: found a non-mating socketCP="+colorPair[socket_ix%4][1]); 
      return colorPair[socket_ix%4][1];
    }
    if (reverseMatch_ix>=0)
    {
      CubeUtil.dbg(2,"AsliceInfo::locateSocket: found a reverse socketCP="+colorPair[reverseMatch_ix%4][1]);
      return colorPair[reverseMatch_ix%4][1];
    }
    CubeUtil.dbg(2,"AsliceInfo::locateSocket: found no socket/no bad/no reverse");
    return null;
  }




  // find out how many good corners and bad edges there are, and identify their colors
  private void markGood() 
  {
    AcolorPair e1, e2;
    // Holds up to 4 solid sides times 2 corner cube ids.
    int cand[] = new int[8];
    int cand2[] = new int[4];
    int e_ix=0;
    int i;



    goodFaceColorcode = 6; 
    NbadEdge=0;
    NbadCP=0;
    NoppositeCP=0;

    for (int side=0; side<4;side++)
    {
      e1 = colorPair[side][0];
      e2 = colorPair[side][nDIM - 1];
      if (e1.isIdenticalColor(e2) && (goodFaceColorcode==6 || e1.topColor==goodFaceColorcode) ) // the same pair
      { // even if more than one solid side, only sides with the first detected top color are used as the reference
        if (goodFaceColorcode==6) // first detected solid side
          goodFaceColorcode = e1.topColor;
        cand[e_ix++] = e1.cubeid;
        cand[e_ix++] = e2.cubeid;     
      }
    }
    // Each corner cube lies on two sides, e.g. cubeId[0] is v=0 of both side 0 and side 2. So e_ix
    // 0/2 gives 0/2 corners, 4 gives 3, 8 gives 4, and any other count gives 0.
    if (e_ix <= 2)
    {
      NgoodCorner = e_ix;
    }
    else if (e_ix==8)
    {
      NgoodCorner=4;
    }
    else if (e_ix==4)
    {
      NgoodCorner=3;
    }
    else
    {
      NgoodCorner=0;
    }
    // if no solid side was found, use corners showing the center color as good ones
    if (NgoodCorner==0) 
    {
      for (int side=0; side<4;side++)
      {
        // A step of nDIM-1 visits only v=0 and v=nDIM-1, which needs nDIM>=2.
        for (int v=0; v<nDIM; v+=nDIM-1) // only check the corners
        {
          AcolorPair e = colorPair[side][v];
          if (e.topColor==centerColorcode[0]) 
          {
            CubeUtil.dbg(0,"AsliceInfo::markGood: colorPair["+side+"]["+v+"]="+e.toString());            
            goodFaceColorcode = e.topColor;
            NgoodCorner=1; 
            flagGood(e.cubeid);
          }
        }
      }
    }

    if (goodFaceColorcode==6) goodFaceColorcode = centerColorcode[0];  //pick center face color as target color for this layer

    if (NgoodCorner==0)
    {
      // With no reference corner, every middle CP counts as bad. For example, nDIM=3 gives 4.
      NbadEdge = 4*(nDIM-2);
      return;
    }

    for (i=0; i<e_ix; i++)
      flagGood(cand[i]);

    // flag all good edges around goodFaceColorcode
    for (int side=0; side<4;side++)
    {
      e1 = colorPair[side][0];
      e2 = colorPair[side][nDIM - 1];
      int pairGood = 0;
      // The side's reference corner is e2 when it is flagged, otherwise e1.
      if (e1.flag==1 || e2.flag==1)
      { 
        if (e2.flag==1) pairGood = 1;
      }
      // compare all intermediate v's of the side
      // with the reference corner of the side
      AcolorPair e = (pairGood==1)?e2:e1;
      for (int v=1; v<nDIM-1; v++)
      {
        AcolorPair e0 = colorPair[side][v];
        if (e0.isIdenticalColor(e))  
          e0.flagGood();
        else  
          NbadEdge++;
      }
    }   
  }


  // This must be run once after creation of AsliceInfo
  public void setInfo()
  {
    int v, temp_ix;
    int cell_ix, i; 
    for (i=0, v=0; v<nDIM;v++) {
      for (int w=0; w<nDIM;w++) {

        // cell is the new index of the changed cube ordering in slices
        if (sliceId==0||sliceId==1)
        {
          // Maps (v,w) to cell index a*nDIM2+b*nDIM+c with one coordinate held at 0 or nDIM-1. For
          // example, nDIM=3, slice 1, v=1, w=2 gives 18+3+2=23.
          cell_ix= sliceId * nDIM2 * nDIM_1 + v*nDIM + w; // 0: x+, 1:y-
        }
        else if (sliceId==2||sliceId==3)
        {
          cell_ix=  v*nDIM2 +  (sliceId-2) * nDIM * nDIM_1 + w; // 2:z+, 3:z-
        }
        else cell_ix=  v*nDIM2 +  w*nDIM + (sliceId-4) * nDIM_1; // all others
        temp_ix = cell[cell_ix]; 
        cubeId[v*nDIM + w] = temp_ix;
        // Interior cubes only, stored in v-then-w order.
        if( v>0 && v<nDIM_1 && w>0 && w<nDIM_1) 
        {
          centerColorcode[i++] = cube[temp_ix].getColorcode(sliceId);
        }
        // in case nDIM = 2, the single center face color is taken care of here
        if (nDIM == 2) {            
          // take care of 2x2 separately, as the center check above does not fill centerColorcode[]
          centerColorcode[0] = cube[temp_ix].getColorcode(sliceId);
        }
      }
    }     
    // now fill up the colorPair for all sides
    for (int side=0; side<4;side++)
    {
      for (v=0; v<nDIM; v++)
      {
        if (side==0 || side==1)
        {
          // Side 0 is the first row of cubeId, side 1 the last row, side 2 the first column and
          // side 3 the last column. For example, with nDIM=3 side 1 is 6,7,8 and side 3 is 2,5,8.
          temp_ix = side*nDIM * nDIM_1 + v; 
        }
        else
          temp_ix = v*nDIM + (side-2) * nDIM_1; 

        temp_ix = cubeId[temp_ix];
        int colorcode2=cube[temp_ix].getColorcode(sliceId);
        int colorcode22=cube[temp_ix].getColorcode(sliceSide[sliceId][side]);        
        colorPair[side][v].init( colorcode2, colorcode22 , temp_ix, nDIM);
        colorPair[side][v].topNormal = cube[temp_ix].getFaceNormal(colorcode2);
        colorPair[side][v].sideNormal = cube[temp_ix].getFaceNormal(colorcode22);
        CubeUtil.dbg(0, "AsliceInfo: colorPair["+side+"]["+v+"]="+colorPair[side][v].toString());
      }
    }
    // Needs colorPair and centerColorcode filled first.
    markGood();
  }


  // count the middle CPs showing the opposite color d and the other bad ones, and pick the target CP
  public int setNopposite( int d)
  {
    AcolorPair e2=null; 
    AcolorPair e3 = null;
    NoppositeCP=0;
    NbadCP=0;
    for (int side=0; side<4;side++)
    {
      for (int v=1; v<nDIM-1; v++) // skip the corners
      {
        AcolorPair e0 = colorPair[side][v];
        // When several CPs match, the last one found in scan order is kept. The others are
        // compared with the side's reference corner, as markGood does.
        if (e0.topColor==d) 
        {
          e2 = e0; 
          NoppositeCP++;
        }
        else if (!e0.isIdenticalColor(colorPair[side][nDIM-1].flag==1 ? colorPair[side][nDIM-1] : colorPair[side][0]))
        {
          NbadCP++;
          e3 = e0;
        }
      }
    }      
    // pick an opposite CP first, then a bad one

    if (NoppositeCP>0)
      targetCP = e2;
    else if (NbadCP>0)
    {
      targetCP = e3;

      if (sliceId==2 && colorPair[1][1].flag!=1)
      { // on slice 2, prefer the middle CP of side 1 if it is not yet good
        targetCP = colorPair[1][1];
      }

    } 
    else
    {
      targetCP = null;
    }

    // NbadEdge comes from markGood, so setInfo must have run, and both counts must cover the same
    // middle CPs.
    if (NbadEdge!=NoppositeCP+NbadCP) 
      CubeUtil.abort("setNopposite: AsliceInfo["+sliceId+"]: NoppositeCP+NbadCP="+NoppositeCP+"+"+
          NbadCP+"!= NbadEdge="+NbadEdge);

    return(NbadCP);
  }




  // score the slice by its good CPs and center faces
  public int setScore()
  {
    AcolorPair e;
    int depth = 1;
    int side2Score=50;
    int sideHorizScore=10;
    int faceScore = 25;
    int score = 0;
    
    CubeUtil.dbg(0,"AsliceInfo.setScore:");
    // Slice 3 gets a 1-point bonus.
    if (sliceId==3) score+=depth;
    for (int side=0; side<4;side++)
    {
      for (int v=0; v<nDIM; v++)
      {
        e = colorPair[side][v];
        // A flagged type-3 CP adds 50 and a flagged type-2 CP adds 10. Each interior center
        // matching goodFaceColorcode adds 25, so nDIM=2 never scores centers.
        if (e.flag==1)
        {
          if (e.type==3) score+=side2Score;
          else if (e.type==2) score+=sideHorizScore;            
        }
      }
    }    
    for (int j=0; j<(nDIM-2)*(nDIM-2); j++) 
    {
      if (centerColorcode[j]==goodFaceColorcode) 
      {
        CubeUtil.dbg(0,"setScore: goodFaceColorcode="+goodFaceColorcode);
        score += faceScore;
      }
    }
    CubeUtil.dbg(0,"setScore: sliceId="+sliceId+";score="+score+"; goodFaceColorcode="+goodFaceColorcode);
    CubeUtil.dbg(0,"setScore: goodFaceColorcode="+goodFaceColorcode);
    return score;
  }

  AcolorPair socketForTrick1Bot(AcolorPair plugcp)
  {
    // The bottom trick starts its socket search at side 2, the top trick at side 1.
    return(locateSocket(plugcp, 2));
  }
  AcolorPair socketForTrick1Top(AcolorPair plugcp)
  {
    return(locateSocket(plugcp, 1));
  }

  /**
   * True only when all eight corner CPs show the first center color on top.
   */
  boolean starConfig()
  {
    int cc = centerColorcode[0];
    AcolorPair e;
    for (int side=0; side<4;side++)
    {
      for (int v=0; v<nDIM; v+=(nDIM-1))
      {
        e = colorPair[side][v];
        if (e.topColor!=cc) return false;
      }
    }
    return true;
  }
}//end of class AsliceInfo
