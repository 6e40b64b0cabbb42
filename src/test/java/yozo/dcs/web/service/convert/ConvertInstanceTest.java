/*
 * Calls the library methods of ConvertInstance and ConvertInstance2 directly, then reads each
 * written target as text to see which engine call was made and what it received. Missing or null
 * input is expected to give null or false rather than an exception.
 */
package yozo.dcs.web.service.convert;

import static java.nio.charset.StandardCharsets.UTF_8;
import static lannoVia.Jobs.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import yozo.dcs.web.bo.ConvertParam;

/** The library calls of ConvertInstance and ConvertInstance2. */
class ConvertInstanceTest {

    @TempDir
    Path dir;

    /**
     * JUnit creates a new test object for each test method by default, so each test starts with
     * fresh instances.
     */
    private final ConvertInstance first = new ConvertInstance(1);

    private final ConvertInstance2 second = new ConvertInstance2(2);

    @Test
    void bytesToAPdfOrOfficeFile() throws Exception {
        byte[] bytes = "12345".getBytes(UTF_8);
        // The last argument names the target format: PDF is expected to reach convertBytesToPDF,
        // and docx to reach convertBytesToOffice.
        assertEquals(0, first.getConvertFile(bytes, dir.resolve("a.pdf").toString(), "PDF"));
        assertTrue(read(dir.resolve("a.pdf")).startsWith("convertBytesToPDF\ninput=byte[] (5 bytes)\n"));
        assertEquals(0, second.getConvertFile(bytes, dir.resolve("b.docx").toString(), "docx"));
        assertTrue(read(dir.resolve("b.docx")).startsWith("convertBytesToOffice\n"));
    }

    @Test
    void bytesToBytes() throws Exception {
        // The returned bytes are the record itself, and the size 3 is that of abc.
        byte[] out = first.getConvert("abc".getBytes(UTF_8), dir.resolve("c.pdf").toString());
        assertTrue(new String(out, UTF_8).startsWith("convertBytes\ninput=byte[] (3 bytes)\n"));
        // A null input gives null rather than throwing.
        assertNull(second.getConvert(null, dir.resolve("d.pdf").toString()));
    }

    @Test
    void ofdInfo() throws Exception {
        Path ofd = Files.writeString(dir.resolve("a.ofd"), "ofd");
        assertTrue(first.getOfdInfo(ofd.toString()).startsWith("convertOfdToTxt\ninput=" + ofd + " (3 bytes)"));
        // A missing ofd gives null.
        assertNull(second.getOfdInfo(dir.resolve("none.ofd").toString()));
    }

    @Test
    void convertdocWithBookmarks() throws Exception {
        Path doc = Files.writeString(dir.resolve("a.doc"), "doc");
        ConvertParam param = new ConvertParam();
        // Bookmarks set on the param are expected to reach the engine through both classes.
        param.setBookMark(new String[] {"one", "two"});
        first.convertdoc(doc.toString(), dir.resolve("a.pdf").toString(), param);
        second.convertdoc(doc.toString(), dir.resolve("b.pdf").toString(), param);
        for (String out : new String[] {"a.pdf", "b.pdf"}) {
            assertTrue(read(dir.resolve(out)).startsWith("convert\ninput=" + doc));
            assertTrue(read(dir.resolve(out)).contains("\nsetBookmarks=[one, two]\n"));
        }
    }

    @Test
    void signatureStampsInPlaceAndFailsOnAMissingFile() throws Exception {
        Path pic = Files.writeString(dir.resolve("sig.png"), "png");
        Path html = Files.writeString(dir.resolve("a.html"), "html");
        // ConvertInstance.signature returns a boolean and ConvertInstance2's version an int code.
        // Here source and target are the same path, so the file is stamped in place with
        // htmlFolder f and page 2.
        assertTrue(first.signature(html.toString(), html.toString(), pic.toString(), "f", 2, 0));
        assertTrue(read(html).startsWith("convertForPic htmlFolder=f page=2\n"));
        Path pdf = Files.writeString(dir.resolve("b.pdf"), "pdf");
        // Type 14 on a pdf uses the pdf stamp and leaves no b1.pdf beside it.
        assertEquals(0, second.signature(pdf.toString(), pdf.toString(), pic.toString(), "f", 1, 14));
        assertTrue(read(pdf).startsWith("convertForPicOfPdf"));
        assertFalse(Files.exists(dir.resolve("b1.pdf")));
        // A missing source gives false.
        assertFalse(first.signature(dir.resolve("x.pdf").toString(), "x.pdf", pic.toString(), "f", 1, 14));
        // Type 2 isn't one of the signature types 0, 14 and 30, and is expected to give 14.
        assertEquals(14, second.signature(pdf.toString(), pdf.toString(), pic.toString(), "f", 1, 2));
    }

    @Test
    void aReusedInstanceDropsThePreviousRequestsFlags() throws Exception {
        ConvertParam param = new ConvertParam();
        param.setType("MS_TXT");
        param.setInput(Files.writeString(dir.resolve("a.doc"), "doc").toString());
        param.setAntiDownload(1);
        param.setIsShowList(1);
        param.setIsHideBlank(1);
        // The first round sets all three flags and has no output path. The second clears them, and
        // its records must show false, so flags from an earlier call must not stick to the
        // instance.
        first.convert(param, null);
        second.convert(param, null);
        param.setAntiDownload(0);
        param.setIsShowList(0);
        param.setIsHideBlank(0);
        param.setOutput(dir.resolve("first.txt").toString());
        first.convert(param, null);
        param.setOutput(dir.resolve("second.txt").toString());
        second.convert(param, null);
        for (String out : new String[] {"first.txt", "second.txt"}) {
            String record = read(dir.resolve(out));
            assertTrue(record.contains("\nsetAntiDownload=false\nsetShowList=false\nsetHideBlank=false\n"), record);
        }
    }

    @Test
    void licenceIsRefused() {
        // The licence queries are expected to report zero and fail verification, yet still return
        // a non-empty register code.
        assertEquals(0, first.queryTimes());
        assertEquals(0, second.queryDays());
        assertFalse(first.verify());
        assertFalse(second.verify());
        assertFalse(first.getRegCode().isEmpty());
    }
}
