/**
 * Three-component double vector with static helpers (a point plus scaled vectors, cross and dot
 * products) and in-place mutators, used for cube axes and normals. equals compares components
 * exactly, which the comparisons with CubeUtil constants depend on. It takes an Avec, so it
 * overloads Object.equals rather than overriding it.
 */
class Avec {
    public double[]v=new double[3];

    public Avec() {
        v[2]=v[1]=v[0]=0.0;
    }
    public Avec(double x1,double y1,double z1){
        v[0]=x1;
        v[1]=y1;
        v[2]=z1;
    }
    public Avec(Apoint A) {
        for(int i=0;i<3;i++)
            v[i]=A.pos[i];
    }
    public Avec(Apoint A, Apoint B) {
        for(int i=0;i<3;i++)
            v[i]=B.pos[i]-A.pos[i];
    }
    public Avec(Avec aVec) {
        for(int i=0;i<3;i++)
            v[i]=aVec.v[i];
    }
//------------------------------------------------------------------------
//                             Avec class methods
//------------------------------------------------------------------------
    static Apoint VecAdd(Apoint p,double a,Avec u,double b,Avec t){
        // Returns p+a*u+b*t as a new point; when b is zero, t is never read.
        Apoint res=new Apoint();
        int i;
        for(i=0;i<3;i++) {
            if( b!=0 ) res.pos[i]=p.pos[i]+(a*u.v[i])+(b*t.v[i]);
            if( b==0 ) res.pos[i]=p.pos[i]+(a*u.v[i]);
        }
        return res;
    }
    static Avec VecCross(Avec u, Avec v) {   //cross product of two Avec
        Avec res=new Avec();
        res.v[0]= u.v[1]*v.v[2] - u.v[2]*v.v[1];
        // This is computed as u0*v2-u2*v0 and then negated to give the usual y component. The zero
        // test keeps 0.0 from becoming -0.0, which toString would print.
        res.v[1]= u.v[0]*v.v[2] - u.v[2]*v.v[0];
        if(res.v[1]!=0) res.v[1]=-res.v[1];
        res.v[2]= u.v[0]*v.v[1] - u.v[1]*v.v[0];
        return res;
    }
    static double VecDot(Avec u, Avec v) {
        double res=u.v[0]*v.v[0]+u.v[1]*v.v[1]+u.v[2]*v.v[2];
        return res;
    }

//------------------------------------------------------------------------
//                             Avec object methods
//------------------------------------------------------------------------
    public void add(Avec aVec) {
        for(int i=0;i<3;i++)
            v[i]=v[i]+aVec.v[i];
    }
    public boolean equals(Avec aVec) {
        boolean res=true;
        for(int i=0;i<3;i++) {
            if(aVec.v[i]!=v[i]) res=false;
        }
        return res;
    }
    public double getMultipleOf(Avec u) {
        double x=0.0;
        // Returns 0 for non-parallel vectors or a zero u. Otherwise it returns the ratio at the
        // first nonzero component of u, so (0,0,-2) against (0,0,1) gives -2.
        if(!VecCross(this,u).equals(CubeUtil.vec0)) return x;
        int i=0;
        while(i<3 && u.v[i]==0) i++;
        if(i<3) x=v[i]/u.v[i];
        return x;
    }
    public void mult(int m) {
        for(int i=0;i<3;i++) v[i]*=m;
    }
    public void normalize() {
        double L=VecDot(this,this);
        if(Math.abs(L)>0.0) {
            L=Math.sqrt(L);
            v[0]/=L;
            v[1]/=L;
            v[2]/=L;
        } else {
            v[0]=1.0;
            v[1]=0.0;
            v[2]=0.0;
        }
    }
    public void set(double x,double y,double z) {
        v[0]=x;
        v[1]=y;
        v[2]=z;
    }
    public void set(Apoint A) {
        v[0]=A.pos[0];
        v[1]=A.pos[1];
        v[2]=A.pos[2];
    }
    public void set(Avec aVec) {
        v[0]=aVec.v[0];
        v[1]=aVec.v[1];
        v[2]=aVec.v[2];
    }
    public void sub(Avec aVec) {
        for(int i=0;i<3;i++)
            v[i]=v[i]-aVec.v[i];
    }

    public String toString() {
        String s="";
        // The six axis constants print by name, and any other vector prints as (x,y,z).
        if(equals(CubeUtil.vI)) s="vI";
        else if(equals(CubeUtil.vJ)) s="vJ";
        else if(equals(CubeUtil.vK)) s="vK";
        else if(equals(CubeUtil.v_I)) s="v_I";
        else if(equals(CubeUtil.v_J)) s="v_J";
        else if(equals(CubeUtil.v_K)) s="v_K";
        else {
            s="(";
            for(int i=0;i<2;i++){
                s+=String.valueOf(v[i])+",";
            }
            s+=String.valueOf(v[2])+")";
        }
        return s;
    }

    static Avec unitNormal(Avec a,Avec b) {  //unit normal vector of a plane on which a and b lie.
        Avec n=VecCross(a,b);
        n.normalize();
        return n;
    }
}
