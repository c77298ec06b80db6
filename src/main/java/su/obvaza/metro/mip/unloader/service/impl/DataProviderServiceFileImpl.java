/*
 * Serves input by polling a configured directory: each call waits until a regular file exists,
 * returns the text of the file whose name sorts first, and deletes that file so the following call
 * moves on to the next one. A missing or empty directory, or a read error, causes a configured
 * pause and another try, so getNext never returns null and can block indefinitely.
 */
package su.obvaza.metro.mip.unloader.service.impl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.metro.mip.unloader.config.FileDataProviderConfig;
import su.obvaza.metro.mip.unloader.service.api.DataProviderService;
import su.obvaza.metro.mip.unloader.util.Sleeper;

@Service
public class DataProviderServiceFileImpl implements DataProviderService {
    private static final Logger log = LoggerFactory.getLogger(DataProviderServiceFileImpl.class);
    private final File directory;
    private final int sleepOnErrorOrEmptyDirectoryBeforeRetry;

    @Autowired
    public DataProviderServiceFileImpl(final FileDataProviderConfig fileDataProviderConfig) {
        // Path and pause come from FileDataProviderConfig; the second constructor takes them
        // directly and is not the one Spring injects.
        this.directory = new File(fileDataProviderConfig.getPath());
        this.sleepOnErrorOrEmptyDirectoryBeforeRetry = fileDataProviderConfig.getSleepOnErrorOrEmptyDirectoryBeforeRetry();
    }

    public DataProviderServiceFileImpl(final File directory, final int sleepOnErrorOrEmptyDirectoryBeforeRetry) {
        this.directory = directory;
        this.sleepOnErrorOrEmptyDirectoryBeforeRetry = sleepOnErrorOrEmptyDirectoryBeforeRetry;
    }

    @Override
    public String getNext() {
        // Null means nothing read yet and is the loop's only exit test.
        String content = null;

        do {
            try {
                // listFiles returns null when the directory is missing or unreadable. That case is
                // treated like an empty directory. Subdirectories are not listed.
                final File[] files = directory.listFiles(File::isFile);
                if (files != null && files.length > 0) {
                    // Plain String ordering by code unit: "a10" sorts before "a9", so zero-padded
                    // names keep numeric order.
                    Arrays.sort(files, Comparator.comparing(File::getName));

                    final File firstFile = files[0];
                    // Decoded like a Kafka record: bytes that are not UTF-8 become U+FFFD.
                    content = new String(Files.readAllBytes(firstFile.toPath()), StandardCharsets.UTF_8);

                    // Deletion comes only after a successful read; if it fails, the file keeps its
                    // place and is read again on the next call.
                    final boolean deleted = firstFile.delete();
                    if (deleted) {
                        log.trace("File deleted {}", firstFile.getName());
                    } else {
                        log.error("Failed to delete file {}", firstFile.getName());
                    }
                } else {
                    log.trace("Data source directory is empty");

                    Sleeper.sleep(sleepOnErrorOrEmptyDirectoryBeforeRetry);
                }
            } catch (IOException ioException) {
                log.error("Error reading data from file: ", ioException);

                Sleeper.sleep(sleepOnErrorOrEmptyDirectoryBeforeRetry);
            }
        } while (content == null);

        return content;
    }
}
