// Stand-in for the obfuscated name of kotlin.TuplesKt: `a` is `to`.
package c;

public final class r {
    public static <A, B> m<A, B> a(A first, B second) {
        return new m<>(first, second);
    }
}
