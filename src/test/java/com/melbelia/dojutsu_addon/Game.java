package com.melbelia.dojutsu_addon;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import standin.launch.Launcher;

/**
 * The host stand-in started once per test JVM, as the README's start does, over the built mod classes; tests type
 * console lines into it and read back what it printed for them.
 */
public final class Game {
    private static Game instance;
    public final File dir;
    private final PipedOutputStream input = new PipedOutputStream();
    private final StringBuffer output = new StringBuffer();
    private int marks;

    private Game(String... files) throws IOException {
        dir = new File("target/game-" + System.nanoTime());
        for (int i = 0; i + 1 < files.length; i += 2) {
            File f = new File(dir, files[i]);
            f.getParentFile().mkdirs();
            java.nio.file.Files.write(f.toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        final PipedInputStream in = new PipedInputStream(input, 1 << 16);
        final PrintStream out = new PrintStream(new OutputStream() {
            private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
            @Override public synchronized void write(int b) {
                line.write(b);
                if (b == '\n') { output.append(new String(line.toByteArray(), StandardCharsets.UTF_8)); line.reset(); }
            }
        }, true, "UTF-8");
        Thread host = new Thread(() -> {
            try {
                Launcher.start(new File("target/classes"), dir, in, out);
            } catch (Throwable t) {
                output.append("[test] host failed: ").append(t).append('\n');
            }
        }, "Server thread");
        host.setDaemon(true);
        host.start();
    }

    /** The running game; on the first call, files (path, text, ...) are written into the game folder before it starts. */
    public static synchronized Game get(String... files) throws IOException {
        if (instance == null) instance = new Game(files);
        return instance;
    }

    /** Types the lines and returns everything printed from the first of them until they were all done. */
    public synchronized String run(String... lines) throws IOException, InterruptedException {
        String mark = "@@done " + (++marks);
        int start = output.length();
        StringBuilder text = new StringBuilder();
        for (String l : lines) text.append(l).append('\n');
        text.append("echo ").append(mark).append('\n');
        input.write(text.toString().getBytes(StandardCharsets.UTF_8));
        input.flush();
        long end = System.currentTimeMillis() + 120_000;
        while (output.indexOf(mark + "\n", start) < 0) {
            if (output.indexOf("[test] host failed", start) >= 0 || System.currentTimeMillis() > end)
                throw new IllegalStateException("host stopped:\n" + output.substring(start));
            Thread.sleep(5);
        }
        return output.substring(start, output.indexOf(mark + "\n", start));
    }

    /** Everything printed so far, loading included. */
    public String all() {
        return output.toString();
    }
}
