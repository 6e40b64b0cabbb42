package lannoVia;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Job folders, subprocess runs and captured output for the tests. */
public final class Jobs {

    public record Run(int code, String out) {
    }

    private Jobs() {
    }

    /** A PDF-like file with the given number of page objects. */
    public static Path pdf(Path file, int pages) throws IOException {
        Files.createDirectories(file.getParent());
        return Files.writeString(file, "%PDF-1.4\n<< /Type /Pages /Count " + pages + " >>\n"
                + "<< /Type /Page >>\n".repeat(pages), UTF_8);
    }

    /**
     * Writes dir/job/convertParameter.txt on one line: the source dir/job/in.doc ("source"), the
     * target dir/out/job/{dest} (relative path job/{dest}), fileHash "hash1", then the pairs.
     */
    public static Path job(Path dir, int type, String dest, Object... pairs) throws IOException {
        Path folder = Files.createDirectories(dir.resolve("job"));
        Path src = Files.writeString(folder.resolve("in.doc"), "source");
        JSONObject json = new JSONObject(true).fluentPut("convertType", type)
                .fluentPut("srcPath", src.toString()).fluentPut("srcFileName", "in.doc")
                .fluentPut("destPath", dir.resolve("out/job/" + dest).toString())
                .fluentPut("destRelativePath", "job/" + dest).fluentPut("fileHash", "hash1");
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        Files.writeString(folder.resolve("convertParameter.txt"), json.toJSONString() + "\n", UTF_8);
        return folder;
    }

    public static String read(Path file) throws IOException {
        return Files.readString(file, UTF_8);
    }

    /** Runs a main class in a new JVM, in the given working folder. */
    public static Run run(Path dir, String main, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), main));
        cmd.addAll(List.of(args));
        Process process = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        return new Run(process.waitFor(), out);
    }

    /** Calls the action with System.out captured; returns the code and what it printed. */
    public static Run out(Callable<Integer> action) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, UTF_8));
        try {
            Integer code = action.call();
            return new Run(code == null ? 0 : code, buffer.toString(UTF_8));
        } finally {
            System.setOut(old);
        }
    }

    /** Converts the folder the way the jar does. */
    public static Run convert(Path folder) throws Exception {
        return out(() -> new TestLannoViaInstance().convert(folder.toString()));
    }
}
