package navigation;

import android.app.Activity;

/**
 * An activity that dispatches back presses itself.
 */
public abstract class BackOwnerActivity extends Activity implements BackOwner {
    public abstract Object getBackDispatcher();
}
