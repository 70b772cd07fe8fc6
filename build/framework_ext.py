# Run by resources.sh: writes a tiny resource package "android" declaring the framework resources
# that the libraries name but framework-res.apk (API 29) lacks, each at its real id as android-all's
# android.R gives it, so that aapt can link against it as a second -I.
import glob, os, re, subprocess, sys

android_all, framework, out, aars = sys.argv[1:5]
refs = set()
for path in glob.glob(os.path.join(aars, "*", "res", "**", "*.xml"), recursive=True):
    text = open(path, encoding="utf-8").read()
    refs.update(("attr", n) for n in re.findall(r'name="android:([A-Za-z_0-9]+)"', text))
    refs.update(("attr", n) for n in re.findall(r'\?android:(?:attr/)?([A-Za-z_0-9]+)', text))
    refs.update(re.findall(r'@android:([a-z]+)/([A-Za-z_0-9.]+)', text))
    refs.update(("attr", n) for n in re.findall(r'\sandroid:([A-Za-z_0-9]+)=', text))

dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
known = set(re.findall(r'android:([a-z]+)/([A-Za-z_0-9.]+):', dump))
missing = sorted(r for r in refs - known if r[0] != "style")

ids = {}
for kind in sorted({k for k, _ in missing}):
    javap = subprocess.run(["javap", "-constants", "-cp", android_all, "android.R$" + kind],
                           capture_output=True, text=True).stdout
    ids.update({(kind, n): int(v) for n, v in re.findall(r'int (\w+) = (-?\d+);', javap)})

values, public = [], []
for kind, name in missing:
    if (kind, name) not in ids:
        continue
    public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, ids[(kind, name)]))
    if kind == "attr":
        values.append('  <attr name="%s"/>' % name)
    elif kind == "color":
        values.append('  <color name="%s">#ff000000</color>' % name)
    elif kind == "dimen":
        values.append('  <dimen name="%s">0dp</dimen>' % name)
    else:
        values.append('  <item type="%s" name="%s">0</item>' % (kind, name))

with open(os.path.join(out, "res", "values", "public.xml"), "w") as f:
    f.write("<resources>\n%s\n%s\n</resources>\n" % ("\n".join(values), "\n".join(public)))
with open(os.path.join(out, "AndroidManifest.xml"), "w") as f:
    f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
