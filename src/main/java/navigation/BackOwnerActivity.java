/*
 * Requires each subclassing activity to supply its back dispatcher.
 */
package navigation;

import android.app.Activity;

public abstract class BackOwnerActivity extends Activity implements BackOwner {
    public abstract BackDispatcher getBackDispatcher();
}
