/*
 * Reads the WAV header on the first a(f, l) call and hands its rate, channel and encoding values
 * to trackOutput. Each call then asks trackOutput.a for at most 32768 bytes minus those already
 * held. Only whole blocks of blockAlign bytes are passed on, stamped with a time from WavSeekMap.
 * a(g) must run first to set output and trackOutput, and a(long, long) clears the held byte count.
 */
package ce.wav;

import ce.da.s;
import ce.ja.e;
import ce.ja.f;
import ce.ja.g;
import ce.ja.h;
import ce.ja.l;
import ce.ja.o;

import java.io.IOException;

/**
 * WAV文件的提取程序读输出WAV样本数据。
 */
public final class WavExtractor implements e {

  static {
    new h() {
      @Override
      public e[] a() {
        return new e[] {new WavExtractor()};
      }
    };
  }

  public g output;
  public o trackOutput;

  public WavSeekMap wavHeader;
  public int blockAlign;
  public int bufferedBytes;

  @Override
  public boolean a(f input) throws IOException, InterruptedException {
    return WavHeaderReader.read(input) != null;
  }

  @Override
  public void a(g output) {
    this.output = output;
    trackOutput = output.a(0, 1);
    wavHeader = null;
    output.a();
  }

  @Override
  public int a(f input, l seekPosition)
      throws IOException, InterruptedException {
    if (wavHeader == null) {
      wavHeader = WavHeaderReader.read(input);
      if (wavHeader == null) {
        // 无法识别 WAV 头
        throw new s("Unsupported or unrecognized wav header.");
      }
      ce.da.l format = ce.da.l.a(null, "audio/raw", null,
          wavHeader.getBytesPerSecond(), 32768, wavHeader.getChannelCount(),
          wavHeader.getSampleRate(), wavHeader.getEncoding(), null, null, 0, null);
      trackOutput.a(format);
      blockAlign = wavHeader.getBlockAlign();
    }

    if (!this.wavHeader.hasPositions()) {
      WavHeaderReader.readDataPositions(input, wavHeader);
      output.a(wavHeader);
    }

    int bytesAppended = trackOutput.a(input, 32768 - bufferedBytes, true);
    if (bytesAppended != -1) {
      bufferedBytes += bytesAppended;
    }

    // Only whole frames go out: blockAlign 4 and bufferedBytes 10 give frameCount 2, 8 bytes
    // passed on and 2 kept for the next call. The time is taken at the first held byte, before the
    // subtraction.
    int frameCount = bufferedBytes / blockAlign;
    if (frameCount > 0) {
      long timeUs = wavHeader.positionToTimeUs(input.getPosition() - bufferedBytes);
      int bytesToOutput = frameCount * blockAlign;
      bufferedBytes -= bytesToOutput;
      trackOutput.a(timeUs, 1, bytesToOutput, bufferedBytes, null);
    }
    // A -1 from trackOutput.a is passed on as -1; otherwise 0 is returned.
    return bytesAppended == -1 ? -1 : 0;
  }

  @Override
  public void a(long position, long timeUs) {
    bufferedBytes = 0;
  }

  @Override
  public void release() {
    // Do nothing.
  }

}
