package emojitext;

import android.widget.EditText;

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
