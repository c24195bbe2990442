#!/usr/bin/env python3
"""Finds which sources compile, the way the Maven build joins them (Kotlin first, then Java).

  tools/buildcheck.py [--fix] [--quiet] [PATH ...]

Compiles src/main/java less excluded-sources.txt, plus stubs/ and the R classes, plus each PATH
(files or folders under src/main/java that are still excluded). A file with errors is set aside and
the rest compiled again, until all that is left compiles. Prints the errors of each file set aside
(only of the PATHs and of files not on the excluded list, unless --all). With --fix, the first
commit's PATHs set aside join excluded-sources.txt (with --all, every first-commit file set aside)
and the PATHs that compiled leave it.
Runs `mvn generate-sources` first (the AARs and R) in $BUILD_DIR (default target/): give each
build running side by side a folder of its own.
"""
import glob, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
M2 = os.path.expanduser("~/.m2/repository")
T = os.path.abspath(os.environ.get("BUILD_DIR", os.path.join(ROOT, "target")))


def kotlin_compiler_cp():
    j = lambda p: sorted(glob.glob(os.path.join(M2, p)))[-1]
    return ":".join([
        j("org/jetbrains/kotlin/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar"),
        j("org/jetbrains/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar"),
        j("org/jetbrains/kotlin/kotlin-script-runtime/2.1.21/*.jar"),
        j("org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar"),
        j("org/jetbrains/intellij/deps/trove4j/*/*.jar"),
        j("org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar"),
        j("org/jetbrains/annotations/13.0/*.jar"),
    ])


def classpath():
    subprocess.run(["mvn", "-q", "-B", "-o", "generate-sources", "-Dbuild.dir=" + T], cwd=ROOT, check=True)
    cpfile = os.path.join(T, "cp-compile.txt")
    pom = os.path.getmtime(os.path.join(ROOT, "pom.xml"))
    if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < pom:
        subprocess.run(["mvn", "-q", "-B", "-o", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                        "-Dmdep.outputFile=" + cpfile, "-Dbuild.dir=" + T], cwd=ROOT, check=True)
    aarcls = os.path.join(T, "check/aar-classes")
    if not os.path.isdir(aarcls) or os.path.getmtime(aarcls) < pom:
        os.makedirs(aarcls, exist_ok=True)
        os.utime(aarcls)
        for jar in glob.glob(os.path.join(T, "aars/*/classes.jar")) + glob.glob(os.path.join(T, "aars/*/libs/*.jar")):
            subprocess.run(["unzip", "-o", "-q", jar, "-d", aarcls], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return open(cpfile).read().strip() + ":" + aarcls


def rel(p):
    return os.path.relpath(os.path.realpath(p), SRC)


def main():
    args = sys.argv[1:]
    fix = "--fix" in args
    show_all = "--all" in args
    quiet = "--quiet" in args
    paths = [a for a in args if not a.startswith("--")]
    exfile = os.path.join(ROOT, "excluded-sources.txt")
    excluded = [l.strip() for l in open(exfile) if l.strip()]
    exset = set(excluded)
    first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", "e135605", "src/main/java"], cwd=ROOT,
                               capture_output=True, text=True).stdout.split())
    first = {os.path.relpath(os.path.join(ROOT, f), SRC) for f in first}
    asked = set()
    for p in paths:
        p = os.path.abspath(p)
        if os.path.isdir(p):
            for dp, _, fs in os.walk(p):
                asked.update(rel(os.path.join(dp, f)) for f in fs if f.endswith((".java", ".kt")))
        else:
            asked.add(rel(p))
    cp = classpath()
    files = []
    for dp, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith((".java", ".kt")):
                r = os.path.relpath(os.path.join(dp, f), SRC)
                if r not in exset or r in asked:
                    files.append(os.path.join(SRC, r))
    for d in [os.path.join(ROOT, "stubs"), os.path.join(T, "generated-sources/r")]:
        for dp, _, fs in os.walk(d):
            files += [os.path.join(dp, f) for f in fs if f.endswith((".java", ".kt"))]
    kcp = kotlin_compiler_cp()
    out = tempfile.mkdtemp(prefix="buildcheck-", dir=T)
    aside = {}  # abs path -> [errors]
    while True:
        live = [f for f in files if f not in aside]
        kts = [f for f in live if f.endswith(".kt")]
        javas = [f for f in live if f.endswith(".java")]
        kout = os.path.join(out, "kt")
        errs = {}
        subprocess.run(["rm", "-rf", kout, os.path.join(out, "java")])
        if kts:
            argf = os.path.join(out, "kargs")
            with open(argf, "w") as fh:
                fh.write("\n".join(['-no-stdlib', '-no-reflect', '-nowarn', '-jvm-target', '17', '-Xsuppress-version-warnings',
                                    '-cp', cp, '-d', kout] + ['"%s"' % f for f in live]))
            r = subprocess.run(["java", "-Xmx6g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argf],
                               capture_output=True, text=True, cwd=ROOT)
            for line in (r.stdout + r.stderr).splitlines():
                m = re.match(r"(?:e: )?(?:file://)?([^: ]+\.(?:kt|java)):(\d+):(\d+):? (?:error: )?(.*)", line)
                if m and (" error: " in line or line.startswith("e: ")):
                    f = os.path.join(ROOT, m.group(1))
                    errs.setdefault(f, []).append("%s:%s: %s" % (m.group(1), m.group(2), m.group(4)))
                elif line.startswith("e: ") or line.startswith("error: "):
                    errs.setdefault("?", []).append(line)
            if r.returncode != 0 and not errs:
                print((r.stdout + r.stderr)[-3000:])
                sys.exit(2)
        if not errs:
            jout = os.path.join(out, "java")
            argf = os.path.join(out, "jargs")
            with open(argf, "w") as fh:
                fh.write("\n".join(['-nowarn', '-Xlint:none', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW',
                                    '--release', '17', '-encoding', 'UTF-8', '-cp', cp + ":" + kout, '-d', jout] + ['"%s"' % f for f in javas]))
            r = subprocess.run(["javac", "-J-Xmx6g", "@" + argf], capture_output=True, text=True)
            cur = None
            for line in (r.stdout + r.stderr).splitlines():
                m = re.match(r"(/[^:]+\.java):(\d+): error: (.*)", line)
                if m:
                    cur = m.group(1)
                    errs.setdefault(cur, []).append("%s:%s: %s" % (m.group(1), m.group(2), m.group(3)))
            if r.returncode != 0 and not errs:
                print((r.stdout + r.stderr)[-3000:])
                sys.exit(2)
        if "?" in errs:
            print("\n".join(errs.pop("?")))
        if not errs:
            break
        if os.environ.get("ROUNDLOG"):
            with open(os.environ["ROUNDLOG"], "a") as fh:
                fh.write("".join("== round %d %s\n%s\n" % (len(set(aside.values()) if False else aside), f, "\n".join(e)) for f, e in errs.items()))
        for f, e in errs.items():
            aside[f] = e
        if not quiet:
            print("set aside %d file(s)" % len(errs), file=sys.stderr)
    others = [f for f in aside if f.startswith(SRC) and os.path.relpath(f, SRC) in first
              and os.path.relpath(f, SRC) not in asked]
    if others and not show_all:
        print("also set aside, files in the build that fail now: " + " ".join(os.path.relpath(f, SRC) for f in others))
    report = []
    for f, e in sorted(aside.items()):
        r = os.path.relpath(f, SRC) if f.startswith(SRC) else os.path.relpath(f, ROOT)
        if show_all or r in asked or not (f.startswith(SRC) and r in first):
            report.append("== %s (%d errors)\n%s" % (r, len(e), "\n".join(e[:25])))
    print("\n".join(report))
    ok = sorted(a for a in asked if os.path.join(SRC, a) not in aside)
    bad_new = [f for f in aside if not (f.startswith(SRC) and os.path.relpath(f, SRC) in first)]
    print("compiles: %d of the %d asked" % (len(ok), len(asked)))
    if bad_new:
        print("NOT first-commit files that fail (mend them): " + " ".join(os.path.relpath(f, ROOT) for f in bad_new))
    if fix:
        excluded = [l.strip() for l in open(exfile) if l.strip()]
        newex = set(excluded) - set(ok)
        failed = {os.path.relpath(f, SRC) for f in aside if f.startswith(SRC) and os.path.relpath(f, SRC) in first}
        newex |= failed if "--all" in args else failed & asked
        with open(exfile, "w") as fh:
            fh.write("".join(x + "\n" for x in sorted(newex)))
        print("excluded-sources.txt: %d lines" % len(newex))
    subprocess.run(["rm", "-rf", out])


if __name__ == "__main__":
    main()
