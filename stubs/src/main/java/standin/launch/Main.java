// Host stand-in launcher (not a stand-in for a real class): command line entry, Main <modJarOrDir> [gameDir].
package standin.launch;

import java.io.File;

public final class Main {
    private Main() { }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -cp <host-standin.jar>:<libs> standin.launch.Main <modJarOrDir> [gameDir]");
            System.exit(2);
        }
        File mod = new File(args[0]);
        File gameDir = new File(args.length > 1 ? args[1] : "run");
        if (!gameDir.isDirectory() && !gameDir.mkdirs()) {
            System.err.println("cannot create game directory " + gameDir);
            System.exit(2);
        }
        Launcher.start(mod, gameDir.getCanonicalFile(), System.in, System.out);
        System.out.flush();
    }
}
