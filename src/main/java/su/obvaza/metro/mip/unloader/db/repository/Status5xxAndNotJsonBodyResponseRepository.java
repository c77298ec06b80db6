/*
 * Spring Data Mongo repository giving CRUD operations for stored error responses, declared with a
 * Long identifier type.
 */
package su.obvaza.metro.mip.unloader.db.repository;

import org.springframework.data.mongodb.repository.MongoRepository;

import su.obvaza.metro.mip.unloader.db.dao.Status5xxAndNotJsonBodyResponseDao;

public interface Status5xxAndNotJsonBodyResponseRepository extends MongoRepository<Status5xxAndNotJsonBodyResponseDao, Long> {
}
