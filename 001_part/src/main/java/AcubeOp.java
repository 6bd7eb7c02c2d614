// sequence of basic cube turns, possibly built from embedded named operations

class AcubeOp {
    String id;
    Aturn turn[]; // array of single, basic cube operations
    int turnLen; // number of basic cube operations
    int turnIx; // ix for next Cube operation turn[]
    int maxTurn;

    AcubeOp(String opId, int maxT) {
        id = opId;
        maxTurn = maxT;
        turn = new Aturn[maxTurn];
        turnLen = 0;
        turnIx = 0;
    }

    AcubeOp(String opId, String opStr, int dim) {
        id = opId;
        int opStrLen = opStr.length();
        // Each turn is 4 characters, such as "RM>>" or "BM< ", so "RM>>BM< " reserves 2 turns; a
        // last turn without its blank, as in "RM>>BM<", still gets its place.
        maxTurn = (opStrLen + 3) / 4;
        turn = new Aturn[maxTurn];
        turnLen = 0;
        turnIx = 0;
        CubeUtil.dbg(0, "AcubeOp: maxTurn=" + maxTurn + "; len=" + opStrLen
                + "; turnStr=" + opStr);
        addTurns(opStr, dim);
    }

    // opStr may contain embedded opStr
    // it is assumed that each individual turn appears exactly as: "..> "|"<< "...
    // not as ">" (without blank); but last turn can be without blank, f.i. "BM<<BM> RM>"
    AcubeOp(String opId, String OpOrTurnStr, int dim, AcubeOp[] cubeOp) {
        int currIx = 0;
        int opStrLen = OpOrTurnStr.length();
        id = opId;
        // Bracketed names also count toward this reserve. addCubeOp grows the array for each
        // embedded op.
        maxTurn = (opStrLen + 3) / 4; // reserve space for all turns
        turn = new Aturn[maxTurn];
        turnLen = 0;
        turnIx = 0;
        CubeUtil.dbg(0, "AcubeOp: maxTurn=" + maxTurn + "; len1=" + opStrLen
                + "; OpOrTurnStr=" + OpOrTurnStr);
        int leftIx = 0;
        int rightIx = OpOrTurnStr.length();
        while (currIx < opStrLen) {
            // Brackets cannot nest, because the first ')' after a '(' closes it.
            leftIx = OpOrTurnStr.substring(currIx).indexOf('(');
            CubeUtil.dbg(0, "AcubeOp1: currIx,leftIx,rightIx=" + currIx + "," + leftIx
                    + "," + rightIx);
            if (leftIx >= 0) {
                leftIx = currIx + leftIx;
                rightIx = OpOrTurnStr.substring(leftIx).indexOf(')');
                if (rightIx < 0)
                    CubeUtil.abort("AcubeOp: missing bracket in opStr=" + OpOrTurnStr);
                rightIx = rightIx + leftIx; // index of closing bracket
                // leftIx, rightIx are indices of opening and closing bracket around Op
                addTurns(OpOrTurnStr.substring(currIx, leftIx), dim);
                // embedded op: pick first op with this id from array
                String opStr1 = OpOrTurnStr.substring(leftIx + 1, rightIx);
                // The op must already be built, since getOp only searches entries before the first
                // null. Example: "(CheckerBox)(4Donut)B*>>B*>>" appends the turns of both ops,
                // then two turns of its own.
                AcubeOp op = getOp(opStr1, cubeOp, cubeOp.length);
                if (op == null)
                    CubeUtil.abort("AcubeOp: embedded AcubeOp not defined: " + opStr1);
                addCubeOp(op);
                currIx = rightIx + 1; // currIx is start of next turnStr
                leftIx = rightIx = opStrLen;
                continue;
            } else {
                addTurns(OpOrTurnStr.substring(currIx, opStrLen), dim);
                break;
            }
        }
    }

    int addCubeOp(AcubeOp cubeOp) {
        maxTurn += cubeOp.turnLen;
        Aturn[] harray = new Aturn[maxTurn];
        System.arraycopy(turn, 0, harray, 0, turnLen); // copy this cubeOp to new array
        turn = harray;
        // Embedded turns are stored by reference, so both ops share the same Aturn objects.
        for (int i = 0; i < cubeOp.turnLen; i++)
            turn[turnLen++] = cubeOp.turn[i];
        return turnLen;
    }

    int addTurn(Aturn op) {
        // Turns whose Nslice is 0 or less are dropped, and so are turns beyond maxTurn.
        if (op.Nslice > 0) { // sort out turn w/ invalid dimension
            if (turnLen + 1 <= maxTurn)
                turn[turnLen++] = op;
        }
        return turnLen;
    }

    // convenience fct to check 4-char opStr && interpret space and generate op from that
    int addTurns(String turnStrlist, int nSlice) {
        // A remainder of 3 means the last turn lost its trailing blank, as in "BM>" before a
        // bracket, so it is padded. Any other remainder aborts, and an empty string adds nothing.
        if ((turnStrlist.length() % 4) != 0) {
            if (turnStrlist.length() % 4 == 3)
                turnStrlist += " ";
            else
                CubeUtil.abort("AcubeOp.addTurns: bad turnStr=" + turnStrlist
                        + "; length=" + turnStrlist.length());
        }
        for (int i = 0; i < turnStrlist.length() / 4; i++) {
            Aturn op;
            String turnStr = turnStrlist.substring(i * 4, (i + 1) * 4);
            CubeUtil.dbg(0, "AcubeOp: addTurns=" + turnStr);
            op = new Aturn(turnStr, 1, nSlice);
            addTurn(op);
        }
        return turnLen;
    }

    // return inverse of operation
    public String getInvOpStr() {
        String s0 = "", s1 = "";
        // scan turn array from back, compute inverse
        for (int i = turnLen - 1; i >= 0; i--) {
            // s0 is only logged.
            s0 = s0 + turn[i].turnStr;
            s1 = s1 + invOpStr(turn[i].turnStr);
        }
        CubeUtil.dbg(2, "-----getInvOpStr, s0=" + s0);
        CubeUtil.dbg(2, "-----getInvOpStr, s1=" + s1);
        return s1;
    }

    static AcubeOp getOp(String opId, AcubeOp[] cubeOp, int lim) {
        // The scan stops at the first null entry, and the first matching id wins.
        for (int ix = 0; ix < lim && cubeOp[ix] != null; ix++) {
            if (cubeOp[ix].id.equals(opId)) {
                return cubeOp[ix];
            }
        }
        return null;
    }

    // return inverse of turn string
    static String invOpStr(String s) {
        String s1 = "";
        // scan turns from back, compute inverse
        for (int i = s.length() / 4 - 1; i >= 0; i--) {
            String t0 = s.substring(4 * i, 4 * i + 2);
            String t1 = s.substring(4 * i + 2, 4 * i + 4);
            // Half turns ">>" and "<<" both invert to ">>", while "> " and "< " swap. Other
            // suffixes are dropped. Example: "RM> BM<<" becomes "BM>>RM< ".
            if (t1.equals(">>") | t1.equals("<<"))
                s1 = s1 + t0 + ">>";
            else if (t1.equals("> "))
                s1 = s1 + t0 + "< ";
            else if (t1.equals("< "))
                s1 = s1 + t0 + "> ";
            else
                s1 = s1 + "" ;
        }
        CubeUtil.dbg(0, "          AcubeOp: invOpStr of " + s + " = " + s1);
        return s1;
    }

    public Aturn nextTurn(int reset) {
        if (reset == 0)
            turnIx = 0;
        // Past the last turn this returns null once and rewinds, so the next call starts again
        // from turn 0. A reset of 0 also restarts.
        if (turnIx + 1 > turnLen) {
            turnIx = 0;
            return null;
        }
        Aturn t = turn[turnIx];
        turnIx++;
        return t;
    }

}
