package emojitext;

import android.widget.EditText;

/**
 * Run by the registry when loading ends: marks the emoji already in the editor.
 */
public class InitCallback implements Runnable {
    public EditText editText;

    public InitCallback(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        EmojiWatcher.updateText(this.editText, 1);
    }
}
