
/**
 * AcubeLet: Cube Bit -- one cell of the cube with its 8 vertices and 6 faces
 */
public class AcubeLet
{
  int 		id;
  int 		colorId;
  int 		nDIM;
  Apoint	oCenter;        // center of cell
  Apoint	vertice[] = new Apoint[8];	// 8 vertices
  Aface		face[] = new Aface[6];

  private int   colorEncode[] = {  0, 1, 20, 30, 400, 500};
  private int   colId[][];      // colorId and its count per cell

  AcubeLet( int myId, int myDim)
  {
    int i;

    id		= myId;
    nDIM	= myDim;
    for( i = 0; i < 8; i++)
      vertice[i]= new Apoint();
    for( i = 0; i < 6; i++)
      face[i]= new Aface();

    // One row per cell id (nDIM³ rows): [0] is the colorId expected at that cell, [1] how often
    // setColorId() found it.
    colId	= new int[ nDIM * nDIM * nDIM][2];
  }

  /**
   * -1 clears every count and returns 0. Otherwise it returns the count for that colorId, or -1 if
   * no cell expects it.
   */
  int NmatchingColorId( int myColorId)
  {
    int i;

    if( myColorId == -1) {              // reset
      for( i = 0; i < colId.length; i++)
        colId[i][1]     = 0;
      return(0);
    }
    for( i = 0; i < colId.length; i++)
      if( colId[i][0] == myColorId)     // found match
        return( colId[i][1]);

    return(-1);
  }

  int cellId()
  {
    // Centers are half-integers. With nDIM=3, center (2.5,0.5,1.5) gives 2*9+0+1 = 19.
    return( (int) (
      (oCenter.pos[0] - 0.5)*nDIM*nDIM +
      (oCenter.pos[1] - 0.5)*nDIM      +
      (oCenter.pos[2] - 0.5)  ) );
  }

  public void cubeLetInit(
    double ix,
    double jy,
    double kz,
    boolean resetAll)
  {
      int           i, j, k;

      oCenter	= new Apoint( ix, jy, kz);
      // Vertex coordinates are 0/1 offsets, shifted so the unit cell surrounds oCenter.
      Apoint offSetXYZ  = new Apoint( oCenter.pos[0]-0.5,
                                      oCenter.pos[1]-0.5, oCenter.pos[2]-0.5);
      for( i = 0; i < 2; i++)
        for( j = 0; j < 2; j++)
          for( k = 0; k < 2; k++)
          {
            int	ii	= i*4 + j*2 + k;	// vertex index
	    vertice[ ii].set( i, j, k, ii);
	    vertice[ ii].add( offSetXYZ); // Map to proper position
          }

      // Init six faces..
      face[0].init(oCenter, 0);
      face[1].init(oCenter, 1);
      face[2].init(oCenter, 2);
      face[3].init(oCenter, 3);
      face[4].init(oCenter, 4);
      face[5].init(oCenter, 5);

      /*==Initialize 6 faces in a CUBE cell.. ==*/
      int       layer= id / (nDIM * nDIM); // Depth for 3rd dim
      int	row  = (id % (nDIM * nDIM))/nDIM; // Row for 2nd dim
      int	col  = id % nDIM;
      int	dMax = (nDIM - 1);
      int       facesNotGrey = 0;
      colorId   = 0;

    // Outer faces are first marked 7. colorId becomes minus the number of outer faces, or 6 for a
    // hidden cell.
    if( !resetAll)
    {
      if( col == 0 )
      { face[ 4].colorcode= CubeUtil.GRA; facesNotGrey++; }
      else if( col == dMax )
      { face[ 5].colorcode = CubeUtil.GRA; facesNotGrey++; }

      if( row == 0 )
      { face[ 2].colorcode= CubeUtil.GRA; facesNotGrey++; }
      else if( row == dMax )
      { face[ 3].colorcode= CubeUtil.GRA; facesNotGrey++; }

      if( layer == 0 )
      { face[ 0].colorcode = CubeUtil.GRA; facesNotGrey++; }
      else if( layer == dMax )
      { face[ 1].colorcode= CubeUtil.GRA; facesNotGrey++; }

      if( facesNotGrey == 0)       // center cell, hidden by 6 face cells
        colorId	= 6;
      else
        colorId	= -facesNotGrey;   // next case: surface (1 to 3 sides)
    }

    // Real colors go to cells with exactly one outer face, or to every cell when resetAll is set.
    // Digits are col, row, layer: col 0, row dMax, layer dMax gives 4→43→431. Layer 0 appends a 0
    // digit.
    if( resetAll || (facesNotGrey == 1))
    {                 /* non-centered CUBE cells, using front, back, etc.. */
      i = 0;
      if( col == 0 )
        { face[ 4].colorcode= 4; colorId= 4; i++; }
      else if( col == dMax)
        { face[ 5].colorcode = 5; colorId = 5; i++; }

      if( row == 0 )
        { face[ 2].colorcode= 2; colorId= 10*colorId + 2; i++; }
      else if( row == dMax )
        { face[ 3].colorcode= 3; colorId= 10*colorId + 3; i++; }

      if( layer == 0 )
        { face[ 0].colorcode = 0; colorId *= 10; i++; }
      else if( layer == dMax)
        { face[ 1].colorcode= 1; colorId= 10*colorId + 1; i++; }

      if( i ==  0) colorId	=  6;
      colId[ id][0]	= colorId;
      colId[ id][1]	= 0; // #count=0
    }
  }

  public int getColorcode( int dir)
    {
      int i;

      // Finds the face whose rotated normal now points along dir, so colors follow the cell after
      // turns.
      for( i=0; i<6 && !face[i].normal.equals( CubeUtil.faceNormal[dir]); i++);
      return face[i].colorcode;
    }

  public Aface getFace( int dir)
    {
      int i;

      for( i=0; i<6 && !face[i].normal.equals( CubeUtil.faceNormal[dir]); i++);
      // With no matching normal it returns face[dir].
      if( i < 6) return face[i];
      else return face[dir];
    }

  public Avec getFaceNormal( int colorcode)
    {
      int i;

      for( i=0; i < 6 && face[i].colorcode != colorcode; i++);
      if( i < 6) return face[i].normal;
      else return face[0].normal;
    }

  public void resetFaceColor( int colorcode)
    {
      int i;
      // Codes 6 and 7 (grey and marked) are left unchanged.
      for( i=0; i<6; i++)
      	if( face[i].colorcode < CubeUtil.BLA)
      	  face[i].colorcode = colorcode;
    }

  /*-- setColorId(): Build colorId of the cell from its visible face colors,
      one digit per axis, and count it in colId[].
  */
  public int setColorId()
  {
      int i, j, iClr[] = new int[3];
      int	nObsFaces = 0;

      // 6 marks an axis with no colored face. Codes 4/5 are the col axis, 2/3 the row axis, and
      // any other code the layer axis.
      iClr[0] = iClr[1] = iClr[2] = 6;
      for( i = 5; i >= 0; i--) {
        j	= face[i].colorcode;
        if( j == 6)
          continue;

	nObsFaces++;
        if( j == 5 || j == 4)
	  iClr[2]	= j;
	else if( j == 3 || j == 2)
	  iClr[1]	= j;
	else
	  iClr[0]	= j;
      }

      // Pack iClr[] into decimal digits
      for( j = 0, i = 2; i >= 0; i--) {
        if( iClr[ i] == 6)   { continue; }
        j	= 10 *j + iClr[ i];
      }

      colorId	= j;	// AcubeLet.colorId
      if( nObsFaces == 0)
        colorId	= 6; // Center Cell + Center id val

      // Search colId [][] for colorId;
          // if colorId found in colId[], inc count by 1
          int	cellPosn= -1;
          for( j = 0; j < colId.length; j++)
            if( colId[ j][0] == colorId) {
              cellPosn= j;
              colId[ j][1]++;
              break;
            }

        // no match yields -1
        if( cellPosn == -1) {
          return( -1);
        }

      return( colorId);
  }

  public String toString()
  {
    String myString=
      "c"+id+"; colorId="+colorId+": center="+oCenter.toString();
    myString += "; face colors=";
    for(int i=0; i<6; i++)
      myString += ""+face[i].colorcode;

    return( myString+ " ");
  }

  public String toString(char minMax)
  {
    String myString=
      "id="+id;
    if( minMax == 'c') {
      myString +=
      "; colorId="+colorId+"; center="+oCenter.toString();
    }

    return( myString+ " ");
  }

  //Rotate a cube Bit
  //NB: does NOT change semi-static attributes of Bit (id, colorId, nDIM)
  int transform(
    Apoint  rotRefPoint,
    Amatx matx
    )
  {
    Apoint	novo;

    // Only position and face data move; id, colorId and nDIM stay as they were.
    novo	= matx.matRotation( oCenter, rotRefPoint);	// do rotation
    oCenter.set( novo);

    for( int i = 0; i < 6; i++) {
        // Face centers are recomputed half a unit out along each rotated normal.
        matx.matTransform( face[i].normal);
        novo  = Avec.VecAdd( oCenter, .5, face[i].normal, 0, null);
	face[i].oCenter.set( novo);           // + normal*.5
    }
    return(	// cell index of the new position
          cellId());
  }

}
