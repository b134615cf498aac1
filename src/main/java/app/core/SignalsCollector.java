/*
 * Assembles key-value signal maps from device, app, display, network, volume and Wi-Fi sources
 * given at construction. getBaseMap starts a new map with version, integrity, uptime and optional
 * Wi-Fi counters. getSignalsMap adds app set id values, a network type code and volume timing to
 * that map. When the connectivity helper, volume state or Wi-Fi info is null, its keys are left
 * out.
 */
package app.core;

import android.net.NetworkCapabilities;

import java.util.HashMap;
import java.util.Map;

public final class SignalsCollector {
  public final AdInfo adInfo;
  public final DisplayInfo displayInfo;
  public final AppSignals appInfo;
  public final DeviceSignals deviceInfo;

  public final WifiInfo wifiInfo;

  public final ConnectivityHelper connectivity;

  public final VolumeState volumeState;

  public final BatteryInfo batteryInfo;

  public SignalsCollector(
      DeviceSignals deviceInfo,
      AppSignals appInfo,
      AdInfo adInfo,
      DisplayInfo displayInfo,
      ConnectivityHelper connectivity,
      VolumeState volumeState,
      WifiInfo wifiInfo,
      BatteryInfo batteryInfo) {
    this.deviceInfo = deviceInfo;
    this.appInfo = appInfo;
    this.adInfo = adInfo;
    this.displayInfo = displayInfo;
    this.connectivity = connectivity;
    this.volumeState = volumeState;
    this.wifiInfo = wifiInfo;
    this.batteryInfo = batteryInfo;
  }

  public final Map<String, Object> getSignalsMap() {
    Map<String, Object> buffer = getBaseMap();
    // Falls back to a default record when the task did not succeed
    SignalRecord appSetId =
        appInfo.appSetIdTask.isSuccessful() ? (SignalRecord) appInfo.appSetIdTask.getResult() : DefaultAppSetId.VALUE;
    Boolean appSetIdIsNull = deviceInfo.getIdFlag();

    buffer.put("gai", appSetIdIsNull);
    buffer.put("did", appSetId.getDeviceId());
    // Stores the scope value minus one; for example, scope 1 is reported as 0.
    buffer.put("dst", appSetId.getScopeValue() - 1);
    buffer.put("doo", appSetId.getOrigin());
    // Only get the network type if the connectivity helper is available
    if (connectivity != null) {
      // Stays -1 when capabilities are absent or match none of the three transports. VPN is tested
      // first, so a VPN running over Wi-Fi reports 2, not 1.
      long networkType = -1L;
      synchronized (ConnectivityHelper.class) {
        if (connectivity.capabilities != null) {
          if (connectivity.capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            networkType = 2L;
          } else if (connectivity.capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            networkType = 1L;
          } else if (connectivity.capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            networkType = 0L;
          }
        }
      }
      buffer.put("nt", networkType);
    }
    // The last change is reported once and then reset
    if (volumeState != null) {
      // The span end minus start is reported only while active, otherwise -1; for example, start
      // 1000 and end 1600 give 600.
      buffer.put("vs", volumeState.active ? volumeState.end - volumeState.start : -1L);
      long prevChange = volumeState.lastChange;
      // Reading lastChange resets it to -1, so a second call with no new change reports -1.
      volumeState.lastChange = -1L;
      buffer.put("vf", prevChange);
    }

    return buffer;
  }

  public final Map<String, Object> getBaseMap() {
    Map<String, Object> buffer = new HashMap<String, Object>();
    SignalRecord applicationInfo =
        appInfo.integrityTask.isSuccessful() ? (SignalRecord) appInfo.integrityTask.getResult() : DefaultIntegrity.VALUE;

    buffer.put("v", deviceInfo.getVersion());
    buffer.put("gms", deviceInfo.getGmsVersion());
    buffer.put("int", applicationInfo.getIntegrity());
    buffer.put("up", displayInfo.uptime);
    buffer.put(
        "t",
        new Throwable());
    if (wifiInfo != null) {
      buffer.put("tcq", wifiInfo.currentQuality);
      buffer.put("tpq", wifiInfo.previousQuality);
      buffer.put("tcv", wifiInfo.currentVolume);
      buffer.put("tpv", wifiInfo.previousVolume);

      buffer.put("tchv", wifiInfo.currentHighVolume);
      buffer.put("tphv", wifiInfo.previousHighVolume);

      buffer.put("tcc", wifiInfo.currentCount);
      buffer.put("tpc", wifiInfo.previousCount);
    }

    return buffer;
  }
}
