package com.seldalix;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Runs the stand-in launcher as a user does, typed lines in and printed lines out, with a fresh game each time
final class Game {
    private Game() {
    }

    static String run(String... lines) throws Exception {
        return run(null, lines);
    }

    // assets, when given, comes first on the classpath
    static String run(Path assets, String... lines) throws Exception {
        List<URL> urls = new ArrayList<>();
        if (assets != null) {
            urls.add(assets.toUri().toURL());
        }
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(Path.of(entry).toUri().toURL());
        }
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Its parent is the platform loader, so the game and stub classes load anew each run and
        // statics such as Entity's id counter restart: the player is #1 and the first Minnie #2.
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
            // Lines are joined by newlines, with none after the last.
            System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
            System.setOut(new PrintStream(printed, true, UTF_8));
            loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        return printed.toString(UTF_8);
    }

    static int count(String output, String text) {
        // Limit -1 keeps trailing empty parts, so a match at the very end counts: "baa" split on
        // "a" gives 3 parts, a count of 2.
        return output.split(Pattern.quote(text), -1).length - 1;
    }

    // The first group of the first match after the given typed line
    static String find(String output, String after, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(output);
        // after must be a whole typed line; the result is null when it was never typed or nothing
        // matches after it.
        int from = output.indexOf("> " + after + "\n");
        return from >= 0 && matcher.find(from) ? matcher.group(1) : null;
    }
}
