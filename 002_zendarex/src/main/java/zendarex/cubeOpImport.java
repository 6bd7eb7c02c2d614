
import java.io.StreamTokenizer;
import java.io.StringReader;

/**	cubeOpImport header:
	reads the named cube operations from the built-in operation list
*/
class cubeOpImport {
    public String opName;
    String fname;
    StreamTokenizer tokenizer;
    private int lno;    // current line #
    private static String opId ="cubeOp=";

  /* built-in cube operations, one per line:  cubeOp=name followed by its turns */
  private String StrOpFromFile = 
	"cubeOp=CheckerBox\tBM>>RM>>FM>>\n" +
	"cubeOp=4Donut\tRM>>BM< RM>>BM> \n" +
	"cubeOp=6Donut\tRM< BM< RM> BM> \n" +
	"cubeOp=4Cross\tBM>>R*> B*< (Trick1)BN>>(Trick1)BN>>R*> (Trick1)BN>>(Trick1)BN>>F*< B*>>B*>>\n" +
	"cubeOp=4Cross2Star\t(CheckerBox)(4Donut)B*>>B*>>\n" +
	"cubeOp=4Hospital\t(Trick1)BN>>(Trick1)BN>>R*>(Trick1)BN>>(Trick1)BN>>F*> B*>>B*>>\n" +
	"cubeOp=6Hospital\t(4Donut)RM>>FM>>(Trick1)BN>>(Trick1)BN>>B*>>B*>>\n" +
	"cubeOp=1x1In3x3\tR1>>(Trick2)R1>>B*> \n" +
	"cubeOp=pre1\tF1> B1> F1<<RN< \n" +
	"cubeOp=pre1un\tRN> F1>>B1< F1< \n" +
	"cubeOp=pre2\tR1< BN> F1> R1> B1< R1< \n" +
	"cubeOp=pre2un\tR1> B1> R1< F1< BN< R1> \n" +
	"cubeOp=Why\t(1x1In3x3)(pre1)(Trick1)(pre1un)\n" +
	"cubeOp=WhyWhy\t(1x1In3x3)(pre1)(Trick1)(pre1un)F*>>B*< (pre2)(Trick1)(pre2un)\n" +
	"cubeOp=2x2In3x3\t(WhyWhy)(6Donut)(6Donut)F*>>B*< \n" +
	"cubeOp=1In2In3Cube\t(6Donut)(pre1)(Trick1)(pre1un)F*>>B*< (pre2)(Trick1)(pre2un)F*>>B*< \n" +
	"cubeOp=Trick1Times3\t(Trick1)B*> B*< (Trick1)B*> B*< (Trick1)\n" +
	"cubeOp=Trick2Times3\t(Trick2)B*> B*< (Trick2)B*> B*< (Trick2)\n" +
	"cubeOp=Trick1a\t\t\tRN> F1< R1> B1< R1< (Trick1)R1> B1> R1< F1> RN< \n" +
	"cubeOp=HomeAlone\t\tB*> (Trick1a)R*>>F*> (Trick1)B*< \n" +
	"cubeOp=Head&Shoulder\t(4Donut)B1>>\n" +
	"cubeOp=UofT\t(4Donut)B1>>F*>>\n" +
	"cubeOp=myVoicesOfFire\t(Trick1)BN>>(Trick1)BN>>RM>>B*> (Trick1)BN>>(Trick1)BN>>RM>>\n";

	public cubeOpImport(String fileName) {
		fileInit(fileName);
		lno = 0;
		}

	/* set up the tokenizer on the built-in operation list;  fname is only kept for error messages		*/
	private void fileInit(String fname) {
	    this.fname = fname;
	    StringReader sr = new StringReader(StrOpFromFile);
	    tokenizer = new StreamTokenizer(sr);
		// 60-62 are '<', '=', '>', so "cubeOp=Name" and turns such as "R1>>" each come back as one
		// word.
		tokenizer.wordChars(60,62 );	// allow words to include these special characters
		tokenizer.wordChars(40,41 );  									// defined by ASCII():  40 = '(', 41=')',  47 = '/', 38 = '&', 42 ='*'
		tokenizer.wordChars(47,47 );
		tokenizer.wordChars(38,38 );	tokenizer.wordChars(42,42 );	// allow words to include these special
		// Making LF and CR ordinary returns them as tokens instead of skipping them as whitespace,
		// so getNextOp can find line ends.
		tokenizer.ordinaryChar(10);	// eol = eoln = 0x0a
		tokenizer.ordinaryChar(13);	// eol = eoln = 0x0d
		lno = 0;
		}

	/* read the next line holding a cubeOp;	e.g.  cubeOp=Why	(1x1In3x3)(pre1)(Trick1)(pre1un)
		lines not starting with cubeOp= are skipped
		return the cubeOp operation itself, minus the solution name; pick up next solution at next getNextOp();
	*/
	public String getNextOp() {
		int token;
		boolean goodWord = true;
		int nword=0;
		String nextWord;
		String opStr = "";
		try {
	    	while (true) {
				token = tokenizer.nextToken();
				// "" also comes back on any exception, so callers cannot tell the end of the list
				// from a read failure.
				if (token == StreamTokenizer.TT_EOF) return "";   // end of list
				else if (token == 10) {	// eol = eoln = 0x0a
					lno++; 
					nword = 0;
					// The line is returned only if its first word began with cubeOp= and it held
					// no non-word token, and a blank line with goodWord still true returns "".
					if (goodWord) break;         // good word sequence
  					} // good token
				else if (token == 13) continue;
				else if (token != StreamTokenizer.TT_WORD) { 
					goodWord = false;
					continue;
					}
				else { // good token
					nextWord = tokenizer.sval;
					  if (++nword == 1) {	/* "cubeOp=Max" */
						// indexOf == 0 means the word starts with cubeOp=.
						if (nextWord.indexOf(opId) == 0) {
							goodWord = true;
							opName = nextWord.substring(opId.length());
							opStr = "";
							}
						else goodWord = false;
						continue;
						} // nword=1
					// The turn words of a line are joined with no separator, and validateCubeTurn
					// supplies any missing trailing blank.
					opStr += validateCubeTurn(nextWord);
				} // good token
			} // while true
		}	// try
   		catch (Exception e) {                 // don't complain, just close up shop
      		return "";
   			}
	return opStr;
		} // getNextOp

	/* checks that turns come in 4-character groups, passing bracketed operation names through;
		a missing blank at the end is added */
	private String validateCubeTurn(String opNotation) {
		String opStr = "";
		int openpos, closepos;
		int slen = opNotation.length(), tlen;
		int pos = 0;                             // search within range [pos, slen)
		while (pos < slen) {
			if ( (openpos = opNotation.substring(pos).indexOf('(')) < 0) {
				// e.g. "R1>>B*<" is 7 characters, and 7 % 4 == 3, so a blank is added to make two
				// 4-character turns.
				tlen = opNotation.substring(pos).length();                      // good ending
				opStr += opNotation.substring(pos);
				if (tlen%4 == 0) {		}         // good termination of opStr
				else if (tlen%4 == 3) opStr += " ";   // missing required ending blank at ending
				else {
					// CubeUtil.abort throws InternalError, an Error, so the catch of Exception in
					// getNextOp does not swallow it.
					CubeUtil.abort("validateCubeTurn: Input Error 1"+" while reading input file="+fname+", string="+opNotation);
					return "";
					}
				break;
				}
			else if (openpos%4 == 0 || openpos%4 == 3) {
				openpos = pos + openpos;
				if ( (closepos = opNotation.substring(openpos).indexOf(')')) < 0) CubeUtil.abort("AcubeOp: missing bracket in opStr="+opNotation);
				closepos = openpos + closepos;
				// The text up to and including ')' is copied unchanged and the scan resumes after
				// it.
				opStr += opNotation.substring(pos, closepos+1);	// good combined turn (bracket mask/turn1/turn2) string
				pos = closepos + 1;
				}
			else CubeUtil.abort("validateCubeTurn: Input Error 2"+" while reading input file="+fname+", string="+opNotation.substring(pos, pos+openpos));
			}
		return opStr;
	}	// validateCubeTurn

}	// cubeOpImport
