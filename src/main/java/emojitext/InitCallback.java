/*
 * Runs once the registry has loaded and marks emoji across the whole text of its EditText by
 * passing the loaded state to updateText.
 */
package emojitext;

import android.widget.EditText;

import emoji.EmojiRegistry;

public class InitCallback implements Runnable {
    public EditText editText;

    public InitCallback(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        EmojiWatcher.updateText(this.editText, EmojiRegistry.LOAD_STATE_LOADED);
    }
}
