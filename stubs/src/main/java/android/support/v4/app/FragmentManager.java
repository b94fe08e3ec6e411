// Stand-in for android.support.v4.app.FragmentManager (support-v4). Only its name is needed: Glide
// 3.7's RequestManagerRetriever refers to it on its support path, which this app never takes.
package android.support.v4.app;

public abstract class FragmentManager {
}
