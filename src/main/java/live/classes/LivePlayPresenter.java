/*
 * Turns the stream list held by AbstractLiveClassManager into play models. startPreview builds one
 * model for the first stream and passes it to setTertiaryModel together with the student view. It
 * picks that stream's id according to getStreamType. startPublish rebuilds the live-model list
 * from every stream after the first. Both methods read state stored by the superclass, so their
 * results depend on what it last recorded.
 */
package live.classes;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;
import app.livelog.LiveLogManager;
import app.stream.LiveStreamInfo;
import app.unit.Unit;

import com.velrator.live.logic.manager.model.LivePlayModel;

import java.util.List;

public abstract class LivePlayPresenter extends AbstractLiveClassManager {
    public LivePlayPresenter(Application application, LiveLogManager logManager) {
        super(application, logManager);
        Intrinsics.checkNotNullParameter(application, "mContext");
        Intrinsics.checkNotNullParameter(logManager, "mLiveLogManager");
    }

    @Override
    public void playStream() {
        super.playStream();
    }

    @Override
    public void startPreview(String str) {
        Intrinsics.checkNotNullParameter(str, "sId");
        LiveStreamInfo firstStreamInfo = getFirstStreamInfo();
        // The id keeps this initial value when there is no first stream or the stream type is not
        // 1, 2 or 3; a model is still built and set in that case.
        String liveStreamId = "";
        if (firstStreamInfo != null) {
            int streamType = getStreamType();
            // Type 1 uses the numeric uid as text, type 2 the zego id and type 3 the zby id. For
            // example, type 2 with zegoStreamId "s7" gives a model with stream id "s7".
            if (streamType != 1) {
                if (streamType != 2) {
                    if (streamType == 3) {
                        liveStreamId = firstStreamInfo.zbyStreamId;
                        Intrinsics.checkNotNullExpressionValue(liveStreamId, "zbyStreamId");
                    }
                } else {
                    liveStreamId = firstStreamInfo.zegoStreamId;
                    Intrinsics.checkNotNullExpressionValue(liveStreamId, "zegoStreamId");
                }
            } else {
                liveStreamId = String.valueOf(firstStreamInfo.uid);
            }
        }
        LivePlayModel tertiaryModel = new LivePlayModel();
        tertiaryModel.setPreview(false);
        tertiaryModel.setStreamId(liveStreamId);
        tertiaryModel.setLivePlayView(getStudentLiveView());
        setTertiaryModel(tertiaryModel);
    }

    @Override
    public void startPublish(String str) {
        Intrinsics.checkNotNullParameter(str, "previewStreamId");
        // Clearing first means repeated calls replace the list rather than appending duplicates.
        getLiveModels().clear();
        LiveStreamInfo[] streamInfos = getStreamInfos();
        if (streamInfos != null) {
            int i = 0;
            for (LiveStreamInfo streamInfo : streamInfos) {
                int i2 = i + 1;
                // The counter counts every array slot, null ones included. Slot 0 is always
                // skipped, and null slots are skipped without shifting the others. For [a, null,
                // c], only c gets a model.
                if (i != 0 && streamInfo != null) {//跳过第一个流
                    List<LivePlayModel> liveModels = getLiveModels();
                    LivePlayModel livePlayModel = new LivePlayModel();
                    livePlayModel.setStreamId(getPlayStreamId(streamInfo));
                    Unit unit = Unit.a;
                    liveModels.add(livePlayModel);
                }
                i = i2;
            }
        }
    }
}
