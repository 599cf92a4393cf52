// Stand-in for the obfuscated name of kotlin.Pair: hands on to kotlin-stdlib's Pair.
package c;

import kotlin.Pair;

public final class m<A, B> {
    private final Pair<A, B> pair;

    public m(A first, B second) {
        pair = new Pair<>(first, second);
    }

    public A c() {
        return pair.getFirst();
    }

    public B d() {
        return pair.getSecond();
    }
}
