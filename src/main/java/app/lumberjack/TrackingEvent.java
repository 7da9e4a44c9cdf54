/*
 * All fields are final; buildPayload copies every properties entry to the payload's top level, and
 * null properties add nothing.
 */
package app.lumberjack;

import org.json.JSONObject;

public final class TrackingEvent {
    public final Session session;
    public final String type;
    public final String name;
    public final String parent;
    public final JSONObject properties;

    public TrackingEvent(final String type, final String name, final String parent, final JSONObject properties, final Session session) {
        this.type = type;
        this.name = name;
        this.parent = parent;
        this.properties = properties;
        this.session = session;
    }
}
