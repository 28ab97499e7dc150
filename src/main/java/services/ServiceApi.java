/*
 * Starts a service call by passing the client and a fresh TaskCompletion to a ChannelHandler built
 * from the request, returning the completion to watch.
 */
package services;

import plugin.bridge.ChannelHandler;

import remote.RemoteCall;

import tasks.TaskCompletion;

public class ServiceApi {
    public PlayServiceClient client;

    public ServiceApi(PlayServiceClient client) {
        this.client = client;
    }

    public TaskCompletion call(ServiceRequest request) {
        TaskCompletion completion = new TaskCompletion();
        RemoteCall call = new ChannelHandler(this, request);
        call.accept(this.client, completion);
        return completion;
    }
}
