// Stand-in for the RTC media SDK's capture statistics record (com.garrora.mediasdk), which no
// Maven registry serves. The built SDK files name it only as a type (a listener's argument and
// a deprecated getter's result), so it holds no fields.
package com.garrora.mediasdk;

public class CaptureMediaStatistics {
}
