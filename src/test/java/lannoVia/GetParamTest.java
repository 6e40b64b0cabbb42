/*
 * Checks GetParam, which turns a convertParameter.txt JSON job into a ConvertParam and maps that
 * back into a ConvertParameterBO. Each test builds a job under a JUnit temp folder with
 * Jobs.job(dir, type, name, key, value...) and passes the resulting path to getConfigString. The
 * tests cover defaults for omitted fields, naming through destFileName, folder outputs for viewer
 * types, a missing parameter file, the round trip to the BO, fastjson deserialization and printing
 * file attributes.
 */
package lannoVia;

import static lannoVia.Jobs.job;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.yozo.fcscloud.common.model.bo.ConvertParameterBO;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import yozo.dcs.web.bo.ConvertParam;
import yozo.dcs.web.listener.Config;

class GetParamTest {

    @TempDir
    Path dir;

    /**
     * JUnit 5 creates a new test instance for each method, so each test gets a fresh GetParam.
     */
    private final GetParam getParam = new GetParam();

    @Test
    void fillsADefaultForEachFieldLeftOut() throws Exception {
        // zoom 0 and an empty wmFont count as missing, so their defaults are expected.
        // convertTimeOut 30 lands in the static Config.convertTimeout.
        ConvertParam cp = getParam.getConfigString(job(dir, 2, "in.pdf", "zoom", 0, "wmFont", "",
                "convertTimeOut", 30).toString());
        assertEquals("MS_PDF", cp.getType());
        assertEquals("in.doc", cp.getFileName());
        // fileName keeps the source name in.doc, while the output path ends in the in.pdf
        // argument.
        assertEquals(dir.resolve("out/job/in.pdf").toString(), cp.getOutput());
        assertEquals(30, Config.convertTimeout);
        assertEquals(new File(cp.getOutput()), Config.outputDir);
        assertEquals(1.0f, cp.getZoom());
        assertEquals("宋体", cp.getWmFont());
        assertEquals(Color.gray, cp.getWmColor());
        assertEquals(List.of(50, 150, -50, 5, 1, 0), List.of(cp.getWmSize(), cp.getWmSpace(), cp.getWmRotate(),
                cp.getPosition(), cp.getWmTileEffect(), cp.getIsDelSrc()));
        assertEquals(0.5f, cp.getWmTransparency());
        assertEquals(List.of(1, 1, 1, 1, 0), List.of(cp.getIsShowTitle(), cp.getIsShowList(), cp.getShowFooter(),
                cp.getAcceptTracks(), cp.getIsSignature()));
        assertEquals(Integer.MAX_VALUE, cp.getWmX());
        assertEquals("", cp.getPassword());
        assertEquals("signature" + File.separator + "hash1", cp.getSignatureSourceFile());
        assertEquals(dir.resolve("out") + File.separator + File.separator + "signature" + File.separator + "hash1",
                cp.getSignatureTargetFile());
        // Config is static and shared by every test, so the timeout is reset to 600. A failed
        // assertion above skips this reset.
        Config.convertTimeout = 600;
    }

    @Test
    void destFileNameNamesTheOutput() throws Exception {
        ConvertParam cp = getParam.getConfigString(job(dir, 2, "in.pdf", "destFileName", "named.pdf").toString());
        assertEquals("named.pdf", cp.getFileName());
        assertEquals("named.pdf", cp.getTargetName());
    }

    @Test
    void destPathNamesTheTargetForViewerTypes() throws Exception {
        // The folder is created so the second lookup names a real directory, while page.html keeps
        // out/job as the output.
        Files.createDirectories(dir.resolve("out/job/folder"));
        for (int type : new int[] {20, 21, 35, 51}) {
            ConvertParam file = getParam.getConfigString(job(dir, type, "page.html").toString());
            assertEquals("page.html", file.getFileName());
            assertEquals(dir.resolve("out/job").toString(), file.getOutput());
            ConvertParam folder = getParam.getConfigString(job(dir, type, "folder").toString());
            assertEquals("folder", folder.getFileName());
            assertEquals(dir.resolve("out/job/folder").toString(), folder.getOutput());
        }
    }

    @Test
    void missingParameterFileGivesNull() throws Exception {
        // The empty temp folder has no convertParameter.txt, and both readers return null rather
        // than throwing.
        assertNull(getParam.getConfigString(dir.toString()));
        assertNull(getParam.getConfigStringConvertParam(dir.toString()));
    }

    @Test
    void convertParamBackToTheBo() throws Exception {
        ConvertParam cp = getParam.getConfigString(job(dir, 10, "pics", "wmColor", 2, "page", List.of(0, 2),
                "dmAlpha", 0.3, "destFileName", "t.png").toString());
        // showFooter is cleared after parsing to check that the BO still receives 1 for a null
        // value.
        cp.setShowFooter(null);
        ConvertParameterBO bo = getParam.getConvertParameterBO(cp);
        assertEquals(10, bo.getConvertType());
        // wmColor code 2 became Color.blue in the bean, and it goes back to the BO as that color's
        // RGB int.
        assertEquals(Color.blue.getRGB(), bo.getWmColor());
        assertArrayEquals(new Integer[] {0, 2}, bo.getPage());
        assertEquals(0.3f, bo.getDmAlpha());
        assertEquals("t.png", bo.getDestFileName());
        assertEquals(1, bo.getShowFooter());
        assertEquals(1, bo.getIsShowNum());
        // destRelativePath joins the job folder and the file name with "/".
        assertEquals("job/pics", bo.getDestRelativePath());
    }

    @Test
    void deserializesBothBeans() throws Exception {
        // The integer zoom 2 in the JSON is read into a float field as 2.0f.
        ConvertParameterBO bo = getParam.deserializeData("{\"convertType\":24,\"mergeInput\":[\"a\",\"b\"],\"zoom\":2}");
        assertEquals(24, bo.getConvertType());
        assertArrayEquals(new String[] {"a", "b"}, bo.getMergeInput());
        assertEquals(2.0f, bo.getZoom());
        ConvertParam cp = getParam.getConfigString(job(dir, 4, "pics", "wmColor", 11).toString());
        ConvertParam back = getParam.deserializeDataConvertParam(JSONObject.toJSONString(cp));
        assertEquals(Color.red, back.getWmColor());
        assertEquals("MS_PNG", back.getType());
        // Writing the bean's own JSON as convertParameter.txt checks that
        // getConfigStringConvertParam reads the output path back.
        Files.writeString(dir.resolve("convertParameter.txt"), JSONObject.toJSONString(cp) + "\n");
        assertEquals(cp.getOutput(), getParam.getConfigStringConvertParam(dir.toString()).getOutput());
    }

    @Test
    void printsTheFileAttributes() throws Exception {
        // Jobs.out runs the lambda and exposes the printed text through run.out(), which must
        // begin with the FileAttributeVO's string form.
        Jobs.Run run = Jobs.out(() -> {
            getParam.getFileAttributeVO(7, "text");
            return 0;
        });
        assertTrue(run.out().startsWith("fileAttributeVO:FileAttributeVO{pageCount=7, content=text}"), run.out());
    }
}
