/*
 * Robolectric tests of the location wrapper. A network fix is pushed through the shadow
 * LocationManager, and the tests record what each registered listener receives. The first test
 * shadows Geocoder so every point resolves to a set country and city. It checks that a listener
 * marked complete is dropped after one fix with an address, while the other keeps receiving. The
 * second test runs without that shadow, so no place is found. It expects coordinates only, with
 * the location updates removed.
 */
package com.fennovel.base.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fennovel.base.map.imp.OnJimiBaseMapLocationListener;
import com.fennovel.circle.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class JimiMapLocationImplTest {

    /**
     * Records points and addresses in arrival order; onLocationResult2 is ignored, so those
     * deliveries go unchecked.
     */
    static class RecordingListener extends OnJimiBaseMapLocationListener {
        final List<JimiMapLatLng> points = new ArrayList<>();
        final List<JimiMapAddress> addresses = new ArrayList<>();

        @Override
        public void onLocationResult(JimiMapLatLng point, float bearing, float speed) {
            points.add(point);
        }

        @Override
        public void onAddress(JimiMapAddress address) {
            addresses.add(address);
        }

        @Override
        public void onLocationResult2(JimiMapLatLng point, String address) {
        }
    }

    /**
     * Stamps the fix with the current time, then idles the main looper so callbacks queued there
     * run before the assertions read the recorders.
     */
    private static void networkFix(LocationManager manager, double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(shadows = TestSupport.PlaceGeocoder.class)
    public void networkFixReachesListenersWithAddressAndDropsCompletedOnes() {
        // Static fields of the shared shadow; each getFromLocation call returns one Address
        // carrying these values.
        TestSupport.PlaceGeocoder.country = "China";
        TestSupport.PlaceGeocoder.city = "Shenzhen";
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Enables the network provider, which is the one networkFix simulates on, so the fix
        // reaches the wrapper's request.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        RecordingListener once = new RecordingListener();
        // Marks this listener to be removed once a location with an address has been delivered to
        // it.
        once.setLocationonComplete(true);
        RecordingListener always = new RecordingListener();
        JimiMapLocationImpl location = new JimiMapLocationImpl();
        location.setMyLocationListener(context, once);
        location.setMyLocationListener(context, always);

        // The request must be started before the fix is simulated, or no listener is registered to
        // receive it.
        location.onLocation();
        networkFix(manager, 22.54, 114.05);

        for (RecordingListener listener : new RecordingListener[]{once, always}) {
            assertEquals(1, listener.points.size());
            assertEquals(22.54, listener.points.get(0).latitude, 1e-9);
            assertEquals(114.05, listener.points.get(0).longitude, 1e-9);
            // Both listeners get the PlaceGeocoder country and city along with the point.
            assertEquals("China", listener.addresses.get(0).country);
            assertEquals("Shenzhen", listener.addresses.get(0).city);
        }

        // the fix with an address stopped the updates; the next request delivers only to the listener that stayed
        location.onLocation();
        networkFix(manager, 39.9, 116.4);

        // once still holds only its first point because it was dropped, while always also got the
        // second fix, 39.9.
        assertEquals(1, once.points.size());
        assertEquals(2, always.points.size());
        assertEquals(39.9, always.points.get(1).latitude, 1e-9);
    }

    @Test
    public void aFixTheGeocoderCannotPlaceGivesCoordinatesOnlyAndStopsTheUpdates() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        RecordingListener listener = new RecordingListener();
        JimiMapLocationImpl location = new JimiMapLocationImpl();
        location.setMyLocationListener(context, listener);

        location.onLocation();
        networkFix(manager, 22.54, 114.05);

        assertEquals(1, listener.points.size());
        assertTrue(listener.addresses.isEmpty());
        // No location listener is left registered on the manager after the unplaced fix.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }
}
