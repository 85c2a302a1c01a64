/*
 * Holds the news list for a screen in a LiveData that starts with an empty list. replaceNewsList
 * empties that list, copies the new items in and publishes it again.
 */
package ce.newsviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ce.checks.NullChecks;
import app.news.NewsEntity;
import ce.unit.UnitValue;

import java.util.ArrayList;
import java.util.List;

public final class NewsListViewModel extends AndroidViewModel {
    @NonNull
    public MutableLiveData<List<NewsEntity>> _newsList = new MutableLiveData<>(new ArrayList<>());
    @NonNull
    public final MutableLiveData<List<NewsEntity>> newsList = this._newsList;


    public NewsListViewModel(@NonNull Application application) {
        super(application);
        NullChecks.checkParameter(application, "application");
    }

    @NonNull
    public final MutableLiveData<List<NewsEntity>> getNewsList() {
        return this.newsList;
    }

    public final void replaceNewsList(@NonNull List<NewsEntity> list) {
        NullChecks.checkParameter(list, "list");
        MutableLiveData<List<NewsEntity>> liveData = this._newsList;
        // The held list is refilled in place, so anyone holding the old reference sees the new
        // items.
        List<NewsEntity> value = liveData.getValue();
        if (value != null) {
            value.clear();
            value.addAll(list);
            UnitValue unit = UnitValue.INSTANCE;
        } else {
            value = null;
        }

        // The same reference is set again to notify observers; this must run on the main thread.
        liveData.setValue(value);
    }
}
