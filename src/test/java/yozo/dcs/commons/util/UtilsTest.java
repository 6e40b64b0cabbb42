/*
 * Checks the archive, file name, conversion key and unrar helpers against inputs built in the temp
 * folder. The same one-entry tar is written both plainly and through gzip, and a 7z is built with
 * the same entry, so each extractor must yield sub/a.txt holding the text inside. Each extractor
 * is then expected to return false for a missing file or the wrong format. The unrar test runs
 * small shell scripts as the unrar program and sets POSIX permissions on them, so it needs a POSIX
 * file system.
 */
package yozo.dcs.commons.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static lannoVia.Jobs.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import lannoVia.Jobs;

import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import yozo.dcs.web.bo.ConvertParam;

class UtilsTest {

    @TempDir
    Path dir;

    /**
     * Writes the single entry sub/a.txt. Closing the tar stream also closes the stream it wraps,
     * which for gzip finishes the compressed file.
     */
    private void tar(OutputStream out) throws Exception {
        try (ArchiveOutputStream<TarArchiveEntry> tar = new TarArchiveOutputStream(out)) {
            byte[] data = "inside".getBytes(UTF_8);
            TarArchiveEntry entry = new TarArchiveEntry("sub/a.txt");
            // The size must be declared before the data, since writing more bytes than the
            // declared size fails.
            entry.setSize(data.length);
            tar.putArchiveEntry(entry);
            tar.write(data);
            tar.closeArchiveEntry();
        }
    }

    @Test
    void unpacksTarSevenZipAndGzippedTar() throws Exception {
        tar(Files.newOutputStream(dir.resolve("a.tar")));
        tar(new GzipCompressorOutputStream(Files.newOutputStream(dir.resolve("a.tar.gz"))));
        try (SevenZOutputFile sevenZ = new SevenZOutputFile(dir.resolve("a.7z").toFile())) {
            // createArchiveEntry takes its attributes from a real file, so a.txt is written first;
            // the entry's data is written on the next line.
            sevenZ.putArchiveEntry(sevenZ.createArchiveEntry(Files.writeString(dir.resolve("a.txt"), "inside").toFile(),
                    "sub/a.txt"));
            sevenZ.write("inside".getBytes(UTF_8));
            sevenZ.closeArchiveEntry();
        }
        assertTrue(Tar7zGzUtils.extTarFileList(dir.resolve("a.tar").toString(), dir.resolve("t").toString()));
        assertTrue(Tar7zGzUtils.ext7zFileList(dir.resolve("a.7z").toString(), dir.resolve("s").toString()));
        assertTrue(Tar7zGzUtils.extGzFileList(dir.resolve("a.tar.gz").toString(), dir.resolve("g").toString()));
        for (String folder : new String[] {"t", "s", "g"}) {
            assertEquals("inside", read(dir.resolve(folder + "/sub/a.txt")), folder);
        }
        assertFalse(Tar7zGzUtils.extTarFileList(dir.resolve("none.tar").toString(), dir.resolve("n").toString()));
        // A plain tar given to the 7z and gzip extractors is expected to give false rather than
        // throw.
        assertFalse(Tar7zGzUtils.ext7zFileList(dir.resolve("a.tar").toString(), dir.resolve("n").toString()));
        assertFalse(Tar7zGzUtils.extGzFileList(dir.resolve("a.tar").toString(), dir.resolve("n").toString()));
    }

    @Test
    void fileNameIsANewShortBase64NameEachCall() throws Exception {
        String name = FileNameUtils.getFileName();
        // The 2 ms pause keeps the two calls apart in time, so the names must differ even if they
        // are built from the clock.
        Thread.sleep(2);
        assertNotEquals(name, FileNameUtils.getFileName());
        String text = new String(Base64.getDecoder().decode(name), UTF_8);
        // The name decodes to today's date in yyMMdd form followed by 8 or 9 digits.
        assertTrue(text.matches(new SimpleDateFormat("yyMMdd").format(new Date()) + "\\d{8,9}"), text);
    }

    @Test
    void convertMd5CountsOnlyTheParametersThatMatter() throws Exception {
        ConvertParam param = new ConvertParam();
        // An empty param has no input, so no key is made.
        assertNull(GetConvertMd5Utils.getConvertMd5(param));
        param.setInput(Files.writeString(dir.resolve("a.doc"), "doc").toString());
        param.setType("MS_PDF");
        param.setPage(new Integer[] {1});
        // The key covers the input file, the type and the page list: changing the output or the
        // file name keeps it, while a different page changes it.
        String key = GetConvertMd5Utils.getConvertMd5(param);
        // startsWith allows more text after the fixed digest expected for this input, type and
        // page.
        assertTrue(key.startsWith("9a09b4dfda82e3e665e31092d1c3ec8d"), key);
        param.setOutput("elsewhere");
        param.setFileName("other.doc");
        assertEquals(key, GetConvertMd5Utils.getConvertMd5(param));
        param.setPage(new Integer[] {2});
        assertNotEquals(key, GetConvertMd5Utils.getConvertMd5(param));
        param.setInput(dir.resolve("none.doc").toString());
        // A missing input gives null again.
        assertNull(GetConvertMd5Utils.getConvertMd5(param));
    }

    @Test
    void unrarRunsTheProgramAndTrustsOnlyExitZero() throws Exception {
        Path archive = Files.writeString(dir.resolve("a.rar"), "rar");
        Path ok = Files.writeString(dir.resolve("ok.sh"), "#!/bin/sh\nexit 0\n");
        Path bad = Files.writeString(dir.resolve("bad.sh"), "#!/bin/sh\nexit 1\n");
        for (Path script : new Path[] {ok, bad}) {
            // The scripts must be executable to start, and rwx------ grants that to the owner
            // alone.
            Files.setPosixFilePermissions(script, PosixFilePermissions.fromString("rwx------"));
        }
        // The arguments are the program path, archive, target folder and password. The result is
        // expected to be true only when the program exits with 0 and the archive exists.
        assertTrue(Rar5Util.unrar(ok.toString(), archive.toString(), dir.toString(), "pw"));
        assertFalse(Rar5Util.unrar(bad.toString(), archive.toString(), dir.toString(), null));
        // A missing archive fails even with the script that exits 0.
        assertFalse(Rar5Util.unrar(ok.toString(), dir.resolve("none.rar").toString(), dir.toString(), null));
        Jobs.Run main = Jobs.out(() -> {
            Rar5Util.main(new String[0]);
            return 0;
        });
        // Run without arguments, the main is expected to print false.
        assertEquals("false", main.out().trim());
    }
}
