/*
 * Holds one news item and a flag derived from its conversation type, each exposed through two
 * fields that share one LiveData. updateNews writes both values together, so the flag always
 * matches the latest news item.
 */
package ce.newsviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ce.checks.NullChecks;
import app.news.NewsEntity;

import com.velrator.liveparent.mod_news.model.NewsConversationType;

public final class NewsViewModel extends AndroidViewModel {
    @NonNull
    public MutableLiveData<NewsEntity> _news;

    @NonNull
    public final MutableLiveData<NewsEntity> news;

    @NonNull
    public MutableLiveData<Boolean> _qqCollegeFlag;

    @NonNull
    public final MutableLiveData<Boolean> qqCollegeFlag;

    public NewsViewModel(@NonNull Application application) {
        super(application);
        NullChecks.checkParameter(application, "application");
        this._news = new MutableLiveData<>();
        this.news = this._news;
        // The flag starts false, so observers see false before the first updateNews call.
        this._qqCollegeFlag = new MutableLiveData<>(false);
        this.qqCollegeFlag = this._qqCollegeFlag;
    }

    @NonNull
    public final MutableLiveData<NewsEntity> getNews() {
        return this.news;
    }

    public final void updateNews(@NonNull NewsEntity news, @NonNull NewsConversationType type) {
        NullChecks.checkParameter(news, "news");
        NullChecks.checkParameter(type, "type");
        this._news.setValue(news);
        // The flag is true only when type is a NewsConversationType.QQ_COLLEGE instance; any other
        // type sets it to false.
        this._qqCollegeFlag.setValue(type instanceof NewsConversationType.QQ_COLLEGE);
    }

    @NonNull
    public final MutableLiveData<Boolean> getQqCollegeFlag() {
        return this.qqCollegeFlag;
    }
}
