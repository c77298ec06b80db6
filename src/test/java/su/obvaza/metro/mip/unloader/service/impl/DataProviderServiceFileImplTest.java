package su.obvaza.metro.mip.unloader.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataProviderServiceFileImplTest {

    @Test
    void returnsTheFirstFileByNameAndDeletesIt(@TempDir final Path directory) throws IOException {
        Files.writeString(directory.resolve("b.aif"), "second");
        Files.writeString(directory.resolve("a.aif"), "first");

        assertEquals("first", new DataProviderServiceFileImpl(directory.toFile(), 0).getNext());
        assertFalse(Files.exists(directory.resolve("a.aif")));
        assertTrue(Files.exists(directory.resolve("b.aif")));
    }

    @Test
    void skipsSubdirectoriesAndReadsFilesThatAreNotUtf8(@TempDir final Path directory) throws IOException {
        Files.createDirectory(directory.resolve("a"));
        Files.write(directory.resolve("b.aif"), new byte[] {'x', (byte) 0xFF});

        var provider = new DataProviderServiceFileImpl(directory.toFile(), 0);
        assertEquals("x\uFFFD", assertTimeoutPreemptively(Duration.ofSeconds(5), provider::getNext));
    }
}
