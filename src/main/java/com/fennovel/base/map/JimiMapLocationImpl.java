/*
 * Gets the device position from Android's LocationManager, reverse-geocodes it and reports the
 * result to registered listeners. setMyLocationListener must run before onLocation, because it
 * stores the Context that onLocation uses to get the LocationManager. onLocation registers one
 * shared PhoneLocationListener on the chosen provider. Each fix goes through Geocoder and then
 * locationCallBack, which notifies every listener and drops those that are null or marked
 * complete. After a fix reaches locationCallBack, the listener unregisters itself, so another
 * onLocation call is needed for the next position.
 */
package com.fennovel.base.map;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.fennovel.base.map.imp.JimiBaseMapLocationImp;
import com.fennovel.base.map.imp.OnJimiBaseMapLocationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 使用手机系统定位获取坐标点
 */

public class JimiMapLocationImpl implements JimiBaseMapLocationImp {

    /**
     * Registered callbacks in insertion order; contains() blocks a second add of an equal
     * listener, and entries leave only when locationCallBack finds them null or complete.
     */
    private ArrayList<OnJimiBaseMapLocationListener> onLocationListeners = new ArrayList<>();
    private Context mContext;

    @Override
    public void setMyLocationListener(Context context, OnJimiBaseMapLocationListener onLocationListener) {
        if (!onLocationListeners.contains(onLocationListener)){
            onLocationListeners.add(onLocationListener);
        }
        Log.d("hdyip长度", "setMyLocationListener: " + onLocationListeners.size());
        // Only the application context is kept, so no Activity is held; onLocation and the
        // Geocoder both depend on this being set.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onLocation() {
        onLocation("");
    }

    /**
     * Both are created lazily on the first onLocation call and then reused, so removeUpdates(this)
     * in the listener acts on the same registration that onLocation made.
     */
    private LocationManager locationManager;
    private PhoneLocationListener phoneLocationListener;

    @Override
    public void onLocation(String locationType) {
        if (locationManager == null){
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        if (phoneLocationListener == null) {
            phoneLocationListener = new PhoneLocationListener();
        }
        Criteria criteria = new Criteria();//Criteria类是设置定位的标准信息（系统会根据你的要求，匹配最适合你的定位供应商），一个Criteria对象可以设置精度、海拔、方位、速度和花费等信息
        criteria.setCostAllowed(false);
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        String bestProvider = locationManager.getBestProvider(criteria, true);//从可用的位置提供器中，匹配以上标准的最佳提供器
            // An enabled network provider, else an enabled GPS provider, overrides whatever provider
            // the criteria picked.
            List<String> lp = locationManager.getProviders(true);
            // A null provider list leaves the provider picked by the criteria in place.
            if (lp != null){
                if (lp.contains(LocationManager.NETWORK_PROVIDER)){
                    bestProvider = LocationManager.NETWORK_PROVIDER;
                }else if (lp.contains(LocationManager.GPS_PROVIDER)){
                    bestProvider = LocationManager.GPS_PROVIDER;
                }
            }
            // Zero time and distance ask for every update. Updates stop after the first fix that
            // reaches the listeners.
            locationManager.requestLocationUpdates(bestProvider, 0, 0, phoneLocationListener);
    }

    /*自家的定位*/
    public class PhoneLocationListener implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            double latitude = location.getLatitude();//纬度
            double longitude = location.getLongitude();//经度
            // The default locale makes the returned address names follow the device language.
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());//地理编码对象
            List<Address> list = null;
            // When the geocoder fails or finds nothing, listeners get coordinates only, and updates
            // stop as they do after an address.
            try {
                // At most one result is requested. An exception leaves list null, so neither
                // branch below runs after the catch has already reported and unregistered.
                list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (Exception e) {
                e.printStackTrace();
                locationCallBack(latitude, longitude, null);
                locationManager.removeUpdates(this);
            }
            // A null first address sends nothing for this fix.
            if (list != null && list.size() != 0) {
                Address address = list.get(0);//逆地理编码的得到的地址对象
                if (address == null) return;
                // Listeners are notified before updates stop; an exception thrown by a listener is
                // caught inside locationCallBack, so the removal still happens.
                locationCallBack(latitude, longitude, address);
                locationManager.removeUpdates(this);//关闭定位功能
            } else if (list != null) {
                locationCallBack(latitude, longitude, null);
                locationManager.removeUpdates(this);
            }
        }
    }

    //定位回调的标记
    private void locationCallBack(double latitude,  double lontitude, Address address) {
        try {
            // Walking from the last index down lets remove() drop entry i without shifting the
            // entries still to visit. Example: with three listeners where index 2 is complete,
            // removing it leaves indices 0 and 1 in place for the next steps.
            for (int i = onLocationListeners.size()-1; i >= 0;i--) {
                if (onLocationListeners.get(i) != null) {
                    // Bearing and speed are always passed as 0, since only a position is known
                    // here.
                    JimiMapLatLng point = new JimiMapLatLng(latitude, lontitude);
                    if (address == null) {
                        Log.d("hdyip", "使用手机定位 " + latitude + "   " );
                        onLocationListeners.get(i).onLocationResult(point, 0, 0);

                    }else {
                        Log.d("hdyip", "使用手机定位: " + latitude + "   " + lontitude + address.getCountryName() + address.getLocality() + address.getAdminArea() + address.getFeatureName());
                        // Only country and locality are copied; admin area and feature name appear
                        // only in the log.
                        JimiMapAddress mapAddress = new JimiMapAddress();
                        mapAddress.country = address.getCountryName();
                        mapAddress.city = address.getLocality();

                        onLocationListeners.get(i).onLocationResult(point, 0, 0);
                        onLocationListeners.get(i).onAddress(mapAddress);
                    }
                }
                // The flag is read after the callbacks, so a listener that calls
                // setLocationonComplete(true) inside them is removed in this same pass; others
                // stay for later onLocation calls.
                if (onLocationListeners.get(i) == null || onLocationListeners.get(i).isLocationonComplete()){
                    onLocationListeners.remove(onLocationListeners.get(i));
                }
            }

        }catch (Exception e){
            // An exception from any listener ends the pass, so listeners at lower indices get
            // nothing for this fix.
            e.printStackTrace();
        }

    }


}
