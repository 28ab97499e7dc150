/*
 * Attaches an emoji watcher to an editor and wraps the watcher in a codec-less ChannelBinding,
 * which only stores replies.
 */
package channels;

import emojitext.EmojiWatcher;

import widget.EditorView;

public class HelperHolder {
    public ChannelBinding delegate;

    public HelperHolder(EditorView editor) {
        EmojiWatcher watcher = new EmojiWatcher(editor);
        editor.addTextChangedListener(watcher);
        this.delegate = new ChannelBinding(watcher, null);
    }
}
