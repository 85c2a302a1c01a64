package com.velrator.base.test;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Internal test page, offered by the start screen's network error dialog on internal test builds:
 * shows what the running build is (package, version, process) to help diagnose a failed start.
 */
public class TestActivity extends Activity {
    public TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoView = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        infoView.setPadding(pad, pad, pad, pad);
        infoView.setText(buildInfo());
        setContentView(infoView);
    }

    public String buildInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("package: ").append(getPackageName()).append('\n');
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            sb.append("version: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (Exception e) {
            sb.append("version: unknown\n");
        }
        sb.append("pid: ").append(android.os.Process.myPid()).append('\n');
        return sb.toString();
    }
}
