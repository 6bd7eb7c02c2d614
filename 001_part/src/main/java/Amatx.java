/**
 * A 3x3 double matrix that transforms 3D points and vectors and multiplies with other matrices; it
 * starts as the identity or is built from nine entries, a copy, or three column vectors. Entries
 * are stored by row as m[row][col], and points are treated as column vectors, so matTransform
 * computes m*p. Methods whose results read the current entries build the result in a temporary and
 * then copy it back with set.
 */
class Amatx {
private double m[][];

    public Amatx() {
		m = new double[3][3];

		m[0][0] = 1.0;
		m[0][1] = 0.0;
		m[0][2] = 0.0;

		m[1][0] = 0.0;
		m[1][1] = 1.0;
		m[1][2] = 0.0;

		m[2][0] = 0.0;
		m[2][1] = 0.0;
		m[2][2] = 1.0;
    }

    public Amatx(double a00, double a01, double a02,  double a10, double a11, double a12, double a20, double a21, double a22) {
		m = new double[3][3];

		m[0][0] = a00;
		m[0][1] = a01;
		m[0][2] = a02;

		m[1][0] = a10;
		m[1][1] = a11;
		m[1][2] = a12;

		m[2][0] = a20;
		m[2][1] = a21;
		m[2][2] = a22;
    }

    public Amatx(Amatx amat) {
	int i, j;
		m = new double[3][3];

		for (i = 0; i < 3; i++)
			for ( j = 0; j < 3; j++)
				m[i][j] = amat.m[i][j];
    }

    public Amatx(Avec v0, Avec v1, Avec v2) {
		int i;

		m = new double[3][3];
		// Each vector becomes a column, so m times the unit x vector yields v0.
		for (i = 0; i < 3; i++) m[i][0] = v0.v[i];
		for (i = 0; i < 3; i++) m[i][1] = v1.v[i];
		for (i = 0; i < 3; i++) m[i][2] = v2.v[i];
    }

// transform point a about point b
public Apoint matRotation(Apoint a, Apoint b) {
Apoint c;
// Only the copy changes: it is shifted by -b, multiplied by m, then shifted back, so b stays
// fixed.
c = new Apoint(a);
	c.sub(b);
	matTransform(c);		//  m*c
	c.add(b);
	return c;
}

// perform transform on vector
public void matTransform(Apoint a) {
Apoint c;
int i,j;
	// Results go to a separate point because each output coordinate reads all three inputs.
	c = new Apoint();
	for (i=0; i < 3; i++) {
	c.pos[i] = 0.0;
	 for (j=0; j < 3; j++)
		c.pos[i] += m[i][j] * a.pos[j];
	}
	a.set(c);
}

public void matTransform(Avec v) {
Apoint p;
	// Goes through the point transform, then copies the three coordinates back into v.
	p = new Apoint(v);
	matTransform(p);
	v.v[0] = p.pos[0];
	v.v[1] = p.pos[1];
	v.v[2] = p.pos[2];
}

public void multiplyLeft(Amatx a) {
	// Computes a*this, with a on the left.
	Amatx m2 = new Amatx();
	int i,j;
	for (i=0; i<3; i++)
	for (j=0; j<3; j++)
		m2.m[i][j] =	a.m[i][0] * m[0][j] +
						a.m[i][1] * m[1][j] +
						a.m[i][2] * m[2][j] ;
	set(m2);
}

// this = a*b 
public void multiplyRight(Amatx a, Amatx b) {
int i,j;
	for (i=0; i<3; i++)
	for (j=0; j<3; j++)
		m[i][j] =	a.m[i][0] * b.m[0][j] +
					a.m[i][1] * b.m[1][j] +
					a.m[i][2] * b.m[2][j] ;
}

// transform apoint by matrix (as above) but also translate between 2 point(vector) coordinates 

public void rotateAndTranslate(Apoint ptdst, Apoint ptref, Apoint ptorg) {
	Apoint tmp;
	int i,j;

	// The offset is kept apart because ptdst is overwritten one coordinate at a time below.
	tmp = new Apoint(ptdst);
	tmp.sub(ptref);

	for (i=0; i<3; i++) {

		ptdst.pos[i] = 0;
		for (j=0; j<3; j++)
			ptdst.pos[i] += m[i][j] * tmp.pos[j];
		// The result is m*(ptdst-ptref) + ptref - ptorg; with the identity this is ptdst - ptorg.
		ptdst.pos[i] += ptref.pos[i] - ptorg.pos[i];
	}
}

public void set(double a00, double a01, double a02,  double a10, double a11, double a12, double a20, double a21, double a22) {
		m[0][0] = a00;
		m[0][1] = a01;
		m[0][2] = a02;

		m[1][0] = a10;
		m[1][1] = a11;
		m[1][2] = a12;

		m[2][0] = a20;
		m[2][1] = a21;
		m[2][2] = a22;
}

public void set(Amatx amat) {
	int i, j;

		for (i = 0; i < 3; i++) 
		for ( j = 0; j < 3; j++)
			m[i][j] = amat.m[i][j];
}

// M.M;  or M*M
public void square() {
	Amatx m2 = new Amatx();
	int i,j;
	for (i=0; i<3; i++)
	for (j=0; j<3; j++)
		m2.m[i][j] =	m[i][0] * m[0][j] +
						m[i][1] * m[1][j] +
						m[i][2] * m[2][j] ;
	this.set(m2);
}

public String toString() {
	String s="matrix= (";
	int i;

	// Each row prints as "(a,b,c) ".
	for (i = 0; i < 2; i++) s += m[0][i]+",";
	s += m[0][2]+") ";

	s += " (";
	for (i = 0; i < 2; i++) s += m[1][i]+",";
	s += m[1][2]+") ";

	s += " (";
	for (i = 0; i < 2; i++) 
	s += m[2][i]+",";
	s += m[2][2]+") ";
	return s;
}

}
