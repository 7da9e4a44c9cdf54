package co.vellezo.offerwall.lumberjack;

/**
 * The type of a tracked event; its value is sent as the event's "type" and "event_prev.type".
 */
public final class AOLbjkEventType {
    private final String value;

    public AOLbjkEventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
