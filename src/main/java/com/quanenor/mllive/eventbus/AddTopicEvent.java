/*
 * Immutable event carrying a topic string and an id. Both are fixed at construction and read
 * through getters.
 */
package com.quanenor.mllive.eventbus;

public class AddTopicEvent {
    private final String topicadd;
    private final String id;

    public AddTopicEvent(String tvAdd, String id) {

        this.topicadd = tvAdd;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTopicadd() {
        return topicadd;
    }
}
