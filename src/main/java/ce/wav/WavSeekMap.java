/*
 * Holds a WAV stream's format values and the byte range of its sample data, and converts between
 * byte positions and microseconds for duration and seeking. setPositions must fill dataStart and
 * dataSize before b() or b(long) give meaningful results, and hasPositions treats either value
 * being zero as unset.
 */
package ce.wav;

import ce.Ua.y;
import ce.ja.m;
import ce.ja.n;

public final class WavSeekMap implements m {

  public long dataStart;
  public long dataSize;

  public final int numChannels;
  public final int sampleRate;
  public final int bytesPerSecond;
  public final int blockAlign;
  public final int bytesPerSample;
  public final int encoding;

  public WavSeekMap(int numChannels, int sampleRate, int bytesPerSecond, int blockAlign,
                    int bytesPerSample, int encoding) {
    this.numChannels = numChannels;
    this.sampleRate = sampleRate;
    this.bytesPerSecond = bytesPerSecond;
    this.blockAlign = blockAlign;
    this.bytesPerSample = bytesPerSample;
    this.encoding = encoding;
  }

  /**
   * 给定一个绝对位置，计算相对于样本数据开始处的时间偏移（微秒）。
   * <p>结果总是 0 或更大。
   *
   * @param position The position in bytes.
   * @return 输出的时间偏移，以微秒为单位。
   */
  public long positionToTimeUs(long position) {
    // Example: dataStart 44 and bytesPerSecond 176400 map position 176444 to 1000000 µs, and
    // positions before dataStart give 0.
    return Math.max(0, position - dataStart) * 1000000L / bytesPerSecond;
  }

  public void setPositions(long dataStart, long dataSize) {
    this.dataStart = dataStart;
    this.dataSize = dataSize;
  }

  @Override
  public boolean a() {
    return true;
  }

  @Override
  public long b() {
    // Counts whole frames first: dataSize 176400 with blockAlign 4 is 44100 frames, which at
    // sampleRate 44100 is 1000000 µs.
    return dataSize / blockAlign * 1000000L / sampleRate;
  }

  @Override
  public m.a b(long timeUs) {
    long targetPositionUnaligned = (bytesPerSecond * timeUs) / 1000000L;
    long targetPosition = y.b(
        (targetPositionUnaligned / blockAlign) * blockAlign, 0L, dataSize - blockAlign);
    long seekPosition = dataStart + targetPosition;
    long seekTimeUs = positionToTimeUs(seekPosition);
    n seekPoint = new n(seekTimeUs, seekPosition);
    // When the aligned point falls before the requested time and is not the last block, a second
    // point one block later is returned with it.
    if (seekTimeUs < timeUs && targetPosition != dataSize - blockAlign) {
      long secondSeekPosition = seekPosition + blockAlign;
      long secondSeekTimeUs = positionToTimeUs(secondSeekPosition);
      n secondSeekPoint =
          new n(secondSeekTimeUs, secondSeekPosition);
      return new m.a(seekPoint, secondSeekPoint);
    } else {
      return new m.a(seekPoint);
    }
  }

  public int getBytesPerSecond() {
    // Computed from the other fields rather than from bytesPerSecond: 2 bytes, 44100 Hz and 2
    // channels give 176400.
    return bytesPerSample * sampleRate * numChannels;
  }

  public int getBlockAlign() {
    return blockAlign;
  }

  public int getEncoding() {
    return encoding;
  }

  public int getChannelCount() {
    return numChannels;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public boolean hasPositions() {
    return dataStart != 0 && dataSize != 0;
  }
}
