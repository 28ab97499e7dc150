package channels;

import emojitext.EmojiWatcher;

import widget.EditorView;

/**
 * Holds the emoji watcher of an editor, which it sets to watch the editor's text.
 */
public class HelperHolder {
    public ChannelBinding delegate;

    public HelperHolder(EditorView editor) {
        EmojiWatcher watcher = new EmojiWatcher(editor);
        editor.addTextChangedListener(watcher);
        this.delegate = new ChannelBinding(watcher, null);
    }
}
