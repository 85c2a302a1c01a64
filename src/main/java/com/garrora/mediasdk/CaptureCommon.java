/*
 * Shared vocabulary for capture and playback: status and error codes, int-backed option enums,
 * mutable parameter and frame holder classes, and the listener interfaces that deliver events,
 * statistics and media data. Most int-backed enums number their constants through a nested
 * Counter. A constant given an explicit code resets the running value, and a constant without one
 * takes the previous value plus one. The fromInteger methods map ints back to constants and fall
 * back to a default constant for unmatched input. CaptureEvent also sorts codes into events and
 * errors by numeric threshold.
 */
package com.garrora.mediasdk;

public class CaptureCommon {
    /**
     * Status codes, each with a detail text that toString returns. Codes for constants without an
     * explicit number depend on declaration order, so inserting or moving such a constant shifts
     * every implicit code after it up to the next explicit one.
     */
    public enum CaptureEvent {

        //unknown protected event
        CAPTURE_EVENT_UNKNOWN(0, ""),

        /**
         * Sets the counter to 1001, so the three preview and publish constants after it get 1001,
         * 1002 and 1003. The counter then jumps to the explicit 1006. The same holds further down:
         * CAMERA_OPEN_SUCCESS is 1009, MICROPHONE_OPEN_SUCCESS is 1010, and so on through
         * OVERLAY_FILE_DELETED at 1015.
         */
        CAPTURE_EVENT_START(1000, ""),

        //预览完成事件
        CAPTURE_EVENT_PREVIEW_STARTED("\u9884\u89c8\u5b8c\u6210\u4e8b\u4ef6"),

        //预览结束事件
        CAPTURE_EVENT_PREVIEW_STOPPED("\u9884\u89c8\u7ed3\u675f\u4e8b\u4ef6"),

        //推流完成事件
        CAPTURE_EVENT_PUBLISH_STARTED("\u63a8\u6d41\u5b8c\u6210\u4e8b\u4ef6"),

        //推流结束事件
        CAPTURE_EVENT_PUBLISH_STOPPED(1006, "\u63a8\u6d41\u7ed3\u675f\u4e8b\u4ef6"),

        //摄像头资源分配成功
        CAPTURE_EVENT_CAMERA_OPEN_SUCCESS(1009, "\u6253\u5f00\u6444\u50cf\u5934\u6210\u529f"),

        //麦克风资源分配成功
        CAPTURE_EVENT_MICROPHONE_OPEN_SUCCESS("\u6253\u5f00\u9ea6\u514b\u98ce\u6210\u529f"),

        //打开播放文件成功
        CAPTURE_EVENT_OVERLAY_FILE_OPEN_SUCCESS("\u6253\u5f00\u64ad\u653e\u6587\u4ef6\u6210\u529f"),

        //播放文件完成
        CAPTURE_EVENT_OVERLAY_FILE_COMPLETION("\u64ad\u653e\u6587\u4ef6\u5b8c\u6210"),

        //播放文件暂停
        CAPTURE_EVENT_OVERLAY_FILE_PAUSE("\u6253\u5f00\u64ad\u653e\u6587\u4ef6\u6682\u505c"),

        //播放文件恢复
        CAPTURE_EVENT_OVERLAY_FILE_RESUME("\u6253\u5f00\u64ad\u653e\u6587\u4ef6\u6062\u590d"),

        //播放文件被删除
        CAPTURE_EVENT_OVERLAY_FILE_DELETED("\u5220\u9664\u64ad\u653e\u6587\u4ef6\u6210\u529f"),

        //录制启动
        CAPTURE_EVENT_REC_START(1026, "\u5f55\u5236\u5f00\u59cb"),

        //录制完成
        CAPTURE_EVENT_REC_FINISH("\u5f55\u5236\u7ed3\u675f"),


        //error protect event
        CAPTURE_ERROR_START(2000, ""),

        //不支持的视频分辨率
        CAPTURE_ERROR_RESOLUTION_INVALID("\u89c6\u9891\u5bbd\u9ad8\u9519\u8bef"),

        //初始化视频编码器失败
        CAPTURE_ERROR_VIDEO_CODEC_INIT_ERROR("\u89c6\u9891\u7f16\u7801\u5668\u521d\u59cb\u5316\u9519\u8bef"),

        //无效的摄像头 ID
        CAPTURE_ERROR_CAMERA_DEVICE_ID_INVALID("\u9519\u8bef\u7684\u6444\u50cf\u5934ID"),

        //无效的录音设备 ID
        CAPTURE_ERROR_MICROPHONE_DEVICE_ID_INVALID("\u9519\u8bef\u7684\u5f55\u97f3\u8bbe\u5907ID"),

        //没有相机权限
        CAPTURE_ERROR_CAMERA_NO_PERMISSION(2007, "\u6ca1\u6709\u6444\u50cf\u5934\u6743\u9650"),

        //没有录音权限
        CAPTURE_ERROR_AUDIORECORD_NO_PERMISSION("\u6ca1\u6709\u9ea6\u514b\u98ce\u6743\u9650"),

        //打开摄像头失败
        CAPTURE_ERROR_FAIL_TO_OPEN_CAMERA("\u6253\u5f00\u6444\u50cf\u5934\u5931\u8d25\uff0c\u68c0\u67e5\u6444\u50cf\u5934\u6743\u9650\u5e76\u786e\u4fdd\u6709\u6ca1\u6709\u88ab\u5176\u4ed6APP\u5360\u7528"),

        //摄像头设备错误
        CAPTURE_ERROR_CAMERA_DEVICE_ERROR("\u6444\u50cf\u5934\u53d1\u751f\u9519\u8bef"),

        //音频输入设备错误
        CAPTURE_AUDIO_DEVICE_ERROR("\u97f3\u9891\u91c7\u96c6\u53d1\u751f\u9519\u8bef\uff0c\u68c0\u67e5\u5f55\u5236\u6743\u9650"),

        //打开 overlay 文件失败
        CAPTURE_ERROR_OVERLAY_FILE_OPEN_FAILED("\u6253\u5f00\u64ad\u653e\u6587\u4ef6\u5931\u8d25"),

        //录制启动失败
        CAPTURE_ERROR_REC_START(""),

        //录制打开文件失败
        CAPTURE_ERROR_REC_OPEN_FILE_ERROR("\u5f55\u5236\u6587\u4ef6\u65f6\u521b\u5efa\u6587\u4ef6\u5931\u8d25,\u68c0\u67e5SD\u5361\u5199\u6743\u9650"),

        //录制时盘空间不足
        CAPTURE_ERROR_REC_DISK_FULL("\u5f55\u5236\u6587\u4ef6\u65f6\u68c0\u6d4b\u5230\u78c1\u76d8\u7a7a\u95f4\u4e0d\u591f"),

        //强制下线
        CAPTURE_ERROR_FORCE_LOGOUT(3206, "\u63a8\u6d41ID\u88ab\u5360\u7528"),

        //调度服务器错误
        CAPTURE_ERROR_SCHEDULE_SERVER(3301, "\u8c03\u5ea6\u670d\u52a1\u5668\u9519\u8bef"),

        // 网络错误
        CAPTURE_ERROR_NETWORK("\u7f51\u7edc\u9519\u8bef"),

        //网络恢复
        CAPTURE_ERROR_NETWORK_RESUME("\u7f51\u7edc\u6062\u590d"),

        //网络断开
        CAPTURE_ERROR_NETWORK_DISCONNECTED("\u7f51\u7edc\u65ad\u5f00"),

        //转发服务器错误
        CAPTURE_ERROR_RELAY_SERVER("\u8f6c\u53d1\u670d\u52a1\u5668\u9519\u8bef"),

        //无可用转发服务器
        CAPTURE_ERROR_NO_AVAILABLE_RELAY_SERVER("\u65e0\u53ef\u7528\u8f6c\u53d1\u670d\u52a1\u5668"),
        
        //connection lost
        CAPTURE_EVENT_CONNECTION_LOST(3309,
                "\u53ea\u8981 10 \u79d2\u5185\u548c\u670d\u52a1\u5668\u65e0\u6cd5\u5efa\u7acb\u8fde\u63a5\u5c31\u4f1a\u89e6\u53d1\u4e00\u6b21\u4e14\u4ec5\u89e6\u53d1\u4e00\u6b21(\u4ec5\u4e92\u52a8\u6d41)"),;


        /**
         * Numeric code, either explicit or taken from Counter.nextValue at construction time.
         */
        public final int val;
        public final String details;
        /**
         * Each construction sets the next implicit code. For example, CAPTURE_ERROR_START(2000)
         * makes RESOLUTION_INVALID 2001, and SCHEDULE_SERVER(3301) makes NETWORK 3302, through
         * NO_AVAILABLE_RELAY_SERVER at 3306.
         */
        CaptureEvent(int code, String string){
            this.val = code;
            this.details = string;
            // The counter lives in a nested class because an enum constructor may not refer to the
            // enum's own non-constant static fields. Each enum in this file has its own Counter,
            // so numbering never carries across enums.
            Counter.nextValue = this.val + 1;
        }

        /**
         * Delegating through this(...) reads Counter.nextValue before the other constructor writes
         * the next one.
         */
        private CaptureEvent(String details){
            this(Counter.nextValue, details);
        }

        private static class Counter {
            public static int nextValue = 0;
        }

        public int getValue(){
            return val;
        }

        /**
         * Decided only by value: every code at or above 2000 counts as an error. That includes
         * CAPTURE_ERROR_START itself and constants named as events, such as
         * CAPTURE_EVENT_CONNECTION_LOST at 3309.
         */
        public boolean isError(){
            if(val >= CAPTURE_ERROR_START.getValue()){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Returns the detail text instead of the constant name, so concatenation and logging show
         * details.
         */
        @Override
        public String toString(){
            return details;
        }
    }

    /**
     * Rotation in degrees. Every constant passes an explicit code, so the counter only records the
     * last value.
     */
    public enum Rotate{
        Rotate_0(0),
        Rotate_90(90),
        Rotate_180(180),
        Rotate_270(270),
        ;

        private static class Counter {
            public static int nextValue = 0;
        }

        public final int val;
        Rotate(int code){
            this.val = code;
            Counter.nextValue = this.val + 1;
        }

        Rotate(){
            this(Counter.nextValue);
        }

        /**
         * Matches only the four exact degree values. Anything else, such as 45, -90 or 360,
         * returns Rotate_0.
         */
        public static Rotate fromInteger(int x){
            switch(x){
                case 0:return Rotate_0;
                case 90:return Rotate_90;
                case 180:return Rotate_180;
                case 270:return Rotate_270;
            }
            return Rotate_0;
        }

        public int getValue(){return this.val;}
    }

    /**
     * The int argument is passed alongside the event; its meaning is not set here.
     */
    public interface OnStatusChangedListener {
        void OnCaptureEvent(CaptureEvent event, int extra_info);
    }

    public interface OnCaptureStatisticsListener {
        void onCaptureStatistics(CaptureMediaStatistics s);
    }

    public interface OnCaptureRealTimeVolumeLevelChangeListener {
        void onCaptureRealTimeVolumeLevelChange(int vol);
    }

    /**
     * Frame layout codes are explicit and not consecutive: 0, 2 and 4.
     */
    public enum VideoDataType {

        VideoDataUnknow(0),
        VideoDataYUV420(2),
        VideoDataNV21(4),
        ;

        private static class Counter {
            public static int nextValue = 0;
        }

        public final int val;

        VideoDataType(int code){
            this.val = code;
            Counter.nextValue = this.val + 1;
        }
        VideoDataType(){
            this(Counter.nextValue);
        }

        /**
         * Unlisted codes, for example 1 or 3, map to VideoDataUnknow.
         */
        public static VideoDataType fromInteger(int x){
            switch(x){
                case 0:return VideoDataUnknow;
                case 2:return VideoDataYUV420;
                case 4:return VideoDataNV21;
            }
            return VideoDataUnknow;
        }

        public int getValue(){return this.val;}
    }

    /**
     * Mutable holder with public fields. The three plane arrays and their strides sit beside a
     * single data array, and the type field says which layout applies.
     */
    public static class VideoFrame {
        public int videoWidth = 0;
        public int videoHeight = 0;
        public VideoDataType videoType;
        public byte[] y_data = null;
        public byte[] u_data = null;
        public byte[] v_data = null;
        public byte[] data = null;
        public int y_stride = 0;
        public int u_stride = 0;
        public int v_stride = 0;
        public long timeStamp;

        /**
         * Crop margins default to zero, meaning no cropping.
         */
        public int cropLeft = 0;
        public int cropRight = 0;
        public int cropBottom = 0;
        public int cropTop = 0;
        /**
         * Defaults to no rotation. videoType has no default and stays null until set.
         */
        public Rotate rotate = Rotate.Rotate_0;
    }

    public interface CaptureAudioSinkListener {
        /**
         * 当音频数据有更新的时候会回调此方法到APP上
         * @param data pcm格式音频数据
         * @param size pcm格式音频数据的字节长度
         * @param bitsPerSample 位深度
         * @param sampleRate 采样率
         * @param nChannels 通道数(比如1表示单通道，2代表双通道)
         * @param timeStamp 时间戳
         */
        void onAudioFrame(byte[] data, int size, int bitsPerSample, int sampleRate, int nChannels, long timeStamp);
    }

    public interface CaptureVideoSinkListener {
        /**
         *
         * @param videoFrame 采集到的视频帧数据
         */
        void onCaptureFrame(VideoFrame videoFrame);
    }

    public interface PlayerVideoSinkListener {
        /**
         * @param videoFrame 播放的视频帧数据
         *
         */
        void onVideoFrame(VideoFrame videoFrame);
    }

    public interface PlayerAudioSinkListener {
        /**
         * @param data pcm格式音频数据
         * @param size pcm格式音频数据的字节长度
         * @param sampleRate 采样率
         */
        void onAudioFrame(byte[] data, int size, int sampleRate);
    }

    public interface SnapshotListener {
        /**
         * 快照回调
         * @param data 快照数据
         * @param size 快照数据的byte长度
         */
        void onSnapshot(byte[] data, int size);
    }

    /**
     * Operations on one overlay file instance. setOverlayFile and destory return int, while the
     * other operations return nothing or the current parameters.
     */
    public interface IOverlayFile {
        int setOverlayFile(OverlayFileParam param);
        int destory();
        void resume();
        void pause();
        void commit();
        OverlayFileParam getParameter();
        void setVolume(float value);
        void setAlpha(float alpha);
        void setEuler(float h, float p, float r);
    };

    /**
     * toString yields the lowercase value, for example MP4 gives "mp4".
     */
    public enum RecordType {
        MP4("mp4"),
        FLV("flv");

        public final String val;
        RecordType(String str){
            this.val = str;
        }

        @Override
        public String toString(){return this.val;}
    };

    /**
     * Mutable parameter holder with public fields for position, size, angles, alpha and volume.
     */
    public static class OverlayFileParam {
        public float x = 0;
        public float y = 0;
        public float z = 0;
        /**
         * Width, height and t each default to 0.5f*100, which is 50.0.
         */
        public float w = 0.5f*100;
        public float h = 0.5f*100;
        public float t = 0.5f*100;

        public float raw = 0;
        public float pitch = 0;
        public float roll = 0;
        /**
         * Alpha defaults to 0.9 and volume to 1.0.
         */
        public float alpha = 0.9f;
        public float volume = 1.0f;
    };

    /**
     * Every level defaults to 0.0.
     */
    public static class BeautyOptions {
        public float rednessLevel = 0.0f;       // 红润
        public float whitenessLevel = 0.0f;     // 美白
        public float enlargeEyeLevel = 0.0f;    // 大眼
        public float shrinkFaceLevel = 0.0f;    // 瘦脸
        public float shrinkJawLevel = 0.0f;     // 下巴
        public float smoothLevel = 0.0f;        // 美颜
        public float contrastLevel = 0.0f;      // 对比度
        public float saturationLevel = 0.0f;    // 饱和度
        public float narrowFaceLevel = 0.0f;    // 窄脸
        public float roundEyeLevel = 0.0f;      //圆眼
    }

    /**
     * Only the first constant has an explicit code, so the values run 0, 1, 2, 3 in declaration
     * order. Reordering the constants changes their codes.
     */
    public enum MirrorMode{
        Video_Mirror_None(0),
        Video_Mirror_Only_Preview,
        Video_Mirror_Only_Remote,
        Video_Mirror_Preview_Remote,
        ;

        private static class Counter {
            public static int nextValue = 0;
        }

        public final int val;
        MirrorMode(int code){
            this.val = code;
            Counter.nextValue = this.val + 1;
        }
        MirrorMode(){
            this(Counter.nextValue);
        }
        public int getValue(){return this.val;}
    }

    /**
     * Hardware_Encoder is 0, and Software_Encoder gets 1 from the counter.
     */
    public enum EncoderType {
        Hardware_Encoder(0),
        Software_Encoder,
        ;

        private static class Counter {
            public static int nextValue = 0;
        }

        public final int val;

        EncoderType(int code){
            this.val = code;
            Counter.nextValue = this.val + 1;
        }
        EncoderType(){
            this(Counter.nextValue);
        }

        public int getValue(){return this.val;}
    }

    /**
     * Each gesture value is a single bit, from 0x200 up to 0x200000.
     */
    public enum HumanDetectors {
        HD_HAND_OK(0x00000200),
        HD_HAND_SCISSOR(0x00000400),
        HD_HAND_GOOD(0x00000800),
        HD_HAND_PALM(0x00001000),
        HD_HAND_PISTOL(0x00002000),
        HD_HAND_LOVE(0x00004000),
        HD_HAND_HOLDUP(0x00008000),
        HD_HAND_CONGRATULATE(0x00020000),
        HD_HAND_FINGER_HEART(0x00040000),
        HD_HAND_FINGER_INDEX(0x00100000),
        HD_HAND_FIST(0x00200000),
        /**
         * The mask 0x00FEFF00 contains every gesture bit listed above.
         */
        HD_HAND_DETECT_FULL(0x00FEFF00),;


        private static class Counter {
            public static int nextValue = 0;
        }

        public final int val;

        HumanDetectors(int code){
            this.val = code;
            Counter.nextValue = this.val + 1;
        }

        HumanDetectors(){
            this(Counter.nextValue);
        }

        /**
         * Compares against single values only. A combined mask such as 0x600, which is OK and
         * SCISSOR together, matches no single constant and returns HD_HAND_DETECT_FULL. So do 0
         * and any other unmatched value.
         */
        public static HumanDetectors fromInteger(int x){
            if(x == HD_HAND_OK.getValue()){
                return HD_HAND_OK;
            }
            if(x == HD_HAND_SCISSOR.getValue()){
                return HD_HAND_SCISSOR;
            }
            if(x == HD_HAND_GOOD.getValue()){
                return HD_HAND_GOOD;
            }
            if(x == HD_HAND_PALM.getValue()){
                return HD_HAND_PALM;
            }
            if(x == HD_HAND_PISTOL.getValue()){
                return HD_HAND_PISTOL;
            }
            if(x == HD_HAND_LOVE.getValue()){
                return HD_HAND_LOVE;
            }
            if(x == HD_HAND_HOLDUP.getValue()){
                return HD_HAND_HOLDUP;
            }
            if(x == HD_HAND_CONGRATULATE.getValue()){
                return HD_HAND_CONGRATULATE;
            }
            if(x == HD_HAND_FINGER_HEART.getValue()){
                return HD_HAND_FINGER_HEART;
            }
            if(x == HD_HAND_FINGER_INDEX.getValue()){
                return HD_HAND_FINGER_INDEX;
            }
            if(x == HD_HAND_FIST.getValue()){
                return HD_HAND_FIST;
            }
            return HD_HAND_DETECT_FULL;
        }

        public int getValue(){return this.val;}
    }
};
