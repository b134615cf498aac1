package api;

/** Running average of the download bandwidth seen by requests, in kilobits per second. */
public class NetworkStats {
    private static NetworkStats instance;
    public double averageKbps = -1;
    public int samples;

    public static synchronized NetworkStats getInstance() {
        if (instance == null) instance = new NetworkStats();
        return instance;
    }

    public synchronized void update(long bytes, long millis) {
        if (bytes <= 0 || millis <= 0) return;
        double kbps = bytes * 8.0 / millis;
        averageKbps = samples == 0 ? kbps : (averageKbps * samples + kbps) / (samples + 1);
        samples++;
    }
}
