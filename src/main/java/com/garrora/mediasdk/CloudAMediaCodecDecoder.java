/*
 * Wraps an Android MediaCodec AVC video decoder that callers use through public fields, plus two
 * native methods. openDecoder selects a decoder and color format via getCodeName and checkDecoder,
 * builds the format from the given codec specific data, and starts the codec, optionally rendering
 * to a Surface. Each frame goes through getInputBuffer, which dequeues an input slot and remembers
 * its index, then decodeFrame, which queues it and waits for a decoded buffer exposed as
 * outBuffer. checkStatus then hands that buffer back, and closeDecoder releases the codec and
 * per-session state.
 */
package com.garrora.mediasdk;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CloudAMediaCodecDecoder {
    public static final String TAG = "CloudAMediaCodecDecoder";

    public MediaCodec decoder;
    public String coderName = "";
    public MediaFormat mediaFormat;
    public ByteBuffer[] inputBuffers,outputBuffers;
    public ByteBuffer outBuffer;
    public MediaCodec.BufferInfo bufferInfo;
    public int bufferCount = 0;
    /**
     * Input slot from the last getInputBuffer; decodeFrame queues into it, so the two calls must
     * alternate.
     */
    public int bufferIndex;
    /**
     * Last output dequeue result; an index here is a buffer the codec has lent out until
     * checkStatus releases it.
     */
    public int decoderStatus = 0;
    /**
     * Set by checkDecoder during selection and overwritten by decodeFrame when the output format
     * changes; width and height are set only by decodeFrame.
     */
    public int colorFormat;
    public int width;
    public int height;

    public static native void InitJni();
    public static native void DecoderEnable(boolean enable);

    /**
     * Failures from stop are printed and swallowed so release always runs; bufferInfo and
     * mediaFormat are dropped, so openDecoder must run again before decoding.
     */
    public void closeDecoder() {
        if (decoder != null) {
            try {
                decoder.stop();
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                decoder.release();
                decoder = null;
            }
        }
        bufferInfo = null;
        mediaFormat = null;
    }

    /**
     * Returns the buffer from the last successful decodeFrame without rendering it; outBuffer
     * points into that buffer, so read it first. Nothing happens after a timeout, since
     * decoderStatus is then negative.
     */
    public void checkStatus(){
        if(decoderStatus>=0 && decoderStatus<bufferCount){
            decoder.releaseOutputBuffer(decoderStatus, false);
        }
    }

    /**
     * Needs a prior non-null getInputBuffer, whose index is reused here. Every frame is queued
     * with timestamp 0. Returns the output buffer index, or -1 on timeout or error, including an
     * exception while waiting for output.
     */
    public int decodeFrame(int inLen)
    {
        // Rewinds the slot the caller filled; the codec reads inLen bytes from offset 0.
        inputBuffers[bufferIndex].position(0);
        decoder.queueInputBuffer(bufferIndex, 0, inLen, 0, 0);
            try {
                while (true) {
                    // The array and bufferCount are refreshed on every pass, so a returned index
                    // always fits the current array.
                    outputBuffers = decoder.getOutputBuffers();
                    bufferCount = outputBuffers.length;
                    // Waits up to 40000 microseconds; the returned buffer need not hold the frame
                    // just queued.
                    decoderStatus = decoder.dequeueOutputBuffer(bufferInfo, 40000);
                    if (decoderStatus >= 0) {
                        outBuffer = outputBuffers[decoderStatus];
                        outBuffer.position(0);
                        return decoderStatus;
                    }

                    if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = decoder.getOutputFormat();
                        Log.d(TAG, "video dequeueOutputBuffer INFO_OUTPUT_FORMAT_CHANGED " + newFormat);
                        // The new size and layout describe the frames that follow, and the loop
                        // then waits again for an actual buffer.
                        width = newFormat.getInteger(MediaFormat.KEY_WIDTH);
                        height = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
                        colorFormat = newFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                        continue;
                    }

                    if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        Log.d(TAG, "video dequeueOutputBuffer INFO_OUTPUT_BUFFERS_CHANGED");
                        outputBuffers = decoder.getOutputBuffers();
                        continue;
                    }

                    // Both a timeout and any other negative code fall through to return -1,
                    // leaving decoderStatus negative so checkStatus releases nothing.
                    if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        Log.w(TAG, "video dequeueOutputBuffer INFO_TRY_AGAIN_LATER");
                        break;
                    } else {
                        Log.e(TAG, "video dequeueOutputBuffer failed " + decoderStatus);
                        break;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        return -1;
    }

    /**
     * Returns the next free input slot rewound to 0 for one compressed frame, or null if none
     * frees up within 40 ms; the index is kept in bufferIndex for decodeFrame.
     */
    public ByteBuffer getInputBuffer(){
        inputBuffers = decoder.getInputBuffers();
        bufferIndex = decoder.dequeueInputBuffer(40000);
        if (bufferIndex >= 0) {
            inputBuffers[bufferIndex].position(0);
            return inputBuffers[bufferIndex];
        } else if (bufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            Log.w(TAG, "video dequeueInputBuffer INFO_TRY_AGAIN_LATER");
        } else {
            Log.w(TAG, "video dequeueInputBuffer failed " + bufferIndex);
        }
        return  null;
    }

    /**
     * Returns the chosen color format, or -1 if codec creation, configuration or start fails. spsupsLength
     * must not exceed csd.length.
     */
    public int openDecoder(int width, int height,byte[] csd,int spsupsLength,int sdkInt,int sdkPath, Surface surface){
        try {
            bufferInfo = new MediaCodec.BufferInfo();

            // Holds exactly the first spsupsLength bytes of csd and is rewound so the codec reads
            // them from the start.
            ByteBuffer csd0 = ByteBuffer.allocateDirect(spsupsLength);

            csd0.put(csd,0,spsupsLength);
            csd0.position(0);

            // Runs checkDecoder, which leaves colorFormat set for the chosen decoder, so it must
            // come before the KEY_COLOR_FORMAT line.
            coderName = getCodeName(MediaFormat.MIMETYPE_VIDEO_AVC,MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,sdkInt,sdkPath);
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            mediaFormat.setByteBuffer("csd-0", csd0);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,colorFormat);

            decoder = MediaCodec.createByCodecName(coderName);
            try {
                // With a non-null surface, decoded frames go to it; the inner catch releases the
                // half-built codec and rethrows so the outer catch returns -1.
                decoder.configure(mediaFormat, surface, null, 0);
                decoder.start();
            } catch (IllegalArgumentException | IllegalStateException e) {
                decoder.release();
                decoder = null;
                throw e;
            }
        }catch (IOException | IllegalArgumentException | IllegalStateException e){
            e.printStackTrace();
            return -1;
        }
        return colorFormat;
    }

    /**
     * Same search as the encoder side but skips encoders: it returns the first decoder with a
     * matching MIME type that passes checkDecoder, or an empty string.
     */
    private String getCodeName(String mimeType, int sdkInt,int sdkPath,int minWidth){
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecinfo = MediaCodecList.getCodecInfoAt(i);
            if (codecinfo.isEncoder()) {
                continue;
            }
            String[] types = codecinfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    if(checkDecoder(mimeType,sdkInt,sdkPath,minWidth,codecinfo)){
                        return codecinfo.getName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Bytes per raw frame from the width and height fields: 1920x1080 gives 3110400 for the YUV420
     * layouts and 6220800 otherwise.
     */
    private int getInBufferSize(int colorFormat){
        switch (colorFormat){
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return this.width * this.height *3/2;

            default:
                return this.width * this.height * 3;

        }
    }

    /**
     * Resets colorFormat to -1 and then sets it for this codec; codecs matching the name filter
     * are rejected first.
     */
    private boolean checkDecoder(String mimeType, int sdkInt,int sdkPath,int minWidth, MediaCodecInfo decoder) {
        colorFormat = -1;
        String name = decoder.getName();
        Log.d(TAG,"checkEncoder: " + name);
        if(name.contains("OMX.google") || name.contains("OMX.ffmpeg")
                || (name.contains("OMX.SEC") && name.contains(".sw")) || name.contains("OMX.qcom.video.decoder.hevcswvdec")){
            return false;
        }
        boolean profileSupported = false;
        MediaCodecInfo.CodecCapabilities capabilities = decoder.getCapabilitiesForType(mimeType);
        for(int i=0;i<capabilities.profileLevels.length;i++){
            Log.d(TAG,"checkDecoder profile: "+capabilities.profileLevels[i].profile);
            // Accepts the codec once any listed profile is at least sdkPath; with profiles 1, 2, 8
            // and sdkPath 8, the third entry passes and the scan stops.
            if(capabilities.profileLevels[i].profile>=sdkPath){
                profileSupported = true;
                break;
            }
        }
        if(!profileSupported)
            return false;

        // the last supported entry of this list wins
        int[] resultColorFormat = new int[]{sdkInt,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar};
        // sdkInt is tried first and so ranks lowest: a codec that lists only sdkInt and SemiPlanar
        // ends with SemiPlanar.
        for(int i=0;i<resultColorFormat.length;i++){
            for(int j=0;j<capabilities.colorFormats.length;j++){
                if(capabilities.colorFormats[j]==resultColorFormat[i]){
                    colorFormat = capabilities.colorFormats[j];
                }
            }
        }
        // Falls back to the codec's first listed format when no candidate matched.
        if(colorFormat == -1){
            colorFormat = capabilities.colorFormats[0];
        }
        return true;
    }
}
