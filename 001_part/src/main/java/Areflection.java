/**
 * Reflects a point through a plane perpendicular to one axis at coordinate pt_mirror, setting that
 * coordinate to 2*m-x on a new Apoint; for example, m=1.5 and x=0 give 3. The constructor also
 * stores in fcode2Breflected the face code (LEF, DOW or BAC) tied to the mirrored axis.
 */
class Areflection {
    static final int MIRRORX=0,MIRRORY=1,MIRRORZ=2;
    int mirror;
    double mirror_x=0.0, mirror_y=0.0, mirror_z=0.0;
    int fcode2Breflected;
    public Areflection(int mirror1, double pt_mirror) {
        mirror=mirror1;
        if(mirror==MIRRORX) {
            mirror_x=pt_mirror;
            fcode2Breflected=CubeUtil.LEF;
        }
        if(mirror==MIRRORY) {
            mirror_y=pt_mirror;
            fcode2Breflected=CubeUtil.DOW;
        }
        if(mirror==MIRRORZ) {
            mirror_z=pt_mirror;
            fcode2Breflected=CubeUtil.BAC;
        }
    }
    public Apoint getReflection(Apoint a1) {
        Apoint reflected;
        reflected=new Apoint(a1);
        switch(mirror) {
            case MIRRORX:
                reflected.pos[0]=2*mirror_x-reflected.pos[0];
                break;
            case MIRRORY:
                reflected.pos[1]=2*mirror_y-reflected.pos[1];
                break;
            case MIRRORZ:
                reflected.pos[2]=2*mirror_z-reflected.pos[2];
                break;
        }
        return reflected;
    }
}
