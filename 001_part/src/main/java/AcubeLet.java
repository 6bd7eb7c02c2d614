/**
 * Models one small cube inside an nDIM cube: its center, eight vertices and six faces, each face
 * with a normal and a color code. cubeLetInit places the cube, decodes layer, row and column from
 * id and fills in face colors and colorId. transform rotates the center and face normals and
 * reports the cell index of the new position through cellId. Faces are found by linear search,
 * either by normal (getColorcode, getFace) or by color code (getFaceNormal), so face slots need
 * not match directions after rotation.
 */
public class AcubeLet {
    int id, colorId, nDIM;
    Apoint oCenter;
    Apoint[] vertice = new Apoint[8];
    Aface[] face = new Aface[6];

    static final int[] colorEncode = { 0, 1, 20, 30, 400, 500 };

    AcubeLet(int id, int nDIM) {
        this.id = id;
        this.nDIM = nDIM;
        for (int i = 0; i < 8; i++)
            vertice[i] = new Apoint();
        for (int i = 0; i < 6; i++)
            face[i] = new Aface();
    }

    int cellId() {
        // Centers sit at half-integer coordinates, so subtracting .5 gives integer grid indices;
        // for nDIM=3 a center (1.5, 2.5, 0.5) yields 1*9 + 2*3 + 0 = 15.
        return (int) ((oCenter.pos[0] - .5) * nDIM * nDIM
                + (oCenter.pos[1] - .5) * nDIM + (oCenter.pos[2] - .5));
    }

    public void cubeLetInit(double x, double y, double z, boolean isDic) {
        oCenter = new Apoint(x, y, z);
        int i, j, k;

        // Shifting the center by -.5 on each axis gives the low corner, so the vertices built from
        // 0/1 offsets span the center ±0.5.
        x -= .5;
        y -= .5;
        z -= .5;
        Apoint oCenter0 = new Apoint(x, y, z);

        for (i = 0; i < 2; i++) {
            for (j = 0; j < 2; j++) {
                for (k = 0; k < 2; k++) {
                    // Binary index of the corner: i=1, j=0, k=1 gives 5.
                    int ix = i * 4 + j * 2 + k;
                    vertice[ix].set(i, j, k, ix);
                    vertice[ix].add(oCenter0);
                }
            }
        }
        face[0].init(oCenter, 0);
        face[1].init(oCenter, 1);
        face[2].init(oCenter, 2);
        face[3].init(oCenter, 3);
        face[4].init(oCenter, 4);
        face[5].init(oCenter, 5);

        // Decodes id as layer*nDIM² + row*nDIM + col; for nDIM=3, id=14 gives layer 1, row 1, col
        // 2, and col equals limit.
        int layer = id / (nDIM * nDIM);
        int row = (id % (nDIM * nDIM)) / nDIM;
        int col = id % nDIM;
        int limit = nDIM - 1;
        int colorCnt = 0;
        // treat special cases for cube w/ innerFace
        colorId = 0;
        // Outer faces are marked GRA first; colorId becomes minus the number of outer faces, or 6
        // for a cube with none.
        if (!isDic) {
            if (col == 0) {
                face[4].colorcode = CubeUtil.GRA;
                colorCnt++;
            } else if (col == limit) {
                face[5].colorcode = CubeUtil.GRA;
                colorCnt++;
            }
            if (row == 0) {
                face[2].colorcode = CubeUtil.GRA;
                colorCnt++;
            } else if (row == limit) {
                face[3].colorcode = CubeUtil.GRA;
                colorCnt++;
            }
            if (layer == 0) {
                face[0].colorcode = CubeUtil.GRA;
                colorCnt++;
            } else if (layer == limit) {
                face[1].colorcode = CubeUtil.GRA;
                colorCnt++;
            }
            if (colorCnt == 0)
                colorId = 6;
            else
                colorId = -colorCnt;
        }
        // A cube with exactly one outer face, or any cube when isDic is set, gets its natural
        // colors instead, overwriting the GRA marks; the face slot equals its color code.
        if (isDic || colorCnt == 1) {
            if (col == 0) {
                face[4].colorcode = 4;
            } else if (col == limit) {
                face[5].colorcode = 5;
            }
            if (row == 0) {
                face[2].colorcode = 2;
            } else if (row == limit) {
                face[3].colorcode = 3;
            }
            if (layer == 0) {
                face[0].colorcode = 0;
            } else if (layer == limit) {
                face[1].colorcode = 1;
            }
            colorId = naturalColorId();
        }
    }

    // ----------- getColorcode -----------
    // return colorcode of face of given faceNormalCode
    public int getColorcode(int fcode) {
        int fx;
        // Scans for the face whose current normal matches the reference normal of fcode, since
        // rotation moves normals between slots.
        for (fx = 0; fx < 6 && !face[fx].normal.equals(CubeUtil.faceNormal[fcode]); fx++)
            ;
        return face[fx].colorcode;
    }

    // ----------- getFace -----------
    // return face with fcode in CubeUtil.faceNormal sequence
    public Aface getFace(int fcode) {
        int fx;
        for (fx = 0; fx < 6 && !face[fx].normal.equals(CubeUtil.faceNormal[fcode]); fx++)
            ;
        // When no normal matches, a debug message is logged and the slot fcode is returned
        // instead.
        if (fx < 6)
            return face[fx];
        CubeUtil.dbg(9, "*** getFace fail, fcode,faceNormal=" + fcode + ","
                + CubeUtil.faceNormal[fcode].toString());
        CubeUtil.dbg(9, this.toString());
        return face[fcode]; // get some default face
    }

    public Avec getFaceNormal(int colorcode) {
        int fx;
        // Returns the normal of the first face with this color code, or face 0's normal after
        // logging when none has it.
        for (fx = 0; fx < 6 && face[fx].colorcode != colorcode; fx++)
            ;
        if (fx < 6)
            return face[fx].normal;
        CubeUtil.dbg(9, "*** getFaceNormal fail, colcode=" + colorcode);
        CubeUtil.dbg(9, this.toString());
        return face[0].normal; // get some default face
    }

    // ----------- naturalColorId -----------
    // return color Id, based on the position of the AcubeLet in the cube.
    // this color Id is intrinsic to AcubeLet, ie independent of Cube !!
    public int naturalColorId() {
        int layer = id / (nDIM * nDIM); // 0 .. dim-1
        int row = (id % (nDIM * nDIM)) / nDIM; // 0 .. dim-1
        int col = id % nDIM; // 0 .. dim-1
        int limit = nDIM - 1;
        int colorCnt = 0;
        int colorid = 0;

        // Builds one decimal digit per outer axis, column pair (4/5) first, then row (2/3), then
        // layer (0/1); col 0, row limit, layer 0 gives 4, then 43, then 430.
        if (col == 0) {
            colorid = 4;
            colorCnt++;
        } else if (col == limit) {
            colorid = 5;
            colorCnt++;
        }
        if (row == 0) {
            colorid = colorid * 10 + 2;
            colorCnt++;
        } else if (row == limit) {
            colorid = colorid * 10 + 3;
            colorCnt++;
        }
        if (layer == 0) {
            colorid = colorid * 10 + 0;
            colorCnt++;
        } else if (layer == limit) {
            colorid = colorid * 10 + 1;
            colorCnt++;
        }
        // Inner cubes get 6, which keeps them apart from a cube whose only outer face is layer 0
        // and whose code is therefore 0.
        if (colorCnt == 0)
            colorid = 6; // innerFace
        return colorid;
    }

    // ----------- resetFaceColor -----------
    // reset face colorcode to cid if cid is regular face
    public void resetFaceColor(int colorcode) {
        for (int i = 0; i < 6; i++) {
            // Only faces coded below CubeUtil.BLA are recolored; the rest keep their code.
            if (face[i].colorcode < CubeUtil.BLA)
                face[i].colorcode = colorcode;
        }
    }

    // ----------- setColorId -----------
    // scan faces, set colorId from permutation of outFaceColorCode
    // don't change colorId for innerCube
    public int setColorId() {
        CubeUtil.dbg(0, "AcubeLet.setColorId: found colorId=" + colorId + this.toString());
        int col, cid = 0;
        int colorCnt = 0;
        // One slot per axis pair: index 2 for colors 4/5, index 1 for 2/3, index 0 for any other
        // color except 6.
        int[] clist = { 6, 6, 6 };
        // Scanning from face 5 down means a lower face index overwrites a slot already filled by a
        // higher one.
        for (int i = 5; i >= 0; i--) { // scan faces in correct sequence
            col = face[i].colorcode;
            if (col != 6) {
                colorCnt++;
                if (col == 5 || col == 4) {
                    clist[2] = col;
                } else if (col == 3 || col == 2) {
                    clist[1] = col;
                } else
                    clist[0] = col;
            }
        }
        // Digits are joined in the same order as naturalColorId, skipping empty slots, so faces
        // coded 0, 3 and 4 give 430.
        for (int i = 2; i >= 0; i--) {
            if (clist[i] != 6)
                cid = cid * 10 + clist[i];
        }
        colorId = cid;
        CubeUtil.dbg(3, "AcubeLet.setColorId: colorId=" + colorId);
        // With no colored face cid is 0, so 6 is set to mark the inner cube.
        if (colorCnt == 0) // inner face
            colorId = 6; // don't change for innerFace
        return colorId;
    }

    public String toString() {
        String s = "c" + id + "; colorId=" + colorId + ": center=" + oCenter.toString();
        s += "; face colors=";
        for (int i = 0; i < 6; i++) {
            // Codes are appended without separators, one digit per face when every code is a
            // single digit.
            s += face[i].colorcode;
        }
        s += " ";
        return s;
    }

    public String toString(char opt) {
        String s = "id=" + id;
        if (opt == 'c')
            s += "; colorId=" + colorId + "; center=" + oCenter.toString();
        return s + " ";
    }

    int transform(Apoint base, Amatx m) {
        // apply transform m to oCenter and faceNormals
        Apoint pb = m.matRotation(oCenter, base);
        oCenter.set(pb);
        // Each normal is rotated in place, then the face center is recomputed from the new cube
        // center and that normal.
        for (int i = 0; i < 6; i++) {
            m.matTransform(face[i].normal);
            pb = Avec.VecAdd(oCenter, 0.5, face[i].normal, 0.0, null);
            face[i].oCenter.set(pb);
        }
        // The new cell index is returned, and id is left unchanged here.
        int newid = cellId();
        return newid;
    }
}
