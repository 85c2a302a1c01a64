/*
 * Wraps an Android MediaCodec video encoder that callers drive through public fields, plus two
 * native methods. openEncoder picks the first encoder that passes a name filter and a profile
 * check, chooses a color format, allocates direct inBuffer and outBuffer, and starts the codec.
 * Each encodeFrame copies inBuffer into a codec input buffer, then copies at most one encoded
 * packet into outBuffer and records its index in encoderStatus. checkStatus must follow to release
 * that index and classify the packet, and closeEncoder stops and releases the codec.
 */
package com.garrora.mediasdk;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CloudAMediaCodec {
    public static final String TAG = "CloudAMediaCodec ";

    /**
     * Returned by openEncoder, encodeFrame and checkStatus on failure; it cannot be confused with
     * the -1 to -3 MediaCodec INFO codes, valid sizes or buffer indices.
     */
    public final static int MEDIA_CODEC_UNRECOVER_ERROR = -100;
    public MediaCodec encoder;
    public String mimeType;
    public String codeName;
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
    public int colorFormat;
    public int iFrameInterval;
    /**
     * Running best profile and level across every checkEncoder call on this instance; they are not
     * reset per candidate, so a later codec is accepted only if it offers a profile at least as
     * high as the best seen so far.
     */
    public int codecProfile = MediaCodecInfo.CodecProfileLevel.AACObjectMain;
    public int codecLevel = MediaCodecInfo.CodecProfileLevel.AACObjectMain;
    /**
     * Direct buffers of inBufferSize bytes, set up by openEncoder; the caller writes one raw frame
     * into inBuffer before encodeFrame and reads the packet from outBuffer afterward, starting at
     * position 0.
     */
    public ByteBuffer inBuffer,outBuffer;
    public int inBufferSize;
    public MediaCodec.BufferInfo bufferInfo;
    public boolean endOfStream = false;
    public int bufferCount = 0;
    /**
     * Last dequeueOutputBuffer result: either an output buffer index that the codec has lent out
     * until checkStatus releases it, or a negative INFO code.
     */
    public int encoderStatus = 0;
    public long encodeFramePts = 0;

    public static native void InitJni();
    public static native void EncoderEnable(boolean enable);

    public CloudAMediaCodec(){
        encoder = null;
    }

    /**
     * Returns the packet size, 0 when no packet is ready within the wait, or
     * MEDIA_CODEC_UNRECOVER_ERROR; codec exceptions propagate to encodeFrame.
     */
    private long encode(int frameSize,long timeLen)
    {
        long outputFrameSize = 0;
        ByteBuffer[] inputBuffers = encoder.getInputBuffers();
        // A timeout of -1 blocks until an input buffer is free.
        int inputBufferIndex = encoder.dequeueInputBuffer(-1);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            inputBuffer.clear();
            // Copies inBuffer from its position to its limit, but the codec is told to read
            // frameSize bytes, so frameSize must not exceed inBufferSize.
            inputBuffer.put(inBuffer);
            inputBuffer.position(0);
            encoder.queueInputBuffer(inputBufferIndex, 0, frameSize, timeLen, 0);
            // The put advanced inBuffer to its limit; rewinding lets the next frame be written and
            // copied from the start.
            inBuffer.position(0);
        }
        // encoder output.
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
        // bufferCount bounds the indices that checkStatus will release.
        bufferCount = outputBuffers.length;

        while (!endOfStream) {
            // Waits up to 16000 microseconds per attempt.
            encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 16000);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                break;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                outputBuffers = encoder.getOutputBuffers();
                bufferCount = outputBuffers.length;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The loop continues after a format change, so a packet that is already waiting is
                // still collected in this call.
                MediaFormat newFormat = encoder.getOutputFormat();
                TALLog.debug(TAG + "encoder output mFormat changed: " + newFormat);
            } else if (encoderStatus < 0) {
                TALLog.error(TAG + "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                return MEDIA_CODEC_UNRECOVER_ERROR;
            } else {
                ByteBuffer outputBuffer = outputBuffers[encoderStatus];
                if (outputBuffer == null) {
                    TALLog.error(TAG +"encode error,output buffer is null");
                    return MEDIA_CODEC_UNRECOVER_ERROR;
                }

                // Narrows the codec buffer to the valid bytes, e.g. offset 0 and size 5000 copy
                // exactly bytes 0 to 4999 into outBuffer, which must have room for them.
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                outBuffer.clear();
                outBuffer.put(outputBuffer);
                outBuffer.position(0);
                encodeFramePts = bufferInfo.presentationTimeUs;
                outputFrameSize = bufferInfo.size;
                // Size is cleared but flags are kept, so checkStatus can still read this packet's
                // codec-config and key-frame bits.
                bufferInfo.size = 0;
                // The buffer is not released here; its index stays in encoderStatus for
                // checkStatus.
                break;
            }

        }
        return outputFrameSize;
    }

    /**
     * Releases the buffer from the last encodeFrame and returns 2 for codec config data, 1 for a
     * key frame, or 0 otherwise. When no packet was taken, e.g. encoderStatus is
     * INFO_TRY_AGAIN_LATER (-1), that status is returned unchanged. Call it once per packet,
     * because encoderStatus is not cleared after the release.
     */
    public int checkStatus(){
        if(encoderStatus>=0 && encoderStatus<bufferCount){
            try{
                encoder.releaseOutputBuffer(encoderStatus, false);
                // Codec config is tested first, so a buffer that carries both flags yields 2.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Log.d(TAG, "checkStatus spspps");
                    return 2;
                } else if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0){
                    Log.d(TAG, "checkStatus keyframe");
                    return 1;
                }else{
                    return 0;
                }
            }catch (IllegalStateException exception){
                TALLog.error(TAG +"openEncoder exception:" + exception.getLocalizedMessage());
                return MEDIA_CODEC_UNRECOVER_ERROR;
            }
        }else{
            return encoderStatus;
        }
    }

    /**
     * Because release sits in the finally block, it runs and encoder is nulled even if stop
     * throws; that exception still propagates.
     */
    public void closeEncoder(){
        Log.d(TAG, "closeEncoder");
        if (encoder != null) {
            try {
                encoder.stop();
            } finally {
                encoder.release();
                encoder = null;
            }
        }
    }

    /**
     * Only IllegalStateException becomes MEDIA_CODEC_UNRECOVER_ERROR; any other exception reaches
     * the caller.
     */
    public long encodeFrame(int frameSize,long timeLen){
        long outputSize = 0L;
        try{
            outputSize = encode(frameSize,timeLen);
        }catch (IllegalStateException exception){
            TALLog.error(TAG +"encode exception:" + exception.getLocalizedMessage());
            return MEDIA_CODEC_UNRECOVER_ERROR;
        }
        return outputSize;
    }

    /**
     * Returns the chosen color format, which tells the caller the layout to write into inBuffer,
     * or MEDIA_CODEC_UNRECOVER_ERROR. An IllegalArgumentException from configure is rethrown after
     * the codec is released.
     */
    public int openEncoder(String mimeType, int width, int height, int frameRate, int bitRate,int gopLength,int sdkInt,int sdkPath,int minWidth){
        this.mimeType = mimeType;
        // Through checkEncoder this also sets colorFormat, which getInBufferSize and the format
        // below depend on, so it must run first.
        codeName = getCodeName(this.mimeType,sdkInt,sdkPath,minWidth);
        if(codeName.isEmpty()){
            Log.e(TAG, "MediaCodec unsupported hard encoder for: " + this.mimeType);
            return MEDIA_CODEC_UNRECOVER_ERROR;
        }
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        // Integer division: gopLength 60 at frameRate 30 gives 2, gopLength 45 gives 1, and
        // frameRate 0 throws ArithmeticException.
        this.iFrameInterval = gopLength/this.frameRate;
        // Needs width and height assigned just above.
        this.inBufferSize = getInBufferSize(colorFormat);

        TALLog.debug(TAG +"openEncoder name:"+codeName+" wxh=" + this.width+"x"+this.height+ " bitrate:"+bitRate +"  inBuffer size: "+inBufferSize);
        this.inBuffer = ByteBuffer.allocateDirect(inBufferSize);
        // outBuffer gets the same size as one raw frame, which caps the largest packet encode can
        // copy.
        this.outBuffer = ByteBuffer.allocateDirect(inBufferSize);

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(this.mimeType, this.width, this.height);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, this.bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, this.frameRate);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, this.iFrameInterval);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        mediaFormat.setInteger("bitrate-mode",2);//constant bitrate mode

        try {
            encoder = MediaCodec.createByCodecName(codeName);
            encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        }catch (IllegalStateException exception){
            TALLog.error(TAG +"openEncoder exception:" + exception.getLocalizedMessage());
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            return MEDIA_CODEC_UNRECOVER_ERROR;
        }catch (IllegalArgumentException exception){
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            throw exception;
        } catch (IOException e) {
            TALLog.error(TAG +"openEncoder exception: " + e.getLocalizedMessage());
            return MEDIA_CODEC_UNRECOVER_ERROR;
        }
        // encode reuses this single BufferInfo for every packet.
        bufferInfo = new MediaCodec.BufferInfo();
        endOfStream = false;
        return colorFormat;
    }

    /**
     * Bytes per raw frame: the YUV420 layouts take 1.5 bytes per pixel, so 1280x720 gives 1382400;
     * any other format is sized at 3 bytes per pixel, 2764800 for the same frame.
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
     * Walks codecs in MediaCodecList order and returns the first encoder whose MIME type matches
     * case-insensitively and passes checkEncoder; an empty string means none did.
     */
    private String getCodeName(String mimeType, int sdkInt,int sdkPath,int minWidth){
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecinfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecinfo.isEncoder()) {
                continue;
            }
            String[] types = codecinfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    if(checkEncoder(mimeType,sdkInt,sdkPath,minWidth,codecinfo)){
                        return codecinfo.getName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Resets colorFormat to -1, then sets it for this codec, and may raise codecProfile and
     * codecLevel; these side effects persist even when the codec is rejected.
     */
    private boolean checkEncoder(String mimeType, int sdkInt,int sdkPath,int minWidth, MediaCodecInfo encoder) {
        colorFormat = -1;
        String name = encoder.getName();
        Log.d(TAG,"checkEncoder: " + name);
        // Codecs whose names match these substrings are rejected before their capabilities are
        // read.
        if(name.contains("OMX.google") || name.contains("OMX.ffmpeg")
                ||(name.contains("OMX.SEC") && name.contains(".sw"))
                || name.contains("OMX.qcom.video.decoder.hevcswvdec")){
            return false;
        }
        MediaCodecInfo.CodecCapabilities capabilities = encoder.getCapabilitiesForType(mimeType);
        boolean profileSupported = false;
        for(int i=0;i<capabilities.profileLevels.length;i++){
            Log.d(TAG, "codec profile:"+capabilities.profileLevels[i].profile+" level:"+capabilities.profileLevels[i].level);
            // Profiles above AVC High are ignored, so from Baseline, Main, High and one higher
            // entry only the first three count.
            if(capabilities.profileLevels[i].profile > MediaCodecInfo.CodecProfileLevel.AVCProfileHigh){
                continue;
            }
            // A strictly higher profile replaces both profile and level, while an equal profile
            // can only raise the level; for example, (High, 4.0) followed by (High, 5.1) ends at
            // High 5.1.
            if(capabilities.profileLevels[i].profile>codecProfile){
                codecProfile = capabilities.profileLevels[i].profile;
                codecLevel = capabilities.profileLevels[i].level;
                profileSupported = true;
            }else if(capabilities.profileLevels[i].profile==codecProfile){
                if(capabilities.profileLevels[i].level>=codecLevel){
                    codecLevel = capabilities.profileLevels[i].level;
                }
                profileSupported = true;
            }
        }
        TALLog.debug(TAG+"media codec video profile: "+ codecProfile+" level:"+codecLevel);
        if(!profileSupported)
            return false;

        // the last supported entry of this list wins
        int[] resultColorFormat = new int[]{sdkInt,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar};
        // sdkInt comes first and so ranks lowest: a codec that lists sdkInt, SemiPlanar and Planar
        // ends with Planar.
        for(int i=0;i<resultColorFormat.length;i++){
            for(int j=0;j<capabilities.colorFormats.length;j++){
                if(capabilities.colorFormats[j]==resultColorFormat[i]){
                    colorFormat = capabilities.colorFormats[j];
                }
            }
        }
        if(colorFormat == -1){
            // Falls back to the codec's first listed format when no candidate matched.
            colorFormat = capabilities.colorFormats[0];
        }
        return true;
    }
}
