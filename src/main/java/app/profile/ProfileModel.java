package app.profile;

import androidx.lifecycle.ViewModel;

import app.util.AppInfo;

/**
 * The settings screen's model: the first row names the version of the app that runs.
 */
public class ProfileModel extends ViewModel {

    public String getTitle() {
        return "当前版本 " + AppInfo.versionName();
    }
}
