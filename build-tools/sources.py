#!/usr/bin/env python3
"""Lays the tree of links that the compilers read: every .java/.kt file under src/main/java and
stubs/sdk, less those that build-tools/exclude.txt keeps out.

  sources.py BASEDIR OUT ALL
exclude.txt lines: `old PATTERN` (an older-version file: out for good) or `todo PATTERN` (a newer
file not yet in the build; ignored when ALL is true). Patterns are fnmatch globs on the path below
src/main/java (or stubs/sdk); `*` crosses folders."""
import fnmatch
import os
import shutil
import sys

base, out, all_files = sys.argv[1], sys.argv[2], sys.argv[3] == 'true'
rules = []
with open(os.path.join(base, 'build-tools', 'exclude.txt'), encoding='utf-8') as f:
    for line in f:
        line = line.split('#', 1)[0].strip()
        if line:
            kind, pattern = line.split(None, 1)
            if kind == 'old' or not all_files:
                rules.append(pattern)

shutil.rmtree(out, ignore_errors=True)
count = 0
for root in ('src/main/java', 'stubs/sdk'):
    top = os.path.join(base, root)
    for folder, _, names in os.walk(top):
        for name in names:
            if not name.endswith(('.java', '.kt')):
                continue
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, top)
            if any(fnmatch.fnmatchcase(rel, p) for p in rules):
                continue
            link = os.path.join(out, rel)
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(path, link)
            count += 1
print(f'sources: {count} files in the build')
