/*
 * Mongo record in the errorLog collection pairing an error text with its recording time.
 */
package su.obvaza.metro.mip.unloader.db.dao;

import java.time.LocalDateTime;

import org.springframework.data.mongodb.core.mapping.Document;

@Document("errorLog")
public record LoggedError(LocalDateTime recordTime,String value ) {
    /**
     * Stamps the entry with the current local clock time when only the text is given.
     */
    public LoggedError(String value){
        this(LocalDateTime.now(), value);
    }

}
