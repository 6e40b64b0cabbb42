/*
 * Runs one job folder at a time through the jar's convert entry, mostly in this JVM via
 * Jobs.convert, which returns the result code and the printed text. Jobs.job builds each folder
 * with a convertParameter.txt. Each test then reads the target under dir/out/job as text. It
 * expects the target to start with the engine call's name, the input path and its size, followed
 * by one line per setting that was passed on. Separate JVM runs through Jobs.run cover the
 * command-line forms: a file path with a temp folder, a missing folder, no arguments, and the
 * licence queries.
 */
package lannoVia;

import static lannoVia.Jobs.convert;
import static lannoVia.Jobs.job;
import static lannoVia.Jobs.pdf;
import static lannoVia.Jobs.read;
import static lannoVia.Jobs.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import yozo.dcs.web.service.signature.SignatureService;

/** The jar's jobs (1a to 1l of JOBS.md), each through TestLannoViaInstance as the jar runs it. */
class TestLannoViaInstanceTest {

    @TempDir
    Path dir;

    @Test
    void officeToPdfHandsTheEngineEveryOption() throws Exception {
        // wmColor 11 is expected to become red, as EnumColor.getColor(11) gives Color.RED, and
        // wmSize 40 the font size. The job doesn't set the other watermark values in the record.
        Path folder = job(dir, 2, "in.pdf", "wmContent", "CONF", "wmColor", 11, "wmSize", 40, "password", "pw",
                "htmlTitle", "Report", "bookMark", List.of("A", "B"), "sourceReplace", List.of("old"),
                "targetReplace", List.of("new"), "pdfTitle", "T", "pdfAuthor", "Me");
        assertEquals(0, convert(folder).code());
        String record = read(dir.resolve("out/job/in.pdf"));
        // in.doc holds the six-character text that Jobs.job writes, hence (6 bytes).
        assertTrue(record.startsWith("convertMStoPDF\ninput=" + folder.resolve("in.doc") + " (6 bytes)\n"), record);
        assertTrue(record.contains("\ninsertTextWaterMark=CONF, 宋体, 40, java.awt.Color[r=255,g=0,b=0], true, true, "
                + "true, true, false, 150, 0.5, -50\n"), record);
        assertTrue(record.contains("\nsetOpenPsw=pw\n"), record);
        assertTrue(record.contains("\nsetHtmlTitle=Report\n"), record);
        assertTrue(record.contains("\nsetBookmarks=[A, B]\n"), record);
        assertTrue(record.contains("\nreplace old=new, false, false\n"), record);
        // Only the title and author are given, so the other two properties are expected as null.
        assertTrue(record.contains("\nsetPdfProperties=[T, Me, null, null]\n"), record);
    }

    @Test
    void pagePicturesForAllOrListedPages() throws Exception {
        Path src = pdf(dir.resolve("three.pdf"), 3);
        // Type 10 with no page list renders every page: the three-page file yields 1.png to 3.png
        // and a page count of 3.
        Jobs.Run all = convert(job(dir, 10, "all", "srcPath", src.toString()));
        assertEquals(0, all.code());
        assertTrue(all.out().contains("fileAttributeVO:FileAttributeVO{pageCount=3, content=null}"), all.out());
        for (int page = 1; page <= 3; page++) {
            assertTrue(read(dir.resolve("out/job/all/" + page + ".png")).startsWith("convertPdftoPic convertToPNG"));
        }
        // Type 4 with page [1] produces 2.png and no 1.png. The page list is therefore read as
        // zero-based, while the file names count from one.
        assertEquals(0, convert(job(dir, 4, "listed", "srcPath", src.toString(), "page", List.of(1))).code());
        assertTrue(Files.exists(dir.resolve("out/job/listed/2.png")));
        assertFalse(Files.exists(dir.resolve("out/job/listed/1.png")));
        // Index 3 is past the last of three pages, so type 11 is expected to fail with 3.
        assertEquals(3, convert(job(dir, 11, "past", "srcPath", src.toString(), "page", List.of(3))).code());
    }

    @Test
    void pageByPageHtml() throws Exception {
        Path src = pdf(dir.resolve("two.pdf"), 2);
        // Each html page records a zero-based page index: 1.html has page=0 and 2.html has page=1.
        assertEquals(0, convert(job(dir, 25, "html", "srcPath", src.toString())).code());
        assertTrue(read(dir.resolve("out/job/html/1.html")).startsWith("convertMStoHtml convertToHtml normal=true page=0"));
        assertTrue(read(dir.resolve("out/job/html/2.html")).startsWith("convertMStoHtml convertToHtml normal=true page=1"));
    }

    @Test
    void pageCount() throws Exception {
        Jobs.Run run = convert(job(dir, 28, "count", "srcPath", pdf(dir.resolve("four.pdf"), 4).toString()));
        assertEquals(0, run.code());
        assertTrue(run.out().contains("fileAttributeVO:FileAttributeVO{pageCount=4, content=null}"), run.out());
    }

    @Test
    void mergesTheSourceWithMergeInput() throws Exception {
        Path second = pdf(dir.resolve("b.pdf"), 1);
        // The job's own source is expected first in the merge, followed by each mergeInput path in
        // order.
        Path folder = job(dir, 34, "merged.pdf", "mergeInput", List.of(second.toString()));
        assertEquals(0, convert(folder).code());
        String record = read(dir.resolve("out/job/merged.pdf"));
        assertTrue(record.startsWith("mergePdfFiles\ninput=" + folder.resolve("in.doc") + " (6 bytes)\ninput=" + second),
                record);
        // A missing mergeInput entry fails the merge with code 3.
        assertEquals(3, convert(job(dir, 48, "merged.ofd", "mergeInput", List.of("missing.ofd"))).code());
    }

    @Test
    void licensedViewerTypesAreRefused() throws Exception {
        for (int type : new int[] {20, 21}) {
            // Types 20 and 21 are refused with 12, which ResultCode.getEnum(12) maps to
            // E_DCC_EXPIRE. They are refused before anything is written, so no out folder is
            // created.
            assertEquals(12, convert(job(dir, type, "view" + type)).code(), "type " + type);
        }
        assertFalse(Files.exists(dir.resolve("out")));
    }

    @Test
    void signatureWithPictureStampsThePdfInPlace() throws Exception {
        Path pic = Files.writeString(dir.resolve("sig.png"), "png");
        Path pdf = pdf(dir.resolve("doc.pdf"), 1);
        // isSignature with a picture on type 14 stamps the source pdf itself rather than writing
        // to destPath, and leaves no doc1.pdf beside it.
        Path folder = job(dir, 14, "doc.html", "srcPath", pdf.toString(), "isSignature", 1,
                "signatureImgPath", pic.toString(), "signaturePage", 1);
        assertEquals(0, convert(folder).code());
        assertTrue(read(pdf).startsWith("convertForPicOfPdf htmlFolder=null page=1\ninput=" + pdf), read(pdf));
        assertFalse(Files.exists(dir.resolve("doc1.pdf")));

        // While the test holds the signature lock on the pdf, converting again is expected to fail
        // with 14. The lock is released in finally so that the later steps aren't blocked.
        FileLock lock = SignatureService.getInstance().getFileLock(pdf.toString());
        try {
            assertEquals(14, convert(folder).code());
        } finally {
            lock.release();
        }
        // A deleted source pdf also gives 14.
        Files.delete(pdf);
        assertEquals(14, convert(folder).code());

        // Type 0 with a picture leaves in.doc unchanged and writes the stamped html to the target.
        Path html = job(dir, 0, "doc.html", "isSignature", 1, "signatureImgPath", pic.toString());
        assertEquals(0, convert(html).code());
        assertEquals("source", read(html.resolve("in.doc")));
        assertTrue(read(dir.resolve("out/job/doc.html")).startsWith("convertForPic htmlFolder=null"));
    }

    @Test
    void signatureWithoutPictureCopiesTheSourceAndAddsTheComment() throws Exception {
        // Without signatureImgPath, the source is copied to
        // out/signature/{fileHash}/{srcFileName}, here signature/hash1/in.doc. The html then gets
        // a comment whose filePath points at that copy.
        Path folder = job(dir, 0, "in.html", "isSignature", 1);
        assertEquals(0, convert(folder).code());
        assertEquals("source", read(dir.resolve("out/signature/hash1/in.doc")));
        String record = read(dir.resolve("out/job/in.html"));
        assertTrue(record.startsWith("convertMStoHTML\n"), record);
        // (?s) lets .* cross line ends, so the record passes as long as one line starts with
        // setHtmlComment={ and Type=0 follows.
        assertTrue(record.matches("(?s).*\nsetHtmlComment=\\{.*Type=0.*\n.*"), record);
        assertTrue(record.contains("filePath=signature/hash1/in.doc"), record);
    }

    @Test
    void deletesTheSourceOnlyAfterSuccess() throws Exception {
        // isDelSrc takes effect only on success: the failing merge keeps in.doc. The later txt
        // job, which Jobs.job writes into the same job folder, then removes it.
        Path folder = job(dir, 48, "merged.ofd", "isDelSrc", 1, "mergeInput", List.of("missing.ofd"));
        assertEquals(3, convert(folder).code());
        assertTrue(Files.exists(folder.resolve("in.doc")));
        assertEquals(0, convert(job(dir, 24, "in.txt", "isDelSrc", 1)).code());
        assertFalse(Files.exists(folder.resolve("in.doc")));
    }

    @Test
    void errors() throws Exception {
        // An empty folder has no convertParameter.txt and is expected to give 10.
        assertEquals(10, convert(Files.createDirectories(dir.resolve("empty"))).code());
        // A missing source gives 3 and leaves no target behind.
        assertEquals(3, convert(job(dir, 29, "in.ofd", "srcPath", dir.resolve("gone.doc").toString())).code());
        assertFalse(Files.exists(dir.resolve("out/job/in.ofd")));
        // Started without arguments, the main is expected to print its usage hint.
        Jobs.Run none = run(dir, "lannoVia.TestLannoViaInstance");
        assertTrue(none.out().contains("need srcFilePath"), none.out());
    }

    @Test
    void jarConvertsAFileOfTheFolderWithATempFolder() throws Exception {
        Path folder = job(dir, 1, "in.txt");
        // The quotes around tmp are expected to be stripped, as the record shows
        // setTempPath=tmp/0/.
        Jobs.Run run = run(dir, "lannoVia.TestLannoViaInstance", folder.resolve("in.doc").toString(), "\"tmp\"");
        assertEquals(0, run.code(), run.out());
        for (String line : new String[] {"param:{", "result: {", "fileAttributeVO:", "lannoVia jar code:0"}) {
            assertTrue(run.out().contains(line), line);
        }
        assertTrue(read(dir.resolve("out/job/in.txt")).contains("\nsetTempPath=tmp/0/\n"));
        // A folder that doesn't exist is reported through its convertParameter.txt path, with code
        // 10.
        Jobs.Run missing = run(dir, "lannoVia.TestLannoViaInstance", dir.resolve("nothing").toString());
        assertEquals(10, missing.code());
        assertTrue(missing.out().contains(dir.resolve("nothing") + "/convertParameter.txt not exist"), missing.out());
    }

    @Test
    void licenceQueriesPrintTheRefusal() throws Exception {
        // Each query is expected to exit with 0 and print its refused answer: zero days, zero
        // times, not available, or a register code line.
        String[][] queries = {{"checkdays", "day: 0"}, {"checktimes", "times: 0"},
                {"checkavailable", "available: false"}, {"checkregistercode", "checkregistercode:"}};
        for (String[] query : queries) {
            Jobs.Run run = run(dir, "lannoVia.TestLannoViaInstance", query[0]);
            assertEquals(0, run.code());
            assertTrue(run.out().contains(query[1]), run.out());
        }
    }
}
