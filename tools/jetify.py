"""What Gradle's Jetifier does for ARouter: its api and compiler name the old support library
(android.support.v4.app.Fragment, ActivityCompat, support annotations); this rewrites those names
in the class files' constant pools to their AndroidX classes, so routes to AndroidX fragments are
built and their arguments set."""
import io
import struct
import zipfile

NAMES = [
    ("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
    ("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/annotation/", "androidx/annotation/"),
]
MAPPING = NAMES + [(a.replace("/", "."), b.replace("/", ".")) for a, b in NAMES]
# constant pool entry sizes after the tag, for every tag but Utf8 (1)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify_class(data):
    count = struct.unpack(">H", data[8:10])[0]
    out = [data[:10]]
    pos, i = 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            s = text.decode("utf-8", "surrogatepass") if b"support" in text else None
            if s is not None:
                for old, new in MAPPING:
                    s = s.replace(old, new)
                text = s.encode("utf-8", "surrogatepass")
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + n
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b"".join(out)


def jetify_jar(data):
    """A jar's bytes with every class jetified."""
    src = zipfile.ZipFile(io.BytesIO(data))
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as dst:
        for e in src.infolist():
            body = src.read(e.filename)
            if e.filename.endswith(".class"):
                body = jetify_class(body)
            dst.writestr(e, body)
    return buf.getvalue()
