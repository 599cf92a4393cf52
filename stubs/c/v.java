// Stand-in for the obfuscated name of kotlin.Unit.
package c;

public final class v {
    public static final v a = new v();

    private v() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
