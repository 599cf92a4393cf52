// Stand-in for the obfuscated name of kotlin.jvm.internal.DefaultConstructorMarker.
package c.f.b;

public final class g {
    private g() {
    }
}
