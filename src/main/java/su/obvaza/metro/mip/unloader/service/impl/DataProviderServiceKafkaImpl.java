/*
 * Pulls sale payloads from Kafka one record at a time, unwraps the "jsonSale" field of each
 * record's JSON value, and blocks until a non-empty one arrives. Being @Primary, it is the bean
 * Spring injects where a single DataProviderService is requested. Offsets are committed
 * synchronously at the start of the following fetch.
 */
package su.obvaza.metro.mip.unloader.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Duration;
import java.util.Iterator;
import java.util.stream.StreamSupport;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

import su.obvaza.metro.mip.unloader.config.KafkaConfig;
import su.obvaza.metro.mip.unloader.service.api.DataProviderService;
import su.obvaza.metro.mip.unloader.util.Sleeper;

@Service
@Primary
@RequiredArgsConstructor
public class DataProviderServiceKafkaImpl implements DataProviderService {
    private static final Logger log = LoggerFactory.getLogger(DataProviderServiceKafkaImpl.class);

    /**
     * A private mapper with default settings, used only to parse record values.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    private final KafkaConsumer<String, String> kafkaConsumer;
    private final KafkaConfig kafkaConfig;

    @Override
    public String getNext() {
        // Loops until a record carries a non-empty "jsonSale". Empty polls and records with empty
        // or missing sales are skipped after a sleep.
        String sales = null;
        do {
            final String message = consumeMessage();
            sales = extractSalesBody(message);

            if (StringUtils.isEmpty(sales)) {
                Sleeper.sleep(kafkaConfig.getSleepOnErrorOrEmptyDirectoryBeforeRetry());
            }
        } while (StringUtils.isEmpty(sales));
        return sales;
    }

    private String consumeMessage() {
        // Commit the offset of the previously returned message before fetching the next one
        kafkaConsumer.commitSync();
        // Waits up to one second; an empty result leads to a null message below.
        ConsumerRecords<String, String> records = kafkaConsumer.poll(Duration.ofMillis(1000));

        // Only records of the topic named "sales" are counted here; more than one aborts getNext
        // with an exception.
        if (StreamSupport.stream(records.records("sales").spliterator(), false).count() > 1) {
            throw new IllegalStateException("The Data Provider can not consume more than 1 message");
        }

        Iterator<ConsumerRecord<String, String>> iterator = records.iterator();
        // The first record of the batch, whatever its topic, is the one returned.
        if (iterator.hasNext()) {
            ConsumerRecord<String, String> record = iterator.next();
            return record.value();
        }

        return null;
    }

    private String extractSalesBody(String message) {
        // Null comes from an empty poll; the empty string makes getNext sleep and poll again.
        if (message == null) {
            return "";
        }

        try {
            JsonNode jsonNode = objectMapper.readTree(message);
            // path never returns null: a missing field, or an object or array value, yields an
            // empty string, and getNext skips the record.
            return jsonNode.path("jsonSale").asText();
        } catch (JsonProcessingException ex) {
            log.error("", ex);
            // Malformed JSON leaves getNext as an unchecked exception, with no sleep or retry.
            throw new RuntimeException(ex);
        }
    }
}
