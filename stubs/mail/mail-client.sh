#!/bin/sh
# Stand-in for the e-mail client that EMAIL_EXE_PATH names (no mail program can be had here).
# It sends nothing: it appends what the program handed it to $MAIL_STANDIN_LOG
# (default: /tmp/mail-standin.log): one "args:" line, then one
# "attachment:" line (name and size) for each argument that is a file.
log="${MAIL_STANDIN_LOG:-/tmp/mail-standin.log}"
{
  echo "args: $*"
  for a in "$@"; do
    if [ -f "$a" ]; then echo "attachment: $(basename "$a") $(wc -c < "$a") bytes"; fi
  done
} >> "$log"
