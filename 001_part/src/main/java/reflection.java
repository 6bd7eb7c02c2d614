/**
 * Mirrors points through an axis-aligned plane: the constructor picks the axis from the mode code,
 * stores the plane's coordinate on it and records a face code, and getReflection returns a
 * mirrored copy.
 */
class reflection {
	final static int MIRRORX = 0;
	final static int MIRRORY = 1;
	final static int MIRRORZ = 2;

	int mirror;
	int fcode2Breflected;
	double mirror_x=0.0d;
	double mirror_y=0.0d;
	double mirror_z=0.0d;

	public reflection (int m1, double m2)
	{
		mirror=m1;

		if (this.mirror == MIRRORX)
		{
			mirror_x=m2;
			this.fcode2Breflected=CubeUtil.LEF;
		}

		if (this.mirror == MIRRORY)
		{
			mirror_y=m2;
			this.fcode2Breflected=CubeUtil.DOW;
		}

		if (this.mirror == MIRRORZ)
		{
			mirror_z=m2;
			this.fcode2Breflected=CubeUtil.BAC;
		}
	}

	public Apoint getReflection (Apoint p1)
	{
		Apoint p2;
		p2 = new Apoint(p1);

		switch (mirror) {
			case MIRRORX:
				// Mirrored coordinate is 2m - p, so plane x=3 maps x=1 to x=5; other codes return
				// an unchanged copy.
				p2.pos[0] = 2d * mirror_x - p2.pos[0];
				break;
			case MIRRORY:
				p2.pos[1] = 2d * mirror_y - p2.pos[1];
				break;
			case MIRRORZ:
				p2.pos[2] = 2d * mirror_z - p2.pos[2];
				break;
		}

		return (p2);
	}

}
