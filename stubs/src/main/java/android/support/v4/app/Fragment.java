// Stand-in for android.support.v4.app.Fragment (support-v4): the base of rxlifecycle-components'
// support RxFragment. It is the framework Fragment, so screens host it with getFragmentManager().
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
