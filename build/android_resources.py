#!/usr/bin/env python3
"""Build step: unpacks the AARs that Maven copied, puts their classes on the class paths, and runs
Debian's aapt over the app's and the libraries' resources to make R and the resource APK that
Robolectric reads.

Usage: android_resources.py BASEDIR  (run by exec-maven-plugin in generate-sources)
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_classes(aar, into, lib_dir):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            path = os.path.join(lib_dir, name.replace("/", "_"))
            with open(path, "wb") as f:
                f.write(z.read(name))
            with zipfile.ZipFile(path) as jar:
                for entry in jar.namelist():
                    if not entry.endswith("/") and not entry.startswith("META-INF/"):
                        jar.extract(entry, into)


def patch_res(res):
    """Rewrites what Debian's aapt v1 cannot read in a library's resources."""
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            if os.path.basename(folder).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def main(base):
    target = os.path.join(base, "target")
    work = os.path.join(target, "aar-unpacked")
    shutil.rmtree(work, ignore_errors=True)
    packages, res_dirs = [], []
    for scope, classes in (("aar", "classes"), ("aar-test", "test-classes")):
        folder = os.path.join(target, scope)
        for aar in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            if scope == "aar-test" and os.path.exists(os.path.join(target, "aar", aar)):
                continue
            out = os.path.join(work, aar[:-4])
            os.makedirs(out)
            unpack_classes(os.path.join(folder, aar), os.path.join(target, classes), out)
            if scope != "aar":
                continue
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                z.extractall(out, [n for n in z.namelist() if n.startswith("res/") or n == "AndroidManifest.xml"])
            package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
            res = os.path.join(out, "res")
            if os.path.isdir(res):
                patch_res(res)
                res_dirs.append(res)
                packages.append(package)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(base, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["--extra-packages", ":".join(sorted(set(packages))),
            "-A", os.path.join(base, "src/main/assets"), "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1]))
