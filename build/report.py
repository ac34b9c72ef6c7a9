#!/usr/bin/env python3
"""Compile report for the build scope (see README).

  python3 build/report.py            compile everything but the for-good left-outs (build/left-out.txt),
                                     with the build's class path and generated R; print the error count per
                                     package, then the total.
  python3 build/report.py PKG...     the same, listing the errors of the packages that start with PKG.
  python3 build/report.py --fast PKG...  compile only the files of those packages (the rest is read from the
                                     source path as needed): a quick look at one part, not the count.
  python3 build/report.py --scope    also rewrite build/left-out-for-now.txt: every file that does not compile
                                     together with its dependencies (repeated until what is left compiles).
Needs `mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first.
"""
import os, re, subprocess, sys, collections, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC, STUBS = 'src/main/java', 'stubs/src/main/java'
GEN = 'target/generated-sources/r'


def patterns(name):
    out = []
    for line in open(os.path.join(ROOT, 'build', name)):
        line = line.strip()
        if not line or line.startswith('#'):
            continue
        rx = re.escape(line).replace(r'\*\*/', '(?:.*/)?').replace(r'\*\*', '.*').replace(r'\*', '[^/]*')
        out.append(re.compile(rx + '$'))
    return out


def files(root, skip):
    res = []
    for d, _, fs in os.walk(os.path.join(ROOT, root)):
        for f in fs:
            if f.endswith('.java'):
                rel = os.path.relpath(os.path.join(d, f), os.path.join(ROOT, root))
                if not any(p.match(rel) for p in skip):
                    res.append(os.path.join(root, rel))
    return sorted(res)


def javac(srcs, sourcepath=None):
    cp = open(os.path.join(ROOT, 'target/cp.txt')).read().strip() + ':target/classes'
    tmp = tempfile.mkdtemp(prefix='report-', dir=os.path.join(ROOT, 'target'))
    with open(os.path.join(tmp, 'files.txt'), 'w') as f:
        f.write('\n'.join(srcs))
    extra = ['-sourcepath', sourcepath, '-Xprefer:source'] if sourcepath else []
    out = subprocess.run(['javac', '-J-Xmx%s' % ('2g' if sourcepath else '4g'), '-nowarn', '-proc:none', '-implicit:none', '-encoding', 'UTF-8',
                          '-XDshould-stop.ifError=FLOW',
                          '-Xmaxerrs', '1000000', '-d', os.path.join(tmp, 'classes'), '-cp', cp] + extra +
                         ['@' + os.path.join(tmp, 'files.txt')], cwd=ROOT, capture_output=True, text=True).stderr
    subprocess.run(['rm', '-rf', tmp])
    errs = collections.defaultdict(list)
    blocks = re.split(r'^(?=\S+\.java:\d+: error: )', out, flags=re.M)
    for b in blocks:
        m = re.match(r'(\S+\.java):(\d+): error: ', b)
        if m:  # the message with javac's symbol/location lines, without the source excerpt
            lines = [l for l in b.rstrip().split('\n') if not l.startswith('  ') or l.strip().startswith(('symbol', 'location', 'required', 'found', 'reason'))]
            errs[m.group(1)].append(m.group(2) + ': ' + ' | '.join(l.strip() for l in lines)[len(m.group(0)):])
    return errs, out


def dependents(dropped, keep):
    """The kept files that name a dropped class: by import, or by simple name in the same package."""
    names = {}
    for f in dropped:
        rel = os.path.relpath(f, SRC)[:-5]
        names[rel.replace('/', '.')] = (os.path.dirname(rel), os.path.basename(rel))
    imports = set(names)
    by_pkg = collections.defaultdict(set)
    for pkg, simple in names.values():
        by_pkg[pkg].add(simple)
    out = set()
    for f in keep:
        text = open(os.path.join(ROOT, f), encoding='utf-8', errors='ignore').read()
        if any(m in imports or m.rsplit('.', 1)[0] in imports for m in re.findall(r'^import (?:static )?([\w.]+)', text, re.M)):
            out.add(f)
            continue
        same = by_pkg.get(os.path.dirname(os.path.relpath(f, SRC)))
        if same and any(re.search(r'\b' + s + r'\b', text) for s in same):
            out.add(f)
    return out


def main():
    args = sys.argv[1:]
    scope = '--scope' in args
    fast = '--fast' in args
    args = [a for a in args if a not in ('--scope', '--fast')]
    forgood = patterns('left-out.txt')
    main_files = files(SRC, forgood)
    others = files(STUBS, []) + files(GEN, [])
    if fast:
        main_files = [f for f in main_files if any(os.path.relpath(f, SRC).replace('/', '.').startswith(a) for a in args)]
        errs, raw = javac(main_files + others, SRC + ':' + STUBS)
    else:
        errs, raw = javac(main_files + others)
    per = collections.Counter()
    for f, es in errs.items():
        per[os.path.dirname(os.path.relpath(f, SRC)).replace('/', '.')] += len(es)
    for pkg, n in sorted(per.items()):
        print('%6d  %s' % (n, pkg))
    print('%6d  total errors in %d files (of %d compiled)' % (sum(per.values()), len(errs), len(main_files)))
    for a in args:
        for f, es in sorted(errs.items()):
            if os.path.relpath(f, SRC).replace('/', '.').startswith(a):
                for e in es:
                    print('%s:%s' % (f, e))
    if not scope:
        return
    keep = [f for f in main_files if f not in errs]
    while True:
        e2, raw = javac(keep + others)
        bad = [f for f in e2 if f.startswith(SRC)]
        if not e2:
            break
        if not bad:
            sys.exit('errors outside src/main/java:\n' + raw[:5000])
        gone = set(bad)
        rest = [f for f in keep if f not in gone]
        while True:  # whatever names a dropped class goes too, before javac is asked again
            more = dependents(gone, rest) if len(gone) < 2000 else set()
            if not more:
                break
            gone |= more
            rest = [f for f in rest if f not in more]
            bad = list(gone)
        keep = rest
        print('dropping %d more' % len(gone), file=sys.stderr)
    out = sorted(os.path.relpath(f, SRC) for f in main_files if f not in set(keep))
    with open(os.path.join(ROOT, 'build/left-out-for-now.txt'), 'w') as f:
        f.write('\n'.join(out) + '\n')
    print('in the build: %d files; left out for now: %d' % (len(keep), len(out)))


main()
