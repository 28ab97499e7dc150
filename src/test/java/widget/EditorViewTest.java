/*
 * Checks EditorView's emoji support: marking emoji with spans, wrapping its key listener, and
 * turning emoji on and off. Each test installs a fresh EmojiRegistry as the shared instance. load
 * finishes loading and idles the main looper so work posted by loading runs before the assertions.
 * marks counts the Annotation spans over the whole text, one per marked emoji in these tests.
 */
package widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Annotation;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.KeyEvent;

import emoji.EmojiRegistry;

import emojitext.EmojiKeyListener;

import host.HostDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorViewTest {
    /**
     * One emoji written as a surrogate pair, so it takes two chars of text.
     */
    static final String E = "\uD83D\uDE00";
    EditorView editor = new EditorView(Robolectric.buildActivity(HostDelegate.class).setup().get());
    EmojiRegistry registry = EmojiRegistry.instance = new EmojiRegistry();

    int marks() {
        Editable text = editor.getText();
        return text.getSpans(0, text.length(), Annotation.class).length;
    }

    void load() {
        registry.load();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void marksEmojiTypedBeforeAndAfterLoading() {
        editor.setText("a" + E);
        // Before the registry loads nothing is marked; loading marks the emoji already present,
        // and later appended ones are marked straight away.
        assertEquals(0, marks());
        load();
        assertEquals(1, marks());
        editor.append(E + "b");
        assertEquals(2, marks());
    }

    @Test
    public void wrapsKeyListenerOnceAndDeletesEmojiWhole() {
        KeyListener wrapped = editor.getKeyListener();
        assertTrue(wrapped instanceof EmojiKeyListener);
        // Passing back the already wrapped listener does not wrap it again.
        editor.setKeyListener(wrapped);
        assertSame(wrapped, editor.getKeyListener());
        KeyListener digits = DigitsKeyListener.getInstance();
        // Other listeners, and null, are kept as given rather than wrapped.
        editor.setKeyListener(digits);
        assertSame(digits, editor.getKeyListener());
        editor.setKeyListener(null);
        assertNull(editor.getKeyListener());
        editor.setKeyListener(wrapped);
        load();
        editor.setText("a" + E);
        // Position 3 lies just after "a" and both chars of the emoji.
        editor.setSelection(3);
        assertEquals(1, marks());
        // One delete removes the whole surrogate pair, not just its last char.
        editor.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("a", editor.getText().toString());
    }

    @Test
    public void togglingEmojiDeregistersAndMarksOnEnable() {
        editor.setText(E);
        editor.setEmojiEnabled(true);
        // Enabling registers exactly one init callback with the registry, and disabling removes it
        // again.
        assertEquals(1, registry.initCallbacks.size());
        editor.setEmojiEnabled(false);
        assertTrue(registry.initCallbacks.isEmpty());
        load();
        // An emoji added while disabled stays unmarked; enabling again marks both emoji in the
        // text.
        editor.append(E);
        assertEquals(0, marks());
        editor.setEmojiEnabled(true);
        assertEquals(2, marks());
    }
}
