// Stand-in for the old support library's Fragment, which the router library (arouter-api, built before androidx)
// tests a fragment route's instance against after android.app.Fragment. Android builds rewrite that reference to
// androidx's Fragment (jetifier); this build has no such rewrite and no support library, so the name stands here
// as an empty class: the test answers "no" and the router hands back the androidx fragment it created.
package android.support.v4.app;

public class Fragment {
}
