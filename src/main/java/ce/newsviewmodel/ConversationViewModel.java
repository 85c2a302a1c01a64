/*
 * Holds the conversation on display in a LiveData that starts with no value. setConversation
 * rejects null and publishes its argument.
 */
package ce.newsviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ce.checks.NullChecks;
import app.news.Conversation;

public final class ConversationViewModel extends AndroidViewModel {

    @NonNull
    public MutableLiveData<Conversation> _conversation = new MutableLiveData<Conversation>();

    /**
     * This is the same object as _conversation, so setConversation updates what getConversation
     * returns.
     */
    @NonNull
    public final MutableLiveData<Conversation> conversation = _conversation;

    public ConversationViewModel(@NonNull Application application) {
        super(application);
        NullChecks.checkParameter(application, "application");
    }

    @NonNull
    public final MutableLiveData<Conversation> getConversation() {
        return conversation;
    }

    public final void setConversation(@NonNull Conversation conversation) {
        NullChecks.checkParameter(conversation, "conversation");
        // LiveData.setValue must be called on the main thread.
        _conversation.setValue(conversation);
    }
}
