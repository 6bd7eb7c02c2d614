
/*
 * Builds the outer frame of an nDIM-sized cube: eight corner vertices, six faces around the cube
 * center, and 6 * nDIM² facelets centered at half-unit offsets on each face plane. The constructor
 * allocates every object and then calls init to place them. drawCubeFaces later reads the faces,
 * projects those whose rotated normal points toward the viewer, and fills them with the background
 * color.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * AcubeFrame: cube frame with 6 faces, 8 vertices and the facelets
 */
class AcubeFrame
{
  int		nDIM;
  int		nDIM2;
  int		nDIM3;
  int		nDIM_1;
  Apoint	oCenter;
  final Apoint	vertice[] = new Apoint[8];
  Aface		face[] = new Aface[6];

  AfaceLet	facelet[][];	// 6 faces * nDIM**2 facelets

  public AcubeFrame(int nDIM)
  {
    int	i, j;

    this.nDIM	= nDIM;
    nDIM2	= nDIM * nDIM;
    nDIM3	= nDIM * nDIM * nDIM;
    nDIM_1	= nDIM - 1;

    for( i = 0; i < 8; i++)
      vertice[i]= new Apoint();
    // First index is the face (0..5), second is j*nDIM + k within that face.
    facelet	= new AfaceLet[6][nDIM2];	// 6 faces * nDIM**2 facelets
    for( i = 0; i < 6; i++)
    {
      face[i]= new Aface(this.nDIM);
      for( j = 0; j < nDIM2; j++)
	facelet[i][j]	= new AfaceLet();	// 6 faces * nDIM**2 facelets
    }
    oCenter	= new Apoint();
    init();
  }

  // Draw six faces of a cube
  public void drawCubeFaces(Graphics graphics, A322d oView, Color backColor)
  {
      int	i, j, nVert;
      int	xa[], ya[];
      Point	p[];
      Apoint	ap;

      nVert	= 4;
      p	 = new Point[nVert];
      xa = new int[nVert];
      ya = new int[nVert];
      for (i=0; i<6; i++) {

	/*
	 * Don't show faces facing away (only draw if Normal dotted with the
	 * view vector is > 0)
	 */
	if( Avec.VecDot(oView.rotateVec(face[i].normal), CubeUtil.vK ) > 0.)
	{
	  // Aface.init leaves the vertices at 0.9 of a side, so they are reset to the full side before
	  // projection.
	  face[i].setVertice(1.0);
	  for (j=0; j<nVert; j++) {
	      ap = new Apoint(face[i].vertice[j]);
	      ap.times(AcubeCanvas.fudgeFactor);
	      p[j] = oView.map3Dto2Dscreen(ap);
	      xa[j] = p[j].x;
	      ya[j] = p[j].y;
	  }
	  graphics.setColor(backColor);
	  graphics.fillPolygon(xa, ya, nVert);
	}
      }
  }

  private void init()
  {
    int		ii, i,j,k;
    Apoint	ap;

    // The center sits at half the edge on each axis, e.g. nDIM=3 gives (1.5, 1.5, 1.5).
    oCenter.set( nDIM *0.5, nDIM *0.5, nDIM *0.5);
    for( i = 0; i < 2; i++)
      for( j = 0; j < 2; j++)
        for( k = 0; k < 2; k++)
        {
          // The bits i, j, k select the x, y, z corner, e.g. i=1, j=0, k=1 gives vertex 5 at
          // (nDIM, 0, nDIM).
          ii	= i *4 + j *2 + k;
	  vertice[ ii].set( i *nDIM, j *nDIM, k *nDIM, ii);
        }

    face[0].init( oCenter, 0);
    face[1].init( oCenter, 1);
    face[2].init( oCenter, 2);
    face[3].init( oCenter, 3);
    face[4].init( oCenter, 4);
    face[5].init( oCenter, 5);

    //==Initialize 6 * nDIM**2 facelets==
    ap	= new Apoint();

    // Faces 0,1 (x = 0, x = nDIM)
    for( i = 0; i <= 1; i++)
      for( j = 0; j < nDIM; j++)
        for( k = 0; k < nDIM; k++)
        {
          // ii is the facelet's index across all six faces, with face i starting at i*nDIM2. With
          // nDIM=3, i=1, j=2, k=0 it gives 9+6=15, centered at (3, 2.5, 0.5).
          ii	= i *(nDIM2) + j *nDIM + k;
	  ap.set( i *nDIM, j + 0.5, k + 0.5);
	  facelet[i][j*nDIM + k].faceInit( ap, i, ii, nDIM);
        }
    // Faces 2,3 (y = 0, y = nDIM)
    for( i = 0; i <= 1; i++)
      for( j = 0; j < nDIM; j++)
        for( k = 0; k < nDIM; k++)
        {
          // Same numbering, offset by two faces; the fixed coordinate moves to y.
          ii	= (i + 2) *(nDIM2) + j *nDIM + k;
	  ap.set( j + 0.5, i *nDIM, k + 0.5);
	  facelet[i + 2][j *nDIM + k].faceInit( ap, i + 2, ii, nDIM);
        }
    // Faces 4,5 (z = 0, z = nDIM)
    for( i = 0; i <= 1; i++)
      for( j = 0; j < nDIM; j++)
        for( k = 0; k < nDIM; k++)
        {
          ii	= (i + 4) *(nDIM2) + j *nDIM + k;
	  ap.set( j + 0.5, k + 0.5, i *nDIM);
	  facelet[i + 4][j *nDIM + k].faceInit( ap, i + 4, ii, nDIM);
        }
  }
}
