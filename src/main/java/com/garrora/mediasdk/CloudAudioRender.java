/*
 * Plays PCM pulled from native code through an AudioTrack on a dedicated thread. open() must run
 * first to size the per-frame buffer, the write chunk and the track buffer and to normalize the
 * stream type. start() then runs run() on a new thread, which takes audio focus, asks renderFrame
 * to fill one frame at a time, queues each frame in a ring buffer and writes it to the track in
 * fixed chunks. stop() clears isRunning and joins the thread, after which the track has been
 * released and focus abandoned.
 */
package com.garrora.mediasdk;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class CloudAudioRender implements Runnable {

    public static final String TAG = "CloudAudioRender";


    public final AtomicBoolean isRunning = new AtomicBoolean(false);
    public Thread mAudioRenderThread = null;
    public int mSampleRate;
    public int mSamplePerFrame;
    public int mMode;
    public long mNativeInstance = 0;

    /**
     * Bytes per AudioTrack write chunk: frames-per-buffer times bytes per sample frame, e.g. 256 ×
     * 4 = 1024 for stereo 16-bit.
     */
    public int mAudioRenderBufferSize;
    /**
     * Bytes requested from renderFrame per call, e.g. 480 × 4 = 1920.
     */
    public int mSampleBufferSize;
    public int mMinBufferSize;
    public int mFramesPerBuffer;

    public int mChannelConfig;
    public int mAudioFormat;


    public CloudAudioRender(long nativeInstance) {
        mNativeInstance = nativeInstance;
    }

    /**
     * Called from native code; keep the same method name.
     */
    public static native void InitJni();

    /**
     * Always returns 0; the stream type chosen here is used both for the AudioTrack and for the
     * focus request in run().
     */
    public int open(int sampleRateInHz, int numberOfChannels, int swInBytes, int swInSamples, int stream_type) {

        TALLog.debug(TAG + "open stream type " + stream_type);

        // Same frames-per-buffer hint as capture: a missing property keeps the previous value, and
        // a service or parse failure resets it to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                final AudioManager am = (AudioManager) APP.getContext().getSystemService(Context.AUDIO_SERVICE);
                final String frames_per_buffer = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
                if (frames_per_buffer != null) {
                    mFramesPerBuffer = Integer.parseInt(frames_per_buffer);
                }

            } catch (Exception e) {
                mFramesPerBuffer = 0;
                e.printStackTrace();
            }

            TALLog.debug(TAG + "frames" + "PerBuffer size ========== " + mFramesPerBuffer);
        }

        // Zero falls back to 256, and smaller hints are doubled until they reach at least 256,
        // e.g. 100 → 200 → 400.
        if (mFramesPerBuffer == 0) {
            mFramesPerBuffer = 256;
        }

        while (mFramesPerBuffer < 256) {
            mFramesPerBuffer <<= 1;
        }

        mMode = stream_type;
        mSampleRate = sampleRateInHz;
        mSamplePerFrame = swInSamples;

        int mBufferSize = swInBytes * numberOfChannels;


        mChannelConfig = (numberOfChannels == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        //Audio data format: PCM 16 or 8 bit
        mAudioFormat = (swInBytes == 2) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        mMinBufferSize = AudioTrack.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);

        mSampleBufferSize = mBufferSize * mSamplePerFrame;
        mAudioRenderBufferSize = mFramesPerBuffer * mBufferSize;

        // The track buffer is at least two write chunks, e.g. at least 2048 bytes for 1024-byte
        // chunks.
        if (mMinBufferSize < mAudioRenderBufferSize << 1) {
            mMinBufferSize = mAudioRenderBufferSize << 1;
        }

        // Stream types other than STREAM_MUSIC and STREAM_VOICE_CALL fall back to STREAM_MUSIC.
        if (mMode != AudioManager.STREAM_MUSIC
                && mMode != AudioManager.STREAM_VOICE_CALL) {
            mMode = AudioManager.STREAM_MUSIC;
        }
        return 0;
    }

    @Override
    public void run() {

        AudioManager audioManager = null;

        audioManager = (AudioManager) APP.getContext().getSystemService(Context.AUDIO_SERVICE);

        // Focus is requested for the whole playback and abandoned in the finally block; the result
        // is only logged, so playback goes ahead even when focus is refused.
        int result = audioManager.requestAudioFocus(audioFocusChangeListener,
                mMode,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        TALLog.debug((result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) ?
                TAG + "AudioManager.AUDIOFOCUS_REQUEST_GRANTED" :
                TAG + "AudioManager.AUDIOFOCUS_REQUEST_FAILED");

        byte[] sampleBuffer = new byte[mSampleBufferSize];

        // The ring is twice a whole number of chunks that exceeds one frame: with 1920-byte frames
        // and 1024-byte chunks it is (1 + 1) × 1024 × 2 = 4096. Being a multiple of the chunk
        // size, every track write reads one contiguous range.
        int cacheAudioRenderBufferSize = ((int) ((float) mSampleBufferSize / mAudioRenderBufferSize) + 1) * mAudioRenderBufferSize * 2;

        byte[] cacheBuffer = new byte[cacheAudioRenderBufferSize];

        AudioTrack audioTrack = new AudioTrack(mMode, mSampleRate, mChannelConfig,
                mAudioFormat, mMinBufferSize, AudioTrack.MODE_STREAM);

        TALLog.debug(TAG + "Audio record: got "
                + ((audioTrack.getChannelCount() >= 2) ? "stereo" : "mono")
                + " "
                + ((audioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) ? "16-bit"
                : "8-bit") + " "
                + ((float) audioTrack.getSampleRate() / 1000) + "kHz, "
                + mSamplePerFrame + " frames buffer");

        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            audioTrack.play();

            int writeIndex = 0;
            int readIndex = 0;
            int dataSize = 0;

            while (isRunning.get()) {
                // renderFrame fills the reused sampleBuffer; its return value is ignored and the
                // whole buffer is queued. A frame that would cross the end of the ring is split
                // into two copies.
                renderFrame(sampleBuffer, sampleBuffer.length, mNativeInstance);
                int writeBeginIndex = cacheAudioRenderBufferSize - writeIndex;
                if (writeBeginIndex >= sampleBuffer.length) {
                    System.arraycopy(sampleBuffer, 0, cacheBuffer, writeIndex, sampleBuffer.length);
                } else {
                    System.arraycopy(sampleBuffer, 0, cacheBuffer, writeIndex, writeBeginIndex);
                    System.arraycopy(sampleBuffer, writeBeginIndex, cacheBuffer, 0, sampleBuffer.length - writeBeginIndex);
                }
                dataSize += sampleBuffer.length;
                writeIndex += sampleBuffer.length;
                if (writeIndex >= cacheAudioRenderBufferSize) {
                    writeIndex = writeIndex - cacheAudioRenderBufferSize;
                }

                // Writes every full chunk queued: one 1920-byte frame yields one 1024-byte write
                // and leaves 896 bytes, which the next frame completes into further chunks.
                while (dataSize >= mAudioRenderBufferSize) {
                    int remainingBytes = mAudioRenderBufferSize;
                    int bytesWritten = 0;

                    // Loops until the chunk is fully accepted, sleeping 1 ms whenever the track
                    // takes nothing; a negative result drops the rest of the chunk, yet the
                    // indices below still advance past it.
                    while (bytesWritten < remainingBytes) {
                        result = audioTrack.write(cacheBuffer,
                                readIndex + bytesWritten,
                                remainingBytes - bytesWritten);
                        if (result > 0) {
                            bytesWritten += result;
                        } else if (result == 0) {
                            try {
                                Log.w(TAG, "AudioTrack.write sleep");
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                // Nothing to do
                            }
                        } else {
                            TALLog.error(TAG + "AudioTrack.write failed " + result);
                            break;
                        }
                    }
                    dataSize -= mAudioRenderBufferSize;
                    readIndex += mAudioRenderBufferSize;

                    if (readIndex >= cacheAudioRenderBufferSize) {
                        readIndex = readIndex - cacheAudioRenderBufferSize;
                    }
                }
            }

            audioTrack.stop();

        } catch (Exception e) {
            TALLog.debug(TAG + "CloudAudioRender run exception:" + e.toString());
        } finally {
            // Runs on every exit path, so the track is released and focus returned even after an
            // exception.
            audioTrack.release();
            audioManager.abandonAudioFocus(audioFocusChangeListener);
            TALLog.debug(TAG + "CloudAudioRender exit");
        }
    }

    /**
     * The compare-and-set starts one render thread per running period.
     */
    public void start() {
        TALLog.debug(TAG + " start isRunning:" + isRunning.toString());
        if (isRunning.compareAndSet(false, true)) {
            mAudioRenderThread = new Thread(this);
            mAudioRenderThread.start();
        }
    }

    public void stop() {
        TALLog.debug(TAG + " stop isRunning:" + isRunning.toString());

        try {
            // Only the caller that clears the flag joins; the loop sees the cleared flag after
            // finishing its current frame and chunk writes.
            if (isRunning.compareAndSet(true, false)) {
                mAudioRenderThread.join();
                mAudioRenderThread = null;
            }
        } catch (Exception e) {
            TALLog.debug(TAG + "stop exception:" + e.getStackTrace().toString());
        }


    }

    /**
     * jni interface
     */
    private native int renderFrame(byte[] data, int byte_length, long nativeAudioRender);

    /**
     * Only logs focus changes; playback is neither paused nor ducked.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    TALLog.debug(TAG + "AudioManager.AUDIOFOCUS_LOSS");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    TALLog.debug(TAG + "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    TALLog.debug(TAG + "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    TALLog.debug(TAG + "AudioManager.AUDIOFOCUS_GAIN");
                    break;
            }
        }
    };

}
