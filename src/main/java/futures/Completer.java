/*
 * Wraps a CompletableFuture: getFuture hands a new completer to the resolver, then returns its
 * future, which set completes only the first time.
 */
package futures;

import java.util.concurrent.CompletableFuture;

public class Completer {
    public CompletableFuture future = new CompletableFuture();

    public static CompletableFuture getFuture(CompleterResolver resolver) {
        Completer completer = new Completer();
        resolver.attachCompleter(completer);
        return completer.future;
    }

    public boolean set(Object value) {
        return this.future.complete(value);
    }
}
