#!/usr/bin/env python3
"""Android resource step, run by Maven (exec-maven-plugin, generate-sources) in the project dir.

usage: aapt.py PACKAGE_ID MANIFEST RES_DIR COMMITTED_R.java...

1. AARs listed in target/aars.txt: classes.jar (+ libs/*.jar) go into target/classes,
   res/ + package name are collected.
2. res/values/public.xml is generated from the committed R.java files, so Debian aapt (aapt1,
   always package 0x7f, and type 1 must be 'attr') gives the same type/entry ids.
   AAR values: aapt2-only <id name="x"/> is rewritten to <item type="id" name="x"/>.
3. aapt compiles app res + AAR res into target/aapt/resources.ap_ and R.java for the AAR packages.
4. 0x7f -> PACKAGE_ID (and the attr type swap) in resources.arsc, every compiled XML and the
   AAR R.java files; a library chunk maps the package name to PACKAGE_ID (needed at runtime for
   ids whose package is neither 0x01 nor 0x7f).
5. com/android/tools/test_config.properties (Robolectric) goes into target/test-classes.
"""
import glob, io, os, re, shutil, struct, subprocess, sys, zipfile

PKG_ID = int(sys.argv[1], 0)
MANIFEST, RES, COMMITTED = sys.argv[2], sys.argv[3], sys.argv[4:]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
OUT, GEN, CLASSES = 'target/aapt', 'target/generated-sources/aapt', 'target/classes'


def read_r(path):
    """{(type, name): id} of an R.java (committed or aapt-generated); styleables skipped."""
    ids, typ = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'\bclass\s+(\w+)\s*\{', line)
        if m:
            typ = m.group(1)
        m = re.search(r'\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and typ != 'styleable':
            ids[(typ, m.group(1))] = int(m.group(2), 0)
    return ids


def fail(msg):
    sys.exit('aapt.py: ' + msg)


for d in (OUT, GEN):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(OUT + '/public/values')
os.makedirs(OUT + '/gen')  # aapt -J does not create it
os.makedirs(CLASSES, exist_ok=True)

# 1. AARs
aars = [p for p in open('target/aars.txt').read().strip().split(os.pathsep) if p]
res_dirs, lib_pkgs = [], set()
for aar in sorted(aars):
    d = os.path.join(OUT, 'aar', os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        z.extractall(d, [n for n in names if n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt')])
        for n in names:
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
                    j.extractall(CLASSES, [m for m in j.namelist() if m != 'META-INF/MANIFEST.MF'])
    if os.path.isdir(d + '/res'):
        res_dirs.append(d + '/res')
        for v in glob.glob(d + '/res/values*/*.xml'):  # aapt2-only <id name=".."/> -> aapt1 form
            x = open(v, encoding='utf-8').read()
            if '<id ' in x:
                open(v, 'w', encoding='utf-8').write(re.sub(r'<id\s+name=', '<item type="id" name=', x))
    if os.path.exists(d + '/R.txt') and os.path.getsize(d + '/R.txt'):  # the AAR's code uses its R class
        lib_pkgs.add(re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1))
app_pkg = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
lib_pkgs.discard(app_pkg)

# 2. public.xml from the committed R files
committed = {}
for path in COMMITTED:
    for k, v in read_r(path).items():
        if committed.setdefault(k, v) != v:
            fail('%s: %s/%s = 0x%08x, elsewhere 0x%08x' % (path, k[0], k[1], v, committed[k]))
if any(v >> 24 != PKG_ID for v in committed.values()):
    fail('committed R ids must all have package 0x%02x' % PKG_ID)
want = {}  # type name -> type id wanted
for (t, n), v in committed.items():
    if want.setdefault(t, v >> 16 & 0xff) != v >> 16 & 0xff:
        fail('type %s has two type ids' % t)
# aapt1 aborts ("First type is not attr!") unless attr is type 1: compile with attr and the type
# wanted at 1 swapped, swap back when patching.
attr_t = want.get('attr', max(want.values(), default=0) + 1)
swap = {1: attr_t, attr_t: 1}
style_names = {}
for f in glob.glob(RES + '/values*/*.xml'):
    for n in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
        style_names[n.replace('.', '_')] = n
defined = set()  # (type, name) that res/ defines: aapt refuses public entries for anything else
for f in glob.glob(RES + '/*/*'):
    folder = os.path.basename(os.path.dirname(f)).split('-')[0]
    if folder != 'values':
        defined.add((folder, os.path.splitext(os.path.splitext(os.path.basename(f))[0])[0]))
        continue
    x = open(f, encoding='utf-8').read()
    for t, n in re.findall(r'<(string|color|dimen|style|attr|array|string-array|integer|bool|drawable)\s+name="([^"]+)"', x):
        defined.add(({'string-array': 'array'}.get(t, t), n.replace('.', '_')))
    for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', x):
        defined.add((t, n))
committed = {k: v for k, v in committed.items() if k[0] == 'id' or k in defined}
with open(OUT + '/public/values/public.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in sorted(committed.items(), key=lambda kv: kv[1]):
        tid = swap.get(v >> 16 & 0xff, v >> 16 & 0xff)
        name = style_names.get(n, n) if t == 'style' else n
        f.write('  <public type="%s" name="%s" id="0x7f%02x%04x"/>\n' % (t, name, tid, v & 0xffff))
        if t == 'id':  # aapt checks public.xml before it sees the layouts' @+id
            f.write('  <item type="id" name="%s"/>\n' % n)
    f.write('</resources>\n')

# 3. aapt1
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
       '-S', RES, '-S', OUT + '/public'] + [a for d in res_dirs for a in ('-S', d)] + [
       '-J', OUT + '/gen', '-F', OUT + '/unpatched.ap_']
if lib_pkgs:
    cmd += ['--extra-packages', ':'.join(sorted(lib_pkgs))]
subprocess.run(cmd, check=True)


# 4. move the package: 0x7fTTEEEE -> PKG_ID,swap(TT),EEEE
def remap(v):
    if v >> 24 != 0x7f:
        return v
    t = v >> 16 & 0xff
    return PKG_ID << 24 | swap.get(t, t) << 16 | v & 0xffff


def fix_u32(b, at):
    struct.pack_into('<I', b, at, remap(struct.unpack_from('<I', b, at)[0]))


def fix_value(b, at):  # Res_value: u16 size, u8 0, u8 dataType, u32 data
    if b[at + 3] in (1, 2, 7, 8):  # (dynamic) reference / attribute
        fix_u32(b, at + 4)


def chunks(b, start, end):
    while start < end:
        typ, hsize, size = struct.unpack_from('<HHI', b, start)
        yield start, typ, hsize, size
        start += size


def patch_xml(data):
    b = bytearray(data)
    for p, typ, hs, size in chunks(b, 8, len(b)):
        if typ == 0x0180:  # resource map: attribute name ids
            for at in range(p + hs, p + size, 4):
                fix_u32(b, at)
        elif typ == 0x0102:  # start element
            start, asize, count = struct.unpack_from('<HHH', b, p + hs + 8)
            for i in range(count):
                fix_value(b, p + hs + start + i * asize + 12)
        elif typ == 0x0104:  # cdata
            fix_value(b, p + hs + 4)
    return bytes(b)


def patch_arsc(data):
    b = bytearray(data)
    for p, typ, hs, size in chunks(b, struct.unpack_from('<H', b, 2)[0], len(b)):
        if typ != 0x0200:
            continue
        struct.pack_into('<I', b, p + 8, PKG_ID)
        ts = p + struct.unpack_from('<I', b, p + 268)[0]  # type string pool: name of type N = string N-1
        if attr_t != 1:
            tshs, _, count = struct.unpack_from('<HII', b, ts + 2)
            if attr_t > count:
                fail('type id %d > number of types %d' % (attr_t, count))
            o1, o2 = ts + tshs, ts + tshs + (attr_t - 1) * 4
            b[o1:o1 + 4], b[o2:o2 + 4] = b[o2:o2 + 4], b[o1:o1 + 4]
        for c, ctyp, chs, csize in chunks(b, p + hs, p + size):
            if ctyp in (0x0201, 0x0202):  # type, type spec
                b[c + 8] = swap.get(b[c + 8], b[c + 8])
            if ctyp != 0x0201:
                continue
            n, entries = struct.unpack_from('<II', b, c + 12)
            for i in range(n):
                off = struct.unpack_from('<I', b, c + chs + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = c + entries + off
                esize, flags = struct.unpack_from('<HH', b, e)
                if flags & 1:  # bag: parent, count, (name, Res_value)*
                    fix_u32(b, e + 8)
                    for j in range(struct.unpack_from('<I', b, e + 12)[0]):
                        fix_u32(b, e + esize + 12 * j)
                        fix_value(b, e + esize + 12 * j + 4)
                else:
                    fix_value(b, e + esize)
        # library chunk: package name -> PKG_ID, else the runtime cannot resolve PKG_ID attr/bag ids
        name = b[p + 12:p + 268]
        lib = struct.pack('<HHII', 0x0203, 12, 12 + 260, 1) + struct.pack('<I', PKG_ID) + name
        end = p + size
        b[end:end] = lib
        struct.pack_into('<I', b, p + 4, size + len(lib))
        struct.pack_into('<I', b, 4, len(b))
        return bytes(b)
    fail('no package in resources.arsc')


with zipfile.ZipFile(OUT + '/unpatched.ap_') as zin, zipfile.ZipFile(OUT + '/resources.ap_', 'w') as zout:
    for info in zin.infolist():
        data = zin.read(info)
        if info.filename == 'resources.arsc':
            data = patch_arsc(data)
        elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
            data = patch_xml(data)
        zout.writestr(info, data)

# R.java: the app's own must equal the committed ones; the AARs' ones are moved and compiled.
for path in glob.glob(OUT + '/gen/**/R.java', recursive=True):
    pkg = re.search(r'package\s+([\w.]+)', open(path).read()).group(1)
    if pkg == app_pkg:
        got = {key: remap(v) for key, v in read_r(path).items()}
        bad = ['%s/%s: 0x%08x != 0x%08x' % (key + (got.get(key, 0), v))
               for key, v in committed.items() if got.get(key) != v]
        if bad:
            fail('aapt ids differ from the committed R:\n  ' + '\n  '.join(bad))
        continue
    dest = os.path.join(GEN, pkg.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    src = re.sub(r'0x7f[0-9a-fA-F]{6}', lambda m: '0x%08x' % remap(int(m.group(0), 16)), open(path).read())
    open(dest, 'w').write(src)

# 5. Robolectric (binary resources): resource apk + manifest
os.makedirs('target/test-classes/com/android/tools', exist_ok=True)
with open('target/test-classes/com/android/tools/test_config.properties', 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\n' % (
        os.path.abspath(OUT + '/resources.ap_'), os.path.abspath(MANIFEST)))
