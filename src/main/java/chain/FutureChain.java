/*
 * Holds a future obtained from Completer.getFuture and resolves it through the completer field by
 * way of set.
 */
package chain;

import futures.Completer;

import java.util.concurrent.Future;

import plugin.bridge.ChannelHandler;

public class FutureChain {
    public Completer completer;
    public Future future;

    public FutureChain() {
        this.future = Completer.getFuture(new ChannelHandler(8, this));
    }

    /**
     * The completer field must be assigned before this call.
     */
    public boolean set(Object value) {
        return this.completer.set(value);
    }
}
