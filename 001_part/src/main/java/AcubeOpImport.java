import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;

class AcubeOpImport {
    // reads cube operations, one per line, in the format
    // "cubeOp<dim>=<name>" followed by turns and/or "(<embedded op name>)"

    String fname;
    StreamTokenizer tokenizer;
    private Reader fread; // the reader tokenizer reads from
    // StreamTokenizer.wordChars permits to enter a string of 'special'
    // characters, which will be returned as a word token.
    // ordinaryChar is used to treat new Line as 'normal' token,
    // to determine end of token sequence.
    private int lno; // current Line Number
    public String opName; // operationName
    static String cubeOpPrefix = "cubeOp"; // string indicating prefix of cubeOpName
    private String opId; // string indicating prefix of cubeOpName with dim spec.

    // built-in operations, used when the input file can not be read
    private String StrOpFromFile = "cubeOp3=CheckerBox	BM>>RM>>FM>>\n"
            + "cubeOp3=4Donut	RM>>BM< RM>>BM> \n"
            + "cubeOp3=6Donut	RM< BM< RM> BM> \n"
            + "cubeOp3=4Cross	BM>>R*> B*< (Trick1)BN>>(Trick1)BN>>R*> (Trick1)BN>>(Trick1)BN>>F*< B*>>B*>>\n"
            + "cubeOp3=4Cross2Star	(CheckerBox)(4Donut)B*>>B*>>\n"
            + "cubeOp3=4Hospital	(Trick1)BN>>(Trick1)BN>>R*>(Trick1)BN>>(Trick1)BN>>F*> B*>>B*>>\n"
            + "cubeOp3=6Hospital	(4Donut)RM>>FM>>(Trick1)BN>>(Trick1)BN>>B*>>B*>>\n"
            + "cubeOp3=Trick1a	RN> F1< R1> B1< R1< (Trick1)R1> B1> R1< F1> RN< \n"
            + "cubeOp3=HomeAlone	B*> (Trick1a)R*>>F*> (Trick1)B*< \n"
            + "cubeOp3=cubeInCube1	R1>>(Trick2)R1>>B*> \n"
            + "cubeOp3=pre1	F1> B1> F1<<RN< \n"
            + "cubeOp3=pre1un	RN> F1>>B1< F1< \n"
            + "cubeOp3=pre2	R1< BN> F1> R1> B1< R1< \n"
            + "cubeOp3=pre2un	R1> B1> R1< F1< BN< R1> \n"
            + "cubeOp3=Why	(cubeInCube1)(pre1)(Trick1)(pre1un)\n"
            + "cubeOp3=WhyWhy	(cubeInCube1)(pre1)(Trick1)(pre1un)F*>>B*< (pre2)(Trick1)(pre2un)\n"
            + "cubeOp3=cubeInCube2	(WhyWhy)(6Donut)(6Donut)F*>>B*< \n"
            + "cubeOp3=cubeInCube123	(6Donut)(pre1)(Trick1)(pre1un)F*>>B*< (pre2)(Trick1)(pre2un)F*>>B*< \n"
            + "cubeOp3=Trick1x3	(Trick1)B*> B*< (Trick1)B*> B*< (Trick1)\n"
            + "cubeOp3=Trick2x3	(Trick2)B*> B*< (Trick2)B*> B*< (Trick2)\n"
            + "cubeOp2=BottomRight	B1> R1> \n"
            + "cubeOp4=Trick4	BN<<R2> BN<<R2< R3> BN<<R3< BN<<\n"
            + "cubeOp4=Trick4a	BN<<R2> BN<<R2< BN<<\n"
            + "cubeOp4=Trick4b	BN<<R3> BN<<R3< BN<<\n";

    public AcubeOpImport(String fname) {
        fileInit(fname);
        lno = 0;
    }

    // -------- dumpStrOpFromFile ---------
    // print all operations as Java string literal lines
    public void dumpStrOpFromFile() {
        // Reopening restarts the tokenizer from the first line.
        fileInit(this.fname);
        for (;;) {
            // Dimension 10 accepts every op with a dimension up to 10. An empty result from EOF or
            // from a blank line ends the dump.
            String nextOp = getNextOp(10);
            if (nextOp.length() == 0)
                break;
            // The output uses the same "cubeOp<n>=name<TAB>turns\n" layout as StrOpFromFile.
            System.out.println("\"" + opId + opName + "\t" + nextOp + "\\n\"+");
        }
    }

    // -------- fileInit ---------
    private void fileInit(String fname) {
        this.fname = fname;
        CubeUtil.dbg(0, "fileInit: fname=" + this.fname);
        try { if (fread != null) fread.close(); } catch (Exception e) { }
        try {
            fread = new BufferedReader(new FileReader(this.fname));
        } catch (Exception e) { // no valid file input
            // Any failure opening the file switches to the built-in operations.
            fread = new StringReader(StrOpFromFile);
        }
        this.tokenizer = new StreamTokenizer(fread);
        // The range '<'..'>' includes '=', so a header like "cubeOp3=4Donut" stays one word token.
        this.tokenizer.wordChars('<', '>');
        // With brackets as word characters, "(Trick1)BN>>" stays a single token for
        // validateCubeTurn.
        this.tokenizer.wordChars('(', ')');
        this.tokenizer.wordChars('/', '/');
        this.tokenizer.wordChars('&', '&');
        this.tokenizer.wordChars('*', '*');
        // Newline and CR come back as ordinary tokens so getNextOp sees where lines end. Blank and
        // tab remain separators, which strips the blank after a final "> " or "< " turn.
        this.tokenizer.ordinaryChar('\n');
        this.tokenizer.ordinaryChar('\r');
        lno = 0;
    }

    // --------- getNextOp ---------
    // Returns single operation as a string. New Line is 'normal'
    // token and can be recognized. EOF returns "".
    //
    public String getNextOp(int ndim) {
        int tno = 0, rc;
        boolean validOp = true; // might be disabled by bad CubeOpId
        String opStr = "";
        opId = cubeOpPrefix + ndim + "=";
        try {
            for (;;) {
                rc = this.tokenizer.nextToken();
                CubeUtil.dbg(0, "rc=" + rc + ",token=" + this.tokenizer.sval);
                // A last line without a newline is never returned, and whatever it gathered is
                // dropped.
                if (rc == -1) { // EOF
                    fread.close();
                    return "";
                } else if (rc == '\r') { // ignored; NL ends the line
                } else if (rc == '\n') {
                    CubeUtil.dbg(0, "AcubeOpImport.getNextOp: opStr=" + opStr
                            + " is validOp=" + validOp);
                    ++lno;
                    tno = 0;
                    // An invalid line is skipped, and reading goes on. validOp stays false until
                    // the next accepted header. A blank line reached while validOp is true returns
                    // "", which is the same as EOF.
                    if (validOp) {
                        return opStr;
                    }
                } else if (rc == StreamTokenizer.TT_WORD) {
                    String token = this.tokenizer.sval;
                    ++tno;
                    if (tno == 1) { // filter out cubeOperationId
                        // The header "cubeOp3=4Donut" gives opId "cubeOp3=" and opName "4Donut".
                        // Ops for a dimension above ndim, and lines without the prefix, are
                        // invalid.
                        if (token.indexOf(cubeOpPrefix) == 0) {
                            validOp = false;
                            int nx = token.indexOf("=");
                            // A header without '=' or with a non-numeric dimension leaves the
                            // line invalid, and reading goes on with the next line.
                            int ncurr = ndim + 1;
                            try {
                                ncurr = Integer.parseInt(token.substring(cubeOpPrefix.length(), nx));
                            } catch (RuntimeException e) {
                            }
                            // only cubes up to ndim are usable
                            if (nx > 1 && ndim >= ncurr) {
                                // skip nDim prefix
                                validOp = true;
                                nx = nx + 1;
                                opId = token.substring(0, nx);
                                opName = token.substring(nx);
                                CubeUtil.dbg(0, "AcubeOpImport.getNextOp: opName="+opName);
                                opStr = "";
                            }
                        } else {
                            validOp = false;
                        }
                    } else {
                        // check string (# full turns and matching brackets)
                        String turnStr = validateCubeTurn(token);
                        opStr = opStr + turnStr;
                    }
                } else {
                    // any other token invalidates the operation
                    CubeUtil.dbg(0, "rc="+rc+",tno=" + tno);
                    // Any other token, such as a number, makes the line invalid.
                    validOp = false;
                    continue;
                }
            }
        } catch (Exception e) {
            CubeUtil.dbg(0, "EOF encountered");
            return "";
        }
    }

    // --------- validateCubeTurn ------
    // turnList is sequence of 4-char strings; Any number of ops can be paren''d.
    // a 3-char last turn is padded with a blank.
    //
    private String validateCubeTurn(String oplist) {
        int leftIx = 0, rightIx, currIx = 0;
        int opStrLen = oplist.length();

        String opStr = "";

        // tokenstring contains turn and/or (control) parentheses.
        // Scan up to '('.
        //
        rightIx = opStrLen;
        while (currIx < opStrLen) {
            CubeUtil.dbg(0, "validateCubeTurn: currIx,leftIx,rightIx=" + currIx
                    + "," + leftIx + "," + rightIx);
            leftIx = oplist.substring(currIx).indexOf('(');
            if (leftIx >= 0) { // found opening bracket, must check enclosing
                // Text before '(' must be whole turns, or whole turns whose last blank was lost (3
                // mod 4). It is kept unpadded here, and AcubeOp.addTurns pads it later. Example:
                // "R*>(Trick1)" has a prefix of length 3.
                if (leftIx % 4 == 0 || leftIx % 4 == 3) { // does turn end here ?
                } else {
                    CubeUtil.abort("validateCubeTurn: Input Error 2 while reading input file="
                            + fname + ", string=" + oplist.substring(currIx, currIx+leftIx));
                }
                // leftIx is index of leading '('
                leftIx = currIx + leftIx;
                // Only one bracket level is supported, since the first ')' closes it.
                rightIx = oplist.substring(leftIx).indexOf(')');
                if (rightIx < 0)
                    CubeUtil.abort("AcubeOp: missing bracket in opStr=" + oplist);
                rightIx = rightIx + leftIx; // index of closing bracket

                opStr = opStr + oplist.substring(currIx, rightIx+1);
                currIx = rightIx + 1; // currIx is start of next turnStr
                leftIx = 0;
                rightIx = opStrLen;
            } else { // no more brackets
                rightIx = oplist.substring(currIx).length();
                opStr = opStr + oplist.substring(currIx);
                // Tokenizing splits at blanks, so "RM>>BM< RM>>BM> " arrives as "RM>>BM<" and
                // "RM>>BM>". Each of these 7-char tokens gets its blank back here.
                if (rightIx % 4 == 0) { // does turn end here ?
                } else if (rightIx % 4 == 3) {
                    opStr = opStr + " ";
                } else {
                    CubeUtil.abort("validateCubeTurn: Input Error 1 while reading input file="
                            + fname + ", string=" + oplist);
                    return "";
                }
                return opStr;
            }
        }
        return opStr;
    }
}
