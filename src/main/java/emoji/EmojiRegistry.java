/*
 * A lazily created singleton builds a code-point bit set on the main looper and hands it to
 * waiting callbacks. The read-write lock guards emoji and the callback set, so each callback is
 * either queued before the set is published or run directly afterwards. process reads the bit set
 * without the lock and needs loading to have finished.
 */
package emoji;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.os.Handler;
import android.os.Looper;
import android.text.Annotation;
import android.text.Spannable;

import emojitext.InitCallback;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import vision.Checks;

/**
 * Knows which code points are emoji once loaded, and marks each emoji in a text with an
 * Annotation span whose key is "emoji".
 */
public class EmojiRegistry {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_LOADED = 1;

    public static EmojiRegistry instance;

    public ReentrantReadWriteLock initLock = new ReentrantReadWriteLock();
    public HashSet initCallbacks = new HashSet();
    public BitSet emoji;
    public boolean loadStarted;

    /**
     * The method is synchronized, so concurrent first calls share one instance.
     */
    public static synchronized EmojiRegistry get() {
        if (instance == null) {
            instance = new EmojiRegistry();
        }
        return instance;
    }

    public int getLoadState() {
        this.initLock.readLock().lock();
        try {
            return this.emoji == null ? LOAD_STATE_LOADING : LOAD_STATE_LOADED;
        } finally {
            this.initLock.readLock().unlock();
        }
    }

    /**
     * Starts loading once, on the main looper; the init callbacks run when it ends.
     */
    public void load() {
        if (this.loadStarted) {
            return;
        }
        this.loadStarted = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            BitSet emoji = new BitSet();
            // Only code points below 0x20000 are scanned, so anything higher is never marked.
            for (int codePoint = 0; codePoint < 0x20000; codePoint++) {
                if (UCharacter.hasBinaryProperty(codePoint, UProperty.EXTENDED_PICTOGRAPHIC)) {
                    emoji.set(codePoint);
                }
            }
            ArrayList callbacks;
            // The set is published and the pending callbacks are taken in one locked step, so no
            // registration can slip between the two.
            this.initLock.writeLock().lock();
            try {
                this.emoji = emoji;
                callbacks = new ArrayList(this.initCallbacks);
                this.initCallbacks.clear();
            } finally {
                this.initLock.writeLock().unlock();
            }
            // Callbacks run outside the lock, so they may take it themselves.
            for (Object callback : callbacks) {
                ((InitCallback) callback).run();
            }
        });
    }

    /**
     * Runs the callback at once when loaded, else when loading ends.
     */
    public void registerInitCallback(InitCallback callback) {
        Checks.checkNotNull(callback, "initCallback cannot be null");
        this.initLock.writeLock().lock();
        try {
            if (this.emoji == null) {
                // The set ignores a callback that is already queued, so repeated registration runs
                // it once.
                this.initCallbacks.add(callback);
                return;
            }
        } finally {
            this.initLock.writeLock().unlock();
        }
        // Runs on the caller's thread after the lock is released.
        callback.run();
    }

    public void process(Spannable text, int start, int end) {
        for (int i = start; i < end; ) {
            // Stepping by code point tests a surrogate pair as one; for example, U+1F600 spans two
            // chars and gets one span over both.
            int codePoint = Character.codePointAt(text, i);
            int next = i + Character.charCount(codePoint);
            // Skips a position that any Annotation already covers, so processing the same text
            // again adds no duplicate spans.
            if (this.emoji.get(codePoint) && text.getSpans(i, next, Annotation.class).length == 0) {
                // Exclusive-exclusive bounds stop the span from growing over text typed at its
                // edges.
                text.setSpan(new Annotation("emoji", ""), i, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
    }
}
