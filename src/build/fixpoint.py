#!/usr/bin/env python3
"""Finds the largest set of sources (src/main/java + stubs) that compiles and writes build-excludes.txt,
and target/fixpoint/reasons.txt (each excluded file with the first error that put it out).
Run from the project root after `mvn -q initialize generate-sources` (it needs target/aars/unpacked
and target/generated-sources/r): python3 src/build/fixpoint.py"""
import glob, os, re, subprocess, sys, shutil
os.chdir(os.environ.get('ROOT', os.getcwd()))
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip().split(':') + sorted(glob.glob('target/aars/unpacked/*/classes.jar')) + sorted(glob.glob('target/aars/unpacked/*/libs/*.jar'))
kv = re.search(r'<kotlin.version>([^<]+)<', open('pom.xml').read()).group(1)
m2 = os.path.expanduser('~/.m2/repository/org/jetbrains')
kc = ':'.join(sorted(glob.glob(f'{m2}/kotlin/kotlin-*/{kv}/kotlin-*-{kv}.jar')) + glob.glob(f'{m2}/intellij/deps/trove4j/*/*.jar')
              + glob.glob(f'{m2}/annotations/13.0/*.jar') + sorted(glob.glob(f'{m2}/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar'))[-1:])
W = os.path.abspath('target/fixpoint')
shutil.rmtree(W, ignore_errors=True); os.makedirs(W)
rs = glob.glob('target/generated-sources/r/**/*.java', recursive=True)
subprocess.run(['javac', '-nowarn', '-proc:none', '-d', W + '/r', '-cp', ':'.join(cp)] + rs, check=True)
cp.append(W + '/r')
allf = sorted(p for root in ('src/main/java', 'stubs') for p in glob.glob(root + '/**/*', recursive=True) if p.endswith(('.java', '.kt')))
only = set(sys.argv[1:])  # optional: restrict to files under these prefixes (still compiles deps?)
cur = list(allf)
reasons = {}
def bad_files(out):
    return set(re.findall(r'^((?:src/main/java|stubs)/[^:\s]+\.(?:java|kt)):\d+', out, re.M))
for it in range(30):
    kts = [f for f in cur if f.endswith('.kt')]
    javas = [f for f in cur if f.endswith('.java')]
    shutil.rmtree(W + '/k', ignore_errors=True)
    bad = set()
    if kts:
        with open(W + '/kargs', 'w') as fh:
            fh.write('\n'.join(kts + javas))
        r = subprocess.run(['java', '-Xmx6g', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-no-stdlib', '-no-reflect', '-Xnullability-annotations=@android.annotation:warn',
                            '-jvm-target', '17', '-cp', ':'.join(cp), '-d', W + '/k', '@' + W + '/kargs'], capture_output=True, text=True)
        out = r.stdout + r.stderr
        bad = {f for f in bad_files(out) if f.endswith('.kt')}
        if r.returncode != 0 and not bad:
            print(out[-3000:]); sys.exit('kotlin failed without file errors')
    if not bad:
        shutil.rmtree(W + '/j', ignore_errors=True)
        with open(W + '/jargs', 'w') as fh:
            fh.write('\n'.join(javas))
        r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-d', W + '/j', '-cp', ':'.join(cp + [W + '/k']), '@' + W + '/jargs'], capture_output=True, text=True)
        out = r.stdout + r.stderr
        open(W + '/javac.log', 'w').write(out)
        bad = bad_files(out)
        if r.returncode != 0 and not bad:
            print(out[-3000:]); sys.exit('javac failed without file errors')
    else:
        open(W + '/kotlinc.log', 'w').write(out)
    for f in bad:
        m = re.search(r'^' + re.escape(f) + r':\d+:.*$', out, re.M)
        reasons[f] = m.group(0) if m else '?'
    print(f'iteration {it}: {len(cur)} files, {len(bad)} failing', flush=True)
    if not bad:
        break
    cur = [f for f in cur if f not in bad]
excl = [f for f in allf if f not in set(cur)]
open(W + '/reasons.txt', 'w').write(''.join(f'{f}\t{reasons.get(f, "?")}\n' for f in excl))
old = [l.strip() for l in open('build-excludes.txt') if l.strip() and not l.startswith('#')]
open('build-excludes.txt', 'w').write(''.join(f + '\n' for f in excl))
stable = os.environ.get('STABLE')  # a folder to keep the compiled classes in, for compiling against them
if stable:
    for d in ('r', 'k', 'j'):
        shutil.rmtree(f'{stable}/{d}', ignore_errors=True)
        if os.path.isdir(f'{W}/{d}'):
            shutil.copytree(f'{W}/{d}', f'{stable}/{d}')
    open(f'{stable}/cp.txt', 'w').write(':'.join(os.path.abspath(p) for p in cp[:-1]))
print(f'compiling: {len(cur)} of {len(allf)}; excluded: {len(excl)} (was {len(old)})')
print('newly in:', sorted(set(old) - set(excl))[:50])
print('newly out:', sorted(set(excl) - set(old))[:50])
