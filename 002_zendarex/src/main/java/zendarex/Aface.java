
/**
 * Aface: Face class for manipulation and analysis in 3-space view and rotation
 */
class Aface
{
  Apoint	oCenter;
  int		id;		// face direction index
  double	side;
  Apoint	vertice[] = new Apoint[4];

  Avec		normal= new Avec();

  int		colorcode;	// for facelet operation

  public Aface()
  {
    int i;

    for( i = 0; i < 4; i++)
      vertice[i]= new Apoint( 0., 0., 0.);
    oCenter	= new Apoint();
    side	= 1;
  }

  public Aface( double mySide)
  {
    int i;

    for( i = 0; i < 4; i++)
      vertice[i]= new Apoint( 0., 0., 0.);
    oCenter	= new Apoint();
    side	= mySide;
  }

  public void init( Apoint boxCenter, int dir)
  {
    id		= dir;
    normal.set( CubeUtil.faceNormal[ id]);
    // BLA is the uncolored code, and every init resets the face to it.
    colorcode	= CubeUtil.BLA;
    for( int i = 0; i < 4; i++)
        vertice[i].set( 0, 0, 0);

    // Face center: half a side from boxCenter along the normal
    oCenter	= Avec.VecAdd( boxCenter, .5*side, normal, 0, null);

    // 0.9 leaves a gap between neighbouring facelets: side 1 puts corners at ±0.45.
    setVertice(0.9);
  }

  /**
   * Values are copied into this face's own objects, so later changes to face2 do not affect it.
   */
  public void set( Aface face2)
  {
    id		= face2.id;
    side	= face2.side;
    for( int i = 0; i < 4; i++)
      vertice[i].set( face2.vertice[i]);
    normal.set( face2.normal);
    colorcode	= face2.colorcode;
    oCenter.set( face2.oCenter);
  }

  public void setVertice()
  { setVertice(1.); }

  public void setVertice(double sideScal)
  {
    double	sideH= 0.5 * side * sideScal;
    // The corners lie in the plane perpendicular to the normal, chosen by which axis the normal is
    // a multiple of.
    if( normal.getMultipleOf( CubeUtil.vI) != 0.0)
    {
      vertice[0].set( oCenter, 0, -sideH, -sideH);
      vertice[1].set( oCenter, 0,  sideH, -sideH);
      vertice[2].set( oCenter, 0,  sideH,  sideH);
      vertice[3].set( oCenter, 0, -sideH,  sideH);
    }
    else if( normal.getMultipleOf( CubeUtil.vJ) != 0.0)
    {
      vertice[0].set( oCenter, -sideH, 0, -sideH);
      vertice[1].set( oCenter,  sideH, 0, -sideH);
      vertice[2].set( oCenter,  sideH, 0,  sideH);
      vertice[3].set( oCenter, -sideH, 0,  sideH);
    }
    else
    {
      vertice[0].set( oCenter, -sideH, -sideH, 0);
      vertice[1].set( oCenter,  sideH, -sideH, 0);
      vertice[2].set( oCenter,  sideH,  sideH, 0);
      vertice[3].set( oCenter, -sideH,  sideH, 0);
    }
  }
}
