/*
 * Gives a flag set a name; the no-argument constructor numbers names mtl1, mtl2 and so on from a
 * shared counter, and equality and hashing combine the name with the flag set's own.
 */
package material;

public class Material extends FlagSet {

    public String name;
    private static int materialCount = 0;

    public Material() {
        this("mtl"+(++materialCount));
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof Material) && ((o == this) || (((Material) o).name.equals(name) && super.equals(o)));
    }

    @Override
    public int hashCode() {
        int sn = name.hashCode();
        return super.hashCode() + sn * 3;
    }

    public Material(String n) {
        super();
        name = n;
    }
}
