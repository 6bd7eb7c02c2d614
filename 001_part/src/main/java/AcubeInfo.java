/**
 * Reads the state of an nDIM-sized cube through six AfaceInfo views that share the cube and cell
 * arrays, and turns that state into move strings for the caller: results go into opTurnStr or
 * opRotateStr, are returned, or are stored in the trick fields, while the int methods answer with
 * the rc codes, mostly rcRepeat or rcDone. setInfo refreshes the per-face statistics, the edge and
 * corner counts and the three trick1 colour pairs, so it has to run on the current state before
 * the methods that read them. starFaceColorcode carries a chosen face colour from one call to the
 * next, with 6 meaning none, and method pairs hand data over in fields: makeCenterEdge fills the
 * colour codes that centerEdgeX reads, and trick1Top fills opTrick1Top and the back socket that
 * handleLast2Edge and trick1Bac read. Turns are written as four-character tokens such as "RN> " or
 * "B1<<" (face letter, slice marker, then one direction or a doubled one), mixed with named tricks
 * in parentheses such as "(Trick1)".
 */
class AcubeInfo {

    // cube state shared with the owning cube
    private AcubeLet cube[];
    /**
     * Maps a cell position to an index in cube; cellIdOf and AcubeLet.cellId() go the other way,
     * from a cubelet back to its cell.
     */
    private int cell[];
    private int nDIM;
    /**
     * Last coordinate index along an axis, used for the far corner of each face edge.
     */
    private int nDIM_1;
    /**
     * Stride of the first coordinate in a cell id: an id is x * nDIM2 + y * nDIM + z, as
     * turnEdgeStr decodes it.
     */
    private int nDIM2;
    /**
     * One view per face id 0..5; oppfaceId shows the opposite pairs (0,1), (2,3) and (4,5), and
     * the code treats 3 as top and 2 as bottom.
     */
    private AfaceInfo faceInfo[];

    // state variable
    public int bestFaceId;
    /**
     * 8 minus the good corners counted in setInfo.
     */
    public int NbadCorners;
    /**
     * Edge counts from setInfo, already halved because every edge is seen from two faces.
     */
    public int Nedge_good;
    public int Nedge_T1;
    public int Nedge_nonT1;

    // output data
    public int starFaceColorcode = 6;
    /**
     * Cell ids of the eight corners; for nDIM = 3 the constructor fills in 6, 8, 26, 24, 0, 2, 20,
     * 18.
     */
    public int cornerCellId[] = new int[8];

    // target corner data set by locateTarget_Corner()
    int targetCellId;
    int targetStrIx;
    Avec targetNormal;
    /**
     * Opposite face of each face id; oppix below holds the same table and is also applied to
     * colour codes.
     */
    static final int oppfaceId[] = {1, 0, 3, 2, 5, 4};

    // trick2/trick3 move strings
    public String preTrick3Move;
    public String postTrick3Move;
    public String preTrick2Move;
    public String postTrick2Move;
    public String preTrick2Rotate;
    public String postTrick2Rotate;

    // sent to caller
    public String opTurnStr;
    public String opRotateStr;

    // misc variables
    private int f1Colorcode;
    private int f2Colorcode;
    public boolean bTrick3Move;
    public boolean bTrick2Move;

    // >>>trick1Corner constants; default: bottom=2; top=3; back=1; static
    static final Avec trick1botTopNormal = new Avec(CubeUtil.v_J);
    static final Avec trick1botSideNormal = new Avec(CubeUtil.vI);
    static final Avec trick1topTopNormal = new Avec(CubeUtil.vJ);
    static final Avec trick1topSideNormal = new Avec(CubeUtil.vI);
    static final Avec trick1bacTopNormal = new Avec(CubeUtil.v_I);
    static final Avec trick1bacSideNormal = new Avec(CubeUtil.v_J);

    // >>>trick1Corner variables
    AcolorPair trick1BotCP;
    AcolorPair trick1TopCP;
    AcolorPair trick1BacCP;

    /**
     * Colour pairs recorded by trick1Init and trick1Top; a back socket with topColor 6 means no
     * back plug is left, which trick1Bac checks first.
     */
    AcolorPair trick1BotSocket;
    AcolorPair trick1TopSocket;
    AcolorPair trick1BacSocket;  // set by trick1Top()

    /**
     * Set by trick1Top; handleLast2Edge appends its inverse to opTurnStr, so trick1Top has to have
     * run first.
     */
    public String opTrick1Top;
    /**
     * Set by trick1Bac, empty when there is no back socket to fill.
     */
    public String opPreTrick1;
    /**
     * Pair found by trick1Top to fill the bottom trick1 position.
     */
    AcolorPair trick1cp2;

    // return codes
    static final int rcRepeat = 0;
    static final int rcDone = 1;
    static final int rcFIXEDGE = 11;
    static final int rcMAKET1EDGE = 12;
    static final int rcFIXCENTER = 13;

    /**
     * Opposite of each face id; trick2Info and trick3Info also apply it to good colour codes.
     */
    static final int oppix[] = {1, 0, 3, 2, 5, 4};
    // targetStr used to bring a target corner to RTF position
    // three entries per corner, indexed by corner * 3 + axis of the top color normal
    static final String targetStr[]
            = {
                "RN> B1<<RN< ",
                "RN> B1<<RN< ",
                "FN< B1<<FN> ",
                "RN< B1> RN> ",
                "RN< B1> RN> ",
                "F1< B1> F1< ",
                "FN< R1< FN> ",
                "",
                "RN> F1> RN< ",
                "R1<<",
                "FN> B1< FN< ",
                "FN> B1< FN< ",
                "B1>>",
                "B1>>",
                "B1>>",
                "B1> ",
                "B1> ",
                "B1> ",
                "",
                "",
                "",
                "B1< ",
                "B1< ",
                "B1< "
            };

    // following is parallel to targetStr
    static final String newNormal[]
            = {
                "i", "k", "k", "k", "i",
                "i", "i", "j", "k", "i",
                "k", "i", "i", "-j", "k",
                "k", "-j", "i", "i", "-j",
                "k", "k", "-j", "i"
            };

    /**
     * Stores the shared arrays without copying, so the AfaceInfo views and this object see every
     * change the owner makes to the cube.
     */
    AcubeInfo(AcubeLet cube[], int cell[], int nDIM) {
        this.cube = cube;
        this.cell = cell;
        this.nDIM = nDIM;
        nDIM2 = nDIM * nDIM;
        this.nDIM_1 = nDIM - 1;
        // setup faceInfo array
        faceInfo = new AfaceInfo[6];
        for (int f = 0; f < 6; f++) {
            faceInfo[f] = new AfaceInfo(this.cube, this.cell, f, nDIM);
        }
        // this array is appropriate for face 3 (top) configured in RTF position
        cornerCellId[0] = (nDIM_1 * nDIM);
        cornerCellId[1] = (nDIM_1 * nDIM + nDIM_1);
        cornerCellId[2] = (nDIM_1 * nDIM2 + nDIM_1 * nDIM + nDIM_1);
        cornerCellId[3] = (nDIM_1 * nDIM2 + nDIM_1 * nDIM);
        cornerCellId[4] = 0;
        cornerCellId[5] = (nDIM_1);
        cornerCellId[6] = (nDIM_1 * nDIM2 + nDIM_1);
        cornerCellId[7] = (nDIM_1 * nDIM2);

        // init for trick1Corner
        trick1BotSocket = new AcolorPair();
        trick1TopSocket = new AcolorPair();
        trick1BacSocket = new AcolorPair();

        starFaceColorcode = 6;
    }

    /**
     * Logs, for the two end positions of every side of every face, the turn string that would
     * carry that pair to face 3 side 3 index 2.
     */
    private void allTopTurns() {
        // debug: log the turn string from each face edge end to the top face
        String rotStr;
        int f, s, a;

        for (f = 0; f <= 5; f++) {
            for (s = 0; s < 4; s++) {
                // Steps a by nDIM_1, so only the two corner ends 0 and nDIM_1 are visited; for
                // nDIM = 4 that is a = 0 and a = 3.
                for (a = 0; a < nDIM; a += nDIM_1) {
                    rotStr = turnEdgeStr(faceInfo[f].faceEdgeCP[s][a], faceInfo[3].faceEdgeCP[3][2]);
                    CubeUtil.dbg(0, "----allTopTurns: f,s,a=" + f + "," + s + "," + a + "; fromCP=" + faceInfo[f].faceEdgeCP[s][a] + "; rotStr=" + rotStr);
                }
            }
        }
    }

    /**
     * Scores all faces, then returns the whole-cube rotation that moves the best face to face 3,
     * the top.
     */
    public String bestFace() {
        CubeUtil.dbg(0, "AcubeInfo.bestFace:"+this.bestFaceId);
        setFaceScore();
        return (rotateFace(bestFaceId, 3));
    }

    /**
     * Works in two modes. With a star colour already chosen, it finds the face showing that colour
     * and reports rcDone when that face's centre matches, otherwise rotates the face to the top
     * and returns rcRepeat. With no colour chosen, it scores opposite face pairs by their T1 and
     * good edges, stores the good colour of the chosen face as starFaceColorcode, puts the
     * rotation to the top in opRotateStr and returns rcRepeat.
     */
    public int bestTopFace() {
        // function returns rcDone if the star face is on top with a matching center
        int bestScore = -1;
        int bestF = 6;
        int n, n_1;
        int f, f_1;
        n = 5;

        if (starFaceColorcode != 6) {
            // find this face
            for (f = 0; f < 6; f++) {
                if (faceInfo[f].goodFaceColorcode(true) == starFaceColorcode) {
                    bestF = f;
                    break;
                }
            }
            opRotateStr = rotateFace(bestF, 5);
            // Centre already of the star colour: the rotation to face 5 is kept in opRotateStr and
            // the stage is done.
            if (faceInfo[bestF].centerColorcode == starFaceColorcode) {
                opRotateStr = rotateFace(bestF, 5);
            } else {
                // center does not match yet: bring the face to the top and repeat
                opRotateStr = rotateFace(bestF, 3);
                return (rcRepeat);
            }
            return (rcDone);
        } else {
            // score the face pairs (3,2), (5,4) and (1,0) by their T1 and good edges
            for (f = 3; f <= 3 + 4; f += 2) {
                // f runs 3, 5, 7, so f % 6 gives faces 3, 5, 1 and f - 1 their partners 2, 4, 0; a
                // pair wins only with a strictly higher sum, so ties keep the earlier pair.
                n = faceInfo[f % 6].Nedge_T1 + faceInfo[f % 6].Nedge_good;
                f_1 = (f - 1);
                n_1 = faceInfo[f_1 % 6].Nedge_T1 + faceInfo[f_1 % 6].Nedge_good;
                if ((n + n_1) > bestScore) {
                    bestScore = n + n_1;
                    bestF = f % 6;
                }
            }
            // n here is the count left from the last pair scored, faces 1 and 0; when it is 4 the
            // chosen id drops by one to its partner, for example 3 to 2.
            if (n == 4) {
                bestF = bestF - 1;
            }
        }
        int goodColor;
        goodColor = faceInfo[bestF].goodFaceColorcode(false);
        starFaceColorcode = goodColor;   // store this global data
        String codeStr = rotateFace(bestF, 3);
        CubeUtil.dbg(2, "---- bestTopFace: faceColor=" + AcubeCanvas.cName[goodColor]);
        opRotateStr = codeStr;
        return (rcRepeat);
    }

    /**
     * Current cell id of the cubelet that carries the pair, found through its cube index.
     */
    int cellIdOf(AcolorPair cp) {
        return (cube[cp.cubeid].cellId());
    }

    /**
     * Needs f1Colorcode and f2Colorcode from makeCenterEdge, and the caller having applied its
     * rotation: one of those faces has to be the top (3) and the other the front (5) or bottom
     * (2), else it aborts. After the swap f1 is the top face; the exchange string goes to
     * opTurnStr and the method always returns 0.
     */
    public int centerEdgeX() {
        // CENTER_EDGE only for top and front or downward
        int t;
        int f1, f2;

        f1 = getFaceId(f1Colorcode);
        f2 = getFaceId(f2Colorcode);
        if (f1 == 3) {
            if (f2 == 5 || f2 == 2) {
                // do nothing
            } else {
                CubeUtil.abort("centerEdgeX -10: faces are now top & (fro/dow), f1,f2=" + f1 + f2);
            }
        } else if (f2 == 3) {
            if (f1 == 5 || f1 == 2) {
                // do nothing
            } else {
                CubeUtil.abort("centerEdgeX -20: faces are now top & (fro/dow), f1,f2=" + f1 + f2);
            }
            t = f1;
            f1 = f2;
            f2 = t;
        } else {
            CubeUtil.abort("centerEdgeX -30: faces are now top & (fro/dow), facecode: f1,f2=" + f1 + f2);
        }

        // set TOP and FRONT info for determining the swapping operation
        AcenterEdgeInfo topEdgeInfo = new AcenterEdgeInfo(f1, faceInfo[f1].faceColorcode, nDIM);
        AcenterEdgeInfo froEdgeInfo = new AcenterEdgeInfo(f2, faceInfo[f2].faceColorcode, nDIM);
        topEdgeInfo.setTOPedgeInfo(starFaceColorcode);
        froEdgeInfo.setDOWFROedgeInfo(starFaceColorcode);

        // globally set the variable to be returned
        opTurnStr = AcenterEdgeInfo.edgeExchange(froEdgeInfo, topEdgeInfo);
        return (0);
    }

    /**
     * Unpacks an edge code made by encodeEdge; for example 231 gives face 2, side 3, index 1. The
     * packing only holds while side and index stay below 10.
     */
    static int decodeEdge(int e, char expr) {
        int f, s, a;
        switch (expr) {
            case 'f':
                f = (e / 100);
                return (f);
            case 's':
                s = (e % 100 / 10);
                return (s);
            case 'a':
                a = (e % 10);
                return (a);
            default:
                CubeUtil.abort("decodeEdge: edgecode=" + e + "; type=" + expr);
        }
        return (0);
    }

    static int encodeEdge(int f, int s, int a) {
        int e = 100 * f + 10 * s + a;
        return e;
    }

    /**
     * Searches by the face's current good colour, so the answer follows the cube's present
     * orientation; aborts when no face matches.
     */
    private int getFaceId(int goodColorcode) {
        for (int f = 0; f < 6; f++) {
            if (faceInfo[f].goodFaceColorcode(false) == goodColorcode) {
                return (f);
            }
        }
        CubeUtil.abort("getFaceId -10: no faceId whose goodFaceColorcode=" + goodColorcode);
        return (-1);
    }

    /**
     * Handles the case where only the bottom and top trick1 edges are left, comparing trick1BotCP
     * and trick1TopCP with the centres of faces 1 and 2 and with the top corner pair of face 3
     * side 1. The chosen moves go to opTurnStr, followed by the inverse of opTrick1Top, and the
     * return code tells whether an edge fix, another T1 edge or a centre fix comes next.
     */
    public int handleLast2Edge() {
        int retCode = rcFIXEDGE;
        String defOpStr = "F2< (Trick1a)F3>>";

        CubeUtil.dbg(2, "------handleLast2Edge 100: trick1BotCP=" + trick1BotCP + "; trick1TopCP=" + trick1TopCP);
        CubeUtil.dbg(2, "------handleLast2Edge 101: BotCP.faceEdgeFlag=" + faceInfo[2].faceEdgeFlag[1] + "; Top.faceEdgeFlag=" + faceInfo[3].faceEdgeFlag[1]);
        // The bottom trick1 edge must still be a T1 edge here; a good or non-T1 bottom edge
        // aborts.
        if (faceInfo[2].faceEdgeFlag[1] == AfaceInfo.EDGE_GOOD || faceInfo[2].faceEdgeFlag[1] == AfaceInfo.EDGE_NONT1) {
            CubeUtil.abort("handleLast2Edge -102: trick1BotCP=" + trick1BotCP);
        }
        if (faceInfo[3].faceEdgeFlag[1] == AfaceInfo.EDGE_GOOD) {
            // only one bottom quark left
            CubeUtil.dbg(2, "------handleLast2Edge=2.ABDC - 1 bottom quark");
            opTurnStr = defOpStr;
            retCode = rcMAKET1EDGE;
        } else {
            int topIdTop = faceInfo[3].faceEdgeCP[1][0].topColor;
            int topIdSide = faceInfo[3].faceEdgeCP[1][0].sideColor;
            int botIdTop = faceInfo[1].centerColorcode;
            int botIdSide = faceInfo[2].centerColorcode;

            // Bottom pair already matches the centres of faces 1 and 2 in order, so a single
            // Trick1 fixes the edge.
            if (trick1BotCP.sideColor == botIdSide && trick1BotCP.topColor == botIdTop) {
                CubeUtil.dbg(2, "------handleLast2Edge=4.BADC - 2 quarks");
                opTurnStr = "(Trick1)";
                retCode = rcFIXEDGE;
            } else if (trick1TopCP.topColor == botIdTop && trick1TopCP.sideColor == botIdSide) {
                if (trick1BotCP.sideColor == topIdTop && trick1BotCP.topColor == topIdSide) {
                    CubeUtil.dbg(2, "------handleLast2Edge=5.CDAB - T4good");
                    opTurnStr = "B*< (Trick4)B*> ";
                    retCode = rcFIXCENTER;
                } else {
                    CubeUtil.dbg(2, "------handleLast2Edge=6.CDBA - T4topquark");
                    opTurnStr = defOpStr;
                    retCode = rcMAKET1EDGE;
                }
            } else if (trick1TopCP.topColor == botIdSide && trick1TopCP.sideColor == botIdTop) {
                if (trick1BotCP.sideColor == topIdTop && trick1BotCP.topColor == topIdSide) {
                    CubeUtil.dbg(2, "------handleLast2Edge=7.DCAB - T4botquark");
                    opTurnStr = defOpStr;
                    retCode = rcMAKET1EDGE;
                } else {
                    CubeUtil.dbg(2, "------handleLast2Edge=8.DCBA - T42quark");
                    opTurnStr = "B*< (Trick4)B*> (Trick1)";
                    retCode = rcFIXCENTER;
                }
            } else {
                CubeUtil.abort("------handleLast2Edge -300: trick1BotCP=" + trick1BotCP + "; trick1TopCP=" + trick1TopCP);
            }
        }

        // The front face's good colour becomes the star colour for the next stage.
        starFaceColorcode = faceInfo[5].goodFaceColorcode(false);
        opTurnStr += (AcubeOp.invOpStr(opTrick1Top));
        CubeUtil.dbg(2, "------handleLast2Edge: rc=" + retCode + "; opTurnStr=" + opTurnStr);

        return (retCode);
    }

    /**
     * True only when each of the six faces has the CONFIGSTAR bit set in its configuration.
     */
    public boolean isStarConfig() {
        for (int f = 0; f < 6; f++) {
            if ((faceInfo[f].getFaceConfig() & AfaceInfo.CONFIGSTAR) == 0) {
                return (false);
            }
        }
        return (true);
    }

    /**
     * Returns -1 when all four top corners are good. With none good it returns n_1 * (nDIM2 + nDIM
     * + 1), the corner with every coordinate at nDIM_1: 26 for nDIM = 3, the same as
     * cornerCellId[2]. Otherwise it finds a top side whose one end is non-T1 and whose other end
     * is not, and returns the current cell of the cubelet at that other end.
     */
    public int locateBadCornerCellid() {
        int cellid_bdr;
        int n, n_1, ndim2;

        CubeUtil.dbg(0, "AcubeInfo::locateBadTopCorner:NgoodCorners=" + faceInfo[3].NgoodCorners);
        if (faceInfo[3].NgoodCorners == 4) {
            return (-1);
        }
        n = nDIM;
        ndim2 = nDIM2;
        n_1 = (nDIM - 1);

        if (faceInfo[3].NgoodCorners == 0) {
            return (n_1 * (ndim2 + n + 1));
        }

        cellid_bdr = -1;
        // Sides 0 and 3 are tested with the non-T1 end at index 0, sides 1 and 2 with it at index
        // n_1; the first side that fits wins.
        if (faceInfo[3].faceEdgeCP[0][0].flag == AfaceInfo.EDGE_NONT1 && faceInfo[3].faceEdgeCP[0][n_1].flag != AfaceInfo.EDGE_NONT1) {
            cellid_bdr = faceInfo[3].faceEdgeCP[0][n_1].cubeid;
        } else if (faceInfo[3].faceEdgeCP[3][0].flag == AfaceInfo.EDGE_NONT1 && faceInfo[3].faceEdgeCP[3][n_1].flag != AfaceInfo.EDGE_NONT1) {
            cellid_bdr = faceInfo[3].faceEdgeCP[3][n_1].cubeid;
        } else if (faceInfo[3].faceEdgeCP[1][n_1].flag == AfaceInfo.EDGE_NONT1 && faceInfo[3].faceEdgeCP[1][0].flag != AfaceInfo.EDGE_NONT1) {
            cellid_bdr = faceInfo[3].faceEdgeCP[1][0].cubeid;
        } else if (faceInfo[3].faceEdgeCP[2][n_1].flag == AfaceInfo.EDGE_NONT1 && faceInfo[3].faceEdgeCP[2][0].flag != AfaceInfo.EDGE_NONT1) {
            cellid_bdr = faceInfo[3].faceEdgeCP[2][0].cubeid;
        }

        if (cellid_bdr == -1) {
            throw new InternalError();
        } else {
            cellid_bdr = cube[cellid_bdr].cellId();
            CubeUtil.dbg(0, "AcubeInfo::locateBadTopCorner:cellid=" + cellid_bdr);
        }

        // Clears the star colour so the next face choice starts from scratch.
        starFaceColorcode = 6;   //  reset
        return (cellid_bdr);
    }

    /**
     * Counts T1 and good edges on faces 5 and 4 and returns "" when the sum is 0 or 8. Otherwise
     * it works on face 5 when that face has fewer than 4 such edges, else on face 4, finds its
     * first non-T1 side and returns the turn that brings that side to face 5 side 0. Example: n1 =
     * 4, n2 = 2 picks face 4; a non-T1 side 2 gives "B*>>F*> ".
     */
    public String locateBadFROEdge() {
        String rotStr = ""; // good if both faces are "good"
        int maxNt1, n1, n2;
        int facId;
        int s1;

        s1 = -1;
        CubeUtil.dbg(0, "        locateBadFROEdge: starFaceColorcode=" + starFaceColorcode);
        CubeUtil.dbg(0, "        locateBadFROEdge: goodFaceColorcode=" + faceInfo[5].goodFaceColorcode(true));
        // quickly search the two right faces for good edges
        n1 = faceInfo[5].Nedge_T1 + faceInfo[5].Nedge_good;
        n2 = faceInfo[4].Nedge_T1 + faceInfo[4].Nedge_good;
        maxNt1 = n1 + n2;
        if (maxNt1 == 0 || maxNt1 == 8) {
            return (rotStr);
        }
        if (n1 < 4) {
            facId = 5;
        } else {
            facId = 4;
        }
        CubeUtil.dbg(0, "---- locateBadFROEdge: facId=" + facId + ";n1,n2=" + n1 + n2);
        // locate a non-T1 edge on face facId and bring it to F* face0
        for (s1 = 0; s1 < 4; s1++) {
            if (faceInfo[facId].faceEdgeFlag[s1] == AfaceInfo.EDGE_NONT1) {
                break;
            }
        }
        // s1 reaches 4 only when the chosen face has no non-T1 side although the counts said it
        // should.
        if (s1 == 4) {
            CubeUtil.abort("AcubeInfo.locateBadFROEdge: maxNt1=" + maxNt1 + ";facId=" + AcubeCanvas.cName[facId] + "; badEdge=" + s1);
        }
        if (facId == 5) {
            if (s1 == 0) {
                rotStr = ("");
            } else if (s1 == 1) {
                rotStr = ("F*>>");
            } else if (s1 == 2) {
                rotStr = ("F*> ");
            } else {
                rotStr = ("F*< ");
            }
        } else {  // facId=4
            if (s1 == 0) {
                rotStr = ("R*>>");
            } else if (s1 == 1) {
                // rotate B* 180 first
                rotStr = ("B*>>");
            } else if (s1 == 2) {
                // rotate B* 180 first; then turn F*
                rotStr = ("B*>>F*> ");
            } else {
                // rotate B* 180 first; then turn F* the other way
                rotStr = ("B*>>F*< ");
            }
        }
        CubeUtil.dbg(2, "AcubeInfo.locateBadFROEdge: rotStr=" + rotStr);
        return (rotStr);
    }

    /**
     * Returns 6 when no face has a centre of colour tId; moveCenterSlice's switches have no case
     * for 6, so they then give "".
     */
    private int locateTarget_Center(int tId) {
        int f;
        CubeUtil.dbg(0, "AcubeInfo.locateTarget_Center:");
        for (f = 0; f < 6; f++) {
            if (faceInfo[f].centerColorcode == tId) {
                return (f);
            }
        }
        return (6);
    }

    /**
     * Looks for the corner cubelet that carries both colours of face 3's corner pair at side 3
     * index 0, scanning the corner list in order and skipping entry 1. The face normal of the top
     * colour on that cubelet gives an axis 0, 1 or 2 for I, J or K, and targetStrIx = corner * 3 +
     * axis; for example corner 5 with a normal along K gives 17.
     */
    private void locateTarget_Corner() {
        // outputs: targetCellId, targetNormal, targetStrIx
        int topIdTop, topIdSide;
        int idx;
        AcubeLet let;

        CubeUtil.dbg(2, "AcubeInfo.locateTarget_Corner:");
        topIdTop = faceInfo[3].faceEdgeCP[3][0].topColor;
        topIdSide = faceInfo[3].faceEdgeCP[3][0].sideColor;
        CubeUtil.dbg(0, "AcubeInfo.locateTarget_Corner: topcol,sidecol" + topIdTop + topIdSide);

        boolean bad_id;

        targetCellId = -1;
        targetNormal = null;

        int a, b, c;
        for (idx = 0; idx < 8; idx++) {
            if (idx == 1) { // must NOT be the RTF position
                continue;
            }
            targetCellId = cornerCellId[idx];
            let = cube[cell[targetCellId]];

            // the three face colors are packed as decimal digits of colorId
            a = let.colorId / 100;
            b = let.colorId % 100 / 10;
            c = let.colorId % 10;

            CubeUtil.dbg(0, "locateTarget_Corner: targetCellId=" + targetCellId + ";colorId=" + let.colorId);
            bad_id = (topIdSide != a && topIdSide != b && topIdSide != c)
                    || (topIdTop != a && topIdTop != b && topIdTop != c);
            if (bad_id) {
                continue;
            }
            targetNormal = let.getFaceNormal(topIdTop);

            // A nonzero multiple means the normal lies along that axis, whichever way it points.
            if (targetNormal.getMultipleOf(CubeUtil.vI) != 0) {
                targetStrIx = 0;
            } else if (targetNormal.getMultipleOf(CubeUtil.vJ) != 0) {
                targetStrIx = 1;
            } else {
                targetStrIx = 2;
            }
            targetStrIx += (idx * 3);
            CubeUtil.dbg(0, "locateTarget_Corner: targetCellId=" + targetCellId + ";targetNormal=" + targetNormal);
            break;
        }

        // abort if cannot locate targetNormal
        if (targetNormal == null) {
            CubeUtil.abort("locateTarget_Corner: no targetNormal");
        }
        return;
    }

    /**
     * Returns rcDone when face f already has the star configuration or when no other face shows a
     * target centre edge. Faces are scanned as 3, 2, 1, 0, 5, 4 (idx 9 down to 4, mod 6), skipping
     * f: a type 2 face ends the scan paired with f, and type 1 faces fill f1 and then f2. The
     * result is a rotation in opRotateStr, and the colours of the two faces are saved for
     * centerEdgeX.
     */
    public int makeCenterEdge(int f) {
        int faceId, f1, f2;
        int type;
        int idx;
        opRotateStr = "";

        CubeUtil.dbg(2, "****makeCenterEdge: starFaceColorcode=" + AcubeCanvas.cName[starFaceColorcode]);
        int fcol;
        fcol = faceInfo[f].goodFaceColorcode(false);
        if (fcol != starFaceColorcode) {
            CubeUtil.dbg(2, "makeCenterEdge -10: starFaceColorcode not = top goodFaceColorcode=" + AcubeCanvas.cName[fcol]);
        }

        // nothing to do if this face already has the star config
        if ((faceInfo[f].getFaceConfig() & AfaceInfo.CONFIGSTAR) != 0) {
            return (rcDone);
        }

        f1Colorcode = -1;
        f2Colorcode = -1;
        f1 = -1;
        f2 = -1;
        for (idx = 9; idx >= 4; idx--) {
            faceId = (idx % 6);

            if (faceId == f) {
                continue;
            }
            AcenterEdgeInfo aCenterEdgeInfo = new AcenterEdgeInfo(faceId, faceInfo[faceId].faceColorcode, nDIM);
            type = aCenterEdgeInfo.targetVtype(starFaceColorcode);

            if (type == 2) {
                f1 = faceId;
                f2 = f;
                break;
            } else if (type == 1) {
                if (f1 == -1) {
                    f1 = faceId;
                } else if (f2 == -1) {
                    f2 = faceId;
                }
            }
        }

        // done if none of the faces has a target CENTER_EDGE
        if (f1 == -1) {
            opRotateStr = "";
            return (rcDone);
        }

        // no second face found: use this face
        if (f2 == -1) {
            f2 = f;
        }

        boolean z;
        // A zero multiple means the two face normals are not parallel; then both are placed at
        // once, f2's normal onto the top and f1's onto the front. Parallel normals allow only
        // moving f2 to the top.
        z = (CubeUtil.faceNormal[f2].getMultipleOf(CubeUtil.faceNormal[f1]) == 0);
        if (z) {
            opRotateStr = rotateOpStr(CubeUtil.faceNormal[f2], CubeUtil.faceNormal[f1], CubeUtil.faceNormal[3], CubeUtil.faceNormal[5]);
        } else {
            opRotateStr = rotateFace(f2, 3);
        }
        f1Colorcode = faceInfo[f1].goodFaceColorcode(false);
        f2Colorcode = faceInfo[f2].goodFaceColorcode(false);
        CubeUtil.dbg(2, "---- makeCenterEdge: f1Colorcode,f2Colorcode=" + f1 + AcubeCanvas.cName[f1Colorcode] + f2 + AcubeCanvas.cName[f2Colorcode] + ";opRotateStr=" + opRotateStr);
        return (rcRepeat);
    }

    /**
     * Brings the last four edges around faces 2 and 3 to T1 one step at a time, returning rcRepeat
     * with moves in opTurnStr or rcDone when none is non-T1. The edges form the cycle face 2 side
     * 2, face 2 side 3, face 3 side 3, face 3 side 2, with the first repeated at the end so that e
     * + 1 never runs past the array.
     */
    public int makeLast4T1edges() {
        // func makeLast4T1edges() finally bring the 4 remaining edges to T1
        int a1;
        int f0, s0, e;

        int side;
        AcolorPair cp, cp01, cp02;

        String opStr;
        final String trick1Str = "R*> B*< (Trick1a)B*> R*< ";
        int s1, a1_Rt1, s2, a2_Rt1;
        int[] sRset = {encodeEdge(2, 2, 0), encodeEdge(2, 3, 0), encodeEdge(3, 3, 0),
            encodeEdge(3, 2, 0), encodeEdge(2, 2, 0)};

        // find an edge that is not non-T1 followed by a non-T1 edge
        f0 = 0;
        s0 = 0;
        opStr = "";
        // Stops at the first edge that is not non-T1 and whose successor is; the loop ends with e
        // = 4 only when all four edges are non-T1 or none of them is, because a non-non-T1 edge
        // followed by another such edge passes the property all the way round the cycle.
        for (e = 0; e < 4; e++) {
            f0 = decodeEdge(sRset[e], 'f');
            s0 = decodeEdge(sRset[e], 's');
            int nextF = decodeEdge(sRset[e + 1], 'f');
            int nextS = decodeEdge(sRset[e + 1], 's');

            if (faceInfo[f0].faceEdgeFlag[s0] == AfaceInfo.EDGE_NONT1) {
                continue;
            }
            if (faceInfo[nextF].faceEdgeFlag[nextS] == AfaceInfo.EDGE_NONT1) {
                break;
            }
        }
        // Turns the right side by as many quarter turns as e so that the found edge lands in the e
        // = 0 position; when e is already 0 the method goes on to pick a finishing sequence.
        switch (e) {
            case 0:
                opStr = "";
                break;
            case 1:
                opStr = "R*< ";
                break;
            case 2:
                opStr = "R*<<";
                break;
            case 3:
                opStr = "R*> ";
                break;
            default:
                // f0 and s0 still hold the last edge checked, face 3 side 2, so by the cycle
                // argument above this tells "none non-T1" (done) apart from "all non-T1" (abort).
                if (faceInfo[f0].faceEdgeFlag[s0] != AfaceInfo.EDGE_NONT1) {
                    return (rcDone);
                }
                CubeUtil.abort("makeLast4T1edges: all 4 edges are EDGE_" + faceInfo[f0].faceEdgeFlag[s0]);
        }

        if (0 < opStr.length()) {
            opTurnStr = opStr;
            return (rcRepeat);
        }

        // exhaustively search for the the same color pair from face3 onto face2
        //   the pair have to be along the same slide to switch the edges around
        a1 = -1;
        s1 = -1;
        s2 = -1;
        a1_Rt1 = -1;
        a2_Rt1 = -1;
        // The two inner ends of face 2 side 3 are the reference pairs; the search below looks for
        // pairs of the same colours among the inner positions of face 3 sides 3 and 2.
        cp = faceInfo[2].faceEdgeCP[3][1];
        cp01 = cp;          //  store cp01 for error msg
        cp02 = faceInfo[2].faceEdgeCP[3][nDIM - 2];
        AcolorPair cp1 = null;
        AcolorPair cp2 = null;
        // Every match overwrites the earlier one, so the last match in scan order (side 3 before
        // side 2, then rising index) is kept.
        for (side = 3; side >= 2; side--) {
            for (a1 = 1; a1 <= nDIM - 2; a1++) {
                cp = faceInfo[3].faceEdgeCP[side][a1];
                if (cp.isSameColor(cp01)) {
                    cp1 = cp;
                    s1 = side;
                    a1_Rt1 = a1;
                }
                if (cp.isSameColor(cp02)) {
                    cp2 = cp;
                    s2 = side;
                    a2_Rt1 = a1;
                }
            }
        }
        if (cp1 == null) {
            CubeUtil.abort("makeLast4T1edges -11: CP01=" + cp01.toString());
        }
        if (cp2 == null) {
            CubeUtil.abort("makeLast4T1edges -12: CP02=" + cp02.toString());
        }

        final String FINISHER = "BN<<R";
        int cond = 0;
        String finisher1, finisher2;
        // Slice numbers for the finishers. Example: nDIM = 4 and a1_Rt1 = 2 give a1Rt1 = 2 and
        // a1Lt1 = 3, so finisher1 = "BN<<R2> BN<<R2< " and finisher2 = "R3> BN<<R3< ".
        int a1Rt1 = (nDIM - a1_Rt1);
        int a1Lt1 = (a1_Rt1 + 1);
        finisher1 = FINISHER + a1Rt1 + "> " + FINISHER + a1Rt1 + "< ";
        finisher2 = "R" + a1Lt1 + "> " + FINISHER + a1Lt1 + "< ";
        // Cases are tried in order: a pair off its finishing index on side 3 gets finisher1 (11,
        // 21), a pair at its index on side 2 gets finisher2 with a BN half turn (12, 22), and the
        // rest use the Trick1a sequence (13, 14).
        if (s1 == 3 && a1_Rt1 != 1) {
            cond = 11;
            // try to make this edge fall into the slice for finishing
            opStr = finisher1;
        } else if (s2 == 3 && a2_Rt1 != (nDIM - 2)) {
            cond = 21;
            // try to make this edge fall into the slice for finishing
            opStr = finisher1;
        } else if (s1 == 2 && a1_Rt1 == 1) {
            cond = 12;
            opStr = finisher2 + "BN<<";
        } else if (s2 == 2 && a2_Rt1 == (nDIM - 2)) {
            cond = 22;
            opStr = finisher2 + "BN<<";
        } else if (s1 == 3 && a1_Rt1 == 1) {
            cond = 13;
            opStr = trick1Str;
        } else if (s1 == 2 && a1_Rt1 != 1) {
            cond = 14;
            opStr = "BN<<" + trick1Str + "BN<<";
        } else {
            CubeUtil.abort("makeLast4T1edges -20: side1,a1,side2,a2=" + s1 + a1_Rt1 + "," + s2 + a2_Rt1);
        }
        if (opStr.length() == 0) {
            CubeUtil.abort("makeLast4T1edges -21: side1,a1,side2,a2=" + s1 + a1_Rt1 + "," + s2 + a2_Rt1);
        }
        opTurnStr = opStr;
        AcolorPair target;
        // Codes of 20 and above come from the second reference pair; target is only used in the
        // log line.
        if (cond >= 20) {
            target = cp2;
        } else {
            target = cp1;
        }

        CubeUtil.dbg(2, "makeLast4T1edges: ----------- m=" + cond + ";\ttarget cp=" + AcubeCanvas.cName[target.topColor] + AcubeCanvas.cName[target.sideColor]);
        CubeUtil.dbg(2, "                  ----------- opTurnStr=" + opTurnStr);
        return (rcRepeat);
    }

    /**
     * Builds T1 edges on faces 2 and 3 one colour pair at a time. If one of face 3 or face 2 sides
     * 1 and 0 is already not non-T1, it only brings that edge into place with an FM turn and
     * stops. Otherwise it picks the most frequent colour pair among the inner edge pieces, moves
     * the pieces of that pair slice by slice onto face 3 side 1, and, when pieces are still
     * missing, appends a Trick1 that fetches one from faces 5 and 4.
     */
    public int makeT1edge() {
        // edge candidates are all the edges on face2 and 3
        int c1, c2 = 0, a;
        int slsum[][];
        AcolorPair cp;
        int f, s, e, n2, i1;

        // candidate edges of the chosen color pair
        int[] eSet = new int[nDIM - 2];

        int as;
        int mirEdge1;
        String bacStr = "";

        // if faces 5 and 4 have no non-T1 edges, append B*< at the end
        if ((faceInfo[5].Nedge_nonT1 + faceInfo[4].Nedge_nonT1) == 0) {
            bacStr = "B*< ";
        }
        for (f = 3; f >= 2; f--) {
            // Sides are checked as face 3 side 1, face 3 side 0, face 2 side 1, face 2 side 0, and
            // the first that is not non-T1 wins.
            for (s = 1; s >= 0; s--) {
                if (faceInfo[f].faceEdgeFlag[s] == AfaceInfo.EDGE_NONT1) {
                    continue;
                }

                if (f == 3 && s == 1) {
                    opTurnStr = "";
                } else if (f == 3 && s == 0) {
                    opTurnStr = "FM> ";
                } else if (f == 2 && s == 1) {
                    opTurnStr = "FM< ";
                } else if (f == 2 && s == 0) {
                    opTurnStr = "FM>>";
                } else {
                    CubeUtil.abort("makeT1edge -2: f,s=" + f + s);
                }

                if (bacStr.length() != 0) {
                    opTurnStr = opTurnStr + 
                                "B*< ";
                    return (2);
                }
                return (rcDone);
            }
        }

        // count the color pairs of the candidate edges
        slsum = new int[6][4];
        for (c1 = 0; c1 < 6; c1++) {
            for (c2 = 0; c2 < 4; c2++) {
                slsum[c1][c2] = 0;
            }
        }
        for (f = 3; f >= 2; f--) {
            for (s = 1; s >= 0; s--) {
                for (a = 1; a <= nDIM - 2; a++) {
                    cp = faceInfo[f].faceEdgeCP[s][a];
                    if (cp.topColor > cp.sideColor) {
                        c1 = cp.topColor;
                        c2 = cp.sideColor;
                    } else {
                        c1 = cp.sideColor;
                        c2 = cp.topColor;
                    }
                    slsum[c1][c2]++;
                }
            }
        }
        // search for the maximum count sum
        int cmax = 0;
        for (int ct = 0; ct < 6; ct++) {
            for (int cs = 0; cs < 4; cs++) {
                // Only a strictly larger count replaces the best, so ties keep the first pair in
                // row-major order.
                if (slsum[ct][cs] <= cmax) {
                    continue;
                }
                cmax = slsum[ct][cs];
                c1 = ct;
                c2 = cs;
            }
        }

        // eSet array candidates now exist for the color combination
        n2 = 0;
        for (f = 3; f >= 2; f--) {
            for (s = 1; s >= 0; s--) {
                for (a = 1; a <= nDIM - 2; a++) {
                    cp = faceInfo[f].faceEdgeCP[s][a];
                    if (cp.topColor == c1 && cp.sideColor == c2) {
                        // eSet gets one code per inner piece of the chosen pair on faces 3 and 2,
                        // counted in n2.
                        eSet[n2++] = encodeEdge(f, s, a);
                    } else if (cp.topColor == c2 && cp.sideColor == c1) {
                        eSet[n2++] = encodeEdge(f, s, a);
                    }
                }
            }
        }

        // break candidates into slice sets and put in slset
        opTurnStr = "";
        int[] slset = new int[nDIM - 2];
        for (a = 1; a <= nDIM - 2; a++) {
            i1 = 0;  //  init number of elements in slset array
            for (e = 0; e < n2; e++) {
                if (decodeEdge(eSet[e], 'a') != a) {
                    continue;
                }
                f = decodeEdge(eSet[e], 'f');
                s = decodeEdge(eSet[e], 's');
                // Index a is dropped from the code, so a piece on slice a is known by its face and
                // side only: 300, 310, 200 or 210.
                slset[i1++] = encodeEdge(f, s, 0);
            }

            CubeUtil.dbg(2, "-----------------------------makeT1edge: nOnSliceA on a=" + a + " is =" + i1);
            if (i1 == 0) {
                continue;
            }
            String op = "";
            // One piece on this slice: turning slice nDIM - a takes it to face 3 side 1 (code
            // 310). Example: nDIM = 4, a = 1 and a piece at 200 give "F3>>".
            if (i1 == 1) {
                // one candidate on this slice: turn slice (nDIM - a) to bring it into place
                mirEdge1 = (nDIM - a);
                if (slset[0] == 300) {
                    op = "F" + mirEdge1 + "> ";
                } else if (slset[0] == 200) {
                    op = "F" + mirEdge1 + ">>";
                } else if (slset[0] == 210) {
                    op = "F" + mirEdge1 + "< ";
                } else if (slset[0] == 310) {
                    op = "";
                } else {
                    CubeUtil.abort("makeT1edge -10: fsSet=" + CubeUtil.arrString(slset, i1));
                }
                opTurnStr += op;
                continue;
            } else {
                // two candidates on this slice: pre-rotate the slice, then swap with the mirrored slice
                String config;
                config = "";
                // Sorts the two codes so each pair has one spelling; the config digits stand for
                // 210 = 0, 200 = 1, 300 = 2, 310 = 3.
                if (slset[0] > slset[1]) {
                    as = slset[0];
                    slset[0] = slset[1];
                    slset[1] = as;
                }
                if (slset[0] == 200) {
                    if (slset[1] == 210) {
                        config = "01";
                    } else if (slset[1] == 300) {
                        config = "12";
                    } else if (slset[1] == 310) {
                        config = "13";
                    } else {
                        CubeUtil.abort("makeT1edge -11: fsSet=" + CubeUtil.arrString(slset, i1));
                    }
                } else if (slset[0] == 210) {
                    if (slset[1] == 300) {
                        config = "02";
                    } else if (slset[1] == 310) {
                        config = "03";
                    } else {
                        CubeUtil.abort("makeT1edge -12: fsSet=" + CubeUtil.arrString(slset, i1));
                    }
                } else if (slset[0] == 300 && slset[1] == 310) {
                    config = "23";
                } else {
                    CubeUtil.abort("makeT1edge -13: fsSet=" + CubeUtil.arrString(slset, i1));
                }

                // reduce config to 13 or 23 with a pre-rotation of the slice
                String preFaceRotate;
                String reverseFaceRotate;
                preFaceRotate = "";
                reverseFaceRotate = "";
                mirEdge1 = (nDIM - a);
                if (config.equals("01")) {
                    preFaceRotate = "F" + mirEdge1 + ">>";
                    config = "23";
                } else if (config.equals("02")) {
                    preFaceRotate = "F" + mirEdge1 + "> ";
                    config = "13";
                } else if (config.equals("03")) {
                    preFaceRotate = "F" + mirEdge1 + "< ";
                    config = "23";
                } else if (config.equals("12")) {
                    preFaceRotate = "F" + mirEdge1 + "> ";
                    config = "23";
                }
                int mirEdge2;
                // mirEdge2 equals a + 1; for nDIM = 4 and a = 1, mirEdge1 = 3 and mirEdge2 = 2.
                mirEdge2 = (nDIM + 1 - mirEdge1);
                if (config.equals("13")) {
                    reverseFaceRotate = "RN>>F" + mirEdge2 + "> RN>>";
                } else if (config.equals("23")) {
                    reverseFaceRotate = "RN>>F" + mirEdge2 + ">>RN>>";
                } else {
                    CubeUtil.abort("makeT1edge -14: fsSet=" + CubeUtil.arrString(slset, i1));
                }
                opTurnStr += preFaceRotate + reverseFaceRotate;
                CubeUtil.dbg(2, "-----------------------------makeT1edge: c1,c2=" + AcubeCanvas.cName[c1] + AcubeCanvas.cName[c2]);
                CubeUtil.dbg(2, "-----------------------------makeT1edge: config=" + config + "; op1=" + preFaceRotate + "; op2=" + reverseFaceRotate);
            }
        }
        // All nDIM - 2 pieces of the pair were already on faces 3 and 2, so the slice turns finish
        // this pair.
        if (n2 == (nDIM - 2)) {
            CubeUtil.dbg(2, "-----------------------------makeT1edge: c1,c2=" + AcubeCanvas.cName[c1] + AcubeCanvas.cName[c2]);
            if (bacStr.length() != 0) {
                opTurnStr += "B*< ";
                return (2);
            }
            return (rcDone);
        }

        opTurnStr += "FM> ";

        // locate a remaining candidate edge on faces 5 and 4
        cp = null;
        // break leaves only the innermost loop, so a match on a later side or face overwrites cp
        // and the last match in scan order is used.
        for (f = 5; f >= 4; f--) {
            for (s = 0; s < 4; s++) {
                for (a = 1; a <= nDIM - 2; a++) {
                    AcolorPair cp1 = faceInfo[f].faceEdgeCP[s][a];
                    // the candidate edge may have either color order
                    if (cp1.topColor == c1 && cp1.sideColor == c2) {
                        cp = cp1;
                        break;
                    } else if (cp1.topColor == c2 && cp1.sideColor == c1) {
                        cp = cp1;
                        break;
                    }
                }
            }
        }
        if (cp == null) {
            CubeUtil.abort("makeT1edge: c1,c2=" + AcubeCanvas.cName[c1] + AcubeCanvas.cName[c2]);
        }
        String t1Str = makeT1edgeStr(cp, CubeUtil.v_I);
        CubeUtil.dbg(2, "-----------------------------makeT1edge:makeT1edgeStr=" + t1Str);
        // The setup moves, Trick1 and the inverse of the setup bring the piece in and restore the
        // rest.
        opTurnStr += t1Str + "(Trick1)" + AcubeOp.invOpStr(t1Str);
        return (rcRepeat);
    }

    /**
     * Builds a rotation from the pair's side normal, the given normal and its top normal, writes
     * it with turn code '1' when the top normal is +K and 'N' otherwise, and appends a right slice
     * turn whose direction also depends on that test.
     */
    private String makeT1edgeStr(AcolorPair cp, Avec normal) {
        // turn the side normal of cp onto the given normal, then add a right slice turn
        char code;
        String zStr;
        AxisRotation rotation = new AxisRotation();

        rotation.initVecCross(cp.sideNormal, normal, cp.topNormal, nDIM);
        if (cp.topNormal.equals(CubeUtil.vK)) {
            zStr = "RN< ";
            code = '1';
        } else {
            zStr = "RN> ";
            code = 'N';
        }
        String tStr = rotation.turnStr(code);
        tStr += zStr;
        CubeUtil.dbg(2, "---------------- makeT1edgeStr: tStr=" + tStr);
        return (tStr);
    }

    /**
     * For face 3 it compares the top centre with the colour of face 3's corner pair at side 0
     * index 0; for face 1 it compares that face's centre with its good colour. When they differ it
     * locates the face holding the wanted centre and returns the middle-slice turn that brings it
     * over; every other case gives "".
     */
    public String moveCenterSlice(int f) {
        final int faceId0 = 3;
        int fid;
        int centerColorId;
        String opStr;

        opStr = "";
        if (f == faceId0) {
            int faceColorcode = faceInfo[faceId0].faceEdgeCP[0][0].topColor;
            if (faceInfo[faceId0].centerColorcode != faceColorcode) {
                fid = locateTarget_Center(faceColorcode);
                switch (fid) {
                    case 0:
                        opStr = "FM> ";
                        break;
                    case 1:
                        opStr = "FM< ";
                        break;
                    case 2:
                        opStr = "FM>>";
                        break;
                    case 4:
                        opStr = "RM< ";
                        break;
                    case 5:
                        opStr = "RM> ";
                        break;
                }
            }
        } else if (f == 1) {
            centerColorId = faceInfo[1].goodFaceColorcode(false);
            if (faceInfo[1].centerColorcode != centerColorId) {
                fid = locateTarget_Center(centerColorId);
                switch (fid) {
                    case 0:
                        opStr = "BM>>";
                        break;
                    case 4:
                        opStr = "BM< ";
                        break;
                    case 5:
                        opStr = "BM> ";
                        break;
                }
            }
        }
        CubeUtil.dbg(0, "     moveCenterSlice: facecode=" + f + "; opStr=" + opStr);
        return (opStr);
    }

    /**
     * locateTarget_Corner sets targetStrIx first; the result is the move for that corner followed
     * by the fix for its normal. Example: index 0 gives "RN> B1<<RN< " plus "RN> F1< RN< " for
     * newNormal "i".
     */
    public String moveToRTF() {
        // bring the target corner to RTF, then fix its orientation by the new normal
        String rotStr = "";
        String nString = "";

        locateTarget_Corner();
        rotStr = targetStr[targetStrIx];
        if (newNormal[targetStrIx].equals("i")) {
            nString = "RN> F1< RN< ";
        } else if (newNormal[targetStrIx].equals("k")) {
            nString = "FN< R1> FN> ";
        } else if (newNormal[targetStrIx].equals("-j")) {
            nString = "RN> F1<<RN< B1> RN> F1< RN< ";
        }
        rotStr += nString;
        return (rotStr);
    }

    /**
     * Checks faces in the order 2, 3, 4, 5, 0, 1 and returns the first one that, like its
     * opposite, has wrong edges, or -1. It reads the NwrongEdge values refreshed by the
     * setNoppositeEdge loop in trick1Rotate, its caller here.
     */
    private int opposingFace() {
        // uses NwrongEdge already calculated for each face
        int f;

        for (int i = 2; i < 8; i++) {
            f = (i % 6);
            if ((faceInfo[f].NwrongEdge > 0) && (faceInfo[oppix[f]].NwrongEdge > 0)) {
                return (f);
            }
        }
        CubeUtil.dbg(0, "oppositeSlice: no opposing faces found!");
        return (-1);
    }

    /**
     * Whole-cube rotation that takes the normal of the first face onto the normal of the second;
     * with 3 as the second argument it brings a face to the top.
     */
    private String rotateFace(int toFaceId, int reverseFaceId) {
        Avec faceVecTo, faceVecReverse;
        faceVecTo = new Avec(CubeUtil.faceNormal[toFaceId]);
        faceVecReverse = new Avec(CubeUtil.faceNormal[reverseFaceId]);

        AxisRotation rotation = new AxisRotation();
        rotation.initVecCross(faceVecTo, faceVecReverse, null, nDIM);
        return (rotation.rotateStr());  //  return full rotation string
    }

    /**
     * Same rotation with each '*' slice marker replaced by 'M'.
     */
    private String rotateMiddleSlice(int toFaceId, int reverseFaceId) {
        String s;
        s = rotateFace(toFaceId, reverseFaceId);
        s = s.replace('*', 'M');
        return (s);
    }

    private String rotateOpStr(AcolorPair fromCP, AcolorPair toCP) {
        CubeUtil.dbg(0, "----rotateOpStr: fromCP=" + fromCP + "; toCP=" + toCP);
        return (rotateOpStr(new Avec(fromCP.topNormal), new Avec(fromCP.sideNormal),
                new Avec(toCP.topNormal), new Avec(toCP.sideNormal)));
    }

    /**
     * Two steps: the first rotation takes fromV onto toV, and fromW is carried along by that
     * rotation; the second takes the moved fromW onto toW. matTransform rewrites w0 in place,
     * which is why every input is copied first. A null turnAxis means the first step needed no
     * turn, so w0 stays as it is.
     */
    private String rotateOpStr(Avec fromV, Avec fromW, Avec toV, Avec toW) {
        Avec v0, w0, v1, w1;
        v0 = new Avec(fromV);
        w0 = new Avec(fromW);
        v1 = new Avec(toV);
        w1 = new Avec(toW);

        AxisRotation rotation = new AxisRotation();
        AxisRotation rotation1 = new AxisRotation();

        rotation.initVecCross(v0, v1, w0, nDIM);
        String tStr = rotation.rotateStr();

        if (rotation.turnAxis != null) {
            rotation.rotateM.matTransform(w0);
        }

        CubeUtil.dbg(0, "----rotateOpStr: v0,w0=" + v0 + "," + w0 + ";v1,w1=" + v1 + "," + w1);

        rotation1.initVecCross(w0, w1, null, nDIM);
        tStr += (rotation1.rotateStr());

        CubeUtil.dbg(0, "----rotateOpStr: v0,w0=" + v0 + "," + w0 + ";v1,w1=" + v1 + "," + w1);
        CubeUtil.dbg(0, "----rotateOpStr: rotStr=" + tStr);
        return (tStr);
    }

    /**
     * Starts from a best score of 0, so a face counts only with a positive score, and a tie keeps
     * the lower face id.
     */
    private void setFaceScore() {
        // func setFaceScore() scores each face and keeps the face with the highest score in bestFaceId

        int fscore, f;
        int scoreMin;

        fscore = 0;
        scoreMin = 0;
        bestFaceId = 6;
        for (f = 0; f < 6; f++) {
            fscore = faceInfo[f].setScore();
            if (fscore > scoreMin) {
                scoreMin = fscore;
                bestFaceId = f;
            }
            CubeUtil.dbg(0, "setFaceScore: f=" + f + ";fscore=" + fscore);
        }
        CubeUtil.dbg(0, "AcubeInfo::setFaceScore:" + scoreMin + ";bestFaceId=" + bestFaceId);
    }

    /**
     * Refreshes each face view, then totals the edge flags of all 24 face sides; each of the 12
     * edges is counted from both of its faces, hence the halving.
     */
    public void setInfo() {
        // collect edge and corner statistics of the cube
        int f, s;

        Nedge_T1 = 0;
        Nedge_nonT1 = 0;
        Nedge_good = 0;
        for (f = 0; f < 6; f++) {
            faceInfo[f].setInfo();
            for (s = 0; s < 4; s++) {
                if (faceInfo[f].faceEdgeFlag[s] == AfaceInfo.EDGE_NONT1) {
                    Nedge_nonT1++;  //  each edge is counted from both faces; /2 later
                } else if (faceInfo[f].faceEdgeFlag[s] == AfaceInfo.EDGE_T1) {
                    Nedge_T1++;
                } else {
                    Nedge_good++;
                }
            }
        }
        Nedge_T1 /= 2;
        Nedge_nonT1 /= 2;
        Nedge_good /= 2;

        // count good corners: the top face's plus matching corner pairs of faces 3 and 2
        int NgoodCorners;

        int n_1;
        n_1 = nDIM - 1;

        // Good corners are face 3's own count plus the ends of sides 0 and 1 where face 3 and face
        // 2 both show non-T1 corners with the same side colour, so up to four more.
        NgoodCorners = faceInfo[3].NgoodCorners;
        for (s = 0; s < 2; s++) {
            AcolorPair sCP_1 = faceInfo[3].faceEdgeCP[s][0];
            AcolorPair aCP_1 = faceInfo[3].faceEdgeCP[s][n_1];
            AcolorPair sCP_2 = faceInfo[2].faceEdgeCP[s][0];
            AcolorPair aCP_2 = faceInfo[2].faceEdgeCP[s][n_1];
            if (sCP_1.flag == AfaceInfo.EDGE_NONT1 && sCP_2.flag == AfaceInfo.EDGE_NONT1) {
                if (sCP_1.sideColor == sCP_2.sideColor) {
                    NgoodCorners++;
                }
            }
            if (aCP_1.flag == AfaceInfo.EDGE_NONT1 && aCP_2.flag == AfaceInfo.EDGE_NONT1) {
                if (aCP_1.sideColor == aCP_2.sideColor) {
                    NgoodCorners++;
                }
            }
        }

        NbadCorners = (8 - NgoodCorners);
        CubeUtil.dbg(2, "****AcubeInfo.setInfo: NbadCorners=" + NbadCorners + ";Nedge_nonT1,T1,good=" + Nedge_nonT1 + "," + Nedge_T1 + "," + Nedge_good);

        // These pairs are read later by handleLast2Edge, trick1Rotate, trick1Top and trick1Bac, so
        // those need a fresh setInfo.
        trick1BotCP = faceInfo[2].faceEdgeCP[1][1];
        trick1TopCP = faceInfo[3].faceEdgeCP[1][1];
        trick1BacCP = faceInfo[2].faceEdgeCP[0][1];

        return;
    }

    /**
     * Picks the first face, in id order, that lacks the star configuration and stores its good
     * colour; rcDone means every face has it.
     */
    public int setStarFace() {
        // set starFaceColorcode to the first face without the star config
        int f, fc;
        for (f = 0; f < 6; f++) {
            if ((faceInfo[f].getFaceConfig() & AfaceInfo.CONFIGSTAR) == 0) {
                fc = faceInfo[f].goodFaceColorcode(false);
                starFaceColorcode = fc;
                return (rcRepeat);
            }
        }
        CubeUtil.dbg(2, "setStarFace : all faces have star config!");
        return (rcDone);
    }

    /**
     * Rewrites a turn string so that it avoids moves in conflict with the trick1 positions. A set
     * of known strings is replaced outright; any other string is kept only if it contains none of
     * F2, FM, R1, B1>> or B1<<, else the method aborts. After that, the first B1 token is wrapped
     * in R1> ... R1< .
     */
    private String trick1AlternateTurn(String inCodeStr) {
        String outCodeStr = null;

        if (inCodeStr.length() == 0) {
            return ("");
        }

        // first handle special swaps
        if (inCodeStr.compareTo("FM< ") == 0) {
            outCodeStr = "RN< F1< B1< ";
        } else if (inCodeStr.compareTo("FM< B1>>") == 0) {
            outCodeStr = "RN> F1< B1< ";
        } else if (inCodeStr.compareTo("FM< B1<<") == 0) {
            outCodeStr = "RN> F1< B1< ";
        } else if (inCodeStr.compareTo("FM> RN>>") == 0) {
            outCodeStr = "RN> F1< B1< ";
        } else if (inCodeStr.compareTo("FM> RN<<") == 0) {
            outCodeStr = "RN> F1< B1< ";
        } else if (inCodeStr.compareTo("R1< B1>>") == 0) {
            outCodeStr = "F1<<RN< ";
        } else if (inCodeStr.compareTo("R1< B1<<") == 0) {
            outCodeStr = "F1<<RN< ";
        } else if (inCodeStr.compareTo("R1> B1>>") == 0) {
            outCodeStr = "FN<<RN> ";
        } else if (inCodeStr.compareTo("R1> B1<<") == 0) {
            outCodeStr = "FN<<RN> ";
        } else if (inCodeStr.compareTo("FM< BN>>") == 0 || inCodeStr.compareTo("FM> R1>>") == 0
                || inCodeStr.compareTo("FM< BN<<") == 0 || inCodeStr.compareTo("FM> R1<<") == 0) {
            outCodeStr = "BN>>RN< F1> BN> ";
            CubeUtil.dbg(2, "trick1AlternateTurn: reverses trick1top" + ", inStr=" + inCodeStr + ";outStr=" + outCodeStr);
        } else if (inCodeStr.indexOf("F2") < 0 && inCodeStr.indexOf("FM") < 0
                && inCodeStr.indexOf("R1") < 0 && inCodeStr.indexOf("B1>>") < 0 && inCodeStr.indexOf("B1<<") < 0) {
            outCodeStr = inCodeStr; // no conflicting move: keep the input
        } else {
            CubeUtil.abort("trick1AlternateTurn -22: inStr=" + inCodeStr);
        }

        // wrap the first B1 turn in R1> ... R1< 
        String splitOpStr = null;
        int breakPt = 0;
        // Works on whole four-character tokens; characters past the last full token are dropped
        // when a B1 token is wrapped. Example: "RN< F1< B1< " becomes "RN< F1< R1> B1< R1< ".
        int nSeg = outCodeStr.length() / 4;
        for (breakPt = 0; breakPt < nSeg; breakPt++) {
            if (outCodeStr.substring(breakPt * 4, breakPt * 4 + 2).compareTo("B1") == 0) {
                splitOpStr = "";
                splitOpStr += outCodeStr.substring(0, breakPt * 4);
                splitOpStr = splitOpStr + "R1> " + outCodeStr.substring(breakPt * 4, breakPt * 4 + 4) + "R1< "
                        + outCodeStr.substring(breakPt * 4 + 4, nSeg * 4);
                break;
            }
        }

        if (splitOpStr != null) {
            outCodeStr = splitOpStr;
        }

        if (!inCodeStr.equals(outCodeStr)) {
            CubeUtil.dbg(2, "trick1AlternateTurn: inStr=" + inCodeStr + ";outStr=" + outCodeStr);
        }
        return (outCodeStr);
    }

    /**
     * With no back socket left, it returns rcDone on a 4-cube and rcRepeat on other sizes, both
     * with an empty opPreTrick1. Otherwise it finds the pair recorded as the back socket (colours
     * and cubeid) on any face and puts into opPreTrick1 the turn that brings it to the trick1 back
     * position, adjusted by trick1AlternateTurn.
     */
    public int trick1Bac() {
        AcolorPair trick1cp3 = null;

        if (trick1BacSocket.topColor == 6) {
            // no more back plug left
            CubeUtil.dbg(2, "------trick1Bac: Nedge_T1,Nedge_good=" + Nedge_T1 + "," + Nedge_good);
            opPreTrick1 = "";
            if (nDIM == 4) {
                return (rcDone);
            }
            return (rcRepeat);
        }

        // first locate the trick1bac socket
        for (int f = 0; f < 6; f++) {
            trick1cp3 = faceInfo[f].locateCP(trick1BacSocket.topColor, trick1BacSocket.sideColor, trick1BacSocket.cubeid);
            if (trick1cp3 != null) {
                break;
            }
        }

        CubeUtil.dbg(0, "------trick1Bac: trick1BacCP=" + trick1BacCP);
        CubeUtil.dbg(0, "------trick1Bac: trick1cp3=" + trick1cp3);
        String codeStr = turnEdgeStr(trick1cp3, trick1BacCP);

        opPreTrick1 = trick1AlternateTurn(codeStr);
        CubeUtil.dbg(2, "------trick1Bac: opPreTrick1=" + opPreTrick1 + ";trick1cp3=" + trick1cp3);
        return (rcRepeat);
    }

    /**
     * Records the colours of the corner ends (index 0) of face 2 side 1, face 3 side 1 and face 2
     * side 0 as the three sockets, with cubeid 0.
     */
    public void trick1Init() {
        trick1BotSocket.init(faceInfo[2].faceEdgeCP[1][0].topColor,
                faceInfo[2].faceEdgeCP[1][0].sideColor, 0, nDIM);
        trick1TopSocket.init(faceInfo[3].faceEdgeCP[1][0].topColor,
                faceInfo[3].faceEdgeCP[1][0].sideColor, 0, nDIM);
        trick1BacSocket.init(faceInfo[2].faceEdgeCP[0][0].topColor,
                faceInfo[2].faceEdgeCP[0][0].sideColor, 0, nDIM);
        return;
    }

    public boolean trick1Ready() {
        // ready when there are no bad corners and every face has the star config

        if (NbadCorners > 0) {
            return (false);
        }

        for (int f = 0; f < 6; f++) {
            if ((faceInfo[f].getFaceConfig() & AfaceInfo.CONFIGSTAR) == 0) {
                return (false);  //  a face without the star config
            }
        }

        return (true);
    }

    /**
     * Aborts unless trick1Ready holds. It picks a face whose target edge is to be worked on, in
     * this order of preference: face 2 if it has opposite-colour edges, then the face with the
     * most of them, then a face that has wrong edges on both itself and its opposite, and last the
     * face with the most wrong edges. The inner pair at index 1 of that face's target side is
     * rotated onto trick1BotCP.
     */
    public String trick1Rotate() {
        // this function assumes ready to swap corners and/or edges

        int f, faceIdOpp, faceIdBad, maxNopp, maxNwrong;
        String rotStr = "";

        maxNwrong = 0;
        maxNopp = 0;
        faceIdOpp = 0;
        faceIdBad = 0;

        // first determine if ready to do trick1corner
        if (trick1Ready() == false) {
            CubeUtil.abort("trick1Rotate -10: trick1Ready=false");
        }

        int fgood;
        for (f = 0; f < 6; f++) {
            // Each face is checked against the good colour of its opposite face; this call also
            // refreshes NwrongEdge and targetEdge for opposingFace and the choice below.
            fgood = faceInfo[oppfaceId[f]].goodFaceColorcode(false);
            faceInfo[f].setNoppositeEdge(fgood);
            if (faceInfo[f].NoppEdge > maxNopp) {
                maxNopp = faceInfo[f].NoppEdge;
                faceIdOpp = f;
            }
            if (faceInfo[f].NwrongEdge > maxNwrong) {
                maxNwrong = faceInfo[f].NwrongEdge;
                faceIdBad = f;
            } else if (faceInfo[f].NwrongEdge == maxNwrong) {
                // On a tie in wrong edges face 2 takes over, which includes the case where every
                // face has 0.
                if (f == 2) {
                    CubeUtil.dbg(0, "---trick1Rotate 110: bottom slice's targetEdge=" + faceInfo[f].targetEdge);
                    faceIdBad = f;
                }
            }
        }

        if (maxNwrong + maxNopp == 0) {
            CubeUtil.abort("trick1Rotate -20:maxNwrong+maxNopp=0");
        }
        int decodeFaceId = -1;
        if (faceInfo[2].NoppEdge > 0) {
            CubeUtil.dbg(0, "---trick1Rotate 111: bottom face targetEdge=" + faceInfo[2].targetEdge);
            decodeFaceId = 2;
        } else if (maxNopp > 0) {
            decodeFaceId = faceIdOpp;
            CubeUtil.dbg(0, "---trick1Rotate 112: faceIdOpp=" + faceIdOpp + " targetEdge=" + faceInfo[faceIdOpp].targetEdge);
        } else {
            int opposeFaceId = opposingFace();
            if (opposeFaceId >= 0) {
                CubeUtil.dbg(0, "---trick1Rotate 115 opposingFace return targetEdge=" + faceInfo[opposeFaceId].targetEdge);
                decodeFaceId = opposeFaceId;
            }
        }

        // alternatively, in case a opposing matching colors cannot be found
        if (decodeFaceId == -1) {
            CubeUtil.dbg(0, "---trick1Rotate 201: no opposite,no opposing, faceIdBad=" + faceIdBad);
            decodeFaceId = faceIdBad;
            CubeUtil.dbg(0, "---trick1Rotate 202: encodedEdge=" + faceInfo[decodeFaceId].targetEdge);
        }

        int s = decodeEdge(faceInfo[decodeFaceId].targetEdge, 's');
        rotStr = rotateOpStr(faceInfo[decodeFaceId].faceEdgeCP[s][1], trick1BotCP);
        return (rotStr);
    }

    /**
     * Finds the pair that fits the bottom trick1 position, searching faces 3, 0, 1 and 2 in that
     * order, and sets opTrick1Top to the turn that brings it to the top trick1 position. It then
     * looks for a back socket that fits that pair and records it, or 6, 6, -1 when there is none.
     * On a 4-cube with more than 10 good edges it returns rcDone with an empty opTrick1Top.
     */
    public int trick1Top() {
        int f;

        // --- assume trick1bot defined; now locate cp2 to plug into the bottom trick1 position
        opTrick1Top = "";

        if (nDIM == 4 && Nedge_good > 10) {
            return (rcDone);

        }
        CubeUtil.dbg(0, "trick1Top: trick1bot cp=" + trick1BotCP);
        trick1cp2 = faceInfo[3].socketForTrick1Bot(trick1BotCP);
        if (trick1cp2 == null) {
            trick1cp2 = faceInfo[0].socketForTrick1Bot(trick1BotCP);
        }
        if (trick1cp2 == null) {
            trick1cp2 = faceInfo[1].socketForTrick1Bot(trick1BotCP);
        }
        if (trick1cp2 == null) {
            trick1cp2 = faceInfo[2].socketForTrick1Bot(trick1BotCP);
        }

        if (trick1cp2 == null) {
            CubeUtil.abort("trick1Top -14: cannot find socket for trick1Bot trick1cp2=" + trick1cp2);
        }

        String codeStr = turnEdgeStr(trick1cp2, trick1TopCP);
        opTrick1Top = trick1AlternateTurn(codeStr);
        CubeUtil.dbg(0, "trick1Top: opTrick1Top=" + opTrick1Top + ";trick1cp2=" + trick1cp2);

        CubeUtil.dbg(0, "trick1Top: locate socket for trick1top candidate: plug=trick1cp2=" + trick1cp2);
        AcolorPair candCP = null;
        AcolorPair trick1BacCP = null;
        // Scans faces 5 down to 0; a face's socketCP ends the scan at once, otherwise the first
        // candidate found is kept.
        for (f = 5; f >= 0; f--) {
            candCP = faceInfo[f].socketForTrick1Top(trick1cp2);  //  locate a possible match for trick1Top
            CubeUtil.dbg(0, "trick1Top-locate plug for trick1Bac socket::faceInfo[" + f + "]; cp=" + candCP);
            if (candCP == null) {
                continue;
            }
            // skip candidates in the same cell as trick1cp2 or trick1BotCP
            if (cellIdOf(candCP) == cellIdOf(trick1cp2) || cellIdOf(candCP) == cellIdOf(trick1BotCP)) {
                CubeUtil.dbg(0, "trick1Top: locate socket for trick1top candidate: cp found & ignore because same as trick1cp2 or trick1BotCP");
                continue;
            }

            if (faceInfo[f].socketCP != null) {
                CubeUtil.dbg(0, "trick1Top: locate socket for trick1top candidate: found socketCP=" + faceInfo[f].socketCP);
                trick1BacCP = faceInfo[f].socketCP;
                break;
            } else if (candCP != null && trick1BacCP == null) {
                trick1BacCP = candCP;
            }
        }
        if (trick1BacCP != null) {
            trick1BacSocket.init(trick1BacCP.topColor, trick1BacCP.sideColor, trick1BacCP.cubeid, nDIM);
        } else {
            trick1BacSocket.init(6, 6, -1, nDIM);
        }
        return (rcRepeat);
    }

    /**
     * Works only for face 3; for other faces it just clears the fields. ctOpp is the opposite of
     * face 2's good colour. The first pass looks for a top side whose two corner ends do not both
     * show ctOpp on top: equal side colours need only a B* turn, equal top colours also need an
     * R*< before and an R*> after. The second pass looks for a side with ctOpp as a side colour at
     * either end. The first match sets bTrick2Move and ends the method.
     */
    public void trick2Info(int f) {
        // two cases require trick2 moves
        //      one to bring a right edge corner axis to the bottom
        //      two to pre-adjust a right edge before trick1Corner()
        // both would require a preTrick2 op and a postTrick2 op

        bTrick2Move = false;
        preTrick2Move = ("");
        postTrick2Move = ("");
        preTrick2Rotate = ("");
        postTrick2Rotate = ("");
        if (f != 3) {
            return;  //  do nothing
        }

        int s;
        int cs0, cs1, ct0, ct1;

        int ctOpp;
        ctOpp = oppix[faceInfo[2].goodFaceColorcode(false)];

        // push a good top edge if found
        for (s = 0; s < 4; s++) {
            cs0 = faceInfo[f].faceEdgeCP[s][0].sideColor;
            cs1 = faceInfo[f].faceEdgeCP[s][nDIM_1].sideColor;
            ct0 = faceInfo[f].faceEdgeCP[s][0].topColor;
            ct1 = faceInfo[f].faceEdgeCP[s][nDIM_1].topColor;
            if (ct0 != ct1 || ct0 != ctOpp) {
                if (cs0 == cs1) {
                    // The B* turn chosen by side number brings that side to side 3, which needs no
                    // turn.
                    if (s == 0) {
                        preTrick2Rotate = ("B*> ");
                    } else if (s == 1) {
                        preTrick2Rotate = ("B*< ");
                    } else if (s == 2) {
                        preTrick2Rotate = ("B*>>");
                    } else {
                        preTrick2Rotate = ("");
                    }
                    bTrick2Move = true;
                } else if (ct0 == ct1) {
                    if (s == 0) {
                        preTrick2Rotate = ("B*< R*< ");
                        postTrick2Rotate = ("R*> ");
                    } else if (s == 1) {
                        preTrick2Rotate = ("B*> R*< ");
                        postTrick2Rotate = ("R*> ");
                    } else if (s == 2) {
                        preTrick2Rotate = ("R*< ");
                        postTrick2Rotate = ("R*> ");
                    } else {
                        preTrick2Rotate = ("B*>>R*< ");
                        postTrick2Rotate = ("R*> ");
                    }
                    bTrick2Move = true;
                }
                if (bTrick2Move) {
                    CubeUtil.dbg(0, "trick2Info:0 side= " + s + ";topcol=" + AcubeCanvas.cName[ctOpp]);
                    CubeUtil.dbg(0, "trick2Info:0 preTrick2Rotate= " + preTrick2Rotate);
                    CubeUtil.dbg(0, "trick2Info:0 top  colors: " + AcubeCanvas.cName[ct0] + ";" + AcubeCanvas.cName[ct1]);
                    CubeUtil.dbg(0, "trick2Info:0 side colors: " + AcubeCanvas.cName[cs0] + ";" + AcubeCanvas.cName[cs1]);
                    return;
                }
            }
        }

        // 2. push bad edges to bottom if needed
        // search all face 3's edges for color match with face2's top color
        for (s = 0; s < 4; s++) {
            cs0 = faceInfo[f].faceEdgeCP[s][0].sideColor;
            ct0 = faceInfo[f].faceEdgeCP[s][0].topColor;
            cs1 = faceInfo[f].faceEdgeCP[s][nDIM_1].sideColor;
            ct1 = faceInfo[f].faceEdgeCP[s][nDIM_1].topColor;

            // An R1 or RN pre/post pair is only set when the other end also shows ctOpp on top; in
            // every case the side still needs the B* turn below.
            if (cs0 == ctOpp) {
                if (ct1 == ctOpp) {
                    if (s == 0 || s == 3) {
                        preTrick2Move = ("R1< ");
                        postTrick2Move = ("R1> ");
                    } else {
                        preTrick2Move = ("RN< ");
                        postTrick2Move = ("RN> ");
                    }
                }
                bTrick2Move = true;
            } else if (cs1 == ctOpp) {
                if (ct0 == ctOpp) {
                    if (s == 1 || s == 2) {
                        preTrick2Move = ("R1< ");
                        postTrick2Move = ("R1> ");
                    } else {
                        preTrick2Move = ("RN< ");
                        postTrick2Move = ("RN> ");
                    }
                }
                bTrick2Move = true;
            }

            if (bTrick2Move) {
                if (s == 0) {
                    preTrick2Rotate = ("B*> ");
                } else if (s == 1) {
                    preTrick2Rotate = ("B*< ");
                } else if (s == 2) {
                    preTrick2Rotate = ("B*>>");
                } else {
                    preTrick2Rotate = ("");
                }
                CubeUtil.dbg(0, "trick2Info:2 side= " + s + ";topcol=" + AcubeCanvas.cName[ctOpp]);
                CubeUtil.dbg(0, "trick2Info:2 preTrick2Rotate= " + preTrick2Rotate);
                CubeUtil.dbg(0, "trick2Info:2 top  colors: " + AcubeCanvas.cName[ct0] + ";" + AcubeCanvas.cName[ct1]);
                CubeUtil.dbg(0, "trick2Info:2 side colors: " + AcubeCanvas.cName[cs0] + ";" + AcubeCanvas.cName[cs1]);
                return;
            }
        }
        return;
    }

    /**
     * Works only for face 1. It reads the colour ids of the four right-slice corners in cyclic
     * order and of the four opposite corners, finds where the first wanted corner sits in the
     * slice (xix) and how the remaining three follow (psStr). Then it picks the slice turn it
     * returns, plus preTrick3Move and postTrick3Move.
     */
    public String trick3Info(int f0) {
        // match the corners of the right slice against the desired corner colors,
        // then choose the slice turn and the pre/post trick3 moves
        if (f0 != 1) {
            return ("");
        }

        String opStr = "";

        int facecode[] = new int[6];
        int offset[] = {1, 0, 30, 20, 500, 400};

        int xix;
        String psStr;

        int trick3CellIdBase[] = new int[4];
        int desiredColorId[] = new int[4];
        int sliceColorId[] = new int[7];

        trick3CellIdBase[0] = nDIM_1 * nDIM2 + nDIM_1 * nDIM + nDIM_1;
        trick3CellIdBase[1] = nDIM_1 * nDIM2 + nDIM_1;
        trick3CellIdBase[2] = nDIM_1 * nDIM2;
        trick3CellIdBase[3] = nDIM_1 * nDIM2 + nDIM_1 * nDIM;

        int cellId2, cellId;
        int defColorIdCellId[] = new int[4];
        defColorIdCellId[0] = (nDIM_1 * nDIM + nDIM_1);
        defColorIdCellId[1] = (nDIM_1);
        defColorIdCellId[2] = 0;
        defColorIdCellId[3] = (nDIM_1 * nDIM);

        // slice colors wrap around so a shifted run of four can be compared
        for (int k = 0; k < 7; k++) {
            // k % 4 repeats the four corners, so sliceColorId[xix + k] stays in range for xix up
            // to 3 and k up to 3.
            cellId2 = trick3CellIdBase[(k % 4)];
            cellId2 = cell[cellId2];
            sliceColorId[k] = cube[cellId2].colorId;
        }

        for (int k = 0; k < 4; k++) {
            cellId = defColorIdCellId[k];
            cellId = cell[cellId];
            desiredColorId[k] = cube[cellId].colorId;
            facecode[k] = cube[cellId].getFace(0).colorcode;
            // replace the encoded first-face color by its offset
            desiredColorId[k] = desiredColorId[k] - (AcubeLet.colorEncode[facecode[k]])
                    + offset[facecode[k]];
        }

        for (xix = 0; xix < 4; xix++) {
            if (sliceColorId[xix] == desiredColorId[0]) {
                break;  //  xix = slice column shift
            }
        }
        if (xix >= 4) {
            CubeUtil.dbg(9, "trick3Info: desiredColorId=" + CubeUtil.arrString(desiredColorId, 4));
            CubeUtil.dbg(9, "trick3Info: sliceColorId=" + CubeUtil.arrString(sliceColorId, 7));
            CubeUtil.abort("trick3Info: no desiredColor[4] found in right slice!");
        }
        psStr = "0";

        // Appends, for each following slice corner, the index of the wanted corner it equals; for
        // example "0123" means the slice already has the wanted order.
        for (int k = 1; k < 4; k++) {
            for (int c = 1; c < 4; c++) {
                if (sliceColorId[xix + k] == desiredColorId[c]) {
                    psStr += (c);
                    break;
                }
            }
        }
        CubeUtil.dbg(0, "trick3Info: startIx=" + xix + "; config=" + psStr);

        int shift;
        bTrick3Move = true;

        int a;

        int slEdgeCELL_A;
        // The cubelet at slEdgeCELL_A decides between the two variants of each case, by whether
        // its face 1 shows the opposite of face 0's good colour.
        int rigcol = oppix[faceInfo[0].goodFaceColorcode(false)];

        // choose the pre/post moves for the slice order found
        if (psStr.compareTo("0321") == 0) {
            shift = xix;
            slEdgeCELL_A = nDIM_1 * nDIM2 + nDIM_1 * nDIM + nDIM_1;
            a = cell[slEdgeCELL_A];
            if (cube[a].getFace(1).colorcode != rigcol) {
                preTrick3Move = ("R1> B1< ");
                postTrick3Move = ("B1> R1< ");
            } else {
                preTrick3Move = ("R1< B1< ");
                postTrick3Move = ("B1> R1> ");
            }
        } else if (psStr.compareTo("0312") == 0) {
            shift = xix + 1;
            slEdgeCELL_A = nDIM_1 * nDIM2;
            a = cell[slEdgeCELL_A];
            if (cube[a].getFace(1).colorcode != rigcol) {
                preTrick3Move = ("R1< FN< ");
                postTrick3Move = ("FN> R1> ");
            } else {
                preTrick3Move = ("R1< ");
                postTrick3Move = ("R1> ");
            }
        } else if (psStr.compareTo("0231") == 0) {
            shift = xix - 1;
            slEdgeCELL_A = nDIM_1 * nDIM2 + nDIM_1 * nDIM;
            a = cell[slEdgeCELL_A];
            if (cube[a].getFace(1).colorcode != rigcol) {
                preTrick3Move = ("FN< ");
                postTrick3Move = ("FN> ");
            } else {
                preTrick3Move = ("");
                postTrick3Move = ("");
            }
        } else if (psStr.compareTo("0213") == 0) {
            shift = xix;
            slEdgeCELL_A = nDIM_1 * nDIM2 + nDIM_1 * nDIM + nDIM_1;
            a = cell[slEdgeCELL_A];
            if (cube[a].getFace(1).colorcode != rigcol) {
                preTrick3Move = ("R1> FN< ");
                postTrick3Move = ("FN> R1< ");
            } else {
                preTrick3Move = ("R1> ");
                postTrick3Move = ("R1< ");
            }
        } else if (psStr.compareTo("0132") == 0) {
            shift = xix;
            slEdgeCELL_A = nDIM_1 * nDIM2 + nDIM_1;
            a = cell[slEdgeCELL_A];
            if (cube[a].getFace(1).colorcode != rigcol) {
                preTrick3Move = ("R1>>FN< ");
                postTrick3Move = ("FN> R1>>");
            } else {
                preTrick3Move = ("R1>>");
                postTrick3Move = ("R1>>");
            }
        } else {
            // Any other order, including "0123", needs only the slice turn; bTrick3Move goes back
            // to false.
            shift = xix;
            slEdgeCELL_A = 0;
            preTrick3Move = "";
            postTrick3Move = "";
            bTrick3Move = false;
        }
        // Reduces the shift to -1..2 quarter turns; for example xix = 3 gives -1 and "R1< ".
        if (shift > 2) {
            shift -= 4;
        }
        if (shift == 1) {
            opStr = ("R1> ");
        } else if (shift == 2) {
            opStr = ("R1>>");
        } else if (shift == -1) {
            opStr = ("R1< ");
        } else {
            opStr = ("");
        }
        CubeUtil.dbg(2, "trick3Info: opStr=" + opStr + ";preTrick3Move=" + preTrick3Move + ";rigColor=" + AcubeCanvas.cName[rigcol]);
        return (opStr);
    }

    /**
     * Like the four-vector rotateOpStr, but it produces edge turns for the cell where fromCP sits:
     * the cell centre is the id decoded per axis plus 0.5. Between the two steps that centre is
     * rotated about the cube centre as well, so the second turn acts on the moved position.
     * Example: nDIM = 3 and cell 14 give (1.5, 1.5, 2.5).
     */
    private String turnEdgeStr(AcolorPair fromCP, AcolorPair toCP) {
        CubeUtil.dbg(0, "----turnEdgeStr1: fromCP=" + fromCP + "; toCP=" + toCP);
        Avec v0, w0, v1, w1;
        v0 = new Avec(fromCP.topNormal);
        w0 = new Avec(fromCP.sideNormal);
        v1 = new Avec(toCP.topNormal);
        w1 = new Avec(toCP.sideNormal);
        Apoint fromCellCenter;

        int cellid = cellIdOf(fromCP);
        fromCellCenter = new Apoint(cellid / nDIM2 + 0.5, cellid % nDIM2 / nDIM + 0.5, cellid % nDIM + 0.5);

        AxisRotation rotation = new AxisRotation();
        AxisRotation rotation1 = new AxisRotation();
        rotation.initVecCross(v0, v1, w0, nDIM);

        CubeUtil.dbg(0, "----turnEdgeStr2: v0,w0,fromCellCenter=" + v0 + "," + w0 + fromCellCenter);
        String tStr = rotation.turnEdge(fromCellCenter);

        CubeUtil.dbg(0, "----turnEdgeStr2: v0,w0,fromCellCenter=" + v0 + "," + w0 + fromCellCenter);
        if (rotation.turnAxis != null) {
            rotation.rotateM.matTransform(w0);
            Apoint vCube = new Apoint(nDIM * 0.5, nDIM * 0.5, nDIM * 0.5);
            fromCellCenter = rotation.rotateM.matRotation(fromCellCenter, vCube);
        }

        CubeUtil.dbg(0, "----turnEdgeStr3: v0,w0,fromCellCenter=" + v0 + "," + w0 + fromCellCenter + "; tStr=" + tStr);
        rotation1.initVecCross(w0, w1, null, nDIM);
        tStr += (rotation1.turnEdge(fromCellCenter));

        CubeUtil.dbg(0, "----turnEdgeStr4: w0,w1,fromCellCenter=" + w0 + "," + w1 + "; tStr=" + tStr);
        return (tStr);
    }

} // end: class AcubeInfo
