/*
 * Holds state for a conversation list screen in two LiveData pairs: a notification prompt flag and
 * a list of conversations. Each underscore field and its public partner point to the same LiveData
 * object, so observers of either see every write. replaceConversations refills the held list in
 * place and publishes it again. setNoticeEnabled(false) also marks NewsManager as initialized,
 * which changes what later instances start with.
 */
package ce.newsviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ce.checks.NullChecks;
import app.news3.NewsManager;
import app.news.Conversation;
import ce.unit.UnitValue;
import app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public final class ConversationListViewModel extends AndroidViewModel {
    @NonNull
    public MutableLiveData<Boolean> _noticeEnabled;

    @NonNull
    public final MutableLiveData<Boolean> noticeEnabled;

    @NonNull
    public MutableLiveData<List<Conversation>> _conversationList;

    @NonNull
    public final MutableLiveData<List<Conversation>> conversationList;

    public ConversationListViewModel(@NonNull Application application) {
        super(application);
        NullChecks.checkParameter(application, "application");
        MutableLiveData<Boolean> enabled = new MutableLiveData<>();
        // postValue delivers later on the main thread. Example: if NewsManager is initialized the
        // flag is false; if not, it is true only when POST_NOTIFICATIONS is not granted.
        enabled.postValue(NewsManager.INSTANCE.isInitialized() ? false : !PermissionUtils.isGranted(android.Manifest.permission.POST_NOTIFICATIONS));
        UnitValue unit = UnitValue.INSTANCE;
        this._noticeEnabled = enabled;
        this.noticeEnabled = this._noticeEnabled;
        // The list starts non-null and empty, so replaceConversations finds a list to clear and
        // refill.
        this._conversationList = new MutableLiveData<>(new ArrayList<>());
        this.conversationList = this._conversationList;
    }

    @NonNull
    public final MutableLiveData<List<Conversation>> getConversationList() {
        return this.conversationList;
    }

    public final void replaceConversations(@NonNull List<Conversation> list) {
        NullChecks.checkParameter(list, "list");
        MutableLiveData<List<Conversation>> liveData = this._conversationList;
        List<Conversation> value = liveData.getValue();
        if (value != null) {
            value.clear();
            value.addAll(list);
            UnitValue unit = UnitValue.INSTANCE;
        } else {
            value = null;
        }

        // The same list reference is set again so that observers are notified. setValue must run
        // on the main thread.
        liveData.setValue(value);
    }

    public final void setNoticeEnabled(boolean noticeEnabled) {
        this._noticeEnabled.setValue(noticeEnabled);
        if (!noticeEnabled) {
            // Turning the prompt off marks NewsManager as initialized, so later instances start
            // with the flag false.
            NewsManager.INSTANCE.setInitialized(true);
        }

    }

    @NonNull
    public final MutableLiveData<Boolean> getNoticeEnabled() {
        return this.noticeEnabled;
    }
}
