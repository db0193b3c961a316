#!/usr/bin/env python3
"""Build step run by Maven before the compile (pom.xml, phase generate-sources).

1. target/src: the sources that the compile takes, src/main/java less the files listed in build/excluded.txt,
   and stubs/.
2. The classes of each library AAR (copied by Maven into target/aar) go into target/classes, on every class path.
3. Library resources are rewritten where Debian's aapt v1 can't read them (API 29 framework), then aapt
   writes R.java for the app, for each package the code imports an R from and for each library, and the
   resource table that Robolectric loads (test_config.properties).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
APP_ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
STUBS = os.path.join(ROOT, 'stubs')  # stand-ins for outside code (README), compiled with the sources


def excluded():
    out = set()
    with open(os.path.join(ROOT, 'build', 'excluded.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                out.add(line)
    return out


R_TYPES = ('anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|interpolator|layout|menu|'
           'mipmap|navigation|plurals|raw|string|style|styleable|transition|xml')


def r_packages(text):
    """The packages whose R class a source names: `import a.b.R;`, `import a.b.R.id;`, `import static a.b.R.id.x;`,
    Kotlin `import a.b.R as X`, fully qualified `a.b.R.id.x`, and a bare `R.id.x` with no R import (the file's own
    package). android.R is the framework's."""
    imports = re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+?)\.R(?:\.[\w*]+)*\s*(?:as\s+\w+)?\s*;?\s*$', text, re.M)
    found = set(imports)
    body = re.sub(r'^\s*(?:package|import)\s.*$', '', text, flags=re.M)
    found.update(re.findall(r'(?<![\w.])((?:[a-z_]\w*\.)+?[a-z_]\w*)\.R\.(?:' + R_TYPES + r')\.\w', body))
    if not imports and re.search(r'(?<![\w.])R\.(?:' + R_TYPES + r')\.\w', body):
        m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        if m:
            found.add(m.group(1))
    found.discard('android')
    return found


def copy_sources():
    skip = excluded()
    dst = os.path.join(T, 'src')
    shutil.rmtree(dst, ignore_errors=True)
    packages = set()
    for top, d, files in ((t, d, f) for t in (JAVA, STUBS) for d, _, f in os.walk(t)):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), top)
            if not name.endswith(('.java', '.kt')):
                continue
            with open(os.path.join(d, name), encoding='utf-8', errors='replace') as f:
                packages.update(r_packages(f.read()))
            if rel in skip:
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(d, name), os.path.join(dst, rel))
    return packages


def unpack_classes():
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    libs = []
    aars = os.path.join(T, 'aar')
    for aar in sorted(f for f in os.listdir(aars) if f.endswith('.aar')):
        name = aar[:-4]
        d = os.path.join(aars, name)
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(aars, aar)) as z:
                z.extractall(d)
        jars = [os.path.join(d, 'classes.jar')]
        if os.path.isdir(os.path.join(d, 'libs')):
            jars += [os.path.join(d, 'libs', j) for j in os.listdir(os.path.join(d, 'libs')) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    # Kotlin finds a library's top-level functions (Compose's Column, padding…) through
                    # its META-INF/*.kotlin_module, so those come along; the rest of META-INF stays out.
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')
                                           or n.endswith('.kotlin_module')])
        man = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(man):
            pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
            libs.append((name, d, pkg))
    return libs


def framework_names():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r' android:(\w+/[\w.]+):', out))


def qualifier_too_new(dirname):
    m = re.search(r'-v(\d+)$', dirname)
    return m and int(m.group(1)) > 29


REMOVED_ATTRS = {}  # styleable name -> framework attrs newer than API 29 that aapt can't link


def strip_styleable(m, known):
    def drop(a):
        if f'attr/{a.group(1)}' in known:
            return a.group(0)
        REMOVED_ATTRS.setdefault(m.group(1), set()).add(a.group(1))
        return ''
    return re.sub(r'<attr name="android:(\w+)"\s*/>', drop, m.group(0))


def restore_styleable_attrs():
    """Puts the framework attrs that aapt had to leave out back into the libraries' styleable arrays (in
    the generated R classes, sorted, indexes renumbered), with the ids of the android.jar the code runs on,
    so that a library reading e.g. ColorStateListItem_android_lStar finds it."""
    jar = os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
                             'android-all-15-robolectric-14663667-2.jar')
    out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'], capture_output=True, text=True).stdout
    ids = {n: int(v) for n, v in re.findall(r'int (\w+) = (\d+);', out)}
    for d, _, files in os.walk(os.path.join(T, 'src')):
        if 'R.java' not in files:
            continue
        path = os.path.join(d, 'R.java')
        text = open(path).read()
        for name, attrs in REMOVED_ATTRS.items():
            m = re.search(r'public static final int\[\] ' + name + r' = \{([^}]*)\};', text)
            if not m:
                continue
            old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
            new = sorted(set(old) | {ids[a] for a in attrs if a in ids})
            fields = re.sub(r'public static final int (' + name + r'_\w+)\s*=\s*(\d+);',
                            lambda f: f'public static final int {f.group(1)}={new.index(old[int(f.group(2))])};',
                            text[m.end():])
            added = ''.join(f'\n        public static final int {name}_android_{a}={new.index(ids[a])};'
                            for a in sorted(attrs) if a in ids)
            text = (text[:m.start()] + f'public static final int[] {name} = {{\n            '
                    + ', '.join(f'0x{v:08x}' for v in new) + '\n        };' + added + fields)
        open(path, 'w').write(text)


def rewrite_library_res(libs, known):
    """aapt v1 lacks what newer AARs use: <macro>, <id name> tags, framework names past API 29."""
    macros = {}
    for _, d, _ in libs:
        for f in ('res/values/values.xml',):
            path = os.path.join(d, f)
            if os.path.exists(path):
                for name, body in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path).read()):
                    macros[name] = body.strip()

    def macro(m):
        v = macros.get(m.group(1), '')
        for _ in range(5):
            v = re.sub(r'@macro/([\w.]+)', lambda n: macros.get(n.group(1), ''), v)
        return v

    def unknown(text):
        for kind, name in re.findall(r'[@?]android:(?:(\w+)/)?([\w.]+)', text):
            if f'{kind or "attr"}/{name}' not in known:
                return True
        for name in re.findall(r'\bandroid:([\w]+)\s*=', text):
            if f'attr/{name}' not in known:
                return True
        return False

    dirs = []
    out_root = os.path.join(T, 'aar-res')
    shutil.rmtree(out_root, ignore_errors=True)
    for name, d, pkg in libs:
        src = os.path.join(d, 'res')
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        dst = os.path.join(out_root, name)
        for sub in os.listdir(src):
            if qualifier_too_new(sub):
                continue
            os.makedirs(os.path.join(dst, sub), exist_ok=True)
            for f in os.listdir(os.path.join(src, sub)):
                s = os.path.join(src, sub, f)
                t = os.path.join(dst, sub, f)
                if not f.endswith('.xml'):
                    shutil.copy(s, t)
                    continue
                x = open(s, encoding='utf-8').read()
                x = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', x)
                x = re.sub(r'@macro/([\w.]+)', macro, x)
                x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', x)
                if sub.startswith('values'):
                    x = re.sub(r'<item name="([^"]*)"[^>]*>([^<]*)</item>',
                               lambda m: '' if unknown(f'?{m.group(1)} {m.group(2)}'.replace('?android:', '?android:attr/')) else m.group(0), x)
                    x = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item format="fraction" name="\1" type="dimen">\2</item>', x)
                    x = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', x)
                    x = re.sub(r'<declare-styleable name="([^"]+)"[^>]*>.*?</declare-styleable>',
                               lambda m: strip_styleable(m, known), x, flags=re.S)
                    x = re.sub(r'<(color|dimen|drawable|string|integer|bool|style)( [^>]*)?>([^<]*)</\1>',
                               lambda m: '' if unknown(m.group(3)) else m.group(0), x)
                else:
                    x = x.replace('"@id/', '"@+id/')
                    x = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if f'attr/{m.group(1)}' not in known else m.group(0), x)
                    if unknown(x):
                        x = re.sub(r'\s+[\w:]+="[@?]android:[^"]*"', lambda m: '' if unknown(m.group(0)) else m.group(0), x)
                open(t, 'w', encoding='utf-8').write(x)
        dirs.append((dst, pkg))
    return dirs


def run_aapt(lib_dirs, r_packages):
    gen = os.path.join(T, 'src')
    apk = os.path.join(T, 'resources.ap_')
    extra = sorted({pkg for _, pkg in lib_dirs} | r_packages)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-M', MANIFEST,
           '-I', FRAMEWORK, '-F', apk, '-S', APP_RES]
    for d, _ in lib_dirs:
        cmd += ['-S', d]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    cmd += ['--extra-packages', ':'.join(extra)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    conf = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\nandroid_resource_apk={apk}\n'
                f'android_merged_assets={APP_ASSETS}\n')


def main():
    r_packages = copy_sources()
    libs = unpack_classes()
    known = framework_names()
    run_aapt(rewrite_library_res(libs, known), r_packages)
    restore_styleable_attrs()


if __name__ == '__main__':
    main()
