package com.garrora.mediasdk;

public interface IRtcCapture {

    /**
     * Values accepted by SetPlayerViewContentMode and returned by GetPlayerViewContentMode.
     */
    int CAPTURE_RENDER_KEEP_RATIO_BLACK = 0;   //Keep the ratio, fill in the black
    int CAPTURE_RENDER_KEEP_RATIO_CUT = 1;     //Keep the ratio, cut

    /**
     * set push stream id
     */
    void setPushStreamId(String url);

    /**
     *  add status callback
     */
    void addStatusChangedListener(CaptureCommon.OnStatusChangedListener listener);


    /**
     *  remove status changed callback
     */
    void removeStatusChangedListener(CaptureCommon.OnStatusChangedListener listener);


    /**
     * remove all status changed callback
     */
    void removeAllStatusChangedListeners();


    /**
     * set camera capture configuration
     */
    boolean setCameraCapturerConfiguration(int camera, int width, int height);


    /**
     *  set video capture resolution ,codec rate ,frame rate
     */
    boolean setVideoEncoderConfiguration(int width,int heigth, int videoBitrate, int videoFrameRate);


    /**
     * enable or disable beauty
     * @param enable
     */
    void enableHumanBeautiful(boolean enable);

    /**
     * if the beauty is enable, setting the beauty parameters
     * @param options
     * @return
     */
    boolean setBeautyEffectOptions(CaptureCommon.BeautyOptions options);

    /**
     * get the beauty parameters
     * @return
     */
    CaptureCommon.BeautyOptions getBeautyEffectOptions();

    /**
     * set preview view to RtcCapture
     * @param view
     * @return
     */
    boolean setPreviewView(Object view);

    /**
     * get preview view of RtcCapture
     */
    Object getPreviewView();

    /**
     * content mode of the player view, see CAPTURE_RENDER_KEEP_RATIO_*
     */
    int GetPlayerViewContentMode();

    /**
     * mode takes one of the CAPTURE_RENDER_KEEP_RATIO_* values declared above.
     */
    void SetPlayerViewContentMode(int mode);

    /**
     * start capture preview
     */
    void startPreview();

    /**
     * stop capture preview
     * @param force
     */
    void stopPreview(boolean force);


    /**
     * start push stream
     */
    void startPush();

    /**
     * stop push stream
     */
    void stopPush();

    /**
     * 切换本地摄像头
     */
    void switchCamera();

    /**
     * mute all local video
     * @param mute
     */
    boolean muteLocalVideo(boolean mute);

    /**
     * mute local audio
     * @param mute
     */
    boolean muteLocalAudio(boolean mute);

    /**
     * mute video to transmit
     * @param mute
     */
    boolean muteStreamVideo(boolean mute);

    /**
     *  mute audio to transmit
     * @param mute
     */
    boolean muteStreamAudio(boolean mute);

    /**
     * determine if the local video is muted
     * @return
     */
    boolean isLocalVideoMuted();

    /**
     * determine if the local audio is muted
     * @return
     */
    boolean isLocalAudioMuted();

    /**
     * determine if the  streaming video is muted
     * @return
     */
    boolean isStreamVideoMuted();

    /**
     * determine if the streaming audio is mute
     * @return
     */
    boolean isStreamAudioMuted();


    /**
     * the local recording function is enabled and the recording parameters.
     * @param recordType  recordType
     */
    void setRecordType(CaptureCommon.RecordType recordType);

    /**
     * @param recordPath  record file path
     */
    void setRecordFilePath(String recordPath);

    /**
     * Local recording uses the type and file path given through setRecordType and
     * setRecordFilePath above.
     */
    void startRecord();

    void stopRecord();

    /*
        use an external video source
     */
    int setExternalVideoSource(boolean useExternal);

    /**
     * Frames pushed here belong to the external video source turned on through
     * setExternalVideoSource.
     */
    boolean pushExternalVideoFrame(CaptureCommon.VideoFrame frame);

    void setHumanStickerPackage(String packagePath);

    void enableHumanSticker(boolean enable);

    /*
        use an external audio source
     */
    boolean setExternalAudioSource(boolean enable, int sampleRate, int channels);

    /**
     * Audio pushed here belongs to the external source set up by setExternalAudioSource, with the
     * sample rate and channel count given there.
     */
    void pushExternalAudioFrame(byte[] data, long timestamp);

    /*
       Setting up specific audio parameters
    */
    boolean setAudioRecordParameters(int sampleRateInHz,int numberOfChannels,int swInBytes,int swInSamples);

    int setPreviewVolume(float k);

    void setVideoAdaptiveRotation(boolean enable);

    boolean isVideoAdaptiveRotation();

    void setMirrorMode(CaptureCommon.MirrorMode mirrorMode);

    /**
     * video screenshot
     */
    void setSnapshotListener( CaptureCommon.SnapshotListener listener);

    /**
     * Pairs with setSnapshotListener above.
     */
    int snapshot(int videoStreamIndex);

    void setGop(int gop);

    void destory();

    void setStatisticsListener(CaptureCommon.OnCaptureStatisticsListener l);

    void removeStatisticsListener();

    /**
     * set the audio callback for acquisition
     * @param l
     */
    void setAudioSink(CaptureCommon.CaptureAudioSinkListener l);
    /**
     * set the video callback for capture
     * @param l
     */
    void setVideoSink(CaptureCommon.CaptureVideoSinkListener l);



    /**
     * Send media side information.
     * @param message
     */
    int sendMediaSideInfo(byte[] message);


    @Deprecated
    void muteVideo(boolean b);

    @Deprecated
    void muteAudio(boolean b);

    @Deprecated
    void setRotate(int camera);

    @Deprecated
    boolean isVideoMuted();

    @Deprecated
    boolean isAudioMuted();

    @Deprecated
    CaptureMediaStatistics[] getStatistics();

    /**
     * Pairs with removeRealTimeVolumeLevelChangeListener below.
     */
    void setRealTimeVolumeLevelChangeListener(CaptureCommon.OnCaptureRealTimeVolumeLevelChangeListener l);


    void removeRealTimeVolumeLevelChangeListener();

    @Deprecated
    int getRealTimeVolumeLevel();


    @Deprecated
    void enableDetectDirectionChange();

    @Deprecated
    void disableDetectDirectionChange();


    @Deprecated
    void pauseVideoStream();

    @Deprecated
    boolean isPauseVideoStream();

    @Deprecated
    void resumeVideoStream();

    @Deprecated
    void pauseAudioStream();

    @Deprecated
    boolean isPauseAudioStream();

    @Deprecated
    void resumeAudioStream();

    @Deprecated
    void controlPushAudioOnly(boolean audioOnly);

    @Deprecated
    boolean isPushAudioOnly();

}
