/*
 * Records microphone PCM on a dedicated thread and hands it to native code in fixed-size frames.
 * open() must run first: it checks the record permission, derives the AudioRecord buffer size, the
 * read chunk size and the frame size, and normalizes the audio source. start() then launches run()
 * on a new thread, which reads chunks into a ring buffer and calls recordFrame whenever a whole
 * frame has built up. stop() clears isRunning and joins the thread, so the loop ends after its
 * current read; errors go to native code through onError, tagged with mNativeInstance.
 */
package com.garrora.mediasdk;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Build;

import com.garrora.mediasdk.permissioneverywhere.PermissionCheckUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class CloudAudioCapture implements Runnable {
    public static final String TAG = "NativeAudioCapture";

    /**
     * Set by start() and cleared by stop() or by a capture exception; run() checks it once per
     * read, so clearing it ends the loop within one chunk.
     */
    public final AtomicBoolean isRunning = new AtomicBoolean(false);
    public Thread mRecordThread = null;
    public int mSampleRate;
    public int mBytePerSample;
    public int mSamplePerFrame;
    public int mMode;
    /**
     * Handle passed back on every native call; nothing here reads or changes it beyond the
     * constructor.
     */
    public long mNativeInstance = 0;

    /**
     * Bytes requested per AudioRecord.read: frames-per-buffer times bytes per sample frame, e.g.
     * 256 × 2 = 512 for mono 16-bit.
     */
    public int AudioRecordBufferSize;
    /**
     * Bytes per frame handed to recordFrame: swInSamples times bytes per sample frame, e.g. 480 ×
     * 2 = 960.
     */
    public int mSampleBufferSize;
    public int framesPerBufferInt;

    public int mChannelConfig;
    public int mAudioFormat;
    public int mBufferSizeInBytes;

    /**
     * Called from native code; keep the same method name.
     */
    public static native void InitJni();

    public CloudAudioCapture(long nativeInstance) {
        mNativeInstance = nativeInstance;
    }

    /**
     * Returns 0 on success, or -3 without touching any field when RECORD_AUDIO is not granted;
     * either way native code is first sent a JniMsgManager message, with value 2 on denial and 3
     * on grant. The AudioRecord itself is built later in run() from the fields set here.
     */
    public int open(int sampleRateInHz, int numberOfChannels, int swInBytes, int swInSamples, int mode) {

        boolean isPermissionOk = PermissionCheckUtils.checkPermission(Manifest.permission.RECORD_AUDIO);
        if (!isPermissionOk) {
            TALLog.error(TAG+"RECORD_AUDIO permission failed");
            JniMsgManager.instence().msgToJni(new JniMsgManager.JniMsg(7, 0, Integer.valueOf(2)));

            return -3;
        }

        JniMsgManager.instence().msgToJni(new JniMsgManager.JniMsg(7, 0, Integer.valueOf(3)));

        TALLog.debug(TAG+" open mode: "+mode);

        // The frames-per-buffer property needs API 17; a missing property keeps the previous
        // value, and a service or parse failure resets it to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            try {

                final AudioManager am = (AudioManager) APP.getContext().getSystemService(Context.AUDIO_SERVICE);
                final String frames_per_buffer = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);

                if (frames_per_buffer != null) {
                    framesPerBufferInt = Integer.parseInt(frames_per_buffer);
                }

            } catch (Exception e) {
                framesPerBufferInt = 0;
                e.printStackTrace();
            }

            TALLog.debug(TAG+"frames"+"PerBuffer size:"+framesPerBufferInt);
        }

        // Zero means no usable hint, so it falls back to 256; smaller hints are doubled until they
        // reach 256, e.g. 192 becomes 384 and 64 becomes 256.
        if (framesPerBufferInt == 0) {
            framesPerBufferInt = 256;
        }

        while (framesPerBufferInt < 256) {
            framesPerBufferInt <<= 1;
        }

        mMode = mode;
        mSampleRate = sampleRateInHz;
        mBytePerSample = swInBytes;
        mSamplePerFrame = swInSamples;

        // Bytes per sample frame across all channels, e.g. 2 bytes × 1 channel = 2.
        int mBufferSize = mBytePerSample * numberOfChannels;


        // Any channel count other than 2 is treated as mono, and any sample width other than 2
        // bytes as 8-bit.
        mChannelConfig = (numberOfChannels == 2) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        //Audio data format: PCM 16 or 8 bit
        mAudioFormat = (mBytePerSample == 2) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        mBufferSizeInBytes = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);

        mSampleBufferSize = mBufferSize * mSamplePerFrame;
        AudioRecordBufferSize = framesPerBufferInt * mBufferSize;

        // The AudioRecord buffer is raised to at least two read chunks, e.g. a system minimum
        // below 1024 becomes 1024 for 512-byte chunks.
        if (mBufferSizeInBytes < AudioRecordBufferSize << 1) {
            mBufferSizeInBytes = AudioRecordBufferSize << 1;
        }

        // Only VOICE_COMMUNICATION, DEFAULT and CAMCORDER are kept; every other requested source
        // falls back to MIC.
        if (mMode != AudioSource.VOICE_COMMUNICATION && mMode != AudioSource.DEFAULT && mMode != AudioSource.CAMCORDER) {
            mMode = AudioSource.MIC;
        }
        return 0;

    }


    @Override
    public void run() {

        byte[] sampleBuffer = new byte[mSampleBufferSize];
        // The ring is twice a whole number of chunks that exceeds one frame: with 960-byte frames
        // and 512-byte chunks it is (1 + 1) × 512 × 2 = 2048. As a multiple of the chunk size each
        // read lands contiguously, and as it is larger than a frame plus a chunk, unread bytes are
        // not overwritten.
        int cacheBufferSize = ((int) ((float) mSampleBufferSize / AudioRecordBufferSize) + 1) * AudioRecordBufferSize * 2;
        byte[] cacheBuffer = new byte[cacheBufferSize];

        AudioRecord audioRecord = new AudioRecord(mMode, mSampleRate, mChannelConfig, mAudioFormat, mBufferSizeInBytes);

        TALLog.debug(TAG+ " Audio record: got "
                + ((audioRecord.getChannelCount() >= 2) ? "stereo" : "mono")
                + " "
                + ((audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) ? "16-bit"
                : "8-bit") + " "
                + ((float) audioRecord.getSampleRate() / 1000) + "kHz, "
                + mSamplePerFrame + " frames buffer");

        try {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            int audioMode = audioRecord.getAudioSource();

            // map the audio source to the code written in the log
            if (audioMode != AudioSource.DEFAULT) {
                switch (audioMode) {
                    case AudioSource.VOICE_COMMUNICATION:
                        audioMode = 4;
                        break;
                    case AudioSource.CAMCORDER:
                        audioMode = 2;
                        break;
                }
            } else {
                audioMode = 1;
            }

            TALLog.debug(TAG + " AECPARAM: [YUNKONG AEC] AudioRecord AudioSource=" + audioMode + "cacheBufferSize: " + cacheBufferSize + "  " + cacheBufferSize / AudioRecordBufferSize);

            TALLog.debug(TAG + " run ========== detect built in AEC" + "  " + "厂商-型号：" + BuildInfo.getDeviceManufacturer() + "-" + BuildInfo.getDeviceModel() + " 版本 " + BuildInfo.getBuildRelease());

            audioRecord.startRecording();

            // A failed start is reported, but the loop below still runs until a read fails or
            // stop() is called.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                onError(CaptureCommon.CaptureEvent.CAPTURE_AUDIO_DEVICE_ERROR.getValue(), mNativeInstance);
            }

            int writeIndex = 0;
            int readIndex = 0;
            int dataSize = 0;

            // writeIndex and readIndex are byte offsets into the ring, and dataSize counts bytes
            // read but not yet passed to native code.
            while (isRunning.get()) {

                int readSize = audioRecord.read(cacheBuffer, writeIndex, AudioRecordBufferSize);

                // Any result other than a full chunk, errors and short reads alike, reports a
                // device error and leaves the loop, so the record is then stopped and released.
                if (readSize == AudioRecord.ERROR_INVALID_OPERATION || readSize != AudioRecordBufferSize) {

                    TALLog.error(TAG + " AudioRecord.read failed " + readSize);

                    onError(CaptureCommon.CaptureEvent.CAPTURE_AUDIO_DEVICE_ERROR.getValue(), mNativeInstance);
                    break;
                }

                dataSize += readSize;
                writeIndex = writeIndex + readSize;
                if (writeIndex >= cacheBufferSize) {
                    writeIndex = writeIndex - cacheBufferSize;
                }

                // Drains every complete frame: after two 512-byte reads dataSize is 1024, one
                // 960-byte frame is sent, 64 bytes carry over and readIndex moves to 960. A frame
                // that crosses the end of the ring is copied in two pieces.
                while (dataSize >= mSampleBufferSize) {
                    int readBeginIndex = cacheBufferSize - readIndex;
                    if (readBeginIndex >= mSampleBufferSize) {
                        System.arraycopy(cacheBuffer, readIndex, sampleBuffer, 0, mSampleBufferSize);
                    } else {
                        System.arraycopy(cacheBuffer, readIndex, sampleBuffer, 0, readBeginIndex);
                        System.arraycopy(cacheBuffer, 0, sampleBuffer, readBeginIndex, mSampleBufferSize - readBeginIndex);
                    }
                    dataSize -= mSampleBufferSize;
                    readIndex += mSampleBufferSize;

                    if (readIndex >= cacheBufferSize) {
                        readIndex = readIndex - cacheBufferSize;
                    }

                    // sampleBuffer is reused and overwritten by the next frame, so native code
                    // sees it only for the duration of this call.
                    recordFrame(sampleBuffer, mSampleBufferSize, mNativeInstance);


                }
            }
            
            audioRecord.stop();
        } catch (Exception e){
            TALLog.error(TAG+" CloudAudioCapture audio record fail:"+ android.util.Log.getStackTraceString(e));
            // Clearing the flag lets a later start() launch a new thread, and makes stop() skip
            // its join.
            isRunning.set(false);
            onError(CaptureCommon.CaptureEvent.CAPTURE_AUDIO_DEVICE_ERROR.getValue(), mNativeInstance);
        } finally {
            // Runs on every exit path, including a failed read or an exception, so the AudioRecord
            // is released each time the thread ends.
            audioRecord.release();
            TALLog.debug(TAG + " CloudAudioCapture exit");
        }


    }

    /**
     * Synchronized with stop(); the compare-and-set starts one capture thread per running period.
     */
    public synchronized void start() {
        TALLog.debug(TAG+" start isRunning:"+isRunning.toString());
        if (isRunning.compareAndSet(false, true)) {
            mRecordThread = new Thread(this);
            mRecordThread.start();
        }
    }

    public synchronized void stop() {

        TALLog.debug(TAG+" stop isRunning:"+isRunning.toString());
        try {
            // Only the call that flips the flag joins, so the thread has released its AudioRecord
            // when this returns; join failures are only logged.
            if (isRunning.compareAndSet(true, false)) {
                mRecordThread.join();
                mRecordThread = null;
            }
        }
        catch (Exception e){
            TALLog.debug(TAG+" audio capture stop fail:"+ e.getStackTrace().toString());
        }

    }

    /**
     * jni interface
     */
    private native int recordFrame(byte[] data, int byte_length, long nativeAudioCapture);

    private native void onError(int errorCode, long nativeAudioCapture);

}
