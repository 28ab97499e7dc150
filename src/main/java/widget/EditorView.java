/*
 * Routes every key listener set on this text field through its helper's wrapKeyListener, and
 * forwards emoji enablement to the helper.
 */
package widget;

import android.content.Context;
import android.text.method.KeyListener;
import android.widget.EditText;

import plugin.bridge.ChannelHandler;

public class EditorView extends EditText {
    public ChannelHandler helper;

    public EditorView(Context context) {
        super(context);
        this.helper = new ChannelHandler(this);
        // Setting the current listener again makes it pass through the wrapper too.
        setKeyListener(getKeyListener());
    }

    @Override
    public void setKeyListener(KeyListener keyListener) {
        super.setKeyListener(this.helper.wrapKeyListener(keyListener));
    }

    public void setEmojiEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
    }
}
