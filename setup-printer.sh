#!/usr/bin/env bash
# Starts CUPS and makes the cups-pdf printer "PDF" the default printer.
# Print jobs end as PDF files in $HOME/PDF a few seconds later.
set -eu
running() { lpstat -r 2>/dev/null | grep -q "scheduler is running"; }
if ! running; then
  mkdir -p /run/cups
  cupsd
  for _ in $(seq 1 30); do running && break; sleep 1; done
fi
lpadmin -p PDF -v cups-pdf:/ -E -m lsb/usr/cups-pdf/CUPS-PDF_opt.ppd
lpadmin -d PDF
lpstat -d
