// A plain stand-in for Kochava's event, which no registry here serves: send writes the event and its values to the log.
package com.kochava.tracker.events;

import android.util.Log;

public class Event implements EventApi {
    private final StringBuilder values;

    private Event(String name) {
        values = new StringBuilder(name);
    }

    public static EventApi buildWithEventName(String name) {
        return new Event(name);
    }

    @Override
    public EventApi setPrice(double price) {
        return setCustomStringValue("price", String.valueOf(price));
    }

    @Override
    public EventApi setCurrency(String currency) {
        return setCustomStringValue("currency", currency);
    }

    @Override
    public EventApi setCustomStringValue(String key, String value) {
        values.append(' ').append(key).append('=').append(value);
        return this;
    }

    @Override
    public void send() {
        Log.i("Kochava", "event " + values);
    }
}
