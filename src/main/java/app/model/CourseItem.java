// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** One lesson of the student's timetable (status: 2 about to start, 3 in class, 4-6 ended; clientType 0 HF / 1 QQ; classType 3 live). */
public final class CourseItem extends ParcelableMessageNano {
    /**
     * Lets a lesson, with all its nested parts, be put in a Parcel as its protobuf bytes.
     */
    public static final android.os.Parcelable.Creator<CourseItem> CREATOR = new ParcelableMessageNanoCreator<CourseItem>(CourseItem.class);

    /**
     * Shared zero-length array, created once under the library lock and then reused.
     */
    private static volatile CourseItem[] _emptyArray;
    public static CourseItem[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseItem[0]; } }
        return _emptyArray;
    }

    /**
     * Field 1; starts empty and stays empty when the bytes lack it.
     */
    public String velraTorOrderCourseId;
    /**
     * Field 2; reads as 0 both after clear and when absent, since 0 is never written.
     */
    public int status;
    public int clientType;
    public int classType;
    public int courseType;
    public int itemType;
    /**
     * Nested parts are null until the bytes carry them; every reader must check each one for null
     * before use.
     */
    public Title title;
    public UserInfo userInfo;
    public Period period;
    public Report report;
    public AppraiseInfo appraiseInfo;
    public ReportInfo reportInfo;
    /** The lesson's homework, extra homework, reports and feedbacks. */
    public int workCount;
    /**
     * The three counts after workCount are fields 14 to 16, and like it are omitted from the bytes
     * when 0.
     */
    public int workExtraCount;
    public int reportCount;
    public int feedbackCount;

    public CourseItem() { clear(); }

    /**
     * Resets every scalar to its default and drops every nested part, so a reused instance keeps
     * nothing from the last parse.
     */
    public CourseItem clear() {
        velraTorOrderCourseId = "";
        status = 0;
        clientType = 0;
        classType = 0;
        courseType = 0;
        itemType = 0;
        title = null;
        userInfo = null;
        period = null;
        report = null;
        appraiseInfo = null;
        reportInfo = null;
        workCount = 0;
        workExtraCount = 0;
        reportCount = 0;
        feedbackCount = 0;
        // -1 forces the next size query to recompute instead of reusing a stale cached size.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Scalars go out only when non-default: an empty string or a 0 count writes nothing.
        if (velraTorOrderCourseId != null && !velraTorOrderCourseId.equals("")) output.writeString(1, velraTorOrderCourseId);
        if (status != 0) output.writeInt32(2, status);
        if (clientType != 0) output.writeInt32(3, clientType);
        if (classType != 0) output.writeInt32(4, classType);
        if (courseType != 0) output.writeInt32(5, courseType);
        if (itemType != 0) output.writeInt32(6, itemType);
        // Nested parts are written only when non-null; an empty but non-null Title still writes a
        // tag and a zero length, 2 bytes, unlike a null one.
        if (title != null) output.writeMessage(7, title);
        if (userInfo != null) output.writeMessage(8, userInfo);
        if (period != null) output.writeMessage(9, period);
        if (report != null) output.writeMessage(10, report);
        if (appraiseInfo != null) output.writeMessage(11, appraiseInfo);
        if (reportInfo != null) output.writeMessage(12, reportInfo);
        if (workCount != 0) output.writeInt32(13, workCount);
        if (workExtraCount != 0) output.writeInt32(14, workExtraCount);
        if (reportCount != 0) output.writeInt32(15, reportCount);
        // Field 16 needs a two-byte tag, since 16 << 3 = 128 does not fit in one varint byte;
        // computeInt32Size accounts for that.
        if (feedbackCount != 0) output.writeInt32(16, feedbackCount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must keep exactly the tests of writeTo, field for field, or the cached size and the
        // written length prefix disagree when this lesson is nested in another message.
        int size = super.computeSerializedSize();
        if (velraTorOrderCourseId != null && !velraTorOrderCourseId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, velraTorOrderCourseId);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        if (clientType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, clientType);
        if (classType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, classType);
        if (courseType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, courseType);
        if (itemType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, itemType);
        if (title != null) size += CodedOutputByteBufferNano.computeMessageSize(7, title);
        if (userInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(8, userInfo);
        if (period != null) size += CodedOutputByteBufferNano.computeMessageSize(9, period);
        if (report != null) size += CodedOutputByteBufferNano.computeMessageSize(10, report);
        if (appraiseInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(11, appraiseInfo);
        if (reportInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(12, reportInfo);
        if (workCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, workCount);
        if (workExtraCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, workExtraCount);
        if (reportCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, reportCount);
        if (feedbackCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(16, feedbackCount);
        return size;
    }

    @Override
    public CourseItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Scalar tags are field << 3 with wire type 0, so status is 16 = 2 << 3 and
            // feedbackCount is 128 = 16 << 3; nested parts add wire type 2, so title is 7 << 3 | 2
            // = 58.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.velraTorOrderCourseId = input.readString(); break; }
                case 16: { this.status = input.readInt32(); break; }
                case 24: { this.clientType = input.readInt32(); break; }
                case 32: { this.classType = input.readInt32(); break; }
                case 40: { this.courseType = input.readInt32(); break; }
                case 48: { this.itemType = input.readInt32(); break; }
                // When a nested part appears more than once, the later bytes merge into the
                // earlier object: a later name overwrites, and fields the later part lacks keep
                // their earlier values.
                case 58: { if (title == null) title = new Title(); input.readMessage(title); break; }
                case 66: { if (userInfo == null) userInfo = new UserInfo(); input.readMessage(userInfo); break; }
                case 74: { if (period == null) period = new Period(); input.readMessage(period); break; }
                case 82: { if (report == null) report = new Report(); input.readMessage(report); break; }
                case 90: { if (appraiseInfo == null) appraiseInfo = new AppraiseInfo(); input.readMessage(appraiseInfo); break; }
                case 98: { if (reportInfo == null) reportInfo = new ReportInfo(); input.readMessage(reportInfo); break; }
                // Tags 104 to 128 are fields 13 to 16 as varints.
                case 104: { this.workCount = input.readInt32(); break; }
                case 112: { this.workExtraCount = input.readInt32(); break; }
                case 120: { this.reportCount = input.readInt32(); break; }
                case 128: { this.feedbackCount = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped, so extra fields in a reply do not stop parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CourseItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed bytes.
        return MessageNano.mergeFrom(new CourseItem(), data);
    }

    /** The lesson's name. */
    public static final class Title extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<Title> CREATOR = new ParcelableMessageNanoCreator<Title>(Title.class);

        private static volatile Title[] _emptyArray;
        public static Title[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Title[0]; } }
            return _emptyArray;
        }

        /**
         * Starts empty rather than null, so it can be shown without a null check once a Title
         * exists.
         */
        public String name;

        public Title() { clear(); }

        public Title clear() {
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // An empty name writes nothing, leaving a Title that serializes to zero bytes.
            if (name != null && !name.equals("")) output.writeString(1, name);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (name != null && !name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, name);
            return size;
        }

        @Override
        public Title mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // 10 is field 1 as a length-delimited string.
                    case 10: { this.name = input.readString(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static Title parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Title(), data);
        }
    }

    /** The teacher. */
    public static final class UserInfo extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<UserInfo> CREATOR = new ParcelableMessageNanoCreator<UserInfo>(UserInfo.class);

        private static volatile UserInfo[] _emptyArray;
        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new UserInfo[0]; } }
            return _emptyArray;
        }

        public String name;
        /**
         * Starts empty; an empty value is not written and reads back as empty.
         */
        public String headImg;

        public UserInfo() { clear(); }

        public UserInfo clear() {
            name = "";
            headImg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (name != null && !name.equals("")) output.writeString(1, name);
            if (headImg != null && !headImg.equals("")) output.writeString(2, headImg);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (name != null && !name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, name);
            if (headImg != null && !headImg.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, headImg);
            return size;
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: { this.name = input.readString(); break; }
                    // 18 is field 2 as a length-delimited string.
                    case 18: { this.headImg = input.readString(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }
    }

    /** Start and end, ms. */
    public static final class Period extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<Period> CREATOR = new ParcelableMessageNanoCreator<Period>(Period.class);

        private static volatile Period[] _emptyArray;
        public static Period[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Period[0]; } }
            return _emptyArray;
        }

        /**
         * Both are int64 varints, taking up to 7 bits per byte, so larger values take more bytes
         * and a negative value takes ten.
         */
        public long start;
        public long end;

        public Period() { clear(); }

        public Period clear() {
            start = 0L;
            end = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A start or end of 0 is not written and reads back as 0, so 0 cannot be told apart
            // from absent.
            if (start != 0L) output.writeInt64(1, start);
            if (end != 0L) output.writeInt64(2, end);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (start != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, start);
            if (end != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, end);
            return size;
        }

        @Override
        public Period mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // 8 and 16 are fields 1 and 2 as varints.
                    case 8: { this.start = input.readInt64(); break; }
                    case 16: { this.end = input.readInt64(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static Period parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Period(), data);
        }
    }

    /** The lesson report (id 0: none). */
    public static final class Report extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<Report> CREATOR = new ParcelableMessageNanoCreator<Report>(Report.class);

        private static volatile Report[] _emptyArray;
        public static Report[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Report[0]; } }
            return _emptyArray;
        }

        /**
         * Sent as an int64 varint; an id of 300 takes two value bytes plus one tag byte.
         */
        public long id;

        public Report() { clear(); }

        public Report clear() {
            id = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // 0 is never written, so a Report with id 0 serializes to zero bytes and its parent
            // still writes only the tag and a zero length.
            if (id != 0L) output.writeInt64(1, id);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            return size;
        }

        @Override
        public Report mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // 8 is field 1 as a varint.
                    case 8: { this.id = input.readInt64(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static Report parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Report(), data);
        }
    }

    public static final class AppraiseInfo extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<AppraiseInfo> CREATOR = new ParcelableMessageNanoCreator<AppraiseInfo>(AppraiseInfo.class);

        private static volatile AppraiseInfo[] _emptyArray;
        public static AppraiseInfo[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AppraiseInfo[0]; } }
            return _emptyArray;
        }

        /**
         * false after clear and when absent, because only true is written.
         */
        public boolean canAppraise;

        public AppraiseInfo() { clear(); }

        public AppraiseInfo clear() {
            canAppraise = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Only true produces bytes, 2 of them: one tag byte and one value byte.
            if (canAppraise) output.writeBool(1, canAppraise);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (canAppraise) size += CodedOutputByteBufferNano.computeBoolSize(1, canAppraise);
            return size;
        }

        @Override
        public AppraiseInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // readBool treats any non-zero varint as true.
                    case 8: { this.canAppraise = input.readBool(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static AppraiseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppraiseInfo(), data);
        }
    }

    /** auditStatus 2 or 5: the report can be read. */
    public static final class ReportInfo extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<ReportInfo> CREATOR = new ParcelableMessageNanoCreator<ReportInfo>(ReportInfo.class);

        private static volatile ReportInfo[] _emptyArray;
        public static ReportInfo[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ReportInfo[0]; } }
            return _emptyArray;
        }

        /**
         * 0 after clear and when absent; a value of 0 sent on purpose is indistinguishable from a
         * missing one.
         */
        public int auditStatus;

        public ReportInfo() { clear(); }

        public ReportInfo clear() {
            auditStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Non-zero values go out as varints; a negative value takes ten bytes.
            if (auditStatus != 0) output.writeInt32(1, auditStatus);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (auditStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, auditStatus);
            return size;
        }

        @Override
        public ReportInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // 8 is field 1 as a varint; a repeated field 1 overwrites, so the last value
                    // wins.
                    case 8: { this.auditStatus = input.readInt32(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static ReportInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses the whole array and throws on malformed bytes instead of returning a partly
            // filled message.
            return MessageNano.mergeFrom(new ReportInfo(), data);
        }
    }
}
