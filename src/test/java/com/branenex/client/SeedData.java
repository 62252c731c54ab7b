package com.branenex.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/** The stand-in backend's seed data (stubs/data), copied for a test that changes some of it. */
public final class SeedData {

    private SeedData() {
    }

    /** Copies every seed file into {@code to}, keeping the folders. */
    public static void copyTo(File to) throws IOException {
        Path seed = new File("stubs/data").toPath();
        try (Stream<Path> files = Files.walk(seed)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.toPath().resolve(seed.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
