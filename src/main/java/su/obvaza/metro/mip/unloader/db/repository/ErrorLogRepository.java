/*
 * Spring Data Mongo repository for LoggedError records, declared with String identifiers.
 */
package su.obvaza.metro.mip.unloader.db.repository;

import org.springframework.data.mongodb.repository.MongoRepository;

import su.obvaza.metro.mip.unloader.db.dao.LoggedError;

public interface ErrorLogRepository extends MongoRepository<LoggedError, String> {
}
