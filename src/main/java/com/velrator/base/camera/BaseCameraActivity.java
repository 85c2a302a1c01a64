/*
 * Full screen camera page behind a permission check. onCreate sets the layout and fragment
 * container and then requests the CAMERA permission. Only when it is granted is a CameraPage
 * pushed and landscape applied. onResume reapplies landscape each time the page comes back.
 * setDefaultStatusBar is overridden with an empty body, so the base class's version never runs for
 * this page.
 */
package com.velrator.base.camera;

import android.Manifest;
import android.os.Bundle;

import app.ui.base2.BaseActivity2;
import ce.camera.CameraPage;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import ce.util.AppPlatform;

/**
 * 相机拍照页面(含权限管理)
 */

public class BaseCameraActivity extends BaseActivity2 {

    @Override
    public void setDefaultStatusBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_full_screen_fragment);
        // Must be set before startCamera pushes a fragment into it.
        setFragmentContainer(IdRes.full_screen_fragment_container);

        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setActivity(this);
        permissionRequest.addPermissions(Manifest.permission.CAMERA);
        permissionRequest.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                super.onGranted();
                startCamera();
                AppPlatform.setLandscape(BaseCameraActivity.this);
            }
        });
        permissionRequest.execute();

    }

    @Override
    public void onResume() {
        super.onResume();

        AppPlatform.setLandscape(this);
    }

    /**
     * Pushes a new CameraPage onto the fragmentTabManager stack inherited from BaseActivity2.
     */
    public void startCamera() {
        CameraPage cameraPage = new CameraPage();
        fragmentTabManager.push(cameraPage);
    }

}
