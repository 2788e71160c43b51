#!/usr/bin/env python3
# Pins every resource that res/ defines to the number R.java gives it (R.java stays the code's R):
# writes res/values/public.xml, and res/values/ids.xml with every id of R.java.
import os, re, sys
from xml.etree import ElementTree

root = sys.argv[1] if len(sys.argv) > 1 else '.'
r_java = open(os.path.join(root, 'src/main/java/com/rl/baidage/wgf/R.java'), encoding='utf-8').read()
numbers = {}
for kind, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', r_java, re.S):
    for name, value in re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', body):
        numbers[(kind, name)] = value

res = os.path.join(root, 'res')
values = os.path.join(res, 'values')
defined = set()
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, folder))):
        if kind != 'values':
            defined.add((kind, f.split('.')[0]))
        elif f not in ('public.xml', 'ids.xml'):
            for e in ElementTree.parse(os.path.join(res, folder, f)).getroot().iter():
                name = e.get('name')
                if name is None or e.tag in ('public', 'enum', 'flag') or name.startswith('android:'):
                    continue
                tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(e.tag, e.tag)
                if tag == 'item':
                    tag = e.get('type')
                if tag:
                    defined.add((tag, name))

ids = sorted(name for kind, name in numbers if kind == 'id')
with open(os.path.join(values, 'ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    out.writelines('    <item type="id" name="%s"/>\n' % n for n in ids)
    out.write('</resources>\n')
with open(os.path.join(values, 'public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined | {('id', n) for n in ids}):
        number = numbers.get((kind, name.replace('.', '_')))
        if number:
            out.write('    <public type="%s" name="%s" id="%s"/>\n' % (kind, name, number))
    out.write('</resources>\n')
