/*
 * Marks emoji as text changes, processing only the changed range once the registry has loaded.
 * Before that, it registers one reused InitCallback, which marks the whole text of the EditText
 * when loading ends. enabled gates all of this work.
 */
package emojitext;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import emoji.EmojiRegistry;

public class EmojiWatcher implements TextWatcher {
    public boolean enabled = true;
    public InitCallback initCallback;
    public EditText editText;

    public EmojiWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Marks the whole text when the registry has loaded; the selection stays.
     */
    public static void updateText(EditText editText, int loadState) {
        if (loadState == EmojiRegistry.LOAD_STATE_LOADED && editText != null) {
            Editable text = editText.getEditableText();
            EmojiRegistry.get().process(text, 0, text.length());
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Plain CharSequences are skipped because spans can only be set on a Spannable.
        if (!this.enabled || !(text instanceof Spannable)) {
            return;
        }
        EmojiRegistry registry = EmojiRegistry.get();
        if (registry.getLoadState() == EmojiRegistry.LOAD_STATE_LOADED) {
            // Only the inserted chars are scanned; for example, typing two chars at 5 processes 5
            // to 7.
            registry.process((Spannable) text, start, start + count);
        } else {
            if (this.initCallback == null) {
                // Created once and reused, so the registry's set holds a single entry for this
                // watcher.
                this.initCallback = new InitCallback(this.editText);
            }
            registry.registerInitCallback(this.initCallback);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
