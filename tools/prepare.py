#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (what a Gradle Android build would do):
1. unpacks each AAR's classes into target/classes (test AARs into target/test-aar-classes)
   and copies its res, patched for Debian's aapt v1;
2. runs aapt over src/main/res and the AARs' res: R.java for the app, for each AAR package and
   for each other package the code imports an R from, and target/resources.ap_ for Robolectric;
3. writes the kotlinx.android.synthetic properties for each layout;
4. links the files and folders of the pom's build.sources list into target/build-src.
Usage: prepare.py <build folder> <app package> <build.sources...>
"""
import io, os, re, shutil, subprocess, sys, zipfile

import jetify

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1])
SRC = os.path.join(BASE, "src/main/java")
RES = os.path.join(BASE, "src/main/res")
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars(folder, classes_out, res_out):
    packages, res_dirs = [], []
    if not os.path.isdir(folder):
        return packages, res_dirs
    os.makedirs(classes_out, exist_ok=True)
    for name in sorted(os.listdir(folder)):
        if not name.endswith(".aar"):
            continue
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            names = aar.namelist()
            for inner in names:
                if inner == "classes.jar" or (inner.startswith("libs/") and inner.endswith(".jar")):
                    body = aar.read(inner)
                    if name.startswith("com.alibaba.arouter-api"):
                        body = jetify.jetify_jar(body)
                    with zipfile.ZipFile(io.BytesIO(body)) as jar:
                        for e in jar.namelist():
                            # Kotlin finds a library's top-level functions through its .kotlin_module
                            if (e.endswith(".class") and not e.startswith("META-INF/")) or e.endswith(".kotlin_module"):
                                jar.extract(e, classes_out)
            if res_out is None or name.startswith(("com.android.support", "android.arch")) or \
                    not any(n.startswith("res/") and not n.endswith("/") for n in names):
                continue
            m = re.search(rb'package="([^"]+)"', aar.read("AndroidManifest.xml"))
            pkg = m.group(1).decode()
            dest = os.path.join(res_out, name[:-4])
            shutil.rmtree(dest, ignore_errors=True)
            for inner in names:
                if inner.startswith("res/") and not inner.endswith("/"):
                    aar.extract(inner, dest)
            patch_res(os.path.join(dest, "res"))
            packages.append(pkg)
            res_dirs.append(os.path.join(dest, "res"))
    return packages, res_dirs


def patch_res(res):
    """aapt v1 rejects a few newer forms in AndroidX and material res."""
    for root, _, files in os.walk(res):
        for fn in files:
            if not fn.endswith(".xml"):
                continue
            p = os.path.join(root, fn)
            with open(p, encoding="utf-8") as f:
                s = f.read()
            o = s
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
            s = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', s)
            if "/layout" in root:
                s = s.replace('"@id/', '"@+id/')
            if "<aapt:attr" in s:
                s = extract_inline(p, s)
            if s != o:
                with open(p, "w", encoding="utf-8") as f:
                    f.write(s)


def extract_inline(path, s):
    folder = os.path.join(os.path.dirname(os.path.dirname(path)), "drawable")
    os.makedirs(folder, exist_ok=True)
    base = os.path.splitext(os.path.basename(path))[0]
    n = [0]

    def repl(m):
        n[0] += 1
        name = "%s__inline_%d" % (base, n[0])
        body = m.group(2).strip()
        if "xmlns:android" not in body:
            body = re.sub(r"^<(\S+)", r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', body, 1)
        with open(os.path.join(folder, name + ".xml"), "w", encoding="utf-8") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + body + "\n")
        return ""

    out = []
    pattern = re.compile(r'<aapt:attr name="([^"]+)">(.*?)</aapt:attr>', re.S)
    while True:
        m = pattern.search(s)
        if not m:
            break
        attr = m.group(1)
        repl(m)
        s = s[:m.start()] + s[m.end():]
        # add the attribute to the element that held the inline resource
        head = s[:m.start()]
        i = head.rfind("<")
        while head[i + 1] == "/" or head[i + 1] == "!":
            i = head[:i].rfind("<")
        j = s.find(">", i)
        s = s[:j] + ' %s="@drawable/%s__inline_%d"' % (attr, base, n[0]) + s[j:]
    return s


def r_packages(app_pkg):
    pkgs = set()
    for root, _, files in os.walk(SRC):
        for fn in files:
            if fn.endswith((".java", ".kt")):
                with open(os.path.join(root, fn), encoding="utf-8", errors="replace") as f:
                    for m in re.finditer(r"^import ([\w.]+)\.R;?\s*$", f.read(), re.M):
                        pkgs.add(m.group(1))
    pkgs.discard(app_pkg)
    return pkgs


def run_aapt(app_pkg, packages, res_dirs):
    gen = os.path.join(T, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-S", RES]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    extra = sorted(set(packages) | r_packages(app_pkg))
    cmd += ["--custom-package", app_pkg, "--extra-packages", ":".join(extra),
            "-J", gen, "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)


def imported_layouts():
    """Layouts whose kotlinx.android.synthetic package a built source imports."""
    names = set()
    for root, _, files in os.walk(os.path.join(T, "build-src"), followlinks=True):
        for fn in files:
            if fn.endswith(".kt"):
                with open(os.path.join(root, fn), encoding="utf-8", errors="replace") as f:
                    names.update(re.findall(r"^import kotlinx\.android\.synthetic\.main\.(\w+)", f.read(), re.M))
    return names


def synthetic(app_pkg):
    out = os.path.join(T, "generated-sources/synthetic")
    shutil.rmtree(out, ignore_errors=True)
    layouts = os.path.join(RES, "layout")
    if not os.path.isdir(layouts):
        return
    wanted = imported_layouts()
    for fn in sorted(os.listdir(layouts)):
        if not fn.endswith(".xml") or fn[:-4] not in wanted:
            continue
        name = fn[:-4]
        with open(os.path.join(layouts, fn), encoding="utf-8") as f:
            xml = f.read()
        views = {}
        for m in re.finditer(r"<([\w.]+)((?:[^>\"]|\"[^\"]*\")*?)android:id=\"@\+id/(\w+)\"", xml):
            tag, vid = m.group(1), m.group(3)
            if tag in ("include", "merge", "fragment", "view"):
                cls = "android.view.View"
            elif "." in tag:
                cls = tag
            elif tag in ("WebView",):
                cls = "android.webkit." + tag
            elif tag in ("SurfaceView", "TextureView", "ViewStub"):
                cls = "android.view." + tag
            else:
                cls = "android.widget." + tag
            views.setdefault(vid, cls)
        pkg = "kotlinx.android.synthetic.main." + name
        lines = ["package " + pkg, "", "import %s.R" % app_pkg, ""]
        vlines = ["package %s.view" % pkg, "", "import %s.R" % app_pkg, ""]
        for vid, cls in views.items():
            for recv, call in (("android.app.Activity", "findViewById"),
                               ("androidx.fragment.app.Fragment", "requireView().findViewById"),
                               ("android.app.Dialog", "findViewById")):
                lines.append("val %s.%s: %s get() = this.%s<%s>(R.id.%s)" % (recv, vid, cls, call, cls, vid))
            vlines.append("val android.view.View.%s: %s get() = this.findViewById<%s>(R.id.%s)" % (vid, cls, cls, vid))
        d = os.path.join(out, pkg.replace(".", "/"))
        os.makedirs(os.path.join(d, "view"), exist_ok=True)
        with open(os.path.join(d, "Synthetic.kt"), "w") as f:
            f.write("\n".join(lines) + "\n")
        with open(os.path.join(d, "view/Synthetic.kt"), "w") as f:
            f.write("\n".join(vlines) + "\n")


def link_sources(entries):
    out = os.path.join(T, "build-src")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    for e in entries:
        src = os.path.join(SRC, e)
        if not os.path.exists(src):
            sys.exit("build.sources names a missing path: " + e)
        dest = os.path.join(out, e.rstrip("/"))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if os.path.isdir(src):
            os.makedirs(dest, exist_ok=True)
            for fn in os.listdir(src):
                p = os.path.join(src, fn)
                if os.path.isfile(p) and not os.path.exists(os.path.join(dest, fn)):
                    os.symlink(p, os.path.join(dest, fn))
        elif not os.path.exists(dest):
            os.symlink(src, dest)
    stubs = os.path.join(BASE, "stubs/lib")
    if os.path.isdir(stubs):
        for root, _, files in os.walk(stubs):
            for fn in files:
                if fn.endswith((".java", ".kt")):
                    rel = os.path.relpath(os.path.join(root, fn), stubs)
                    dest = os.path.join(out, rel)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    if not os.path.exists(dest):
                        os.symlink(os.path.join(root, fn), dest)


def main():
    app_pkg = sys.argv[2]
    entries = " ".join(sys.argv[3:]).split()
    os.makedirs(T, exist_ok=True)
    pk, rd = unpack_aars(os.path.join(T, "aars/main"), os.path.join(T, "classes"), os.path.join(T, "aar-res"))
    unpack_aars(os.path.join(T, "aars/test"), os.path.join(T, "test-aar-classes"), None)
    run_aapt(app_pkg, pk, rd)
    link_sources(entries)
    synthetic(app_pkg)


if __name__ == "__main__":
    main()
