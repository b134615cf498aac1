/*
 * Holds five fields stored under the integer keys 0 to 4, read from a string through
 * MapRecord.parse and written back by toMap.
 */
package app.core;

import java.util.HashMap;

public final class StoredRecord extends MapRecord {
    public String label = "E";
    public long timestamp = -1L;
    public String source = "E";
    public String region = "E";
    public String owner = "E";

    /**
     * A null parse keeps all defaults; otherwise each missing key keeps only its own field's
     * default.
     */
    public StoredRecord(String data) {
        HashMap parsed = MapRecord.parse(data);
        if (parsed != null) {
            this.label = parsed.get(0) == null ? "E" : (String)parsed.get(0);
            this.timestamp = parsed.get(1) == null ? -1L : (Long)parsed.get(1);
            this.source = parsed.get(2) == null ? "E" : (String)parsed.get(2);
            this.region = parsed.get(3) == null ? "E" : (String)parsed.get(3);
            this.owner = parsed.get(4) == null ? "E" : (String)parsed.get(4);
        }

    }

    @Override
    public HashMap toMap() {
        HashMap map = new HashMap();
        // Keys match the constructor's: 0 label, 1 timestamp, 2 source, 3 region, 4 owner.
        map.put(0, this.label);
        map.put(4, this.owner);
        map.put(3, this.region);
        map.put(2, this.source);
        map.put(1, this.timestamp);
        return map;
    }

    public StoredRecord() {
    }
}
