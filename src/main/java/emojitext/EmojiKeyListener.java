/*
 * Wraps another KeyListener and handles delete itself when a collapsed selection sits at the end
 * of an emoji span from EmojiRegistry, removing that span's whole range. Every other call is
 * delegated unchanged.
 */
package emojitext;

import android.text.Annotation;
import android.text.Editable;
import android.text.Selection;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * Deletes a marked emoji before the cursor as a whole; every other key goes to the wrapped
 * listener.
 */
public class EmojiKeyListener implements KeyListener {
    public KeyListener keyListener;

    public EmojiKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public int getInputType() {
        return this.keyListener.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        int cursor = Selection.getSelectionEnd(text);
        // Only a collapsed selection qualifies; a range selection is left to the wrapped listener.
        if (keyCode == KeyEvent.KEYCODE_DEL && cursor == Selection.getSelectionStart(text)) {
            for (Annotation span : text.getSpans(cursor, cursor, Annotation.class)) {
                int start = text.getSpanStart(span);
                // Example: with the cursor at 4 after a two-char emoji spanning 2 to 4, both chars
                // are deleted and the cursor lands at 2. A span that starts at the cursor is
                // skipped.
                if (span.getKey().equals("emoji") && start < cursor && text.getSpanEnd(span) == cursor) {
                    text.delete(start, cursor);
                    // Returning true marks the key as handled, so the wrapped listener does not
                    // delete again.
                    return true;
                }
            }
        }
        return this.keyListener.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return this.keyListener.onKeyUp(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return this.keyListener.onKeyOther(view, text, event);
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        this.keyListener.clearMetaKeyState(view, content, states);
    }
}
