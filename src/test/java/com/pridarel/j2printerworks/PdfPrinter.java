/*
 * Test helpers that wait for the PDF a cups-pdf printer writes into $HOME/PDF for a job, then read
 * it with the pdfinfo and pdftotext command-line tools. Job names serve as file name prefixes,
 * which is why the tests make them unique.
 */
package com.pridarel.j2printerworks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Reads what the cups-pdf printer wrote for a print job into $HOME/PDF. */
public class PdfPrinter {

    /** Waits up to 30 seconds for the PDF of the job and returns it. */
    public static File awaitPdf(String jobName) throws InterruptedException {
        File folder = new File(System.getProperty("user.home"), "PDF");
        for (int tries = 0; tries < 60; tries++) {
            File[] found = folder.listFiles((dir, name) -> name.startsWith(jobName) && name.endsWith(".pdf"));
            // A non-empty file may still be being written, so there is one more 500 ms wait before
            // it is returned.
            if (found != null && found.length > 0 && found[0].length() > 0) {
                Thread.sleep(500);
                return found[0];
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no PDF for job " + jobName + " in " + folder);
    }

    public static String run(String... command) throws IOException, InterruptedException {
        // Standard error is merged into the output, and the output is read to the end before
        // waitFor, so a full pipe cannot stall the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    public static int pages(File pdf) throws IOException, InterruptedException {
        String info = run("pdfinfo", pdf.getPath());
        // Keeps only the digits after "Pages:". The (?s) flag lets .* cross the line breaks of
        // pdfinfo's multi-line report.
        return Integer.parseInt(info.replaceAll("(?s).*Pages:\\s+(\\d+).*", "$1"));
    }

    public static String text(File pdf) throws IOException, InterruptedException {
        return run("pdftotext", "-layout", pdf.getPath(), "-");
    }
}
