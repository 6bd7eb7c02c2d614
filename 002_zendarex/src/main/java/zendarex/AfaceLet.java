/**
 * AfaceLet: one facelet of the cube frame, lying on a frame face
 */
class AfaceLet extends Aface
{
  int		letId;		// facelet number, face*nDIM**2 + row*nDIM + column
  int		nDIM;

  // The center is copied, since the caller reuses one Apoint for all facelets; it already lies
  // on the frame face, so it is not moved out along the normal as in Aface.init().
  public void faceInit( Apoint center, int faceNo, int letId, int nDIM)
  {
    id		= faceNo;
    normal.set( CubeUtil.faceNormal[ id]);
    colorcode	= CubeUtil.BLA;
    this.letId	= letId;
    this.nDIM	= nDIM;
    oCenter.set( center);
    setVertice();
  }
}
