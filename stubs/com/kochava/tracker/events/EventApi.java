// A plain stand-in for Kochava's event interface, which no registry here serves.
package com.kochava.tracker.events;

public interface EventApi {
    EventApi setPrice(double price);

    EventApi setCurrency(String currency);

    EventApi setCustomStringValue(String key, String value);

    void send();
}
