/*
 * Holds the data directory path, which falls back to ./data when data.directory is unset, and a
 * retry pause fixed at 1000 by a literal rather than a property.
 */
package su.obvaza.metro.mip.unloader.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FileDataProviderConfig {

	@Value("${data.directory:./data}")
	private String path;

	@Value("1000")
	private int sleepOnErrorOrEmptyDirectoryBeforeRetry;


	public String getPath() {
		return path;
	}

	public int getSleepOnErrorOrEmptyDirectoryBeforeRetry() {
		return sleepOnErrorOrEmptyDirectoryBeforeRetry;
	}
}
