/*
 * Lets the user pick a city and returns it to the caller, while also trying to locate the device
 * so the presenter can show a located city. onCreate registers a receiver for the location-success
 * broadcast and then requests location permissions. Once permission is granted, finishLocating
 * asks the remote service for a location and arms a five-second timeout message. The presenter
 * receives state -1 while locating, 1 with the cached city id if the broadcast arrives first, 0 if
 * the timeout fires first, and -2 when permission is refused.
 */
package com.velrator.liveparent.mod_profile.ui.city;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import app.agreement.RemoteServiceManager;
import app.city.BaseLocationActivity;
import app.location.LocationCache;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.permission.PermissionResult;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

@Route(path = "/mod_profile/activity/edit/city")
public class SelectCityActivity extends BaseLocationActivity {

    /**
     * Removing message 1010 before reporting success keeps the pending timeout from later
     * reporting state 0 over the located city.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.qq.student.LBS_SUCCESS".equals(intent.getAction())) {
                removeMessage(1010);
                cityPresenter.updateLocating(1, LocationCache.getInstance().located.cityId);
            }
        }
    };

    @Override
    public void requestLocationPermission() {
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setActivity(this);
        permissionRequest.addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        permissionRequest.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                super.onGranted();
                finishLocating();
            }

            @Override
            public void onDenied(ArrayList<PermissionResult> deniedList) {
                // When the only refusal is the extra-commands permission, the request is retried
                // with just the coarse and fine permissions, so refusing that one permission alone
                // does not block locating.
                if (deniedList.size() == 1 && Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS.equals(deniedList.get(0).permission)) {
                    // 如果只有定位附加指令权限被拒绝，重新请求定位权限
                    PermissionRequest permissionRequest = new PermissionRequest();
                    permissionRequest.setActivity(SelectCityActivity.this);
                    permissionRequest.addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    permissionRequest.setCallback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            super.onGranted();
                            finishLocating();
                        }

                        @Override
                        public void onDenied(ArrayList<PermissionResult> deniedList) {
                            super.onDenied(deniedList);
                            cityPresenter.updateLocating(-2, 0);
                        }
                    });
                    permissionRequest.execute();
                } else {
                    super.onDenied(deniedList);
                    cityPresenter.updateLocating(-2, 0);
                }
            }
        });
        permissionRequest.execute();
    }

    /**
     * Starts the remote location request and reports state -1 only if the UI can still be updated.
     * It then arms message 1010 for 5000 ms, which the success receiver cancels if it arrives
     * first.
     */
    private void finishLocating() {
        RemoteServiceManager.getInstance(this).requestLocation();
        if (cityPresenter.couldOperateUI()) {
            cityPresenter.updateLocating(-1, 0);
        }
        sendDelayedMessage(1010, 5000L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                cityPresenter.updateLocating(0, 0);
                break;
            default:
        }
        // Every message, including the timeout, is still passed on to the base handler after the
        // switch.
        return super.handleMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter locationIf = new IntentFilter("com.qq.student.LBS_SUCCESS");
        registerReceiver(locationReceiver, locationIf);
        requestLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(locationReceiver);
    }

    /**
     * Accepts positive ids and the single value -1. For example, 0 and -3 return without
     * finishing, while -1 and 25 are returned to the caller under city_id with RESULT_OK.
     */
    @Override
    public void onCitySelected(int selectedCityId) {
        if (selectedCityId <= 0 && selectedCityId != -1) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("city_id", selectedCityId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
