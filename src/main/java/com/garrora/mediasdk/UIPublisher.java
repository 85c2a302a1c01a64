/*
 * Wraps a native live-streaming publisher for Android UI code: most methods pass straight to
 * native calls, while the Java side keeps its own copies of camera position, mute flags, render
 * mode, preview window token and listeners. The constructor creates the native publisher, then
 * selects audio device "0" and a camera device. setPreviewView attaches SurfaceView or TextureView
 * callbacks that hand each new Surface to SetPreviewWindow and keep the returned token for later
 * layout and content-mode calls. Native frame and snapshot callbacks reach whichever listeners are
 * set at that moment, and release detaches the view before native teardown.
 */
package com.garrora.mediasdk;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

/**
 * UI层直播推流类
 *
 */
public class UIPublisher {
    public static final int NETWORK_QUALITY_SNQ_GENERAL = 1;
    public static final int NETWORK_QUALITY_SNQ_GOOD = 0;
    public static final int NETWORK_QUALITY_SNQ_POOR = 2;
    public static final int NETWORK_QUALITY_SNQ_UNKNOWN = -1;
    public static String TAG = "CloudSDK";
    /**
     * Camera index used to build the video device id: 1 selects device "1" and 0 selects "0". The
     * constructor drops it to 0 when exactly one camera is reported, and switchCamera toggles it.
     */
    public int mCameraPosition = 1;
    public long mInstance = 0L;//native UIPublisher handle.
    public long mSnapshotCallback;
    public long mMediaFrameCallback;
    /**
     * The four mute flags mirror only successful native calls: each mute method updates its flag
     * only when the native call returns 0, so after a failed call the getters still report the
     * previous value.
     */
    public boolean mVideoLocalMute = false;
    public boolean mAudioLocalMute = false;
    public boolean mAudioStreamMute = false;
    public boolean mVideoStreamMute = false;
    public CaptureCommon.CaptureVideoSinkListener videoSinkListener = null; //UI video listener .
    public CaptureCommon.CaptureAudioSinkListener audioSinkListener = null; //UI audio listener .
    public CaptureCommon.SnapshotListener snapshotListener = null; //UI snap listener .
    public View mView = null;//preview display UI class.
    /**
     * Render mode kept on the Java side; it is passed to SetPreviewWindow each time a surface is
     * bound, and to SetCaptureViewContentMode when changed while a window exists.
     */
    public int m_RenderMode = 0;

    public interface ISnapshotCallback {
        void onSnapshot(final byte[] frameData, int nWidth);
    }

    public interface IMediaFrameCallback {
        void onAudioFrame(final byte[] frameData, int channels, int samplerate, int bytePerSample, int volume, long timestamp);

        void onVideoFrame(int videoType, int width, int height, final byte[] yData, final byte[] uData, final byte[] vData, int yStride, int uStride, int vStride);
    }

    /*
     * video screen or audio recording support external data source as an option
     */
    public boolean mIsEnableExternalAudio = false;
    /**
     * Sample rate and channel count that pushExternalAudio sends with every frame;
     * enableExternalAudio sets them together with the enable flag, and while that flag is false
     * pushed frames are dropped.
     */
    public int mExternalAudioSamplerate = 48000;
    public int mExternalAudioChannels = 2;

    /**
     * UIPublisher Constructor .
     *
     * @param type     publisher type passed to the native layer.
     * @param callback receives notifications from the native publisher.
     */
    public UIPublisher(int type, IPublisherCallback callback) {
        // The native layer receives a new anonymous callback that forwards each of the three
        // notifications unchanged to the caller's callback, so the caller's object is reached only
        // through this wrapper.
        Create(type, new IPublisherCallback() {
            @Override
            public void onCaptureStatistics(TsStatistics videoStat, TsStatistics audioStat) {
                callback.onCaptureStatistics(videoStat, audioStat);
            }

            @Override
            public void onNotifyCallback(int what, int info) {
                callback.onNotifyCallback(what, info);
            }

            @Override
            public void onPublishRealTimeVolumeLevelChange(int volumeLevel) {
                callback.onPublishRealTimeVolumeLevelChange(volumeLevel);
            }
        });
        // Microphone id "0" is selected at construction; muteLocalAudio later switches between
        // this id and an empty one.
        String audioDevice = "0";
        SetAudioDevice(audioDevice);

        // Example: with exactly one camera the position becomes 0 and device "0" is selected
        // below; with zero or several cameras the default position 1 stays and device "1" is
        // selected.
        if (CloudVideoCapture.getNumberOfCameras() == 1) {
            TALLog.debug("[UIPublisher] camera num:1");
            mCameraPosition = 0;
        }

        String videoDevice = mCameraPosition == 0 ? "0" : "1";
        SetVideoDevice(videoDevice);
    }

    public long getNativeHanle() {
        return mInstance;
    }

    public int getRenderMode() {
        return m_RenderMode;
    }

    //creates the native publisher.
    public native int Create(int type, IPublisherCallback callback);

    public native int StartPreview();

    //called by setVideoSink and setAudioSink.
    public native int resetMediaSink(int type);

    public native int StopPreview(boolean stopImmediately);

    public native int StartRecord();

    public native int StopRecord();

    public native int StartPublish();

    public native int StopPublish();

    public native int StopAll();

    public native int UpdateEncoderParam(final UIMediaData param);

    public native int SetVideoCompressAlgo(final UIMediaData mediaData);

    public native int SetAudioCompressAlgo(final UIMediaData param);

    public native int SetScreenCaptureParam(final UIMediaData param);

    public native int SetCameraParam(final UIMediaData param);

    public native int SetRecordParam(final UIMediaData param);

    public native int SetRecordType(final UIMediaData param);

    public native int SetPublishStreamId(final String id);

    public native int SetPublishUrls(final UIMediaData[] urls);

    public native int SetAudioDevice(final String id);

    public native int SetVideoDevice(final String id);

    public native int SetMirrorMode(final int mode);

    public native int SetAudioSilence(boolean silent);

    public native int SetPreviewVolume(int volScale);

    public native int GetPreviewVolume();

    public native int ForceIFrame();
    public native int ControlPushAudioOnly(boolean enable);
    public native int ControlPushUrlAudioOnly(String url, boolean enable);

    //called by setVideoSink and setAudioSink.
    public native int setMediaSink(int type, IMediaFrameCallback callback);

    public native int setSnapshotCallBack(ISnapshotCallback callback);

    //requests a snapshot.
    public native int snapshot(int type, int value);

    //get real-time volume level .
    public native int getRealTimeVolumeLevel();

    public native void setExternalAudioSource(boolean enable, int samplerate, int samplesPerChannel);

    public native void pushExternalAudioFrame(final byte[] frameData, int length, long timeStamp, int samplerate, int channels);

    /*
     * video screen or audio recording support external data source as an option
     */
    public void enableExternalAudio(boolean enable, int samplerate, int channels) {
        // The values are stored before the native call so pushExternalAudio can tag every later
        // frame with the same rate and channel count.
        mIsEnableExternalAudio = enable;
        mExternalAudioSamplerate = samplerate;
        mExternalAudioChannels = channels;
        setExternalAudioSource(mIsEnableExternalAudio, mExternalAudioSamplerate, mExternalAudioChannels);
    }

    public void pushExternalAudio(final byte[] frameData, long timeStamp) {
        // Frames are dropped without notice unless external audio was enabled. The whole array
        // length is passed as the frame length, so a partly filled buffer is sent in full.
        if (mIsEnableExternalAudio) {
            pushExternalAudioFrame(frameData, frameData.length, timeStamp, mExternalAudioSamplerate, mExternalAudioChannels);
        }
    }

    public native int setAudioRecordParameters(int channels, int samplerate, int samplesPerChannel);

    public native void pushExternalVideoFrame(int videoType, int videoWidth, int videoHeight, long timeStamp, int yStride, int uStride, int vStride,
                                              byte[] data, byte[] yData, byte[] uData, byte[] vData, int cropLeft, int cropTop, int cropRight, int cropBottom, int rotate, boolean isConvertInternal);

    public void pushExternalVideoFrame(CaptureCommon.VideoFrame frame) {
        // isConvertInternal is true exactly when frame.data is null, that is, when only the
        // y_data, u_data and v_data planes with their strides carry the image. The enum fields are
        // passed as their integer values via getValue.
        boolean isConvertInternal = (frame.data == null) ? true : false;
        pushExternalVideoFrame(frame.videoType.getValue(), frame.videoWidth, frame.videoHeight, frame.timeStamp,
                frame.y_stride, frame.u_stride, frame.v_stride, frame.data, frame.y_data, frame.u_data, frame.v_data,
                frame.cropLeft, frame.cropTop, frame.cropRight, frame.cropBottom, frame.rotate.getValue(), isConvertInternal);
    }

    //sends side info data with the media stream.
    public native int SendMediaSideInfo(final byte[] data, int length);

    /**
     * Enable Beauty.
     *
     * @param enable true or false.
     */
    public native void EnableHumanBeautiful(boolean enable);

    /**
     * used to get beauty param.
     *
     * @param param buffer ，value
     * @param count buffer length (10)
     */
    public native void GetHumanBeautifulParam(float[] param, int count);

    /**
     * The native getter fills a ten-slot array in a fixed order: 0 redness, 1 smooth, 2 whiteness,
     * 3 enlarge eye, 4 shrink face, 5 shrink jaw, 6 contrast, 7 saturation, 8 narrow face, 9 round
     * eye. SetHumanBeautifulParam(BeautyOptions) writes the same slots, so the two mappings must
     * change together.
     */
    public CaptureCommon.BeautyOptions GetHumanBeautifulParam() {
        float[] levels = new float[10];
        GetHumanBeautifulParam(levels, levels.length);

        CaptureCommon.BeautyOptions options = new CaptureCommon.BeautyOptions();
        options.rednessLevel = levels[0];
        options.smoothLevel = levels[1];
        options.whitenessLevel = levels[2];
        options.enlargeEyeLevel = levels[3];
        options.shrinkFaceLevel = levels[4];
        options.shrinkJawLevel = levels[5];
        options.contrastLevel = levels[6];
        options.saturationLevel = levels[7];
        options.narrowFaceLevel = levels[8];
        options.roundEyeLevel = levels[9];
        return options;
    }


    /**
     * Set beauty param.
     *
     * @param param buffer ，value
     * @param count buffer length (10)
     * @return int
     */
    public native int SetHumanBeautifulParam(float[] param, int count);

    public boolean SetHumanBeautifulParam(CaptureCommon.BeautyOptions beautyParam) {
        // Every level must lie between 0 and 100 inclusive. A single value out of range, for
        // example smoothLevel 101 or -1, rejects the whole set, and nothing reaches the native
        // layer.
        if (beautyParam.narrowFaceLevel < 0 || beautyParam.narrowFaceLevel > 100 ||
                beautyParam.roundEyeLevel < 0 || beautyParam.roundEyeLevel > 100 ||
                beautyParam.saturationLevel < 0 || beautyParam.saturationLevel > 100 ||
                beautyParam.contrastLevel < 0 || beautyParam.contrastLevel > 100 ||
                beautyParam.rednessLevel < 0 || beautyParam.rednessLevel > 100 ||
                beautyParam.enlargeEyeLevel < 0 || beautyParam.enlargeEyeLevel > 100 ||
                beautyParam.shrinkFaceLevel < 0 || beautyParam.shrinkFaceLevel > 100 ||
                beautyParam.whitenessLevel < 0 || beautyParam.whitenessLevel > 100 ||
                beautyParam.smoothLevel < 0 || beautyParam.smoothLevel > 100 ||
                beautyParam.shrinkJawLevel < 0 || beautyParam.shrinkJawLevel > 100) {
            TALLog.debug("[UIPublisher] SetHumanBeautifulParam para invalid");
            return false;
        }

        // Slots follow the same index order as GetHumanBeautifulParam; they are assigned here in a
        // different statement order, and only the index matters.
        float[] levels = new float[10];

        levels[8] = beautyParam.narrowFaceLevel;
        levels[9] = beautyParam.roundEyeLevel;
        levels[7] = beautyParam.saturationLevel;
        levels[6] = beautyParam.contrastLevel;
        levels[0] = beautyParam.rednessLevel;
        levels[3] = beautyParam.enlargeEyeLevel;
        levels[4] = beautyParam.shrinkFaceLevel;
        levels[2] = beautyParam.whitenessLevel;
        levels[1] = beautyParam.smoothLevel;
        levels[5] = beautyParam.shrinkJawLevel;

        // The native return code is not checked, so true means the values passed validation and
        // were handed over, not that the native call reported success.
        SetHumanBeautifulParam(levels, levels.length);
        return true;
    }

    /**
     * set human detectors .
     *
     * @param detectors detector flags
     */
    public native void SetHumanDetectors(int detectors);

    /**
     * Enable sticker .
     *
     * @param disable true or false .
     */
    public native void EnableHumanSticker(boolean disable);

    /**
     * Set sticker directory .
     *
     * @param rootDirector path
     */
    public native void SetStickerResourceDirectory(String rootDirector);

    /**
     * Set sticker index.
     *
     * @param index sticker index.
     */
    public native void SetHumanStickerIndex(int index);

    public native int setOverlayFile(int index, UIMediaData mediaData);

    public native int seekOverlayFileName(int index, long time);

    public native int pauseOverlayFileName(int index);

    public native int removeOverlayFile(int index);

    public native int resumeOverlayFileName(int index);

    public native UIMediaData getOverlayFile(int index);

    public native int addOverlayFile(UIMediaData mediaData);

    public native long getShareSource();

    public native int startShareSourceWith(long nativeSource);

    public native void SetCaptureViewContentMode(long windowToken, int nMode);

    private native int InvalidWindow(long windowToken);

    public native int SetExternalVideoSource(boolean enable);

    /**
     * Token from the last SetPreviewWindow call. ChangeLayout and setCaptureViewContentMode call
     * native code only while it is non-zero, and release resets it to 0.
     */
    public long m_windowToken = 0;

    private native long SetPreviewWindow(final Surface surface, final int renderMode);

    public void setPreviewSurface(Surface surface, int renderMode) {
        // Each call replaces the stored token, including calls with a null surface when a view's
        // surface goes away, so the field always holds the latest native answer.
        m_windowToken = SetPreviewWindow(surface, renderMode);
    }

    public void setRenderMode(int renderMode) {
        // The mode is stored first so that a surface bound later picks it up through setSurface;
        // it is applied now only if a window already exists.
        m_RenderMode = renderMode;
        setCaptureViewContentMode(renderMode);
    }

    /**
     * Set layout change listener
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        // Registered only for SurfaceView previews. It logs the orientation and new bounds, then
        // invalidates the current native window through ChangeLayout.
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            TALLog.debug("[UIPublisher] onLayoutChange orientation=" + v.getResources().getConfiguration().orientation +
                         " left:" + left + " top:" + top + " right:" + right + " bottom:" + bottom);
            ChangeLayout();
        }
    };

    public void ChangeLayout() {

        // Skipped when no window is bound, for instance before the first surface arrives or after
        // release.
        if (m_windowToken != 0) {
            InvalidWindow(m_windowToken);
        }
    }

    public void setCaptureViewContentMode(int nMode) {
        // Without a window this call changes nothing and keeps nothing; setRenderMode also stores
        // the mode in m_RenderMode so that the next bound surface uses it.
        if (m_windowToken != 0) {
            SetCaptureViewContentMode(m_windowToken, nMode);
        }
    }

    //callbacks from the native publisher.
    interface IPublisherCallback {
        void onCaptureStatistics(TsStatistics videoStat, TsStatistics audioStat);

        void onNotifyCallback(int what, int info);

        void onPublishRealTimeVolumeLevelChange(int volumeLevel);
    }

    /**
     * A single object handed to the native layer by setSnapshotListener. It reads snapshotListener
     * on each snapshot, so a changed listener takes effect at once and a null listener drops
     * snapshots.
     */
    public ISnapshotCallback snapshotCallback = new ISnapshotCallback() {
        @Override
        public void onSnapshot(byte[] frameData, int nWidth) {
            if (snapshotListener != null)
                snapshotListener.onSnapshot(frameData, nWidth);
        }
    };

    /**
     * One object serves both sinks and reads audioSinkListener and videoSinkListener on each
     * frame. That is why setVideoSink and setAudioSink register it with the native layer only on a
     * null-to-listener change.
     */
    public IMediaFrameCallback mediaFrameCallback = new IMediaFrameCallback() {
        @Override
        public void onAudioFrame(byte[] frameData, int channels, int samplerate, int bytePerSample, int volume, long timestamp) {
            if (null != audioSinkListener) {
                audioSinkListener.onAudioFrame(frameData, channels, samplerate, bytePerSample, volume, timestamp);
            }
        }

        @Override
        public void onVideoFrame(int videoType, int width, int height, final byte[] yData, final byte[] uData, final byte[] vData,
                                 int yStride, int uStride, int vStride) {
            if (null != videoSinkListener) {
                // The native side delivers separate Y, U and V planes, so data is set to null.
                // Timestamp, crop and rotation are not set here and keep whatever VideoFrame's
                // constructor gives them.
                CaptureCommon.VideoFrame videoFrame = new CaptureCommon.VideoFrame();
                videoFrame.videoType = CaptureCommon.VideoDataType.fromInteger(videoType);
                videoFrame.videoWidth = width;
                videoFrame.videoHeight = height;
                videoFrame.data = null;
                videoFrame.y_data = yData;
                videoFrame.u_data = uData;
                videoFrame.v_data = vData;
                videoFrame.y_stride = yStride;
                videoFrame.u_stride = uStride;
                videoFrame.v_stride = vStride;
                videoSinkListener.onCaptureFrame(videoFrame);
            }
        }
    };

    /**
     * used to release all resouce.
     */
    public void release() {
        // Listeners are removed by exact class name, matching how setPreviewView attached them: a
        // SurfaceView loses its holder callback and layout listener, and a TextureView loses its
        // texture listener.
        if (mView != null) {
            if (mView.getClass().getName().equals("android.view.SurfaceView")) {
                ((SurfaceView) mView).getHolder().removeCallback(surfaceHolderListener);
                mView.removeOnLayoutChangeListener(layoutChangeListener);
            } else if (mView.getClass().getName().equals("android.view.TextureView")) {
                ((TextureView) mView).setSurfaceTextureListener(null);
            }
        }
        // The token is cleared before destory so that later layout or content-mode calls skip
        // native code instead of passing a token from the torn-down publisher.
        m_windowToken = 0;
        destory();
    }

    private native int destory();

    private native void GetStatistics(TsStatistics videoStat, TsStatistics audioStat);

    public CaptureMediaStatistics[] GetStatistics() {
        // The native call fills one audio and one video TsStatistics. Their fields are copied into
        // a single CaptureMediaStatistics, returned as the only element of a one-element array.
        CaptureMediaStatistics[] statistics = new CaptureMediaStatistics[1];
        TsStatistics videoStat = new TsStatistics();
        TsStatistics audioStat = new TsStatistics();
        GetStatistics(videoStat, audioStat);

        CaptureMediaStatistics stat = new CaptureMediaStatistics();
        statistics[0] = stat;

        // Audio values go to stat.a and video values to stat.v. The stream network quality is read
        // only from the video record.
        stat.a.as.channel = audioStat.channel;
        stat.a.as.samplerate = audioStat.samplerate;
        stat.a.as.volume = audioStat.volume;
        stat.a.as.realTimeVolume = audioStat.realTimeVolume;
        stat.a.capFrameRate = audioStat.capFrameRate;
        stat.a.codecBitRate = audioStat.codecBitRate;
        stat.a.codecFrameRate = audioStat.codecFrameRate;
        stat.a.transBitRate = audioStat.transBitRate;

        stat.v.vs.width = videoStat.width;
        stat.v.vs.height = videoStat.height;
        stat.v.vs.captureWidth = videoStat.captureWidth;
        stat.v.vs.captureHeight = videoStat.captureHeight;
        stat.v.capFrameRate = videoStat.capFrameRate;
        stat.v.codecBitRate = videoStat.codecBitRate;
        stat.v.codecFrameRate = videoStat.codecFrameRate;
        stat.v.transBitRate = videoStat.transBitRate;

        stat.a.jitter = audioStat.jitter;
        stat.a.pktLostCount = audioStat.pktLostCount;
        stat.a.pktLostRate = audioStat.pktLostRate;
        stat.a.ssrc = audioStat.ssrc;
        stat.a.txBytes = audioStat.txBytes;

        stat.v.jitter = videoStat.jitter;
        stat.v.pktLostCount = videoStat.pktLostCount;
        stat.v.pktLostRate = videoStat.pktLostRate;
        stat.v.ssrc = videoStat.ssrc;
        stat.v.streamNetworkQuality = videoStat.streamNetworkQuality;
        stat.v.txBytes = videoStat.txBytes;

        // Relay server and CPU usage are taken from the video record only; the audio record's
        // copies of these fields are not read.
        stat.relaySvr = videoStat.relaySvr;
        stat.cpuAppUseage = videoStat.cpuAppUseage;
        stat.cpuTotalUseage = videoStat.cpuTotalUseage;

        return statistics;
    }

    //statistics filled in by the native layer.
    class TsStatistics {
        /**
         * Flat record that the native GetStatistics writes into. The same type serves audio and
         * video, and GetStatistics() reads only the fields that belong to each kind.
         */
        public int width;
        public int height;

        public int captureWidth;
        public int captureHeight;

        public float capFrameRate;
        public float codecFrameRate;
        public float codecBitRate;
        public float transBitRate;

        public int channel;
        public int samplerate;
        public int volume;
        public short realTimeVolume;

        public float cpuAppUseage;
        public float cpuTotalUseage;

        //for stream(audio/video) statistic
        public String relaySvr;
        public int streamNetworkQuality; //video only, network quality of this stream.
        public float txBytes;
        public int pktLostCount;
        public int pktLostRate;
        public int jitter;
        public int ssrc;

        public TsStatistics() {
        }
    }

    /**
     * when surface holder callback is add, be called.
     */
    public SurfaceHolder.Callback surfaceHolderListener = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            TALLog.debug("[UIPublisher] surfaceCreated()");
            // Binds the holder's new Surface with the current render mode; the returned token
            // replaces m_windowToken.
            setSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            TALLog.debug("[UIPublisher] surfaceDestroyed()");
            // The layout listener is removed and SetPreviewWindow gets a null surface; the token
            // that comes back is stored like any other.
            mView.removeOnLayoutChangeListener(layoutChangeListener);
            setSurface(null);
        }
    };

    /**
     * bind  textureview callback listener.
     */
    public TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            TALLog.debug("[UIPublisher] onSurfaceTextureAvailable()");
            // Each time the texture becomes available a new Surface wraps it, and
            // setTextureSurface releases the previous wrapper.
            setTextureSurface(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            TALLog.debug("[UIPublisher] onSurfaceTextureSizeChanged() with:" + width + " height:" + height);
            // On a size change the preview is first unbound with a null surface, then bound to a
            // fresh Surface that wraps the same texture.
            setSurface(null);
            setTextureSurface(surface);

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            TALLog.debug("[UIPublisher] onSurfaceTextureDestroyed()");
            // Unbinding comes before the wrapper Surface is released. Returning true tells
            // TextureView that it may release the SurfaceTexture itself.
            setSurface(null);
            if (mTextureSurface != null) {
                mTextureSurface.release();
                mTextureSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };


    /**
     * Surface wrapper created for a TextureView's SurfaceTexture. It is owned here and released
     * when it is replaced or when the texture is destroyed.
     */
    private Surface mTextureSurface = null;

    private void setTextureSurface(SurfaceTexture texture) {
        // The new Surface is bound before the old one is released, so the release happens only
        // after the native window has been switched away from it.
        Surface previous = mTextureSurface;
        mTextureSurface = new Surface(texture);
        setSurface(mTextureSurface);
        if (previous != null) {
            previous.release();
        }
    }

    private void setSurface(Surface surface) {
        // Every surface change, including null, passes through here so that the stored render mode
        // is always applied.
        setPreviewSurface(surface, m_RenderMode);
    }

    /**
     * get self preview display view .
     *
     * @return actually video display window .
     */
    public Object getPreviewView() {
        return mView;
    }

    //called in ui thread
    public boolean setPreviewView(Object view) {
        // The current thread's id is compared with the main looper's thread id; on any other
        // thread nothing changes and false is returned.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            TALLog.debug("[UIPublisher] setPreviewView() not in UI thread\n");
            return false;
        }
        if (view == null) {
            Log.e(TAG, "[UIPublisher] setPreviewView invalid SurfaceView");
            return false;
        }
        // The previous view's listeners are removed first, so callbacks from that view no longer
        // bind surfaces.
        if (mView != null) {
            if (mView.getClass().getName().equals("android.view.SurfaceView")) {
                mView.removeOnLayoutChangeListener(layoutChangeListener);
                ((SurfaceView) mView).getHolder().removeCallback(surfaceHolderListener);
            } else if (mView.getClass().getName().equals("android.view.TextureView")) {
                ((TextureView) mView).setSurfaceTextureListener(null);
            }
        }

        // Exact class names are compared, so subclasses of SurfaceView or TextureView are rejected
        // with false, as is any other object.
        if (!view.getClass().getName().equals("android.view.SurfaceView")
                && !view.getClass().getName().equals("android.view.TextureView")) {
            return false;
        }

        mView = (View) view;
        // The view stays hidden while its listeners are attached and is made visible at the end of
        // this method.
        mView.setVisibility(View.INVISIBLE);
        if (view.getClass().getName().equals("android.view.SurfaceView")) {
            ((SurfaceView) view).getHolder().addCallback(surfaceHolderListener);
            mView.addOnLayoutChangeListener(layoutChangeListener);
        } else if (view.getClass().getName().equals("android.view.TextureView")) {
            TextureView textureView = ((TextureView) view);
            textureView.setSurfaceTextureListener(mSurfaceTextureListener);

            // A TextureView whose texture already exists does not call onSurfaceTextureAvailable
            // for a listener set afterwards, so its texture is bound right away.
            if (textureView.getSurfaceTexture() != null) {
                setTextureSurface(textureView.getSurfaceTexture());
            }
        }
        mView.refreshDrawableState();
        mView.setVisibility(View.VISIBLE);


        return true;
    }

    /**
     * Switch between back camera and front camera .
     */
    public void switchCamera() {
        // With one camera or none this is a no-op. Otherwise the position toggles between 0 and 1,
        // and the matching device id is selected unless local video is muted.
        if (CloudVideoCapture.getNumberOfCameras() > 1) {
            mCameraPosition = (mCameraPosition == 0) ? 1 : 0;
            String device = (mCameraPosition == 0) ? "0" : "1";
            // While local video is muted only the position changes; a later muteLocalVideo(false)
            // selects the device for the toggled position.
            if (!mVideoLocalMute) {
                SetVideoDevice(device);
            }
        }
    }


    public void setSnapshotListener(CaptureCommon.SnapshotListener listener) {
        snapshotListener = listener;

        // The shared snapshotCallback is registered on every call, even when listener is null; in
        // that case it drops snapshots.
        setSnapshotCallBack(snapshotCallback);
    }

    public void setVideoSink(CaptureCommon.CaptureVideoSinkListener listener) {
        if (videoSinkListener == null && listener != null) {
            // Type 4 is used for the video sink and 5 for the audio sink. The native sink is
            // registered only on a null-to-listener change, and swapping one listener for another
            // just replaces the field. Passing null always resets the sink. Example: set A, then
            // B, then null gives setMediaSink, no native call, then resetMediaSink.
            setMediaSink(4, mediaFrameCallback);
        } else if (listener == null) {
            resetMediaSink(4);
        }
        videoSinkListener = listener;

    }

    public void setAudioSink(CaptureCommon.CaptureAudioSinkListener listener) {
        if (audioSinkListener == null && listener != null) {
            // Same pattern as setVideoSink, using sink type 5 for audio frames.
            setMediaSink(5, mediaFrameCallback);
        } else if (listener == null) {
            resetMediaSink(5);
        }
        audioSinkListener = listener;

    }

    public boolean muteLocalAudio(boolean mute) {
        // An empty device id is sent when muting and "0" when unmuting; mAudioLocalMute changes
        // only when the native call returns 0.
        String audioDevice = mute ? "" : "0";
        boolean result = SetAudioDevice(audioDevice) == 0;
        if (result) {
            mAudioLocalMute = mute;
        }
        return result;
    }

    public boolean muteLocalVideo(boolean mute) {
        String videoDevice;
        if (mute) {
            videoDevice = "";
        } else {
            // Unmuting restores the device for the current camera position, which switchCamera may
            // have changed while video was muted.
            videoDevice = (mCameraPosition == 0) ? "0" : "1";
        }

        boolean result = SetVideoDevice(videoDevice) == 0;
        if (result) {
            mVideoLocalMute = mute;
        }
        return result;
    }

    public boolean muteStreamAudio(boolean mute) {
        // Stream audio mute leaves the capture device selection alone and goes through
        // SetAudioSilence; the flag follows only a 0 return.
        boolean result = SetAudioSilence(mute) == 0;
        if (result) {
            mAudioStreamMute = mute;
        }
        return result;
    }

    public boolean muteStreamVideo(boolean mute) {
        // Stream video mute goes through ControlPushAudioOnly and does not touch the local video
        // device; the flag follows only a 0 return.
        boolean result = ControlPushAudioOnly(mute) == 0;
        if (result) {
            mVideoStreamMute = mute;
        }
        return result;
    }

    public boolean isLocalAudioMuted() {
        return mAudioLocalMute;
    }

    public boolean isLocalVideoMuted() {
        return mVideoLocalMute;
    }

    public boolean isStreamAudioMuted() {
        return mAudioStreamMute;
    }

    public boolean isStreamVideoMuted() {
        return mVideoStreamMute;
    }

}
