/*
 * Parses a built-in table of named cube operations into a name and a normalized turn string.
 * fileInit builds a fresh tokenizer over the table and must run before getNextOp. Each getNextOp
 * call returns one operation's turns and leaves its name in opName. fname only appears in error
 * messages.
 */
import java.io.StreamTokenizer;
import java.io.StringReader;

class cubeOpImport {
  public String opName;
  String fname;
  StreamTokenizer tokenizer;
  private int lno;
  private static String opId = "cubeOp=";
  private String StrOpFromFile =
"cubeOp=CheckerBox"+
	"\tBM>>RM>>FM>>\n"+
"cubeOp=4Donut"   +
	"\tRM>>BM< RM>>BM> \n"+
"cubeOp=6Donut"   +
	"\tRM< BM< RM> BM> \n"+
"cubeOp=4Cross"   +
	"\tBM>>R*> B*< (Trick1)BN>>(Trick1)BN>>R*> "+
	"(Trick1)BN>>(Trick1)BN>>F*< B*>>B*>>\n"+
"cubeOp=4Cross2Star"   +
	"\t(CheckerBox)(4Donut)B*>>B*>>\n"+
"cubeOp=4Hospital"   +
	"\t(Trick1)BN>>(Trick1)BN>>R*>"+
	"(Trick1)BN>>(Trick1)BN>>F*> B*>>B*>>\n"+
"cubeOp=6Hospital"   +
	"\t(4Donut)RM>>FM>>"+
	"(Trick1)BN>>(Trick1)BN>>B*>>B*>>\n"+
"cubeOp=1x1In3x3"   +
	"\tR1>>(Trick2)R1>>B*> \n"+
"cubeOp=pre1"   +
	"\tF1> B1> F1<<RN< \n"+
"cubeOp=pre1un"   +
	"\tRN> F1>>B1< F1< \n"+
"cubeOp=pre2"   +
	"\tR1< BN> F1> R1> B1< R1< \n"+
"cubeOp=pre2un"   +
	"\tR1> B1> R1< F1< BN< R1> \n"+
"cubeOp=Why"   +
	"\t(1x1In3x3)(pre1)(Trick1)(pre1un)\n"+
"cubeOp=WhyWhy"   +
	"\t(1x1In3x3)(pre1)(Trick1)(pre1un)"+
	"F*>>B*< (pre2)(Trick1)(pre2un)\n"+
"cubeOp=2x2In3x3"   +
	"\t(WhyWhy)(6Donut)(6Donut)F*>>B*< \n"+
"cubeOp=1In2In3Cube"   +
	"\t(6Donut)(pre1)(Trick1)(pre1un)F*>>B*< "+
	"(pre2)(Trick1)(pre2un)F*>>B*< \n"+
"cubeOp=Trick1Times3"   +
	"\t(Trick1)B*> B*< (Trick1)B*> B*< (Trick1)\n"+
"cubeOp=Trick2Times3"   +
	"\t(Trick2)B*> B*< (Trick2)B*> B*< (Trick2)\n";

	public cubeOpImport(String fname) {
		fileInit(fname);
		lno=0;
	}

	/**
	 * Rewinds and prints each operation back as a Java string-literal line, stopping at the first
	 * empty result, which end of input, a read error or an empty operation all give.
	 */
	public void
	dumpStrOpFromFile() {
	String str;
		fileInit(fname);
	  	do {
			str = getNextOp();
			if (str.length() == 0) break;
			System.out.println("\""+opId+opName+"\t"
					+str+"\\n\"+");
				
	 	} while (true);
	}

	private void
	fileInit(String fname){
		this.fname=fname;
		StringReader reader = new
		  StringReader(StrOpFromFile);
    	// Line ends become ordinary tokens so records can be split; the listed characters
    	// (including '=' inside the '<' to '>' range) join letters and digits in word tokens, so
    	// cubeOp=CheckerBox or BM>>RM>> stays one token.
    	tokenizer = new StreamTokenizer(reader);
    	tokenizer.wordChars('<','>');
    	tokenizer.wordChars('(',')');
    	tokenizer.wordChars('/','/');
    	tokenizer.wordChars('&','&');
    	tokenizer.wordChars('*','*');
    	tokenizer.ordinaryChar('\n');
    	tokenizer.ordinaryChar('\r');
		lno=0;
	}

	public String
	getNextOp() {
		boolean roi=true;
		int ntok=0;
		String word = "",str ="";
         int ttype;

		try {
	  	 do {
			 // End of input, like any exception below, falls through to an empty result.
			 if ((ttype=tokenizer.nextToken()) == StreamTokenizer.TT_EOF) break;
			 switch (ttype) {
			 case '\r': 
				break;
			 case '\n':
				// A line that began with cubeOp= ends here; its accumulated turns are returned.
				lno++;
				ntok=0;
				if (roi==true)
					return str;
				break;
			 case StreamTokenizer.TT_WORD:
					word = tokenizer.sval;
		  			ntok++;
					// The first word on a line decides whether the line is an operation; later
					// words are normalized and appended.
					if (ntok==1) {
						if (word.indexOf(opId)==0) {
							roi=true;
							opName=word.substring(opId.length());
							str="";
						} else {
							roi=false;
						}
					} else
					    str+=
					      validateCubeTurn(word);
				break;
			 // Other token types, such as numbers, mark the line as not an operation, so its
			 // newline returns nothing.
			 default:
				roi=false;
				break;
			 }
	  	}while (true);
		} catch (Exception e) { }

		return "";
	}

	private String
	validateCubeTurn(String opStr) {
		int i,n;
		String str="", ss;
	    int leftb,rightb;
		int idx;
		
		n = opStr.length(); i=0;
		leftb=0; rightb=n;
		// Text outside brackets must be four-character turns, with an optional three-character
		// turn at the end that gets a space appended; e.g. (Trick1)BN>>R*> becomes
		// "(Trick1)BN>>R*> ", and RM< becomes "RM< ". Other lengths abort.
		while (i<n) {
		  idx = opStr.substring(i).indexOf('(');
		  if (idx >= 0) {
		  	  // Text before a bracket may be 4k or 4k+3 characters long and gets no padding.
		  	  if (idx%4 != 0 && idx%4 != 3)
			    CubeUtil.abort("validateCubeTurn: "+
			     "Input Error 2 while "+
			     "reading input file="+fname+
			     ", string="+
			 	 opStr.substring(i,i+idx));
		  	  leftb=i+idx;
			  idx = opStr.substring(leftb).indexOf(')');
			  if (idx<0)
		        CubeUtil.abort("AcubeOp: missing "+
		        "bracket in opStr="+opStr);
			  rightb=leftb+idx;
		      str+=opStr.substring(i,rightb+1);
			  i = rightb+1;
			  leftb=0;
			  rightb=n;
		   } else {
			  ss = opStr.substring(i);
              idx=ss.length();
		      str+=opStr.substring(i);
			  i=n;
			  if (idx%4 != 0) {
			    if (idx%4 != 3) {
				CubeUtil.abort("validateCubeTurn: "+
			    "Input Error 1 while "+
			    "reading input file="+fname+
			    ", string="+
			 	opStr);
				return "";
			    }
		        str+=" ";
			  }
		   }
		}
	    return str;
	}
}
