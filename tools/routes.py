#!/usr/bin/env python3
"""ARouter's route tables (what arouter-compiler does under Gradle's kapt): runs the compiler's
RouteProcessor and InterceptorProcessor with `javac -proc:only` over the Java sources and the compiled
Kotlin classes that carry @Route or @Interceptor, then compiles the tables into target/classes."""
import os, re, subprocess, sys

import jetify

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1])


def main():
    SRC = os.path.join(T, "build-src")
    GEN = os.path.join(T, "generated-sources/arouter")
    names = []
    for root, _, files in os.walk(SRC, followlinks=True):
        for fn in files:
            if not fn.endswith((".java", ".kt")):
                continue
            with open(os.path.join(root, fn), encoding="utf-8", errors="replace") as f:
                text = f.read()
            if not re.search(r"^\s*@(Route|Interceptor)\s*\(", text, re.M):
                continue
            if fn.endswith(".java"):
                # a Java source is read as source: the interceptor check compares types that
                # javac builds anew for classes read back from class files
                names.append(os.path.join(root, fn))
                continue
            pkg = re.search(r"^package\s+([\w.]+)", text, re.M).group(1)
            for m in re.finditer(r"^\s*@(?:Route|Interceptor)\s*\((?:[^()]|\([^()]*\))*\)\s*"
                                 r"(?:(?:public|open|abstract|final|internal)\s+)*(?:class|object)\s+(\w+)",
                                 text, re.M):
                names.append(pkg + "." + m.group(1))
    if not names:
        return
    with open(os.path.join(T, "classpath.txt")) as f:
        cp = f.read().strip()
    cp = os.path.join(T, "classes") + os.pathsep + cp
    # the processors as Gradle's Jetifier hands them to kapt: AndroidX fragments are fragments
    entries = []
    for entry in cp.split(os.pathsep):
        if os.path.basename(entry).startswith("arouter-compiler"):
            jetified = os.path.join(T, "arouter-compiler-jetified.jar")
            with open(entry, "rb") as f, open(jetified, "wb") as out:
                out.write(jetify.jetify_jar(f.read()))
            entry = jetified
        entries.append(entry)
    cp = os.pathsep.join(entries)
    os.makedirs(GEN, exist_ok=True)
    subprocess.run(["javac", "-proc:only", "-nowarn", "-cp", cp, "-processorpath", cp,
                    "-processor", "com.alibaba.android.arouter.compiler.processor.RouteProcessor,"
                    "com.alibaba.android.arouter.compiler.processor.InterceptorProcessor",
                    "-AAROUTER_MODULE_NAME=app", "-s", GEN, "-d", GEN] + sorted(set(names)), check=True)
    sources = [os.path.join(r, f) for r, _, fs in os.walk(GEN) for f in fs if f.endswith(".java")]
    if sources:
        subprocess.run(["javac", "-proc:none", "-nowarn", "-source", "8", "-target", "8", "-cp", cp,
                        "-d", os.path.join(T, "classes")] + sources, check=True)


if __name__ == "__main__":
    main()
