
/**
 * AcubeOp: a named sequence of turns applied to the cube.
 */
class AcubeOp
{
  String	id;
  Aturn		turn[];		// list of Aturn's
  int		turnLen;	// # of Aturn's stored
  int		turnIx;
  int		maxTurn;

  static final char	CHAR_N	= 'N';
  static final char	CHAR_M	= 'M';		// inner slices
  static final char	CHAR_STAR= '*';		// all slices

  AcubeOp( String myId, int maxOp)
  {
    id		= myId;
    maxTurn	= maxOp;
    turn	= new Aturn[ maxTurn];
    turnLen	= 0;
    turnIx	= 0;
  }

  // AcubeOp for cube, id=name, initialized with opStr=bracketless trickStr
  AcubeOp( String name, String opStr, int nDIM)
  {
    int		i;

    id		= name;
    // Every turn is exactly 4 characters, e.g. "R1> ". Integer division drops any trailing partial
    // turn.
    maxTurn	= opStr.length()/4;	// approx
    turn	= new Aturn[ maxTurn];
    turnLen	= 0;
    turnIx	= 0;
    for( i = 0; i < maxTurn; i++) {
      String	turnStr= opStr.substring( i*4, (i+1)*4);
      addTurn( new Aturn( turnStr, 1, nDIM));
    }
  }

  // Construct an AcubeOp from a string,
  // possibly containing names of other AcubeOp's in brackets
  AcubeOp( String name, String opStr, int nDIM, AcubeOp mCubeOpArr[])
  {
    int		i, ii, iii;
    int		sLen;
    AcubeOp	mCubeOp;
    String	opStrii;

    sLen	= opStr.length();
    id		= name;
    // Estimated from the whole string, including bracket names; a last turn without its blank
    // still counts. addCubeOp grows the array for embedded ops.
    maxTurn	= (opStr.length()+3)/4;	// approx
    turn	= new Aturn[ maxTurn];
    turnLen	= 0;
    turnIx	= 0;
    for( i = 0; i < sLen; ) {
      // Text before '(' is parsed as turns, and the name inside the brackets is replaced by that
      // op's turns.
      ii = opStr.substring( i).indexOf( '(');
      if( ii < 0) {	// DONE with nested substrings
	addTurns( opStr.substring( i, sLen), nDIM);
        break;
      }
      ii	+= i;
      iii	= opStr.substring( ii).indexOf( ')');
      if( iii < 0)
        CubeUtil.abort("AcubeOp: missing bracket in opStr="+opStr);
      iii	+= ii;

      addTurns( opStr.substring( i, ii), nDIM);
      opStrii	= opStr.substring( ii+1, iii);	// excl brackets
      // The lookup stops at the first null slot, so only ops already built can be embedded.
      mCubeOp	= getOp( opStrii, mCubeOpArr, mCubeOpArr.length);
      if( mCubeOp == null)
        CubeUtil.abort("AcubeOp: embedded AcubeOp not defined: "+opStrii);
      addCubeOp( mCubeOp);

      i		= iii + 1;
      sLen	=
          opStr.length();
    }
  }

  /**
   * The array grows by exactly cubeOp.turnLen. The Aturn objects are shared with cubeOp, not
   * copied.
   */
  int addCubeOp( AcubeOp cubeOp)
  {
    Aturn	mTurns[];

    maxTurn	+= cubeOp.turnLen;
    mTurns	= new Aturn[ maxTurn];
    System.arraycopy( this.turn, 0, mTurns, 0, turnLen);
    turn	= mTurns;
    for( int i = 0; i < cubeOp.turnLen; i++)
      turn[ turnLen++]= cubeOp.turn[ i];
    return(turnLen);
  }

  public void addRotateTurn( String myStr, int nDIM)
  {
    for( int i = 0; i < maxTurn; i++) {
      String	str2= myStr.substring( i*4, (i+1)*4);
      addTurn( new Aturn( str2, nDIM, nDIM));
    }
  }

  int addTurn( Aturn myTurn)
  {
    // Turns with no slices are dropped: 'M' on nDIM=2 yields 0. Turns beyond maxTurn are dropped
    // as well.
    if( myTurn.Nslice <= 0) {
      return( turnLen);
    }
    else if( (turnLen + 1) <= maxTurn)
      turn[ turnLen++]	= myTurn;
    return( turnLen);
  }

  //== addTurns(): Parse turnStr, addTurn() each turn
  int addTurns( String opStr, int nDIM)
  {
    if( opStr.length() % 4 != 0)
    {
      // A missing trailing space is allowed: "R1>" becomes "R1> ". Any other remainder aborts.
      if( opStr.length() % 4 == 3)
        opStr	+= " ";
      else
        CubeUtil.abort("AcubeOp.addTurns: bad turnStr="+opStr+
                "; length="+opStr.length());
    }

    for( int i = 0; i < opStr.length()/4; i++)
    {
      String	turnStr	= opStr.substring(i*4, (i+1)*4);
      // Character 1 selects slices. '*' becomes '1' with nDIM slices, 'M' becomes '2' with nDIM-2,
      // and anything else is one slice.
      if( turnStr.charAt( 1) == CHAR_STAR) { // all slices
	turnStr	= turnStr.replace( CHAR_STAR, '1');
	addTurn( new Aturn( turnStr, nDIM, nDIM));
      }
      else if( turnStr.charAt( 1) == CHAR_M) { // inner slices, from slice 2
	turnStr	= turnStr.replace( CHAR_M, '2');
	addTurn( new Aturn( turnStr, (nDIM-2), nDIM));
      }
      else {
	addTurn( new Aturn( turnStr, 1, nDIM));
      }
    }
    return( turnLen);
  }

  //== getOp(): find name in mCubeOp, return mCubeOp
  static AcubeOp getOp( String name, AcubeOp mCubeOp[], int NcubeOp)
  {
    for( int i = 0; i < NcubeOp; i++)
      if( mCubeOp[i] == null)
        break;
      else if( mCubeOp[ i].id.equals( name))
        return( mCubeOp[ i]);

    return( null);
  }

  //== invOpStr(): reverse opStr's turn order and sense, eg, "A1> B1< " to "B1> A1< "
  static String invOpStr( String opStr)
  {
    String	mStr	= "";

    for( int i = opStr.length()/4 - 1; i >= 0 ; i--) {
      String	str4	= opStr.substring( i*4, i*4 + 2);
      String	str5	= opStr.substring( i*4 + 2, i*4 + 4);
	// A half turn is its own inverse, so both ">>" and "<<" become ">>". Unknown sense codes are
	// dropped.
	if( str5.equals( ">>") || str5.equals( "<<") )
	  mStr	= mStr + str4 + ">>";
	else if( str5.equals( "> ") )
	  mStr	= mStr + str4 + "< ";
	else if( str5.equals( "< ") )
	  mStr	= mStr + str4 + "> ";
	else {
	  mStr	= mStr + "";
	}
    }
    return( mStr);
  }

  public Aturn nextTurn( int reset)
  {
    // reset==0 restarts. Past the end it returns null once and rewinds, so the next call yields
    // turn 0.
    if( reset == 0)
      turnIx	=  0;
    if( turnIx + 1 > turnLen) {
      turnIx	=  0;	// reset for next AcubeOp
      return( null);
    }
    else
    { Aturn	mTurn= turn[ turnIx];
      turnIx++;
      return( mTurn);
    }
  }

}
