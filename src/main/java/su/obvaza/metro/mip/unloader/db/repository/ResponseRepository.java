/*
 * Spring Data Mongo repository for ResponseDao documents, identified by their UUID string.
 */
package su.obvaza.metro.mip.unloader.db.repository;

import org.springframework.data.mongodb.repository.MongoRepository;

import su.obvaza.metro.mip.unloader.db.dao.ResponseDao;

public interface ResponseRepository extends MongoRepository<ResponseDao, String> {
}
