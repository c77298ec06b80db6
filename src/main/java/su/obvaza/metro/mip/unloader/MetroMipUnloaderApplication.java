/*
 * Starts the Spring context and then hands control to SalesUnloader through the CommandLineRunner
 * callback, with the unloader injected through the constructor.
 */
package su.obvaza.metro.mip.unloader;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import su.obvaza.metro.mip.unloader.app.SalesUnloader;

@SpringBootApplication
public class MetroMipUnloaderApplication implements CommandLineRunner {

  public static void main(String[] args) {
    SpringApplication.run(MetroMipUnloaderApplication.class, args);
  }

  @Override
  public void run(String... args) {
    // The unloader's loop has no exit, so this call does not return while it runs.
    salesUnloader.run();
  }

  private final SalesUnloader salesUnloader;

  public MetroMipUnloaderApplication(final SalesUnloader salesUnloader) {
    this.salesUnloader = salesUnloader;
  }
}
