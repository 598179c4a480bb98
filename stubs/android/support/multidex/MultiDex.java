// Stand-in for android.support.multidex.MultiDex: on every Android 5+ device the real install is a
// no-op, and the real 1.0.3 throws under Robolectric on this JDK.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
