/*
 * Holds the HandlerAdapter it is constructed with, unchanged.
 */
package vision;

import channels.HandlerAdapter;

public class ClientInfo {
    public HandlerAdapter adapter;

    public ClientInfo(HandlerAdapter adapter) {
        this.adapter = adapter;
    }
}
