"""Prints the <public> pins that keep the committed R classes' ids in the resource table (see resources.sh).
Arguments: the first aapt pass's R.txt, then the committed R.java files."""
import re
import sys

# aapt1 wants a pin in every type of the table and none in slot 0x01: the types that only the libraries have
LIB_SLOTS = {'animator': 2, 'bool': 4, 'integer': 0xa, 'interpolator': 0xb, 'plurals': 0x10, 'raw': 0x11, 'anim': 0x16}

exist = {}
for line in open(sys.argv[1]):
    kind, typ, name = line.split()[:3]
    if kind == 'int' and typ != 'styleable':
        exist.setdefault(typ, []).append(name)

pins, slots = {}, dict(LIB_SLOTS)
for path in sys.argv[2:]:
    typ = None
    for line in open(path):
        m = re.search(r'class (\w+) \{', line)
        if m:
            typ = m.group(1)
            continue
        m = re.search(r'public static int (\w+) = (\d+);', line)
        if m and typ != 'styleable':
            slots[typ] = int(m.group(2)) >> 16 & 0xff
            if m.group(1) in exist.get(typ, ()):
                pins[(typ, m.group(1))] = int(m.group(2))

for typ, names in exist.items():
    if not any(t == typ for t, _ in pins):
        pins[(typ, names[0])] = 0x7f000000 | slots[typ] << 16

print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for (typ, name), value in sorted(pins.items(), key=lambda kv: kv[1]):
    if typ == 'id':
        print(f'    <item type="id" name="{name}"/>')
    print(f'    <public type="{typ}" name="{name.replace("_", ".") if typ == "style" else name}" id="0x{value:08x}"/>')
print('</resources>')
