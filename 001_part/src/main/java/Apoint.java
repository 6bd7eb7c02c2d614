/** A point: 3 coordinates, x, y, z */
class Apoint{
  /**
   * Index 0, 1 and 2 hold x, y and z.
   */
  public double pos[] = new double[3];
  public int id;

  //***** Constructors ************************************************
  public Apoint(){pos[0] = pos[1] = pos[2] = 0.0; id = 0;}
  public Apoint(double x,double y,double z){
    pos[0] = x;
    pos[1] = y;
    pos[2] = z;
    id = 0;
  }
  public Apoint(double x,double y,double z, int j){
    pos[0] = x;
    pos[1] = y;
    pos[2] = z;
    id = j;
  }
  /**
   * Copies the coordinates but sets id to 0, while set(Apoint) also copies id.
   */
  public Apoint(Apoint p){
    pos[0] = p.pos[0];
    pos[1] = p.pos[1];
    pos[2] = p.pos[2];
    id = 0;
  }
  /**
   * Takes the coordinates from the Avec's v array, and id starts at 0.
   */
  public Apoint(Avec v){
    pos[0] = v.v[0];
    pos[1] = v.v[1];
    pos[2] = v.v[2];
    id = 0;
  }
  public void add(double x, double y, double z){
    pos[0] += x; pos[1] += y; pos[2] += z;
  }
  public void add(Apoint p){
    for(int i=0; i<3; i++) this.pos[i] += p.pos[i];
  }
  public void add(Avec v){
    for(int i=0; i<3; i++) this.pos[i] += v.v[i];
  }
  public void set(double x, double y, double z){
    pos[0] = x; pos[1] = y; pos[2] = z;
  }
  /**
   * This integer overload also assigns id, while the double overload leaves id unchanged.
   */
  public void set(int x, int y, int z, int ID){
    pos[0] = x; pos[1] = y; pos[2] = z;
    id = ID;
  }
  public void set(Apoint p){
    pos[0] = p.pos[0]; pos[1] = p.pos[1]; pos[2] = p.pos[2]; id = p.id;
  }
  /**
   * Offsets from p without taking p's id, so this point keeps its own id.
   */
  public void set(Apoint p, double incX, double incY, double incZ){
    pos[0] = p.pos[0] + incX; 
    pos[1] = p.pos[1] + incY; 
    pos[2] = p.pos[2] + incZ;
  }
  public void sub(Apoint b){
    for(int i=0; i<3; i++) this.pos[i] -= b.pos[i];
  }
  public void sub(Avec v){
    for(int i=0; i<3; i++) this.pos[i] -= v.v[i];
  }
  /**
   * Scales in place, e.g. (1,2,3) times 2 gives (2,4,6).
   */
  public void times(double s){
    for(int i=0; i<3; i++) this.pos[i] *= s;        
  }
  /**
   * The result ends with a space, e.g. "(1.0,2.0,3.0) ".
   */
  public String toString(){
    String str = "";
    str += "(";
    str += pos[0]; str += ",";
    str += pos[1]; str += ",";
    str += pos[2];
    str +=')';
    str += ' ';
    return str;
  }
  public String toString(String prefix){
    String str = "";
    str += prefix;
    str += id; str += ':';
    for(int i=0; i<3; i++)str += pos[i];
       str += ' ';
    return str;
  }
  
}
