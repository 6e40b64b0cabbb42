/*
 * Starts each program's main the way its users do, and checks exit codes, printed lines and the
 * files written relative to the temp folder. Most mains run in a fresh JVM through Jobs.run, with
 * the temp folder as the working folder. The resident engine runs in this JVM on a thread instead,
 * because the test has to stop it with an interrupt rather than wait for it to exit.
 */
package lannoVia;

import static lannoVia.Jobs.job;
import static lannoVia.Jobs.read;
import static lannoVia.Jobs.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The batch driver, the resident engine and the test mains, started as their users start them. */
class ProgramsTest {

    @TempDir
    Path dir;

    @Test
    void batchConvertsEachFolderAndGoesOnAfterAFailedOne() throws Exception {
        Path folder = job(dir, 2, "in.pdf");
        // On a Unix file system the backslashes and the colon are ordinary name characters, so
        // this creates one folder inside dir whose name is the whole string. A program started in
        // dir reaches it by that relative name.
        Path batch = Files.createDirectories(dir.resolve("E:\\dcs\\testdcc\\pdf_28\\"));
        Files.copy(folder.resolve("convertParameter.txt"), batch.resolve("convertParameter.txt"));
        // TestDcc takes no arguments. The printed lines show it visiting doc_0 first, which has no
        // parameter file here and so reports code 10, then pdf_28 and html_50.
        Jobs.Run run = run(dir, "lannoVia.TestDcc");
        assertEquals(0, run.code());
        String out = run.out();
        assertTrue(out.startsWith(" args0: E:\\dcs\\testdcc\\doc_0\\;") && out.contains("lannoVia jar code:10"), out);
        // Cutting the output at the pdf_28 line makes the next jar code belong to that folder, so
        // doc_0's code 10 can't satisfy the check. html_50 appearing afterwards shows that the run
        // went on.
        String after = out.substring(out.indexOf("args0: E:\\dcs\\testdcc\\pdf_28\\;"));
        assertTrue(after.substring(after.indexOf("lannoVia jar code:")).startsWith("lannoVia jar code:0\n"), out);
        assertTrue(after.contains("args0: E:\\dcs\\testdcc\\html_50\\;"), out);
        assertTrue(read(dir.resolve("out/job/in.pdf")).startsWith("convertMStoPDF"));
    }

    @Test
    void residentEngineStaysRunning() throws Exception {
        // A one-element array lets the thread hand its captured output back, because a lambda
        // can't assign a local variable.
        String[] out = new String[1];
        Thread resident = new Thread(() -> {
            try {
                out[0] = Jobs.out(() -> {
                    StartLannoViaInstance2.main(new String[0]);
                    return 0;
                }).out();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        resident.start();
        // After 1.5 seconds the engine must still be running, and the interrupt must then end it
        // within five seconds. out[0] is set only after main returns, because Jobs.out returns
        // only then.
        resident.join(1500);
        assertTrue(resident.isAlive());
        resident.interrupt();
        resident.join(5000);
        assertFalse(resident.isAlive());
        assertTrue(out[0].contains(":start E:/dcs/input/pdf/fcs.pdf") && out[0].contains("jar code:0"), out[0]);
    }

    @Test
    void psdMainConvertsToPdfAndPictures() throws Exception {
        // The backslashes again form a single file name in dir, which is the path the psd main
        // reads from its working folder.
        Files.writeString(dir.resolve("E:\\testpdf\\babel.psd"), "psd");
        Jobs.Run run = run(dir, "lannoVia.Test");
        assertTrue(run.out().contains("convertpsd code:0"), run.out());
        assertTrue(read(dir.resolve("E:\\testpdf\\babel1.psd1.pdf")).startsWith("convertPsdToPic picType=null"));
        // convertCad on a drawing that doesn't exist is expected to return 3; this call runs in
        // the test's own JVM.
        assertEquals(3, new lannoVia.Test().convertCad(dir.resolve("none.dwg").toString(), dir.resolve("x.pdf").toString()));
    }

    @Test
    void svgHtmlMainPrintsItsCode() throws Exception {
        String input = "C:\\Users\\user\\Desktop\\Test\\input\\《火烧云》PPT课件.ppt";
        Files.writeString(dir.resolve(input), "ppt");
        Jobs.Run run = run(dir, "yozo.dcs.commons.util.Test");
        // The main is expected to print nothing but its result code.
        assertEquals("0", run.out().trim());
        assertTrue(read(dir.resolve(input.replace(".ppt", ".html"))).startsWith("convertMStoHtmlOfSvg\ninput="));
    }

    @Test
    void convertInstanceMainsConvertXlsToHtml() throws Exception {
        String input = "E:\\dcs\\sampledoc\\input\\e8bd45af-8b56-4859-9554-0f6400c0796d\\xlstest.xls";
        Path html = dir.resolve(input.replace(".xls", ".html"));
        Files.writeString(dir.resolve(input), "xls");
        for (String main : new String[] {"ConvertInstance", "ConvertInstance2"}) {
            // Both mains run in turn on the same input, and the html is deleted first so that the
            // second run can't pass on the first run's file.
            Files.deleteIfExists(html);
            assertEquals(0, run(dir, "yozo.dcs.web.service.convert." + main).code());
            assertTrue(read(html).startsWith("convertMStoHTML\ninput=" + input + " (3 bytes)\n"), main);
        }
    }
}
