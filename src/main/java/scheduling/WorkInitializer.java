/*
 * Holds an event store and work scheduler; ensureContextsScheduled passes itself to a new
 * ChannelHandler and calls its execute.
 */
package scheduling;

import plugin.bridge.ChannelHandler;

import store.EventStore;

public class WorkInitializer {
    public EventStore eventStore;
    public WorkScheduler scheduler;

    public WorkInitializer(EventStore eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }

    public void ensureContextsScheduled() {
        new ChannelHandler(6, this).execute();
    }
}
