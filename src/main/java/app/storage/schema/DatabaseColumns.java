/*
 * Column-name arrays for the storage tables, one per table, each listing "_id" first so it sits at
 * index 0 of any projection built from them.
 */
package app.storage.schema;

public abstract class DatabaseColumns {
    public static final String[] attributeColumns = { "_id", "attribute_name", "attribute_value" };

public static final String[] requestColumns = { "_id", "timestamp", "request_id", "payload" };

public static final String[] batchColumns = {"_id", "batch_data", "retry_count", "retry_reason"};

public static final String[] settingsColumns = {"_id", "name", "value", "last_tracked_time", "datatype"};
public static final String[] gtimeColumns = { "_id", "gtime", "details" };
public static final String[] bidColumns = { "_id", "batch_data", "bid" };
/**
 * Nine entries, so index 8 is last_primary_event when this array is used as the projection.
 */
public static final String[] triggerColumns = { "_id", "campaign_id", "module", "trigger_campaign_path", "primary_event_time",
    "campaign_expiry_time", "time_for_secondary_event", "job_id", "last_primary_event" };
public static final String[] campaignColumns = {
    "_id", "campaign_id", "type", "status", "state", "priority", "last_updated_time",
    "template_type", "deletion_time", "last_received_time", "campaign_meta"
  };

public static final String[] campaignTtlColumns = { "_id", "campaign_id", "ttl" };
public static final String[] campaignPayloadColumns = { "_id", "campaign_id", "campaign_payload", "expiry_time" };

/**
 * Same first three columns as gtimeColumns plus campaign_id, so indexes 0 to 2 line up between the
 * two.
 */
public static final String[] detailColumns = { "_id", "gtime", "details", "campaign_id" };
public static final String[] keyValueColumns = { "_id", "key", "value", "timestamp" };
}
